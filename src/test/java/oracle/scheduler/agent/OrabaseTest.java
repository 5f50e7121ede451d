/*
 * Checks that orabase gives back a read-write home's path unchanged, both as its base home and as
 * its base config.
 */
package oracle.scheduler.agent;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OrabaseTest {
  @Test
  public void baseHomeAndConfigOfAReadWriteHome() {
    assertEquals("/u01/app/db_1", orabase.getOraBaseHome("/u01/app/db_1"));
    assertEquals("/u01/app/db_1/dbs", orabase.getOraBaseConfig("/u01/app/db_1/dbs"));
  }
}
