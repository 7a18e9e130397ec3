/*
 * Holds the ru locale text of the backup adapter's messages for ResourceBundle to serve when a
 * Russian locale is requested. The string constants are the keys, contents maps each key to one
 * message, and getContents exposes that table so ListResourceBundle can index it on first use. A
 * message stays a template until the caller formats it: rows with {0} or {1} expect file or path
 * arguments in that index order. Keys and codes match the other locale bundles, so switching
 * locale changes only the text a key yields.
 */
package com.syrerio.agentmgr.backup.adapter;

import java.util.ListResourceBundle;

/**
 * This resource bundle contains all the messages/parms that make up
 * the adapter component.
 */
public class AdapterMsgs_ru extends ListResourceBundle 

{
  // Copyright notice of this resource bundle
  public static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM " + 
    "Tivoli Common Agent BTC (C) Copyright IBM Corp. 2003, 2004. "+
    "\u0412\u0441\u0435 \u043f\u0440\u0430\u0432\u0430 \u0437\u0430\u0449\u0438\u0449\u0435\u043d\u044b "+
    "US Government Users Restricted Rights - Use, duplication or "+
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  // The class name used to load the class definition
  public static final String CLASS_NAME = "com.syrerio.agentmgr.backup.adapter.AdapterMsgs_ru";
  
  // The key names must be uppercase English characters

  public static final String TRANSFORMATION_ERROR = "TRANSFORMATION_ERROR";
  /**
   * Only the value string takes part in lookup. It must equal the value used for the same key in
   * the other locale bundles, or this locale will not find the message.
   */
  public static final String TRANSFORMATION_RESULT_WRITE_ERROR = "TRANSFORMATION_RESULT_WRITE_ERROR";
  public static final String BACKUP_FILE_NOT_FOUND = "BACKUP_FILE_NOT_FOUND";
	public static final String BACKUP_CONFIG_PARSE_ERROR = "BACKUP_CONFIG_PARSE_ERROR";
	public static final String SUCCESS = "SUCCESS";		
	public static final String COPY_FILE = "COPY_FILE";
	public static final String TRANSOFORMATION_INTO="TRANSOFORMATION_INTO";		
	public static final String BACKUP_FILE_IS_WRONG_ZIP = "BACKUP_FILE_IS_WRONG_ZIP";
	public static final String BACKUP_FILE_READ_ERROR = "BACKUP_FILE_READ_ERROR";
	/**
	 * Each key constant declared here has exactly one row in contents below. A key added here
	 * without a row would make getString throw MissingResourceException for this locale unless a
	 * parent bundle supplies it.
	 */
	public static final String ADOPTATION_START = "ADOPTATION_START";
 

