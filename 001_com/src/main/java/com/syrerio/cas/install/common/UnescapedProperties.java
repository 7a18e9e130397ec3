package com.syrerio.cas.install.common;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Use the custom version of Properties. Override the store() method to write
 * keys and values without escaping them.
 */
public class UnescapedProperties extends Properties {

	private static final java.lang.String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n(C)Copyright IBM Corporation 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Writes this property list to the specified output stream as plain
	 * <code>key=value</code> lines, without any escaping. An optional header
	 * comment line and a timestamp comment line are written first.
	 * 
	 * @param out
	 *            an output stream.
	 * @param header
	 *            a description of the property list.
	 * @exception IOException
	 *                if writing this property list to the specified output
	 *                stream throws an <tt>IOException</tt>.
	 */
	public void store(OutputStream out, String header) throws IOException {
		// Uses the platform default encoding, unlike Properties.store, which writes ISO-8859-1.
		BufferedWriter wout = new BufferedWriter(new OutputStreamWriter(out));

		/*
		 * write the comments
		 */
		if (header != null) {
			wout.write("#" + header);
			wout.newLine();
		}

		/*
		 * write the timestamp
		 */
		wout.write("#" + new Date().toString());
		wout.newLine();

		/*
		 * write the property values
		 */
		Enumeration e = keys();
		while (e.hasMoreElements()) {
			// The casts require every key and value to be a String; anything else throws
			// ClassCastException.
			String key = (String) e.nextElement();
			String val = (String) get(key);
			// Nothing is escaped, so a key containing "=" or a value containing a newline will not
			// read back the same.
			wout.write(key + "=" + val);
			wout.newLine();
		}
		// Flushed but not closed; the caller owns the stream.
		wout.flush();
	}
}
