/*
 * Checks that a directory the user chose holds the four files a configuration recovery needs: an
 * authorization XML, the properties file and two keystores. execute runs performAction, turns its
 * boolean result into the string "true" or "false" in success, and treats any exception as
 * "false". performAction first resolves the configured location expression, then writes the
 * normalized path into the bean and property named by beanToSet and beanToSetProperty, and only
 * then tests the files. build bundles Utility into the wizard so that these calls work when the
 * wizard runs.
 */
package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.WizardLog;
import com.syrerio.cas.install.common.Utility;

import java.io.File;
import java.io.IOException;

/** Validates that specified Agent Manager configuration directory contains required files 
 */
public class AMValidateRecoveryPack extends WizardAction
{
    /**
     * Stays null until execute runs, then holds "true" or "false" for other beans to read through
     * getSuccess.
     */
    protected String success;
    /**
     * A wizard expression, such as a $W(...) reference, that performAction resolves into a
     * directory path.
     */
    protected String relocationImageLocation;
    /**
     * Together with beanToSetProperty, names the bean property that receives the resolved location
     * without its trailing separator.
     */
    protected String beanToSet;
    protected String beanToSetProperty;

    /**
     * Each constant starts with "/" and is appended directly to the location, so a trailing
     * separator on the location is stripped first.
     */
    private static final String AUTHORIZATION_FILE = "/config/Authorization.xml";
    private static final String PROPERTIES_FILE    = "/AgentManager.properties";
    private static final String MANAGER_KEYS_FILE  = "/certs/agentManagerKeys.jks";
    private static final String MANAGER_TRUST_FILE = "/certs/agentManagerTrust.jks";
    
    /** Executes Wizard Action.
     * @param evt Wizard event object.         
     */
    public final void execute(WizardBeanEvent evt)
    {         
        logEvent(this,"dbg","Starting "+this.getClass().getName()+".execute");
        
        // Starts as false, so any exception caught below leaves success set to "false".
        boolean result = false;
        try
        {       
            // Any exception is handled by the first matching catch; the general Exception handler
            // catches everything else, so execute never throws from here.
            result = performAction(evt.getWizard().getWizardLog());
        }
        catch (IOException x)
        {
            logEvent(this,"err",getClass().getName()+".execute, "+ "Caught IOException exception "+x.getMessage());
            logEvent(this,"err",Utility.getStackTrace(x));
        }
        catch (IllegalStateException x)
        {
            logEvent(this,"err",getClass().getName()+".execute, "+ "Caught IllegalStateException exception "+x.getMessage());
            logEvent(this,"err", Utility.getStackTrace(x));
        }
        catch (Exception x)
        {
            logEvent(this,"err",getClass().getName()+".execute, "+ "Caught exception "+x.getMessage());
            logEvent(this,"err",Utility.getStackTrace(x));
        }
        if (result == false)
        {                 
            logEvent(this,"dbg",getClass().getName()+".execute returning false");
            success = "false";
        }
        else 
        {
            logEvent(this,"dbg",getClass().getName()+".execute returning true");
            success = "true";
        }
    }
    
    /** Performs actual work associated with this class..
     * @param log Logger
     * @throws IOException 
     */
    protected boolean performAction(WizardLog log) throws IOException
    {
        boolean result = true;
                
        // Resolve variables 
        String location = resolveString(relocationImageLocation);
                
        // Only one trailing separator is removed. For example, "C:\pack\" becomes "C:\pack",
        // giving "C:\pack/config/Authorization.xml", while "dir//" becomes "dir/".
        if ( location.endsWith("\\") || location.endsWith("/") )
            location = location.substring(0, location.length()-1);
        
        String authFileName = location + AUTHORIZATION_FILE;
        String amPropsFileName = location + PROPERTIES_FILE;
        String amKeysFileName = location + MANAGER_KEYS_FILE;
        String amTrustFileName = location + MANAGER_TRUST_FILE;
        
        File authFile = new File(authFileName);
        File amPropsFile = new File(amPropsFileName);
        File amKeysFile = new File(amKeysFileName);
        File amTrustFile = new File(amTrustFileName);
                
        // Set value
        Utility.setBeanValue(beanToSet, beanToSetProperty, location, this);
        
        //ensure that image contains required files
        if ( !authFile.exists() ||
        	 !amPropsFile.exists() ||
             !amKeysFile.exists() ||
             !amTrustFile.exists()
           ) 
        {
            // Logged only on failure, and shows for each of the four paths whether it exists.
            logEvent(this,"dbg","Relocate dir test: "+authFileName+" = "+authFile.exists()+", "+amPropsFileName+" = "+amPropsFile.exists()+", "+amKeysFileName+" = "+amKeysFile.exists()+", "+amTrustFileName+" = "+amTrustFile.exists());
            result = false;
        } 

        return result;
    }

    /** Build method. 
     * @param bld Wizard builder     
     */
    public final void build(WizardBuilderSupport bld)
    {
        // Need to import Utility class so it can be used in execute()
        try
        {
            // Packages Utility into the built wizard; if this fails, the JVM exits with status 1.
            bld.putClass(Utility.class.getName());
        }
        catch (IOException e)
        {
            System.out.println(this.getClass().getName()+".build raise exception "+e.getMessage());
            System.exit(1);
        }
    }
    
    /** Accessor method.
     * @return Method result     
     */   
    public final String getSuccess()
    {
        // Returns null if execute has not run yet.
        return success;
    }
 
    /** Accessor method.
     * @param newValue Some value to set     
     */   
    public final void setRelocationImageLocation(String newValue)
    {
           this.relocationImageLocation = newValue;
    }
 
    /** Accessor method.
     * @return Method result     
     */   
    public final String getRelocationImageLocation()
    {
        return relocationImageLocation;
    }
           
    /** Accessor method.
     * @param newValue Some value to set     
     */   
    public final void setBeanToSet(String newValue)
    {
           this.beanToSet = newValue;
    }
 
    /** Accessor method.
     * @return Method result     
     */   
    public final String getBeanToSet()
    {
        return beanToSet;
    }
           
    /** Accessor method.
     * @param newValue Some value to set     
     */   
    public final void setBeanToSetProperty(String newValue)
    {
           this.beanToSetProperty = newValue;
    }
 
    /** Accessor method.
     * @return Method result     
     */   
    public final String getBeanToSetProperty()
    {
        return beanToSetProperty;
    }
}
