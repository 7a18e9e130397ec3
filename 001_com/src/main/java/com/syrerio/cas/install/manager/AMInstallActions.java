/*
 * On Windows, creates or removes an HKEY_LOCAL_MACHINE key that records two Java home paths,
 * chosen by the action property, and reports the outcome through success as "true" or "false". For
 * creation, the WAS Java directory is derived from the AMVariables.WASLocation wizard variable,
 * and JAVA_HOME is read by running cmd. The key is then recreated and each non-empty value is
 * stored. On other operating systems both actions do nothing and report success.
 */
package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.platform.win32.Win32RegistryServiceImpl;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.cas.install.agent.EPLocalRegistry;
import com.syrerio.cas.install.common.CommandReturnBundle;
import com.syrerio.cas.install.common.Utility;

public class AMInstallActions extends WizardAction
{
	/**
	 * Must equal one of the two action constants; any other value, including the default "", makes
	 * execute report "false".
	 */
	private String action = "";
	/**
	 * Stays "" until execute runs.
	 */
	private String success = "";
    private static final String PARENT_KEY = "SOFTWARE\\IBM";
    private static final String CAS_KEY = "CAS";
    private static final String WAS_JAVA_HOME = "WAS_JAVA_HOME";
    private static final String ENV_JAVA_HOME = "ENV_JAVA_HOME";
    private static final String CREATE_JAVA_HOME_KEYS = "createJavaHomeKeys";
    private static final String DELETE_JAVA_HOME_KEYS = "deleteJavaHomeKeys";
    // Registry root passed to the Win32 registry service
    private static final int HKEY_LOCAL_MACHINE = 4;
    /**
     * Set at the start of each execute from os.name; the private helpers read it, so they depend
     * on execute having run first.
     */
    boolean isWindows = false;
    
	/**
	 * Registers the registry and product services and the classes used at run time; failures are
	 * printed and not rethrown.
	 */
	public void build( WizardBuilderSupport support )
	{
		try 
		{
			support.putRequiredService("win32RegistryService");
			support.putRequiredService("productService");
			support.putClass(CommandReturnBundle.class.getName());
			support.putClass(EPLocalRegistry.class.getName());
			support.putClass(Win32RegistryServiceImpl.class.getName());
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			System.out.println( e.getMessage() );
		}
	}

	public String getAction()
	{
	   return action;
	}

	public void setAction( String value )
	{
	   action = value;
	}

	public String getSuccess()
	{
	   return success;
	}
	
	public void setSuccess( String value )
	{
	   success = value;
	}

	public void execute(WizardBeanEvent evt)
	{
		isWindows = System.getProperty("os.name").toLowerCase().indexOf("windows")>=0;

		boolean result = true;
		if (CREATE_JAVA_HOME_KEYS.equals(action))
		{
			result = setJavaHomeRegistry();
		}
		else if (DELETE_JAVA_HOME_KEYS.equals(action))
		{
			result = deleteHomeWindowsRegistry();
		}
		else 
		{
            logEvent(this, "dbg", "AMInstallActions called with unsupported action " + action);
			result = false;
		}

		// Stored as text rather than a boolean so wizard conditions can read it as a bean
		// property.
		success = result ? "true" : "false";
	}

	private boolean setJavaHomeRegistry()
	{
		logEvent(this, "dbg", "AMInstallActions.setJavaHomeRegistry called.");
		if ( ! isWindows )
		{
			logEvent(this, "dbg", "AMInstallActions.setJavaHomeRegistry not Win OS determined. Action omitted.");
			return true;
		}

		// Both values are gathered before the registry is touched, and either may come back as "".
		String WASJavaHome = getWASJavaHome();
		String envJavaHome = readWinEnvironmentValue("JAVA_HOME");
		
		try 
		{
			Win32RegistryService registry = (Win32RegistryService)getService( "win32RegistryService" );
			String key = PARENT_KEY + "\\" + CAS_KEY;
			// The old key is removed before createKey, so values from an earlier run do not
			// survive next to values that are now empty.
			if (registry.keyExists(HKEY_LOCAL_MACHINE, key))
			{
				logEvent(this, "dbg", "AMInstallActions.setJavaHomeRegistry deleting existing key \"" + key + "\" from the Windows Registry.");
				registry.deleteKey(HKEY_LOCAL_MACHINE, PARENT_KEY, CAS_KEY, false);
			}
			registry.createKey(HKEY_LOCAL_MACHINE, PARENT_KEY, CAS_KEY);
			logEvent(this, "dbg", "AMInstallActions.setJavaHomeRegistry adding new key \"" + key + "\" to the Windows Registry.");
			// An empty value only skips its registry entry and still counts as success; only a
			// ServiceException makes this method return false.
			if ( ! WASJavaHome.equals("") )
			{
				registry.setStringValue(HKEY_LOCAL_MACHINE, key, 
					WAS_JAVA_HOME, false, WASJavaHome );
	            logEvent(this, "dbg", "AMInstallActions.modifyRegistryEntry adding new value \"" + WASJavaHome + "\" to the Windows Registry key " + key + "\\" + WAS_JAVA_HOME);
			}
			else
			{
	            logEvent(this, "dbg", "AMInstallActions.modifyRegistryEntry could not set key: " + key + "\\" + WAS_JAVA_HOME + " - imposible to determine WAS_JAVA_HOME");
			}
			
			if ( ! envJavaHome.equals("") )
			{
				registry.setStringValue(HKEY_LOCAL_MACHINE, key, 
					ENV_JAVA_HOME, false, envJavaHome );
	            logEvent(this, "dbg", "AMInstallActions.modifyRegistryEntry adding new value \"" + envJavaHome + "\" to the Windows Registry key " + key + "\\" + ENV_JAVA_HOME);
			}
			else
			{
	            logEvent(this, "dbg", "AMInstallActions.modifyRegistryEntry could not set key: " + key + "\\" + ENV_JAVA_HOME + " - imposible to determine ENV_JAVA_HOME");
			}
		}
		catch (ServiceException se)
		{
			// A ServiceException from getService or any registry call stops the remaining steps,
			// and the old key may already have been deleted by then.
			logEvent(this, "err", se);
		    return false;
		}
		
		logEvent(this, "dbg", "AMInstallActions.setJavaHomeRegistry ended sucessfull");
		return true;
	}

