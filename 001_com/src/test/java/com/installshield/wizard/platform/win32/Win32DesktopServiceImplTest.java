/*
 * Tests the desktop service's Java side: a subclass overrides the two native-backed calls to
 * record their arguments, so the tests see how the public calls split a folder path into context
 * and subfolder and pass an item on, and how a failed library load is reported on standard output.
 */
package com.installshield.wizard.platform.win32;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class Win32DesktopServiceImplTest
{
    /** records what reaches the calls that need Windows and its library */
    static class Recorder extends Win32DesktopServiceImpl
    {
        /**
         * One entry per call, in call order, with the arguments joined by |.
         */
        final List<String> calls = new ArrayList<String>();

        public void createDesktopFolder(String context, String folder)
        {
            calls.add(context + "|" + folder);
        }

        public void createDesktopItem(String folder, String icon, String command, String args, String workDir, String iconFile)
        {
            calls.add(String.join("|", folder, icon, command, args, workDir, iconFile));
        }
    }

    @Test
    void foldersSplitIntoContextAndSubfolderAndAnItemKeepsItsArguments() throws Exception
    {
        Recorder service = new Recorder();
        // A leading $...$ token becomes the context and the rest the subfolder; a path without one
        // gets an empty context, and a lone token such as $UserDesktop$ goes whole into the
        // subfolder.
        service.createDesktopFolder("$UserPrograms$\\Tools\\Sub");
        service.createDesktopFolder("Tools\\Sub");
        service.createDesktopFolder("$UserDesktop$");
        // The comment and the Properties are dropped; the other six arguments reach the native
        // call unchanged.
        service.createDesktopItem("$AllUsersDesktop$\\App", "App", "app.exe", "-x", "C:\\app", "app.ico", "a comment", new Properties());
        assertEquals(List.of("$UserPrograms$|Tools\\Sub", "|Tools\\Sub", "|$UserDesktop$", "$AllUsersDesktop$\\App|App|app.exe|-x|C:\\app|app.ico"),
                service.calls);
        assertEquals("win32ppk", service.getPlatformId());
        assertEquals(0, service.getSystemCompatibility());
    }

    @Test
    void aLibraryThatCannotLoadIsReported()
    {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Both streams are swapped so the message can be captured and error output kept quiet;
        // finally restores them even if initialized throws.
        System.setOut(new PrintStream(buf, true));
        System.setErr(new PrintStream(new ByteArrayOutputStream()));
        try
        {
            new Win32DesktopServiceImpl().initialized();
        }
        finally
        {
            System.setOut(out);
            System.setErr(err);
        }
        assertEquals("The desktopService cannot load its native library win32ppk.", buf.toString().trim());
    }
}
