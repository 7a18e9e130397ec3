// Stand-in for the wizard framework (which cannot be had): the Windows registry service the
// beans call.
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.ServiceException;

/**
 * Declares just seven registry calls, fewer than the framework's own registry service offers.
 */
public interface Win32RegistryService {
	boolean keyExists(int root, String key) throws ServiceException;

	void createKey(int root, String parent, String key) throws ServiceException;

	void deleteKey(int root, String parent, String key, boolean recursive) throws ServiceException;

	void setStringValue(int root, String key, String name, boolean expand, String value) throws ServiceException;

	boolean valueExists(int root, String key, String name) throws ServiceException;

	String[] getMultiStringValue(int root, String key, String name) throws ServiceException;

	void setMultiStringValue(int root, String key, String name, String[] value) throws ServiceException;
}
