package com.syrerio.cas.install.agent;

import java.util.Comparator;

/** Orders EP local registration records by EP id, then by version, so the
* records of an id stand together with the highest version last.*/
public class EPLocalRegistryDataComparator implements Comparator
{
	public int compare(Object o1, Object o2)
	{
		EPLocalRegistryData data1 = (EPLocalRegistryData)o1;
		EPLocalRegistryData data2 = (EPLocalRegistryData)o2;
		if (data1.lEP_ID != data2.lEP_ID)
		{
			return((data1.lEP_ID < data2.lEP_ID) ? -1 : 1);
		}
		return(compareVersion(data1.strEPVersion, data2.strEPVersion));
	}

	/** Compares two versions major.minor.build part by part as long
	* integers; a missing part counts as 0 and a missing version (not given)
	* matches any.
	* @return a negative number, 0 or a positive number as strVersion1 is
	* lower than, equal to or higher than strVersion2*/
	public static int compareVersion(String strVersion1, String strVersion2)
	{
		if ((strVersion1 == null) || (strVersion2 == null))
		{
			return(0);
		}
		String[] parts1 = strVersion1.trim().split("\\.");
		String[] parts2 = strVersion2.trim().split("\\.");
		for (int i = 0; i < Math.max(parts1.length, parts2.length); i++)
		{
			long l1 = (i < parts1.length) ? Long.parseLong(parts1[i]) : 0;
			long l2 = (i < parts2.length) ? Long.parseLong(parts2[i]) : 0;
			if (l1 != l2)
			{
				return((l1 < l2) ? -1 : 1);
			}
		}
		return(0);
	}
}
