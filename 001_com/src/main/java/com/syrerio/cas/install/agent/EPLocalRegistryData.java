package com.syrerio.cas.install.agent;

/** EPLocalRegistryData holds one record of the EP local registration file:
* the EP id, name, install location, version and state, written as one line
* with the fields separated by EPLocalRegistry.cRegDataSep.*/
public class EPLocalRegistryData
{
	long   lEP_ID;
	String strEPName;
	String strInstallLoc;
	String strEPVersion;
	int    iState;

	public String getInstallLocation()
	{
		return(strInstallLoc);
	}

	/** Parses one line of the registration file; a line without the five
	* fields, or with an id or state that is not a number, is rejected with an
	* exception. An empty field stands for a value that was not given.*/
	static EPLocalRegistryData toEPLocalRegistryData(String strLine) throws Exception
	{
		String[] fields = strLine.split("\\" + EPLocalRegistry.cRegDataSep, -1);
		if (fields.length != 5)
		{
			throw(new Exception("Not an EP local registration record: " + strLine));
		}
		EPLocalRegistryData epLocRegistryData = new EPLocalRegistryData();
		epLocRegistryData.lEP_ID = Long.parseLong(fields[0].trim());
		epLocRegistryData.strEPName = toValue(fields[1]);
		epLocRegistryData.strInstallLoc = toValue(fields[2]);
		epLocRegistryData.strEPVersion = toValue(fields[3]);
		epLocRegistryData.iState = Integer.parseInt(fields[4].trim());
		return(epLocRegistryData);
	}

	static String toRegFileString(EPLocalRegistryData data)
	{
		char sep = EPLocalRegistry.cRegDataSep;
		return(data.lEP_ID + "" + sep + toField(data.strEPName) + sep + toField(data.strInstallLoc) + sep
			+ toField(data.strEPVersion) + sep + data.iState);
	}

	static String toString(EPLocalRegistryData data)
	{
		return("ID: " + data.lEP_ID + "  Name: " + data.strEPName + "  Location: " + data.strInstallLoc
			+ "  Version: " + data.strEPVersion + "  State: " + data.iState);
	}

	static EPLocalRegistryData[] toArray(Object[] objects)
	{
		EPLocalRegistryData[] array = new EPLocalRegistryData[objects.length];
		System.arraycopy(objects, 0, array, 0, objects.length);
		return(array);
	}

	private static String toField(String value)
	{
		return((value == null) ? "" : value);
	}

	private static String toValue(String field)
	{
		return((field.length() == 0) ? null : field);
	}
}
