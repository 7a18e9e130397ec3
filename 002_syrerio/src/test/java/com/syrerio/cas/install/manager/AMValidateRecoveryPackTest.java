/*
 * Runs AMValidateRecoveryPack on a folder and expects it to pass only when the four listed files
 * exist. Either way, it must write the folder path into the property of the bean named by
 * beanToSet and beanToSetProperty, here Copy.source. That FileOps copy then copies the pack
 * recursively.
 */
package com.syrerio.cas.install.manager;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.cas.install.common.WizardRun;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AMValidateRecoveryPackTest
{
    @TempDir
    Path tmp;

    @Test
    void onlyAFolderWithTheFourFilesPassesAndItsLocationIsHandedOn() throws Exception
    {
        Path pack = tmp.resolve("pack");
        // These are the four files the pack must hold; empty files are enough.
        for (String f : new String[] {"config/Authorization.xml", "AgentManager.properties", "certs/agentManagerKeys.jks", "certs/agentManagerTrust.jks"})
        {
            Files.createDirectories(pack.resolve(f).getParent());
            Files.writeString(pack.resolve(f), "");
        }
        String def = "beans=Check,Copy\nCheck.class=" + AMValidateRecoveryPack.class.getName()
                + "\nCheck.relocationImageLocation=$P(pack)\nCheck.beanToSet=Copy\nCheck.beanToSetProperty=source\n"
                + "Copy.class=com.syrerio.cas.install.common.FileOps\nCopy.action=copy\nCopy.recursive=true\nCopy.destination=" + tmp.resolve("am/pack") + "\n";
        // The location is given with a trailing slash, but Copy.source is expected without one.
        WizardRun run = new WizardRun(tmp, def, "-P pack=" + pack + "/\n", "-silent");
        assertEquals("true", run.get("Check.success"), run.output);
        assertEquals(pack.toString(), run.get("Copy.source"));
        assertTrue(Files.exists(tmp.resolve("am/pack/certs/agentManagerTrust.jks")));

        // With one file removed the check fails, yet Copy.source still receives the location and
        // the log lists the missing file as false.
        Files.delete(pack.resolve("certs/agentManagerTrust.jks"));
        run = new WizardRun(tmp, def, "-P pack=" + pack + "\n", "-silent");
        assertEquals("false", run.get("Check.success"));
        assertEquals(pack.toString(), run.get("Copy.source"));
        assertTrue(run.output.contains(pack + "/certs/agentManagerTrust.jks = false"), run.output);
    }
}
