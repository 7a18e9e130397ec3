/*
 * Writes the datastore package's silent response file under install/datastore, or rewrites it with
 * the database password masked, depending on the action. execute first resolves each configured
 * field in place and lowercases the action, so a second run resolves values that are already
 * resolved; cloudscapeName_ is fetched only when DBType is cloudscape. createFile writes a fixed
 * sequence of -P and -W lines from those fields, and scrubFile copies the file through a temporary
 * file under logs, replacing the DBPassword line. Both methods log I/O failures and do not throw
 * them.
 */
package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cas.install.common.Utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

//-----------------------------------------------------------------------------
// Class: AMDatastoreRspFile
//
//  Description:
//     This bean is used to create (or scrub) the silent response file for
//  the datastore package
//
//-----------------------------------------------------------------------------
public class AMDatastoreRspFile extends WizardAction
{
   private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Sample Vendor\n(C)Copyright Sample Vendor 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

   /**
    * Each field holds a raw wizard expression until execute replaces it with its resolved value.
    */
   private String installLocation_ = "";
   private String javaHome_ = "";
   private String dbType_ = "";
   private String dbDriver_ = "";
   private String dbName_ = "";
   private String dbLocation_ = "";
   private String dbUserId_ = "";
   private String dbPassword_ = "";
   private String createDatabase_ = "";
   private String action_ = "";
   private String dbConnectionMode_ = "";
   private String dbHostName_ = "";
   private String dbPort_ = "";
   /**
    * Has no setter; it is filled from the cloudscapeName wizard variable and written as DBType in
    * place of dbType_.
    */
   private String cloudscapeName_ = "";

   //-------------------------------------------------------------------------
   public void execute(WizardBeanEvent evt)
   {
      //resolve everything
      installLocation_ = resolveString(installLocation_);
      javaHome_ = resolveString(javaHome_);
      dbType_ = resolveString(dbType_);
      dbConnectionMode_ = resolveString(dbConnectionMode_);
      dbHostName_ = resolveString(dbHostName_);
      dbPort_ = resolveString(dbPort_);
      dbDriver_ = resolveString(dbDriver_);
      dbName_ = resolveString(dbName_);
      // Unlike the other fields, the location is wrapped in a $N(...) expression before it is
      // resolved.
      dbLocation_ = resolveString("$N(" + dbLocation_ + ")");
      dbUserId_ = resolveString(dbUserId_);
      dbPassword_ = resolveString(dbPassword_);
      createDatabase_ = resolveString(createDatabase_);

      // Lowercasing lets Create or SCRUB match as well; unlike the other fields, the action is not
      // resolved.
      action_ = action_.toLowerCase();

      if("cloudscape".equals(dbType_)) {
         cloudscapeName_ = resolveString("$W(AMVariables.cloudscapeName)");
      }

      if("create".equals(action_)) {
         createFile();
      }
      else if("scrub".equals(action_)) {
         scrubFile();
      }
      else {
         // Any other action writes nothing and only logs.
         logEvent(this, "dbg", "AMDatastoreRspFile called with unrecognized " +
                  "action: " + action_);
      }
   }

