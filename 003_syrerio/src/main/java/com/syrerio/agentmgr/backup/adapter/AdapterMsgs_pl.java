/*
 * Supplies the pl locale text for the backup adapter's messages as a ListResourceBundle. The key
 * constants name each entry, contents pairs every key with its text, and getContents hands that
 * table to ResourceBundle, which builds a lookup map from it the first time any key is requested.
 * Callers look a message up by key and fill its numbered placeholders such as {0} and {1}
 * themselves.
 */
package com.syrerio.agentmgr.backup.adapter;

import java.util.ListResourceBundle;

/**
 * This resource bundle contains all the messages/parms that make up
 * the adapter component.
 */
public class AdapterMsgs_pl extends ListResourceBundle 

{
  // Copyright notice of this resource bundle
  public static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM " + 
    "Tivoli Common Agent BTC (C) Copyright IBM Corp. 2003, 2004. "+
    "Wszelkie prawa zastrze\u017cone. "+
    "US Government Users Restricted Rights - Use, duplication or "+
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  // The class name used to load the class definition
  public static final String CLASS_NAME = "com.syrerio.agentmgr.backup.adapter.AdapterMsgs_pl";
  
  // The key names must be uppercase English characters

  public static final String TRANSFORMATION_ERROR = "TRANSFORMATION_ERROR";
  /**
   * Lookup matches the string value, not the constant's name, so each value must stay identical to
   * the same key in the other locale bundles. Changing it here would leave that message
   * unreachable for this locale only.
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
   * Each row is a key followed by its message, and row order does not matter for lookup. A key
   * listed twice keeps only one of its rows, and a null key or message makes the bundle throw when
   * its map is first built.
   */
  private static final Object contents[][] = {
    
    { TRANSFORMATION_ERROR,
      "CTGEM0300E Nie mo\u017cna przekszta\u0142ci\u0107 konfiguracji kopii zapasowej." },
    { TRANSFORMATION_RESULT_WRITE_ERROR, 
      "CTGEM0301E System pr\u00f3bowa\u0142 zapisa\u0107 wyniki adaptacji kopii zapasowej, ale nie mo\u017cna by\u0142o zapisywa\u0107 do pliku {0}." },
    { BACKUP_FILE_NOT_FOUND,
      "CTGEM0302E Nie znaleziono pakietu kopii zapasowej w lokalizacji {0}." },   
    { BACKUP_CONFIG_PARSE_ERROR,
    	"CTGEM0303E Plik konfiguracyjny kopii zapasowej, kt\u00f3ry jest cz\u0119\u015bci\u0105 pakietu kopii zapasowych, ma niepoprawny format i nie m\u00f3g\u0142 zosta\u0107 zanalizowany." },   
     { SUCCESS,
        	"CTGEM0304I Pakiet kopii zapasowej zosta\u0142 pomy\u015blnie zaadaptowany do odtworzenia w nowym kontenerze." },  		
		{COPY_FILE,
			"CTGEM0305I W trakcie procesu adaptowania plik {0} jest kopiowany do pliku {1}."},    	
		{TRANSOFORMATION_INTO,
			"CTGEM0306I Plik konfiguracyjny kopii zapasowej jest przekszta\u0142cany w plik {0}."},   
	  { BACKUP_FILE_IS_WRONG_ZIP,
			"CTGEM0307E Pakiet kopii zapasowej nie jest prawid\u0142owym plikiem typu zip." }, 
	  { BACKUP_FILE_READ_ERROR,
			"CTGEM0308E Nie mo\u017cna by\u0142o odczyta\u0107 pliku pakietu kopii zapasowej {0}." },   
		{ADOPTATION_START,
			"CTGEM0309I Adaptowanie pakietu kopii zapasowej {0} dla nowego programu instalacyjnego."},				
  };

  public Object[][] getContents()
  {
    // The same static array is returned on every call, with no copy made.
    return contents;
  }
}
