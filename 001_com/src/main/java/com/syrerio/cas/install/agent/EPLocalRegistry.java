package com.syrerio.cas.install.agent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/** EPLocalRegistry class provides the implementation to store and retrieve
 * EP local registration information in a file on the same machine as
 * the EP which is being registered or is already registered.*/
public class EPLocalRegistry
{
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Acme Vendor\n" +
		"(C)Copyright Acme Vendor 2004.\n" +
		"All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication \n" +
		"or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.\n\n";

	///file separator for underlying OS
	private static final String SEP = File.separator;

  ///TRUE if in AIX
  boolean aix = false;

	///TRUE if reg file exists in /opt and needs to be moved to /usr
	boolean migration = false;

  ///local endpoint registration file name;
  String  strEPRegFileName = "ep.reg";

 	///fully qualified file name
  String  strEPRegFQFileName;

	static char cRegDataSep = '|';

	//Static reference for Class object of
	//com.syrerio.cas.install.agent.resources.EPInstallResources
	static Class epInstallResourcesClass;

	/** Constructor */
	public EPLocalRegistry()
	{
		//============================================================
		//Create the local reg file name with the proper OS specific
		//directory
		//============================================================
		setProgramDir();

	}//End Constructor

	/**Creates the EP local registration file location
	* under the tivoli subdirectory of the given program directory*/
	private String setEPRegFQFileName(String programDir)
	{
	 	String dir = programDir + SEP + "tivoli";
		strEPRegFQFileName = dir + SEP + strEPRegFileName;
		return strEPRegFQFileName;
	} //End setEPRegFQFileName

	/** method to add an EP local registration information
	* @param strEPName String object storing the EP Name
	* @param strInstallLoc String object storing the EP install location
	* @param strEPVersion String object storing the EP version
	* @param iState integer value storing the EP state
	* @param bUpgrade boolean value indicating whether an existing entry may be upgraded
	* @return returns the EP_ID with which the local endpoint is registered locally
	*/
	protected long addEPEntry(
		String strEPName,
		String strInstallLoc,
		String strEPVersion,
		int iState,
		boolean bUpgrade)
	{
		//EP_ID
		long lEP_ID;

		//============================================================
		//Check if already a entry in the local ep registration
		//============================================================
		EPLocalRegistryData[] epLocRegistryDataArray =
			getEPEntries(-1, strInstallLoc, null);

		//first install
		if (epLocRegistryDataArray.length == 0)
		{
			//============================================================
			//Read the local registration file
			//============================================================
			epLocRegistryDataArray = readEPLocalRegistryData();

			//============================================================
			//Sort with primary - EP_ID as the primary key,
			//			seconday - Agent version which is obtained by breaking the
			//								 version as long integer fields - major version and
			//  														minor version and
			//																					build version
			//============================================================
			Arrays.sort(epLocRegistryDataArray, new EPLocalRegistryDataComparator());

		  EPLocalRegistryData epLocRegistryData = new EPLocalRegistryData();

			//============================================================
			//Unique integer ep id is generated
			//The integers available in the array in the sorted order
			//is used to generate the new integer id.
			//Loop through the array and check if the element matches
			//the subscript.
			//For example if integer at subscript 3 is 5
			//3 is the next integer id. If all the array elements
			//matches the subscripts, then the new integer id will be
			//array.length
			//============================================================
			if (epLocRegistryDataArray.length > 0)
			{
				int i;
				long lNextID = 0;
				for (i = 0; i < epLocRegistryDataArray.length; i++)
				{
					// The loop stops at the first id that differs from the next free one; further
					// records (versions) of the id just counted are passed over. Ids 0,0,1,3
					// give 2; ids 0,1,2 run to the end and give 3.
					if (epLocRegistryDataArray[i].lEP_ID == lNextID - 1) continue;
					if (lNextID != epLocRegistryDataArray[i].lEP_ID)
					{
						epLocRegistryData.lEP_ID = lNextID;
						break
							;
					}
					lNextID++;
				}

				if (i == epLocRegistryDataArray.length)
				{
					epLocRegistryData.lEP_ID = lNextID;
				}
			}
			else //this run is the very first entry to local reg file
			{
			  epLocRegistryData.lEP_ID = 0;
			}

			epLocRegistryData.strEPName = strEPName;
			epLocRegistryData.strInstallLoc = strInstallLoc;
			epLocRegistryData.strEPVersion = strEPVersion;
			epLocRegistryData.iState = iState;

			//============================================================
			//Currently there is no entry in the reg file for this EP
			//add the current object to the array
			//sort it in the primary and secondry order and
			//write to the local reg file
			//============================================================
			EPLocalRegistryData[] epLocRegistryDataArray2 =
				new EPLocalRegistryData[epLocRegistryDataArray.length + 1];
			{
					int i;
					//copy all the entries in the original array
					for (i = 0; i < epLocRegistryDataArray.length; i++)
					{
							epLocRegistryDataArray2[i] = epLocRegistryDataArray[i];
					}

					//copy the new ep local registration information as the last element
					epLocRegistryDataArray2[i] = epLocRegistryData;

			}//End special block to limit the scope of i

			//Sort with the primary and secondary keys
			Arrays.sort(epLocRegistryDataArray2, new EPLocalRegistryDataComparator());

			//Write this to the regsitration file
			if (writeEPLocalRegistryData(epLocRegistryDataArray2))
			{
				lEP_ID = epLocRegistryData.lEP_ID;
			}
			else
			{
				// -1 reports failure to the caller. Ids are assigned from 0 upward, so -1 is never
				// one of them.
				lEP_ID = -1;
			}
		}
		else
		{
			//============================================================
			//Since the version is already available in the local reg file
			//check the version of this update install request with the
			//existing version.
			//The update install should not be of lower version
			//============================================================
			int iIndex = epLocRegistryDataArray.length - 1;

			// A negative result means the requested version is older than the registered one.
			// Equal or newer versions go on to the upgrade or the refusal below.
			if (EPLocalRegistryDataComparator.compareVersion(
				strEPVersion,
				epLocRegistryDataArray[iIndex].strEPVersion)
					< 0)
			{
			  // The resources class is resolved once and cached in the static field. Its name is
			  // used as the bundle base name for the message lookup.
			  System.out.println(
			  	ResourceBundle.getBundle(
					((epInstallResourcesClass == null) ?
						(epInstallResourcesClass = classForName(
							"com.syrerio.cas.install.agent.resources.EPInstallResources")) :
						epInstallResourcesClass)
					.getName()).
					getString("HIGHER_VER_EXIST"));

				return(-1);
			}
			else if (bUpgrade == true)
			{
				//============================================================
				//Perform an update operation which includes considering status
				//============================================================
				if (updateEPEntry(
					epLocRegistryDataArray[iIndex].lEP_ID,
					strEPName,
					strInstallLoc,
					strEPVersion,
					iState))
				{
					lEP_ID = epLocRegistryDataArray[iIndex].lEP_ID;
				}
				else
				{
					lEP_ID = -1;
				}

			}else{
			// an entry of an earlier or the same version exists and
			// no upgrade was requested

				System.out.println(
			  	ResourceBundle.getBundle(
					((epInstallResourcesClass == null) ?
						(epInstallResourcesClass = classForName(
							"com.syrerio.cas.install.agent.resources.EPInstallResources")) :
						epInstallResourcesClass)
					.getName()).
					getString("EARLIER_OR_SAME_VER_EXIST"));

				return(-1);
			}
		}

		return(lEP_ID);

	} //End addEPEntry Method

