/*
 * Serves the zh_CN locale text of the backup adapter's messages through ListResourceBundle. A key
 * constant selects a row of contents, and getContents gives ResourceBundle that table to index
 * when the first key is looked up. The caller then substitutes any numbered placeholders into the
 * returned template.
 */
package com.syrerio.agentmgr.backup.adapter;

import java.util.ListResourceBundle;

/**
 * This resource bundle contains all the messages/parms that make up
 * the adapter component.
 */
public class AdapterMsgs_zh_CN extends ListResourceBundle 

{
  // Copyright notice of this resource bundle
  public static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM " + 
    "Tivoli Common Agent BTC (C) Copyright IBM Corp. 2003, 2006. All Rights Reserved "+
    "US Government Users Restricted Rights - Use, duplication or "+
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  // The class name used to load the class definition
  public static final String CLASS_NAME = "com.syrerio.agentmgr.backup.adapter.AdapterMsgs_zh_CN";
  
  // The key names must be uppercase English characters

  public static final String TRANSFORMATION_ERROR = "TRANSFORMATION_ERROR";
  /**
   * The value, not the field name, is the key matched at lookup, and it must equal the value used
   * for the same key in the sibling locale bundles.
   */
  public static final String TRANSFORMATION_RESULT_WRITE_ERROR = "TRANSFORMATION_RESULT_WRITE_ERROR";
  public static final String BACKUP_FILE_NOT_FOUND = "BACKUP_FILE_NOT_FOUND";
	public static final String BACKUP_CONFIG_PARSE_ERROR = "BACKUP_CONFIG_PARSE_ERROR";
	public static final String SUCCESS = "SUCCESS";		
	public static final String COPY_FILE = "COPY_FILE";
	public static final String TRANSOFORMATION_INTO="TRANSOFORMATION_INTO";		
	public static final String BACKUP_FILE_IS_WRONG_ZIP = "BACKUP_FILE_IS_WRONG_ZIP";
	public static final String BACKUP_FILE_READ_ERROR = "BACKUP_FILE_READ_ERROR";
	public static final String ADOPTATION_START = "ADOPTATION_START";
 

  /**
   * Placeholders may sit anywhere in a sentence, because substitution goes by the index inside the
   * braces. In BACKUP_FILE_NOT_FOUND, {0} appears near the start of the text, yet formatting with
   * a single path argument still puts the path there. A row whose text drops a placeholder would
   * silently omit that argument from the formatted message.
   */
  private static final Object contents[][] = {
    
    { TRANSFORMATION_ERROR,
      "CTGEM0300E \u65e0\u6cd5\u53d8\u6362\u5907\u4efd\u914d\u7f6e\u3002" },
    { TRANSFORMATION_RESULT_WRITE_ERROR, 
      "CTGEM0301E \u7cfb\u7edf\u5c1d\u8bd5\u5199\u5165\u5907\u4efd\u4fee\u6b63\u7684\u7ed3\u679c\uff0c\u4f46\u65e0\u6cd5\u5199\u5165 {0} \u6587\u4ef6\u3002" },
    { BACKUP_FILE_NOT_FOUND,
      "CTGEM0302E \u5728 {0} \u4f4d\u7f6e\u672a\u627e\u5230\u5907\u4efd\u5305\u3002" },   
    { BACKUP_CONFIG_PARSE_ERROR,
    	"CTGEM0303E \u5907\u4efd\u914d\u7f6e\u6587\u4ef6\uff08\u662f\u5907\u4efd\u5305\u7684\u4e00\u90e8\u5206\uff09\u683c\u5f0f\u9519\u8bef\uff0c\u65e0\u6cd5\u8fdb\u884c\u8bed\u6cd5\u5206\u6790\u3002" },   
     { SUCCESS,
        	"CTGEM0304I \u5907\u4efd\u5305\u5df2\u6210\u529f\u4fee\u6b63\uff0c\u5728\u65b0\u7684\u5bb9\u5668\u4e0a\u53ef\u4ee5\u53d1\u73b0\u3002" },  		
		{COPY_FILE,
			"CTGEM0305I \u5728\u4fee\u6b63\u8fc7\u7a0b\u4e2d\uff0c{0} \u590d\u5236\u5230 {1} \u6587\u4ef6\u4e2d\u3002"},    	
		{TRANSOFORMATION_INTO,
			"CTGEM0306I \u5907\u4efd\u914d\u7f6e\u6587\u4ef6\u5df2\u53d8\u6362\u4e3a {0} \u6587\u4ef6\u3002"},   
	  { BACKUP_FILE_IS_WRONG_ZIP,
			"CTGEM0307E \u5907\u4efd\u5305\u4e0d\u662f\u6b63\u786e\u7684 zip \u6587\u4ef6\u3002" }, 
	  { BACKUP_FILE_READ_ERROR,
			"CTGEM0308E \u65e0\u6cd5\u8bfb\u53d6\u5907\u4efd\u5305\u6587\u4ef6 {0}\u3002" },   
		{ADOPTATION_START,
			"CTGEM0309I \u6b63\u5728\u4e3a\u65b0\u7684\u5b89\u88c5\u7a0b\u5e8f\u4fee\u6b63 {0} \u5907\u4efd\u5305\u3002"},				
  };

  /**
   * ListResourceBundle reads the table once, and each row's first element must be a String key
   * with a non-null message, or loading the lookup map fails.
   */
  public Object[][] getContents()
  {
    // The shared static array is handed out directly on every call.
    return contents;
  }
}
