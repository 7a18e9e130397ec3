package com.syrerio.cas.install.common;

import com.installshield.util.ProcessOutputHandler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Process output handler that ExecAction uses when redirectLog is "true": the process's output
 * and error streams are appended to the two files it was given. A blank file name discards that
 * stream.
 */
public class DefaultHandler implements ProcessOutputHandler {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" + "(C)Copyright Example Vendor 2004.\n"
			+ "All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication \n"
			+ "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private String stdoutFile;

	private String stderrFile;

	public DefaultHandler(String stdoutFile, String stderrFile) {
		this.stdoutFile = stdoutFile;
		this.stderrFile = stderrFile;
	}

	public void processOutputData(InputStream out) {
		copy(out, stdoutFile);
	}

	public void processErrorData(InputStream err) {
		copy(err, stderrFile);
	}

	private static void copy(InputStream in, String file) {
		OutputStream out = null;
		try {
			if (file != null && file.trim().length() > 0) {
				out = new FileOutputStream(file, true);
			}
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				if (out != null) out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			System.err.println("DefaultHandler cannot write " + file + ": " + e.getMessage());
		} finally {
			try {
				if (out != null) out.close();
			} catch (IOException e) {
			}
		}
	}
}
