/*
 * Runs ExecAction beans from wizard definitions and compares the arguments a script actually
 * receives with what the log shows. Arguments added by SetWizardBeanPropertyAction beans are
 * appended after the bean's own. Values marked hidden, and tokens after password options, are
 * masked in the log only. A missing command yields return value 1 whether or not the bean waits
 * for completion.
 */
package com.syrerio.cas.install.common;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExecActionTest
{
    /**
     * Appended to a bean id, this gives the bean the ExecAction class.
     */
    static final String EXEC = ".class=com.syrerio.cas.install.common.ExecAction\n";

    @TempDir
    Path tmp;

    /** a script writing its arguments to args.txt */
    Path script() throws Exception
    {
        // The script writes its arguments to args.txt beside itself, so the real arguments can be
        // compared with the logged command line.
        Path sh = Files.writeString(tmp.resolve("run.sh"), "#!/bin/sh\necho \"$@\" > \"$(dirname \"$0\")/args.txt\"\n");
        sh.toFile().setExecutable(true);
        return sh;
    }

    /**
     * Defines a bean that adds value to Run's argument property; hide sets hideLogValue so that
     * the value is masked in the log.
     */
    String add(String id, String value, boolean hide)
    {
        return id + ".class=com.syrerio.cas.install.manager.SetWizardBeanPropertyAction\n" + id + ".action=add\n" + id
                + ".productBeanId=Run\n" + id + ".productBeanPropertyName=argument\n" + id + ".value=" + value + "\n" + id + ".hideLogValue=" + hide + "\n";
    }

    @Test
    void argumentsAddedByOtherBeansArePassedAndThePasswordHidden() throws Exception
    {
        // Flag and Pass come before Run in the bean list, so their values follow Run's own
        // -user,wasadmin; $P(pass) is filled from the -P response line.
        WizardRun run = new WizardRun(tmp, "beans=Flag,Pass,Run\n" + add("Flag", "-wasPassword", false) + add("Pass", "$P(pass)", true)
                + "Run" + EXEC + "Run.command=" + script() + "\nRun.arguments=-user,wasadmin\n", "-P pass=wasPass1\n", "-silent");
        assertEquals("0", run.get("Run.returnValue"));
        assertEquals("-user wasadmin -wasPassword wasPass1\n", Files.readString(tmp.resolve("args.txt")));
        assertTrue(run.output.contains("[dbg] Pass: Invoking Run.addArgument([********])"), run.output);
        // The log shows the password as eight asterisks while args.txt holds the real value.
        assertTrue(run.output.contains("Executing command: " + tmp + "/run.sh -user wasadmin -wasPassword [********] "), run.output);
    }

    @Test
    void tokensAfterPasswordOptionsAreMaskedAndAMissingCommandEnds() throws Exception
    {
        // The timeout ends the test if any bean blocks, for example NoWait with waitForCompletion
        // set to false.
        WizardRun run = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> new WizardRun(tmp, "beans=Run,Nope,NoWait\n"
                + "Run" + EXEC + "Run.command=" + script() + "\nRun.arguments=-DBPassword,db1,-amPwd,am1,password,plain1\n"
                + "Nope" + EXEC + "Nope.command=" + tmp.resolve("missing.sh") + "\n"
                + "NoWait" + EXEC + "NoWait.command=" + tmp.resolve("missing.sh") + "\nNoWait.waitForCompletion=false\n", null, "-silent"));
        assertEquals("-DBPassword db1 -amPwd am1 password plain1\n", Files.readString(tmp.resolve("args.txt")));
        // The tokens after -DBPassword and -amPwd are logged as [***]; a bare password is not an
        // option, so plain1 is logged unchanged.
        assertTrue(run.output.contains(" -DBPassword [***] -amPwd [***] password plain1 "), run.output);
        assertEquals("1", run.get("Nope.returnValue"));
        assertEquals("1", run.get("NoWait.returnValue"));
    }
}
