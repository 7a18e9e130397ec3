/*
 * Receives the pack's configuration XML as a stream; a TransformException stops the adoption.
 */
package com.syrerio.agentmgr.backup.adapter;

import java.io.InputStream;

public interface ConfigHandler
{

    public void handle(InputStream configStream) throws TransformException;

}
