/*
 * Checks that getSystemGuid creates a GUID of 32 uppercase hex digits, writes it to os.guid under
 * the given folder and returns the same value again. Once os.guid is gone, the same value is read
 * back from the file named by the tivguid.file property, and getHostId returns it too.
 */
package com.syrerio.agentmgr.resources;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GUIDHelperTest
{
    @TempDir
    Path tmp;

    @Test
    void systemGuidIsGeneratedStoredAndReused() throws Exception
    {
        System.setProperty("tivguid.file", tmp.resolve("TIVGUID").toString());
        String base = tmp.toString();
        String guid = GUIDHelper.getSystemGuid(base);
        assertTrue(guid.matches("[0-9A-F]{32}"), guid);
        assertEquals(guid, Files.readString(tmp.resolve("os.guid")));
        assertEquals(guid, GUIDHelper.getSystemGuid(base));
        // without os.guid the library's stored GUID is read back
        Files.delete(tmp.resolve("os.guid"));
        assertEquals(guid, GUIDHelper.getSystemGuid(base));
        assertEquals(guid, GUIDHelper.getHostId());
    }
}
