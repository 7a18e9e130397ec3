package com.syrerio.srm.guid;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * TivGuidLoaderHelper is used to create a temporary copy of the native library
 * so that the copy can be loaded.
 */
public class TivGuidLoaderHelper {
    private static final int SIZE = 1024;
    private static final String LIB_TEMP_DIR = "libtemp";
    private static final String BEGIN_PATTERN = "Native Library";
    private static final String END_PATTERN = "already loaded in another classloader";

    /**
     * parse the detailed message to get the native library path name
     */
    static String parseDetailMessage(String detailMessage) {
        String pathName = null;
        if (detailMessage != null) {
            int beginIndex = detailMessage.indexOf(BEGIN_PATTERN);
            int endIndex = detailMessage.indexOf(END_PATTERN);
            if ((beginIndex != -1) && (endIndex != -1) && (beginIndex < endIndex)) {
                // Takes the text between the two patterns, e.g. "Native Library
                // /opt/lib/libtivguid.so already loaded in another classloader" gives
                // "/opt/lib/libtivguid.so"; null if either pattern is missing or out of order.
                pathName = detailMessage.substring(beginIndex + BEGIN_PATTERN.length(), endIndex).trim();
            }
        }
        return pathName;
    }

    /**
     * 
     * @param original from file pathname
     * @param target to file pathname
     * @throws IOException
     */
    static void copyToTempLibrary(String original, String target) throws IOException {
        FileChannel in = new FileInputStream(original).getChannel();
        FileChannel out = null;
        try {
            out = new FileOutputStream(target).getChannel();
            ByteBuffer buf = ByteBuffer.allocate(SIZE);
            while (in.read(buf) != -1) {
                // flip exposes the bytes just read for writing; clear empties the buffer for the
                // next read.
                buf.flip();
                out.write(buf);
                buf.clear();
            }   
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }   
    }

    /**
     * copy the library to &lt;library dir&gt;/libtemp/&lt;n&gt;/&lt;library name&gt;
     * and delete the copy when the JVM quits
     * @param libraryName
     * @return library absolute pathname
     * @throws IOException
     */
    static String createTempLibraryName(String libraryName) throws IOException {
        File srcLibrary = new File(libraryName);
        File tempLibraryDir = new File(srcLibrary.getParentFile(), LIB_TEMP_DIR);
        File versionedDir = null;
        File tempLibrary = null;
        String fileName = srcLibrary.getName();
        // Picks the first numbered slot whose directory or file is absent, e.g. with libtemp/0 and
        // libtemp/1 holding the library the copy goes to libtemp/2, so each load gets an unused
        // path.
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            versionedDir = new File(tempLibraryDir, new Integer(i).toString());
            tempLibrary = new File(versionedDir, fileName);
            if (!versionedDir.exists() || !tempLibrary.exists()) {
                break;
            }
        }

        // delete the temporary lib directory when normally exit
        tempLibraryDir.deleteOnExit();

        if (!versionedDir.exists()) {
            versionedDir.mkdirs();
            // delete the versioned directory when normally exit
            versionedDir.deleteOnExit();
        }

        // copy source lib to temporary lib
        copyToTempLibrary(srcLibrary.getAbsolutePath(), tempLibrary.getAbsolutePath());
        // delete the lib when normally exit
        tempLibrary.deleteOnExit();
        return tempLibrary.getAbsolutePath();
    }
}
