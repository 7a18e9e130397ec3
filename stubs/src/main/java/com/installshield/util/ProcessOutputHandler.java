// Stand-in for the wizard framework (which cannot be had): receives a process's output and error
// streams, each on its own thread.
package com.installshield.util;

import java.io.InputStream;

public interface ProcessOutputHandler {
	void processOutputData(InputStream out);

	void processErrorData(InputStream err);
}
