// Stand-in for the wizard framework (which cannot be had): the Windows registry as a plain
// in-memory map of "root\key" to its values.
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.ServiceException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps keys in a TreeMap in memory, named by root number and backslash path, instead of reaching
 * the Windows registry as the framework's service does, so nothing outlives the process.
 */
public class Win32RegistryServiceImpl implements Win32RegistryService {
	private final Map<String, Map<String, Object>> keys = new TreeMap<String, Map<String, Object>>();

	private static String path(int root, String key) {
		return root + "\\" + key;
	}

	private Map<String, Object> values(int root, String key) throws ServiceException {
		Map<String, Object> values = keys.get(path(root, key));
		if (values == null) throw new ServiceException("No registry key " + key);
		return values;
	}

	public synchronized boolean keyExists(int root, String key) {
		return keys.containsKey(path(root, key));
	}

	public synchronized void createKey(int root, String parent, String key) {
		String full = parent.length() == 0 ? key : parent + "\\" + key;
		if (!keys.containsKey(path(root, full))) keys.put(path(root, full), new HashMap<String, Object>());
	}

	public synchronized void deleteKey(int root, String parent, String key, boolean recursive) throws ServiceException {
		String full = path(root, parent.length() == 0 ? key : parent + "\\" + key);
		boolean hasChildren = false;
		for (Iterator<String> it = keys.keySet().iterator(); it.hasNext();) {
			if (it.next().startsWith(full + "\\")) {
				hasChildren = true;
				if (recursive) it.remove();
			}
		}
		if (hasChildren && !recursive) throw new ServiceException("Registry key " + full + " has subkeys");
		if (keys.remove(full) == null) throw new ServiceException("No registry key " + full);
	}

	/**
	 * The expand flag is ignored here, so an expandable string is stored the same as a plain one.
	 */
	public synchronized void setStringValue(int root, String key, String name, boolean expand, String value) throws ServiceException {
		values(root, key).put(name, value);
	}

	public synchronized boolean valueExists(int root, String key, String name) {
		return keyExists(root, key) && keys.get(path(root, key)).containsKey(name);
	}

	public synchronized String[] getMultiStringValue(int root, String key, String name) throws ServiceException {
		Object value = values(root, key).get(name);
		if (!(value instanceof String[])) throw new ServiceException("No multi-string value " + name);
		return (String[])value;
	}

	public synchronized void setMultiStringValue(int root, String key, String name, String[] value) throws ServiceException {
		values(root, key).put(name, value.clone());
	}

	/** the value of name under key, to read back what was set; null when absent */
	public synchronized Object getValue(int root, String key, String name) {
		Map<String, Object> values = keys.get(path(root, key));
		return values == null ? null : values.get(name);
	}
}