	/** method to update EP local registration and migration information
	* @param lEP_ID long value storing the EP ID
	* @param strEPName String object storing the EP Name
	* @param strInstallLoc String object storing the EP install location
	* @param strEPVersion String object storing the EP version
	* @param iState integer value storing the EP state
	* @return returns the success status of the update operation
	*/
	protected boolean updateEPEntry(
		long     lEP_ID,
		String  strEPName,
		String  strInstallLoc,
		String  strEPVersion,
		int 		iState)
	{
	  boolean bEPEntryUpdated = false;

		// All records are fetched, not just the latest per id, so iIndex below lands on the
		// highest matching id's highest version.
		EPLocalRegistryData[] epLocRegistryDataArray =
			getEPAllEntries(lEP_ID, strInstallLoc);

		int iIndex;

		if (epLocRegistryDataArray.length == 0)
		{
			System.out.println(
				ResourceBundle.getBundle(
					((epInstallResourcesClass == null) ?
						(epInstallResourcesClass = classForName(
							"com.syrerio.cas.install.agent.resources.EPInstallResources")) :
						epInstallResourcesClass)
					.getName()).
						getString("NO_ENTRY_IN_REG"));

			return(false);
		}
		else
		{
			//============================================================
			//Since the version is already available in the local reg file
			//check the verison of this update install request with the
			//existing version.
			//The update install should not be of lower version
			//============================================================
			iIndex = epLocRegistryDataArray.length - 1;

			//============================================================
			//This if block is to populate the id
			//============================================================
			if (lEP_ID == -1)
			{
				// -1 means any id. The last matching record, which is the highest id, decides
				// which id is updated.
				lEP_ID = epLocRegistryDataArray[iIndex].lEP_ID;
			}

			// A null version skips this check and keeps the stored version below. A version lower
			// than the recorded one is refused.
			if ((strEPVersion != null) &&
				(EPLocalRegistryDataComparator.compareVersion(
					strEPVersion,
					epLocRegistryDataArray[iIndex].strEPVersion) < 0))
			{
				System.out.println(
					ResourceBundle.getBundle(
						((epInstallResourcesClass == null) ?
							(epInstallResourcesClass = classForName(
								"com.syrerio.cas.install.agent.resources.EPInstallResources")) :
							epInstallResourcesClass)
						.getName()).
						getString("HIGHER_VER_EXIST"));

				return(false);
			}
		}

		//============================================================
		//Create an EPLocalRegistryData object from the passed values
		//If any of the values are null, retrieve the existing values from
		//the local registration file and store it in the new object
		//============================================================
		EPLocalRegistryData epLocRegistryData = new EPLocalRegistryData();
		// This is the same id as lEP_ID after the -1 resolution above.
		epLocRegistryData.lEP_ID = epLocRegistryDataArray[iIndex].lEP_ID;

		//Now populate all the other field values
		if (strEPName == null)
		{
			epLocRegistryData.strEPName = epLocRegistryDataArray[iIndex].strEPName;
		}
		else
		{
			epLocRegistryData.strEPName = strEPName;
		}

		if (strInstallLoc == null)
		{
			epLocRegistryData.strInstallLoc =
				epLocRegistryDataArray[iIndex].strInstallLoc;
		}
		else
		{
			epLocRegistryData.strInstallLoc = strInstallLoc;
		}

		if (strEPVersion == null)
		{
			epLocRegistryData.strEPVersion =
				epLocRegistryDataArray[iIndex].strEPVersion;
		}
		else
		{
			epLocRegistryData.strEPVersion = strEPVersion;
		}

		// -1 is the keep-existing marker for the state, as null is for the strings.
		if (iState == -1)
		{
			epLocRegistryData.iState = epLocRegistryDataArray[iIndex].iState;
		}
		else
		{
			epLocRegistryData.iState = iState;
		}

		//============================================================
		//Read the local registration file
		//============================================================
		epLocRegistryDataArray = readEPLocalRegistryData();

		// The file is read again because the lookup above returned filtered records only, and the
		// rewrite needs every record.
		Vector vctEPLocalRegData = new Vector();

		//============================================================
		//Fill the vector which contains all the elements which does not
		//match the passed ep id
		//============================================================
		int iLen = epLocRegistryDataArray.length;

		for (int i = 0; i < iLen; i++)
		{
			//==============================================================
			//If this is uninstall (state 2) then the matching records will
			//be deleted
			//==============================================================
		  if (iState == 2)
			{
			  // Uninstall (state 2) drops every record of this id and puts the merged record where
			  // the id's last record stood. The id's version history therefore collapses into one
			  // record carrying state 2.
			  if (epLocRegistryDataArray[i].lEP_ID != lEP_ID)
			  {
			    vctEPLocalRegData.add(epLocRegistryDataArray[i]);
			  }

			  //=============================================================
			  //Insert the passed version of the ep from EPLocalRegistryData
			  //object
			  //=============================================================
			  if (epLocRegistryDataArray[i].lEP_ID == lEP_ID)
			  {
					if ((i == (iLen - 1)) ||
							((i < (iLen - 1)) &&
							 (epLocRegistryDataArray[i + 1].lEP_ID != lEP_ID)))
					{
			    	vctEPLocalRegData.add(epLocRegistryData);
						bEPEntryUpdated = true;
					}
			  }
			}
			else
			{
				//=============================================================
				//If this id matches that of the new id delete this id from array
				//			and add the new id
				//Delete only if this is the last element
				//=============================================================
		    if ((epLocRegistryDataArray[i].lEP_ID == lEP_ID) &&
					((i == (iLen - 1)) ||
							((i < (iLen - 1)) &&
							 (epLocRegistryDataArray[i + 1].lEP_ID != lEP_ID))))
				{
					// This branch runs only at the id's last record, which after sorting holds its
					// highest version. A record with a different version is kept and the new one
					// follows it. A record with the same version is replaced, so registering one
					// version again never duplicates it.
					if (EPLocalRegistryDataComparator.compareVersion(
									epLocRegistryDataArray[i].strEPVersion, epLocRegistryData.strEPVersion) != 0)
					{
			 	    vctEPLocalRegData.add(epLocRegistryDataArray[i]);
					}

					vctEPLocalRegData.add(epLocRegistryData);
					bEPEntryUpdated = true;
				}
				//At any case add the existing data to the list
		    else
		    {
			  	vctEPLocalRegData.add(epLocRegistryDataArray[i]);
			  }
			}
		}

		//============================================================
		//If the ep entry found then save this information into the file
		//============================================================
		if (bEPEntryUpdated == true)
		{
		  return(writeEPLocalRegistryData(
				EPLocalRegistryData.toArray(vctEPLocalRegData.toArray())));
		}

		// Reached only when the re-read file has no record for the id. Nothing is written, and the
		// call still reports success.
		return(true);
	} //End updateEPEntry

