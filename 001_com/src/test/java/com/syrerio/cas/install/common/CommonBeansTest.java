/*
 * Runs small wizard definitions through WizardRun and reads the results the run prints as
 * Bean.property=value lines. Each definition lists its beans under beans=, with a class and
 * properties per bean. The beans run in that order, so a later bean can use an earlier one's
 * result, as Dec does with $W(Enc.afterOperationString) and Move with the a.txt that Copy leaves
 * in place. The tests cover ExecAction, FileOps, PropertyEntry, Encrypter, CASInstall and
 * InstallGUID, the last also with -build.
 */
package com.syrerio.cas.install.common;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommonBeansTest
{
    @TempDir
    Path tmp;

    String t(String name)
    {
        return tmp.resolve(name).toString();
    }

    @Test
    void execActionRunsCommandsAndEndsWhenNoneCanRun() throws Exception
    {
        // The preemptive timeout runs the wizard in another thread and gives up after 30 seconds
        // if a command hangs. /bin/false and a script that does not exist both end with
        // returnValue 1 rather than stopping the run, and Out still runs after them.
        WizardRun run = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> new WizardRun(tmp,
                "beans=F,Nope,Out\n"
                + "F.class=com.syrerio.cas.install.common.ExecAction\nF.command=/bin/false\n"
                + "Nope.class=com.syrerio.cas.install.common.ExecAction\nNope.command=" + t("missing.sh") + "\n"
                + "Out.class=com.syrerio.cas.install.common.ExecAction\nOut.command=/bin/sh\n"
                + "Out.arguments=-c,echo $0 out; echo err >&2, ,x\nOut.redirectLog=true\n"
                + "Out.stdoutDestination=" + t("o.txt") + "\nOut.stderrDestination=" + t("e.txt") + "\n", null));
        assertEquals("1", run.get("F.returnValue"));
        assertEquals("1", run.get("Nope.returnValue"));
        assertEquals("0", run.get("Out.returnValue"));
        // $0 is x, so the blank item between the commas of Out.arguments is not passed to sh;
        // stdout and stderr each go to their own file.
        assertEquals("x out\n", Files.readString(tmp.resolve("o.txt")));
        assertEquals("err\n", Files.readString(tmp.resolve("e.txt")));
    }

    @Test
    void fileOpsReportsEachActionsResult() throws Exception
    {
        Files.createDirectories(tmp.resolve("d"));
        Files.writeString(tmp.resolve("a.txt"), "A");
        Files.writeString(tmp.resolve("d/x.log"), "");
        Files.writeString(tmp.resolve("d/y.txt"), "");
        String c = "=com.syrerio.cas.install.common.FileOps\n";
        // Success and failure cases come in pairs per action. Copy into the folder d keeps the
        // name a.txt, Move then renames the original a.txt to b.txt, Zip takes a ;-separated list
        // of sources, and Del takes a wildcard under d.
        WizardRun run = new WizardRun(tmp, "beans=Copy,Missing,Move,MoveBad,Zip,ZipBad,Del,Mk\n"
                + "Copy.class" + c + "Copy.action=copy\nCopy.source=" + t("a.txt") + "\nCopy.destination=" + t("d") + "\n"
                + "Missing.class" + c + "Missing.action=copy\nMissing.source=" + t("none") + "\nMissing.destination=" + t("d") + "\n"
                + "Move.class" + c + "Move.action=move\nMove.source=" + t("a.txt") + "\nMove.destination=" + t("b.txt") + "\n"
                + "MoveBad.class" + c + "MoveBad.action=move\nMoveBad.source=" + t("none") + "\nMoveBad.destination=" + t("c.txt") + "\n"
                + "Zip.class" + c + "Zip.action=zip\nZip.source=" + t("b.txt") + ";" + t("d") + "\nZip.destination=" + t("z.zip") + "\n"
                + "ZipBad.class" + c + "ZipBad.action=zip\nZipBad.source=" + t("none") + "\nZipBad.destination=" + t("z2.zip") + "\n"
                + "Del.class" + c + "Del.action=delete\nDel.source=" + t("d") + "/*.log\n"
                + "Mk.class" + c + "Mk.action=create\nMk.source=" + t("new/dir") + "\n", null);
        assertEquals("true", run.get("Copy.success"));
        assertEquals("false", run.get("Missing.success"));
        assertEquals("true", run.get("Move.success"));
        assertEquals("false", run.get("MoveBad.success"));
        assertEquals("true", run.get("Zip.success"));
        assertEquals("false", run.get("ZipBad.success"));
        assertEquals("true", run.get("Del.success"));
        assertEquals("A", Files.readString(tmp.resolve("d/a.txt")));
        assertFalse(Files.exists(tmp.resolve("a.txt")) || Files.exists(tmp.resolve("d/x.log")));
        assertTrue(Files.isDirectory(tmp.resolve("new/dir")));
        try (ZipFile zip = new ZipFile(t("z.zip")))
        {
            assertNotNull(zip.getEntry("b.txt"));
            // A folder given to Zip is stored under its own name, so its files appear as d/y.txt,
            // while the single file b.txt sits at the top.
            assertNotNull(zip.getEntry("d/y.txt"));
        }
    }

    @Test
    void propertyEntryEncrypterAndCasInstall() throws Exception
    {
        // The file holds path=C\:\\dir. Read as properties it gives C:\dir, while
        // forceReadingRawValue gives the escaped text as written.
        Files.writeString(tmp.resolve("p.properties"), "path=C\\:\\\\dir\npathOld=x\n");
        WizardRun run = new WizardRun(tmp, "beans=Prop,Raw,Enc,Dec,Bad,CASInstall\n"
                + "Prop.class=com.syrerio.cas.install.common.PropertyEntry\nProp.propertyFileName=" + t("p.properties")
                + "\nProp.propertyName=path\n"
                + "Raw.class=com.syrerio.cas.install.common.PropertyEntry\nRaw.propertyFileName=" + t("p.properties")
                + "\nRaw.propertyName=path\nRaw.forceReadingRawValue=true\n"
                + "Enc.class=com.syrerio.cas.install.common.Encrypter\nEnc.operation=ENCRYPT\nEnc.beforeOperationString=café\n"
                + "Dec.class=com.syrerio.cas.install.common.Encrypter\nDec.operation=DECRYPT\n"
                + "Dec.beforeOperationString=$W(Enc.afterOperationString)\n"
                + "Bad.class=com.syrerio.cas.install.common.Encrypter\nBad.operation=DECRYPT\nBad.beforeOperationString=plain\n"
                + "CASInstall.class=com.syrerio.cas.install.common.CASInstall\n",
                "-W CASInstall.WASCellName=\"cell01\"\n");
        assertEquals("C:\\dir", run.get("Prop.propertyValue"));
        assertEquals("C\\:\\\\dir", run.get("Raw.propertyValue"));
        assertEquals("café", run.get("Dec.afterOperationString"));
        // Decrypting text that was never encrypted is logged as an error line and does not end the
        // run, since CASInstall after it still reports its value.
        assertTrue(run.output.contains("[err] Bad: catched exception"), run.output);
        // The response sets WASCellName, and the bean reports it back as wasCellName.
        assertEquals("cell01", run.get("CASInstall.wasCellName"));
        assertEquals("/bin/StartServer.sh", ScriptNames.getStartServerCommand());
    }

    @Test
    void installGuidRunsTheInstallerAndLogsTheGuid() throws Exception
    {
        System.setProperty("tivguid.file", t("TIVGUID"));
        Files.createDirectories(tmp.resolve("guid"));
        // The script's only effect is to write the file ran, whose presence shows that the bean
        // executed it.
        Files.writeString(tmp.resolve("guid/installguid.sh"), "#!/bin/sh\necho installed > " + t("ran") + "\n");
        tmp.resolve("guid/installguid.sh").toFile().setExecutable(true);
        String def = "beans=Guid\nGuid.class=com.syrerio.cas.install.common.InstallGUID\nGuid.guidLocation=" + tmp + "\n";
        WizardRun run = new WizardRun(tmp, def, null);
        assertEquals("0", run.get("Guid.returnValue"));
        assertTrue(Files.exists(tmp.resolve("ran")));
        String guid = Files.readString(tmp.resolve("os.guid"));
        assertTrue(run.output.contains("[dbg] Guid: GUID = " + guid), run.output);
        // With -build, the same definition reports what the bean packs: the guid.jar archive and
        // the GUIDHelper class.
        WizardRun build = new WizardRun(tmp, def, null, "-build");
        assertTrue(build.output.contains("Guid packs archive guid.jar"), build.output);
        assertTrue(build.output.contains("Guid packs class com.syrerio.agentmgr.resources.GUIDHelper"), build.output);
    }
}
