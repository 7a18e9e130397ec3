/*
 * Failure to write a transformed file or to place it under its output directory; callers catching
 * TransformException also receive it.
 */
package com.syrerio.agentmgr.backup.adapter;

public class TransformWriteException extends TransformException
{

    private static final long serialVersionUID = -5175211869214681150L;

    public TransformWriteException()
    {
        super();
    }

    public TransformWriteException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public TransformWriteException(String message)
    {
        super(message);
    }

    public TransformWriteException(Throwable cause)
    {
        super(cause);
    }

}