	/** method to delete an EP entry in the EP local registration file.
	* This method will only remove the entry in the ep local registration file.
	* it is not intended to remove any objects that are created by the EP
	* installation process.
	* @param lEP_ID a long value which identifies the endpoint uniquely
	* @param strInstallLoc the name of the endpoint install location
	* @param strEPVersion the version of the EP to be uninstalled
	* @return returns the success status of the delete operation
	*/
	protected boolean deleteEPEntry(
		long		 lEP_ID,
		String  strInstallLoc,
		String  strEPVersion)
	{
		//============================================================
		//Read the local registration file
		//============================================================
		EPLocalRegistryData[] epLocRegistryDataArray = readEPLocalRegistryData();

		Vector vctEPLocalRegData = new Vector();

		//============================================================
		//Fill the vector which contains all the elements which does not
		//match the passed ep id
		//============================================================
		boolean bEPEntryDeleted = false;

		// Every record of the id is removed, whatever its version or location.
		for (int i = 0; i < epLocRegistryDataArray.length; i++)
		{
			//If this id matches that of parameter id delete this id from array
			if (lEP_ID == epLocRegistryDataArray[i].lEP_ID)
			{
				bEPEntryDeleted = true;
			}
			else //At any case add the existing data to the list
			{
				vctEPLocalRegData.add(epLocRegistryDataArray[i]);
			}
		}

		//============================================================
		//If the ep entry found then delete it and write the new info
		//into the file
		//============================================================
		if (bEPEntryDeleted == true)
		{
		  return(writeEPLocalRegistryData(
				EPLocalRegistryData.toArray(vctEPLocalRegData.toArray())));

		}

		// When no record has the id, the file is left untouched and the call still counts as
		// success.
		return(true);
	} //End deleteEPEntry

