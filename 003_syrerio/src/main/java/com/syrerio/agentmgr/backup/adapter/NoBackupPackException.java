/*
 * Thrown when the backup pack path does not exist. As a BackupReaderException it is handled
 * wherever reader failures are, and its constructors only delegate.
 */
package com.syrerio.agentmgr.backup.adapter;

public class NoBackupPackException extends BackupReaderException
{

    private static final long serialVersionUID = -2938996391520739782L;

    public NoBackupPackException()
    {
        super();
    }

    public NoBackupPackException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public NoBackupPackException(String message)
    {
        super(message);
    }

    public NoBackupPackException(Throwable cause)
    {
        super(cause);
    }

}
