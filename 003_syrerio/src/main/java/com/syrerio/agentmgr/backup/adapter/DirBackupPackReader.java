/*
 * Reads a backup pack that is an unpacked directory tree. getEntries walks the tree once and
 * caches the relative names, and getInputStream opens any name relative to the root. Names use "/"
 * as separator, like zip entries, so BackupAdapter treats both reader kinds alike.
 */
package com.syrerio.agentmgr.backup.adapter;

import com.ibm.logging.icl.Level;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public class DirBackupPackReader implements BackupPackReader
{

    private static final Class CLASS = classForName("com.syrerio.agentmgr.backup.adapter.DirBackupPackReader");

    private String backupPackPath;

    /**
     * Null until the first getEntries call, then holds every file name found; a HashSet keeps no
     * order.
     */
    private Set entriesSet;

    public DirBackupPackReader(String backupPackPath)
    {
        this.backupPackPath = backupPackPath;
    }

    /**
     * Adds every regular file below dir, naming each as the prefix plus "/"-separated names
     * relative to the pack, as a zip names its entries; for example "conf/a.xml".
     */
    private void scanEntries(File dir, String entryPrefix) throws BackupReaderException
    {
        File files[] = dir.listFiles();
        // listFiles gives null when dir is not a readable directory, so that case is turned into
        // BackupReaderException.
        if (files == null)
        {
            throw new BackupReaderException("Backup directory [" + dir + "] cannot be read");
        }
        for (int i = 0; i < files.length; i++)
        {
            if (files[i].isDirectory())
            {
                scanEntries(files[i], entryPrefix + files[i].getName() + "/");
            }
            else
            {
                entriesSet.add(entryPrefix + files[i].getName());
            }
        }
    }

    public String[] getEntries() throws BackupReaderException
    {
        // The tree is walked only on the first call. Later calls reuse the cached set, so files
        // added afterwards are not seen.
        if (entriesSet == null)
        {
            entriesSet = new HashSet();
            scanEntries(new File(backupPackPath), "");
        }
        // Each call builds a new array from the set.
        return (String[])entriesSet.toArray(new String[entriesSet.size()]);
    }

    public InputStream getInputStream(String name) throws BackupReaderException
    {

        try
        {
            // The name is an entry name, opened relative to backupPackPath.
            return new FileInputStream(new File(backupPackPath, name));
        }
        catch (FileNotFoundException e)
        {
            // A file that cannot be opened is logged and rethrown as BackupReaderException naming
            // the entry.
            Log.logger.log(Level.ERROR, CLASS, "getInputStream", Constants.MESSAGE_BUNDLE_NAME,
                    "BACKUP_FILE_READ_ERROR");
            throw new BackupReaderException("Backup file [" + name + "] cannot be read");
        }
    }

    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
