/*
 * Loads a native library when the class initializes and declares two native methods that each take
 * and return a String.
 */
package oracle.scheduler.agent;

/**
 *
 * OracleBase thin wrapper
 */
public class orabase {
   static{
      System.loadLibrary(SchdAgntConsts.ORABASE_LIB_PREFIX + "orabase");
   }
   public static native String getOraBaseHome(String ohome);
   public static native String getOraBaseConfig(String oconfig);
}
