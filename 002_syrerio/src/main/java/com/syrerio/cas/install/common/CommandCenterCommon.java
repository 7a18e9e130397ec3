package com.syrerio.cas.install.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Provides common method under Linux/Windows
 */
public abstract class CommandCenterCommon implements CommandCenter {

   /**
    * Copyright String.
    */
   private static final String COPYRIGHT =
   "\n\nLicensed Materials - Property of Examplesoft\n" +
   "(C)Copyright Examplesoft 2004.\n" +
   "All Rights Reserved.\n" +
   "US Government Users Restricted Rights - Use, duplication \n" +
   "or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";
   
   /**
    * Predefined commands by name.
    */
   private TreeMap predefCmd = new TreeMap();
   
   /**
    * Log service.
    */
   protected CommandCenterLog cclog;
   
   /**
    * Predefined command. Common commands.
    */
   private CommandNative[] predefinedCommands;
   
   /**
    * String constant for zip suffix.
    */
   private static final String ZIP_SUFFIX = ".zip";
   /**
    * String constant for jar suffix.
    */
   private static final String JAR_SUFFIX = ".jar";
  
   /**
    * Final temporary buffer size.
    */
   private static final int BUFFER_SIZE = 4096;
   
   {
      // An instance initializer runs before the constructor body, so this array is set before the
      // constructor registers it. A subclass's field initializers run only after super() returns, so a
      // subclass must register its own commands itself.
      predefinedCommands = new CommandNative[] {
            new CommandNative("unzip", 
                  new String[]{"unzip"}),
         };
   }
   
   /**
    * Initialize object.
    */
   CommandCenterCommon(CommandCenterLog log) {
      cclog = log;
      addPredefinedCommands(predefinedCommands);
   }
   
   /**
    * Sets predefined commands map cache based on array.
    * @param commands provided commands for adding
    * @see #getPredefinedCommands
    */
   protected void addPredefinedCommands(CommandNative[] commands) {
      if (commands != null) {
         for (int i=0; i<commands.length; i++) {
            commands[i].setLog(cclog);
            // TreeMap.put replaces an existing entry with the same name, so commands registered
            // later override earlier ones.
            predefCmd.put(commands[i].getName(), commands[i]);
         }
      }
   }
   
   /**
    * @see com.syrerio.cas.install.common.PlatformInfo#getOSName()
    */
   public String getOSName() {
      return System.getProperty("os.name");
   }

   /**
    * @see com.syrerio.cas.install.common.PlatformInfo#getArchitecture()
    */
   public String getArchitecture() {
      return System.getProperty("os.arch");
   }

   /**
    * Returns system temporary directory.
    * by default it returns value of java.io.tmpdir
    *          if this value is null then tries to get user.home as system temp
    * @return path that identify system temp directory
    * @see PlatformInfo#getSysTempDir()
    */
   public String getSysTempDir() {
      String sDir = System.getProperty("java.io.tmpdir");
      // user.home is used only when java.io.tmpdir is unset.
      if (sDir == null) {
         sDir = System.getProperty("user.home");
      }
      
      return CommandCenterUtils.normalizeDir(sDir);
   }
   
