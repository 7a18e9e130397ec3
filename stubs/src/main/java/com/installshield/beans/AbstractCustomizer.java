// Stand-in for the wizard framework (which cannot be had): the base of a bean's customizer, a
// panel laid out in a column that the IDE shows next to the bean's property sheet.
package com.installshield.beans;

import com.installshield.swing.ColumnLayout;

import javax.swing.JPanel;

public abstract class AbstractCustomizer extends JPanel {
	public AbstractCustomizer(Object bean) {
		super(new ColumnLayout(0));
	}
}
