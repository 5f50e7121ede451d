/*
 * Drives ExecutionAgent.main with the schagent arguments and checks its printed output, the ZIP it
 * builds, its octal permission conversion and its database registration. Settings reach the agent
 * through schagent.conf files in temporary folders that the EXECUTION_AGENT_DATA and
 * EXECUTION_AGENT_HOME system properties point to. Every test clears both properties afterwards.
 * Registration is tested against a separate Java process that answers over HTTP on a free local
 * port.
 */
package oracle.scheduler.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExecutionAgentTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * AgentProperty rereads these properties on every get, so a folder left set would change later
   * tests' ORACLE_HOME and LOGGING_LEVEL.
   */
  @After
  public void clearConfFolders() {
    System.clearProperty("EXECUTION_AGENT_DATA");
    System.clearProperty("EXECUTION_AGENT_HOME");
  }

  /** Runs the agent as its start does; returns what it wrote to standard output and error. */
  static String[] run(String... args) {
    PrintStream out = System.out, err = System.err;
    ByteArrayOutputStream outBytes = new ByteArrayOutputStream(), errBytes = new ByteArrayOutputStream();
    System.setOut(new PrintStream(outBytes, true));
    System.setErr(new PrintStream(errBytes, true));
    // The streams are restored in finally, so an exception from main does not leave later output
    // captured.
    try {
      ExecutionAgent.main(args);
    } finally {
      System.setOut(out);
      System.setErr(err);
    }
    return new String[] {outBytes.toString(), errBytes.toString()};
  }

  /** A folder laid out like a database home. */
  private File databaseHome() throws Exception {
    File home = tmp.newFolder("home");
    // Each file's content is its own path; jdk/lib/fonts/a.ttf is added so that the expected
    // entries show it is left out of the ZIP.
    for (String file : new String[] {"jdk/bin/java", "jdk/lib/fonts/a.ttf", "rdbms/jlib/schagent.jar", "bin/jssu"}) {
      Path path = home.toPath().resolve(file);
      Files.createDirectories(path.getParent());
      Files.write(path, file.getBytes());
    }
    return home;
  }

  private static Set<String> entries(File zip) throws Exception {
    Set<String> names = new TreeSet<>();
    try (ZipFile zipFile = new ZipFile(zip)) {
      Collections.list(zipFile.entries()).forEach(entry -> names.add(entry.getName()));
    }
    return names;
  }

  private File confFolder(String name, String settings) throws Exception {
    File folder = tmp.newFolder(name);
    Files.write(new File(folder, "schagent.conf").toPath(), settings.getBytes());
    return folder;
  }

  @Test
  public void createAgentZipPacksTheHome() throws Exception {
    File zip = new File(tmp.getRoot(), "agent.zip");
    run("-createagentzip", zip.getPath(), databaseHome().getPath());

    Set<String> expected = new TreeSet<>();
    // Besides copies such as rdbms/jlib/schagent.jar as lib/schagent.jar, the agent must write the
    // script, conf, root.sh, README and data files itself.
    for (String entry : new String[] {"lib/schagent.jar", "bin/jssu", "bin/schagent", "jdk/bin/java",
        "schagent.conf", "root.sh", "README", "data/log/job_ids", "data/wallet/authdbs.dat"}) {
      expected.add("execution_agent/" + entry);
    }
    assertEquals(expected, entries(zip));
  }

  @Test
  public void createAgentZipTakesTheHomeFromTheFirstConfFound() throws Exception {
    String home = databaseHome().getPath();
    // The HOME conf names a missing home and the DATA conf the real one; the ZIP is built only
    // because DATA is searched first.
    System.setProperty("EXECUTION_AGENT_HOME", confFolder("agenthome", "ORACLE_HOME=/no/such/home\n").getPath());
    System.setProperty("EXECUTION_AGENT_DATA", confFolder("data", "ORACLE_HOME=" + home + "\n").getPath());
    File zip = new File(tmp.getRoot(), "fromconf.zip");

    run("-createagentzip", zip.getPath());

    assertTrue(entries(zip).contains("execution_agent/lib/schagent.jar"));
  }

  @Test
  public void createAgentZipReportsMistakes() throws Exception {
    assertEquals("No ZIP filename given", run("-createagentzip")[0].trim());
    assertEquals("First argument must be a ZIP filename", run("-createagentzip", "agent.tar")[0].trim());
    assertTrue(run()[0].startsWith("Usage:"));

    // The rest is skipped when the environment sets ORACLE_HOME, since AgentProperty would then
    // take it as the home.
    Assume.assumeTrue(System.getenv("ORACLE_HOME") == null);
    File zip = new File(tmp.getRoot(), "nohome.zip");
    assertEquals("No ORACLE_HOME found", run("-createagentzip", zip.getPath())[0].trim());
    // With no home found, no ZIP file may be left behind.
    assertFalse(zip.exists());
  }

  @Test
  public void filePermissionsFromOctal() {
    // Trace of 640: octal 640 sets 0400 (OWNER_READ), 0200 (OWNER_WRITE) and 0040 (GROUP_READ) and
    // nothing else, giving rw-r-----.
    assertEquals(PosixFilePermissions.fromString("rw-r-----"), ExecutionAgent.octalToPosixFilePermissions("640"));
    assertEquals(PosixFilePermissions.fromString("rwxr-x--x"), ExecutionAgent.octalToPosixFilePermissions("751"));
  }

  @Test
  public void registerDatabaseAsksTheListener() throws Exception {
    String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
    // The relative source path assumes the tests run from the project root; port 0 lets the
    // listener take a free port.
    Process listener = new ProcessBuilder(java, "stubs/DatabaseListener.java", "0", "19.3.0")
        .redirectErrorStream(true).start();
    try {
      // The first line names the chosen port; with stderr merged in, a startup error would arrive
      // here instead.
      String line = new BufferedReader(new InputStreamReader(listener.getInputStream())).readLine();
      String port = line.substring(line.lastIndexOf(':') + 1);

      assertEquals("dbVersion: 19.3.0", run("-registerdatabase", "localhost", port)[0].trim());
    } finally {
      // Ends the listener process, which would otherwise keep serving after the test.
      listener.destroy();
    }
  }

  @Test
  public void registerDatabaseReportsErrorsWithStacksOnlyWhenAsked() throws Exception {
    // Port abc fails parsing, and the exception's message is appended after the host and port.
    String[] output = run("-registerdatabase", "localhost", "abc");
    assertEquals("Could not get the registration details from localhost:abc. For input string: \"abc\"",
        output[0].trim());
    // The default LOGGING_LEVEL of OVERVIEW,WARNINGS lacks ERROR_STACKS, so no stack trace reaches
    // standard error.
    assertFalse(output[1].contains("NumberFormatException"));

    // This conf's LOGGING_LEVEL replaces the default, so ERROR_STACKS turns on the trace, which is
    // printed to the captured System.err.
    System.setProperty("EXECUTION_AGENT_DATA", confFolder("data", "LOGGING_LEVEL=ERROR_STACKS\n").getPath());
    assertTrue(run("-registerdatabase", "localhost", "abc")[1].contains("NumberFormatException"));
  }
}
