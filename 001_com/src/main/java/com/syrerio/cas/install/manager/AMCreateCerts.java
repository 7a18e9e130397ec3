/*
 * Reads the install location, the passwords, the database and driver types and the command names
 * from wizard variables, picks the program to launch, and builds its argument list. That list
 * replaces any preset arguments before the inherited execute runs. The agent manager and
 * registration passwords are passed in every case, the certificate authority password only when it
 * is non-empty, and the database password for every DBType except cloudscape.
 */
package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cas.install.common.ExecAction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//-----------------------------------------------------------------------------
// Class: AMCreateCerts
//
//  Description:
//      This bean is used to construct and execute the certificate generation
//      command that creates the default certificates required for SSL.
//      With a type 2 JDBC driver on Windows or with Oracle, the command is
//      run through the database environment command.
//
//-----------------------------------------------------------------------------
public class AMCreateCerts extends ExecAction {
   private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Sample Vendor\n(C)Copyright Sample Vendor 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";


   public void execute(WizardBeanEvent evt)
   {
      getPlatform();

      String instLoc = resolveString("$W(AMVariables.installLocation)");
      String dbPassword = resolveString("$W(AMVariables.DBRuntimePassword)");
      String caPassword = resolveString("$W(AMVariables.certificateAuthorityPassword)");
      String agentPassword = resolveString("$W(AMVariables.agentManagerPassword)");
      String arsPassword = resolveString("$W(AMVariables.registrationPassword)");
      String dbType = resolveString("$W(AMVariables.DBType)");
      String driver = resolveString("$W(AMVariables.JDBCDriverType)");
      String certGenCmd = resolveString("$W(AMVariables.certificateGenerationCommand)");
      String runInDbCmd = resolveString("$W(AMVariables.runInDbEnvCommand)");

      List args = new ArrayList();

      // For example, type2 with oracle on Linux gives command <install>/bin/<runInDbEnvCommand>
      // with first argument <install>/bin/<certificateGenerationCommand>; on Windows the generator
      // name is passed without a path.
      if ( driver.equals("type2") && (isWindows() || "oracle".equals(dbType))) {
         command = instLoc + File.separator + "bin" + File.separator + runInDbCmd;
         if(isWindows()) {
        	args.add(certGenCmd);
         } else {
            args.add(instLoc + File.separator + "bin" + File.separator + certGenCmd);
         }
      }
      else {
         command = instLoc + File.separator + "bin" + File.separator + certGenCmd;
      }

      args.add("-amPassword");
      args.add(agentPassword);
      args.add("-arsPassword");
      args.add(arsPassword);
      if (caPassword.length() > 0)
      {
    	 args.add("-caPassword");
    	 args.add(caPassword);
      }
      if (!dbType.equals("cloudscape"))
      {
    	 args.add("-dbPassword");
    	 args.add(dbPassword);
      }

      // Overwrites arguments completely, so values preset on the bean are not kept.
      arguments = (String []) args.toArray (new String [args.size() ]);

      super.execute(evt);
   }

}
