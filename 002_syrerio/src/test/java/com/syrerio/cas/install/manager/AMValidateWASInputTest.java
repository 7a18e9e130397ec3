/*
 * Sets the WASAppServerName field of panel WASInformation2 through SetWizardBeanPropertyAction,
 * then runs AMValidateWASInput. It checks that the name is trimmed, that the panel's values are
 * copied into AMVariables, and that a name containing a space is refused.
 */
package com.syrerio.cas.install.manager;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.cas.install.common.WizardRun;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** AMValidateWASInput reading the panel WASInformation2 that SetWizardBeanPropertyAction fills. */
class AMValidateWASInputTest
{
    @TempDir
    Path tmp;

    /**
     * ContextRoot has the default /AgentMgr and StartAfterReboot has no value, which is expected
     * to become false.
     */
    WizardRun run(String server) throws Exception
    {
        return new WizardRun(tmp, "beans=AMVariables,WASInformation2,SetName,Validate\nAMVariables.class=" + AMInstallation.class.getName()
                + "\nWASInformation2.class=com.installshield.wizardx.panels.UserInputPanel\n"
                + "WASInformation2.fields=WASAppServerName,ContextRoot,StartAfterReboot\nWASInformation2.field.ContextRoot=/AgentMgr\n"
                + "SetName.class=" + SetWizardBeanPropertyAction.class.getName() + "\nSetName.productBeanId=WASInformation2\n"
                + "SetName.productBeanPropertyName=wASAppServerName\nSetName.value=$P(server)\nValidate.class=" + AMValidateWASInput.class.getName() + "\n",
                "-P server=" + server + "\n", "-silent");
    }

    @Test
    void serverNameIsTrimmedAndOneWithASpaceRefused() throws Exception
    {
        // The quotes keep the trailing space in the response value, so the test can see validation
        // trim it to AgentManager.
        WizardRun good = run("\"AgentManager \"");
        assertEquals("true", good.get("Validate.validInput"), good.output);
        assertEquals("AgentManager", good.get("AMVariables.WASAppServerName"));
        assertEquals("/AgentMgr", good.get("AMVariables.agentManagerContextRoot"));
        assertEquals("false", good.get("AMVariables.startAfterReboot"));
        // An inner space is refused: validInput and validationSuccess become false and the message
        // names the character as space.
        WizardRun spaced = run("Agent Manager");
        assertEquals("false", spaced.get("Validate.validInput"));
        assertEquals("false", spaced.get("AMVariables.validationSuccess"));
        assertTrue(spaced.get("Validate.errorMessage").endsWith("The value of WASInformation.WASAppServerName contains characters that are not allowed: space"));
    }
}