  private static final Object contents[][] = {
    
    { TRANSFORMATION_ERROR,
      "CTGEM0300E \u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u0435\u043e\u0431\u0440\u0430\u0437\u043e\u0432\u0430\u0442\u044c \u043a\u043e\u043d\u0444\u0438\u0433\u0443\u0440\u0430\u0446\u0438\u044e \u0440\u0435\u0437\u0435\u0440\u0432\u043d\u044b\u0445 \u043a\u043e\u043f\u0438\u0439." },
    { TRANSFORMATION_RESULT_WRITE_ERROR, 
      "CTGEM0301E \u0421\u0438\u0441\u0442\u0435\u043c\u0430 \u043f\u043e\u043f\u044b\u0442\u0430\u043b\u0430\u0441\u044c \u0437\u0430\u043f\u0438\u0441\u0430\u0442\u044c \u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u0430\u0434\u0430\u043f\u0442\u0430\u0446\u0438\u0438 \u0440\u0435\u0437\u0435\u0440\u0432\u043d\u044b\u0445 \u043a\u043e\u043f\u0438\u0439, \u043d\u043e \u0437\u0430\u043f\u0438\u0441\u0430\u0442\u044c \u0434\u0430\u043d\u043d\u044b\u0435 \u0432 \u0444\u0430\u0439\u043b {0} \u043d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c." },
    { BACKUP_FILE_NOT_FOUND,
        "CTGEM0302E \u041f\u0430\u043a\u0435\u0442 \u0440\u0435\u0437\u0435\u0440\u0432\u043d\u044b\u0445 \u043a\u043e\u043f\u0438\u0439 \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d \u0432 \u043a\u0430\u0442\u0430\u043b\u043e\u0433\u0435 {0}." },   
    { BACKUP_CONFIG_PARSE_ERROR,
    	"CTGEM0303E \u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0439 \u0444\u043e\u0440\u043c\u0430\u0442 \u0444\u0430\u0439\u043b\u0430 \u043a\u043e\u043d\u0444\u0438\u0433\u0443\u0440\u0430\u0446\u0438\u0438 \u0440\u0435\u0437\u0435\u0440\u0432\u043d\u044b\u0445 \u043a\u043e\u043f\u0438\u0439, \u043f\u0440\u0435\u0434\u0441\u0442\u0430\u0432\u043b\u044f\u044e\u0449\u0435\u0433\u043e \u0441\u043e\u0431\u043e\u0439 \u0447\u0430\u0441\u0442\u044c \u043f\u0430\u043a\u0435\u0442\u0430 \u0440\u0435\u0437\u0435\u0440\u0432\u043d\u044b\u0445 \u043a\u043e\u043f\u0438\u0439, \u0432 \u0441\u0432\u044f\u0437\u0438 \u0441 \u0447\u0435\u043c \u0435\u0433\u043e \u043d\u0435\u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e \u043f\u0440\u043e\u0430\u043d\u0430\u043b\u0438\u0437\u0438\u0440\u043e\u0432\u0430\u0442\u044c." },   
     { SUCCESS,
        	"CTGEM0304I \u041f\u0430\u043a\u0435\u0442 \u0440\u0435\u0437\u0435\u0440\u0432\u043d\u044b\u0445 \u043a\u043e\u043f\u0438\u0439 \u0431\u044b\u043b \u0443\u0441\u043f\u0435\u0448\u043d\u043e \u0430\u0434\u0430\u043f\u0442\u0438\u0440\u043e\u0432\u0430\u043d \u0434\u043b\u044f \u0432\u043e\u0441\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u044f \u0432 \u043d\u043e\u0432\u043e\u043c \u043a\u043e\u043d\u0442\u0435\u0439\u043d\u0435\u0440\u0435." },  		
		{COPY_FILE,
			"CTGEM0305I \u0412 \u0445\u043e\u0434\u0435 \u043f\u0440\u043e\u0446\u0435\u0441\u0441\u0430 \u0430\u0434\u0430\u043f\u0442\u0430\u0446\u0438\u0438 \u0444\u0430\u0439\u043b {0} \u0441\u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d \u0432 \u0444\u0430\u0439\u043b {1}."},    	
		{TRANSOFORMATION_INTO,
			"CTGEM0306I \u0424\u0430\u0439\u043b \u043a\u043e\u043d\u0444\u0438\u0433\u0443\u0440\u0430\u0446\u0438\u0438 \u0440\u0435\u0437\u0435\u0440\u0432\u043d\u044b\u0445 \u043a\u043e\u043f\u0438\u0439 \u043f\u0440\u0435\u043e\u0431\u0440\u0430\u0437\u043e\u0432\u0430\u043d \u0432 \u0444\u0430\u0439\u043b {0}."},   
	  { BACKUP_FILE_IS_WRONG_ZIP,
			"CTGEM0307E \u041f\u0430\u043a\u0435\u0442 \u0440\u0435\u0437\u0435\u0440\u0432\u043d\u044b\u0445 \u043a\u043e\u043f\u0438\u0439 \u043d\u0435 \u044f\u0432\u043b\u044f\u0435\u0442\u0441\u044f \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u043c zip-\u0444\u0430\u0439\u043b\u043e\u043c." }, 
	  { BACKUP_FILE_READ_ERROR,
			"CTGEM0308E \u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u0444\u0430\u0439\u043b \u043f\u0430\u043a\u0435\u0442\u0430 \u0440\u0435\u0437\u0435\u0440\u0432\u043d\u044b\u0445 \u043a\u043e\u043f\u0438\u0439 {0}." },   
		{ADOPTATION_START,
			"CTGEM0309I \u041f\u0440\u043e\u0438\u0437\u0432\u043e\u0434\u0438\u0442\u0441\u044f \u043f\u0440\u0438\u043d\u044f\u0442\u0438\u0435 \u043f\u0430\u043a\u0435\u0442\u0430 \u0440\u0435\u0437\u0435\u0440\u0432\u043d\u044b\u0445 \u043a\u043e\u043f\u0438\u0439 {0} \u0434\u043b\u044f \u043d\u043e\u0432\u043e\u0439 \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u044b \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u043a\u0438."},
  };

  /**
   * Declared public, wider than the protected method it overrides, so code outside the bundle can
   * read the table without going through getString.
   */
  public Object[][] getContents()
  {
    // Returns the static array itself, so every call yields the same object.
    return contents;
  }
}
