/*
 * Runs the database input panels, AMSetDBMessages, AMValidateDatabase, AMInstallation as
 * AMVariables and AMInstallReturnValues through WizardRun for each database kind, answering the
 * panels from a response file. Each test reads back validInput and the values copied into
 * AMVariables. Refusals are compared with texts resolved from the AMMsgs bundle, with the
 * return-values log and with the log lines. location prepares a fresh database folder per test,
 * with one signature file per kind and a db2 command, and run builds the definition around it.
 */
package com.syrerio.cas.install.manager;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.util.LocalizedStringResolver;
import com.syrerio.cas.install.common.WizardRun;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Against the PostgreSQL that .ci/run starts: role and OS user amuser/ampass, database amdb, port PGPORT. */
class AMValidateDatabaseTest
{
    /**
     * PGPORT from the environment, or PostgreSQL's default 5432 when it is unset.
     */
    static final String PORT = System.getenv("PGPORT") == null ? "5432" : System.getenv("PGPORT");

    @TempDir
    Path tmp;
    Path loc;

    /** One database location with every kind's signature file and the command line stand-in. */
    @BeforeEach
    void location() throws Exception
    {
        // Empty signature files are created: java/db2jcc.jar for DB2, jdbc/lib/ojdbc14.jar for
        // Oracle, and ij.sh under the WAS cloudscape folder for Cloudscape. Later tests move or
        // delete some of them to see the check.
        loc = tmp.resolve("db");
        Files.createDirectories(loc.resolve("java"));
        Files.createDirectories(loc.resolve("jdbc/lib"));
        Files.createDirectories(loc.resolve("bin"));
        Files.createDirectories(tmp.resolve("was/cloudscape/bin/embedded"));
        Files.writeString(loc.resolve("java/db2jcc.jar"), "");
        Files.writeString(loc.resolve("jdbc/lib/ojdbc14.jar"), "");
        Files.writeString(tmp.resolve("was/cloudscape/bin/embedded/ij.sh"), "");
        Files.copy(Path.of("../stubs/src/main/sh/db2"), loc.resolve("bin/db2"));
        // db2profile is filled in with this test's folder in place of @location@.
        Files.writeString(loc.resolve("db2profile"),
                Files.readString(Path.of("../stubs/src/main/sh/db2profile")).replace("@location@", loc.toString()));
        // the alias check catalogs the node as the runtime user (su -)
        Files.setPosixFilePermissions(tmp, PosixFilePermissions.fromString("rwxr-xr-x"));
        // tmp must be readable and searchable by others so that user can reach loc, and loc is
        // writable by all so the nodes file can be written there.
        Files.setPosixFilePermissions(loc, PosixFilePermissions.fromString("rwxrwxrwx"));
    }

