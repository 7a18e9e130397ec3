/*
 * Shared names: the message bundle base name, the XML attribute marking file entries, and the
 * pack's configuration file.
 */
package com.syrerio.agentmgr.backup.adapter;

public interface Constants
{

    public static final String MESSAGE_BUNDLE_NAME = "com.syrerio.agentmgr.backup.adapter.AdapterMsgs";

    public static final String FILE_PATH_ATTRIBUTE = "filePath";

    public static final String CONFIG_XML = "configuration-backup.xml";
}
