/*
 * Failure while transforming the backup configuration or writing its results;
 * TransformWriteException refines it, and the constructors only pass their arguments up.
 */
package com.syrerio.agentmgr.backup.adapter;

public class TransformException extends BackupAdapterException
{

    private static final long serialVersionUID = 5715617367452022369L;

    public TransformException()
    {
        super();
    }

    public TransformException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public TransformException(String message)
    {
        super(message);
    }

    public TransformException(Throwable cause)
    {
        super(cause);
    }

}
