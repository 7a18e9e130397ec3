/*
 * Describes one property, userInterface, of Win32LauncherExtra and, when the enumeration editor
 * class loads, attaches that editor with GUI and Console choices. The array is built once and
 * cached in pds.
 */
package com.installshield.wizard.platform.win32;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win32LauncherExtraBeanInfo extends SimpleBeanInfo
{

    static Class loadClass( String className )
    {
		try
		{
			return Class.forName( className );
		}
		catch( ClassNotFoundException e )
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
    }

    private PropertyDescriptor[] pds = null;

    public PropertyDescriptor[] getPropertyDescriptors()
    {

	if( pds == null )
	{
	    try
	    {
		 pds = new PropertyDescriptor[1];
		 // The bean class lookup is cached in the static field below. An IntrospectionException
		 // from the constructor becomes an Error in the outer catch.
		 pds[0] = new PropertyDescriptor("userInterface", win32LauncherExtraClass != null ? win32LauncherExtraClass : (win32LauncherExtraClass = loadClass("com.installshield.wizard.platform.win32.Win32LauncherExtra")));
		 
		try{

			Class editorClass = 
				Class.forName( 
					"com.installshield.beans.editors.EnumerationPropertyEditor" );
					
			pds[0].setPropertyEditorClass( editorClass );
			// GUI maps to 0 and Console to 1. A failure to load or set the editor is swallowed,
			// leaving the plain descriptor.
			pds[0].setValue( "enumerationValues", new Object[] {
			  "GUI", new Integer( 0 ), "",
			  "Console", new Integer( 1 ), ""
			} );
			
		}catch( Exception e ){
		}
	}catch( Exception e ){
		// If this happens, the BeanInfo is screwed
		throw new Error();
	    }
	}

	return pds;
    }

	// cached bean class
    static Class win32LauncherExtraClass;
}