   /**
    * Unpacks a zip, jar, tar, gz or tgz archive into a directory.
    */
   public void unarchiveFile(
            String file, 
            String destDir) 
               throws IOException {
      // Only the suffix test is case-insensitive; the original name is what gets opened.
      String fileLower = file.toLowerCase();
      if (fileLower.endsWith(ZIP_SUFFIX)
            || fileLower.endsWith(JAR_SUFFIX)) {
         //zip and jar should be unpacked by zip algorithm
         unzipFileLight(file, destDir);
      } else if (fileLower.endsWith(".tar")) {
         untarFile(file, destDir);
      } else if (fileLower.endsWith(".gz")) {
         String destFile = new File(file).getName();
         if (destDir != null) {
            destFile = CommandCenterUtils.normalizeDir(destDir) + destFile;
         }
         // This drops the ".gz" suffix: "a.tar.gz" becomes "a.tar" in destDir. Without destDir it
         // becomes "a.tar" in the current directory.
         destFile = destFile.substring(0, destFile.length() - 3);
         ungzipFile(file, new File(destFile));
         // The intermediate .tar is kept here, unlike the .tgz branch.
         if (destFile.toLowerCase().endsWith(".tar")) {
            //this file could be untared
            untarFile(destFile, destDir);
         }
      } else if (fileLower.endsWith(".tgz")) {
         String tarFile = new File(file).getName();
         if (destDir != null) {
            tarFile = CommandCenterUtils.normalizeDir(destDir) + tarFile;
         }
         //replace end of the file on tar to make untar process
         tarFile = tarFile.substring(0, tarFile.length() - 4) + ".tar";
         ungzipFile(file, new File(tarFile));
         untarFile(tarFile, destDir);
         // The intermediate tar is removed only after a successful untar. An exception leaves it
         // in place.
         removeFile(new File(tarFile));
      } else {
         throw new IOException("Unsupported archive type " + file);
      }
   }

   /**
    * unzip command
    * @see PlatformInfo#unzipFile(String, String)
    */
   public void unzipFile(
            String file, 
            String destDir) 
               throws IOException {
      if (destDir == null) {
         destDir = ".";
      }
      File destDirFile = new File(destDir);
      if (!destDirFile.exists()) {
         destDirFile.mkdirs();
      }
      // The native command runs with destDir as its working directory, so a relative archive path
      // would be resolved against destDir instead of the caller's directory.
      String fileCanon = new File(file).getAbsolutePath();
      CommandReturnBundle crb = executeNativeCmd("unzip",
         new String[]{fileCanon},
         null,
         destDir);
      CommandCenterUtils.checkCommandReturnBundle("unzip command failed", crb);
   }
   
   /**
    * unzip-light command
    * @see PlatformInfo#unzipFile(String, String)
    */
   public void unzipFileLight(
            String file, 
            String destDir) 
               throws IOException {
      if (destDir == null) {
         destDir = ".";
      }

      destDir = CommandCenterUtils.normalizeDir(destDir);
      
      new File(destDir).mkdirs();
      
      ZipFile zipFile = null;
      cclog.log(CommandCenterLog.LEVEL_DEBUG, "unzip-light "+file+" into directory "+destDir);
      try {
         zipFile = new ZipFile(file);
         String currEntry = null;
         ZipEntry entry = null;
         for (Enumeration zipFileEntries = zipFile.entries(); 
               zipFileEntries.hasMoreElements();) {
            entry = (ZipEntry) zipFileEntries.nextElement();
            // Directory entries only create the directory; files create their parent directories
            // on demand, because archives do not always list directories.
            if (entry.isDirectory()) {
               resolveEntryFile(destDir, entry.getName()).mkdirs();
               continue;
            }
            
            currEntry = entry.getName();
            File destFile = resolveEntryFile(destDir, currEntry);
            File parentDir = destFile.getParentFile();
            if (parentDir != null) {
               if (!parentDir.exists()) {
                  parentDir.mkdirs();
               }
            }
            
            // createFileFromStream closes the entry stream.
            createFileFromStream(zipFile.getInputStream(entry), 
                  destFile);
         }
      } finally {
         if (zipFile != null) {
            zipFile.close();
         }
      }
   }

   /**
    * Resolves an archive entry name against the destination directory
    * and makes sure the result stays inside that directory.
    * @param destDir normalized destination directory
    * @param entryName name of the archive entry
    * @return file for the entry
    * @throws IOException if the entry lies outside the destination directory
    */
   private static File resolveEntryFile(String destDir, String entryName)
               throws IOException {
      // The entry name is appended to destDir as is, so destDir must already be normalized by the
      // caller. Both paths are made canonical, so ".." segments and symbolic links are resolved
      // before the check.
      File entryFile = new File(destDir + entryName);
      String basePath = new File(destDir).getCanonicalPath();
      String entryPath = entryFile.getCanonicalPath();
      // The check uses a trailing separator so a sibling such as "/opt/dest2/x" is not taken to be
      // inside "/opt/dest".
      String basePrefix = basePath.endsWith(File.separator)
            ? basePath : basePath + File.separator;
      // An entry that resolves to the directory itself, such as "./", is accepted. Anything else
      // outside it aborts the whole unpack with an IOException.
      if (!entryPath.equals(basePath) && !entryPath.startsWith(basePrefix)) {
         throw new IOException("Archive entry is outside of the target directory: "
               + entryName);
      }
      return entryFile;
   }

