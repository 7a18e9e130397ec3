/*
 * Installs an embedded WebSphere application server as one asynchronous wizard step and records
 * the outcome for later steps to read through the getters. execute resets its state and derives
 * the install and profile paths from the wizard's install location. It then checks that both the
 * temp partition and the install partition can hold the archive's unpacked size. If they can, it
 * unpacks the archive into temp, runs its install script, checks the installed product type and
 * version, and creates a profile with manageprofiles. Each failing stage skips the later ones and
 * records a string error code, and only full success sets installed to "true".
 */
package com.syrerio.cas.install.manager;

import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cas.install.common.CommandCenter;
import com.syrerio.cas.install.common.CommandCenterLog;
import com.syrerio.cas.install.common.CommandReturnBundle;
import com.syrerio.cas.install.common.PlatformUtilities;
import com.syrerio.cas.install.common.WebSphereInfo;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class InstallEmbeddedWAS extends AsynchronousWizardAction implements CommandCenterLog 
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n(C)Copyright Sample Vendor 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
	
	//arguments for manageprofiles
	private static final String PROFILE_NAME_OPTION = "-profileName";
	private static final String CREATE_OPTION = "-create";
	private static final String CELL_NAME_OPTION = "-cellName";
	private static final String DEFAULT = "default";
	private static final String NODE_NAME_OPTION = "-nodeName";
	private static final String PROFILE_PATH_OPTION = "-profilePath";
	private static final String TEMPLATE_PATH_OPTION = "-templatePath";
	
	//script/dir names
	private static final String PROFILE_TEMPLATES = "profileTemplates";
	private static final String MANAGEPROFILES = "manageprofiles";
	private static final String BIN = "bin";
	
	
	private static final String EWAS_DIRECTORY = "AppServer";
	
	//embedded profile settings
	private static final String PROFILE_NAME = "agentmanager";
	private static final String EWAS_TYPE = "eWAS"; 		//e for embedded
	private static final String EWAS_VERSION = "6.1."; 		//version prefix accepted by the embedded check
	private static final String NODE_NAME = "AgentManagerNode";
	private static final String CELL_NAME = "AgentManagerCell";
	
	//installation script
	private static final String EWAS_INSTALL_SCRIPT = "install";
	
	private static final String EWAS_INSTALLROOT_PARAM = "-installRoot";
	
	public final static String EWAS_PROFILE_CREATION_ERROR = "EWAS_PROFILE_CREATION_ERROR";
	public final static String EWAS_INVALID_VERSION_ERROR = "EWAS_INVALID_VERSION_ERROR";
	public final static String EWAS_ZIP_ERROR = "EWAS_ZIP_ERROR";
	public final static String EWAS_INSTALLATION_ERROR = "EWAS_INSTALLATION_ERROR";
	
	/**
	 * "0" means no error; otherwise it holds the code set by the stage of execute that failed.
	 */
	protected String installationErrorCode = "0";
	
	protected String installationLocation;
	protected String profileLocation;
	
	/**
	 * Kept as the lowercase string "false" or "true" rather than a boolean.
	 */
	protected String installed = Boolean.FALSE.toString().toLowerCase();
	
	/**
	 * Created when the action is constructed, passing this object, which implements
	 * CommandCenterLog.
	 */
	protected CommandCenter cmdCenter = PlatformUtilities.getCommandCenter(this);
	
	/**
	 * Wizard text that execute passes through resolveString and shows as the status description
	 * while it runs.
	 */
	protected String description;
	
	/**
	 * Exit code of the last script run, or -1 when a space check failed.
	 */
	protected int returnValue;
	
	/**
	 * Called first in execute so a rerun does not report the code, flag or paths of an earlier
	 * run.
	 */
	protected void resetProperties()
	{
		installationErrorCode = "0";
		installed = Boolean.FALSE.toString().toLowerCase();
		
		installationLocation = "";
		profileLocation = "";
	}
	
	public void execute(WizardBeanEvent event) 
	{
		logEvent(this, "dbg", "InstallEmbeddedWAS.execute installing embedded version of the IBM WebSphere Application Server");

		resetProperties();		
		
		// For example, an absoluteInstallLocation of /opt/cas gives /opt/cas/AppServer here and
		// /opt/cas/AppServer/agentmanager as the profile location, the same path createProfile
		// passes as -profilePath.
		installationLocation = resolveString("$P(absoluteInstallLocation)");
		installationLocation = installationLocation + File.separator + EWAS_DIRECTORY;
		
		profileLocation = installationLocation + File.separator + PROFILE_NAME;
		
		try
		{
			getState().setStatusDescription(resolveString(description));
			
			//free space check
			FileService fileService = (FileService)getService("fileService");
			
			// Finds which of the known partitions contains the temp directory so its free bytes
			// can be read.
			String tmpPartName = fileService.getPartitionName(resolveString("$D(temp)"), fileService.getPartitionNames());
			long spaceFreeTmp = fileService.getPartitionFreeSpace(tmpPartName);
			
			logEvent(this, "dbg", "InstallEmbeddedWAS " + resolveString("$D(temp)") + " free space: " + spaceFreeTmp + " B");
			
			String installPartName = fileService.getPartitionName(resolveString("$P(absoluteInstallLocation)"), fileService.getPartitionNames());
			long spaceFree = fileService.getPartitionFreeSpace(installPartName);
			
			logEvent(this, "dbg", "InstallEmbeddedWAS " + resolveString("$P(absoluteInstallLocation)") + " free space: " + spaceFree + " B");

			//unpacked file size; a platform with no image has none, and unpackArchive reports it
			long ewasArchiveSize = getEmbeddedWasArchiveFile() == null ? 0 : fileService.getFileSize(getEmbeddedWasArchiveFile());
			// For a zip, the sum of the uncompressed entry sizes replaces the file size, because
			// the check concerns space after unpacking.
			if(getEmbeddedWasArchiveFile() != null && getEmbeddedWasArchiveFile().endsWith("zip"))
			{
				ewasArchiveSize = calculateZipFileSize(getEmbeddedWasArchiveFile());
			}						
			
			logEvent(this, "dbg", "InstallEmbeddedWAS Archive size: " + ewasArchiveSize + " B");
			
			// The same size is compared against both partitions, temp first, because extraction
			// happens there. For example, with a 500 MB archive, 300 MB free in temp and 2 GB on
			// the install partition, the temp error is reported.
			if(spaceFreeTmp < ewasArchiveSize)
			{
				returnValue = -1;
				
				setInstallationErrorCode("EWAS_TEMP_SPACE_CHECK_ERROR");
			}
			else if(spaceFree < ewasArchiveSize)
			{
			    returnValue = -1;
				
				setInstallationErrorCode("EWAS_SPACE_CHECK_ERROR");
			}		
			else // free space check passed
			{
			
				// Returns -1 when there is no archive for the platform; otherwise it returns the
				// install script's exit code.
				returnValue = unpackArchive();
				if(returnValue != 0) //unpack returned an error
				{
					setInstallationErrorCode(EWAS_ZIP_ERROR);
				}
				else
				{
					// Reads the installed product's details from installationLocation, which only
					// happens after the install script returned 0.
					WebSphereInfo wsInfo = new WebSphereInfo(installationLocation);
					
					if(checkVersionValid(wsInfo.getWAStype(), wsInfo.getProductVersion()))
					{		
						returnValue = createProfile();
						if(returnValue != 0)
						{
							setInstallationErrorCode(EWAS_PROFILE_CREATION_ERROR);
						}
						else //success
						{
							installed = Boolean.TRUE.toString().toLowerCase();
						}
					}
					else
					{
						// The version mismatch records its code, but returnValue keeps the 0 from
						// the unpack.
						setInstallationErrorCode(EWAS_INVALID_VERSION_ERROR);
					}
				}
			}
			
			logEvent(this, "dbg", "InstallEmbeddedWAS.execute errorCode=" + installationErrorCode);			
		}
		catch (ZipException ex)
		{
			logEvent(this, "err", "InstallEmbeddedWAS execute failed " + ex.getMessage());			
			
			setInstallationErrorCode(EWAS_ZIP_ERROR);
		}
		catch (IOException ex)
		{
			logEvent(this, "err", "InstallEmbeddedWAS execute failed " + ex.getMessage());			
			
			setInstallationErrorCode(EWAS_INSTALLATION_ERROR);
		}
		catch (Exception ex)
		{
			logEvent(this, "err", "InstallEmbeddedWAS execute failed " + ex.getMessage());			
			
			setInstallationErrorCode(EWAS_INSTALLATION_ERROR);				
		}
	}

	protected boolean checkVersionValid(String wasType, String wasVersion) throws IOException
	{
			logEvent(this, "dbg", "InstallEmbeddedWAS.checkVersionValid " + wasType + " v " + wasVersion);
			
			if(EWAS_TYPE.equals(wasType) && wasVersion.startsWith(EWAS_VERSION))
			{
				return true;
			}
			
			return false;
	}
		
	/**
	 * Extracts the archive, runs its install script with -installRoot, and returns the script's
	 * exit code.
	 */
	protected int unpackArchive() throws IOException
	{
		String archiveFile = getEmbeddedWasArchiveFile();
		
		if(archiveFile == null)
		{
			logEvent(this, "err", "InstallEmbeddedWAS.unpackArchive can not resolve archive file for current os " + cmdCenter.getInfo().getOSName() + " and arch " + cmdCenter.getInfo().getArchitecture());
						
			return -1;
		}
				
		// The temp/AppServer extraction directory is removed in the finally block, whether the
		// script succeeds, fails or throws.
		String extractPath = resolveString("$D(temp)") + File.separator + EWAS_DIRECTORY;

		logEvent(this, "dbg", "InstallEmbeddedWAS.unpackArchive " + archiveFile + " to dir " + extractPath);

		try
		{			
			cmdCenter.unarchiveFile(archiveFile, extractPath);
			
			// The executable bit is set on the script path with the platform's default script
			// extension, while executeScript below is given the path without it.
			cmdCenter.setExecutable(extractPath + File.separator + EWAS_INSTALL_SCRIPT + cmdCenter.getInfo().getDefaultScriptExtension(), true);
			
			logEvent(this, "dbg", "InstallEmbeddedWAS.unpackArchive run install script");
			
			CommandReturnBundle ret = cmdCenter.executeScript(
					extractPath + File.separator + EWAS_INSTALL_SCRIPT,
						new String[]{EWAS_INSTALLROOT_PARAM, installationLocation}, null);
												
			// Script output is only logged, non-blank stdout as dbg and stderr as err; the result
			// depends only on the exit code.
			if(ret.commandStdOut != null && ret.commandStdOut.trim().length() != 0)
			{
				logEvent(this, "dbg", ret.commandStdOut);
			}
			
			if(ret.commandStdErr != null && ret.commandStdErr.trim().length() != 0)
			{
				logEvent(this, "err", ret.commandStdErr);
			}
			
			logEvent(this, "dbg", "InstallEmbeddedWAS.unpackArchive run install script returned " + ret.getErrorCode());

			return ret.getErrorCode();
		}
		finally
		{
			cmdCenter.removeFile(extractPath, true);
			
		}
	}
	
	/**
	 * Runs bin/manageprofiles from the installed server with -create, the fixed profile, cell and
	 * node names, a profile path equal to profileLocation and the profileTemplates/default
	 * template; returns its exit code, where 0 means success.
	 */
	protected int createProfile() throws IOException
	{
		CommandReturnBundle ret = cmdCenter.executeScript( 
				installationLocation + File.separator + BIN + File.separator + MANAGEPROFILES, new String[]{
						CREATE_OPTION,
						PROFILE_NAME_OPTION, PROFILE_NAME,
						CELL_NAME_OPTION, CELL_NAME,
						NODE_NAME_OPTION, NODE_NAME,
						PROFILE_PATH_OPTION, installationLocation + File.separator + PROFILE_NAME,
						TEMPLATE_PATH_OPTION, installationLocation + File.separator + PROFILE_TEMPLATES + File.separator + DEFAULT
					}, null);
										
		if(ret.commandStdOut != null && ret.commandStdOut.trim().length() != 0)
		{
			logEvent(this, "dbg", ret.commandStdOut);
		}
		
		if(ret.commandStdErr != null && ret.commandStdErr.trim().length() != 0)
		{
			logEvent(this, "err", ret.commandStdErr);
		}
		
		return ret.getErrorCode();
	}
	
	/**
	 * The path comes from the provider singleton, called with a null argument; execute treats a
	 * null result as no archive for this platform.
	 */
	protected String getEmbeddedWasArchiveFile()
	{
		return EmbeddedWASArchiveProvider.getInstance().getArchiveFilePath(null);
	}
	
	/**
	 * Calls super.build, then registers the helper classes by name with the builder support; any
	 * exception is only logged, so the build carries on.
	 */
	public void build(WizardBuilderSupport support)
	{
		try
		{
			super.build(support);
			
			// take care of the classes needed at run time
			support.putClass(com.syrerio.cas.install.manager.EmbeddedWASArchiveProvider.class.getName());
			support.putClass(com.syrerio.cas.install.common.PlatformUtilities.class.getName());
			support.putClass(com.syrerio.cas.install.common.CommandCenter.class.getName());
			support.putClass(com.syrerio.cas.install.common.CommandCenterCommon.class.getName());
			support.putClass(com.syrerio.cas.install.common.CommandNative.class.getName());
			support.putClass(com.syrerio.cas.install.common.CommandCenterDefault.class.getName());						
			support.putClass(com.syrerio.cas.install.common.CommandCenterUtils.class.getName());						
			support.putClass(com.syrerio.cas.install.common.CommandCenterWindows.class.getName());						
			support.putClass(com.syrerio.cas.install.common.CommandPredefined.class.getName());			
			support.putClass(com.syrerio.cas.install.common.PlatformInfo.class.getName());
			support.putClass(com.syrerio.cas.install.common.CommandCenterUtils.StreamGobbler.class.getName());

			support.putClass(com.syrerio.cas.install.common.WebSphereInfo.class.getName());
			support.putClass(com.syrerio.cas.install.common.WebSphereInfo.Info.class.getName());
			support.putClass(com.syrerio.cas.install.common.WebSphereInfo.Directory.class.getName());
			
			support.putClass(com.syrerio.cas.install.common.PlatformUtilities.CommandCenterLogDefault.class.getName());			
			support.putClass(com.syrerio.cas.install.common.CommandCenterLog.class.getName());			
		}
		catch (Exception x) 
		{
			
			// A failure here is logged only and does not reach the caller.
			logEvent(this, "err", "InstallEmbeddedWAS.build failed " + x.getMessage());
		}
	}	
	
	public String getInstallationErrorCode() 
	{
		return installationErrorCode;
	}

	public String getInstallationLocation() 
	{
		return installationLocation;
	}	

	public String getProfileLocation() 
	{
		return profileLocation;
	}	
	
	/**
	 * The cell and node names returned here are the same constants passed to manageprofiles.
	 */
	public String getCellName()
	{
		return CELL_NAME;
	}
	
	public String getNodeName()
	{
		return NODE_NAME;
	}
	
	public String getInstalled()
	{
		return installed;
	}
	
	/**
	 * execute uses this to record failures; each call overwrites the previous code.
	 */
	public void setInstallationErrorCode(String installationErrorCode) 
	{
		this.installationErrorCode = installationErrorCode;
	}
	
	public String getEWASDirectory()
	{
		return EWAS_DIRECTORY;
	}
	
	public String getProfileName()
	{
		return PROFILE_NAME;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Read after execute alongside getInstallationErrorCode, since a version mismatch leaves this
	 * at 0.
	 */
	public int getReturnValue() {
		return returnValue;
	}

	/**
	 * The level is ignored, and every message is logged as dbg.
	 */
	public void log(int level, Object message) {
		logEvent(this, "dbg", message);		
	}

	/**
	 * The level is ignored; the throwable's message is appended directly to the message and logged
	 * as err.
	 */
	public void log(int level, Object message, Throwable throwable) {
		logEvent(this, "err", message + throwable.getMessage());
		
	}	
	
	/**
	 * Adds up the uncompressed sizes of all entries: entries of 100, 200 and 300 bytes give 600.
	 */
	private long calculateZipFileSize(String zipFile) throws IOException
	{
		ZipFile file = new ZipFile(zipFile);
		Enumeration entries = file.entries();
		
		long totalSize = 0;
		ZipEntry entry = null;
		
		while(entries.hasMoreElements())
		{
			entry         = (ZipEntry) entries.nextElement();
			totalSize     += entry.getSize();
		}
		file.close();
		
		return totalSize;
	}

}
