// Stand-in for the wizard framework (which cannot be had): the file service on this machine's
// file system.
package com.installshield.wizard.service.file;

import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalFileService implements FileService {
	public boolean isDirectory(String path) {
		return new File(path).isDirectory();
	}

	public boolean isFile(String path) {
		return new File(path).isFile();
	}

	public boolean fileExists(String path) {
		return new File(path).exists();
	}

	public void createDirectory(String path) throws ServiceException {
		File dir = new File(path);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new ServiceException("Cannot create directory " + path);
		}
	}

	public void copyDirectory(String source, String destination, boolean recursive, boolean overwrite) throws ServiceException {
		createDirectory(destination);
		File[] children = new File(source).listFiles();
		if (children == null) {
			throw new ServiceException("Cannot read directory " + source);
		}
		for (File child : children) {
			String target = new File(destination, child.getName()).getPath();
			if (child.isDirectory()) {
				if (recursive) copyDirectory(child.getPath(), target, true, overwrite);
			} else {
				copyFile(child.getPath(), target, overwrite);
			}
		}
	}

	public void copyFile(String source, String destination, boolean overwrite) throws ServiceException {
		try {
			Path target = new File(destination).toPath();
			if (!overwrite && Files.exists(target)) return;
			if (target.getParent() != null) Files.createDirectories(target.getParent());
			Files.copy(new File(source).toPath(), target, StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new ServiceException("Cannot copy " + source + " to " + destination, e);
		}
	}

	public void createAsciiFile(String file, String[] lines) throws ServiceException {
		write(file, lines, StandardOpenOption.TRUNCATE_EXISTING);
	}

	public void appendToAsciiFile(String file, String[] lines) throws ServiceException {
		write(file, lines, StandardOpenOption.APPEND);
	}

	/** the mount points of this machine's file systems */
	public String[] getPartitionNames() throws ServiceException {
		List<String> names = new ArrayList<String>();
		for (FileStore store : FileSystems.getDefault().getFileStores()) {
			String text = store.toString();
			names.add(text.substring(0, text.lastIndexOf(" (")));
		}
		return names.toArray(new String[0]);
	}

	/** the longest name that the path lies below */
	public String getPartitionName(String path, String[] names) {
		Path target = new File(path).getAbsoluteFile().toPath();
		String best = null;
		for (String name : names) {
			if (target.startsWith(name) && (best == null || name.length() > best.length())) best = name;
		}
		return best;
	}

	public long getPartitionFreeSpace(String partition) throws ServiceException {
		if (partition == null || !new File(partition).exists()) throw new ServiceException("No partition " + partition);
		return new File(partition).getUsableSpace();
	}

	public long getFileSize(String path) throws ServiceException {
		if (!new File(path).isFile()) throw new ServiceException("No file " + path);
		return new File(path).length();
	}

	private void write(String file, String[] lines, StandardOpenOption mode) throws ServiceException {
		try {
			Path path = new File(file).toPath();
			if (path.getParent() != null) Files.createDirectories(path.getParent());
			Files.write(path, Arrays.asList(lines), StandardOpenOption.CREATE, StandardOpenOption.WRITE, mode);
		} catch (IOException e) {
			throw new ServiceException("Cannot write " + file, e);
		}
	}
}
