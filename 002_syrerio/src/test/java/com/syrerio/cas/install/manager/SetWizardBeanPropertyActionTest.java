/*
 * Runs a silent wizard from inline properties: a user-input panel with the fields Password and
 * user, and two actions that set its properties. It then checks the stored values and the debug
 * lines. An action's property name matches a field only with its first letter upper-cased, so
 * "password" reaches Password while "user" looks for User and fails.
 */
package com.syrerio.cas.install.manager;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.cas.install.common.WizardRun;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SetWizardBeanPropertyActionTest
{
    @TempDir
    Path tmp;

    String set(String id, String property, String value)
    {
        return id + ".class=" + SetWizardBeanPropertyAction.class.getName() + "\n" + id + ".productBeanId=DBPasswordPanel\n"
                + id + ".productBeanPropertyName=" + property + "\n" + id + ".value=" + value + "\n";
    }

    @Test
    void panelOfAPasswordIsMaskedAndOnlyCapitalisedFieldsMatch() throws Exception
    {
        WizardRun run = new WizardRun(tmp, "beans=DBPasswordPanel,SetPw,SetUser\n"
                + "DBPasswordPanel.class=com.installshield.wizardx.panels.UserInputPanel\nDBPasswordPanel.fields=Password,user\n"
                + set("SetPw", "password", "secret") + set("SetUser", "user", "db2inst1"), null, "-silent");
        assertEquals("secret", run.get("DBPasswordPanel.Password"));
        // "secret" has six characters, so the value shows as six asterisks.
        assertTrue(run.output.contains("[dbg] SetPw: Invoking DBPasswordPanel->Password.setValue([******])"), run.output);
        assertFalse(run.output.contains("secret)"));
        assertEquals("", run.get("DBPasswordPanel.user"));
        // "db2inst1" has eight characters, hence eight asterisks; the user field stays empty.
        assertTrue(run.output.contains("Unable to find field User on panel DBPasswordPanel.  Failed to set value [********])"), run.output);
    }
}
