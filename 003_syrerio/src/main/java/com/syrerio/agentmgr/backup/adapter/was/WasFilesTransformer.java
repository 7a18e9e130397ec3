/*
 * Maps a backup entry to a relative path by its directory or file name; directory names are
 * checked first, so "security" yields "certs" whatever the file name.
 */
package com.syrerio.agentmgr.backup.adapter.was;

import com.syrerio.agentmgr.backup.adapter.FilesTransformer;

public class WasFilesTransformer extends FilesTransformer {
	public String getFilePath(String dir, String fileName) {
		if ("security".equals(dir)) {
			return "certs";
		} else if ("dbData".equals(dir)) {
			return "dbData";
		} else if ("SPILib".equals(fileName)) {
			return "";
		} else if ("osGuid".equals(fileName)) {
			return "";
		} else if ("agentManagerProperties".equals(fileName)) {
			return "";
		} else if ("authorizationXml".equals(fileName)) {
			return "config";
		} else {
			// Any other directory and file pair gets null.
			return null;
		}
	}
}
