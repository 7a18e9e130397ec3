/*
 * Holds one logger for the whole package, named after this class's package name, which the adapter
 * classes reach through Log.logger.
 */
package com.syrerio.agentmgr.backup.adapter;

import com.ibm.logging.icl.Logger;
import com.ibm.logging.icl.LoggerFactory;

class Log
{
    static final Logger logger = LoggerFactory.getLogger(classForName("com.syrerio.agentmgr.backup.adapter.Log")
            .getPackage().getName());

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
