/*
 * Spanish texts for the adapter messages, picked by ResourceBundle.getBundle for a locale whose
 * language is es, with AdapterMsgs as the parent bundle. The constants repeat the base keys. Each
 * text begins with the same message code as its base counterpart, so the code identifies the
 * message whatever the language. getContents passes the table to ListResourceBundle.
 */
package com.syrerio.agentmgr.backup.adapter;

import java.util.ListResourceBundle;

/**
 * The resource bundle of messages dedicated to the adapter component
 */
public class AdapterMsgs_es extends ListResourceBundle {

	/** The copyright*/
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM "
										   + "Tivoli Common Agent BTC (C) Copyright"
										   + " IBM Corp. 2003, 2004. Reservados "
										   + "todos los derechos. US Government "
										   + "Users Restricted Rights - Use, "
										   + "duplication or disclosure restricted"
										   + " by GSA ADP Schedule Contract with "
										   + "IBM Corp.";

	/** Class name. */
	public static final String CLASS_NAME = "com.syrerio.agentmgr.backup.adapter.AdapterMsgs_es";
	/**
	 * Lookups go by these key strings, which equal their constant names. They must match the base
	 * bundle exactly, or a request for that key is answered with the parent's English text
	 * instead.
	 */
	public static final String TRANSFORMATION_ERROR = "TRANSFORMATION_ERROR";
	public static final String TRANSFORMATION_RESULT_WRITE_ERROR = "TRANSFORMATION_RESULT_WRITE_ERROR";
	public static final String BACKUP_FILE_NOT_FOUND = "BACKUP_FILE_NOT_FOUND";
	public static final String BACKUP_CONFIG_PARSE_ERROR = "BACKUP_CONFIG_PARSE_ERROR";
	public static final String SUCCESS = "SUCCESS";
	/**
	 * The Spanish COPY_FILE text keeps {0} before {1}, as in the base text, so the same two
	 * arguments fill it. A text that reordered or dropped a placeholder would show the wrong file
	 * name.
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
		// CONTENTS, declared after this method, is a static field that is already initialised when
		// the class loads, so this returns the filled table. Each row is a key followed by its
		// Spanish text.
		return CONTENTS;
	}

	/** The contents in human form. */
	private static final Object[][] CONTENTS = {
	     {TRANSFORMATION_ERROR, "CTGEM0300E La configuración de copia de seguridad no se ha podido transformar."}
		,{TRANSFORMATION_RESULT_WRITE_ERROR, "CTGEM0301E El sistema ha intentado grabar el resultado de la adaptación de la copia de seguridad, pero el archivo {0} no se ha podido grabar."}
		,{BACKUP_FILE_NOT_FOUND, "CTGEM0302E El paquete de copia de seguridad no estaba en la ubicación {0}."}
		,{BACKUP_CONFIG_PARSE_ERROR, "CTGEM0303E El archivo de configuración de copia de seguridad, que es la parte del paquete de copia de seguridad, tiene un formato erróneo y no puede analizarse."}
		,{SUCCESS, "CTGEM0304I El paquete de copia de seguridad se ha adaptado correctamente y se recuperará en un nuevo contenedor."}
		,{COPY_FILE, "CTGEM0305I Durante el proceso de adaptación, el archivo {0} se copia en el archivo {1}."}
		,{TRANSOFORMATION_INTO, "CTGEM0306I El archivo de configuración de copia de seguridad se transforma en el archivo {0}."}
		,{BACKUP_FILE_IS_WRONG_ZIP, "CTGEM0307E El paquete de copia de seguridad no es un archivo zip apropiado."}
		,{BACKUP_FILE_READ_ERROR, "CTGEM0308E El archivo del paquete de copia de seguridad {0} no se ha podido leer."}
		,{ADOPTATION_START, "CTGEM0309I Adoptando el paquete de copia de seguridad {0} para el nuevo instalador."}
	};

}
