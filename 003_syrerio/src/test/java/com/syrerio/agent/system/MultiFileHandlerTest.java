/*
 * Checks that MultiFileHandler, built on a base path, writes <base>0.log with records of INFO and
 * above and <base>0.trace with finer records as well. It also checks that setting the handler's
 * level leaves the log file's floor in place, while its filter drops records from both files.
 */
package com.syrerio.agent.system;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MultiFileHandlerTest
{
    @TempDir
    Path tmp;

    @Test
    void infoGoesToBothFilesFineOnlyToTrace() throws Exception
    {
        // no configured FileHandler pattern (the JDK's default configuration names one), so ours applies
        LogManager.getLogManager().readConfiguration(new ByteArrayInputStream(new byte[0]));
        MultiFileHandler handler = new MultiFileHandler(tmp.resolve("tool").toString());
        handler.publish(new LogRecord(Level.INFO, "shown everywhere"));
        handler.publish(new LogRecord(Level.FINE, "trace only"));
        // Closing before the reads flushes both files, so every published record is on disk.
        handler.close();
        String log = Files.readString(tmp.resolve("tool0.log"));
        String trace = Files.readString(tmp.resolve("tool0.trace"));
        assertTrue(log.contains("shown everywhere") && !log.contains("trace only"), log);
        assertTrue(trace.contains("shown everywhere") && trace.contains("trace only"), trace);
    }

    @Test
    void aLowerLevelKeepsTheLogFilesFloorAndTheFilterApplies() throws Exception
    {
        // Reading an empty configuration resets the LogManager again, so this test starts from the
        // same state as the first.
        LogManager.getLogManager().readConfiguration(new ByteArrayInputStream(new byte[0]));
        MultiFileHandler handler = new MultiFileHandler(tmp.resolve("tool").toString());
        handler.setLevel(Level.ALL);
        handler.setFilter(r -> !r.getMessage().startsWith("hidden"));
        // With the level at ALL, this FINE record still reaches only the trace file; the SEVERE
        // record after it is dropped from both files by the filter despite its level.
        handler.publish(new LogRecord(Level.FINE, "debug"));
        handler.publish(new LogRecord(Level.SEVERE, "hidden"));
        handler.close();
        String log = Files.readString(tmp.resolve("tool0.log"));
        String trace = Files.readString(tmp.resolve("tool0.trace"));
        assertFalse(log.contains("debug") || log.contains("hidden"), log);
        assertTrue(trace.contains("debug") && !trace.contains("hidden"), trace);
    }
}
