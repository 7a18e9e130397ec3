package com.syrerio.cas.install.common;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Wizard action that reads one property from a file into propertyValue. success stays "nothing"
 * until execute returns.
 */
public class PropertyEntry extends WizardAction {

	private static final java.lang.String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n(C)Copyright IBM Corporation 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private String propertyFileName;
	private String propertyName;
	private String propertyValue;
	private boolean forceReadingRawValue;
	private String success;

	public PropertyEntry() {
		super();
		success = "nothing";
	}

	/**
	 * Reads the configured property from the property file into propertyValue.
	 * 
	 * @param evt
	 *            com.installshield.wizard.WizardBeanEvent
	 */
	public void execute(WizardBeanEvent evt) {
		// Overwrites propertyFileName with the resolved path, so a second execute resolves the
		// already-resolved value again.
		propertyFileName = resolveString("$N(" + propertyFileName + ")");

		if (forceReadingRawValue) {
			propertyValue = getRawPropertyValue(propertyFileName, propertyName);
		} else {
			propertyValue = Utility.getPropValue(propertyFileName, propertyName);
		}
		
		logEvent(this, "dbg", "property name " + propertyName + " at file " + propertyFileName + " exists ");
		// Set whenever execute returns, including when the value is null.
		success = "true";
	}

	/**
	 * Returns the propertyFileName.
	 * 
	 * @return String
	 */
	public String getPropertyFileName() {
		return propertyFileName;
	}

	/**
	 * Sets the propertyFileName.
	 * 
	 * @param propertyFileName
	 *            The propertyFileName to set
	 */
	public void setPropertyFileName(String propertyFileName) {
		this.propertyFileName = propertyFileName;
	}

	/**
	 * Returns the propertyName to test.
	 * 
	 * @return String
	 */
	public String getPropertyName() {
		return propertyName;
	}

	/**
	 * Sets the propertyName to test.
	 * 
	 * @param propertyName
	 *            The propertyName to set
	 */
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	/**
	 * Returns the propertyValue to test.
	 * 
	 * @return String
	 */
	public String getPropertyValue() {
		return propertyValue;
	}

	/**
	 * Sets the propertyValue to test.
	 * 
	 * @param propertyValue
	 *            The propertyValue to set
	 */
	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}

	/**
	 * Returns the success.
	 * 
	 * @return String
	 */
	public String getSuccess() {
		return success;
	}

	/**
	 * Sets the success.
	 * 
	 * @param success
	 *            The success to set
	 */
	public void setSuccess(String success) {
		this.success = success;
	}

	/**
	 * Adds the Utility class to the build.
	 * 
	 * @param support
	 *            com.installshield.wizard.WizardBuilderSupport
	 */
	public void build(WizardBuilderSupport support) {
		try {
			// Utility must be packed for execute to call it at run time. Build failures are
			// ignored, but a NoClassDefFoundError from classForName is not an Exception and still
			// escapes.
			support.putClass(classForName("com.syrerio.cas.install.common.Utility").getName());
		} catch (Exception ex) {
		}
	}

	/**
	 * Reads the raw, unescaped value of a key from a property file. The last
	 * line starting with the key wins.
	 * 
	 * @param propFilename
	 *            the absolute file path to the property file.
	 * @param key
	 *            property name
	 * @return property value, or null if not found
	 */
	public static String getRawPropertyValue(String propFilename, String key) {
		String value = null;
		BufferedReader reader = null;
		
		try {	
				reader = new BufferedReader(new FileReader(propFilename));
				String buffer;
	
				// Every matching line overwrites value, so the last match wins.
				while ((buffer = reader.readLine()) != null) {
		
					// Trimming lets a key indented with whitespace still match.
					buffer = buffer.trim();
		
					// The key must be followed by "=", so "pathOld=x" does not match the key "path".
					if (buffer.startsWith(key) && buffer.substring(key.length()).trim().startsWith("=")) {
		
						int beginIndex = buffer.indexOf("=");
						// Takes the text after the first "=" and trims it. Example: "  a.b = x=y "
						// becomes "a.b = x=y"; "=" is at index 4, so the value is "x=y".
						value = buffer.substring(beginIndex+1);
		
						if (value != null) {
							value = value.trim();
						}
					}
				}
		} catch (FileNotFoundException fnfe) {
			// A missing or unreadable file is only printed, and the method returns null.
			fnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			// Closed in finally so the file is released even when reading fails.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ioex) {
				}
			}
		}

		return value;
	}

	/**
	 * getRawPropertyValue's parameter switch.
	 * 
	 * @return boolean
	 */
	public boolean isForceReadingRawValue() {
		return forceReadingRawValue;
	}

	/**
	 * Sets whether execute reads the raw value from the file instead of using
	 * Utility.getPropValue.
	 * 
	 * @param forceReadingRawValue
	 *            boolean
	 */
	public void setForceReadingRawValue(boolean forceReadingRawValue) {
		this.forceReadingRawValue = forceReadingRawValue;
	}

	/**
	 * Returns a Class that corresponds to the class or interface with the
	 * specified name.
	 * 
	 * @param className
	 *            the name of the class to load
	 * @return the Class object of the class or interface with the specified
	 *         name
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfex) {
			throw new NoClassDefFoundError(cnfex.getMessage());
		}
	}
}
