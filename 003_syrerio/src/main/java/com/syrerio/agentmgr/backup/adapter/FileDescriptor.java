package com.syrerio.agentmgr.backup.adapter;

/**
 * One file that configuration-backup.xml names: the parent element's name is its category, the
 * element's own name its config name, and its filePath attribute the entry's path in the pack.
 */
public class FileDescriptor
{

    private String configCategory;

    private String configName;

    private String inPackFPath;

    public FileDescriptor(String configCategory, String configName, String inPackFPath)
    {
        this.configCategory = configCategory;
        this.configName = configName;
        this.inPackFPath = inPackFPath;
    }

    public String getConfigCategory()
    {
        return configCategory;
    }

    public String getConfigName()
    {
        return configName;
    }

    public String getInPackFPath()
    {
        return inPackFPath;
    }
}
