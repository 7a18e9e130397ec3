package com.syrerio.srm.guid;

import java.io.IOException;
import java.io.Serializable;

public class TivGuid implements Serializable {

    private static final String TIVGUID_LIBRARY_NAME = "tivguid";
    private static final String TIVGUID_LIBRARY_NAME_64BIT = "tivguid64";

    private static final String BITMODE_PROPERTY_NAME_IBM_JVM = "com.ibm.vm.bitmode"; 
    private static final String BITMODE_PROPERTY_NAME_SUN_JVM = "sun.arch.data.model";
    
    static {
        // Runs once when the class is initialised; if loading fails, the error escapes and the
        // native methods cannot be used.
        try{
            // The IBM property is tried first and the Sun one second; any value but "64",
            // including null, loads the 32-bit library name.
            String bitMode = System.getProperty(BITMODE_PROPERTY_NAME_IBM_JVM);
            if (bitMode == null) {
                //maybe it's running on a SUN JVM
                bitMode = System.getProperty(BITMODE_PROPERTY_NAME_SUN_JVM);
            }
            
            if ("64".equals(bitMode)) {
                System.loadLibrary(TIVGUID_LIBRARY_NAME_64BIT);
            } else {
                System.loadLibrary(TIVGUID_LIBRARY_NAME);
            }
        }
        catch (UnsatisfiedLinkError ule) {
            String msg = ule.getMessage();
            // The JVM will not load one library into two classloaders; the message names the
            // loaded file, so a copy under a new path is loaded instead.
            String libraryPathName = TivGuidLoaderHelper.parseDetailMessage(msg);
            if (libraryPathName != null) {
                // use absolute pathname to load the native library again
                try {
                    String tempLibraryPathName = TivGuidLoaderHelper.createTempLibraryName(libraryPathName);
                    // On Linux, relabel the copied library for SELinux
                    // with "chcon -t texrel_shlib_t <filename>" before loading it
                    try
                    {
                     String OsName=System.getProperty("os.name");
                     
                     if ((OsName.startsWith("Linux")))
                      {
                      // waitFor makes the relabel finish before System.load reads the file.
                      Runtime.getRuntime().exec(new String[] {"chcon", "-t", "texrel_shlib_t", tempLibraryPathName}).waitFor();
                      }
                    }
                    catch ( Throwable e) { 
                    
                    // Failures here are ignored; the library load is attempted anyway
                    }
                    System.load(tempLibraryPathName);
                }catch(IOException ioe) {
                    // A failed copy reports the original link error.
                    throw ule;
                }catch (UnsatisfiedLinkError e) {
                    // Once again UnsatisfiedLinkError is caught
                    throw e;
                }
            } else {
                // throw the original error without any changes
                throw ule;
            }
        }   
    }

	public native int generateGuid(int guid[]);
	public native int writeGuid(int guid[]);
	public native int readGuid(int guid[]);

}
