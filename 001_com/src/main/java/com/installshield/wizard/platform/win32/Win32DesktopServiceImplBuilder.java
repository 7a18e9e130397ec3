/*
 * Adds the Windows desktop service implementor class to the build archive, followed by the shared
 * Win32 helper classes and the native support that Win32Utils supplies.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorBuilder;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;

import java.io.IOException;

public class Win32DesktopServiceImplBuilder implements ServiceImplementorBuilder {
	
	/**
	 * @see com.installshield.wizard.service.ServiceImplementorBuilder#build(ServiceImplementorDef, ServiceBuilderSupport, WizardServices)
	 */
	public void build( 
		ServiceImplementorDef serviceDef,
		ServiceBuilderSupport builderSupport, 
		WizardServices services ) {

		try{
			builderSupport.putClass( "com.installshield.wizard.platform.win32.Win32DesktopServiceImpl" );

		    Win32Utils.addHelperClassesToArchive(builderSupport);
		    Win32Utils.addNativeSupportToArchive( builderSupport, services );
		}catch( IOException e ){
			// An IOException from any step is logged as an error event with this builder as source
			// and is not rethrown; the steps after it are skipped.
			builderSupport.logEvent( this, "err", e );
		}
	}
}
