/*
 * Adopts a backup pack into a new installation. adopt checks that the pack path exists, picks a
 * zip or directory reader, and then runs two passes over the pack. First, each ConfigHandler in
 * the injected set reads configuration-backup.xml from its own fresh stream. Then the same file is
 * parsed again with SAX to list file descriptors, and each matching pack entry is copied out
 * through the FilesTransformer. The reader is the state shared by both passes, and the config pass
 * finishes before any file is written.
 */
package com.syrerio.agentmgr.backup.adapter;

import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Set;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class BackupAdapter
{

    /**
     * Class object passed to the logger calls as the source class; it is resolved once, when the
     * class loads.
     */
    private static final Class CLASS = classForName("com.syrerio.agentmgr.backup.adapter.BackupAdapter");

    /**
     * Elements are cast to ConfigHandler and run in the set's iteration order; an empty set skips
     * the config pass.
     */
    private Set configTransformers;

    private FilesTransformer filesTransformer;

    public BackupAdapter(Set configTransformers, FilesTransformer filesTransformer)
    {
        this.configTransformers = configTransformers;
        this.filesTransformer = filesTransformer;
    }

    /**
     * includesDbData decides whether descriptors of category "dbData" are copied. A missing path
     * is logged and reported as NoBackupPackException before any reading starts.
     */
    public void adopt(String backupPackPath, boolean includesDbData) throws BackupReaderException,
            TransformException
    {
        Log.logger.log(Level.INFO, CLASS, "adopt", Constants.MESSAGE_BUNDLE_NAME, "ADOPTATION_START",
                backupPackPath);

        File f = new File(backupPackPath);
        if (!f.exists())
        {
            Log.logger.log(Level.ERROR, CLASS, "adopt", Constants.MESSAGE_BUNDLE_NAME, "BACKUP_FILE_NOT_FOUND",
                    backupPackPath);
            throw new NoBackupPackException("Backup pack wasn't found under location [" + backupPackPath + "]");
        }

        BackupPackReader packReader;
        // A regular file is read as a zip archive; anything else that exists is read as a
        // directory tree.
        if (f.isFile())
        {
            packReader = new ZipBackupPackReader(backupPackPath);
        }
        else
        {
            packReader = new DirBackupPackReader(backupPackPath);
        }

        // transforms configuration
        configTransformation(packReader);

        // transform files
        filesTransformation(packReader, includesDbData);

        Log.logger.log(Level.INFO, CLASS, "adopt", Constants.MESSAGE_BUNDLE_NAME, "SUCCESS");
    }

    private void configTransformation(BackupPackReader packReader) throws BackupReaderException, TransformException
    {
        for (Iterator iterator = configTransformers.iterator(); iterator.hasNext();)
        {
            ConfigHandler configHandler = (ConfigHandler)iterator.next();

            // Each handler gets a newly opened stream, since a stream read to its end by one
            // handler cannot be read again by the next.
            InputStream configStream = packReader.getInputStream(Constants.CONFIG_XML);

            try
            {
                configHandler.handle(configStream);
            }
            finally
            {
                // A failure to close is only traced, so it never hides an exception already thrown
                // by handle.
                try
                {
                    configStream.close();
                }
                catch (IOException e)
                {
                    Log.logger.trace(TraceType.ENTER, com.ibm.logging.icl.Level.FINE, CLASS, "configTransformation",
                            "Backup configuration file cannot be closed properly");
                }
            }
        }

    }

    private void filesTransformation(BackupPackReader packReader, boolean includesDbData) throws BackupReaderException,
            TransformException
    {
        // The file is opened again here because the handlers consumed their own streams.
        InputStream configStream = packReader.getInputStream(Constants.CONFIG_XML);

        FileDescriptor[] descriptors;
        try
        {
            descriptors = parseForFiles(configStream);
        }
        finally
        {
            try
            {
                configStream.close();
            }
            catch (IOException e)
            {
                Log.logger.trace(TraceType.ENTER, com.ibm.logging.icl.Level.FINE, CLASS, "filesTransformation",
                        "Backup configuration file cannot be closed properly");
            }
        }

        // Descriptors are processed in document order. With includesDbData false, any descriptor
        // whose category is exactly "dbData" is skipped.
        for (int i = 0; i < descriptors.length; i++)
        {
            if (!includesDbData && descriptors[i].getConfigCategory().equals("dbData")) continue;
            transformEntry(packReader, descriptors[i]);
        }

    }

    private void transformEntry(BackupPackReader packReader, FileDescriptor descriptor) throws BackupReaderException,
            TransformWriteException
    {
        // Copies every entry whose name starts with the descriptor's in-pack path, so one
        // descriptor can match a whole subtree.
        String[] entries = packReader.getEntries();
        for (int i = 0; i < entries.length; i++)
        {
            if (!entries[i].startsWith(descriptor.getInPackFPath())) continue;

            try
            {
                // Cuts the entry down to its part below the parent of the in-pack path. Both paths
                // are made canonical against the same working directory, so that prefix cancels.
                // With in-pack path "conf/app" and working directory "/w", the parent "/w/conf"
                // has length 7, and entry "conf/app/x.xml" gives "/app/x.xml", keeping the leading
                // separator.
                int length = new File(descriptor.getInPackFPath()).getParentFile().getCanonicalPath().length();
                String file = new File(entries[i]).getCanonicalPath().substring(length);

                InputStream fileStream = packReader.getInputStream(entries[i]);
                try
                {
                    filesTransformer.handleFile(fileStream, descriptor.getConfigCategory(), descriptor.getConfigName(), file);
                }
                finally
                {
                    // The caller owns and closes the entry stream; handleFile only reads it. An
                    // IOException from this close also ends in TransformWriteException.
                    fileStream.close();
                }
            }
            catch (IOException e)
            {
                Log.logger.trace(TraceType.ENTER, com.ibm.logging.icl.Level.FINE, CLASS, "transformEntry",
                        "Transformation write error", e);
                Log.logger.log(Level.ERROR, CLASS, "transformEntry", Constants.MESSAGE_BUNDLE_NAME,
                        "TRANSFORMATION_RESULT_WRITE_ERROR", entries[i]);
                throw new TransformWriteException("Transformation output file [" + entries[i] + "] couldn't be write", e);
            }
        }
    }

    /**
     * Collects, in document order, every element carrying a filePath attribute, through
     * ForFileHandler.
     */
    private FileDescriptor[] parseForFiles(InputStream fileStream) throws TransformException, BackupReaderException
    {

        SAXParser parser = new SAXParser();
        ForFileHandler handler = new ForFileHandler();
        parser.setContentHandler(handler);

        try
        {
            // external entities are not resolved while reading the backup configuration
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.parse(new InputSource(fileStream));
        }
        catch (SAXException e)
        {
            Log.logger.trace(TraceType.ENTER, com.ibm.logging.icl.Level.FINE, CLASS, "parseForFiles",
                    "Transformation error", e);
            Log.logger.log(Level.ERROR, CLASS, "parseForFiles", Constants.MESSAGE_BUNDLE_NAME,
                    "TRANSFORMATION_ERROR");
            throw new TransformException("Backup configuration cannot has wrong format", e);
        }
        catch (IOException e)
        {
            Log.logger.log(Level.ERROR, CLASS, "parseForFiles", Constants.MESSAGE_BUNDLE_NAME,
                    "BACKUP_CONFIG_PARSE_ERROR");
            throw new TransformException("Backup config file cannot be parsed");
        }

        return handler.getFileDescriptors();
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so a failed lookup aborts
     * loading of the class whose static field called it.
     */
    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
