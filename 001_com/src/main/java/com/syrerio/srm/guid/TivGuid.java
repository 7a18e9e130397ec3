package com.syrerio.srm.guid;

import java.io.IOException;
import java.io.Serializable;

public class TivGuid implements Serializable {

    // Library name
    private static final String TIVGUID_LIBRARY_NAME = "tivguid";
    
    static {
        // Loads tivguid native library
        try {
            System.loadLibrary(TIVGUID_LIBRARY_NAME);        
        } catch(UnsatisfiedLinkError e) {            
            // A library that another classloader has already loaded cannot be loaded again from
            // the same path. Its path is taken from the error text, and a copy under a new name is
            // loaded instead.
            String tivGuidLibPath = TivGuidLoaderHelper.parseDetailMessage(e.getMessage());
            if (tivGuidLibPath != null) {                
                try {
                    // Create temporary library and attempt to load again
                    String tivGuidTempLibPath = 
                        TivGuidLoaderHelper.createTempLibraryName(tivGuidLibPath);
                    System.load(tivGuidTempLibPath);                
                } catch(IOException exc) {
                    // If the copy fails, the original link error is rethrown.
                    throw e;
                } catch(UnsatisfiedLinkError exc) {
                    throw exc;
                }
            } else {
                throw e;
            }
        }        
    }

    // This is the global method used to generate a guid
    public native int generateGuid(int guid[]);

    // This is the global method used to write guid to the system
    public native int writeGuid(int guid[]);
    
    // This is the global method used to read guid from the system
    public native int readGuid(int guid[]);
    
}
