package oracle.scheduler.agent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.Properties;

/**
 * Registration details returned by the database's reg_start endpoint. pwdSalt, pwdIterations and
 * pwdDerivedKeyLength keep their defaults of null, 4096 and 64 unless load() accepts a 19, 21 or 23
 * release.
 */
final class DBRegistrationInfo {
  public String dbVersion = null;
  public byte[] pwdSalt = null;
  public int pwdIterations = 4096, pwdDerivedKeyLength = 64;

  public String toString() {
    return "dbVersion: " + dbVersion;
  }

  public DBRegistrationInfo(String version) {
    dbVersion = version;
  }

  /**
   * @param scheme
   * @param host
   * @param port
   * @param curTimeout
   * @return A DBRegistrationInfo object built from the server's reply
   * @throws Exception 
   */
  public static DBRegistrationInfo requestInfo(String scheme, String host, String port, int curTimeout) throws Exception {
    return new DBRegistrationInfo(scheme, host, port, curTimeout);
  }

  /** Called by "requestInfo"
   *  Construct a DBRegistrationInfo object and connects to
   *  an HTTP server specified by the parameter "host"
   *
   *  @param scheme Protocol to retrieve the DBRegistrationInfo
   *  @param host Host where to retrieve the DBRegistrationInfo from
   *  @param port Port to retrieve the DBRegistrationInfo from.
   *  @param curTimeout timeout for contacting the host
   */
  private DBRegistrationInfo(String scheme, String host, String port, int curTimeout)
      throws Exception {
    OutputStreamWriter cgiWriter;
    InputStreamReader httpReader;

    URL dbURL = null;

    // cgi parameters
    String curData = "";
    
    try {
      // The port is parsed here and is not caught below, so a non-numeric port reaches the caller
      // as NumberFormatException.
      dbURL = new URL(scheme, host, Integer.parseInt(port), "/remote_scheduler_agent/reg_start");
      try {
        URLConnection dbCon = dbURL.openConnection();

        // Set the timeout
        dbCon.setConnectTimeout(curTimeout);

        dbCon.setDoOutput(true);
        dbCon.setDoInput(true);

        Utilities.log("Attempting connection to " + dbURL, Utilities.ALL);

        // The request body is written and closed before getInputStream() is called, because
        // URLConnection gives no output stream once the response has been read.
        cgiWriter = new OutputStreamWriter(dbCon.getOutputStream(), "UTF-8");

        // parse cgi
        curData = getRegStartArguments();

        cgiWriter.write(curData);
        cgiWriter.flush();

        // end cgi data stream
        cgiWriter.close();

        Utilities.log("Sending data : " + curData, Utilities.ALL);

        // Errors and unsupported versions raised by load() reach the caller. An I/O failure while
        // reading the reply returns this object with dbVersion still null.
        try {
          httpReader = new InputStreamReader(dbCon.getInputStream());
          try (httpReader) {
            this.load(httpReader);
          }
        } catch (IOException e) {
          // ignored
        }
      } catch (FileNotFoundException e) {
        // ignored
      }
    } catch (MalformedURLException e) {
      Utilities.printStackTrace(e, Utilities.ERROR_STACKS);
      System.out.println("Invalid database URL: " + dbURL + ". " + e.getMessage());
      System.out.println();
    }
  }

  /**
   * Builds the form body "agent_version=<version>", with both name and value URL-encoded as UTF-8.
   */
  private String getRegStartArguments() {
    String ret = "";
    try {
      ret += (URLEncoder.encode("agent_version", "UTF-8") + "="
          + URLEncoder.encode(ExecutionAgent.agentVersion, "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return ret;
  }

  /**
   * Parses the reply as a Properties stream. Error keys are checked before DB_VERSION, so a server
   * error is reported even when DB_VERSION is absent.
   */
  public void load(Reader input) throws Exception {
    Properties props = new Properties();

    // Print out the agent version
    Utilities.log("Agent version full " + DBVersionConstants.VERSIONFULL, Utilities.OVERVIEW);
    Utilities.log("Agent major version " + DBVersionConstants.MAJORVSN, Utilities.OVERVIEW);
    try {
      props.load(input);
    } catch (IOException e) {
      Utilities.log("Failed to read properties", Utilities.ALL);
      throw e;
    }

    checkForErrors(props);

    String dbname = "DB agent registration version";
    dbVersion = props.getProperty("DB_VERSION");

    if (dbVersion == null) {
      String errormsg = "Property DB_VERSION missing";
      Utilities.log(errormsg, Utilities.ALL);
      throw new Exception(errormsg);
    }

    Utilities.log("Reading db version info " + dbVersion, Utilities.OVERVIEW);

    // Releases up to 18 are accepted without reading the PWD_* properties. The patterns need at
    // least one dotted part: "19.3.0" matches, but "19" and "190.1" do not.
    if (dbVersion.equals("11.2") //
        || dbVersion.equals("12.1.0.2") //
        || dbVersion.equals("12.2.0.1") //
        || dbVersion.equals("18.1.0") //
        || dbVersion.matches("^18(\\.\\d+)+$") //all 18c releases
    ) {
      // No salt stuff supported
    } else if (dbVersion.matches("^19(\\.\\d+)+$") //all 19c releases
        || dbVersion.matches("^21(\\.\\d+)+$") //all 21c releases
        || dbVersion.matches("^23(\\.\\d+)+$") //all 23c releases
        ) {
      Base64.Decoder decoder = Base64.getDecoder();

      // Missing properties fall back to the same values as the field defaults. A non-numeric value
      // throws NumberFormatException, a salt that is not Base64 IllegalArgumentException.
      String salt = props.getProperty("PWD_SALT");
      pwdSalt = salt == null ? null : decoder.decode(salt);
      pwdIterations = Integer.parseInt(props.getProperty("PWD_ITERATIONS", "4096"));
      pwdDerivedKeyLength = Integer.parseInt(props.getProperty("PWD_KEYLEN", "64"));
    } else {
      String errormsg = dbname + " is not supported for this agent";

      Utilities.log(errormsg, Utilities.ALL);
      throw new Exception(errormsg);
    }
  }

  /**
   * Check input for error messages.
   * @param props Properties
   * @throws Exception upon receiving an error message in the server's reply.
   */
  private void checkForErrors(Properties props) throws Exception {
    // When ERROR-NUM is present, only the number is reported. For example, ERROR-NUM=42 gives
    // "Operation failed: 42 " and ERROR-MSG is left out.
    String errormsg = props.getProperty("ERROR-MSG");
    if (errormsg != null) {
      String errorString = "Operation failed: ";
      String errornum = props.getProperty("ERROR-NUM");
      if (errornum != null) {
        errorString += errornum + " ";
      } else {
        errorString += errormsg;
      }
      Utilities.log(errorString, Utilities.ALL);
      throw new Exception(errorString);
    }
  }
}
