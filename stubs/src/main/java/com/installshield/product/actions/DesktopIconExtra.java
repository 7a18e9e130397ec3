// Stand-in for the wizard framework (which cannot be had): the platform properties of a desktop
// icon: the folder context it goes in.
package com.installshield.product.actions;

public class DesktopIconExtra {
	private String folderContext = "";

	public String getFolderContext() {
		return folderContext;
	}

	public void setFolderContext(String folderContext) {
		this.folderContext = folderContext;
	}
}
