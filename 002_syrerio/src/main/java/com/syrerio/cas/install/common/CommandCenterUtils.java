package com.syrerio.cas.install.common;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * This class contains utilities needed for command execution
 * like executeCommand() and execute()
 */
public class CommandCenterUtils {
  private static final String COPYRIGHT="\n\nLicensed Materials - Property of Examplesoft\n(C)Copyright Examplesoft Inc. 2004.\n"
      +"All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \n"
      +"or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";       
    
  /** 
   * executes command and returns CommandReturnBundle
   * @param aCmd string array with commands and parameter to pass to oprating system
   * @return command center return bundle with return code, logmessages, command stdout and stderr
   */
  public static CommandReturnBundle executeCommand(String aCmd[])
  {
    return executeCommand(aCmd,null);
  }

  /** 
   * executes command with current directory as pth and returns CommandReturnBundle
   * @param aCmd string array with commands and parameter to pass to oprating system
   * @param currDir comman current directory
   * @return command center return bundle with return code, logmessages, command stdout and stderr
   */
  public static CommandReturnBundle executeCommand(String aCmd[],String currDir)
  {
    return executeCommand(aCmd,currDir,PlatformUtilities.defaultCommandCenterLog);
  }
  
  /** 
   * executes command plus ccl and returns CommandReturnBundle 
   * @param aCmd string array with commands and parameter to pass to oprating system
   * @param currDir comman current directory
   * @param ccl CommandCenterLog object
   * @return command center return bundle with return code, logmessages, command stdout and stderr
   */
  public static CommandReturnBundle executeCommand(String aCmd[],String currDir,
                                                   CommandCenterLog ccl)
  {
    // Any Throwable from launching or waiting becomes log messages and error code -1, and nothing
    // is rethrown; stdout and stderr keep the bundle's defaults. The log call comes before the
    // try, so ccl must not be null.
    CommandReturnBundle crb;
    crb=new CommandReturnBundle();
    ccl.log(CommandCenterLog.LEVEL_INFO,"Executing \""+commandLineToLogString(aCmd)+
            (currDir==null?"\"":
              "\" in directory "+currDir));
    try {
      ByteArrayOutputStream baosO=new ByteArrayOutputStream();
      ByteArrayOutputStream baosE=new ByteArrayOutputStream();
      crb.setErrorCode(execute(aCmd,true,baosO,baosE,currDir));
      // All-whitespace output is reported as null, not "", and the caller's null check relies on
      // that.
      crb.commandStdErr=i_outputStreamTrim(baosE);
      crb.commandStdOut=i_outputStreamTrim(baosO);      
      crb.logMessages.add("CommandCenterUtils.executeCommand("+commandLineToLogString(aCmd)+
          (currDir==null?"":" in directory "+currDir)+") returned "+
          crb.getErrorCode());
    }catch(Throwable th) {
      crb.setErrorCode(-1);
      crb.logMessages.add("CommandCenterUtils.executeCommand("+commandLineToLogString(aCmd)+
          (currDir==null?"":" directory="+currDir)+
          ") returned "+crb.getErrorCode()+" after catching exception: \n"+th);
      crb.logMessages.add("Stacktrace: "+getStackTraceString(th));
    }
    return crb;
  }

  /** 
   * Checks command return bundle status
   * @param mess message to start the error text with
   * @param crb CommandReturnBundle object
   * @throws IOException in case of commands center bundle return code was not success
   */
  static public void checkCommandReturnBundle(String mess,CommandReturnBundle crb)
    throws IOException
  {
    // Only the success flag decides this. A failed bundle turns its log messages and any stderr
    // text into the exception text.
    if(crb.success)
      return;
    String err=mess+". Return code="+crb.errorCode;
    int i;
    for(i=0;i<crb.logMessages.size();++i)
      err=err+"\n"+crb.logMessages.get(i);
    if(crb.commandStdErr!=null)
      err=err+"\nError stream from process:\n---------------------\n"+
                crb.commandStdErr+
                "\n---------------------";
    throw new IOException(err);
  }
  
