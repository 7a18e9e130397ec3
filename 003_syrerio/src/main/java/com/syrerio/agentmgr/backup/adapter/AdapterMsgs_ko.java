/*
 * Provides Korean texts for the backup-adaptation message keys as a ListResourceBundle, chosen by
 * ResourceBundle.getBundle through the _ko suffix. Every text is written as Unicode escape
 * sequences, which the compiler turns into characters before parsing, so the strings come out the
 * same under any source encoding. Keys are the constants' string values shared with the other
 * locale bundles, and getContents hands the array of key and text pairs to the base class.
 */
package com.syrerio.agentmgr.backup.adapter;

import java.util.ListResourceBundle;

public class AdapterMsgs_ko extends ListResourceBundle {

	/**
	 * Not part of the bundle: only rows of CONTENTS are loaded, so getString cannot return this
	 * text.
	 */
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM "
		+ "Tivoli Common Agent BTC (C) Copyright IBM Corp. 2003, 2004. "
		+ "All Rights Reserved US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
		+ "Contract with IBM Corp.";

	/**
	 * Literal fully qualified class name; it does not follow a rename and must be edited by hand.
	 */
	public final static String CLASS_NAME = "com.syrerio.agentmgr.backup.adapter.AdapterMsgs_ko";
	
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
	
	public static final String BACKUP_FILE_READ_ERROR =
			"BACKUP_FILE_READ_ERROR";
	
	/**
	 * Each key's value equals its constant name, and the rows of CONTENTS refer to the constants,
	 * so key and row cannot drift apart within this file; across files the keys match only while
	 * their string values stay identical.
	 */
	public static final String ADOPTATION_START =
			"ADOPTATION_START";
	
    /**
     * List of contents.
     */
    private static final Object[][] CONTENTS = {
		{TRANSFORMATION_ERROR, "CTGEM0300E \ubc31\uc5c5 \uad6c\uc131\uc744 \ubcc0\ud658\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4."},
		{TRANSFORMATION_RESULT_WRITE_ERROR, "CTGEM0301E \uc2dc\uc2a4\ud15c\uc774 \ubc31\uc5c5 \uc801\uc751 \uacb0\uacfc\ub97c \uc791\uc131\ud558\ub824\uace0 \uc2dc\ub3c4\ud588\uc9c0\ub9cc {0} \ud30c\uc77c\uc744 \uc791\uc131\ud560 \uc218 \uc5c6\uc5c8\uc2b5\ub2c8\ub2e4."},
		{BACKUP_FILE_NOT_FOUND, "CTGEM0302E \ubc31\uc5c5 \ud329\uc744 {0} \uc704\uce58\uc5d0\uc11c \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4."},
		{BACKUP_CONFIG_PARSE_ERROR, "CTGEM0303E \ubc31\uc5c5 \ud329\uc758 \ud30c\ud2b8\uc778 \ubc31\uc5c5 \uad6c\uc131 \ud30c\uc77c\uc5d0 \uc798\ubabb\ub41c \ud615\uc2dd\uc774 \uc788\uc73c\uba70 \uad6c\ubb38 \ubd84\uc11d\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4."},
		{SUCCESS, "CTGEM0304I \ubc31\uc5c5 \ud329\uc774 \uc0c8 \ucee8\ud14c\uc774\ub108\uc5d0\uc11c \ubcf5\uad6c\ub418\ub3c4\ub85d \uc131\uacf5\uc801\uc73c\ub85c \uc801\uc6a9\ub418\uc5c8\uc2b5\ub2c8\ub2e4."},
		{COPY_FILE, "CTGEM0305I \uc801\uc751 \ud504\ub85c\uc138\uc2a4\uc5d0\uc11c, {0} \ud30c\uc77c\uc774 {1} \ud30c\uc77c\uc5d0 \ubcf5\uc0ac\ub418\uc5c8\uc2b5\ub2c8\ub2e4."},
		{TRANSOFORMATION_INTO, "CTGEM0306I \ubc31\uc5c5 \uad6c\uc131 \ud30c\uc77c\uc774 {0} \ud30c\uc77c\ub85c \ubcc0\ud658\ub418\uc5c8\uc2b5\ub2c8\ub2e4."},
		{BACKUP_FILE_IS_WRONG_ZIP, "CTGEM0307E \ubc31\uc5c5 \ud329\uc774 \uc801\uc808\ud55c zip \ud30c\uc77c\uc774 \uc544\ub2d9\ub2c8\ub2e4."},
		{BACKUP_FILE_READ_ERROR, "CTGEM0308E {0} \ubc31\uc5c5 \ud329 \ud30c\uc77c\uc744 \uc77d\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4."},
		{ADOPTATION_START, "CTGEM0309I \uc0c8 \uc124\uce58 \ud504\ub85c\uadf8\ub7a8\uc744 \uc704\ud55c {0} \ubc31\uc5c5 \ud329 \ucc44\ud0dd."},
  };

    /**
     * Escaped text can hide a damaged placeholder, so after editing a row check that {0} and {1}
     * are still written as plain braces. Returns the shared static array, not a copy;
     * ListResourceBundle throws NullPointerException if any key or text in it is null.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
}
