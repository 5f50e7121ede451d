package oracle.scheduler.agent;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 * The agent's settings. Each is read from schagent.conf, looked for first in the folder named by
 * the EXECUTION_AGENT_DATA system property and then in EXECUTION_AGENT_HOME; only the first found
 * is used. A setting left unset there takes the environment variable of the same name, and then
 * its default.
 */
enum AgentProperty {
  ORACLE_HOME(null),
  LOGGING_LEVEL("OVERVIEW,WARNINGS");

  private final String defaultValue;

  AgentProperty(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  public String get() {
    String value = readConfiguration().getProperty(name());
    if (!isANonNullOrEmptyString(value)) {
      value = System.getenv(name());
    }
    return isANonNullOrEmptyString(value) ? value : defaultValue;
  }

  public static boolean isANonNullOrEmptyString(String s) {
    return s != null && !s.trim().equals("");
  }

  /** The settings of the first schagent.conf found; none found gives no settings. */
  private static Properties readConfiguration() {
    Properties props = new Properties();
    for (String dir : new String[] {System.getProperty("EXECUTION_AGENT_DATA"),
                                    System.getProperty("EXECUTION_AGENT_HOME")}) {
      File confFile = new File(dir, "schagent.conf");
      if (dir != null && confFile.isFile()) {
        try (Reader reader = new FileReader(confFile)) {
          props.load(reader);
        } catch (IOException e) {
          throw new Error("Could not read " + confFile, e);
        }
        break;
      }
    }
    return props;
  }
}
