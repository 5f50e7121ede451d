/*
 * Feeds registration replies, written as key=value lines, straight to DBRegistrationInfo.load
 * through a reader, so no listener is involved. It checks which fields load keeps or which message
 * it fails with. The cases pin which database versions get the password settings and how the error
 * keys turn into messages.
 */
package oracle.scheduler.agent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.StringReader;

import org.junit.Test;

public class DBRegistrationInfoTest {

  private static DBRegistrationInfo load(String reply) throws Exception {
    // The null constructor argument is enough here, since only load is exercised.
    DBRegistrationInfo info = new DBRegistrationInfo(null);
    info.load(new StringReader(reply));
    return info;
  }

  private static void assertFails(String reply, String message) {
    try {
      load(reply);
      fail("no error for " + reply);
    } catch (Exception e) {
      assertEquals(message, e.getMessage());
    }
  }

  @Test
  public void errorKeysAndMissingVersionFail() {
    assertFails("ERROR-MSG=bad password\nDB_VERSION=19.3.0\n", "Operation failed: bad password");
    // With ERROR-NUM present, the expected message carries the number and a trailing space, and
    // the ERROR-MSG text is not part of it.
    assertFails("ERROR-MSG=bad password\nERROR-NUM=42\n", "Operation failed: 42 ");
    assertFails("PWD_ITERATIONS=10\n", "Property DB_VERSION missing");
  }

  @Test
  public void passwordSettingsAreReadFor19To23Only() throws Exception {
    String pwd = "PWD_SALT=c2FsdA==\nPWD_ITERATIONS=10000\nPWD_KEYLEN=32\n";
    for (String version : new String[] {"19.3.0", "21.1", "23.4.0.24.05"}) {
      DBRegistrationInfo info = load("DB_VERSION=" + version + "\n" + pwd);
      assertEquals(version, info.dbVersion);
      assertArrayEquals("salt".getBytes("US-ASCII"), info.pwdSalt);
      assertEquals(10000, info.pwdIterations);
      assertEquals(32, info.pwdDerivedKeyLength);
    }
    // Version 18.3.0 with ERROR-NUM alone loads without failing, and its PWD_ lines are passed
    // over, leaving a null salt, 4096 iterations and a key length of 64.
    DBRegistrationInfo old = load("DB_VERSION=18.3.0\nERROR-NUM=7\n" + pwd);
    assertNull(old.pwdSalt);
    assertEquals(4096, old.pwdIterations);
    assertEquals(64, old.pwdDerivedKeyLength);

    assertFails("DB_VERSION=10.2\n", "DB agent registration version is not supported for this agent");
    // A bare 19 is refused even though 19.3.0 is accepted.
    assertFails("DB_VERSION=19\n" + pwd, "DB agent registration version is not supported for this agent");
  }
}
