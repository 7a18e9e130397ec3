package com.syrerio.cas.install.common;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;
import com.syrerio.agentmgr.util.security.DESEncrypter;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.util.Properties;

/**
 * Static helpers of the installer beans; every bean passes itself as caller, so the helpers log
 * and find other beans through it.
 */
public class Utility {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" + "(C)Copyright Example Vendor 2004.\n"
			+ "All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication \n"
			+ "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/** Characters a password may not hold: they break the command lines and scripts it is passed to. */
	private static final String UNSUPPORTED_PASSWORD_CHARS = " \"'`\\$%&|;<>^!(),";

	/** Characters, besides letters and digits, that a context root may hold. */
	private static final String CONTEXT_ROOT_CHARS = "/-_.";

	/** Characters a directory name may not hold. */
	private static final String INVALID_DIRECTORY_CHARS = "<>\"|?*";

	public static String getStackTrace(Throwable t) {
		StringWriter trace = new StringWriter();
		t.printStackTrace(new PrintWriter(trace));
		return trace.toString();
	}

	public static void setBeanValue(String beanId, String property, String value, WizardAction caller) {
		setBeanValue(beanId, property, value, caller, true);
	}

	/**
	 * Calls set + property (first letter upper-cased) with the value on the bean beanId; the value
	 * is logged only when log is true.
	 */
	public static void setBeanValue(String beanId, String property, String value, WizardAction caller, boolean log) {
		String setter = "set" + property.substring(0, 1).toUpperCase() + property.substring(1);
		try {
			Object bean = caller.getWizardTree().findWizardBean(beanId);
			if (bean == null) {
				caller.logEvent(caller, "err", "Utility.setBeanValue cannot find bean " + beanId);
				return;
			}
			bean.getClass().getMethod(setter, new Class[] {String.class}).invoke(bean, new Object[] {value});
			caller.logEvent(caller, "dbg", "Utility.setBeanValue " + beanId + "." + setter + "(" + (log ? value : "********") + ")");
		} catch (Exception e) {
			caller.logEvent(caller, "err", "Utility.setBeanValue cannot call " + beanId + "." + setter + ": " + e);
		}
	}

	/** The value of key in a properties file; null when the key or the file is missing. */
	public static String getPropValue(String file, String key) {
		Properties props = new Properties();
		try {
			InputStream in = new FileInputStream(file);
			try {
				props.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
		return props.getProperty(key);
	}

	/** Writes or replaces key in a properties file, creating the file if needed. */
	public static boolean setPropValue(String file, String key, String value) {
		Properties props = new UnescapedProperties();
		try {
			if (new File(file).exists()) {
				// Read as UnescapedProperties writes: the platform charset, backslashes as they are
				StringBuffer text = new StringBuffer();
				BufferedReader reader = new BufferedReader(new FileReader(file));
				try {
					String line;
					while ((line = reader.readLine()) != null) {
						text.append(line.replace("\\", "\\\\")).append('\n');
					}
				} finally {
					reader.close();
				}
				props.load(new StringReader(text.toString()));
			}
			props.setProperty(key, value);
			FileOutputStream out = new FileOutputStream(file);
			try {
				props.store(out, null);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The rest of the first line that starts with keyWithEquals (for example "set WAS_HOME="),
	 * trimmed; null when no line does or the file cannot be read.
	 */
	public static String extractValueFromFile(String file, String keyWithEquals) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.startsWith(keyWithEquals)) {
						return line.substring(keyWithEquals.length()).trim();
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
		}
		return null;
	}

	public static String encrypt(String text, WizardAction caller) throws Exception {
		return DESEncrypter.encrypt(text);
	}

	public static String decrypt(String text, WizardAction caller) throws Exception {
		return DESEncrypter.decrypt(text);
	}

	/**
	 * Runs the command (program and arguments) and returns its exit code, output and error (both
	 * trimmed, null when blank); a command that cannot be run is not a success.
	 */
	public static CommandReturnBundle executeCommand(String[] command) {
		CommandReturnBundle crb = new CommandReturnBundle();
		try {
			final Process process = Runtime.getRuntime().exec(command);
			final ByteArrayOutputStream err = new ByteArrayOutputStream();
			Thread errReader = new Thread() {
				public void run() {
					try {
						copy(process.getErrorStream(), err);
					} catch (IOException e) {
					}
				}
			};
			errReader.start();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(process.getInputStream(), out);
			errReader.join();
			crb.setErrorCode(process.waitFor());
			crb.commandStdOut = blankToNull(out.toString());
			crb.commandStdErr = blankToNull(err.toString());
			crb.logMessages.add("Utility.executeCommand returned " + crb.getErrorCode());
		} catch (Throwable t) {
			crb.setErrorCode(-1);
			crb.logMessages.add("Utility.executeCommand cannot run the command: " + t);
		}
		return crb;
	}

	private static void copy(InputStream in, ByteArrayOutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}

	private static String blankToNull(String s) {
		return s.trim().length() == 0 ? null : s.trim();
	}

	/** Sets the value of the field fieldName of the user input panel panelId. */
	public static void setUserInputPanelField(String panelId, String fieldName, String value, WizardAction caller) {
		Object panel = caller.getWizardTree().findWizardBean(panelId);
		if (!(panel instanceof UserInputPanel)) {
			caller.logEvent(caller, "err", "Utility.setUserInputPanelField cannot find panel " + panelId);
			return;
		}
		UserInputField[] fields = ((UserInputPanel)panel).getFields();
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].getName().equals(fieldName)) {
				fields[i].setValue(value);
				return;
			}
		}
		caller.logEvent(caller, "err", "Utility.setUserInputPanelField cannot find field " + fieldName + " on panel " + panelId);
	}

