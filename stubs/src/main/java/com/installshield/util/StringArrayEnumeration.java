// Stand-in for the wizard framework (which cannot be had): the texts of an array, in order.
package com.installshield.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class StringArrayEnumeration implements Enumeration {
	private final String[] items;
	private int next = 0;

	public StringArrayEnumeration(String[] items) {
		this.items = items;
	}

	public boolean hasMoreElements() {
		return next < items.length;
	}

	public Object nextElement() {
		if (next >= items.length) throw new NoSuchElementException();
		return items[next++];
	}
}
