/*
 * Builds backup packs, as a folder or a zip, from a descriptor and the files it names, and runs
 * them through the adapter from WASAdapterFactory. It checks the output: amInstall.rsp carries
 * each install property as a -W CASInstall.<name>="value" line along with the output folder's
 * path, the keys go under certs/, Authorization.xml under config/, AgentManager.properties at the
 * top, and dbData only when data is asked for. It also checks which exception each kind of bad
 * pack raises.
 */
package com.syrerio.agentmgr.backup.adapter;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.agentmgr.backup.adapter.was.WASAdapterFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BackupAdapterMainTest
{
    /**
     * Elements under installProperties become response-file properties; every element with a
     * filePath names a pack entry, grouped by its parent element.
     */
    static final String CONFIG = "<configuration-backup><installProperties>"
            + "<property name=\"AgentManagerHostname\" value=\"am.example.com\"/></installProperties>"
            + "<security><agentManagerKeys filePath=\"security/keys.jks\"/></security>"
            + "<config><authorizationXml filePath=\"config/Authorization.xml\"/>"
            + "<agentManagerProperties filePath=\"config/AgentManager.properties\"/></config>"
            + "<dbData><registry filePath=\"db/reg.dat\"/></dbData></configuration-backup>";

    /**
     * Pairs of pack path and content; the short, distinct contents let each copied file be matched
     * to its source.
     */
    static final String[][] FILES = {{"configuration-backup.xml", CONFIG}, {"security/keys.jks", "k"},
            {"config/Authorization.xml", "<a/>"}, {"config/AgentManager.properties", "p=1"}, {"db/reg.dat", "d"}};

    @TempDir
    Path tmp;

    /**
     * Writes every pair under tmp/pack, creating parent folders first, and returns that folder.
     */
    File folderPack(String[][] files) throws Exception
    {
        for (String[] f : files)
        {
            Path p = tmp.resolve("pack").resolve(f[0]);
            Files.createDirectories(p.getParent());
            Files.writeString(p, f[1]);
        }
        return tmp.resolve("pack").toFile();
    }

    File zipPack(String[][] files) throws Exception
    {
        File zip = tmp.resolve("pack.zip").toFile();
        // Closing the stream finishes the archive, and the pack is read only after this block.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
        {
            for (String[] f : files)
            {
                out.putNextEntry(new ZipEntry(f[0]));
                out.write(f[1].getBytes("UTF-8"));
            }
        }
        return zip;
    }

    String read(String out, String file) throws Exception
    {
        return Files.readString(tmp.resolve(out).resolve(file));
    }

    void adopt(File pack, String out, boolean data) throws Exception
    {
        // The output folder is passed with a trailing separator; data asks for the dbData files to
        // be copied too.
        new WASAdapterFactory().getBackupAdapter(tmp.resolve(out) + File.separator).adopt(pack.getPath(), data);
    }

    @Test
    void mainAdaptsZipPack() throws Exception
    {
        System.setProperty("com.syrerio.agentmgr.backup.adapter.factory", WASAdapterFactory.class.getName());
        BackupAdapterMain.main(new String[] {zipPack(FILES).getPath(), tmp.resolve("out").toString()});
        String rsp = read("out", "amInstall.rsp");
        assertTrue(rsp.contains("-W CASInstall.AgentManagerHostname=\"am.example.com\""), rsp);
        assertTrue(rsp.contains(tmp.resolve("out").toString()), rsp);
        assertEquals("k", read("out", "certs/keys.jks"));
        assertEquals("<a/>", read("out", "config/Authorization.xml"));
        assertEquals("p=1", read("out", "AgentManager.properties"));
        assertFalse(tmp.resolve("out/dbData").toFile().exists());
    }

    @Test
    void folderPackGivesZipResultAndDataOnlyWhenAsked() throws Exception
    {
        adopt(folderPack(FILES), "dir", false);
        adopt(zipPack(FILES), "zip", false);
        for (String f : new String[] {"amInstall.rsp", "certs/keys.jks", "config/Authorization.xml", "AgentManager.properties"})
            assertEquals(read("zip", f).replace("zip", "dir"), read("dir", f));
        assertFalse(tmp.resolve("dir/dbData").toFile().exists());
        adopt(folderPack(FILES), "data", true);
        assertEquals("d", read("data", "dbData/reg.dat"));
    }

    @Test
    void badPacksAreRefused() throws Exception
    {
        // A missing pack gives NoBackupPackException; a plain text file, or a zip without
        // configuration-backup.xml, gives WrongBackupPackException; an unparsable descriptor gives
        // TransformException.
        assertThrows(NoBackupPackException.class, () -> adopt(tmp.resolve("missing.zip").toFile(), "o", false));
        Files.writeString(tmp.resolve("notzip"), "plain text");
        assertThrows(WrongBackupPackException.class, () -> adopt(tmp.resolve("notzip").toFile(), "o", false));
        assertThrows(TransformException.class,
                () -> adopt(folderPack(new String[][] {{"configuration-backup.xml", "<broken>"}}), "o", false));
        assertThrows(WrongBackupPackException.class, () -> adopt(zipPack(new String[][] {{"other.xml", "<a/>"}}), "o", false));
    }
}
