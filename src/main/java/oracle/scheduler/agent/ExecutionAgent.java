package oracle.scheduler.agent;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.EnumSet;
import java.util.Set;

/**
 * The agent's start, run by the schagent script with the script's arguments.
 */
public final class ExecutionAgent {
  // The version that the agent reports to a database when it registers.
  static final String agentVersion = DBVersionConstants.VERSIONFULL;

  public static void main(String[] args) {
    String option = args.length > 0 ? args[0] : "";

    if (option.equals("-createagentzip")) {
      ZipCreator.createAgentZip(args);
    } else if (option.equals("-registerdatabase") && args.length >= 3) {
      registerDatabase(args[1], args[2]);
    } else {
      System.out.println("Usage: schagent -createagentzip <zipfile> [oracle_home]");
      System.out.println("       schagent -registerdatabase <db_host> <db_http_port>");
    }
  }

  /** Asks the database's HTTP listener for its registration details and prints them. */
  private static void registerDatabase(String host, String port) {
    try {
      System.out.println(DBRegistrationInfo.requestInfo("http", host, port,
          SchdAgntConsts.REGISTRATION_CONNECT_TIMEOUT));
    } catch (Exception e) {
      Utilities.printStackTrace(e, Utilities.ERROR_STACKS);
      System.out.println("Could not get the registration details from " + host + ":" + port
          + ". " + e.getMessage());
    }
  }

  /**
   * Turns an octal mode such as "640" into permissions: owner, group and others, each read,
   * write and execute.
   */
  static Set<PosixFilePermission> octalToPosixFilePermissions(String octal) {
    int mode = Integer.parseInt(octal, 8);
    Set<PosixFilePermission> permissions = EnumSet.noneOf(PosixFilePermission.class);
    // PosixFilePermission lists its values from OWNER_READ (0400) down to OTHERS_EXECUTE (0001).
    for (PosixFilePermission permission : PosixFilePermission.values()) {
      if ((mode & (0400 >> permission.ordinal())) != 0) {
        permissions.add(permission);
      }
    }
    return permissions;
  }

  static void setFilePermissions(String path, Set<PosixFilePermission> permissions)
      throws IOException {
    Files.setPosixFilePermissions(Paths.get(path), permissions);
  }
}
