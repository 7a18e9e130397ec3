/*
 * Supplies French texts for the backup-adaptation message keys as a ListResourceBundle, which
 * ResourceBundle.getBundle selects for a French locale by the _fr suffix of the class name. The
 * string constants are the lookup keys, and getContents gives the base class the array pairing
 * each key with its text. Lookup matches the key's string value, so each value must stay identical
 * to the one used in the sibling locale bundles.
 */
package com.syrerio.agentmgr.backup.adapter;

import java.util.ListResourceBundle;

public class AdapterMsgs_fr extends ListResourceBundle {

	public static final String COPYRIGHT = 
		"Eléments sous licence - Propriété d'IBM "
	+ "Tivoli Common Agent BTC (C) Copyright IBM Corp. 2003, 2004."
	+ " All Rights Reserved"; 

	/**
	 * A literal copy of this class's fully qualified name, so it does not follow a move or rename
	 * of the class and must be edited by hand.
	 */
	public final static String CLASS_NAME = "com.syrerio.agentmgr.backup.adapter.AdapterMsgs_fr";
	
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
	 * As with every key, callers look up the string value, spelled exactly as here; changing it in
	 * this file alone would stop it matching the same key in the other locale bundles.
	 */
	public static final String ADOPTATION_START =
			"ADOPTATION_START";
	
    /**
     * List of contents.
     */
    private static final Object[][] CONTENTS = {
    	{TRANSFORMATION_ERROR, "CTGEM0300E La configuration de " +
    			"sauvegarde n''a pas pu être convertie."},
    	{TRANSFORMATION_RESULT_WRITE_ERROR, "CTGEM0301E Le " +
    		"système a tenté de copier le résultat de " +
    		"l''adaptation de sauvegarde mais le fichier {0} " +
    		"n''a pas pu être créé."},
    	{BACKUP_FILE_NOT_FOUND, "CTGEM0302E Le module de " +
    		"sauvegarde est introuvable dans {0}."},
    	{BACKUP_CONFIG_PARSE_ERROR, "CTGEM0303E Le fichier " +
    			"de configuration de la sauvegarde, qui " +
    			"fait partie du module de sauvegarde, " +
    			"possède un format incorrect et n''a pas pu " +
    			"être soumis à la procédure d''analyse " +
    			"syntaxique."},
    	{SUCCESS, "CTGEM0304I Le module de sauvegarde a été " +
    			"adapté pour effectuer une reprise sur " +
    			"le nouveau conteneur."},
    	{COPY_FILE, "CTGEM0305I Au sein du processus " +
    			"d''adaptation, le fichier {0} est copié " +
    			"dans le fichier {1}."},
    	{TRANSOFORMATION_INTO, "CTGEM0306I Le fichier de " +
    			"configuration de la sauvegarde est " +
    			"converti en fichier {0}."},
    	{BACKUP_FILE_IS_WRONG_ZIP, "CTGEM0307E Le module de " +
    			"sauvegarde n''est pas un fichier zip " +
    			"correct."},
    	{BACKUP_FILE_READ_ERROR, "CTGEM0308E Impossible de lire " +
    			"le fichier du module de sauvegarde {0}."},
    	{ADOPTATION_START, "CTGEM0309I Adoption du module " +
    			"de sauvegarde {0} du nouveau programme " +
    			"d''installation."},
  };

    /**
     * Returns the shared static array itself, not a copy. The doubled apostrophes in CONTENTS
     * matter if the texts go through java.text.MessageFormat, where a lone apostrophe opens a
     * quoted run that would hide a following {0} or {1}.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
}
