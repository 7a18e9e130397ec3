// Stand-in for the wizard framework (which cannot be had): lays components out top to bottom,
// the given gap between them; components whose ColumnConstraints ask for it share the height left
// and take the full width.
package com.installshield.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class ColumnLayout implements LayoutManager2 {
	private static final ColumnConstraints PREFERRED = new ColumnConstraints(1, 1);
	private final int gap;
	private final Map<Component, ColumnConstraints> constraints = new HashMap<Component, ColumnConstraints>();

	public ColumnLayout(int gap) {
		this.gap = gap;
	}

	public void addLayoutComponent(Component component, Object constraint) {
		if (constraint instanceof ColumnConstraints) constraints.put(component, (ColumnConstraints)constraint);
	}

	public void addLayoutComponent(String name, Component component) {
	}

	public void removeLayoutComponent(Component component) {
		constraints.remove(component);
	}

	private ColumnConstraints of(Component component) {
		ColumnConstraints c = constraints.get(component);
		return c != null ? c : PREFERRED;
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		Dimension size = new Dimension(0, 0);
		for (Component c : parent.getComponents()) {
			Dimension d = c.getPreferredSize();
			size.width = Math.max(size.width, d.width);
			size.height += d.height + (size.height > 0 ? gap : 0);
		}
		size.width += in.left + in.right;
		size.height += in.top + in.bottom;
		return size;
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container parent) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int width = parent.getWidth() - in.left - in.right;
		int left = parent.getHeight() - preferredLayoutSize(parent).height;
		int stretching = 0;
		for (Component c : parent.getComponents()) if (of(c).vertical == 2) stretching++;
		int y = in.top;
		for (Component c : parent.getComponents()) {
			Dimension d = c.getPreferredSize();
			int height = d.height + (of(c).vertical == 2 && left > 0 ? left / stretching : 0);
			c.setBounds(in.left, y, of(c).horizontal == 2 ? width : Math.min(d.width, width), height);
			y += height + gap;
		}
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	public void invalidateLayout(Container target) {
	}
}
