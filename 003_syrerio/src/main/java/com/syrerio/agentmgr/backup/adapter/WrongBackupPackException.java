/*
 * Reader failure for a pack of wrong format or structure. BackupAdapterMain catches it before the
 * general BackupReaderException, and its constructors only delegate.
 */
package com.syrerio.agentmgr.backup.adapter;

public class WrongBackupPackException extends BackupReaderException
{

    private static final long serialVersionUID = -2938996391520739782L;

    public WrongBackupPackException()
    {
        super();
    }

    public WrongBackupPackException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public WrongBackupPackException(String message)
    {
        super(message);
    }

    public WrongBackupPackException(Throwable cause)
    {
        super(cause);
    }

}
