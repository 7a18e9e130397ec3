// Stand-in for the wizard framework (which cannot be had): how a component sits in a ColumnLayout.
// Each number is 1 (the component's preferred size) or 2 (it takes the space left).
package com.installshield.swing;

public class ColumnConstraints {
	final int vertical;
	final int horizontal;

	public ColumnConstraints(int vertical, int horizontal) {
		this.vertical = vertical;
		this.horizontal = horizontal;
	}
}
