/*
 * Provides Hungarian texts for the same backup-adaptation message keys as the other AdapterMsgs
 * locale bundles, for ResourceBundle.getBundle to choose by the _hu suffix. Callers look texts up
 * by the key constants' string values, and ListResourceBundle reads the key and text pairs from
 * the array that getContents returns.
 */
package com.syrerio.agentmgr.backup.adapter;

import java.util.ListResourceBundle;

public class AdapterMsgs_hu extends ListResourceBundle {

	/**
	 * Not a bundle entry; getString cannot reach it because only rows of CONTENTS are loaded.
	 */
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM "
		+ "Tivoli Common Agent BTC (C) Copyright IBM Corp. 2003, 2004. "
		+ "All Rights Reserved US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
		+ "Contract with IBM Corp.";

	/**
	 * Must equal this class's own fully qualified name; as a literal it does not change when the
	 * class is renamed.
	 */
	public final static String CLASS_NAME = "com.syrerio.agentmgr.backup.adapter.AdapterMsgs_hu";
	
	/**
	 * Key for message Transformation could not be made as the result
	 * of this particular backup is not understood by the application. 
	 */
	public static final String TRANSFORMATION_ERROR =
			"TRANSFORMATION_ERROR";
	
	/**
	 * Key for message Could not write result of transformation to file.
	 */
	public static final String TRANSFORMATION_RESULT_WRITE_ERROR =
			"TRANSFORMATION_RESULT_WRITE_ERROR";
	
	/**
	 * File not found.
	 */
	public static final String BACKUP_FILE_NOT_FOUND =
			"BACKUP_FILE_NOT_FOUND";
	
	/**
	 * Parse error.
	 */
	public static final String BACKUP_CONFIG_PARSE_ERROR =
			"BACKUP_CONFIG_PARSE_ERROR";
	
	/**
	 * Success
	 */
	public static final String SUCCESS =
			"SUCCESS";
	
	/**
	 * Copy file
	 */
	public static final String COPY_FILE =
			"COPY_FILE";
	
	/**
	 * Transformation into
	 */
	public static final String TRANSOFORMATION_INTO =
			"TRANSOFORMATION_INTO";
	
	/**
	 * Corrupt
	 */
	public static final String BACKUP_FILE_IS_WRONG_ZIP =
			"BACKUP_FILE_IS_WRONG_ZIP";
	
	/**
	 * This key and ADOPTATION_START each expect one argument, shown as {0} in their texts; under
	 * java.text.MessageFormat a missing argument leaves the literal {0} in the output.
	 */
	public static final String BACKUP_FILE_READ_ERROR =
			"BACKUP_FILE_READ_ERROR";
	
	public static final String ADOPTATION_START =
			"ADOPTATION_START";
	
    /**
     * List of contents.
     */
    private static final Object[][] CONTENTS = {
		{TRANSFORMATION_ERROR, "CTGEM0300E Nem lehet átalakítani a mentési konfigurációt."},
		{TRANSFORMATION_RESULT_WRITE_ERROR, "CTGEM0301E A rendszer megkísérelte "
				+ "kiírni a mentés adaptációjának eredményét, de a(z) {0} fájl nem írható."},
		{BACKUP_FILE_NOT_FOUND, "CTGEM0302E A mentési csomag nem található a(z) {0} helyen."},
		{BACKUP_CONFIG_PARSE_ERROR, "CTGEM0303E A mentési csomag részét képező mentési konfigurációs fájl formátuma helytelen, ezért nem lehet értelmezni."},
		{SUCCESS, "CTGEM0304I A mentési csomag sikeresen adaptálva lett új tárolókénti helyreállítás céljára."},
		{COPY_FILE, "CTGEM0305I Az adaptációs folyamat során a(z) {0} át lesz másolva a(z) {1} fájlba."},
		{TRANSOFORMATION_INTO, "CTGEM0306I A mentési konfigurációs fájl a(z) {0} fájlba kerül átalakításra."},
		{BACKUP_FILE_IS_WRONG_ZIP, "CTGEM0307E A mentési csomag nem megfelelő ZIP fájl."},
		{BACKUP_FILE_READ_ERROR, "CTGEM0308E A(z) {0} mentési csomag fájl nem olvasható."},
		{ADOPTATION_START, "CTGEM0309I A(z) {0} mentési csomag adaptálása az új telepítőhöz."},
  };

    /**
     * None of these texts contains an apostrophe, so none needed doubling for MessageFormat; a
     * translation that adds one must write it as two. The same static array is returned on each
     * call.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
}
