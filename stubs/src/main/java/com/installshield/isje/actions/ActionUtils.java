// Stand-in for the wizard framework (which cannot be had): loads the IDE's icons from class path
// resources.
package com.installshield.isje.actions;

import java.awt.Image;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ActionUtils {
	/** the image of the resource (an absolute path) drawn size pixels square; null when it is missing */
	public static Icon loadIcon(String resource, int size) {
		URL url = ActionUtils.class.getResource(resource);
		return url == null ? null : new ImageIcon(new ImageIcon(url).getImage().getScaledInstance(size, size, Image.SCALE_SMOOTH));
	}
}