   //-------------------------------------------------------------------------
   private void createFile()
   {
      // The path uses the resolved installLocation_, and FileOutputStream truncates an existing
      // file.
      String filename = installLocation_ + "/install/datastore/datastore.rsp";

      FileOutputStream fout = null;
      BufferedWriter out = null;
      try {
         fout = new FileOutputStream(filename);
         out = new BufferedWriter(new OutputStreamWriter(fout));

         out.write("-P installLocation=\"" + installLocation_ + "\"");
         out.newLine();

         out.write("-W DatastoreInfo.JavaHome=\"" + javaHome_ + "\"");
         out.newLine();

         // For cloudscape, the DBType entry carries the resolved cloudscapeName variable in place
         // of the literal type.
         if("cloudscape".equals(dbType_)) {
            out.write("-W DatastoreInfo.DBType=\"" + cloudscapeName_ +
                      "\"");
         }
         else {
            out.write("-W DatastoreInfo.DBType=\"" + dbType_ + "\"");
         }
         out.newLine();

         out.write("-W DatastoreInfo.DBConnectionMode=\"" +
                   dbConnectionMode_ + "\"");
         out.newLine();

         out.write("-W DatastoreInfo.DBDriver=\"" + dbDriver_ + "\"");
         out.newLine();

         out.write("-W DatastoreInfo.DBHostName=\"" + dbHostName_ + "\"");
         out.newLine();

         out.write("-W DatastoreInfo.DBPort=\"" + dbPort_ + "\"");
         out.newLine();

         out.write("-W DatastoreInfo.DBName=\"" + dbName_ + "\"");
         out.newLine();

         // The driver location is written only for a type4 driver when the matching jar is in the
         // location directory: db2jcc.jar for db2, ojdbc14.jar for oracle. Otherwise this slot
         // becomes an empty line, because the newline below is written either way.
         boolean includeDbLocation = false;
         if("type4".equals(dbDriver_)) {
            if("db2".equals(dbType_)) {
               File tryIt = new File(dbLocation_ + File.separator +
                                     "db2jcc.jar");
               includeDbLocation = tryIt.exists();
            }
            else if("oracle".equals(dbType_)) {
               File tryit = new File(dbLocation_ + File.separator +
                                     "ojdbc14.jar");
               includeDbLocation = tryit.exists();
            }
         }

         if(includeDbLocation) {
            out.write("-W DatastoreInfo.dbDriverLocation=\"" +
                      dbLocation_ + "\"");
         }
         out.newLine();

         out.write("-W DatastoreInfo.DBLocation=\"" + dbLocation_ + "\"");
         out.newLine();

         out.write("-W DatastoreInfo.DBUserID=\"" + dbUserId_ + "\"");
         out.newLine();

         // The password is written in clear text here; running execute again with the scrub action
         // masks it.
         out.write("-W DatastoreInfo.DBPassword=\"" + dbPassword_ + "\"");
         out.newLine();

         out.write("-W DatastoreInfo.CreateDatabase=\"" +
                   createDatabase_ + "\"");
         out.newLine();

         // Closing the buffered writer also closes the underlying stream; the finally block calls
         // close again, which the writer ignores.
         out.close();

         logEvent(this, "dbg", "Created datastore response file " + filename);
      }
      catch (IOException x)
      {
         logEvent(this, "dbg", "Encountered exception creating " + filename +
                  ": " + x.getMessage());
         logEvent(this, "dbg", "Stacktrace: " + Utility.getStackTrace(x));
      }
      finally {
         // Closing the writer has already closed fout, so fout is cleared; fout is closed directly
         // only when the writer was never created.
         if(out != null) {
            try {
               out.close();
               fout = null;
            }
            catch (IOException ignore) {}
         }
         if (fout != null) {
            try {
               fout.close();
            }
            catch (IOException ignore) {}
         }
      }
   }

