package com.syrerio.cas.install.common;

import java.util.ArrayList;
import java.util.List;

/*
 * Container class for multiple values returned by command functions,
 * this marries the return code with any messages to be written
 * to the log file and with the command's stdout and stderr.
 * 
 */

public class CommandReturnBundle {
   public List logMessages = new ArrayList();
      public String commandStdOut;
      public String commandStdErr;
      protected int errorCode = 0;
      public boolean success = false;
      
      public int getErrorCode() {
         return errorCode;
      }
      
      public void setErrorCode(int errorCode) {
         this.errorCode = errorCode;
         success = (errorCode == 0);
      }
   }
