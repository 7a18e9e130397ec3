/*
 * Drives EPLocalRegistry.main as a command line and checks what it prints: -A adds an entry or
 * upgrades the one at the same location, -I prints the ID for a location, -U sets a state, -D
 * deletes and -L lists. Each test moves any real registry file aside first and puts it back
 * afterwards, so the tests start without one.
 */
package com.syrerio.cas.install.agent;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the tool's main on its real registry file (on Linux ep.reg in the folder under /opt that
 * EPLocalRegistry builds), kept aside meanwhile.
 */
class EPLocalRegistryTest
{
	static final File REG = new File(new EPLocalRegistry().strEPRegFQFileName);
	static final File KEPT = new File(REG.getPath() + ".test-kept");

	@TempDir
	Path tmp;

	@BeforeEach
	void keepRegistry()
	{
		REG.renameTo(KEPT);
	}

	@AfterEach
	void restoreRegistry()
	{
		// The file is deleted first, since File.renameTo may fail when the target already exists;
		// if nothing was kept, the rename just returns false.
		REG.delete();
		KEPT.renameTo(REG);
	}

	String run(String... args) throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try
		{
			EPLocalRegistry.main(args);
		}
		finally
		{
			// Restored in finally, so that a main which throws, as in the refused cases, leaves
			// System.out as it was.
			System.setOut(out);
		}
		return buf.toString();
	}

	String dir(String name)
	{
		return tmp.resolve(name).toString();
	}

	@Test
	void addUpgradeListIdAndDelete() throws Exception
	{
		run("-A", "-n", "a", "-l", dir("a"), "-v", "1.0.0", "-s", "1");
		run("-A", "-n", "b", "-l", dir("b"), "-v", "1.0.0", "-s", "1");
		run("-A", "-n", "a", "-l", dir("a"), "-v", "1.1.0", "-s", "1");
		run("-A", "-n", "c", "-l", dir("c"), "-v", "1.0.0", "-s", "1");
		// IDs follow the order of first addition: a is 0 and b is 1. The upgrade of a to 1.1.0
		// takes no new ID, so c gets 2.
		assertEquals("2", run("-I", "-l", dir("c")).trim());
		run("-U", "-i", "1", "-s", "0");
		String list = run("-L");
		assertTrue(list.contains("ID: 1  Name: b  Location: " + dir("b") + "  Version: 1.0.0  State: 0"), list);
		assertFalse(list.contains(dir("b") + "  Version: 1.0.0  State: 1"), list);
		run("-D", "-i", "1");
		list = run("-L");
		assertTrue(list.contains("Version: 1.1.0") && list.contains("ID: 2") && !list.contains("ID: 1"), list);
		assertEquals("-1", run("-I", "-l", dir("b")).trim());
	}

	@Test
	void olderOrSameVersionsAndUnknownIdsAreRefused() throws Exception
	{
		run("-A", "-n", "a", "-l", dir("a"), "-v", "1.10.0", "-s", "1");
		// Versions compare by number, part by part: 1.9.0 is refused as older than 1.10.0 although
		// it sorts higher as text. The same version is refused even with -u 0, and so is an update
		// of the unknown ID 5.
		String[][] refused = {{"-A", "-l", dir("a"), "-v", "1.9.0"}, {"-A", "-l", dir("a"), "-v", "1.10.0", "-u", "0"},
				{"-U", "-i", "5", "-s", "1"}};
		for (String[] args : refused)
		{
			assertThrows(Exception.class, () -> run(args));
		}
		Files.writeString(REG.toPath(), "not a record\n" + Files.readString(REG.toPath()));
		assertTrue(run("-L").contains("ID: 0  Name: a"));
	}

	@Test
	void onAixTheFirstWriteMovesTheRegistryFromOptToANewUsrFolder() throws Exception
	{
		run("-A", "-n", "a", "-l", dir("a"), "-v", "1.0.0", "-s", "1");
		File usr = new File("/usr" + REG.getPath().substring("/opt".length()));
		String os = System.getProperty("os.name");
		System.setProperty("os.name", "AIX");
		try
		{
			run("-A", "-n", "b", "-l", dir("b"), "-v", "1.0.0", "-s", "1");
			String moved = Files.readString(usr.toPath());
			assertTrue(moved.contains(dir("a")) && moved.contains(dir("b")), moved);
			assertFalse(REG.exists());
		}
		finally
		{
			System.setProperty("os.name", os);
			for (File f : new File[] {usr, new File(usr.getParent(), "ep.bak"), usr.getParentFile()})
			{
				f.delete();
			}
		}
	}
}