  /**
   * Get stacktrace of throwable as string 
   * @param ex Throwable to get stacktrace
   * @return string representation of throwable stack trace
   */
  public static String getStackTraceString(Throwable ex) {
    StringBuffer ret=new StringBuffer();
    
    // The message of ex itself is not included, only the messages of its causes. The method
    // recurses once per cause in the chain.
    StackTraceElement[] trace=ex.getStackTrace();
    if(trace!=null)
      for (int i=0; i < trace.length; i++)
        ret.append("\n\tat " + trace[i].toString());

    Throwable ourCause = ex.getCause();
    
    if (ourCause != null) {
      ret.append("\nCaused by:\n" + ourCause.getMessage() + getStackTraceString(ourCause));
    }

    return new String(ret);
  }
  /**
   * Generates string out of string array.
   * In case if -password is in command line method will hide password parameter line with *
   * @param aCmd string array with command line
   * @return printable command line
   */ 
  public static String commandLineToLogString(String aCmd[])
  {
    int i;
    StringBuffer buf;
    StringTokenizer tok;    
    buf=new StringBuffer();
    // Arguments are joined and then split again on whitespace, so an argument that contains spaces
    // is shown as several tokens. Only the exact, case-sensitive token "-password" hides the token
    // after it. The stars are two longer than the value, for example "-password abc" becomes
    // "-password *****".
    for(i=0;i<aCmd.length;++i) {
      if(i>0)
        buf.append(' ');
      buf.append(aCmd[i]);
    }
    tok=new StringTokenizer(new String(buf));
    buf=new StringBuffer();
    while(tok.hasMoreTokens()){
      String s=tok.nextToken();
      if(buf.length()>0)
        buf.append(' ');
      buf.append(s);
      if(s.compareTo("-password")==0 && tok.hasMoreTokens()){
        s=tok.nextToken();
        buf.append(' ');
        for(i=0;i<s.length()+2;++i)
          buf.append('*');
      }
    }
    return new String(buf);
  }
  /**
   * trim ByteArrayOutputStream toString() representation and return java.lang.String. 
   * In case if string is empty after trim return null 
   * @param baos ByteArrayOutputStream
   * @return trimmed byte array string representation
   */ 
  private static String i_outputStreamTrim(ByteArrayOutputStream baos)
  {
    // toString() decodes with the platform default charset.
    String ret=baos.toString().trim();
    if(ret.length()==0)
      return null;
    return ret;
  }
  /**
   * execute command in system, takes output and error stream as one parameter  
   * @param aCmd String array of command line
   * @param bWait if true this function will wait untill process ends.
   * @param outStream outStream where to dump out stream for command line
   * @param currDir comman current directory
   * @return 0 or process return code.
   * @throws IOException if there was a problem invoking a global command.
   * @throws InterruptedException if command was interupted
   */ 

  public static int execute(String[] aCmd,boolean bWait,OutputStream outStream, String currDir)
	throws IOException, InterruptedException
  {
    // Both gobbler threads write to the same stream through separate PrintWriters, so stdout and
    // stderr lines may interleave in any order.
    return execute(aCmd,bWait,outStream,outStream,currDir);
  }
  
  /**
   * execute command in system, takes output and error stream separately  
   * @param aCmd String array of command line
   * @param bWait if true this function will wait untill process ends.
   * @param outStream outStream where to dump out stream for command line
   * @param errStream where to dump error stream for command line
   * @param currDir comman current directory
   * @return 0 or process return code.
   * @throws IOException if there was a problem invoking a global command.
   * @throws InterruptedException if command was interupted
   */ 
  public static int execute(String[] aCmd,boolean bWait,OutputStream outStream, OutputStream errStream, String currDir)
		throws IOException, InterruptedException
  {
    // Both streams are drained on their own threads while the process runs, so the child cannot
    // block on a full stdout or stderr pipe. When bWait is false this returns 0 at once and the
    // gobblers keep writing to the streams afterwards.
    StreamGobbler errGobbler;
    StreamGobbler outGobbler;
    Process process;
    int exitVal=0;

    if(currDir==null)
     process = Runtime.getRuntime().exec(aCmd);
    else
     process = Runtime.getRuntime().exec(aCmd,null,new File(currDir));

    // Get everything out of the tool's standard error stream.
    errGobbler = new StreamGobbler(process.getErrorStream(),errStream);

    // Get everything out of the tool's standard out stream.
    outGobbler = new StreamGobbler(process.getInputStream(),outStream);
    errGobbler.start();
    outGobbler.start();

    if(bWait) {
      // If bWait is true, then we reap whatever is coming and wait for the process
      // to complete.
      exitVal = process.waitFor();
      // Join after waitFor so that all output has been copied before the caller reads the streams.
      // executeCommand reads its ByteArrayOutputStreams straight after this returns.
      errGobbler.join();	// Wait for joins
      outGobbler.join();
    }
    return exitVal;
  }

