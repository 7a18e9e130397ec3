/*
 * Builds a command line from a fixed token array, replacing each "${param}" token with the next
 * caller parameter, and runs it through CommandCenterUtils.executeCommand with the default log.
 */
package com.syrerio.cas.install.common;

import java.util.ArrayList;

/**
 * This class encapsulates execution based on predefined list (String)
 */
public class CommandPredefined {
  public static final String PARAM="${param}";       
  private String[] aCommand;
  CommandPredefined(String[] command) {
    aCommand=command;
    if(aCommand==null || aCommand.length==0)
      throw new RuntimeException("Null or empty command!");
  }
  public CommandReturnBundle execute(){
    return execute(null,null);
  }
  public CommandReturnBundle execute(String [] aParams){
    return execute(aParams,null);
  }
  public CommandReturnBundle execute(String [] aParams, String dir) {
    ArrayList al=new ArrayList();
    int i;
    boolean bParamExist=aParams!=null;
    int p=0;
    for(i=0;i<aCommand.length;++i) {
      // Once the parameters run out, this and every later placeholder is dropped: {"ls", PARAM,
      // PARAM} with {"a"} runs "ls a".
      if(PARAM.compareTo(aCommand[i])==0) {
        if(!bParamExist || p>=aParams.length)
          bParamExist=false;
        else
          al.add(aParams[p++]);
      }
      else al.add(aCommand[i]);
    }
    String[] acmd=new String[al.size()];
    for(i=0;i<acmd.length;++i)
      acmd[i]=(String)al.get(i);
    return CommandCenterUtils.executeCommand(acmd,dir);
  }
}
