package com.syrerio.cas.install.common;

import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;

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

/**
 * Performs one file operation chosen by action: copy, delete, move, create or zip. The outcome is
 * published as the string "true" or "false" in success.
 */
public class FileOps extends WizardAction {

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" + "(C)Copyright Example Vendor 2004.\n"
			+ "All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication \n"
			+ "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private static final String SEP = File.separator;

	private String destination = "";

	private String source = "";

	private String action = "";

	private String recursive = "";

	private String success = "";

	public void execute(WizardBeanEvent evt) {
		boolean result = true;

		// The resolved paths replace the configured ones, so a second execute resolves values that
		// are already resolved.
		destination = resolveString("$N(" + destination + ")");

		source = resolveString("$N(" + source + ")");

		// Only the exact string "true" enables recursion.
		boolean recurse = recursive.equals("true");

		if ("copy".equals(action)) {
			logEvent(this, "dbg", "Copying [" + source + "] to [" + destination + "] [" + recurse + "]");

			result = copy(source, destination, recurse);
		} else if ("delete".equals(action)) {

			// Any "*" in the path selects the wildcard delete, which ignores the recursive flag.
			if (source.indexOf("*") != -1) {
				logEvent(this, "dbg", "Wildcard deleting [" + source + "]");

				result = wildcardDelete(source);
			} else {
				logEvent(this, "dbg", "Deleting [" + source + "] [" + recurse + "]");

				result = delete(source, recurse);
			}
		} else if ("move".equals(action)) {
			// The source is deleted only after copy reports success.
			logEvent(this, "dbg", "Moving [" + source + "] to [" + destination + "] [" + recurse + "]");

			// move is copy followed by delete
			result = copy(source, destination, recurse) && delete(source, recurse);

		} else if ("create".equals(action)) {
			logEvent(this, "dbg", "Creating [" + source + "]");

			result = create(source);

		} else if ("zip".equals(action)) {
			logEvent(this, "dbg", "Zipping " + source + " to " + destination);
			result = zip(source, destination);
		} else {
			logEvent(this, "dbg", "FileOps called with unsupported action " + action);
			result = false;
		}

		logEvent(this, "dbg", "FileOps." + action + " returning " + result);

		success = (result) ? "true" : "false";
	}

	private boolean copy(String source, String destination, boolean recursive) {
		boolean rc = true;

		try {
			FileService fs = (FileService) getService("fileService");
			File sourceFile = new File(source);

			if (sourceFile.exists()) {
				if (fs.isDirectory(source)) {
					// For a directory, only the destination's parent is created beforehand;
					// copyDirectory then copies into destination itself.
					String pathToDest = new File(destination).getParent();

					if (!fs.isDirectory(pathToDest)) {
						fs.createDirectory(pathToDest);
					}

					fs.copyDirectory(source, destination, recursive, true);
				} else {
					File destinationFile = new File(destination);

					// if destination is a directory then the source file name
					// is appended to it
					if (destinationFile.isDirectory()) {
						String fn = sourceFile.getName();
						// For example, C:\src\a.txt copied to the existing directory C:\dst
						// becomes C:\dst\a.txt.
						destination = destination + SEP + fn;
					}

					fs.copyFile(source, destination, true);
				}
			} else {
				logEvent(this, "dbg", "FileOps.copy cannot copy non-existent source file [" + source + "]");

				// A missing source counts as failure without the file service being called.
				rc = false;
			}
		} catch (ServiceException e) {
			logEvent(this, "dbg", "FileOps.copy encountered exception copying file [" + source + "]: " + e.getMessage());
			logEvent(this, "dbg", Utility.getStackTrace(e));

			rc = false;
		}

		return rc;
	}

	/**
	 * Returns true even when the source does not exist or some files could only be marked for
	 * later deletion.
	 */
	private boolean delete(String source, boolean recursive) {
		boolean rc = true;

		File sourceFile = new File(source);

		if (sourceFile.exists()) {
			recursiveDelete(sourceFile, recursive);
		} else {
			logEvent(this, "dbg", "FileOps.delete cannot delete non-existent source file [" + source + "]");
		}

		return rc;
	}

	private boolean wildcardDelete(String source) {
		boolean rc = true;

		// Splits at the last separator, so "/var/log/app*.txt" gives directory "/var/log" and
		// pattern "app*.txt". The source must contain a separator.
		String filePath = source.substring(0, source.lastIndexOf(File.separator));
		String filePattern = source.substring(source.lastIndexOf(File.separator) + 1);

		// Get the handle on the directory structure.
		File dir = new File(filePath);

		// Validate the path, logging and failing if it is invalid...
		if (!dir.isDirectory()) {
			logEvent(this, "dbg", "FileOps.wildcardDelete cannot interpret invalid path [" + source + "]");

			rc = false;
			return rc;
		}

		// Retrieve the directory contents, filter out folders then apply the supplied pattern to filter out
		// only those files that match the pattern.
		String[] dirContents = dir.list();
		List fileMatches = new Vector();

		for (int i = 0; i < dirContents.length; i++) {
			String filename = dirContents[i];
			File f = new File(filePath + File.separator + filename);

			// Only regular files directly in the directory are considered; subdirectories are
			// never entered.
			if (f != null && f.exists() && !f.isDirectory() && matchesPattern(filePattern, filename)) {
				fileMatches.add(f);
			}
		}

		// Iterate the file matches and delete them, marking for later deletion any that fail...
		Iterator it = fileMatches.iterator();

		while (it.hasNext()) {
			File match = (File) it.next();

			// Files that cannot be deleted now are passed to mark2delete and do not change the
			// result.
			if (!match.delete()) {
				mark2delete(match);
			}
		}

		return rc;
	}