  /**
   * execute command in system, takes outStream is used as output and error stream at the same time.
   * @param aCmd String array of command line
   * @param bWait if true this function will wait untill process ends.
   * @param outStream outStream where to dump out stream for command line
   * @return 0 or process return code.
   * @throws IOException if there was a problem invoking a global command.
   * @throws InterruptedException if command was interupted
   */ 
  public static int execute(String[] aCmd,boolean bWait,OutputStream outStream)
		throws IOException, InterruptedException
  {
    return execute(aCmd,bWait,outStream,outStream,null);
  }
  /**
   * execute command in system, System.out and System.err is taken as output streams
   * @param aCmd String array of command line
   * @param bWait if true this function will wait untill process ends.
   * @return 0 or process return code.
   * @throws IOException if there was a problem invoking a global command.
   * @throws InterruptedException if command was interupted
   */ 
  public static int execute(String[] aCmd,boolean bWait)
		throws IOException, InterruptedException
  {
    return execute(aCmd,bWait,System.out,System.err,null);
  }
  /**
   * execute command in system, System.out and System.err is taken as output streams.
   * This function waits until cmd commands executed
   * @param aCmd String array of command line
   * @return process return code.
   * @throws IOException if there was a problem invoking a global command.
   * @throws InterruptedException if command was interupted
   */
  public static int execute(String[] aCmd)
		throws IOException, InterruptedException
  {
    return execute(aCmd,true,System.out,System.err,null);
  }

  /** helper class to take output/error stream of process */
  public static class StreamGobbler extends Thread {
    private static final String COPYRIGHT="\n\nLicensed Materials - Property of Examplesoft\n(C)Copyright Examplesoft Inc. 2004.\n"
      +"All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \n"
      +"or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";       
    static final String sName="StreamGobbler";
    InputStream inStream;
    PrintWriter outWriter;

    /**
     * The PrintWriter is flushed but never closed, so System.out and System.err stay open when
     * they are passed in.
     */
    StreamGobbler(InputStream in, OutputStream out) {
      super(sName);
      inStream = in;
      outWriter = new PrintWriter(out);
    }

    public void run() {
      try {
        // read the input stream a line at a time and display the text
        BufferedReader br = new BufferedReader(new InputStreamReader(inStream));
        String line = null;
        while ((line = br.readLine()) != null)
          outWriter.println(line);
        br.close();
        outWriter.flush();
      }
      catch (IOException ioe) {
        // A read failure is written into the same output, so it ends up in the captured text.
        ioe.printStackTrace(outWriter);
        outWriter.flush();
      }
    }
  }
  
  /**
   * Null or empty input is returned unchanged. Otherwise both slash forms become the platform
   * separator and one trailing separator is added, for example "a\b" becomes "a/b/" on Unix.
   */
  public static String normalizeDir(String currDir) {
	  if (currDir == null || currDir.length() == 0) {
		  return currDir;
	  }
	  
	  char badChar = (File.separatorChar == '/') ? '\\' : '/';
	  currDir = currDir.replace(badChar, File.separatorChar);
	  if(currDir.charAt(currDir.length() - 1) != File.separatorChar) {
		  currDir = currDir + File.separatorChar;
	  }
	  
	  return currDir;
  }
  /**
   * dir must be a readable directory, because listFiles returns null otherwise. Entries are added
   * as paths relative to the first call, for example pref "" gives "sub/x.txt".
   */
  static void scanFiles(File dir, ArrayList al, String pref){
    int i;
    File[] list = dir.listFiles();
    for (i=0;i<list.length;++i){
      if(list[i].isDirectory() && list[i].getName().compareTo(".")!=0) {
        scanFiles(list[i],al,pref+list[i].getName()+File.separator);
      }
      else {
        al.add(pref+list[i].getName());
      }
    }
  }

}