    /** Runs the database panels and AMValidateDatabase; responses are "Bean.field=value". */
    WizardRun run(String kind, String... responses) throws Exception
    {
        // Every panel is a UserInputPanel whose field.<name> lines give default answers. A
        // response -W Bean.field=value replaces one, and an empty value blanks it.
        String p = ".class=com.installshield.wizardx.panels.UserInputPanel\n";
        // By default all panels answer with working values: DBName amdb (amcdb for Cloudscape),
        // runtime user amuser with ampass, and host localhost on PORT. aliasPanel starts false,
        // and installLocation points at tmp/am, where the return-values log goes.
        String def = "beans=DatabaseSelection,DBCredentials,DBInfoRemote,DBInfoLocal,DBAliasAdds,DBInfoCloudscape,"
                + "DBMessages,AMValidateDatabase,AMVariables,Return\n"
                + "DatabaseSelection" + p + "DatabaseSelection.fields=DBSelection\nDatabaseSelection.field.DBSelection=" + kind + "\n"
                + "DBCredentials" + p + "DBCredentials.fields=DBRuntimeUserID,DBRuntimePassword,DBProvideAdminCredentials,"
                + "DBAdminUserID,DBAdminPassword\nDBCredentials.field.DBRuntimeUserID=amuser\nDBCredentials.field.DBRuntimePassword=ampass\n"
                + "DBInfoRemote" + p + "DBInfoRemote.fields=DBName,DBLocation,DBHostname,DBPort\nDBInfoRemote.field.DBName=amdb\n"
                + "DBInfoRemote.field.DBLocation=" + loc + "\nDBInfoRemote.field.DBHostname=localhost\nDBInfoRemote.field.DBPort=" + PORT + "\n"
                + "DBInfoLocal" + p + "DBInfoLocal.fields=DBName,DBLocation\nDBInfoLocal.field.DBName=amdb\nDBInfoLocal.field.DBLocation=" + loc + "\n"
                + "DBAliasAdds" + p + "DBAliasAdds.fields=DBHostname,DBPort\nDBAliasAdds.field.DBHostname=localhost\nDBAliasAdds.field.DBPort=" + PORT + "\n"
                + "DBInfoCloudscape" + p + "DBInfoCloudscape.fields=DBName\nDBInfoCloudscape.field.DBName=amcdb\n"
                + "DBMessages.class=com.syrerio.cas.install.manager.AMSetDBMessages\n"
                + "AMValidateDatabase.class=com.syrerio.cas.install.manager.AMValidateDatabase\nAMValidateDatabase.aliasPanel=false\n"
                + "AMVariables.class=com.syrerio.cas.install.manager.AMInstallation\nAMVariables.WASLocation=" + tmp.resolve("was")
                + "\nAMVariables.installLocation=" + tmp.resolve("am") + "\nReturn.class=" + AMInstallReturnValues.class.getName()
                + "\nproduct.installLocation=" + tmp.resolve("am") + "\n";
        StringBuilder rsp = new StringBuilder();
        for (String r : responses) rsp.append("-W ").append(r).append('\n');
        return new WizardRun(tmp, def, rsp.toString());
    }

    /**
     * Expected texts are resolved from the same bundle with the same arguments, so the tests
     * follow the bundle's wording.
     */
    static String msg(String key, String... args)
    {
        return LocalizedStringResolver.resolve("com.syrerio.cas.install.manager.resourcebundle.AMMsgs", key, args);
    }

    /**
     * Log lines are those starting with [, which WizardRun leaves out of values.
     */
    static String log(WizardRun run)
    {
        return run.output.lines().filter(l -> l.startsWith("[")).collect(Collectors.joining("\n"));
    }

    /**
     * A refusal must show in four places: validInput false, validationSuccess false, the error
     * message, and logs/AMReturnValues.log under the install location that the run reports.
     */
    static void assertRefused(WizardRun run, String message) throws Exception
    {
        assertEquals("false", run.get("AMValidateDatabase.validInput"), run.output);
        assertEquals("false", run.get("AMVariables.validationSuccess"));
        assertTrue(run.get("AMValidateDatabase.errorMessage").contains(message), run.get("AMValidateDatabase.errorMessage"));
        String returnValues = Files.readString(Path.of(run.get("AMVariables.installLocation"), "logs/AMReturnValues.log"));
        assertTrue(returnValues.contains(message), returnValues);
    }

    @Test
    void db2RemoteCredentialsAreCheckedAndKept() throws Exception
    {
        WizardRun run = run("db2remote");
        assertEquals("true", run.get("AMValidateDatabase.validInput"), run.output);
        assertEquals("true", run.get("AMVariables.validationSuccess"));
        // Nine values joined with | are compared at once; DBProvideAdminCredentials reads false
        // when the panel gives no answer.
        assertEquals("db2|remote|amdb|" + loc + "|amuser|ampass|false|localhost|" + PORT,
                String.join("|", run.get("AMVariables.DBType"), run.get("AMVariables.DBConnectionMode"), run.get("AMVariables.DBName"),
                        run.get("AMVariables.DBLocation"), run.get("AMVariables.DBRuntimeUserID"), run.get("AMVariables.DBRuntimePassword"),
                        run.get("AMVariables.DBProvideAdminCredentials"), run.get("AMVariables.DBHostname"), run.get("AMVariables.DBPort")));
        // The runtime password must not appear in any log line.
        assertFalse(log(run).contains("ampass"));
    }