	/** method to get EP ID with which the endpoint is locally registered in
	* the local registration file
	* @param strInstallLoc String object storing the EP install location
	* @return returns the ep ID from the file if there is matching entry.
	* Otherwise a -1 will be returned
	*/
	public long getEP_ID(String strInstallLoc)
	{
		// Several ids can share a location. The first of their latest records, the lowest id, is
		// returned.
		EPLocalRegistryData  epLocRegistryData = getEPEntry(-1, strInstallLoc, null);

		if (epLocRegistryData != null)
		{
			return(epLocRegistryData.lEP_ID);
		}
		else
		{
			return(-1);
		}
	} //End getEP_ID

	/** method to get an EPLocalRegistryData object with which the
	* then endpoint is locally registered in the local registration
	* file
	* @param lEP_ID a long value which identifies the endpoint uniquely
	* @return returns the EPLocalRegistryData matching the ep ID
	*/
	public EPLocalRegistryData getEPEntry(long lEP_ID)
	{
		return(getEPEntry (lEP_ID, null, null));

	} //End getEPEntry Method

	/** method to get an EPLocalRegistryData object with which the
	* then endpoint is locally registered in the local registration
	* file
	* @param strInstallLoc String object storing the EP install location
	* @return returns the EPLocalRegistryData matching the install location
	*/
	public EPLocalRegistryData getEPEntry(String strInstallLoc)
	{
		// -1 for the id lets the location alone decide.
		return(getEPEntry (-1, strInstallLoc, null));

	} //End getEPEntry Method

	/** method to get an EPLocalRegistryData object with which the
	* then endpoint is locally registered in the local registration
	* file
	* @param lEP_ID a long value which identifies the endpoint uniquely
	* @param strInstallLoc the name of the endpoint install location
	* @param strEPVersion the version of the EP to be registered
	* @return returns the EPLocalRegistryData matching the install location
	* and ep name
	*/
	private EPLocalRegistryData getEPEntry(
		long    lEP_ID,
		String  strInstallLoc,
		String  strEPVersion)
	{
	  return(getEPEntry(lEP_ID, strInstallLoc, strEPVersion, -1, false));

	} //End getEPEntry

	/** method to get an EPLocalRegistryData object with the current status
	* of the endpoint
	* @param lEP_ID a long value which identifies the endpoint uniquely
	* @param strInstallLoc the name of the endpoint install location
	* @param strEPVersion the version of the EP to be registered
	* @param iState the current status of the endpoint
	* @param bAllEntries value indication whether to check all the entries
	* @return the first matching EPLocalRegistryData or null
	*/
	private EPLocalRegistryData getEPEntry(
		long    lEP_ID,
		String  strInstallLoc,
		String  strEPVersion,
		int     iState,
		boolean bAllEntries)
	{
		//============================================================
		//Retrieve all the entries from the local file
		//============================================================
		EPLocalRegistryData[] epLocRegistryData =
			getEPEntries(lEP_ID, strInstallLoc, strEPVersion, iState, bAllEntries);

		if (epLocRegistryData.length > 0)
		{
			return(epLocRegistryData[0]);
		}

		return(null);

	} //End getEPEntry

	/** method to get an EPLocalRegistryData object array with which the
	* then endpoint is locally registered in the local registration
	* file
	* @param lEP_ID a long value which identifies the endpoint uniquely
	* @param strInstallLoc the name of the endpoint install location
	* @param strEPVersion the version of the EP
	* @return returns the EPLocalRegistryData array matching the install location and
	* ep version
	*/
	public EPLocalRegistryData[] getEPEntries(
		long    lEP_ID,
		String  strInstallLoc,
		String  strEPVersion)
	{
	  return(
			getEPEntries(lEP_ID, strInstallLoc, strEPVersion, -1, false));

	} //End getEPEntries

 	/** method to count the number of installed agents
	* @return returns the number of installed agents
	*/
  public int countInstalledAgents()
	{
		int agentCount = 0;
		// This counts records, not ids: with all entries requested, an id holding two version
		// records counts twice.
		EPLocalRegistryData[] agents = getEPAllEntries(-1, null);
		// A read failure yields null, which counts as zero agents.
		if (agents != null) {
			agentCount = agents.length;
		}
		return agentCount;
  }

