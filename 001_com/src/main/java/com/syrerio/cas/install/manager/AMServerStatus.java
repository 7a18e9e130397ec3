package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cas.install.common.Utility;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/** 
 * Determines whether the application server is started or stopped
 * and prepares the messages for the panel that follows.
 */
public class AMServerStatus extends WizardAction
{
  private static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of IBM\n"
  + "(C)Copyright IBM Corporation 2004.\n"
  + "All Rights Reserved.\n"
  + "US Government Users Restricted Rights - Use, duplication \n"
  + "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  private String filename = "";
  private String serverStatus = "";
  private String panelInfo = "";
  private String panelTrue = "";
  private String panelFalse = "";
  private String panelQuestion = "";


/**
 *  Custom action that parses the error or output file passed as a
 *  filename to see if the WebSphere application server stopped or
 *  started.
 *
 *  It then sets up the messages used by the panel that asks
 *  the end user about their next step.
 *
 *  This object's properties are:
 *
 *  String filename         (the filename to parse)
 *  String serverStatus     (set by the action)
 *  String panelInfo        (set by the action)
 *  String panelTrue        (set by the action)
 *  String panelFalse       (set by the action)
 *  String panelQuestion    (set by the action)
 */
  @Override
  public void execute (WizardBeanEvent event)
  {
    String line;
    InputStreamReader inputStream = null;
    BufferedReader br = null;

    try
    {
      // Status starts as "unknown" before the file is opened, so an unreadable file or one with no
      // marker line leaves "unknown".
      serverStatus = "unknown";
      inputStream =
        new InputStreamReader (new FileInputStream (resolveString(filename)));

      br = new BufferedReader (inputStream);
      do
      {
        line = br.readLine();
        if (line == null)
        {
          break;   // done parsing (exiting do loop)
        }

        // A marker counts only at the start of the trimmed line, and the first matching line wins;
        // no later lines are read.
        if (0 == line.trim().indexOf ("ADMU0508I"))
        {
          serverStatus = "started";
          break;   // done parsing (exiting do loop)
        }

        // ADMU0509I and ADMU0522E both map to "stopped"; only ADMU0508I maps to "started".
        if (0 == line.trim().indexOf ("ADMU0509I"))
        {
          serverStatus = "stopped";
          break;   // done parsing (exiting do loop)
        }

        if (0 == line.trim().indexOf ("ADMU0522E"))
        {
          serverStatus = "stopped";
          break;
        }
      } while (true);
    }
    catch (java.io.IOException e)
    {
      // FileNotFoundException is an IOException, so a missing file lands here too. It is only
      // logged, and serverStatus keeps whatever was set before the failure.
      logEvent (this, "dbg", "Problem occured during parsing of file: " +filename);
    }
    finally
    {
      if (br != null)
      {
        try
        {
          br.close();
          // Closing the BufferedReader also closes the reader it wraps, so clearing inputStream
          // skips a second close below.
          inputStream = null;
        }
        catch (java.io.IOException e) {}
      }
      // This is non-null here only when br was never built or br.close() threw.
      if (inputStream != null)
      {
        try
        {
          inputStream.close();
        }
        catch (java.io.IOException e) {}
      }
    }

    // Set the action's variables that indicate the status of the server
    Utility.setBeanValue ("AMVariables", "ServerStatus", serverStatus, this);
    // This must run after serverStatus is final. For "unknown" it leaves the panel strings as they
    // were.
    createMessages (serverStatus);

    logEvent(this,"dbg", "Server status is: "+serverStatus);
  } /* End of the execute () method */


/**
 * Creates the strings for the the ask server panel based on
 * the installShield editor.
 * @param  status   the server status to base the messages on.
 */
  private void createMessages (String status)
  {
    // the single parameter for the L(...) notations.
    String AppName = resolveString("$W(AMVariables.WASAppServerName)");

    // Only "started" and "stopped" set the panel strings; any other status leaves their previous
    // values, empty on a first run.
    if (status.equals ("started") == true)
    {
      // AppName is the one parameter substituted into each message.
      panelInfo = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, RESTART_PANEL_LABEL,"+AppName+")");
      panelQuestion = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, RESTART_CHOICE_LABEL,"+AppName+")");
      panelTrue = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, RESTART_CHOICE_TRUE_LABEL,"+AppName+")");
      panelFalse = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, RESTART_CHOICE_FALSE_LABEL,"+AppName+")");
    }
    else if (status.equals ("stopped") == true)
    {
      panelInfo = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, START_PANEL_LABEL,"+AppName+")");
      panelQuestion = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, START_CHOICE_LABEL,"+AppName+")");
      panelTrue = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, START_CHOICE_TRUE_LABEL,"+AppName+")");
      panelFalse = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, START_CHOICE_FALSE_LABEL,"+AppName+")");
    }
  } /* end of createMessages() */


/**
 * sets the filename to parse
 */
  public void setFileName (String theFileName)
  {
    // The name is passed through resolveString in execute, so it may contain installer variables.
    filename = theFileName;
  }

/**
 * gets the filename to parse
 */
  public String getFileName()
  {
    return filename;
  }

/**
 * sets the Panel information to display
 */
  public void  setPanelInfo (String theInfo)
  {
    panelInfo = theInfo;
  }

/**
 * gets the Panel information, if any.
 */
  public String getPanelInfo()
  {
    return panelInfo;
  }

/**
 * sets the Panel question to display
 */
  public void  setPanelQuestion (String theQuestion)
  {
    panelQuestion = theQuestion;
  }

/**
 * gets the Panel question, if any.
 */
  public String getPanelQuestion()
  {
    return panelQuestion;
  }

/**
 * sets the Panel 'true' label to display
 * the 'true' label is the label for choice 1 (yes)
 */
  public void  setPanelTrue (String theTrue)
  {
    panelTrue = theTrue;
  }

/**
 * gets the Panel 'true' label, if any.
 * the 'true' label is the label for choice 1 (yes)
 */
  public String getPanelTrue()
  {
    return panelTrue;
  }

/**
 * sets the Panel 'false' label to display
 * the 'false' label is the label for choice 2 (no)
 */
  public void  setPanelFalse (String theFalse)
  {
    panelFalse = theFalse;
  }

/**
 * gets the Panel 'false' label, if any.
 * the 'false' label is the label for choice 2 (no)
 */
  public String getPanelFalse()
  {
    return panelFalse;
  }

} /* End of the AMServerStatus class */
