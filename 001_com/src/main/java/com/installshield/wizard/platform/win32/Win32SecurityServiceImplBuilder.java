/*
 * Adds the Windows security service implementor to the build archive, then the shared Win32 helper
 * classes and native support.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorBuilder;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;

import java.io.IOException;

public class Win32SecurityServiceImplBuilder implements ServiceImplementorBuilder {
	
	/**
	 * @see com.installshield.wizard.service.ServiceImplementorBuilder#build(ServiceImplementorDef, ServiceBuilderSupport, WizardServices)
	 */
	public void build( 
		ServiceImplementorDef serviceDef,
		ServiceBuilderSupport builderSupport, 
		WizardServices services ) {

		try{
			builderSupport.putClass( "com.installshield.wizard.platform.win32.Win32SecurityServiceImpl" );
			Win32Utils.addHelperClassesToArchive(builderSupport);
		    Win32Utils.addNativeSupportToArchive( builderSupport, services );
		}catch( IOException e ){
			// An IOException is logged as an error event with this builder as source, and the
			// remaining steps are skipped.
			builderSupport.logEvent( this, "err", e );
		}
	}
}
