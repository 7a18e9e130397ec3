/*
 * Builds the registry service itself by putting the four named registry classes into the archive.
 * Unlike the implementor builders, it adds no Win32 helper classes or native support.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.ServiceBuilder;
import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceDef;
import com.installshield.wizard.service.WizardServices;

import java.io.IOException;

public class Win32RegistryServiceBuilder implements ServiceBuilder {
	
	/**
	 * @see com.installshield.wizard.service.ServiceBuilder#build(ServiceDef, ServiceBuilderSupport, WizardServices)
	 */
	public void build( 
		ServiceDef serviceDef,
		ServiceBuilderSupport builderSupport, 
		WizardServices services ) {
		try{
			builderSupport.putClass( "com.installshield.wizard.platform.win32.Win32RegistryService" );
			builderSupport.putClass( "com.installshield.wizard.platform.win32.GenericWin32RegistryService" );
			builderSupport.putClass( "com.installshield.wizard.platform.win32.Win32RegistryServiceImplementor" );
			builderSupport.putClass( "com.installshield.wizard.platform.win32.Win32RegistryServiceImpl" );
		}catch( IOException e ){
			// If one putClass fails, the classes after it are not added, and the IOException is
			// only logged.
			builderSupport.logEvent( this, "err", e );
		}
	}
}
