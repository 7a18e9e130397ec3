package com.syrerio.cas.install.common;

/**
 * Implementer of PlatformInfo for windows
 */
public class CommandCenterWindows extends CommandCenterCommon implements PlatformInfo {
  private static final String COPYRIGHT="\n\nLicensed Materials - Property of Examplesoft\n(C)Copyright Examplesoft Inc. 2004.\n"
    +"All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \n"
    +"or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";     
  
  /**
   * PARAM takes one caller parameter, PARALL takes all that remain. Instance initializers run
   * after super(ccl), so this array is already set when the constructor body registers it.
   */
  private CommandNative predefinedCommands[]={
      new CommandNative("fileList",new String[]{"cmd","/C","dir","/W","/B",CommandNative.PARAM}),
      new CommandNative("WASinfo",new String[]{"versionInfo.bat"}),
      new CommandNative("ShellExe",new String[]{"cmd","/C",CommandNative.PARALL})
    };
  
  public PlatformInfo getInfo(){return this;}
  public String getPlatformName(){return "Windows";}
  public boolean isWindows(){return true;}
  
  CommandCenterWindows(CommandCenterLog ccl){
    super(ccl);
    addPredefinedCommands(predefinedCommands);
  }
  
  /**
   * Set windows executable
   */
  public CommandReturnBundle setExecutable(String file, boolean executable) {
    // Just return ok no action on windows
    CommandReturnBundle crb;
    // Nothing is changed on Windows. The bundle is only given error code 0.
    crb=new CommandReturnBundle();
    crb.setErrorCode(0);
    return crb;
  }

  /** 
   * Gets windows temp dir, falling back to c:\ when none is known
   */
  public String getSysTempDir(){
    // Used when the base class knows no temp directory.
    String sDir=super.getSysTempDir();
    if(sDir==null)
      return "c:\\";
    return sDir;
  }

  /** 
   * Gets window default script extension
   */
  public String getDefaultScriptExtension(){return ".bat";}
}
