/*
 * Adds the Windows JVM service implementor to the build archive, together with two launcher
 * resources whose names come from Win32Utils, then the shared helper classes and native support.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorBuilder;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;

import java.io.IOException;

public class Win32JVMServiceImplBuilder implements ServiceImplementorBuilder {
	
	/**
	 * @see com.installshield.wizard.service.ServiceImplementorBuilder#build(ServiceImplementorDef, ServiceBuilderSupport, WizardServices)
	 */
	public void build( 
		ServiceImplementorDef serviceDef,
		ServiceBuilderSupport builderSupport, 
		WizardServices services ) {

		try{
			String resName = Win32Utils.getWin32LauncherResource();
			String jResName = Win32Utils.getWindowsIA64LauncherResource();
			// Each launcher resource is fetched from services under the same name it is stored
			// under in the archive.
			builderSupport.putResource( 
				services.getResource( resName ),
				resName );
			builderSupport.putResource(
				services.getResource( jResName ), 
				jResName);
			builderSupport.putClass( "com.installshield.wizard.platform.win32.Win32JVMServiceImpl" );
		    Win32Utils.addHelperClassesToArchive(builderSupport);
		    Win32Utils.addNativeSupportToArchive( builderSupport, services );
		}catch( IOException e ){
			// An IOException from any step, including fetching a launcher resource, is logged as
			// an error event, and the steps after it are skipped.
			builderSupport.logEvent( this, "err", e );
		}
	}
}