	/** method to get a list of the installation directories of all installed agents
	* @return returns a List of the installation directories of the installed agents
	*/
  public List listInstalledAgentDirectories()
	{
		List dirs = new ArrayList();
		// A directory appears once per record, so an id with several versions lists its location
		// several times.
		EPLocalRegistryData[] agents = getEPAllEntries(-1, null);
		if (agents != null) {
			for (int i=0; i < agents.length; i++) {
				dirs.add(agents[i].getInstallLocation());
			}
		}
		return dirs;
  }

	/** method to get an EPLocalRegistryData array containing
	* all the entries which are registered in the local registration
	* file
	* @param lEP_ID a long value which identifies the endpoint uniquely
	* @param strInstallLoc the name of the endpoint install location
	* @return returns all the EPLocalRegistryData array matching the install location
	* and ep id
	*/
	private EPLocalRegistryData[] getEPAllEntries(
		long    lEP_ID,
		String  strInstallLoc)
	{
	  return(getEPEntries(lEP_ID, strInstallLoc, null, -1, true));

	} //End getEPAllEntries

	/** method to get an EPLocalRegistryData array containing
	* all the entries which are registered in the local registration
	* file
	* @return returns all the EPLocalRegistryData array in the local
	* registration file
	*/
	private EPLocalRegistryData[] getEPEntries()
	{
	  return(readEPLocalRegistryData());

	} //End getEPEntries

	/** method to get an EPLocalRegistryData object with which the
	* then endpoint is locally registered in the local registration
	* file
	* @param lEP_ID a long value which identifies the endpoint uniquely
	* @param strInstallLoc the name of the endpoint install location
	* @param strEPVersion the version of the EP to be registered
	* @param iState the current status of the endpoint
	* @param bAllEntries value indication whether to check all the entries
	* @return returns the EPLocalRegistryData array matching the install
	* location and ep name
	*/
	private EPLocalRegistryData[] getEPEntries(
		long    lEP_ID,
		String  strInstallLoc,
		String  strEPVersion,
		int     iState,
		boolean bAllEntries)
	{
		//============================================================
		//Retrieve all the entries from the local file
		//Unless all entries are requested only the last entry of each
		//ep id is considered
		//============================================================
		EPLocalRegistryData[] epLocRegistryDataArray = readEPLocalRegistryData();
		Vector vctEPLocalRegData = new Vector();
		int iEPLocRegDataArrLen = epLocRegistryDataArray.length;

		// Locations match by canonical path, with the argument trimmed. A path error makes
		// compareFilePath return -1, which counts as no match.
		for (int i = 0; i < iEPLocRegDataArrLen; i++)
		{
			// Sorting groups each id's records with the highest version last, so a record whose
			// successor has another id is that id's latest. The length test comes first so that i
			// + 1 never runs past the end of the array.
			if (((lEP_ID == -1) || (epLocRegistryDataArray[i].lEP_ID == lEP_ID)) &&
					((bAllEntries == true) ||
					 (i >= (epLocRegistryDataArray.length - 1)) ||
						(epLocRegistryDataArray[i].lEP_ID !=
								epLocRegistryDataArray[i + 1].lEP_ID)) &&
					((strInstallLoc == null) ||
					 (compareFilePath(epLocRegistryDataArray[i].strInstallLoc,
					 		strInstallLoc.trim()) == 0)) &&
					((strEPVersion == null) ||
					 (EPLocalRegistryDataComparator.compareVersion(
							epLocRegistryDataArray[i].strEPVersion, strEPVersion) == 0)) &&
					((iState == -1) ||
					 (epLocRegistryDataArray[i].iState == iState)))
			{
				vctEPLocalRegData.add(epLocRegistryDataArray[i]);
			}
		}

		return(EPLocalRegistryData.toArray(vctEPLocalRegData.toArray()));

	} //End getEPEntries

	/** method to read the entire list of EPs stored into the local
	* registration file
	* @return An array containing all the EP local info stored in the local
	* registration file
	*/
	private EPLocalRegistryData[] readEPLocalRegistryData()
	{
		Vector vctEPLocalRegData = new Vector();

		//============================================================
		//If file does not exist return an empty array
		//============================================================
		if (! new File(strEPRegFQFileName).exists())
		{
			// A missing file is an empty registry, not an error.
			return(new EPLocalRegistryData[0]);
		}

		BufferedReader bufRead = null;

		try
		{
			//============================================================
			//A buffered reader is used to read the file
			//============================================================
			bufRead = new BufferedReader(new FileReader(strEPRegFQFileName));

			String strInput = null;
			EPLocalRegistryData epLocRegistryData = new EPLocalRegistryData();

		 	//============================================================
			//Create an EPLocalRegistryData object out of every line that is
			//read from the local registration file
			//============================================================
			while ((strInput = bufRead.readLine()) != null)
			{
				// A line that fails to parse is reported and skipped, so one bad line does not
				// lose the rest of the registry.
				try
				{
					epLocRegistryData = EPLocalRegistryData.toEPLocalRegistryData(strInput);
				}
				catch (Exception e)
				{
					//Don't disturb the flow, just print the exception
					System.out.println(e.getMessage());
					continue;
				}

				if (epLocRegistryData != null)
				{
					vctEPLocalRegData.add(epLocRegistryData);
				}
			}

		} //End try
		catch (FileNotFoundException fnfe)
		{
			System.out.println(fnfe);
			// A read failure returns null, unlike the empty array returned for a missing file.
			return(null);
		}
		catch (IOException ioe)
		{
		  System.out.println(ioe);
			return(null);
		}
		finally
		{
			try
			{
				if (bufRead != null)
				{
					bufRead.close();
				}
			}
			catch (IOException ioe)
			{
			   //Ignore this error
			}
		}

		EPLocalRegistryData[] epLocRegistryDataArray =
			EPLocalRegistryData.toArray(vctEPLocalRegData.toArray());

		//============================================================
		//Sort with primary - EP_ID as the primary key,
		//			seconday - Agent version which is obtained by breaking the
		//								 version as long integer fields - major version and
		//  														minor version and
		//																					build version
		//============================================================
		Arrays.sort(epLocRegistryDataArray, new EPLocalRegistryDataComparator());

		// Every caller relies on this order: records are grouped by id, and each group ends with
		// its highest version.
		return(epLocRegistryDataArray);

	} //End readEPLocalRegistryData

