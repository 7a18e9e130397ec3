// Stand-in for the wizard framework (which cannot be had): a table cell's icon (may be null) and
// text, drawn by IconTableCellRenderer.
package com.installshield.swing;

import javax.swing.Icon;

public class TableIconData {
	final Icon icon;
	final String text;

	public TableIconData(Icon icon, String text) {
		this.icon = icon;
		this.text = text;
	}

	public String toString() {
		return text;
	}
}
