/*
 * Common checked exception of the adapter, extended by BackupReaderException and
 * TransformException; its four constructors pass message and cause straight to Exception.
 */
package com.syrerio.agentmgr.backup.adapter;

public class BackupAdapterException extends Exception
{

    private static final long serialVersionUID = 233647467571914465L;

    public BackupAdapterException()
    {
        super();
    }

    public BackupAdapterException(String string, Throwable e)
    {
        super(string, e);
    }

    public BackupAdapterException(String string)
    {
        super(string);
    }

    public BackupAdapterException(Throwable e)
    {
        super(e);
    }

}
