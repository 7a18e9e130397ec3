/*
 * Runs FileOps beans for the create_file, property, encpypt_property, move, zip and delete
 * actions, and checks the success flag each one reports and the files it leaves. Properties
 * written into an existing file must keep its other lines exactly as written, including non-ASCII
 * text and backslashes. An encrypted value must decrypt back through DESEncrypter. The second test
 * loads the wizard itself so it can prepare the Windows registry service first, then runs the
 * beans one by one and reads the pending-rename list that a failed delete fills.
 */
package com.syrerio.cas.install.common;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardRunner;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.syrerio.agentmgr.util.security.DESEncrypter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileOpsTest
{
    /**
     * Appended to a bean id, this gives the bean the FileOps class.
     */
    static final String OPS = ".class=com.syrerio.cas.install.common.FileOps\n";

    @TempDir
    Path tmp;

    @Test
    void createFileThenPlainAndEncryptedProperties() throws Exception
    {
        // The existing lines hold a non-ASCII path and backslashes, which the raw text check below
        // expects to find unchanged.
        Path file = Files.writeString(tmp.resolve("AMInstall.properties"), "CASInstall.WASLocation=/opt/Prüfung/was\nwin.dir=C:\\temp\\new\n");
        // Bad points into a folder that does not exist, so its create_file must report false.
        WizardRun run = new WizardRun(tmp, "beans=New,Prop,Enc,Bad\n"
                + "New" + OPS + "New.action=create_file\nNew.source=" + file + "\n"
                + "Prop" + OPS + "Prop.action=property\nProp.source=" + file + "\nProp.key=WASCellName\nProp.value=$P(cell)\n"
                + "Enc" + OPS + "Enc.action=encpypt_property\nEnc.source=" + file + "\nEnc.key=AgentManagerPassword\nEnc.value=$P(pass)\n"
                + "Bad" + OPS + "Bad.action=create_file\nBad.source=" + tmp.resolve("none/x.properties") + "\n",
                "-P cell=nödé01\n-P pass=amPass1\n", "-silent");
        assertEquals("true", run.get("New.success"));
        assertEquals("true", run.get("Enc.success"));
        assertEquals("false", run.get("Bad.success"));
        Properties props = new Properties();
        props.load(Files.newBufferedReader(file));
        assertEquals("nödé01", props.getProperty("WASCellName"));
        String text = Files.readString(file);
        // Properties.load would hide any re-escaping, so the raw text is checked for both original
        // lines as written.
        assertTrue(text.contains("\nCASInstall.WASLocation=/opt/Prüfung/was\n") && text.contains("\nwin.dir=C:\\temp\\new\n"), text);
        // The stored value is encrypted; decrypting it must give amPass1 back.
        assertEquals("amPass1", DESEncrypter.decrypt(props.getProperty("AgentManagerPassword")));
        // For the encrypting action, the log masks the value after key with asterisks.
        assertTrue(run.output.contains("[dbg] Enc: Setting property [" + file + "] key [*******]"), run.output);
    }

    @Test
    void failedMoveAndZipReportFalseAndAPendingDeleteIsListedOnce() throws Exception
    {
        Files.writeString(tmp.resolve("a.txt"), "A");
        // MoveBad and ZipBad name a missing source and must fail; Zip then packs a.txt into z.zip.
        String def = "beans=MoveBad,ZipBad,Zip,Del1,Del2\n"
                + "MoveBad" + OPS + "MoveBad.action=move\nMoveBad.source=" + tmp.resolve("none") + "\nMoveBad.destination=" + tmp.resolve("b") + "\n"
                + "ZipBad" + OPS + "ZipBad.action=zip\nZipBad.source=" + tmp.resolve("none") + "\nZipBad.destination=" + tmp.resolve("z.zip") + "\n"
                + "Zip" + OPS + "Zip.action=zip\nZip.source=" + tmp.resolve("a.txt") + "\nZip.destination=" + tmp.resolve("z.zip") + "\n"
                + "Del1" + OPS + "Del1.action=delete\nDel1.source=/proc/self/status\n"
                + "Del2" + OPS + "Del2.action=delete\nDel2.source=/proc/self/status\n";
        // Del1 and Del2: a file even root cannot delete, so each marks it for deletion at restart
        Wizard wizard = WizardRunner.load(WizardRun.file(tmp, def).toString(), null, true);
        // The beans are executed directly, not through WizardRun, so this registry value can be
        // created empty before any of them runs.
        String key = "SYSTEM\\CurrentControlSet\\Control\\Session Manager";
        Win32RegistryService registry = (Win32RegistryService)wizard.getServices().getService("win32RegistryService");
        registry.createKey(4, "", key);
        // Starting the list empty means the count below reflects only Del1 and Del2.
        registry.setMultiStringValue(4, key, "PendingFileRenameOperations", new String[0]);
        // Each bean is executed in definition order by calling execute with an event for this
        // wizard.
        for (String id : new String[] {"MoveBad", "ZipBad", "Zip", "Del1", "Del2"})
            ((WizardAction)wizard.getWizardTree().findWizardBean(id)).execute(new WizardBeanEvent(wizard));
        assertEquals("false", ((FileOps)wizard.getWizardTree().findWizardBean("MoveBad")).getSuccess());
        assertEquals("false", ((FileOps)wizard.getWizardTree().findWizardBean("ZipBad")).getSuccess());
        assertEquals("true", ((FileOps)wizard.getWizardTree().findWizardBean("Zip")).getSuccess());
        String[] pending = registry.getMultiStringValue(4, key, "PendingFileRenameOperations");
        // Two deletes of the same file leave one pair: the \??\ prefixed path and an empty string.
        // So the file is listed once, not twice.
        assertEquals(2, pending.length);
        assertTrue(pending[0].startsWith("\\??\\/proc/") && pending[1].isEmpty(), pending[0]);
    }
}
