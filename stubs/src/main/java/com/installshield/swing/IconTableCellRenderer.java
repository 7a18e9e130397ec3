// Stand-in for the wizard framework (which cannot be had): draws a table cell holding a
// TableIconData as its icon and text.
package com.installshield.swing;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class IconTableCellRenderer extends DefaultTableCellRenderer {
	public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column) {
		super.getTableCellRendererComponent(table, value, selected, focused, row, column);
		setIcon(value instanceof TableIconData ? ((TableIconData)value).icon : null);
		return this;
	}
}
