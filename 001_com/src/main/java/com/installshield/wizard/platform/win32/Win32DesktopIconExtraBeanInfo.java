/*
 * Supplies bean metadata for the Windows desktop icon extra. It takes the descriptors the parent
 * BeanInfo reports and, on the first call only, gives the folderContext property a
 * string-enumeration editor and six shell-folder choices.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.isje.product.infos.DesktopIconExtraBeanInfo;

import java.beans.PropertyDescriptor;

public class Win32DesktopIconExtraBeanInfo extends DesktopIconExtraBeanInfo
{

    /**
     * Null until the first getPropertyDescriptors call; after that it holds the patched array, so
     * the edits are applied once.
     */
    private PropertyDescriptor[] pds = null;

    static Class loadClass( String className ){
    	
		try{
			return Class.forName(className);
		}catch( ClassNotFoundException e ){
			throw new NoClassDefFoundError( e.getMessage() );
		}
    }

    /**
     * Linear search by property name that returns null when nothing matches, in which case the
     * caller skips the editor setup.
     */
    static PropertyDescriptor getPD( PropertyDescriptor[] pdArray, String name ) {

	    for( int i = 0; i < pdArray.length; i++ ) {
			if( pdArray[i].getName().equals( name ) ) {
			    return pdArray[i];
	    	}
    	}
    	
	    return null;
    }
    
    public PropertyDescriptor[] getPropertyDescriptors(){
    	if( pds == null ) {
    	    pds = super.getPropertyDescriptors();
    	    PropertyDescriptor pd = getPD( pds, "folderContext" );
    	    if( pd != null ) {
                // The editor class is looked up once and cached in the static field below; if the
                // class is missing, loadClass raises NoClassDefFoundError.
                pd.setPropertyEditorClass(stringEnumerationPropertyEditorClass != null ? stringEnumerationPropertyEditorClass : (stringEnumerationPropertyEditorClass = loadClass("com.installshield.beans.editors.StringEnumerationPropertyEditor")));
    	        // Each three-entry row pairs a display label with the folder token that
    	        // Win32DesktopServiceImpl recognises, followed by an empty entry.
    	        pd.setValue("enumerationValues", new Object[] {
    	         	"Desktop for All Users", "$AllUsersDesktop$", "", 
	    		    "Desktop for Current User", "$UserDesktop$", "", 
	    		    "Programs Menu for All Users", "$AllUsersPrograms$", "", 
	    		    "Programs Menu for Current User", "$UserPrograms$", "", 
	    		    "Start Menu for All Users", "$AllUsersStartMenu$", "", 
	    		    "Start Menu for Current User", "$UserStartMenu$", ""
	    		});
    	    }
    	}
    	return pds;
    }

	// cached editor class
    static Class stringEnumerationPropertyEditorClass;
}
