/*
 * Gives the classes in this package one shared logger, named after the package.
 */
package com.syrerio.agentmgr.backup.adapter.was;

import com.ibm.logging.icl.Logger;
import com.ibm.logging.icl.LoggerFactory;

class Log {
	static final Logger logger
			= LoggerFactory.getLogger(Log.class.getPackage().getName());
}
