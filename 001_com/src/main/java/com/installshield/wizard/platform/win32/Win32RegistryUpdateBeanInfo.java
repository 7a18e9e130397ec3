/*
 * Supplies bean metadata for Win32RegistryUpdate. The constructor builds a single registryFile
 * property with a file-name editor when that editor class is present, and getBeanDescriptor lazily
 * builds a descriptor with a display name, category paths and a details text.
 */
package com.installshield.wizard.platform.win32;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win32RegistryUpdateBeanInfo extends SimpleBeanInfo {
	
	/**
	 * Runs during class initialization and fills win32RegistryUpdateClass. That field has no
	 * initializer of its own, so the value is kept even though the field is declared later.
	 */
	private static final Class beanClass = 
		(Win32RegistryUpdateBeanInfo.win32RegistryUpdateClass != null)
			?Win32RegistryUpdateBeanInfo.win32RegistryUpdateClass
			:(Win32RegistryUpdateBeanInfo.win32RegistryUpdateClass = loadClass("com.installshield.wizard.platform.win32.Win32RegistryUpdate"));

	private BeanDescriptor beanDescriptor = null;
	private PropertyDescriptor[] propertyDescriptors = new PropertyDescriptor[1];

	public Win32RegistryUpdateBeanInfo() {

		try {
			
			// On IntrospectionException the slot stays null, and getPropertyDescriptors returns
			// the array as it is.
			propertyDescriptors[0] = 
				new PropertyDescriptor( 
					"registryFile", beanClass );

			propertyDescriptors[0].
				setDisplayName( "Registry File" );

			// If the editor class is missing, the descriptor keeps its display name but gets no
			// custom editor.
			String alias = new String( "com.installshield.beans.editors.FileNameEditorWithAlias" );
			try{
				Class c = Class.forName( alias );
				propertyDescriptors[0].setPropertyEditorClass( c );
			}catch( ClassNotFoundException e ){
				// ignore
			}
		}catch( IntrospectionException e ){
			// ignore
		}
	}

	static Class loadClass(String className){
    	
		try{
			return Class.forName(className);
		}catch( ClassNotFoundException e ){
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

	public BeanDescriptor getBeanDescriptor(){
    
		if( beanDescriptor == null ) {
	   
			// Built on the first call and reused afterwards; the categories value is one string
			// holding two quoted category paths.
			beanDescriptor = 
				new BeanDescriptor( (win32RegistryUpdateClass != null) ?win32RegistryUpdateClass:(win32RegistryUpdateClass = loadClass("com.installshield.wizard.platform.win32.Win32RegistryUpdate")) );
		
			beanDescriptor.setDisplayName( 
				"Windows Registry Update" );
			beanDescriptor.setValue( 
				"categories", " '/Actions/Platform Specific/Windows' '/Platform Specific/Windows/Actions' ");
			beanDescriptor.setValue( 
				"details", "Performs updates to the Windows registry using a .reg file during an installation.");
		}
		
		return beanDescriptor;
	}

	public PropertyDescriptor[] getPropertyDescriptors(){
	    return propertyDescriptors;
	}

	/* cached bean class */
    static Class win32RegistryUpdateClass;
}
