/*
 * Failure while locating or reading a backup pack; NoBackupPackException and
 * WrongBackupPackException refine it, and the four constructors just pass their arguments up.
 */
package com.syrerio.agentmgr.backup.adapter;

public class BackupReaderException extends BackupAdapterException
{

    private static final long serialVersionUID = 3159312063355231727L;

    public BackupReaderException()
    {
        super();
    }

    public BackupReaderException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public BackupReaderException(String message)
    {
        super(message);
    }

    public BackupReaderException(Throwable cause)
    {
        super(cause);
    }

}
