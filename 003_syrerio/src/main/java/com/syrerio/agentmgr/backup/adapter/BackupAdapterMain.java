/*
 * Command-line entry point. It parses an optional -data flag, the pack path and an optional output
 * path, builds a BackupAdapter from AdapterFactory and runs adopt. Each failure is mapped to a
 * short message and exit status 1.
 */
package com.syrerio.agentmgr.backup.adapter;

import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;

import java.io.File;
import java.util.ResourceBundle;

public class BackupAdapterMain
{

    private static final Class CLASS = classForName("com.syrerio.agentmgr.backup.adapter.BackupAdapterMain");

    /**
     * Bundle for the default locale; only its SUCCESS text is printed, after a run that threw
     * nothing.
     */
    private static ResourceBundle msgs = ResourceBundle.getBundle(Constants.MESSAGE_BUNDLE_NAME);

    public static void printCLIUsage()
    {
        StringBuffer buff = new StringBuffer();
        buff.append("Usage: <adapter> [-data] <backupPackPath> [outputPath]\n\r");
        buff.append("-data          - indicate if backed up db data should be adopted\n\r");
        buff.append("adapter        - the script which starts backup\n\r");
        buff.append("backupPackPath - path to previously backed up path\n\r");
        buff.append("outputPath     - path to which result should be write\n\r");
        System.out.println(buff);
    }

    /**
     * Prints usage and exits with status 1 when args has no element at pos.
     */
    public static void assertParam(String[] args, int pos)
    {
        if (pos >= args.length)
        {
            printCLIUsage();
            System.exit(1);
        }
    }

    /**
     * Entrypoint for the backup migration tool
     * 
     * @param args
     */
    public static void main(String args[])
    {
        Log.logger.trace(TraceType.ENTER, Level.FINEST, CLASS, "main", "Tool entrypoint");

        String backupPackPath;
        // Output path used when only the pack path is given; it already ends in a separator.
        String outputPath = "../../";
        boolean adoptDbData = false;

        int i = 0;

        assertParam(args, i);
        if ("-h".equalsIgnoreCase(args[i]) || "-?".equals(args[i]) || "-help".equalsIgnoreCase(args[i]))
        {
            printCLIUsage();
            System.exit(0);
        }

        // The -data flag is recognised only as the first argument.
        if ("-data".equals(args[i]))
        {
            adoptDbData = true;
            i++;
        }

        assertParam(args, i);
        backupPackPath = args[i++];

        if (i < args.length)
        {
            outputPath = args[i++];
            // Only the trimmed value is tested; the separator is appended to the untrimmed value,
            // so "out" becomes "out/" on a system using /.
            if (!outputPath.trim().endsWith(File.separator))
                outputPath = outputPath + File.separator;
        }

        // The factory is chosen by the system property
        // com.syrerio.agentmgr.backup.adapter.factory, and the adapter it builds is given
        // outputPath.
        AdapterFactory factory = AdapterFactory.getInstance(System
                .getProperty("com.syrerio.agentmgr.backup.adapter.factory"));

        BackupAdapter adapter = factory.getBackupAdapter(outputPath);

        try
        {
            adapter.adopt(backupPackPath, adoptDbData);
        }
        catch (WrongBackupPackException e)
        {
            System.out.println("Backup pack has wrong format or structure");
            System.exit(1);
        }
        catch (BackupReaderException e)
        {
            System.out.println("Cannot read backup pack file");
            System.exit(1);
        }
        catch (TransformException e)
        {
            System.out.println("Transformation results couldn't be write");
            System.exit(1);
        }

        System.out.println(msgs.getString("SUCCESS"));

    }

    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
