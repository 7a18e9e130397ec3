/*
 * Reports an empty, cached property list for the launcher distribution bean, so introspection
 * finds no properties through this BeanInfo.
 */
package com.installshield.wizard.platform.win32;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win32LauncherDistributionBeanInfo extends SimpleBeanInfo
{
    private PropertyDescriptor[] pds = null;

    public PropertyDescriptor[] getPropertyDescriptors()
    {
		if( pds == null )
		{
			try
			{
				 pds = new PropertyDescriptor[0];
			}
			catch( Exception e )
			{
				// If this happens, the BeanInfo is screwed
				throw new Error();
			}
		}

		return pds;
    }
}