   /**
    * zip command
    * @see PlatformInfo#zipFileLight(String, String)
    */
   public void zipFileLight(
            String zipFile, 
            String sourceDir) 
               throws IOException {
      // This stays false until every entry is written. The finally block then deletes a partial
      // archive.
      boolean bOK = false;
      String zipFileLower = zipFile.toLowerCase();
      if (!zipFileLower.endsWith(ZIP_SUFFIX) && 
            !zipFileLower.endsWith(JAR_SUFFIX)) {
         // A name without .zip or .jar gets ".zip" appended: "backup" becomes "backup.zip".
         zipFile += ZIP_SUFFIX;
      }
      FileInputStream fis = null;
      FileOutputStream fos = null;
      ZipOutputStream zos = null;
      try {
         cclog.log(CommandCenterLog.LEVEL_DEBUG, "zip-light " +
         		            "files from directory " + sourceDir + " into " + zipFile);
         // The canonical, normalized source path is prefixed to each scanned name to open the
         // file. The same name serves as the zip entry name.
         sourceDir = CommandCenterUtils.normalizeDir(new File(sourceDir).getCanonicalPath());
         ArrayList al = new ArrayList();
         // The scan runs before the output file is created, so a new archive inside sourceDir is
         // not listed in itself.
         CommandCenterUtils.scanFiles(new File(sourceDir), al, "");
         
         fos = new FileOutputStream(zipFile);
         zos = new ZipOutputStream(fos);
         zos.setLevel(9);
         
         Iterator iter = al.iterator();
         String nextFile = null;
         byte[] buf = new byte[BUFFER_SIZE];
         while (iter.hasNext()) {
            nextFile = (String) iter.next();
            zos.putNextEntry(new ZipEntry(nextFile));
            fis = new FileInputStream(sourceDir+nextFile);
            int read;
            while ((read = fis.read(buf, 0, buf.length)) != -1) {
               zos.write(buf, 0, read);
            }
            fis.close();
            fis = null;
            zos.flush();
            zos.closeEntry();
         }
         bOK = true;
      } finally {
         if (fos != null) {
            // Closing the ZipOutputStream writes the central directory and also closes fos.
            if (zos != null) {
               zos.flush();
               zos.close();
            }
            fos.flush();
            fos.close();
         }
         
         if (fis != null) {
            fis.close();
         }
         if (!bOK) {
            //clean files that should be removed
            new File(zipFile).delete();
         }
      }
   }

   /**
    * Copy file to new place.
    * if source is a directory it only creates the destination directory.
    * @param source file to be copied
    * @param destination destination file or directory
    * @throws IOException if could not copy file 
    * @see PlatformInfo#copyFile(String, String, boolean)
    */
   public void copyFile(File source, 
            File destination)
               throws IOException {
      // A missing source is silently ignored and no exception is thrown.
      if (!source.exists()) {
         return;
      }
      if (source.isDirectory()) {
         destination.mkdirs();
      } else {
         destination.getParentFile().mkdirs();
         // createFileFromStream takes over and closes this input stream. An existing destination
         // is overwritten.
         createFileFromStream(new FileInputStream(source), 
              destination);
      }
   }
   
