// Stand-in for the wizard framework (which cannot be had): a mouse listener that opens the popup
// menu it is asked for on the platform's popup trigger and runs actionPerformed on a double click.
package com.installshield.swing;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

public abstract class PopupMenuHandler extends MouseAdapter {
	/** a double click on the component the handler listens to (the event's source) */
	protected abstract void actionPerformed(ActionEvent event);

	public abstract JPopupMenu getPopupMenu(MouseEvent event);

	public void mouseClicked(MouseEvent event) {
		if (event.getClickCount() == 2) actionPerformed(new ActionEvent(event.getSource(), ActionEvent.ACTION_PERFORMED, "default"));
	}

	public void mousePressed(MouseEvent event) {
		popup(event);
	}

	public void mouseReleased(MouseEvent event) {
		popup(event);
	}

	private void popup(MouseEvent event) {
		if (event.isPopupTrigger()) getPopupMenu(event).show(event.getComponent(), event.getX(), event.getY());
	}
}