   //-------------------------------------------------------------------------
   private void scrubFile()
   {
      // Reads the same path that createFile writes, so installLocation_ must resolve to the same
      // directory.
      String filename = installLocation_ + "/install/datastore/datastore.rsp";

      BufferedWriter out = null;
      BufferedReader in = null;
      try
      {
         //write the scrubbed copy to a temporary file
         String tempName = resolveString("$W(AMVariables.installLocation)/logs/tempjunk");
         // The temporary copy goes under the wizard's installLocation variable, not
         // installLocation_; if createNewFile finds the file already present, FileWriter truncates
         // it.
         File tempFile = new File(tempName);
         tempFile.createNewFile();

         out = new BufferedWriter(new FileWriter(tempFile));

         File originalFile = new File(filename);
         in = new BufferedReader(new InputStreamReader(
                                 new FileInputStream(originalFile)));

         String line = null;
         int count = 0;
         // Every line containing DBPassword= is replaced by the fixed prefix plus one asterisk per
         // character after the first '='. For example, -W DatastoreInfo.DBPassword="abc" leaves
         // "abc" with its quotes, five characters, and becomes -W DatastoreInfo.DBPassword=*****.
         while((line = in.readLine()) != null) {
            //in the line above, look for the db password
            if(line.indexOf("DBPassword=") >= 0) {
               //line should have the db password to scrub...
               String password =
                  line.substring(line.indexOf("=") + 1);

               //scrub out the characters...
               StringBuffer buf = new StringBuffer("-W DatastoreInfo.DBPassword=");
               for(int i = 0; i < password.length(); i++) {
                  buf.append("*");
               }
               line = buf.toString();
            }
            out.write(line);
            out.newLine();
         }

         // Both streams are closed and cleared before the delete and rename, so the finally block
         // does not close them again.
         in.close();
         in = null;
         out.close();
         out = null;

         // Deleting the original first frees its name for the rename.
         originalFile.delete();
         boolean rc = tempFile.renameTo(originalFile);
         // If the rename fails, the masked text is copied line by line into the original path and
         // the temporary file stays; the finally block closes these streams.
         if(!rc) {
            //was not able to rename the tempfile, copy text over...
            in = new BufferedReader(new InputStreamReader(
                                    new FileInputStream(tempFile)));
            out = new BufferedWriter(new FileWriter(originalFile));
            while((line = in.readLine()) != null) {
               out.write(line);
               out.newLine();
            }
         }

         logEvent(this, "dbg",
                  "Removed password from response file " + filename);
      }
      catch (IOException ioe)
      {
         // Failures are logged and swallowed; the original file is left as it was unless the
         // failure came after the delete.
         logEvent(this, "dbg", "Encountered exception removing " +
                  "password from " + filename + ": " + ioe.getMessage());
         logEvent(this, "dbg", "Stacktrace: " +
                  Utility.getStackTrace(ioe));
      }
      finally {
         if(out != null) {
            try {
               out.close();
            }
            catch (IOException ignore) {}
         }
         if(in != null) {
            try {
               in.close();
            }
            catch (IOException ignore) {}
         }
      }
   }

   // installLocation_; (string)
   public String getInstallLocation() { return installLocation_; }
   public void setInstallLocation(String value) { installLocation_ = value; }

   // javaHome_; (string)
   public String getJavaHome() { return javaHome_; }
   public void setJavaHome(String value) { javaHome_ = value; }

   // dbType_; (string)
   public String getDbType() { return dbType_; }
   public void setDbType(String value) { dbType_ = value; }

   // dbDriver_; (string)
   public String getDbDriver() { return dbDriver_; }
   public void setDbDriver(String value) { dbDriver_ = value; }

   // dbName_; (string)
   public String getDbName() { return dbName_; }
   public void setDbName(String value) { dbName_ = value; }

   // dbLocation_; (string)
   public String getDbLocation() { return dbLocation_; }
   /**
    * This value is later resolved inside $N(...), so it should be the raw expression or path.
    */
   public void setDbLocation(String value) { dbLocation_ = value; }

   // dbUserId_; (string)
   public String getDbUserId() { return dbUserId_; }
   public void setDbUserId(String value) { dbUserId_ = value; }

   // dbPassword_; (string)
   public String getDbPassword() { return dbPassword_; }
   public void setDbPassword(String value) { dbPassword_ = value; }

   // createDatabase_; (string)
   public String getCreateDatabase() { return createDatabase_; }
   public void setCreateDatabase(String value) { createDatabase_ = value; }

   // dbConnectionMode_; (string)
   public String getDbConnectionMode() { return dbConnectionMode_; }
   public void setDbConnectionMode(String value) { dbConnectionMode_ = value; }

   // dbPort_; (string)
   public String getDbPort() { return dbPort_; }
   public void setDbPort(String value) { dbPort_ = value; }

   // dbHostName_; (string)
   public String getDbHostName() { return dbHostName_; }
   public void setDbHostName(String value) { dbHostName_ = value; }

   // action_; (string)
   public String getAction() { return action_; }
   /**
    * execute matches this value against create and scrub without regard to case.
    */
   public void setAction(String value) { action_ = value; }

}
