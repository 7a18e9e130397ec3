/*
 * Checks Utility helpers directly: setBeanValue with an unknown bean name writes a line to the
 * wizard log, and the validators refuse ports, addresses, context roots, passwords and directory
 * names outside their rules. A one-bean definition loaded with WizardRunner.load supplies the
 * WizardAction and file service that some helpers need.
 */
package com.syrerio.cas.install.common;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardRunner;
import com.installshield.wizard.service.file.FileService;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules of Utility that the beans' tests do not reach. */
class UtilityTest
{
    @TempDir
    Path tmp;

    @Test
    void setBeanValueLogsAnUnknownBean() throws Exception
    {
        Path def = Files.writeString(tmp.resolve("def.properties"), "beans=Caller\nCaller.class=com.syrerio.cas.install.common.FileOps\n");
        Wizard wizard = WizardRunner.load(def.toString(), null, false);
        Utility.setBeanValue("NoSuchBean", "x", "y", (WizardAction)wizard.getWizardTree().findWizardBean("Caller"));
        String log = String.join("\n", wizard.getWizardLog().getLines());
        assertTrue(log.contains("cannot find bean NoSuchBean"), log);
    }

    @Test
    void validationHelpersApplyTheirRules() throws Exception
    {
        // 0 and 65536 sit just outside the port range 1 to 65535.
        for (String bad : new String[] {"0", "65536"})
            assertFalse(Utility.isValidPort(bad), bad);
        assertFalse(Utility.isIpAddress("256.1.1.1"));
        // The offending characters come back once each, in order of first appearance: "/a b#c#"
        // gives a space then #, and "pa$s wo$rd" gives $ then a space.
        assertEquals(" #", Utility.validateContextRoot("/a b#c#"));
        assertEquals("$ ", Utility.checkForUnsupportedPasswordChars("pa$s wo$rd"));
        Path def = Files.writeString(tmp.resolve("def.properties"), "beans=Caller\nCaller.class=com.syrerio.cas.install.common.FileOps\n");
        WizardAction caller = (WizardAction)WizardRunner.load(def.toString(), null, false).getWizardTree().findWizardBean("Caller");
        FileService fs = (FileService)caller.getService("fileService");
        // A name containing | is refused, and so is the path of an existing file.
        assertFalse(Utility.validateDirectoryName(tmp.resolve("a|b").toString(), fs, caller));
        assertFalse(Utility.validateDirectoryName(def.toString(), fs, caller));
    }
}
