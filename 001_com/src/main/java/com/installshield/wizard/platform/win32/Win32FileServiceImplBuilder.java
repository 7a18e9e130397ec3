/*
 * Adds the Windows file service implementor to the build archive, declares systemUtilService as a
 * required service, then adds the shared Win32 helper classes and native support.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorBuilder;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;

import java.io.IOException;

public class Win32FileServiceImplBuilder implements ServiceImplementorBuilder {
	
	/**
	 * @see com.installshield.wizard.service.ServiceImplementorBuilder#build(ServiceImplementorDef, ServiceBuilderSupport, WizardServices)
	 */
	public void build( 
		ServiceImplementorDef serviceDef,
		ServiceBuilderSupport builderSupport, 
		WizardServices services ) {

		try{
			builderSupport.putClass( "com.installshield.wizard.platform.win32.Win32FileServiceImpl" );
			builderSupport.putRequiredService("systemUtilService");
			
		    Win32Utils.addHelperClassesToArchive(builderSupport);
		    Win32Utils.addNativeSupportToArchive( builderSupport, services );
	     }
	    catch( IOException e )
	    {
			// Any IOException stops the sequence at the failing step and is logged as an error
			// event rather than thrown.
			builderSupport.logEvent( this, "err", e );
    	}
	}
}
