/*
 * Provides the pt_BR locale messages of the backup adapter through ListResourceBundle, which
 * ResourceBundle.getBundle picks when the requested locale matches pt_BR. A caller passes a key
 * constant to getString, and the bundle finds the row whose first element equals it. It returns
 * the second element with its placeholders still unfilled, leaving the substitution of file names
 * or paths to the caller.
 */
package com.syrerio.agentmgr.backup.adapter;

import java.util.ListResourceBundle;

/**
 * This resource bundle contains all the messages/parms that make up
 * the adapter component.
 */
public class AdapterMsgs_pt_BR extends ListResourceBundle 

{
  // Copyright notice of this resource bundle
  public static final String COPYRIGHT = 
    "Materiais Licenciados - Propriedade da IBM " + 
    "Tivoli Common Agent BTC (C) Copyright IBM Corp. 2003, 2004. "+
    "Todos os Direitos Reservados "+
    "Direitos Restritos para Usu\u00e1rios do Governo dos Estados Unidos - Uso, "+
    "duplica\u00e7\u00e3o e divulga\u00e7\u00e3o restritos pelo documento GSA ADP Schedule "+
    "Contract com a IBM Corporation.";

  // The class name used to load the class definition
  public static final String CLASS_NAME = "com.syrerio.agentmgr.backup.adapter.AdapterMsgs_pt_BR";
  
  // The key names must be uppercase English characters

  public static final String TRANSFORMATION_ERROR = "TRANSFORMATION_ERROR";
  /**
   * Every constant holds its own name as its value, and that value is the lookup key shared with
   * the other locale bundles.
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
   * Placeholders are zero-based argument indexes. COPY_FILE uses {0} for the file being copied and
   * {1} for the file it is copied to, so formatting it with ("a.xml", "b.xml") fills them in that
   * order, and messages without braces need no arguments. None of these texts contain a single
   * quote, which MessageFormat would otherwise treat as the start of quoted text.
   */
  private static final Object contents[][] = {
    
    { TRANSFORMATION_ERROR,
      "CTGEM0300E A configura\u00e7\u00e3o de backup n\u00e3o p\u00f4de ser transformada." },
    { TRANSFORMATION_RESULT_WRITE_ERROR, 
      "CTGEM0301E O sistema tentou gravar o resultado da adapta\u00e7\u00e3o de backup, mas o arquivo {0} n\u00e3o p\u00f4de ser gravado." },
    { BACKUP_FILE_NOT_FOUND,
        "CTGEM0302E O pacote de backup n\u00e3o foi encontrado no local {0}." },   
    { BACKUP_CONFIG_PARSE_ERROR,
    	"CTGEM0303E O arquivo de configura\u00e7\u00e3o do backup, que faz parte do pacote de backup, est\u00e1 em um formato errado e n\u00e3o p\u00f4de ser analisado." },   
     { SUCCESS,
        	"CTGEM0304I O pacote de backup foi adaptado com \u00eaxito para ser recuperado em um novo cont\u00eainer." },  		
		{COPY_FILE,
			"CTGEM0305I No processo de adapta\u00e7\u00e3o, o {0} \u00e9 copiado para o arquivo {1}."},    	
		{TRANSOFORMATION_INTO,
			"CTGEM0306I O arquivo de configura\u00e7\u00e3o de backup \u00e9 transformado no arquivo {0}."},   
	  { BACKUP_FILE_IS_WRONG_ZIP,
			"CTGEM0307E O pacote de backup n\u00e3o \u00e9 um arquivo zip adequado." }, 
	  { BACKUP_FILE_READ_ERROR,
			"CTGEM0308E O arquivo do pacote de backup {0} n\u00e3o p\u00f4de ser lido." },   
		{ADOPTATION_START,
			"CTGEM0309I Adotando o pacote de backup {0} para o novo instalador."},
  };

  /**
   * ListResourceBundle calls this on the first lookup and caches the map it builds, so later
   * changes to the array's rows are not seen by an already loaded bundle.
   */
  public Object[][] getContents()
  {
    // No copy is made; every caller receives the shared static array.
    return contents;
  }
}
