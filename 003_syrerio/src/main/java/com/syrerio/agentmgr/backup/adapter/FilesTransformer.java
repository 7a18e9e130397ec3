/*
 * Copies one pack entry to its place under the output prefix. handleFile asks the subclass's
 * getFilePath where entries of a category and name belong, checks that the final file stays under
 * that directory, and then streams the bytes out. setOutputPrefix sets that root before handleFile
 * runs. The input stream is only read, not closed.
 */
package com.syrerio.agentmgr.backup.adapter;

import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class FilesTransformer
{

    private static final Class CLASS = classForName("com.syrerio.agentmgr.backup.adapter.FilesTransformer");

    /**
     * One 8 KiB copy buffer reused by every handleFile call, so one instance must not copy two
     * files at once.
     */
    private final byte buffer[] = new byte[1024 * 8];

    private String outputPrefix;

    public final void handleFile(InputStream fileStream, String category, String name, String file)
            throws TransformWriteException
    {

        String path = getFilePath(category, name);

        // A null path from the subclass means entries of this category and name are not copied,
        // and the call returns without writing.
        if (path == null) return;

        File outputDir = new File(outputPrefix, path);
        File outputFile = outputDir;

        Log.logger.log(Level.INFO, CLASS, "handleFile", Constants.MESSAGE_BUNDLE_NAME,
                "COPY_FILE", new Object[]{file, outputFile.getAbsoluteFile()});

        // file is the entry's part below its in-pack parent, such as "/app/x.xml", appended to the
        // target directory.
        outputFile = new File(outputFile, file);

        boolean inside;
        try
        {
            // Containment check on canonical paths: a file that resolves outside outputDir through
            // ".." is refused before any directory is made.
            inside = isWithin(outputDir, outputFile);
        }
        catch (IOException e)
        {
            throw new TransformWriteException("Transformation output file [" + outputFile + "] couldn't be write", e);
        }
        if (!inside)
        {
            Log.logger.log(Level.ERROR, CLASS, "handleFile", Constants.MESSAGE_BUNDLE_NAME,
                    "TRANSFORMATION_RESULT_WRITE_ERROR", outputFile);
            throw new TransformWriteException("Transformation output file [" + outputFile + "] is outside of ["
                    + outputDir + "]");
        }

        // Parent directories are created as needed. The result is not checked, and a failure shows
        // up when the file is opened.
        outputFile.getParentFile().mkdirs();

        try
        {
            FileOutputStream fileOut = new FileOutputStream(outputFile);

            try
            {
                int readed = fileStream.read(buffer);
                while (readed >= 0)
                {
                    fileOut.write(buffer, 0, readed);
                    readed = fileStream.read(buffer);
                }
            }
            finally
            {
                fileOut.close();
            }
        }
        catch (IOException e)
        {
            Log.logger.trace(TraceType.ENTER, com.ibm.logging.icl.Level.FINE, CLASS, "handleFile",
                    "Transformation write error", e);
            Log.logger.log(Level.ERROR, CLASS, "handleFile", Constants.MESSAGE_BUNDLE_NAME,
                    "TRANSFORMATION_RESULT_WRITE_ERROR", outputFile);
            throw new TransformWriteException("Transformation output file [" + outputFile + "] couldn't be write", e);
        }
    }

    protected abstract String getFilePath(String category, String name);

    /**
     * Appending the separator keeps "/out/cfg" from matching "/out/cfgX". A target resolving to
     * the base directory itself is also refused, because "/out/cfg" does not start with
     * "/out/cfg/".
     */
    private static boolean isWithin(File baseDir, File target) throws IOException
    {
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) basePath = basePath + File.separator;
        return target.getCanonicalPath().startsWith(basePath);
    }

    public final void setOutputPrefix(String outputPrefix)
    {
        this.outputPrefix = outputPrefix;
    }

    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
