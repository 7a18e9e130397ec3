/*
 * Czech texts for the adapter messages. ResourceBundle.getBundle picks this class for a locale
 * whose language is cs, with AdapterMsgs as its parent. Its keys and the message code at the start
 * of each text match the base bundle, so the same key yields the same coded message in either
 * language.
 */
package com.syrerio.agentmgr.backup.adapter;

import java.util.ListResourceBundle;

/**
 * The resource bundle of messages dedicated to the adapter component
 */
public class AdapterMsgs_cs extends ListResourceBundle {
	/** The copyright*/
	public static final String COPYRIGHT = "Licencované materiály - Vlastnictví IBM Tivoli Common "
			+ "Agent BTC (C) Copyright IBM Corp. 2003, 2004. Všechna práva vyhrazena "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";

	/** Class name. */
	public static final String CLASS_NAME = "com.syrerio.agentmgr.backup.adapter.AdapterMsgs_cs";
	/**
	 * The key strings must equal those in AdapterMsgs exactly. If one differs, a lookup for the
	 * base key finds no Czech text and falls back to the parent's English text.
	 */
	public static final String TRANSFORMATION_ERROR = "TRANSFORMATION_ERROR";
	public static final String TRANSFORMATION_RESULT_WRITE_ERROR = "TRANSFORMATION_RESULT_WRITE_ERROR";
	public static final String BACKUP_FILE_NOT_FOUND = "BACKUP_FILE_NOT_FOUND";
	public static final String BACKUP_CONFIG_PARSE_ERROR = "BACKUP_CONFIG_PARSE_ERROR";
	public static final String SUCCESS = "SUCCESS";
	/**
	 * In the Czech text, {0} and {1} keep the same argument order as the base bundle, so callers
	 * pass the arguments the same way for every locale.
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
		// Returns the static table built at class load. ListResourceBundle reads it to answer
		// getString and getKeys for this locale.
		return CONTENTS;
	}

	/** The contents in human form. */
	private static final Object[][] CONTENTS = {
	     {TRANSFORMATION_ERROR, "CTGEM0300E Záloha konfigurace nebyla transformovaná."}
		,{TRANSFORMATION_RESULT_WRITE_ERROR, "CTGEM0301E Systém se pokusil zapsat výsledek úpravy zálohy, ale soubor {0} nebyl zapsán." }
		,{BACKUP_FILE_NOT_FOUND, "CTGEM0302E Balík zálohy nebyl nalezen na místě {0}."}
		,{BACKUP_CONFIG_PARSE_ERROR, "CTGEM0303E Soubor zálohy konfigurace, který je součástí balíku zálohy, má chybný formát a nemohl být analyzován."}
		,{SUCCESS, "CTGEM0304I Balík zálohy byl úspěšně upraven pro obnovu v novém kontejneru."}
		,{COPY_FILE, "CTGEM0305I Během adaptačního procesu je soubor {0} nakopírován do souboru {1}."}
		,{TRANSOFORMATION_INTO, "CTGEM0306I Soubor zálohy konfigurace je transformován do souboru {0} ."}
		,{BACKUP_FILE_IS_WRONG_ZIP, "CTGEM0307E Balík zálohy není běžný soubor zip."}
		,{BACKUP_FILE_READ_ERROR, "CTGEM0308E Soubor balíku zálohy {0} nemohl být načten."}
		,{ADOPTATION_START, "CTGEM0309I Převzetí {0} balíku zálohy pro nový instalační program."}
		};

}
