/*
 * Adds the Windows product service implementor to the build archive, then the shared Win32 helper
 * classes and native support.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorBuilder;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;

import java.io.IOException;

public class Win32ProductServiceImplBuilder implements ServiceImplementorBuilder {
	
	/**
	 * @see com.installshield.wizard.service.ServiceImplementorBuilder#build(ServiceImplementorDef, ServiceBuilderSupport, WizardServices)
	 */
	public void build( 
		ServiceImplementorDef serviceDef,
		ServiceBuilderSupport builderSupport, 
		WizardServices services ) {

		try{
			builderSupport.putClass( "com.installshield.wizard.platform.win32.Win32ProductServiceImpl" );
		    Win32Utils.addHelperClassesToArchive(builderSupport);
		    Win32Utils.addNativeSupportToArchive( builderSupport, services );
        }
        catch( IOException e )
    	{
			// An IOException at any of the three steps is logged as an error event and ends the
			// build without being rethrown.
			builderSupport.logEvent( this, "err", e );
		}
	}
}
