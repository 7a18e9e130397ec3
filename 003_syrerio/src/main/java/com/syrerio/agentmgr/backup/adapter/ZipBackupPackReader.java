package com.syrerio.agentmgr.backup.adapter;

import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Class which is reading a backup file which is in zip format and which
 * ensures interface to its entries.
 * 
 */
public class ZipBackupPackReader implements BackupPackReader {
	/** The logging class reference */
	private static final Class CLASS = ZipBackupPackReader.class;
	/**
	 * zip and entries stay null until initEntries() first runs.
	 */
	private String backupPackPath;
	private ZipFile zip;
	private String[] entries;
	private final static String GET_INPUT_STREAM = "getInputStream";
	
	public ZipBackupPackReader(String backupPackPath) {
		this.backupPackPath = backupPackPath;
	}
	
	/**
	 * Opens the archive and keeps only file entry names; the set drops duplicate names.
	 * ZipException must be caught before IOException, its superclass.
	 */
	private void initEntries() throws BackupReaderException {
		try {
			zip = new ZipFile(backupPackPath);
			Set<String> entryNamesSet = new HashSet<String>();
			Enumeration<? extends ZipEntry> enumeration = zip.entries();
			ZipEntry entry;
			
			while (enumeration.hasMoreElements()) {
				entry = enumeration.nextElement();
				if (!entry.isDirectory()) { // ignore directories
					entryNamesSet.add(entry.getName());
				}
			}
			// The order comes from the HashSet, not from the archive.
			entries = entryNamesSet.toArray(new String[entryNamesSet.size()]);
		} catch (ZipException e) {
			Log.logger.log(Level.ERROR, CLASS, "initEntries",
					"com.syrerio.agentmgr.backup.adapter.AdapterMsgs",
					"BACKUP_FILE_IS_WRONG_ZIP");
			throw new WrongBackupPackException("Backup file is not in proper zip format");
		} catch (IOException ioe) {
			Log.logger.log(Level.ERROR, CLASS, "initEntries",
					"com.syrerio.agentmgr.backup.adapter.AdapterMsgs",
					"BACKUP_FILE_IS_WRONG_ZIP");
			throw new BackupReaderException("Backup file cannot be read");
		}
	}
	
	/**
	 * Method which returns entries in package which can be read.
	 * The entry of type "xyz/" - directory entry is ignored.
	 * 
	 * @return list of entries as relative paths in backup pack
	 * @throws BackupReaderException in case of problems with obtaining entries
	 */
	public String[] getEntries() throws BackupReaderException {
		// The first call opens the archive; later calls return the same array.
		if (entries == null) {
			initEntries();
		}
		return entries;
	}
	
	/**
	 * Method which returns content of an entry in backup pack
	 * 
	 * @param entry of which content should be returned - path
	 * @return input stream which can be used to read content of entry
	 * @throws BackupReaderException in case of problems with getting entry
	 */
	public InputStream getInputStream(String entry)
			throws BackupReaderException {
		if (zip == null) {
			initEntries();
		}
		
		Log.logger.trace(TraceType.NOTE, Level.FINE, CLASS, GET_INPUT_STREAM,
				"Getting stream for:", entry);
		
		// Lookup is by exact stored name, so directory names need their trailing "/".
		ZipEntry ze = zip.getEntry(entry);
		if (ze == null) {
			Log.logger.trace(TraceType.NOTE, Level.ERROR, CLASS, GET_INPUT_STREAM,
					"File ["+entry+"] doesn't exists in backup pack");
			throw new WrongBackupPackException("Backup pack has no ["+entry+"]");
		}
		if (ze.isDirectory()) {
			Log.logger.trace(TraceType.NOTE, Level.ERROR, CLASS, GET_INPUT_STREAM,
					"Directory ["+entry+"] shouldn't be processed here");
			// Directory entries give null instead of an exception, so callers must check for it.
			return null;
		}
		try {
			return zip.getInputStream(ze);
		} catch (ZipException e) {
			Log.logger.log(Level.ERROR, CLASS, "getInputStream",
					"com.syrerio.agentmgr.backup.adapter.AdapterMsgs",
					"BACKUP_FILE_IS_WRONG_ZIP");
			throw new WrongBackupPackException("Backup file is not in proper zip format");
		} catch (IOException ioe) {
			Log.logger.log(Level.ERROR, CLASS, "getInputStream",
					"com.syrerio.agentmgr.backup.adapter.AdapterMsgs",
					"BACKUP_FILE_IS_WRONG_ZIP");
			throw new BackupReaderException("Backup file cannot be read");
		}
		
	}
}
