/*
 * Implements the desktop service for Windows by splitting each folder path into a shell-location
 * token and a sub-folder name, then passing both to a native method of the same name. Every public
 * folder or item method calls parseFolderName first and then the native overload that takes the
 * context separately. The token matching here therefore decides where the native side creates,
 * inspects or removes entries. initialized loads the JNI library from the service's resources, and
 * the native calls depend on that load.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.product.service.desktop.DesktopServiceImplementor;
import com.installshield.product.service.desktop.PureJavaDesktopServiceImpl;
import com.installshield.util.FileAttributes;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;

import java.util.Properties;

public class Win32DesktopServiceImpl
    extends PureJavaDesktopServiceImpl
    implements DesktopServiceImplementor {

    /**
     * Recognised location tokens: parseFolderName splits one off as the context only when the path
     * starts with it and a backslash follows.
     */
    public static final String ALL_USERS_START_MENU = "$AllUsersStartMenu$";
    public static final String ALL_USERS_PROGRAMS = "$AllUsersPrograms$";
    public static final String ALL_USERS_DESKTOP = "$AllUsersDesktop$";
    public static final String CURRENT_USER_START_MENU = "$UserStartMenu$";
    public static final String CURRENT_USER_PROGRAMS = "$UserPrograms$";
    public static final String CURRENT_USER_DESKTOP = "$UserDesktop$";

    /**
     * This is the pattern used throughout the class: split the path, then delegate to the native
     * overload with the context token first. An empty context means no token was recognised.
     */
    public void createDesktopFolder(String folder) throws ServiceException {
        String[] folderNames = parseFolderName(folder);
        createDesktopFolder(folderNames[0], folderNames[1]);
    }

    /**
     * Native counterpart; context is one of the six tokens or the empty string, and folder is the
     * rest of the path.
     */
    public native void createDesktopFolder(
        String context,
        String folder) throws ServiceException;

    /**
     * Uses the same split as createDesktopFolder; icon, command, args, workDir and iconFile pass
     * unchanged to the private native overload.
     */
    public void createDesktopItem(
        String folder,
        String icon,
        String command,
        String args,
        String workDir,
        String iconFile) throws ServiceException {
        String[] folderNames = parseFolderName(folder);
        createDesktopItem(
            folderNames[0],
            folderNames[1],
            icon,
            command,
            args,
            workDir,
            iconFile);
    }

    /**
     * Private, so callers reach it only through the public wrappers, which have already parsed the
     * folder path.
     */
    private native void createDesktopItem(
        String context,
        String folder,
        String icon,
        String command,
        String args,
        String workDir,
        String iconFile) throws ServiceException;

    /**
     * The comment and options arguments are not used.
     */
    public void createDesktopItem(
        String folder,
        String icon,
        String command,
        String args,
        String workDir,
        String iconFile,
        String comment,
        Properties options)
        throws ServiceException {
        // for now, ignore the given options
        createDesktopItem(
            folder,
            icon,
            command,
            args,
            workDir,
            iconFile);
    }

    /**
     * The folder and item read accessors follow the same split-and-delegate pattern, so their
     * answers depend on the same context resolution as creation.
     */
    public FileAttributes getDesktopFolderAttributes(String folder)
        throws ServiceException {
        String[] folderNames = parseFolderName(folder);
        return getDesktopFolderAttributes(folderNames[0], folderNames[1]);
    }

    public native FileAttributes getDesktopFolderAttributes(
        String context,
        String folder)
        throws ServiceException;

    public String getDesktopFolderOwner(String folder)
        throws ServiceException {
        String[] folderNames = parseFolderName(folder);
        return getDesktopFolderOwner(folderNames[0], folderNames[1]);
    }

    public native String getDesktopFolderOwner(
        String context,
        String folder)
        throws ServiceException;

    public String getDesktopFolderOwnerGroup(String folder)
        throws ServiceException {
        String[] folderNames = parseFolderName(folder);
        return getDesktopFolderOwnerGroup(folderNames[0], folderNames[1]);
    }

    public native String getDesktopFolderOwnerGroup(
        String context, 
        String folder)
        throws ServiceException;

    public FileAttributes getDesktopItemAttributes(
        String folder,
        String icon)
        throws ServiceException {
        String[] folderNames = parseFolderName(folder);
        return getDesktopItemAttributes(folderNames[0], folderNames[1], icon);
    }

    public native FileAttributes getDesktopItemAttributes(
        String context,
        String folder,
        String icon)
        throws ServiceException;

    public String getDesktopItemOwner(String folder, String icon)
        throws ServiceException {
        String[] folderNames = parseFolderName(folder);
        return getDesktopItemOwner(folderNames[0], folderNames[1], icon);
    }

    public native String getDesktopItemOwner(
        String context,
        String folder,
        String icon) throws ServiceException;

    public String getDesktopItemOwnerGroup(String folder, String icon)
        throws ServiceException {
        String[] folderNames = parseFolderName(folder);
        return getDesktopItemOwnerGroup(folderNames[0], folderNames[1], icon);
    }

    public native String getDesktopItemOwnerGroup(
        String context,
        String folder,
        String icon) throws ServiceException;

    /**
     * Platform identifier this implementor reports for itself.
     */
    public String getPlatformId() {
        return "win32ppk";
    }

    /**
     * Returns 5 when Win32Platform.isCompatibleWith(1, 1) is true and 0 otherwise. An exception
     * from that check is printed and also yields 0 rather than propagating.
     */
    public int getSystemCompatibility() {
        int ret;
        try {
            // win32
            ret =
                Win32Platform.isCompatibleWith(1, 1)
                    ? 5
                    : 0;
        } catch (Exception e) {
            ret = 0;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Runs the superclass hook first, then passes the resource named by
     * Win32Utils.getJNIDLLResourceName and the DLL name to Win32Utils.loadDLL.
     */
    protected void initialized() {
        super.initialized();
        try {
            Win32Utils.loadDLL(
                getResource(Win32Utils.getJNIDLLResourceName()),
                Win32Utils.getJNIDLLName());
        } catch (Exception e) {
            // A load failure is reported as a localized console message naming desktopService and
            // the DLL, plus a stack trace. It is not rethrown, so initialization completes even
            // without the library.
            System
                .out
                .println(
                    LocalizedStringResolver.resolve(
                        "com" + ".installshield.wizard.platform.win32.i18n" + ".Win32Resources",
                        "serviceCannotLoadJniDll",
                        new String[] {
                            "desktopService",
                            Win32Utils.getJNIDLLName()}));
            e.printStackTrace();
        }
    }

    /**
     * Answers true for every folder without inspecting it.
     */
    public boolean isContextOwnershipSupported(String folder)
        throws ServiceException {
        return true;
    }

    /*
     * parse a folder string of the following form:
     * 
     * AllUsers{Desktop | Programs | StartMenu} or 
     * User{Desktop | Programs | StartMenu}\subfoldername 
     * 
     * and return a String array in which the folder name is partitioned into 
     * 		1) a "location" string indicating, among six possible options, where
     * 		   the new folder should be created, and
     * 		2) the name of the folder itself 
     */
    private String[] parseFolderName(String folder) {
        // All later steps work on the normalized name, so the backslash search depends on the form
        // normalizeFileName returns.
        String f = FileUtils.normalizeFileName(folder);

        int pos = f.indexOf("\\");
        String shellName = "";
        String childName = "";

        // The test is pos > 0, not >= 0, so a name starting with a backslash has no prefix to test
        // and takes the child-only branch. Example: in "$UserPrograms$\MyApp\Bin" the first
        // backslash is at 14, which gives shell "$UserPrograms$" and child "MyApp\Bin". Only the
        // first backslash splits, so deeper levels stay in the child.
        if (pos > 0) {
            shellName = f.substring(0, pos);
            if (shellName.equals(CURRENT_USER_PROGRAMS)
                || shellName.equals(ALL_USERS_PROGRAMS)
                || shellName.equals(CURRENT_USER_START_MENU)
                || shellName.equals(ALL_USERS_START_MENU)
                || shellName.equals(CURRENT_USER_DESKTOP)
                || shellName.equals(ALL_USERS_DESKTOP)) {
                childName = f.substring(pos + 1);
            } else {
                // if we're in here, we only have a child folder name
                childName = f;
                // This reset is needed because shellName already holds the unrecognised prefix;
                // for example, "MyApp\Bin" yields shell "" and child "MyApp\Bin".
                shellName = "";
            }
        } else {
            // if we're in here, we only have a child folder name
            childName = f;
        }

        // Index 0 is the context (possibly empty) and index 1 the folder. A bare token with no
        // backslash, such as "$UserDesktop$", ends up at index 1 with an empty context.
        return new String[] { shellName, childName };
    }

    /**
     * Removal and the attribute and ownership setters below split the path the same way. A path
     * that does not start with a recognised token therefore reaches the native side with an empty
     * context.
     */
    public void removeDesktopFolder(String folder) throws ServiceException {
        String[] folderNames = parseFolderName(folder);
        removeDesktopFolder(folderNames[0], folderNames[1]);
    }

    public native void removeDesktopFolder(
        String context,
        String folder) throws ServiceException;

    public void removeDesktopItem(String folder, String icon)
        throws ServiceException {
        String[] folderNames = parseFolderName(folder);
        removeDesktopItem(folderNames[0], folderNames[1], icon);
    }

    public native void removeDesktopItem(
        String context,
        String folder,
        String icon) throws ServiceException;

    /**
     * attrs is passed through untouched; only the folder string is parsed.
     */
    public void setDesktopFolderAttributes(
        String folder,
        FileAttributes attrs)
        throws ServiceException {
        String[] folderNames = parseFolderName(folder);
        setDesktopFolderAttributes(folderNames[0], folderNames[1], attrs);
    }

    public native void setDesktopFolderAttributes(
        String context,
        String folder,
        FileAttributes attrs) throws ServiceException;

    public void setDesktopFolderOwner(String folder, String ownerId)
        throws ServiceException {
        String[] folderNames = parseFolderName(folder);
        setDesktopFolderOwner(folderNames[0], folderNames[1], ownerId);
    }

    public native void setDesktopFolderOwner(
        String context,
        String folder,
        String ownerId) throws ServiceException;

    public void setDesktopFolderOwnerGroup(String folder, String ownerGroupId)
        throws ServiceException {
        String[] folderNames = parseFolderName(folder);
        setDesktopFolderOwnerGroup(folderNames[0], folderNames[1], ownerGroupId);
    }

    public native void setDesktopFolderOwnerGroup(
        String context,
        String folder,
        String ownerGroupId) throws ServiceException;

    public void setDesktopItemAttributes(
        String folder,
        String icon,
        FileAttributes attrs)
        throws ServiceException {
        String[] folderNames = parseFolderName(folder);
        setDesktopItemAttributes(folderNames[0], folderNames[1], icon, attrs);
    }

    public native void setDesktopItemAttributes(
        String context,
        String folder,
        String icon,
        FileAttributes attrs) throws ServiceException;

    public void setDesktopItemOwner(
        String folder,
        String icon,
        String ownerId)
        throws ServiceException {
        String[] folderNames = parseFolderName(folder);
        setDesktopItemOwner(folderNames[0], folderNames[1], icon, ownerId);
    }

    public native void setDesktopItemOwner(
        String context,
        String folder,
        String icon,
        String ownerId) throws ServiceException;

    public void setDesktopItemOwnerGroup(
        String folder,
        String icon,
        String ownerGroupId)
        throws ServiceException {
        String[] folderNames = parseFolderName(folder);
        setDesktopItemOwnerGroup(folderNames[0], folderNames[1], icon, ownerGroupId);
    }

    public native void setDesktopItemOwnerGroup(
        String context,
        String folder,
        String icon,
        String ownerGroupId) throws ServiceException;
}