	/** "silent" when the wizard runs without a user interface, else "gui". */
	public static String determineMode(WizardBeanEvent event) {
		return event.getWizard().getUI() == null ? "silent" : "gui";
	}

	/** null when the context root is valid, else the characters it may not hold. */
	public static String validateContextRoot(String contextRoot) {
		StringBuffer bad = new StringBuffer();
		for (int i = 0; contextRoot != null && i < contextRoot.length(); i++) {
			char c = contextRoot.charAt(i);
			boolean allowed = (c < 128 && Character.isLetterOrDigit(c)) || CONTEXT_ROOT_CHARS.indexOf(c) >= 0;
			if (!allowed && bad.indexOf(String.valueOf(c)) < 0) bad.append(c);
		}
		return bad.length() == 0 ? null : bad.toString();
	}

	/** null when the password holds only supported characters, else the unsupported ones. */
	public static String checkForUnsupportedPasswordChars(String password) {
		StringBuffer bad = new StringBuffer();
		for (int i = 0; password != null && i < password.length(); i++) {
			char c = password.charAt(i);
			boolean unsupported = c < 33 || c > 126 || UNSUPPORTED_PASSWORD_CHARS.indexOf(c) >= 0;
			if (unsupported && bad.indexOf(String.valueOf(c)) < 0) bad.append(c);
		}
		return bad.length() == 0 ? null : bad.toString();
	}

	/**
	 * A directory name is valid when it is an absolute path without the characters a directory
	 * may not hold, and no regular file stands at it.
	 */
	public static boolean validateDirectoryName(String dir, FileService fs, WizardAction caller) throws Exception {
		String reason = null;
		if (dir == null || dir.trim().length() == 0) {
			reason = "it is empty";
		} else if (!new File(dir).isAbsolute()) {
			reason = "it is not an absolute path";
		} else {
			for (int i = 0; i < dir.length() && reason == null; i++) {
				if (INVALID_DIRECTORY_CHARS.indexOf(dir.charAt(i)) >= 0 || dir.charAt(i) < 32) {
					reason = "it holds the character '" + dir.charAt(i) + "'";
				}
			}
			if (reason == null && fs.isFile(dir)) {
				reason = "a file stands at it";
			}
		}
		if (reason != null) {
			caller.logEvent(caller, "dbg", "Utility.validateDirectoryName: " + dir + " is not valid: " + reason);
		}
		return reason == null;
	}

	/** A port is a number from 1 to 65535. */
	public static boolean isValidPort(String port) {
		if (port == null || !port.trim().matches("[0-9]{1,5}")) return false;
		int number = Integer.parseInt(port.trim());
		return number >= 1 && number <= 65535;
	}

	/** true when a server can listen on the local port now */
	public static boolean isPortAvailable(int port) {
		try {
			ServerSocket socket = new ServerSocket(port);
			socket.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** true for a dotted IPv4 address such as 192.0.2.7, false for a host name */
	public static boolean isIpAddress(String host) {
		if (host == null || !host.trim().matches("[0-9]{1,3}(\\.[0-9]{1,3}){3}")) return false;
		String[] parts = host.trim().split("\\.");
		for (int i = 0; i < parts.length; i++) {
			if (Integer.parseInt(parts[i]) > 255) return false;
		}
		return true;
	}
}
