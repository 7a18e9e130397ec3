package com.syrerio.srm.guid;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class TivGuidLoaderHelper {

    // Size of byte buffer
    private static final int SIZE = 1024;
    
    // Temporary Library directory
    private static final String LIB_TEMP_DIR = "libtemp";
    
    // Detail message begin pattern    
    private static final String BEGIN_PATTERN = "Native Library";
    
    // Detail message end pattern    
    private static final String END_PATTERN = "already loaded in another classloader";
    
    // Parses the library path out of the link error message
    static String parseDetailMessage(String message) {        
        String libAbsolutePath = null;
        if (message != null) {            
            // This expects text such as "Native Library /x/libtivguid.so already loaded in another
            // classloader". The trimmed text between the two patterns is "/x/libtivguid.so".
            int beginIndex = message.indexOf(BEGIN_PATTERN);           
            int endIndex = message.indexOf(END_PATTERN);           	        
	        if ((beginIndex != -1) && (endIndex != -1) && (beginIndex < endIndex)) {
	            beginIndex = beginIndex + BEGIN_PATTERN.length();
            	libAbsolutePath = message.substring(beginIndex, endIndex);
        		libAbsolutePath = libAbsolutePath.trim();                    
                } 
            }       
        return libAbsolutePath;        
    }

    // Copy contents from one file to another
    static void copyToTempLibrary(String srcPath, String destPath) throws IOException {
        FileChannel srcChannel = new FileInputStream(srcPath).getChannel();
        FileChannel destChannel = null;
        try {
            destChannel = new FileOutputStream(destPath).getChannel();
            ByteBuffer buffer = ByteBuffer.allocate(SIZE);
                // flip() makes the bytes just read available to write(), and clear() readies the
                // buffer for the next read.
                while (srcChannel.read(buffer) != -1) {
                    buffer.flip();
                    destChannel.write(buffer);
                    buffer.clear();
                }            
        } finally {
            if (srcChannel != null) {
                srcChannel.close();
            }
            if (destChannel != null) {
                destChannel.close();
            }
        }     
    }
    
    // Creates a temporary library
    static String createTempLibraryName(String absolutePath) throws IOException {
        // Actual library        
        File realLib = new File(absolutePath);
        // Main library temporary directory                
        File mainLibTempDir = new File(realLib.getParentFile(), LIB_TEMP_DIR);
        // Temporary directory
        File currentTempDir = null;
        // Temporary library
        File libTempFile = null;
        // Actual library name
        String libName = realLib.getName();      
        
        // We will try a maximum of Integer.MAX_VALUE attempts
        for (int i = 0; i < Integer.MAX_VALUE; i++) {   
            // Create the temporary directory name
            currentTempDir = new File(mainLibTempDir, (new Integer(i)).toString());
            // Create the temporary file
            libTempFile = new File(currentTempDir, libName);   
            // If file and directory exist, continue on loop
            if (currentTempDir.exists() && libTempFile.exists()) {
                // Slots libtemp/0, libtemp/1 and onward are taken in order. The first slot where
                // the directory or the file is missing is used, so each loader gets its own copy.
                continue;
            } else {
                // Break out of loop
                break;
            }            
        }     
                
        // Make sure to delete temporary directory before exiting VM    
        mainLibTempDir.deleteOnExit();            
        // deleteOnExit runs in reverse order of registration. The file goes first, then its
        // directory, then libtemp, which is removed only once it is empty.
        if (!currentTempDir.exists()) {
            currentTempDir.mkdirs();
            // Delete at the end
            currentTempDir.deleteOnExit();            
        }
        // Copy actual library to temporary library
        copyToTempLibrary(realLib.getAbsolutePath(), libTempFile.getAbsolutePath());
        // Delete at the end
        libTempFile.deleteOnExit();
        // This path is absolute, as System.load requires.
        return libTempFile.getAbsolutePath();            
    }            
}
