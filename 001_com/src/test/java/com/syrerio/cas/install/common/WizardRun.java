package com.syrerio.cas.install.common;

import com.installshield.wizard.WizardRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/** Runs a wizard definition through the runner, as bin/wizard does, and keeps what it printed. */
public class WizardRun
{
    public final int exitCode;
    public final String output;
    public final Map<String, String> values = new HashMap<String, String>();

    /** definition and response are the files' text; response may be null; flags: -silent, -build */
    public WizardRun(Path dir, String definition, String response, String... flags) throws Exception
    {
        List<String> args = new ArrayList<String>(List.of(file(dir, definition).toString()));
        if (response != null)
        {
            args.add("-options");
            args.add(file(dir, response).toString());
        }
        args.addAll(List.of(flags));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        exitCode = WizardRunner.run(args.toArray(new String[0]), new PrintStream(buf, true, "UTF-8"));
        output = buf.toString("UTF-8");
        for (String line : output.split("\n"))
        {
            int eq = line.indexOf('=');
            if (!line.startsWith("[") && eq > 0) values.put(line.substring(0, eq), line.substring(eq + 1));
        }
    }

    public String get(String key)
    {
        return values.get(key);
    }

    /** a new file in dir holding text */
    public static Path file(Path dir, String text) throws IOException
    {
        return Files.writeString(Files.createTempFile(dir, "w", ".txt"), text);
    }

    /** copies a stand-in tree of stubs/ (e.g. "appserver"); files keep their executable bit */
    public static void copyStub(String stub, Path to) throws IOException
    {
        Path from = Path.of("../stubs", stub);
        try (Stream<Path> files = Files.walk(from))
        {
            for (Path f : (Iterable<Path>)files::iterator)
                Files.copy(f, to.resolve(from.relativize(f).toString()), StandardCopyOption.COPY_ATTRIBUTES);
        }
    }
}
