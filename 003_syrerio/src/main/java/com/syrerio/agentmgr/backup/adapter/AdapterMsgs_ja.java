/*
 * Supplies Japanese texts for the backup-adaptation message keys as a ListResourceBundle, picked
 * by ResourceBundle.getBundle through the _ja suffix. Keys are the constants' string values shared
 * with the other locale bundles, and getContents passes the key and text array to the base class.
 */
package com.syrerio.agentmgr.backup.adapter;

import java.util.ListResourceBundle;

public class AdapterMsgs_ja extends ListResourceBundle {

	/**
	 * A plain constant outside the bundle; getString cannot find it because only CONTENTS rows are
	 * loaded.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM "
			+ "Tivoli Common Agent BTC (C) Copyright IBM Corp. 2003, 2004. "
			+ "All Rights Reserved";

	/**
	 * Literal fully qualified name of this class; it has to be updated by hand if the class is
	 * renamed.
	 */
	public final static String CLASS_NAME = "com.syrerio.agentmgr.backup.adapter.AdapterMsgs_ja";
	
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
	 * In the Japanese ADOPTATION_START text the {0} placeholder opens the sentence; it is bound by
	 * its number, not by its position.
	 */
	public static final String ADOPTATION_START =
			"ADOPTATION_START";
	
    /**
     * List of contents.
     */
    private static final Object[][] CONTENTS = {
    	{TRANSFORMATION_ERROR, "CTGEM0300E バックアップ構成を変換できませんでした。"},
    	{TRANSFORMATION_RESULT_WRITE_ERROR,
    			"CTGEM0301E システムがバックアップ適合の結果を書き込もうとしましたが、" 
    			+ "ファイル {0} が書き込み不可でした。"},
    						
    	{BACKUP_FILE_NOT_FOUND,
    			"CTGEM0302E バックアップ・パックがロケーション {0} に見つかりませんでした。"},				
    	{BACKUP_CONFIG_PARSE_ERROR,
    			"CTGEM0303E バックアップ・パックの一部であるバックアップ構成ファイルのフォーマットが" 
    			+ "正しくないため、解析できませんでした。"},
    						
    	{SUCCESS, "CTGEM0304I 新しいコンテナーでリカバリーするために" 
    			+ "バックアップ・パックが正常に適合されました。"},					
    	{COPY_FILE, "CTGEM0305I 適合プロセスで、{0} は {1} ファイルにコピーされます。"},
    							
    	{TRANSOFORMATION_INTO, "CTGEM0306I バックアップ構成ファイルは {0} ファイルに変換されます。"},							
    	{BACKUP_FILE_IS_WRONG_ZIP, "CTGEM0307E バックアップ・パックが適切な zip ファイルではありません。"},
    										
    	{BACKUP_FILE_READ_ERROR, "CTGEM0308E バックアップ・パック・ファイル {0} を読み取ることができませんでした。"},
    										
    	{ADOPTATION_START, "CTGEM0309I {0} バックアップ・パックを新しいインストーラー用に選択します。"},
  };

    /**
     * These texts are literal non-ASCII characters, so the compiler's source encoding must match
     * the file's or the strings are garbled; the Korean bundle avoids this with Unicode escape
     * sequences. Returns the shared static array, not a copy.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
}
