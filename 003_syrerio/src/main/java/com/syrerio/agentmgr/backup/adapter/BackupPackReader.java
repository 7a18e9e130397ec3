/*
 * Gives access to a backup pack: lists its entry names and opens one entry as a stream.
 */
package com.syrerio.agentmgr.backup.adapter;

import java.io.InputStream;

public interface BackupPackReader
{

    public String[] getEntries() throws BackupReaderException;

    public InputStream getInputStream(String path) throws BackupReaderException;

}
