/*
 * German texts for the adapter messages, selected by ResourceBundle.getBundle for a locale whose
 * language is de. The key constants mirror AdapterMsgs and the other variants. getContents exposes
 * the key/text table to ListResourceBundle, and any key missing here resolves through the parent
 * base bundle.
 */
package com.syrerio.agentmgr.backup.adapter;

import java.util.ListResourceBundle;

/**
 * The resource bundle of messages dedicated to the adapter component
 */
public class AdapterMsgs_de extends ListResourceBundle {
	/** The copyright*/
	public static final String COPYRIGHT = "Lizenziertes Material - Eigentum der IBM "
										   + "Tivoli Common Agent BTC (C) "
										   + "Copyright IBM Corp. 2003, 2006. Alle "
										   + "Rechte vorbehalten.";

	/** Class name. */
	public static final String CLASS_NAME = "com.syrerio.agentmgr.backup.adapter.AdapterMsgs_de";
	/**
	 * Keys are plain strings equal to their constant names. They are kept identical across all
	 * variants, because the bundle lookup matches on the string, not on the constant.
	 */
	public static final String TRANSFORMATION_ERROR = "TRANSFORMATION_ERROR";
	public static final String TRANSFORMATION_RESULT_WRITE_ERROR = "TRANSFORMATION_RESULT_WRITE_ERROR";
	public static final String BACKUP_FILE_NOT_FOUND = "BACKUP_FILE_NOT_FOUND";
	public static final String BACKUP_CONFIG_PARSE_ERROR = "BACKUP_CONFIG_PARSE_ERROR";
	public static final String SUCCESS = "SUCCESS";
	/**
	 * The German text keeps both placeholders, {0} for the source and {1} for the target file, in
	 * the same order as the base text, so one argument array formats correctly in any language.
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
		// CONTENTS is static and initialised before any instance exists, so this never returns
		// null even though the field is declared after the method. Each row pairs a key with its
		// German text.
		return CONTENTS;
	}

	/** The contents in human form. */
	private static final Object[][] CONTENTS = {
	     {TRANSFORMATION_ERROR,"CTGEM0300E Die Sicherungskonfiguration konnte nicht umgewandelt werden."}
		,{TRANSFORMATION_RESULT_WRITE_ERROR,"CTGEM0301E Das System hat versucht, das Ergebnis der Sicherungsanpassung zu schreiben, aber die Datei {0} konnte nicht geschrieben werden." }
		,{BACKUP_FILE_NOT_FOUND,"CTGEM0302E Das Sicherungspaket wurde nicht an der Speicherposition {0} gefunden."}
		,{BACKUP_CONFIG_PARSE_ERROR,"CTGEM0303E Die Sicherungskonfigurationsdatei, die ein Teil des Sicherungspakets ist, hat ein falsches Format und konnte nicht syntaktisch analysiert werden."}
		,{SUCCESS,"CTGEM0304I Das Sicherungspaket wurde erfolgreich für die Wiederherstellung in einem neuen Container angepasst."}
		,{COPY_FILE,"CTGEM0305I Im Laufe des Anpassungsprozesses wird die Datei {0} in die Datei {1} kopiert."}
		,{TRANSOFORMATION_INTO,"CTGEM0306I Die Sicherungskonfigurationsdatei wird in die Datei {0} umgewandelt."}
		,{BACKUP_FILE_IS_WRONG_ZIP,"CTGEM0307E Das Sicherungspaket ist keine ordnungsgemäß komprimierte Datei."}
		,{BACKUP_FILE_READ_ERROR,"CTGEM0308E Die Sicherungspaketdatei {0} konnte nicht gelesen werden."}
		,{ADOPTATION_START,"CTGEM0309I Das Sicherungspaket {0} wird für das neue Installationsprogramm übernommen."}
	};

}
