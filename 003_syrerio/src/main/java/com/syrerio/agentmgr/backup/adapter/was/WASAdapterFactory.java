package com.syrerio.agentmgr.backup.adapter.was;

import com.syrerio.agentmgr.backup.adapter.AdapterFactory;
import com.syrerio.agentmgr.backup.adapter.BackupAdapter;
import com.syrerio.agentmgr.backup.adapter.ConfigHandler;
import com.syrerio.agentmgr.backup.adapter.FilesTransformer;
import com.syrerio.agentmgr.backup.adapter.XSLTConfigTransformer;

import java.util.HashSet;
import java.util.Set;

public class WASAdapterFactory extends AdapterFactory {

	/**
	 * Returns backup adapter which take care of processing of input backup pack
	 * compatible with WebSphere BM and create according output backup pack along
	 * with required file system content.
	 * 
	 * @return backup adapter for processing WebSphere BM backup pack and generation of
	 * new output package
	 */
	public BackupAdapter getBackupAdapter(String outputPrefix) {
		// The prefix is joined without a separator, so a folder prefix must end with one: "out/"
		// gives "out/amInstall.rsp". The stylesheet then gets that folder as destinationPath.
		Set<ConfigHandler> handlers = new HashSet<ConfigHandler>();
		// add configuration handler
		handlers.add(new XSLTConfigTransformer(
				"/com/syrerio/agentmgr/backup/adapter/was/adapter.xsl",
				outputPrefix + "amInstall.rsp"));
		FilesTransformer fileTransformer = new WasFilesTransformer(); 
		// The same prefix is given here, so both outputs land under one root.
		fileTransformer.setOutputPrefix(outputPrefix);
		
		return new BackupAdapter(handlers, fileTransformer);
	}

}
