// Stand-in for the wizard framework (which cannot be had): the file service the beans call.
package com.installshield.wizard.service.file;

import com.installshield.wizard.service.ServiceException;

public interface FileService {
	boolean isDirectory(String path) throws ServiceException;

	boolean isFile(String path) throws ServiceException;

	boolean fileExists(String path) throws ServiceException;

	void createDirectory(String path) throws ServiceException;

	void copyDirectory(String source, String destination, boolean recursive, boolean overwrite) throws ServiceException;

	void copyFile(String source, String destination, boolean overwrite) throws ServiceException;

	void createAsciiFile(String file, String[] lines) throws ServiceException;

	void appendToAsciiFile(String file, String[] lines) throws ServiceException;

	String[] getPartitionNames() throws ServiceException;

	/** the partition, of names, that holds path */
	String getPartitionName(String path, String[] names) throws ServiceException;

	long getPartitionFreeSpace(String partition) throws ServiceException;

	long getFileSize(String path) throws ServiceException;
}
