package com.syrerio.cas.install.common;

import java.io.File;
import java.util.ArrayList;

/**
 * This class encapsulates native command execution.
 */
public class CommandNative implements Comparable {
  private static final String COPYRIGHT="\n\nLicensed Materials - Property of Examplesoft\n"+
      "(C)Copyright Examplesoft Inc. 2004.\n"+
      "All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \n"+
      "or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";               
  public static final String PARAM="${param}";       
  public static final String PARALL="${parall}";       
  private String name;
  private String[] aCommand;
  private CommandCenterLog cclog=PlatformUtilities.defaultCommandCenterLog;

  CommandNative(String nme,String[] command) {
    name=nme;
    aCommand=command;
    if(aCommand==null || aCommand.length==0)
      throw new RuntimeException("Null or empty command!");
  }
  public void setLog(CommandCenterLog log) {
    cclog=log;
  }
  public String getName(){return name;}
  public CommandReturnBundle execute(){
    return execute(null,null,null);
  }
  public CommandReturnBundle execute(String [] aParams){
    return execute(aParams,null,null);
  }
  /**
   * Each PARAM takes the next parameter. Once the parameters run out, that PARAM and every later
   * placeholder are dropped. PARALL appends all remaining parameters and disables later
   * placeholders. Example: {"cmd","/C",PARALL} with {"dir","x"} runs "cmd /C dir x". Extra
   * parameters with no placeholder are ignored.
   */
  public CommandReturnBundle execute(String [] aParams,String cmdPath, String dir) {
    ArrayList al=new ArrayList();
    int i;
    boolean bParamExist=aParams!=null;
    int p=0;
    for(i=0;i<aCommand.length;++i) {
      if(PARAM.compareTo(aCommand[i])==0) {
        if(!bParamExist || p>=aParams.length)
          bParamExist=false;
        else
          al.add(aParams[p++]);
      }
      else if(PARALL.compareTo(aCommand[i])==0) {
        if(bParamExist){
          while(p<aParams.length)
            al.add(aParams[p++]);
          bParamExist=false;
        }
      }
      else al.add(aCommand[i]);
    }
    String[] acmd=new String[al.size()];
    for(i=0;i<acmd.length;++i)
      acmd[i]=(String)al.get(i);
      
    // Only the first element gets the path prefix, and that happens after substitution.
    if (cmdPath != null && cmdPath.length() > 0) {
        acmd[0] = cmdPath + File.separator + acmd[0];
    }
      
    return CommandCenterUtils.executeCommand(acmd,dir,cclog);
  }

  /**
   * Compares its two command names for order.  Returns a negative integer,
   * zero, or a positive integer as this object is less than, equal to, or
   * greater than the specified object.
   *
   * @param   o the Object to be compared.
   * @return  a negative integer, zero, or a positive integer as this object
   *		is less than, equal to, or greater than the specified object.
   *
   * @exception ClassCastException if the specified object's type prevents it
   *            from being compared to this Object.
   */
  public int compareTo(Object o){
    // Ordering is by name only. Any other type throws ClassCastException.
    return getName().compareTo(((CommandNative)o).getName());
  }
  public static int compare(CommandNative cp1, CommandNative cp2){
    return cp1.getName().compareTo(cp2.getName());
  }
}
