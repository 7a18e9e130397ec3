/*
 * Holds Italian texts for the backup-adaptation message keys in a ListResourceBundle, chosen by
 * ResourceBundle.getBundle through the _it suffix. The key constants give the strings callers look
 * up, and CONTENTS pairs each key with its Italian text, some carrying numbered placeholders for
 * file names or locations. getContents hands that array to the base class, which builds its lookup
 * table from it.
 */
package com.syrerio.agentmgr.backup.adapter;

import java.util.ListResourceBundle;

public class AdapterMsgs_it extends ListResourceBundle {

	/**
	 * Not a bundle entry, so its apostrophe never passes through message formatting; only rows of
	 * CONTENTS are loaded by the base class.
	 */
	public static final String COPYRIGHT =
		"Materiali su licenza - "
	+"Proprietà della IBM Tivoli Common Agent BTC (C) Copyright IBM Corp. 2003, 2004."
	+" Tutti i diritti riservati"
	+" Limitazioni previste per gli utenti del Governo degli Stati Uniti - "
	+"L'uso, la duplicazione o la divulgazione sono limitati dal GSA ADP Schedule "
	+"Contract con la IBM Corp.";

	/**
	 * A literal copy of this class's fully qualified name; it must be changed by hand if the class
	 * is moved or renamed.
	 */
	public final static String CLASS_NAME = "com.syrerio.agentmgr.backup.adapter.AdapterMsgs_it";
	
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
	 * As in each locale bundle, the key strings equal the constant names; lookups in every locale
	 * use these exact strings, so a value changed here alone would no longer match the other
	 * bundles.
	 */
	public static final String ADOPTATION_START =
			"ADOPTATION_START";
	
    /**
     * List of contents.
     */
    private static final Object[][] CONTENTS = {
    		{TRANSFORMATION_ERROR, "CTGEM0300E Impossibile "
    				+"trasformare la configurazione di "
    				+"backup."},
    		{TRANSFORMATION_RESULT_WRITE_ERROR,
    				"CTGEM0301E Il sistema ha provato "
    				+"a scrivere il risultato della modifica "
    				+"del backup, ma non è possibile scrivere "
    				+"nel file {0}."},
    		{BACKUP_FILE_NOT_FOUND,
				"CTGEM0302E Il pacchetto di backup non "
				+"è stato trovato nel percorso {0}."},
			{BACKUP_CONFIG_PARSE_ERROR,
					"CTGEM0303E Il file di configurazione di "
					+"backup, che fa parte del pacchetto di "
					+"backup, ha un formato errato e non può "
					+"essere analizzato."},
			{SUCCESS, "CTGEM0304I Il pacchetto di backup "
					+"è stato modificato correttamente "
					+"per essere ripristinato "
					+"in un nuovo contenitore."},
			{COPY_FILE, "CTGEM0305I Nel processo di "
					+"modifica, {0} viene copiato "
					+"nel file {1}."},
			{TRANSOFORMATION_INTO,
					"CTGEM0306I Il file di configurazione "
					+"di backup è trasformato nel file {0}."},
			{BACKUP_FILE_IS_WRONG_ZIP,
					"CTGEM0307E Il pacchetto di backup "
					+"non è un file zip appropriato."},
			{BACKUP_FILE_READ_ERROR,
					"CTGEM0308E Impossibile leggere il "
					+"file del pacchetto di backup {0}."},
			{ADOPTATION_START,
					"CTGEM0309I Viene utilizzato il pacchetto "
					+"di backup {0} per il nuovo programma di "
					+"installazione."},
  };

    /**
     * COPY_FILE puts {0} before {1}, as the French and Hungarian texts do; because placeholders
     * are numbered, a MessageFormat translation may reorder them without changing the argument
     * order. Returns the static array itself.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
}