	/** method to write the entire list of EPs into the
	* local registration file
	* @param epLocRegistryData The array of EP objects to be updated to the
	* registration file.
	* @return returns the status of write operation.
	*/
	private boolean writeEPLocalRegistryData(
		EPLocalRegistryData[] epLocRegistryData)
	{
		//============================================================
		//BAK file application. This will enable update operation
		//============================================================
		File fileEPLocRegBak = null;
		File fileEPLocReg = null;
		
		//replace the "reg" extension with "bak"
		String strEPRegFQBakFileName =
			strEPRegFQFileName.substring(0, strEPRegFQFileName.length() - 3);
		// The last three characters are dropped and "bak" is appended, so ep.reg becomes ep.bak.
		// The file name must end in a three-letter extension.
		strEPRegFQBakFileName += "bak";

		fileEPLocRegBak = new File(strEPRegFQBakFileName);
		// The old backup is removed first because File.renameTo may fail when the target exists.
		// If it cannot be removed, nothing is written.
		if (fileEPLocRegBak.exists() && (fileEPLocRegBak.delete() == false))
		{
		  return(false);
		}

		fileEPLocReg = new File(strEPRegFQFileName);

		//Rename the current registration file to bak file
		if (fileEPLocReg.exists() && (fileEPLocReg.renameTo(fileEPLocRegBak) == false))
		{
		  // The previous file is kept as the backup before the new content is written. A failure
		  // here leaves the registry file as it was.
		  return(false);
		}

		//if the directory does not exist create it and then
		//write the registration file
		File fileDirectory = new File(fileEPLocReg.getParent());
		// This is needed on the first registration, when the tivoli directory may not exist yet.
		if (fileDirectory.exists() == false)
		{
			if (createDir(fileEPLocReg.getParent()) == false)
			{
				return(false);
			}
		}
		PrintWriter printWriter = null;

		try
		{
			// FileWriter truncates the file, so the array replaces its whole content. Callers must
			// pass every record, not just the changed ones.
			printWriter = new PrintWriter(new FileWriter(strEPRegFQFileName));

			for (int i = 0; i < epLocRegistryData.length; i++)
			{
				printWriter.println(EPLocalRegistryData.toRegFileString(epLocRegistryData[i]));
			}
		}
		catch (IOException ioe)
		{
		  System.out.println(ioe);
			return(false);
		}
		finally
		{
		  if (printWriter != null)
		  {
			  printWriter.close();
			}
		}

		// on AIX move the registration file and its backup
		// from /opt/tivoli to /usr/tivoli
		if ((aix == true) && (migration == true))
		{
			// setEPRegFQFileName below switches this instance's path to /usr for all later reads
			// and writes, so the /opt files are held in local variables first.
			File fileEPLocRegBakOpt = fileEPLocRegBak;
			setEPRegFQFileName("/usr");

			File fileEPLocRegUsr = new File(strEPRegFQFileName);

		 	String strEPRegFQBakFileNameUsr =
				strEPRegFQFileName.substring(0, strEPRegFQFileName.length() - 3);
			strEPRegFQBakFileNameUsr += "bak";

			File fileEPLocRegBakUsr = new File(strEPRegFQBakFileNameUsr);

			// The /usr tivoli directory may not exist yet, as on the first registration under /opt;
			// createDir counts an existing one as success.
			if (createDir(fileEPLocRegUsr.getParent()) == false)
			{
				return(false);
			}

			// The new file and the backup are copied to /usr/tivoli, and the /opt copies are then
			// deleted.
			copyFile(fileEPLocReg, fileEPLocRegUsr);
			fileEPLocReg.delete();

			copyFile(fileEPLocRegBakOpt, fileEPLocRegBakUsr);
			fileEPLocRegBakOpt.delete();

			// Cleared so the move happens once per instance; later writes go straight to /usr.
			migration = false;
		}

		return(true);

	} //End writeEPLocalRegistryData