   /**
    * Copy file to new place.
    * if source is a directory it creates destination directory instead
    *    of copying directory to directory. i.e:
    *       copy('/opt/install/myApp', '/opt/apps') will create /opt/apps/myApp
    *       and copy content of myApp directory when recursive
    * @param source file or directory to be copied
    * @param destDir destination directory
    * @param recursive process directory
    * @throws IOException if could not copy file 
    * @see PlatformInfo#copyFile(String, String, boolean)
    */
   public void copyFile(String source, 
            String destDir, 
            boolean recursive)
               throws IOException {
      File sourceFile = new File(source); 
      // The source's own name is appended to destDir, so the copy lands in a subdirectory or file
      // of that name.
      File destFile = new File(
          CommandCenterUtils.normalizeDir(destDir) + sourceFile.getName());

      copyFile(sourceFile, destFile);
      if (recursive) {
         if (sourceFile.isDirectory()) {
            //recursive copy
            File[] files = sourceFile.listFiles();
            for (int i=0; i<files.length; i++) {
               // Each child is copied into the newly created destination directory, not into
               // destDir.
               copyFile(files[i].getAbsolutePath(),
                     destFile.getAbsolutePath(), true);
            }
         }
      }
   }
   
   /**
    * Removes a file. For some systems or files 
    *       file.delete() may not be able to delete a file.
    *       If this is a case then will try to delete a file onExit.
    * @param file file to be removed
    * @see PlatformInfo#removeFile(String, boolean)
    */
   public void removeFile(File file) {
      // A false result from delete() on a file that no longer exists still counts as removed. Only
      // a file that is still present is deferred to exit.
      if (!file.delete() && file.exists()) {
         //cannot delete file. set deleteOnExit
         cclog.log(CommandCenterLog.LEVEL_INFO, "Cannot delete file " 
                 + file.getAbsolutePath() + ". Try to delete \"onExit\"");
         deleteFileOnExit(file);
      }
   }
   
   /**
    * Removes a file. For some systems or files 
    *       file.delete() may not be able to delete a file.
    *       If this is a case then will try to delete a file onExit.
    * @param source file to be removed
    * @param recursive tries to remove all subfiles
    * @see PlatformInfo#removeFile(String, boolean)
    */
   public void removeFile(String source, boolean recursive) {
      File sourceFile = new File(source); 

      if (sourceFile.exists()) {
         if (recursive) {
            if (sourceFile.isDirectory()) {
               // Children are removed first, because File.delete() cannot remove a non-empty
               // directory.
               File[] files = sourceFile.listFiles();
                  // listFiles() returns null when the directory cannot be read; this directory is
                  // then left for the delete attempt alone.
                  if (files != null) {
                     for (int i=0; i<files.length; i++) {
                        removeFile(files[i].getAbsolutePath(), true);
                     }
                  }
            }
         }
         removeFile(sourceFile);
      }
   }
  
   /**
    * Remove files on exit.
    * @param file to be deleted
    */
   public void deleteFileOnExit(File file) {
      file.deleteOnExit();
   }

   /**
    * ungzip command
    */
   public void ungzipFile(
            String file, 
            File destFile) 
               throws IOException {
      if (!destFile.getAbsoluteFile().getParentFile().exists()) {
         destFile.getAbsoluteFile().getParentFile().mkdirs();
      }
   
      FileInputStream fis = null;
      GZIPInputStream gzis = null;
  
      try {
         cclog.log(CommandCenterLog.LEVEL_DEBUG, "ungzip " +
                 file + " --> " + destFile.getName());
         
         fis = new FileInputStream(file);
         // The GZIPInputStream constructor reads the header and throws on non-gzip input. Closing
         // fis in the finally block covers that case, since createFileFromStream then never runs.
         gzis = new GZIPInputStream(fis);
         createFileFromStream(gzis, destFile);
      } finally {
         if (fis != null) {
            fis.close();
         }
      }
   }
    
   /**
    * tar command
    */
   public void untarFile(
            String file, 
            String destDir) 
               throws IOException {
      if (destDir == null) {
         destDir = ".";
      }
      File destDirFile = new File(destDir);
      if (!destDirFile.exists()) {
         destDirFile.mkdirs();
      }
      // An absolute path is needed for the same reason as in unzipFile: the command runs inside
      // destDir.
      String fileCanon = new File(file).getAbsolutePath();
      CommandReturnBundle crb = executeNativeCmd("untar",
         new String[]{fileCanon},
         null,
         destDir);
      CommandCenterUtils.checkCommandReturnBundle("untar command failed", crb);
   }
  
