/*
 * Fixed version strings for the agent. VERSIONFULL and MAJORVSN are logged by
 * DBRegistrationInfo.load each time it reads a reply.
 */
package oracle.scheduler.agent;

class DBVersionConstants {
  public static final String VERSION = "23.0.0.0.0";
  public static final String MAJORVSN = "23";
  public static final String MINORVSN = "0";
  public static final String MIDTIERVSN = "0";

  public static final String PATCHMAJORVSN = "0";
  public static final String PATCHMINORVSN = "0";

  /**
   * Its five dot-separated parts match VSNMAJ, VSNRU, VSNRUR, VSNINC and VSNEXT below, in that
   * order.
   */
  public static final String VERSIONFULL = "23.26.2.0.0";
  public static final String VSNMAJ = "23";
  public static final String VSNRU = "26";
  public static final String VSNRUR = "2";
  public static final String VSNINC = "0";
  public static final String VSNEXT = "0";
}