	private boolean create(String source) {
		boolean rc = true;

		try {
			FileService fs = (FileService) getService("fileService");
			File sourceFile = new File(source);
			fs.createDirectory(source);
		} catch (ServiceException e) {
			logEvent(this, "dbg", "FileOps.create encountered exception creating directory [" + source + "]: " + e.getMessage());
			logEvent(this, "dbg", Utility.getStackTrace(e));

			rc = false;
		}

		return rc;
	}

	// recursive delete function which does not use the ISMJ fileService.delete
	private void recursiveDelete(File name, boolean recurse) {
		// A non-recursive delete of a directory removes only the files directly inside it and
		// keeps the directory and its subdirectories. A recursive delete removes children first,
		// because a directory must be empty before it can be deleted.
		boolean rc = true;

		// If the name is a directory, then delete it only if we're doing
		// a recursive delete, since otherwise we know it contains something.
		if (name.isDirectory()) {
			File[] children = name.listFiles();

			// Iterate over the files and delete them.
			for (int i = 0; children != null && i < children.length; i++) {
				if (children[i].isDirectory()) {
					if (recurse) {
						recursiveDelete(children[i], recurse);
					}
				} else {
					removeIt(children[i]);
				}
			}
		}

		// If we're doing a recursive delete, or the supplied
		// name is not a directory, delete the file.
		if (recurse || !name.isDirectory()) {
			removeIt(name);
		}
	}

	private void removeIt(File f) {
		// A failed delete is deferred to mark2delete rather than reported to the caller.
		boolean rc = f.delete();
		if (!rc) {
			logEvent(this, "dbg", "FileOps.removeIt having trouble deleting file " + f);
			mark2delete(f);
		}
	}

	private static boolean matchesPattern(String pattern, String filename) {
		boolean matches = false;

		// Divide the pattern up by using the token...
		String beginPattern = pattern.substring(0, pattern.indexOf("*"));
		// Only the first "*" is a wildcard; anything after it, including another "*", must match
		// literally at the end. For example, "app*.log" matches "app.log" and "app1.log". Prefix
		// and suffix may overlap, so "a*a" also matches "a".
		String endPattern = pattern.substring(pattern.indexOf("*") + 1);

		if ((filename.startsWith(beginPattern) && filename.endsWith(endPattern))) {
			matches = true;
		}

		return matches;
	}