    @Test
    void nameEmptyFieldsPortAndLocationAreChecked() throws Exception
    {
        WizardRun port = run("db2remote", "DBInfoRemote.DBPort=abc");
        assertRefused(port, msg("INVALID_PORT_NUMBER", port.get("DBMessages.DBPortLabel"), "abc"));
        // amdbtoolong has 11 characters, over DB2's limit of 8; the same name passes the length
        // check with Oracle.
        WizardRun name = run("db2remote", "DBInfoRemote.DBName=amdbtoolong");
        assertRefused(name, msg("INVALID_DATABASE_NAME", name.get("DBMessages.DBNameLabel"), "amdbtoolong"));
        WizardRun oracle = run("oracleremote", "DBInfoRemote.DBName=amdbtoolong");
        assertFalse(oracle.get("AMValidateDatabase.errorMessage").contains("amdbtoolong"), "the 8 characters are DB2's only");
        WizardRun empty = run("db2local", "DBCredentials.DBRuntimeUserID=");
        assertRefused(empty, msg("INVALID_EMPTY_FIELD", empty.get("DBMessages.DBRuntimeUserIDLabel")));

        Files.createDirectories(tmp.resolve("none"));
        WizardRun none = run("db2remote", "DBInfoRemote.DBLocation=" + tmp.resolve("none"));
        // With an empty folder, the message names db2jcc.jar at the top of the given location.
        assertRefused(none, msg("INVALID_DATABASE_SIG_FILE", none.get("DBMessages.DBLocationLabel"), tmp.resolve("none/db2jcc.jar").toString()));
        // the driver jar right in the given folder is taken too
        Files.move(loc.resolve("java/db2jcc.jar"), loc.resolve("db2jcc.jar"));
        WizardRun flat = run("db2remote");
        assertEquals("true", flat.get("AMValidateDatabase.validInput"), flat.output);
        // The flat layout is accepted and reported with intuitivePath set to true.
        assertEquals("true", flat.get("AMVariables.intuitivePath"));
    }

    @Test
    void adminCredentialsAreCheckedOnlyWhenProvided() throws Exception
    {
        // With the answer no, the wrong admin password causes no refusal, and
        // DBProvideAdminCredentials is kept as false.
        WizardRun skipped = run("db2remote", "DBCredentials.DBProvideAdminCredentials=no", "DBCredentials.DBAdminUserID=amuser",
                "DBCredentials.DBAdminPassword=wrong");
        assertEquals("true", skipped.get("AMValidateDatabase.validInput"), skipped.output);
        assertEquals("false", skipped.get("AMVariables.DBProvideAdminCredentials"));

        WizardRun wrong = run("db2remote", "DBCredentials.DBProvideAdminCredentials=true", "DBCredentials.DBAdminUserID=amuser",
                "DBCredentials.DBAdminPassword=wrong");
        // CTGEM2162E takes the product name and the host; the log shows the admin check failing
        // while the runtime credentials pass.
        assertRefused(wrong, msg("CTGEM2162E", "DB2 Universal Database", "localhost"));
        assertTrue(log(wrong).contains("Database Admin credential validation failed for db2/remote"));
        assertFalse(log(wrong).contains("Database Runtime credential validation failed"));
    }

    @Test
    void remoteAndLocalOracleConnectThroughTheDriver() throws Exception
    {
        // With port 1, the type 4 connection, logged as validateOracleType4, cannot reach the
        // database.
        WizardRun thin = run("oracleremote", "DBInfoRemote.DBPort=1");
        assertRefused(thin, msg("CTGEM2162E", "Oracle Database", "localhost"));
        assertTrue(log(thin).contains("validateOracleType4"));
        // the local client takes neither host nor port from the panel
        WizardRun oci = run("oraclelocal", "DBInfoRemote.DBPort=1");
        assertEquals("true", oci.get("AMValidateDatabase.validInput"), oci.output);
        assertEquals("oracle", oci.get("AMVariables.DBType"));
        assertEquals("local", oci.get("AMVariables.DBConnectionMode"));
        // The local client does check the password: a wrong one is refused through
        // validateOracleType2.
        WizardRun wrong = run("oraclelocal", "DBCredentials.DBRuntimePassword=wrong");
        assertRefused(wrong, "Oracle Database");
        assertTrue(log(wrong).contains("validateOracleType2"));
    }

