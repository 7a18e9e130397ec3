// Stand-in for the wizard framework (which cannot be had): the IDE's main window, which owns its
// dialogs.
package com.installshield.isje;

import java.awt.Frame;

public class UI {
	/** the first window this program shows; null when none is showing */
	public static Frame getUI() {
		for (Frame frame : Frame.getFrames()) {
			if (frame.isShowing()) return frame;
		}
		return null;
	}
}