	/** private to set appropriate registry file name
	*/
	private void setProgramDir()
	{
		String programDir = null;

		String strOSName = System.getProperty("os.name");
		if (strOSName.startsWith("Windows"))
		{
			  //============================================================
			  //First obtain the environment variable using the
			  //shell command
			  //============================================================
		  	BufferedReader bufReader = null;
		  	try
		  	{
			     // The command prints lines of the form ProgramFiles=dir. Only the first line is
			     // read, and the text after its first '=' becomes the program directory.
			     String strCommand = "set ProgramFiles";
			     String strInput = null;
			     //============================================================
			     //Create a java process and obtain the InputStream of this
			     //process object
			     //============================================================
			     Process process =
			     	Runtime.getRuntime().exec("cmd /C \"" + strCommand + "\"");

					 bufReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
					 process.waitFor();

			     //============================================================
			     //Retrieve the program files environment variable from the
			     //first line of the process output
			     //============================================================
			     strInput = bufReader.readLine();

	         int iPos;
	         if ((iPos = strInput.indexOf('=')) != -1)
	         {
			       programDir = strInput.substring(iPos + 1);
	         }
		    }
		    catch (Exception e)
		    {
					System.out.println(e);
		    }
		    finally
		    {
		  		try
		  		{
	 	  			bufReader.close();
		  		}
		  		catch (IOException ioe)
		  		{
		  			//leave this exception
		  		}
		    }
	   }
	   else if (strOSName.startsWith("SunOS") ||
	   					strOSName.startsWith("HP") ||
	   					strOSName.startsWith("Linux"))
	   {
	   	 // These systems always use /opt.
	   	 programDir = "/opt";
	   }
	   else if (strOSName.startsWith("AIX"))
	   {
	   	aix = true;

	    // setEPRegFQFileName serves here as a probe and also sets the path field. The call after
	    // the branches sets the field for the chosen directory.
	    if (new File(setEPRegFQFileName("/usr")).exists())
	    {
	    	// An existing file under /usr wins. A file found only under /opt is used where it is
	    	// and marked for migration on the next write. With neither, a new registry starts
	    	// under /usr.
	    	programDir = "/usr";
	    }
	    else if (new File(setEPRegFQFileName("/opt")).exists())
	    {
				programDir = "/opt";
				migration = true;
	    }
	    else
	    {
	    	programDir = "/usr";
	    }

	  }

	  setEPRegFQFileName(programDir);

	}

	public static void main(String[] args) throws Exception
	{
		EPLocalRegistry epLocalRegistry = new EPLocalRegistry();

		// Lowercase 'l' matches no case in the switch below, so without an action flag nothing is
		// run.
		char cAction = 'l';
		// -1 and null mean the value was not given: any id for a lookup, or keep the stored value
		// on update.
		long lEP_ID = -1;
		String strEPName = null;
		String strInstallLoc = null;
		String strEPVersion = null;
		int    iState = -1;
		// Upgrades are allowed unless -u 0 is given.
		boolean bUpgrade = true;

		for (int i = 0; i < args.length; i++)
		{
			if (args[i].equals("-A"))
			{
				// charAt(1) takes the letter after the dash, so -A selects case 'A'.
				cAction = args[i].charAt(1);
			}
			else if (args[i].equals("-U"))
			{
				cAction = args[i].charAt(1);
			}
			else if (args[i].equals("-D"))
			{
				cAction = args[i].charAt(1);
			}
			else if (args[i].equals("-I"))
			{
				cAction = args[i].charAt(1);
			}
			else if (args[i].equals("-L"))
			{
				cAction = args[i].charAt(1);
			}
			else if (args[i].equals("-i"))
			{
				// i is not advanced past the value, so the value is examined again as an argument
				// and is ignored unless it equals a flag.
				lEP_ID = Long.parseLong(getNextArg(args, i));
			}
			else if (args[i].equals("-n"))
			{
				strEPName = getNextArg(args, i);
		  }
			else if (args[i].equals("-l"))
			{
			  strInstallLoc = getNextArg(args, i);
		  }
		 	else if (args[i].equals("-v"))
			{
				strEPVersion = getNextArg(args, i);
			}
		  else if (args[i].equals("-s"))
			{
				iState = Integer.parseInt(getNextArg(args, i));
			}
		 	else if (args[i].equals("-u"))
			{
				if (Integer.parseInt(getNextArg(args, i)) == 0) {
					bUpgrade = false;
				}
			}
		}

		switch(cAction)
		{
			case 'A' : if (epLocalRegistry.addEPEntry(
						 			strEPName, strInstallLoc, strEPVersion, iState, bUpgrade) == -1)
								{
						 			throw new Exception(
									ResourceBundle.getBundle(
									((epInstallResourcesClass == null) ?
										(epInstallResourcesClass = classForName(
											"com.syrerio.cas.install.agent.resources.EPInstallResources")) :
										epInstallResourcesClass)
									.getName()).
								 			getString("ADD_FAILURE"));
								}
								break;

			case 'U' : if (epLocalRegistry.updateEPEntry(
										lEP_ID, strEPName, strInstallLoc, strEPVersion,	iState) == false)
								{
					 				throw new Exception(
									ResourceBundle.getBundle(
									((epInstallResourcesClass == null) ?
										(epInstallResourcesClass = classForName(
											"com.syrerio.cas.install.agent.resources.EPInstallResources")) :
										epInstallResourcesClass)
									.getName()).
					 					getString("UPDATE_FAILURE"));
								}
								break;

			case 'D' : if (epLocalRegistry.deleteEPEntry(
										lEP_ID, strInstallLoc, strEPVersion) == false)
								{
					 				throw new Exception(
									ResourceBundle.getBundle(
									((epInstallResourcesClass == null) ?
										(epInstallResourcesClass = classForName(
											"com.syrerio.cas.install.agent.resources.EPInstallResources")) :
										epInstallResourcesClass)
									.getName()).
					 					getString("DELETE_FAILURE"));
								}
								break;

			case 'I' : System.out.println(epLocalRegistry.getEP_ID(strInstallLoc));
								break;

			case 'L' : print(epLocalRegistry.getEPEntries());
								break;
		}
	}