	/**
	 * Also returns true when the key does not exist, so running the delete twice still reports
	 * success.
	 */
	private boolean deleteHomeWindowsRegistry()
	{
		logEvent(this, "dbg", "AMInstallActions.deleteHomeWindowsRegistry called.");
		if ( ! isWindows )
		{
			logEvent(this, "dbg", "AMInstallActions.deleteHomeWindowsRegistry not Win OS determined. Action omitted.");
			return true;
		}
		try 
		{
			Win32RegistryService registry = (Win32RegistryService)getService( "win32RegistryService" );
			String key = PARENT_KEY + "\\" + CAS_KEY;
			if (registry.keyExists(HKEY_LOCAL_MACHINE, key))
			{
				logEvent(this, "dbg", "AMInstallActions.deleteHomeWindowsRegistry deleting existing key \"" + key + "\" from the Windows Registry.");
				registry.deleteKey(HKEY_LOCAL_MACHINE, PARENT_KEY, CAS_KEY, false);
			}
		}
		catch (ServiceException se)
		{
			logEvent(this, "err", se);
			return false;
		}
		
		logEvent(this, "dbg", "AMInstallActions.deleteHomeWindowsRegistry ended sucessfull");
 		return true;
	}	

	private String readWinEnvironmentValue(String envName)
	{
		logEvent(this, "dbg", "AMInstallActions.readWinEnvironmentValue called.");
		String envValue = "";
		// One array element holds the whole command line, including the quoted echo.
		String command[] = {"cmd /C \"echo %" + envName + "%\"" };
		CommandReturnBundle crb = Utility.executeCommand(command);
		if (!crb.success)
		{
			logEvent(this, "dbg", "InstallActions.readWinEnvironmentValue failed to execut command: " + command[0]);
			if (crb.commandStdErr != null)
			{ 
				logEvent(this, "dbg", "InstallActions.readWinEnvironmentValue error from command:\n" + crb.commandStdErr);
			}
		}
		if (crb.commandStdOut != null)
		{ 
			logEvent(this, "dbg", "InstallActions.readWinEnvironmentValue standard output from command: " + command[0] + ":\n" + crb.commandStdOut);
			// cmd echoes an unset variable as its name wrapped in percent signs, so any '%' in the
			// output is taken as not set and "" is returned. A null stdout also gives "".
			if (crb.commandStdOut.indexOf("%") < 0)
			{
				envValue = crb.commandStdOut;
			}
			else
			{
				logEvent(this, "dbg", "InstallActions.readWinEnvironmentValue not found environment variable: "  + envName);
			}
		}

		logEvent(this, "dbg", "AMInstallActions.readWinEnvironmentValue retuned envValue[" + envName + "] = " + envValue);
		return envValue;
	}
    
	/**
	 * Example: a WASLocation of C:\WAS gives C:\WAS\java. A null or empty value, or the literal
	 * text "null", gives "".
	 */
	private String getWASJavaHome()
	{
		logEvent(this, "dbg", "AMInstallActions.getWASJavaHome called.");
	    String WASHome = resolveString("$W(AMVariables.WASLocation)");	    
	    String WASJavaHome = "";
	    
	    if (WASHome != null &&
	    	! WASHome.equals("") &&
	    	! WASHome.equals("null") )
	    {
	    	WASJavaHome = WASHome + "\\" + "java";
	    }
		logEvent(this, "dbg", "AMInstallActions.getWASJavaHome retuned WASJavaHome = " + WASJavaHome);
	    return WASJavaHome;
	}
}
