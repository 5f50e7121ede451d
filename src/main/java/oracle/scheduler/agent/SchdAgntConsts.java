package oracle.scheduler.agent;

// Constants shared by the agent's classes.
final class SchdAgntConsts {
  // Prefix of the native library names, so that orabase loads liborabase.so (orabase.dll).
  static final String ORABASE_LIB_PREFIX = "";

  // Connect timeout in milliseconds when asking a database for its registration details.
  static final int REGISTRATION_CONNECT_TIMEOUT = 30000;
}
