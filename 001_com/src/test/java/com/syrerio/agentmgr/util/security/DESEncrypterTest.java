package com.syrerio.agentmgr.util.security;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DESEncrypterTest
{
    @Test
    void encryptThenDecryptGivesTheTextBack() throws Exception
    {
        for (String text : new String[] {"secret", "café"})
        {
            String encrypted = DESEncrypter.encrypt(text);
            assertNotEquals(text, encrypted);
            assertEquals(text, DESEncrypter.decrypt(encrypted));
        }
        assertThrows(Exception.class, () -> DESEncrypter.decrypt("plain text"));
    }
}
