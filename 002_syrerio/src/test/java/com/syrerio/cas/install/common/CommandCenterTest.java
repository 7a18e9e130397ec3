/*
 * Exercises the command center that PlatformUtilities hands out, on a Unix machine. It makes a
 * script executable and runs it with arguments in a chosen folder, runs a native command, and
 * unpacks jar, tar and gzip archives while refusing any entry that would land outside the target.
 * It also drives CommandCenterExecAction through a wizard definition. Each test works in its own
 * temporary folder, reached through t(); the gzip case writes into the process's current folder
 * and deletes its result itself.
 */
package com.syrerio.cas.install.common;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The command center library as PlatformUtilities hands it out, and CommandCenterExecAction. */
class CommandCenterTest
{
    @TempDir
    Path tmp;

    /**
     * JUnit creates a new instance for each test method, so each test fetches the command center
     * afresh.
     */
    CommandCenter cc = PlatformUtilities.getCommandCenter();

    /**
     * Returns the absolute path of name inside the temporary folder; t("") gives the folder
     * itself, which serves as working directory and listing target.
     */
    String t(String name)
    {
        return tmp.resolve(name).toString();
    }

    @Test
    void scriptsAndNativeCommandsRun() throws Exception
    {
        Files.writeString(tmp.resolve("hello.sh"), "#!/bin/sh\necho \"$1 from $(pwd)\"\n");
        assertTrue(cc.setExecutable(t("hello.sh"), true).success);
        assertTrue(Files.isExecutable(tmp.resolve("hello.sh")));
        // The script is named without an extension, so executeScript has to add the platform's
        // default one, .sh as asserted below. It runs in the given folder, so pwd prints the real
        // path of tmp.
        CommandReturnBundle ran = cc.executeScript(t("hello"), new String[] {"hi"}, t(""));
        assertTrue(ran.success);
        assertEquals("hi from " + tmp.toRealPath(), ran.commandStdOut);
        // A missing script does not throw; it comes back unsuccessful with error code -1, and null
        // arguments and a null folder are accepted.
        CommandReturnBundle missing = cc.executeScript(t("missing"), null, null);
        assertFalse(missing.success);
        assertEquals(-1, missing.getErrorCode());
        // fileList over the folder prints only hello.sh, because it is the single file there at
        // this point.
        assertEquals("hello.sh", cc.executeNativeCmd("fileList", new String[] {t("")}, null, null).commandStdOut);
        assertEquals("Unix", cc.getInfo().getPlatformName());
        assertEquals(".sh", cc.getInfo().getDefaultScriptExtension());
    }

    @Test
    void archivesUnpackAndEscapingEntriesAreRefused() throws Exception
    {
        Files.createDirectories(tmp.resolve("src/sub"));
        Files.writeString(tmp.resolve("src/sub/a.txt"), "A");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(t("pack.jar"))))
        {
            out.putNextEntry(new ZipEntry("sub/a.txt"));
            out.write('A');
        }
        // The jar holds one entry, sub/a.txt, which must be recreated under the target together
        // with its subfolder.
        cc.unarchiveFile(t("pack.jar"), t("fromJar"));
        assertEquals("A", Files.readString(tmp.resolve("fromJar/sub/a.txt")));
        // The system tar packs from inside src, so the tar entry is also sub/a.txt.
        new ProcessBuilder("tar", "-cf", t("pack.tar"), "-C", t("src"), "sub").start().waitFor();
        cc.unarchiveFile(t("pack.tar"), t("fromTar"));
        assertEquals("A", Files.readString(tmp.resolve("fromTar/sub/a.txt")));
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(t("evil.zip"))))
        {
            out.putNextEntry(new ZipEntry("../escaped.txt"));
            out.write('x');
        }
        // The entry ../escaped.txt resolves outside out, so unpacking must throw IOException and
        // write nothing into tmp.
        assertThrows(java.io.IOException.class, () -> cc.unarchiveFile(t("evil.zip"), t("out")));
        assertFalse(Files.exists(tmp.resolve("escaped.txt")));
        // A plain text file is not a recognised archive, so unpacking it throws as well.
        assertThrows(java.io.IOException.class, () -> cc.unarchiveFile(t("src/sub/a.txt"), t("out")));
        // a .gz without a folder unpacks into the current one
        try (java.util.zip.GZIPOutputStream out = new java.util.zip.GZIPOutputStream(new FileOutputStream(t("CommandCenterTest.txt.gz"))))
        {
            out.write('G');
        }
        // A null target unpacks into the current working directory, dropping the .gz suffix to
        // give CommandCenterTest.txt. That file lies outside tmp, so the test deletes it itself.
        cc.unarchiveFile(t("CommandCenterTest.txt.gz"), null);
        assertEquals("G", Files.readString(Path.of("CommandCenterTest.txt")));
        Files.delete(Path.of("CommandCenterTest.txt"));
    }

    @Test
    void execActionRunsTheScriptInItsFolder() throws Exception
    {
        // The exit code 3 lets the test see that the bean's return value carries the script's exit
        // status.
        Files.writeString(tmp.resolve("greet.sh"), "#!/bin/sh\necho \"hello $1\" in $(pwd)\nexit 3\n");
        tmp.resolve("greet.sh").toFile().setExecutable(true);
        // Greet's argument $W(Missing.command) is read from the Missing bean's command property,
        // so the script prints the missing script's path. Missing runs next and, with no script at
        // that path, ends with -1.
        String printed = new WizardRun(tmp, "beans=Greet,Missing\n"
                + "Greet.class=com.syrerio.cas.install.common.CommandCenterExecAction\nGreet.command=" + t("greet") + "\n"
                + "Greet.arguments=$W(Missing.command)\nGreet.workingDirectory=" + tmp + "\n"
                + "Missing.class=com.syrerio.cas.install.common.CommandCenterExecAction\nMissing.command=" + t("missing") + "\n", null).output;
        // Greet's debug line holds the script output tagged with the bean id, and the folder
        // printed is the one set in workingDirectory.
        assertTrue(printed.contains("[dbg] Greet: hello " + t("missing") + " in " + tmp.toRealPath()), printed);
        assertTrue(printed.contains("Greet.returnValue=3"), printed);
        assertTrue(printed.contains("Missing.returnValue=-1"), printed);
    }
}