   /**
    * Create file from stream
    * @param fromStream from which stream we want to create file
    * @param destFile to which file we want a copy of stream
    * @throws IOException if exception occured
    */
   protected static void createFileFromStream(
            InputStream fromStream, 
            File destFile) 
               throws IOException {
      BufferedInputStream ins = null;
      BufferedOutputStream ous = null;
      int currByte;
      byte buf[] = new byte[BUFFER_SIZE];
      
      try {
         // The input is wrapped before the output is opened, so fromStream is still closed when
         // the destination cannot be created.
         ins = new BufferedInputStream(fromStream);
         ous = new BufferedOutputStream(new FileOutputStream(destFile), 
               BUFFER_SIZE );
         
         while ((currByte = ins.read(buf, 0, BUFFER_SIZE)) != -1) {
            ous.write(buf, 0, currByte);
         }
      } finally {
         if (ous != null) {
            ous.flush();
            ous.close();
         }
         if (ins != null) {
            ins.close();
         }
      }
   }
   
   /**
    * Platform depended script execution. Default implementation
    * @param scriptName script name
    * @param parameters script parameters
    * @param currDir working directory for the script
    * @return CommandReturnBundle 
    * @throws IOException if exception state
    */
   public CommandReturnBundle executeScript(
            String scriptName, 
            String[] parameters, 
            String currDir) 
               throws IOException {
      // One slot for the script name plus one per parameter. A null parameters array counts as
      // zero.
      String[] acmd = new String[1 + (parameters == null ? 0 : parameters.length)]; 
            
      // The default extension is appended unless already present: under ".sh", "setup" becomes
      // "setup.sh" and "setup.sh" stays as it is.
      if (scriptName.endsWith(getInfo().getDefaultScriptExtension())) {
         acmd[0] = scriptName;
      } else {
         acmd[0] = scriptName + getInfo().getDefaultScriptExtension(); 
      }
      
      if (parameters != null) {
         for (int i=0; i<parameters.length; i++) {
            acmd[i + 1] = parameters[i];
         }
      }
      
      return CommandCenterUtils.executeCommand(acmd, 
            currDir, 
            cclog);
   }

   /**
    * @see PlatformInfo#executeNativeCmd(String)
    */
   public CommandReturnBundle executeNativeCmd(String predefCommandName) 
               throws IOException {
      return executeNativeCmd(predefCommandName, null, null, null);
   }
   
   /**
    * Executes predefined command without parameters.
    */
   public CommandReturnBundle executeNativeCmd(
            String predefCommandName,
            String cmdPath,
            String currDir) 
               throws IOException {
      return executeNativeCmd(predefCommandName, null, cmdPath, currDir);
   }
   
   /**
    * Executes predefined command with parameters.
    */
   public CommandReturnBundle executeNativeCmd(String predefCommandName,
            String[] parameters) 
               throws IOException {
      return executeNativeCmd(predefCommandName, parameters, null, null);
   }

   /**
    * Executes predefined command.
    * @param predefCommandName name of predefined command
    * @param parameters parameters for predefined command
    * @param cmdPath base path where predefined command is located
    * @param currDir working directory for the command
    * @return return bundle of native result 
    * @throws IOException if failed
    */
   public CommandReturnBundle executeNativeCmd(String predefCommandName,
            String[] parameters, 
            String cmdPath,
            String currDir) 
               throws IOException {
      // The common set registers only "unzip". Any other name, "untar" included, works only if a
      // subclass has registered it; otherwise an IOException naming the OS is thrown.
      CommandNative pcmd = (CommandNative) predefCmd.get(predefCommandName);
      if (pcmd == null) {
         throw new IOException("Unknown predefined command \"" + predefCommandName +
               "\" under \"" + this.getOSName() + "\"");
      }
      
      return pcmd.execute(parameters, cmdPath, currDir);
   }

   /**
    * @see PlatformInfo#getLog()
    */
   public CommandCenterLog getLog() {
      return cclog;
   }
}
