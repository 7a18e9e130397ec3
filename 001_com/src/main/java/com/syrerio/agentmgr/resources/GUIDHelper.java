package com.syrerio.agentmgr.resources;

import com.syrerio.agent.utils.ConfigurationConstants;
import com.syrerio.srm.guid.GuidO;
import com.syrerio.srm.guid.GuidOFactory;
import com.syrerio.srm.guid.GuidStatusException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.regex.Pattern;

/**
 * GUIDHelper is a utility class that assists the AgentManagerInstance in
 * obtaining the values of the host and instance IDs.  This is a host-OS
 * specific class.
 * 
 * Host ID formats:
 * 1: Type 1 GUID
 * 
 * Instance ID formats:
 * 1: Basedir
 */
public class GUIDHelper {

    private static final String COPYRIGHT = "\n\n" +
    "Licensed Materials - Property of IBM\n" +
    "(C)Copyright IBM Corporation 2004.\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication \n" +
    "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    // Host ID formats
    public static final String TYPE_1_GUID = "Type1GUID";
    
    public static final String BASE_DIR = "BaseDir";
    
    /**
     * Returns the host ID
     * 
     * @return the host ID
     * @throws Exception if the host ID cannot be obtained for any reason
     */
    public static String getHostId() throws Exception {
        GuidOFactory guidOFactory = null;
        GuidO guid = null;

        try {
            guidOFactory = new GuidOFactory();
            guid = guidOFactory.readGuid();
        } catch (GuidStatusException gsE) {
            int code = gsE.getStatus();
            if (code == 231628950) {
                if (System.getProperty("os.name").toLowerCase().indexOf("windows") >= 0) {
                    System.err.println("Error trying to read " +
                                         "Tivoli GUID.  " +
                                         "Possibly the GUID has been uninstalled or is missing from the Windows registry.");
                } else {
                    String user = System.getProperty("user.name");
                    System.err.println("Error trying to read Tivoli GUID.  " +
                                         "Possibly the file /etc/TIVGUID is missing or user " +
                                         user + " has insufficient permissions to read it.");
                }
            }
            if (code == GuidStatusException.LIBRARY_NOT_LOADED) {
                if (System.getProperty("os.name")
                       .toLowerCase()
                       .indexOf("windows") >= 0) {
                    System.err.println("Error trying to load " +
                                         "GUID library.  " +
                                         "Possibly the file C:\\WINDOWS\\system32\\tivguid.dll is missing.");
                } else {
                    System.err.println("Error trying to load " +
                                         "GUID library.  " +
                                         "Possibly a symbolic link to library 'tivguid' is broken.");
                }
            }
            if (code == 231628952) {
                if (System.getProperty("os.name")
                   .toLowerCase()
                   .indexOf("windows") >= 0) {
                System.err.println("Error trying to access " +
                                     "GUID.  " +
                                     "Possibly caused by NetBIOS Over TCP/IP being disabled.");
                }
            }
            throw new Exception(gsE); 
        }
        
        return formatGUID(guid.toString());
    }
    
    /**
     * Returns a string representation of the format of the host ID.
     * 
     * @return a string representation of the format of the host ID
     * @see #TYPE_1_GUID constants
     */
    public static String getHostIdFormat() {
        return TYPE_1_GUID;
    }
    
    /**
     * Returns the instance ID
     * 
     * @return the instance ID
     */
    public static String getInstanceId() {
        return getInstanceId(ConfigurationConstants.getBaseDirectory());
    }
    
    /**
     * Returns the instance ID specified by instId.  This ID should be unique
     * for parallel instances, but the same value should be obtained between 
     * invocations for the same instance.
     * 
     * @param instId the instance ID
     * @return the instance ID
     */
    public static String getInstanceId(String instId) {
        File f = new File(instId);
        
        try {
            instId = f.toURL().getPath();
            // drop the last character of the URL path and prefix it with "file://"
            instId = "file://" + instId.substring(0, instId.length() - 1);
        } catch (MalformedURLException e) {
            // can't happen
        }
       
        return instId;
    }
    
    /**
     * Returns a string representation of the format of the instance ID.
     * 
     * @return a string representation of the format of the instance ID
     * @see #BASE_DIR constants
     */
    public static String getInstanceIdFormat() {
        return BASE_DIR;
    }
    
    /**
     * Regenerates the host ID
     * 
     * @throws Exception if the host ID cannot be regenerated for any reason
     */
    public static String regenerateHostId() throws Exception {
        GuidOFactory guidOFactory = null;
        GuidO guid = null;        
        try {
            guidOFactory = new GuidOFactory();
            guid = guidOFactory.generateGuid();
            guidOFactory.writeGuid(guid);
        } catch (GuidStatusException gsE) {
            throw new Exception(gsE);
        }
        
        return formatGUID(guid.toString());
    }
    
    private static final Pattern dotDash = Pattern.compile("\\.|-");
    /**
     * Reformat the GUID from 1A056D0A.F1E182C8.F09804F3.F6851E4F
     * to 1A056D0AF1E182C8F09804F3F6851E4F
     * @param guid
     * @return guid without .'s or -'s
     */
    public static String formatGUID(String guid) {
       // Get rid of . and -
       return dotDash.matcher(guid).replaceAll("").toUpperCase();
    }
    
    // Replaces underscores with spaces and backslashes with slashes
    public static String makeNamePart(String rdn) {
       if (rdn == null) {
          return null;
       }
       StringBuffer sb = new StringBuffer();

       for(int i=0;i<rdn.length();i++) {
          char c = rdn.charAt(i);
          switch (c) {
          case '_':
             sb.append(" ");
             break;
          case '\\':
             sb.append("/");
             break;
          default:
              sb.append(c);
              break;
          }
       }
       return sb.toString();
    }
    
    /**
     * Get the system guid for reporting purposes
     * Retrieve the system guid from the os.guid file
     * If not available, get the guid and store it
     */
    public static String getSystemGuid(String baseDir) throws Exception {
        // first try to get the machine guid
        String osGUID = null;
        boolean usedIdFile = false;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(baseDir + "/" + ID_FILE_NAME);
            byte[] data = new byte[256];
            int i = fis.read(data);
            if (i > 0) {
                osGUID = new String(data, 0, i); 
                usedIdFile = true;           
            }            
        } catch (Exception ex) {
            // do nothing
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignore) {
                    // not much else to do!
                }
            }
        }
        if (osGUID == null) {
            // no file or file does not contain guid
            // try to get the guid from the machine.
            // if that does not work, then must generate it
            // and then save it.            
            try {
                osGUID = getHostId();
            } catch (Throwable t) {
                // try to re-generate id.
                try {
                    osGUID = regenerateHostId();
                } catch (Throwable t1) {
                    throw new Exception("Cannot get system GUID", t1);
                }
            }
        }
        
        // if we used a file, no need to re-write it!
        if (!usedIdFile) {
            storeAgentManagerID(osGUID, baseDir);
        }
        return osGUID;
    }
    
    /**
     * Write the unique system id to a file
     */
    private static void storeAgentManagerID(String id, String baseDir) throws Exception {
        // first delete any pre-existing id file        
        File file = new File(baseDir + "/" + ID_FILE_NAME);
        file.delete();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(baseDir + "/" + ID_FILE_NAME);
            fos.write(id.getBytes());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignore) {
                    // not much else to do!
                }
            }            
        }
    }
    
    public static String ID_FILE_NAME = "os.guid";
    
    private GUIDHelper() {
        // static utility class
    }
}