	private static String getNextArg(String[] strParams, int iIndex)
	{
		if (strParams.length <= (iIndex + 1))
		{
			return(null);
		}

		// A following argument that starts with '-' is read as a missing value, so -1 cannot be
		// passed; leave the flag out to get its -1 default. A missing number reaches
		// Long.parseLong or Integer.parseInt as null and throws NumberFormatException.
		if (strParams[iIndex + 1].startsWith("-"))
		{
			return(null);
		}

		return(strParams[iIndex + 1].trim());
	}

	private static void print(EPLocalRegistryData[] epLocRegistryData)
	{
		System.out.println("--------------------------------------------------------------------------------------");
		System.out.println(
			ResourceBundle.getBundle(
			((epInstallResourcesClass == null) ?
				(epInstallResourcesClass = classForName(
					"com.syrerio.cas.install.agent.resources.EPInstallResources")) :
				epInstallResourcesClass)
		 	.getName()).
		 		getString("LIST_ENTRIES"));
		System.out.println("--------------------------------------------------------------------------------------");

		for (int i = 0; i < epLocRegistryData.length; i++)
		{
			System.out.println(EPLocalRegistryData.toString(epLocRegistryData[i]));
		}

		System.out.println("--------------------------------------------------------------------------------------");
	}

	private boolean createDir(String strDirName)
	{
		File fileDir = new File(strDirName);

		if ( fileDir.exists() == false )
		{
			File fileDirParent = new File(fileDir.getParent());

			if (fileDirParent.exists() == false)
			{
				// Parents are created first, recursively, because File.mkdir creates only the last
				// level.
				if (createDir(fileDir.getParent()) == false)
				{
					return(false);
				}
			}

			try
			{
		  	if (fileDir.mkdir() == true)
		  	{
					return( true );
		  	}
			}
			catch (Exception e)
			{
				System.out.println(e);
				return(false);
			}

			return(false);
		}

		// An existing directory counts as success.
		return(true);
	}

	int compareFilePath(String strFile1, String strFile2)
	{
		// -1 is returned on error. Callers test only for 0, so an error counts as no match.
		int iResult = -1;

		try
		{
			File file1 = new File(strFile1);
			File file2 = new File(strFile2);

			// Canonical paths resolve "." and ".." and symbolic links, so different spellings of
			// one directory compare equal.
			iResult = file1.getCanonicalPath().compareTo(file2.getCanonicalPath());
		}
		catch (Exception e)
		{
			System.out.println(e);
		}

		return(iResult);
	} //End compareFilePath

	private void copyFile(File src, File dest)
	{
		FileReader in = null;
		FileWriter out = null;

		try
		{
			in = new FileReader(src);
		}
		catch (FileNotFoundException fnf)
		{
		  System.out.println("Unable to open file: " + src.getAbsolutePath());
		  return;
		}

		try
		{
			out = new FileWriter(dest);
		}
		catch (IOException ioe)
		{
		   System.out.println("Unable to open file: " + dest.getAbsolutePath());
		   try
		   {
		     in.close();
		   }
		   catch (IOException e)
		   {
		   }
		   return;
		}

		try
		{
			int c;

			// The file is copied character by character through the platform default charset.
			// Errors are only printed, because the method returns no result.
			while ((c = in.read()) != -1)
			{
				out.write(c);
			}
		}
		catch (IOException ioe)
		{
		   System.out.println("Unable to copy file " + src.getAbsolutePath() + " to " +
		   	dest.getAbsolutePath());
		}
		finally
		{
			try
			{
				in.close();
				out.close();
			}
			catch (IOException ioe)
	  	{
		     //Ignore this error
		  }
		}

	} //End copyFile

	static Class classForName(String className)
	{
		try
		{
			return(Class.forName(className));
		}
		catch (ClassNotFoundException notFound)
		{
			// The exception is rethrown as an unchecked error so that the lookup can sit inside an
			// expression without a try block.
			throw(new NoClassDefFoundError(notFound.getMessage()));
		}
	}

}
