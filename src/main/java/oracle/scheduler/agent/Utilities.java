package oracle.scheduler.agent;

// Logging for the agent's classes, gated by the LOGGING_LEVEL setting.
final class Utilities {
  // The levels that callers give. ALL is the level of detailed messages, and LOGGING_LEVEL=ALL
  // enables every message level; ERROR_STACKS enables the stack traces.
  static final int OVERVIEW = 1, WARNINGS = 2, ALL = 32, ERROR_STACKS = 128;

  static void log(String message, int level) {
    if ((enabledLevels() & level) != 0) {
      System.err.println(message);
    }
  }

  static void printStackTrace(Throwable t, int level) {
    if ((enabledLevels() & level) != 0) {
      t.printStackTrace();
    }
  }

  /** The levels that LOGGING_LEVEL names. MILLISECONDS names no level, so it is passed over. */
  private static int enabledLevels() {
    int levels = 0;
    for (String name : AgentProperty.LOGGING_LEVEL.get().split(",")) {
      switch (name.trim()) {
        case "OVERVIEW": levels |= OVERVIEW; break;
        case "WARNINGS": levels |= WARNINGS; break;
        case "ALL": levels |= OVERVIEW | WARNINGS | ALL; break;
        case "ERROR_STACKS": levels |= ERROR_STACKS; break;
        default: break;
      }
    }
    return levels;
  }
}
