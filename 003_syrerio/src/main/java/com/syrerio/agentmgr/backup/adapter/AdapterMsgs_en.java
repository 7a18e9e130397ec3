/*
 * English texts for the adapter messages, chosen by ResourceBundle.getBundle when the requested
 * locale's language is en. Its key constants and texts match the suffix-free AdapterMsgs, so an
 * English request gets the same wording as the base. ListResourceBundle reads the key/text pairs
 * through getContents.
 */
package com.syrerio.agentmgr.backup.adapter;

import java.util.ListResourceBundle;

/**
 * The resource bundle of messages dedicated to the adapter component
 */
public class AdapterMsgs_en extends ListResourceBundle {
	/** The copyright*/
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM "
										   + "Tivoli Common Agent BTC (C) "
										   + "Copyright IBM Corp. 2003, 2004. All "
										   + "Rights Reserved US Government Users "
										   + "Restricted Rights - Use, duplication "
										   + "or disclosure restricted by GSA ADP "
										   + "Schedule Contract with IBM Corp.";

	/** Class name. */
	public static final String CLASS_NAME = "com.syrerio.agentmgr.backup.adapter.AdapterMsgs_en";
	/**
	 * Key strings equal their constant names and must stay identical to those of the base and
	 * other language bundles. A mismatch would make the lookup fall through to the parent bundle.
	 */
	public static final String TRANSFORMATION_ERROR = "TRANSFORMATION_ERROR";
	public static final String TRANSFORMATION_RESULT_WRITE_ERROR = "TRANSFORMATION_RESULT_WRITE_ERROR";
	public static final String BACKUP_FILE_NOT_FOUND = "BACKUP_FILE_NOT_FOUND";
	public static final String BACKUP_CONFIG_PARSE_ERROR = "BACKUP_CONFIG_PARSE_ERROR";
	public static final String SUCCESS = "SUCCESS";
	/**
	 * COPY_FILE's text uses two placeholders, {0} and {1}. The other parameterised texts here use
	 * only {0}, and the rest take no arguments.
	 */
	public static final String COPY_FILE = "COPY_FILE";
	public static final String TRANSOFORMATION_INTO = "TRANSOFORMATION_INTO";
	public static final String BACKUP_FILE_IS_WRONG_ZIP = "BACKUP_FILE_IS_WRONG_ZIP";
	public static final String BACKUP_FILE_READ_ERROR = "BACKUP_FILE_READ_ERROR";
	public static final String ADOPTATION_START = "ADOPTATION_START";

	/**
	 * Gets an array of key-value pairs
	 *
	 * @return the keys and values in array
	 *
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Returns the static {key, text} table. Because the field is static, it is set up at class
		// initialisation, before this instance method can run.
		return CONTENTS;
	}
	/** The contents in human form. */
	private static final Object[][] CONTENTS = {
	     {TRANSFORMATION_ERROR, "CTGEM0300E The backup configuration could not be transformed."}
		,{TRANSFORMATION_RESULT_WRITE_ERROR, "CTGEM0301E The system attempted to write the result of the backup adaptation, but the file {0} could not be written."}
		,{BACKUP_FILE_NOT_FOUND, "CTGEM0302E The backup pack was not found at the location {0}."}
		,{BACKUP_CONFIG_PARSE_ERROR, "CTGEM0303E The backup configuration file, which is the part of the backup pack, has wrong format and could not be parsed."}
		,{SUCCESS, "CTGEM0304I The backup pack was successfully adapted to be recovered on new container."}
		,{COPY_FILE, "CTGEM0305I Within the adaptation process, the {0} is copied into the {1} file."}
		,{TRANSOFORMATION_INTO, "CTGEM0306I The backup configuration file is transformed into {0} file."}
		,{BACKUP_FILE_IS_WRONG_ZIP, "CTGEM0307E The backup pack is not a proper zip file."}
		,{BACKUP_FILE_READ_ERROR, "CTGEM0308E The backup pack file {0} could not be read."}
		,{ADOPTATION_START, "CTGEM0309I Adopting {0} backup pack for the new installer."}
	};

}
