/*
 * Performs one file operation per run of this wizard action, chosen by the action property: copy,
 * delete (plain or with a wildcard), move, create a directory, create an empty file, zip, or write
 * a key/value through Utility.setPropValue, optionally DES-encrypting the value first. execute
 * resolves the source and destination strings, sends control to the matching private helper, and
 * stores the boolean outcome as "true" or "false" in the success property. Any file that cannot be
 * deleted goes to mark2delete. That method tries to add the file to the Windows pending-rename
 * registry value and otherwise asks for deletion at JVM exit. build bundles the Utility class and
 * two jar archives into the installer.
 */
package com.syrerio.cas.install.common;

import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;
import com.syrerio.agentmgr.util.security.DESEncrypter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileOps extends WizardAction {
	
    private static final String COPYRIGHT =
            "\n\nLicensed Materials - Property of Sample Vendor\n(C)Copyright Sample Vendor 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

    private static final String SEP = File.separator;
    
    /**
     * The string bean properties start as "" instead of null, so execute can call recursive.equals
     * and build its log lines without a null check unless a setter is passed null.
     */
    private String destination = "";
    private String source = "";
    private String action = "";
    private String recursive = "";
    /**
     * Output property, written only at the end of execute. It is the sole place the caller can
     * read the outcome, because execute itself returns nothing.
     */
    private String success = "";
    private String key = "";
    private String value = "";

	public void execute(WizardBeanEvent evt) {
	    boolean result = true;
	    // Both paths are resolved wrapped in $N(...) and written back into the fields, so each
	    // later execute on the same bean resolves the already-resolved text again.
	    destination = resolveString("$N(" + destination + ")");
	    source = resolveString("$N(" + source + ")");
	    // Only the exact lowercase string "true" turns recursion on; "TRUE", "yes" or "" all mean
	    // non-recursive.
	    boolean recurse = recursive.equals("true");

	    if ("copy".equals(action)) {
		    logEvent(this, "dbg", "Copying [" + source + "] to [" + destination + "] [" + recurse + "]");
		    result = copy(source, destination, recurse);
	    }
	    else if ("delete".equals(action)) {
	        // Any "*" anywhere in source sends it to wildcardDelete, which treats only the last
	        // path segment as a pattern.
	        if (source.indexOf("*") != -1) {
	            logEvent(this, "dbg", "Wildcard deleting [" + source + "]");
	            result = wildcardDelete(source);
	        }
	        else {
	            logEvent(this, "dbg", "Deleting [" + source + "] [" + recurse + "]");
	            result = delete(source, recurse);
	        }
	    }
	    else if ("move".equals(action)) {
	        logEvent(this, "dbg", "Moving [" + source + "] to [" + destination + "] [" + recurse + "]");
	        // The && short-circuits, so the source is deleted only after copy returned true. A
	        // missing source therefore makes the move fail and touches nothing.
	        result = this.copy(source, destination, recurse) && this.delete(source, recurse);
	    }
	    else if ("create".equals(action)) {
	        logEvent(this, "dbg", "Creating [" + source + "]");
	        result = create(source);
	    }
	    else if ("create_file".equals(action)) {
	        logEvent(this, "dbg", "Creating file [" + source + "]");
	        result = createFile(source);
	    }
        else if ("zip".equals(action)) {
            logEvent(this, "dbg", "Zipping " + source + " to " + destination);
            result = zip(source, destination);
        }
        else if ("property".equals(action)) {
            // key and value are resolved only for the two property actions; the other actions
            // never read them.
            key = resolveString(key);
            value = resolveString(value);
            logEvent(this, "dbg", "Setting property [" + source + "] key [" + key + "]");
            result = setProperty(source, key, value);
        }
        else if("encpypt_property".equals(action)) {
            key = resolveString(key);
            value = resolveString(value);
            // The key is masked in this log line, and the failure message below omits the value.
            logEvent(this, "dbg", "Setting property [" + source + "] key [*******]");
            try {
				// If the encryption throws, nothing is written and the action reports false.
				result = setProperty(source, key, DESEncrypter.encrypt(value));
			} catch (Exception e) {
				logEvent(this, "dbg", "Can not encrypt password " + action);
				result = false;
			}
	    }
        else {
            logEvent(this, "dbg", "FileOps called with unsupported action " + action);
            result = false;
        }
    
        logEvent(this, "dbg", "FileOps." + action + " returning " + result);
        // The result is stored as text because success is exposed as a String bean property.
        success = (result ? "true" : "false");
    }
	
	/**
	 * A directory source first gets the parent of destination created if missing, then the tree is
	 * copied through the wizard file service. A file source copied onto an existing directory
	 * keeps its own name: source /tmp/a.cfg and destination /opt/app become /opt/app/a.cfg. A
	 * missing source or a ServiceException gives false.
	 */
	private boolean copy (String source, String destination, boolean recursive) {
	    boolean rc = true;

	    try { 
	        FileService fs = (FileService) getService ("fileService");
	        File sourceFile = new File (source);

	        if (sourceFile.exists()) {
		        if (fs.isDirectory(source)) {
	                String pathToDest = (new File (destination)).getParent();
	                if (!fs.isDirectory(pathToDest)) {
	                    fs.createDirectory (pathToDest);
	                }
	                fs.copyDirectory(source, destination, recursive, true);
	            }
	            else {
		            File destinationFile = new File (destination);
	                if (destinationFile.isDirectory()) {
		                String fn = sourceFile.getName();
	                    // The name is appended only when destination already exists as a
	                    // directory; otherwise destination is used as the full target file path.
	                    destination += SEP + fn;
	                }
	                fs.copyFile(source, destination, true);
	            }
	        }
	        else {
	            logEvent (this, "dbg", "FileOps.copy cannot copy non-existent source file [" + source + "]");
	            rc = false;
	        }
	    } 
	    catch(ServiceException e) {
	        logEvent (this, "dbg", "FileOps.copy encountered exception copying file [" + source + "]: " + e.getMessage());
	        logEvent (this, "dbg", Utility.getStackTrace(e));	        

	        rc = false;
	    }

	    return(rc);
	}
    
    /**
     * Hands existing paths to recursiveDelete. A missing path is only logged and still returns
     * true, and files that resist deletion are scheduled by mark2delete instead of being reported
     * through the return value.
     */
    private boolean delete (String source, boolean recursive) {
        boolean rc = true;

        File sourceFile = new File (source);
        if (sourceFile.exists()) {
	        recursiveDelete(sourceFile, recursive);
        }
        else {
            logEvent (this, "dbg", "FileOps.delete cannot delete non-existent source file [" + source + "]");
        }
	    return(rc);
    }

    /**
     * Splits at the last separator. For example, C:\tmp\log*.txt gives directory C:\tmp and
     * pattern log*.txt. Only plain files directly inside that directory are matched;
     * subdirectories are neither matched nor entered. Returns false only when the directory part
     * is not a directory.
     */
    private boolean wildcardDelete (String source) {
        boolean rc = true;
        String filePath = source.substring(0, source.lastIndexOf(File.separator));
        String filePattern = source.substring(source.lastIndexOf(File.separator)+1);
        File dir = new File(filePath);
        if (!dir.isDirectory()) {
            logEvent (this, "dbg", "FileOps.wildcardDelete cannot interpret invalid path [" + source + "]");
            rc = false;
            return(rc);
        }
        
        String[] dirContents = dir.list();
        // Matches are collected first and deleted afterwards, so the directory is not changed
        // while its listing is being tested.
        List fileMatches = new Vector();
        for (int i=0; i<dirContents.length; i++) {
        	String filename = dirContents[i];
        	File f = new File(filePath + File.separator + filename);
        	if ((f != null) && f.exists() && !f.isDirectory() && matchesPattern(filePattern, filename)) {
        		fileMatches.add(f);
        	}
        }
        Iterator it = fileMatches.iterator();
        while (it.hasNext()) {
        	File match = (File) it.next();
        	// A file that File.delete cannot remove is scheduled by mark2delete, and the result
        	// stays true.
        	if (!match.delete()) {
        		// failed to delete, so schedule it for later deletion
        		mark2delete(match);
        	}
        }

        return(rc);
    }
    
    /**
     * Creates the directory through the wizard FileService; only a ServiceException turns the
     * result false.
     */
    private boolean create(String source) {
        boolean rc = true;

        try {
            FileService fs = (FileService) getService ("fileService");
            new File(source);
            fs.createDirectory(source);
        } 
        catch(ServiceException e) {
            logEvent (this, "dbg", "FileOps.create encountered exception creating directory [" + source + "]: " + e.getMessage());
            logEvent (this, "dbg", Utility.getStackTrace(e));	        

            rc = false;
        }

        return(rc);
    }
    
    /**
     * File.createNewFile returns false for an existing file, but that value is ignored, so an
     * existing file is left as it is and the result is still true. Only an IOException gives
     * false.
     */
    private boolean createFile(String source) {
        boolean rc = true;

        try {
            File file = new File(source);
            file.createNewFile();
        } 
        catch(java.io.IOException e) {
            logEvent (this, "dbg", "FileOps.create encountered exception creating directory [" + source + "]: " + e.getMessage());

            rc = false;
        }

        return(rc);
    }

    private boolean setProperty (String source, String key, String value) {
        return(Utility.setPropValue(source, key, value));
    }
    
    /**
     * For a directory, its plain files are always removed, but subdirectories are entered only
     * when recurse is set. The directory itself is removed only when recurse is set. A
     * non-recursive delete of /x therefore empties the files in /x but keeps /x and its
     * subdirectories, while a plain file is always removed.
     */
    private void recursiveDelete(File name, boolean recurse) {
        boolean rc = true;
        if (name.isDirectory()) {
            File[] children = name.listFiles();
            for (int i = 0; i < children.length; i++) {
                if (children[i].isDirectory()) {
                    if (recurse) {
	                    recursiveDelete(children[i], recurse);
	                }
                } else {
                    removeIt(children[i]);
                }
            }
    	}
	    // With recurse set, children are removed before their parent, because the delete of a
	    // non-empty directory fails.
	    if (recurse || !name.isDirectory()) {
		    removeIt(name);
        }
    }

    /**
     * On failure the file is logged and handed to mark2delete; no error reaches the caller.
     */
    private void removeIt(File f) {
        boolean rc = f.delete();
        if (!rc) {
            logEvent (this, "dbg", "FileOps.removeIt having trouble deleting file "+f);
            mark2delete(f);
        }
    }
    
    /**
     * The text before the first "*" must be a prefix and the text after it a suffix. Any further
     * "*" is matched literally. Pattern log*.txt matches log1.txt and log.txt but not app.log. The
     * two parts are tested separately, so ab*ba also matches aba.
     */
    private static boolean matchesPattern (String pattern, String filename) {
        boolean matches = false;
        String beginPattern = pattern.substring(0, pattern.indexOf("*"));
        String endPattern = pattern.substring(pattern.indexOf("*")+1);
        if (filename.startsWith(beginPattern) && filename.endsWith(endPattern)) {
        	matches = true;
        }
        return matches;
    }
    
    /**
     * sourceFiles is a ";"-separated list, and every entry is written into one archive at
     * destinationFile, which is created or overwritten. A plain file becomes an entry under its
     * bare name. A directory contributes every file beneath it under a path that starts with the
     * directory's own name. Any exception makes the method return false.
     */
    private boolean zip(String sourceFiles, String destinationFile)
    {
    	int BUFFER_SIZE = 2048;
        ZipOutputStream out = null;
        BufferedInputStream in = null;

        try {
            byte data[] = new byte[BUFFER_SIZE];
            out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(
                    destinationFile)));
            StringTokenizer st = new StringTokenizer(sourceFiles, ";");
            while(st.hasMoreTokens()) {
	            String source = st.nextToken();
    	        System.out.println("token:"+source);

        	    File f = new File(source);
            	// The absolute form is needed because the entry-name offset below is computed from
            	// this string and applied to each file's absolute path.
            	source = f.getAbsolutePath();
	            
	            boolean directory = false;
            
        	    List files;
            	if (f.isDirectory()) {
	                files = getFileListing(f);
    	            directory = true;
        	    }
            	else {
	                files = new ArrayList();
    	            files.add(f);
        	    }

            	Iterator filesItr = files.iterator();
            
            	while (filesItr.hasNext()) {
                	File tmpFile = (File)filesItr.next();

	                if (!tmpFile.isDirectory()) {
    	                in = new BufferedInputStream(new FileInputStream(tmpFile),
        	                    BUFFER_SIZE);
            	        String entryName = null;
                
                	    if (directory) {
	                        // The substring starts just after the last separator of the source
	                        // directory. For source /data/conf and file /data/conf/sub/a.xml this
	                        // gives the entry conf/sub/a.xml.
	                        entryName = tmpFile.getAbsolutePath().substring(
    	                        source.lastIndexOf(System.getProperty("file.separator")) + 1);
        	            }
            	        else {
                	        entryName = tmpFile.getName();
                    	}

	                    System.out.println("Adding: " + tmpFile.getAbsolutePath() + ", source:" + source + ", entry name:"+ entryName);
    	                out.putNextEntry(new ZipEntry(entryName));

        	            int count;
                
                    	// Copies the file in chunks of at most 2048 bytes until read returns -1 at
                    	// end of file.
                    	while ((count = in.read(data, 0, BUFFER_SIZE)) != -1) {
	                        out.write(data, 0, count);
    	                }
                    	// Each input stream is closed as soon as its file is copied, so at most
                    	// one file stays open at a time.
                    	in.close();
	                }
            	}
            }
            // Closed here so that a failure writing the archive's end reports false.
            out.close();
            in = null;
        } catch (Exception e) {
            logEvent(this, "dbg", "Exception encountered zipping file: " + e.getMessage());
            e.printStackTrace();
            System.out.println("message:"+e.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

        return true;

    }

	
    /**
     * Returns everything below aStartingDir depth-first, with each directory listed just before
     * its own contents. Directories are included, and zip skips them. Anything that is not a
     * regular file is treated as a directory and recursed into.
     */
    public static List getFileListing(File aStartingDir )
	    {
	      List result = new ArrayList();
	      File[] filesAndDirs = aStartingDir.listFiles();
	      List filesDirs = Arrays.asList(filesAndDirs);
	      Iterator filesIter = filesDirs.iterator();
	      File file = null;
	      while ( filesIter.hasNext() ) {
	        file = (File)filesIter.next();
	        result.add( file ); //always add, even if directory
	        if ( ! file.isFile() ) {
	          //must be a directory
	          //recursive call!
	          List deeperList = getFileListing( file );
	          result.addAll( deeperList );
	        }
	      }
	      return result;
	    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getRecursive() {
        return recursive;
    }

    public void setRecursive(String recursive) {
        this.recursive = recursive;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Holds the Utility class object, looked up on the first build call and reused after that.
     */
    static Class utilityClass;
    
    /**
     * Registers the Utility class and the win32ppk.jar and AMcrypt.jar archives with the builder
     * so they are packaged with this action; exceptions are swallowed.
     */
    public void build(WizardBuilderSupport support) {
        try {
            support.putClass((utilityClass == null ? (utilityClass = classForName("com.syrerio.cas.install.common.Utility")) : utilityClass).getName());
            support.putArchive("win32ppk.jar", new AllArchiveFilter());
            support.putArchive("AMcrypt.jar", new AllArchiveFilter());
        } catch (Exception e) {    }
    }

    // Schedules a file that could not be deleted for later removal.
    private void mark2delete (File f) {

        // Off Windows, deletion at JVM exit is requested here, and the registry attempt below
        // still runs.
        if (System.getProperty("os.name").toLowerCase().indexOf("windows") < 0) {
            f.deleteOnExit();
        }

        // PendingFileRenameOperations is a MS Multi-String (REG_MULTI_SZ)

        String PENDING_KEY = "SYSTEM\\CurrentControlSet\\Control\\Session Manager";
        String PENDING_KEY_VALUE = "PendingFileRenameOperations";

        try{
            Win32RegistryService registry = (Win32RegistryService)getService("win32RegistryService");
            SystemUtilService suServ = (SystemUtilService) getService("systemUtilService");

            // Entries in PendingFileRenameOperations take the native path form with the \??\
            // prefix, so the canonical path is written in that form.
            String path = "\\??\\" + f.getCanonicalPath();
            // The value is only extended, never created. When it does not exist yet, the file
            // falls back to deletion at JVM exit.
            if (registry.valueExists(4, PENDING_KEY, PENDING_KEY_VALUE)) {

                String filenames[] = registry.getMultiStringValue(4, PENDING_KEY, PENDING_KEY_VALUE);
                // room for the new path and an empty target entry
                String filelist[] = new String[filenames.length + 2];

                boolean extend = true;
                // copy over old list while checking if the entry is already there
                for(int i=0; i< filenames.length; i++) {
                    filelist[i] = filenames[i];
                    // An existing entry that contains this path as a substring counts as already
                    // scheduled, and the value is then left unchanged.
                    if (filelist[i].indexOf(path) >= 0) {
                        extend = false;
                    }
                }
                if (extend) {
                    filelist[filenames.length] = path;
                    filelist[filenames.length+1] = ""; // empty target means delete
                    // The whole list, old entries followed by the new path and its empty target,
                    // is written back in one call.
                    registry.setMultiStringValue(4, PENDING_KEY, PENDING_KEY_VALUE, filelist);

                    logEvent(this, "dbg", "FileOps.mark2delete has marked to delete file "+f);
                }
            } else {
                logEvent(this, "dbg", "FileOps.mark2delete has detected no entry in the Windows Registry for key " + PENDING_KEY_VALUE);
                f.deleteOnExit();
            }
        } catch (Exception e) {
            // Any failure, such as a missing registry service or an unresolvable canonical path,
            // ends in deletion at JVM exit.
            logEvent(this, "dbg", "FileOps.mark2delete having trouble marking file "+f);
            logEvent(this, "err", Utility.getStackTrace(e));
            f.deleteOnExit();
        }
    }
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError. That is an Error, so the catch
     * (Exception) in build does not catch it.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