	private boolean zip(String sourceFiles, String destinationFile) {
		int BUFFER_SIZE = 2048;

		ZipOutputStream out = null;
		BufferedInputStream in = null;

		try {
			byte data[] = new byte[BUFFER_SIZE];
			// Creates a zip output stream to write to
			out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destinationFile)));

			// allow list of sources separated by ;
			StringTokenizer st = new StringTokenizer(sourceFiles, ";");

			while (st.hasMoreTokens()) {
				String source = st.nextToken();
				System.out.println("token:" + source);

				File f = new File(source);
				source = f.getAbsolutePath();

				boolean directory = false;
				List files;

				// if a directory was provided as a source it's contents must be recursed
				// to add to the zip
				if (f.isDirectory()) {
					files = FileOps.getFileListing(f);
					directory = true;
				} else {
					files = new ArrayList();
					files.add(f);
				}

				// iterate over all of the supplied files.
				Iterator filesItr = files.iterator();

				File tmpFile;
				while (filesItr.hasNext()) {
					tmpFile = (File) filesItr.next();

					// Directories get no entries of their own, so empty directories are absent
					// from the archive.
					if (!tmpFile.isDirectory()) {
						in = new BufferedInputStream(new FileInputStream(tmpFile), BUFFER_SIZE);

						String entryName = null;

						// if the caller supplied a directory then the entry name starts
						// at the source directory's name. Otherwise the file is zipped
						// under its bare file name.
						if (directory) {
							// Entry names start at the source directory's own name, using the
							// platform separator. Source /opt/x/logs and file
							// /opt/x/logs/sub/a.txt give "logs/sub/a.txt".
							entryName = tmpFile.getAbsolutePath().substring(
									source.lastIndexOf(System.getProperty("file.separator")) + 1);
						} else {
							// Single files use the bare name, so two sources with the same file
							// name produce a duplicate entry. ZipOutputStream rejects that, and
							// zip then returns false.
							entryName = tmpFile.getName();
						}

						// The entry name should provide some brief context about the location (however not the full path, ie start at
						// source)
						System.out.println("Adding: " + tmpFile.getAbsolutePath() + ", source:" + source + ", entry name:" + entryName);

						// create the entry
						out.putNextEntry(new ZipEntry(entryName));

						int count;

						while ((count = in.read(data, 0, BUFFER_SIZE)) != -1) {
							out.write(data, 0, count);
						}

						// close the inputstream.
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
			System.out.println("message:" + e.getMessage());
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ioe) {
				}
			}

			// in is set to null after a complete loop, so this only closes a stream left open by
			// an exception.
			if (in != null) {
				try {
					in.close();
				} catch (IOException ioe) {
				}
			}
		}

		return true;
	}

	/**
	 * Returns a pre-order listing that includes directories as well as files; anything that is not
	 * a regular file is descended into. The argument must be a directory.
	 */
	public static List getFileListing(File aStartingDir) {
		List result = new ArrayList();

		File[] filesAndDirs = aStartingDir.listFiles();

		List filesDirs = Arrays.asList(filesAndDirs);

		Iterator filesIter = filesDirs.iterator();

		File file = null;

		while (filesIter.hasNext()) {
			file = (File) filesIter.next();

			result.add(file); // always add, even if directory

			if (!file.isFile()) {
				// must be a directory, and recurse
				List deeperList = getFileListing(file);
				result.addAll(deeperList);
			}

		}
		return result;
	}

	public FileOps() {
		super();
	}

	public String getDestination() {
		return (destination);
	}

	public void setDestination(String s) {
		destination = s;
	}

	public String getSource() {
		return (source);
	}

	public void setSource(String s) {
		source = s;
	}

	public String getAction() {
		return (action);
	}

	public void setAction(String s) {
		action = s;
	}

	public String getRecursive() {
		return (recursive);
	}

	public void setRecursive(String s) {
		recursive = s;
	}

	public String getSuccess() {
		return (success);
	}

	public void setSuccess(String s) {
		success = s;
	}

	static Class utilityClass;

	/**
	 * Adds the Utility class and the win32ppk.jar archive to the build.
	 */
	public void build(WizardBuilderSupport support) {
		try {
			// Utility is packaged because this action's methods call Utility.getStackTrace. The
			// Class is looked up once and cached in utilityClass. Exceptions here are ignored, so
			// a failed put does not stop the build.
			support.putClass((utilityClass == null ? (utilityClass = loadClass("com.syrerio.cas.install.common.Utility")) : utilityClass)
					.getName());

			support.putArchive("win32ppk.jar", new AllArchiveFilter());
		} catch (Exception e) {
		}

	}

	/**
	* Marks a file for deletion upon reboot by adding it to the
	* PendingFileRenameOperations value in the Windows registry, falling back
	* to deleteOnExit() when that is not possible.
	**/
	private void mark2delete(File f) {
		// if it is not windows
		if (System.getProperty("os.name").toLowerCase().indexOf("windows") < 0) {
			f.deleteOnExit();
		}
		// set the pending key and value strings on the Registry
		String PENDING_KEY = "SYSTEM\\CurrentControlSet\\Control\\Session Manager";
		String PENDING_KEY_VALUE = "PendingFileRenameOperations";

		try {
			// create reference to the registry service
			Win32RegistryService registry = (Win32RegistryService) getService("win32RegistryService");
			SystemUtilService suServ = (SystemUtilService) getService("systemUtilService");

			// create file entry for the path
			String path = "\\??\\" + f.getCanonicalPath();

			// check to ensure that the value exists
			if (registry.valueExists(4, PENDING_KEY, PENDING_KEY_VALUE)) {
				// get the value
				String[] filenames = registry.getMultiStringValue(4, PENDING_KEY, PENDING_KEY_VALUE);

				// room for the new path and the empty entry that follows it
				String[] filelist = new String[filenames.length + 2];

				// extend stays true only if no existing entry contains path as a substring;
				// containment, not equality, decides.
				boolean extend = true;

				for (int i = 0; i < filenames.length; i++) {
					filelist[i] = filenames[i];

					// we must look within each existing value for the new filename
					if (filenames[i].indexOf(path) >= 0) {
						extend = false;
					}
				}

				if (extend) {
					// append the new value to line # filenames.length index
					filelist[filenames.length] = path;

					// the empty entry means the file is deleted rather than renamed
					filelist[filenames.length + 1] = "";

					// add it to the registry
					registry.setMultiStringValue(4, PENDING_KEY, PENDING_KEY_VALUE, filelist);
					logEvent(this, "dbg", "FileOps.mark2delete has marked to delete file " + f);
				}
			} else {
				logEvent(this, "dbg", "FileOps.mark2delete has detected no entry in the Windows Registry for key "
						+ PENDING_KEY_VALUE);
				// When the value does not exist yet it is not created, and deletion falls back to
				// JVM exit.
				f.deleteOnExit();
			}
		} catch (Exception e) {
			logEvent(this, "dbg", "FileOps.mark2delete having trouble marking file " + f);
			logEvent(this, "err", Utility.getStackTrace(e));
			// Any registry or service failure also falls back to deleteOnExit.
			f.deleteOnExit();
		}
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The checked exception becomes the unchecked NoClassDefFoundError, so callers need no
			// catch.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
