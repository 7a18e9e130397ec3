package com.syrerio.cas.install.common;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardRunner;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cas.install.manager.AMInstallation;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilityTest
{
    @TempDir
    Path tmp;

    @Test
    void setBeanValueCallsTheSetterAndMasksUnloggedValues() throws Exception
    {
        Path def = Files.writeString(tmp.resolve("def.properties"), "beans=AMVariables,Caller\n"
                + "AMVariables.class=com.syrerio.cas.install.manager.AMInstallation\n"
                + "Caller.class=com.syrerio.cas.install.common.FileOps\n");
        Wizard wizard = WizardRunner.load(def.toString(), null, false);
        WizardAction caller = (WizardAction)wizard.getWizardTree().findWizardBean("Caller");
        AMInstallation am = (AMInstallation)wizard.getWizardTree().findWizardBean("AMVariables");
        Utility.setBeanValue("AMVariables", "installLocation", "/opt/am", caller);
        Utility.setBeanValue("AMVariables", "DBRuntimePassword", "s3cret", caller, false);
        Utility.setBeanValue("NoSuchBean", "x", "y", caller);
        assertEquals("/opt/am", am.getInstallLocation());
        assertEquals("s3cret", am.getDBRuntimePassword());
        String log = String.join("\n", wizard.getWizardLog().getLines());
        assertTrue(log.contains("/opt/am") && !log.contains("s3cret") && log.contains("NoSuchBean"), log);
    }

    @Test
    void propertyFilesAreReadAndWritten() throws Exception
    {
        String file = tmp.resolve("AMInstall.properties").toString();
        Files.writeString(Path.of(file), "CASInstall.WASCellName=cell01\nset WAS_HOME=C:\\was\n");
        assertEquals("cell01", Utility.getPropValue(file, "CASInstall.WASCellName"));
        assertNull(Utility.getPropValue(file, "missing"));
        assertNull(Utility.getPropValue(tmp.resolve("none").toString(), "x"));
        assertEquals("C:\\was", Utility.extractValueFromFile(file, "set WAS_HOME="));
        assertEquals("cell01", Utility.extractValueFromFile(file, "CASInstall.WASCellName="));
        assertNull(Utility.extractValueFromFile(file, "WAS_HOME="));
        assertTrue(Utility.setPropValue(file, "pass", "a=b"));
        assertEquals("a=b", Utility.getPropValue(file, "pass"));
        assertEquals("cell01", Utility.getPropValue(file, "CASInstall.WASCellName"));
    }

    @Test
    void validationHelpersApplyTheirRules() throws Exception
    {
        assertTrue(Utility.isValidPort("9511"));
        for (String bad : new String[] {"", "abc", "0", "65536", "-1"})
            assertFalse(Utility.isValidPort(bad), bad);
        assertTrue(Utility.isIpAddress("192.0.2.7"));
        assertFalse(Utility.isIpAddress("am.example.com"));
        assertFalse(Utility.isIpAddress("256.1.1.1"));
        assertNull(Utility.validateContextRoot("/AgentMgr_1.0"));
        assertEquals(" #", Utility.validateContextRoot("/a b#c#"));
        assertNull(Utility.checkForUnsupportedPasswordChars("Passw0rd"));
        assertEquals("$ ", Utility.checkForUnsupportedPasswordChars("pa$s wo$rd"));
        try (ServerSocket busy = new ServerSocket(0))
        {
            assertFalse(Utility.isPortAvailable(busy.getLocalPort()));
        }
        Path def = Files.writeString(tmp.resolve("def.properties"), "beans=Caller\nCaller.class=com.syrerio.cas.install.common.FileOps\n");
        WizardAction caller = (WizardAction)WizardRunner.load(def.toString(), null, false).getWizardTree().findWizardBean("Caller");
        FileService fs = (FileService)caller.getService("fileService");
        assertTrue(Utility.validateDirectoryName(tmp.resolve("new").toString(), fs, caller));
        assertFalse(Utility.validateDirectoryName("relative/dir", fs, caller));
        assertFalse(Utility.validateDirectoryName(tmp.resolve("a|b").toString(), fs, caller));
        assertFalse(Utility.validateDirectoryName(def.toString(), fs, caller));
    }
}