    @Test
    void localDb2AndAliasAttachThroughTheCommandLine() throws Exception
    {
        WizardRun local = run("db2local");
        assertEquals("true", local.get("AMValidateDatabase.validInput"), local.output);
        // The logged attach command shows the user but masks the password with asterisks.
        assertEquals("inst1", local.get("AMValidateDatabase.dbInstanceName"));
        assertTrue(log(local).contains("db2 attach to $DB2INSTANCE user 'amuser' using '********'"));
        assertRefused(run("db2local", "DBCredentials.DBRuntimePassword=wrong"), "DB2 Universal Database");

        // an alias that is no catalogued node is refused and the alias panel is asked for
        WizardRun missing = run("db2alias");
        assertRefused(missing, "DB2 Universal Database");
        // A refused alias sets aliasPanel to true, which asks for the panel that gives host and
        // port.
        assertEquals("true", missing.get("AMValidateDatabase.aliasPanel"));
        // A nodes entry of alias, host and port makes amdb a catalogued node, so the attach goes
        // to 'amdb' directly; the file is removed again before the next case.
        Files.writeString(loc.resolve("nodes"), "amdb localhost " + PORT + "\n");
        WizardRun alias = run("db2alias");
        assertEquals("true", alias.get("AMValidateDatabase.validInput"), alias.output);
        assertTrue(log(alias).contains("db2 attach to 'amdb' user"));
        Files.delete(loc.resolve("nodes"));

        // after a failed alias the alias panel gives host and port: a node is catalogued for them
        WizardRun badPort = run("db2alias", "AMValidateDatabase.aliasPanel=true", "DBAliasAdds.DBPort=1");
        assertRefused(badPort, "DB2 Universal Database");
        assertEquals("true", badPort.get("AMValidateDatabase.aliasPanel"));
        // A failed attach through the catalogued CAS_NODE uncatalogues it again, leaving the nodes
        // file empty.
        assertEquals("", Files.readString(loc.resolve("nodes")), "uncatalogued again");
        WizardRun node = run("db2alias", "AMValidateDatabase.aliasPanel=true");
        assertEquals("true", node.get("AMValidateDatabase.validInput"), node.output);
        assertTrue(log(node).contains("db2 attach to CAS_NODE user"));
        // On success, the connection mode becomes alias, and host and port come from the alias
        // panel.
        assertEquals("alias|localhost|" + PORT, node.get("AMVariables.DBConnectionMode") + "|" + node.get("AMVariables.DBHostname")
                + "|" + node.get("AMVariables.DBPort"));
    }

    @Test
    void embeddedCloudscapeNeedsItsToolsOnly() throws Exception
    {
        // Cloudscape needs no user or password and runs no command. DBName becomes the install
        // location plus amcdb, and DBLocation becomes the WAS folder.
        WizardRun run = run("cloudscapelocal", "DBCredentials.DBRuntimeUserID=", "DBCredentials.DBRuntimePassword=");
        assertEquals("true", run.get("AMValidateDatabase.validInput"), run.output);
        assertEquals(tmp.resolve("am/amcdb").toString(), run.get("AMVariables.DBName"));
        assertEquals(tmp.resolve("was").toString(), run.get("AMVariables.DBLocation"));
        assertFalse(log(run).contains("running command"));

        Files.delete(tmp.resolve("was/cloudscape/bin/embedded/ij.sh"));
        WizardRun missing = run("cloudscapelocal");
        // Without ij.sh, the refusal names its full path under the WAS folder.
        assertRefused(missing, msg("INVALID_DATABASE_SIG_FILE", missing.get("DBMessages.DBLocationLabel"),
                tmp.resolve("was/cloudscape/bin/embedded/ij.sh").toString()));
    }
}
