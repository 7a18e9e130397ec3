/*
 * Describes a single property, level, of Win32EnvironmentVariableUpdateExtra and, when the
 * enumeration editor class is available, attaches that editor with two integer choices. The array
 * is built on the first request and cached in pds.
 */
package com.installshield.wizard.platform.win32;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win32EnvironmentVariableUpdateExtraBeanInfo extends SimpleBeanInfo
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
		 // The bean class is resolved once into the static field below. An IntrospectionException
		 // from the descriptor constructor is caught by the outer handler and replaced by an
		 // Error.
		 pds[0] = new PropertyDescriptor("level", win32EnvironmentVariableUpdateExtraClass != null ? win32EnvironmentVariableUpdateExtraClass : (win32EnvironmentVariableUpdateExtraClass = loadClass("com.installshield.wizard.platform.win32.Win32EnvironmentVariableUpdateExtra")));

		try{

			Class editorClass = 
				Class.forName( 
					"com.installshield.beans.editors.EnumerationPropertyEditor" );
					
			pds[0].setPropertyEditorClass( editorClass );
			// The two labels map to 1 and 2. If the editor class cannot be loaded, the inner catch
			// leaves the descriptor without an editor or enumeration values.
			pds[0].setValue( "enumerationValues", new Object[] {
			  "System Environment Variable", new Integer( 1 ), "",
			  "User Environment Variable", new Integer( 2 ), ""
			} );
		}
		catch( Exception e )
		{
		}
	    }
	    catch( Exception e )
	    {
		// If this happens, the BeanInfo is screwed
		throw new Error();
	    }
	}

	return pds;
    }

	// cached bean class
    static Class win32EnvironmentVariableUpdateExtraClass;
}
