package com.syrerio.cas.install.common;

import com.installshield.wizard.WizardRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Runs a wizard definition through the runner, as bin/wizard does, and keeps what it printed. */
public class WizardRun
{
    public final int exitCode;
    public final String output;
    public final Map<String, String> values = new HashMap<String, String>();

    /** definition and response are the files' text; response may be null; flags: -silent, -build */
    public WizardRun(Path dir, String definition, String response, String... flags) throws Exception
    {
        Path def = Files.writeString(Files.createTempFile(dir, "def", ".properties"), definition);
        List<String> args = new ArrayList<String>(List.of(def.toString()));
        if (response != null)
        {
            args.add("-options");
            args.add(Files.writeString(Files.createTempFile(dir, "rsp", ".txt"), response).toString());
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
}
