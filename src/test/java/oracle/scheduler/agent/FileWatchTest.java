/*
 * Round-trips request, result and history lists through their list wrappers: each list is turned
 * into a datum and read back through the wrapper's factory. The lists are then compared field by
 * field, because these classes inherit equals from Object. It also checks how fileWatchSrcInfo
 * copies, compares and describes itself.
 */
package oracle.scheduler.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sql.Datum;

import org.junit.Test;

public class FileWatchTest {

  /** Compares the public fields one by one, and lists element by element. */
  private static void assertSameFields(Object expected, Object actual) throws Exception {
    // Lists are compared by size and then element by element, which covers each result's nested
    // matchingRequests.
    if (expected instanceof List) {
      List<?> e = (List<?>) expected, a = (List<?>) actual;
      assertEquals(e.size(), a.size());
      for (int i = 0; i < e.size(); i++) {
        assertSameFields(e.get(i), a.get(i));
      }
    } else if (expected.getClass().getPackage() == FileWatchTest.class.getPackage()) {
      assertEquals(expected.getClass(), actual.getClass());
      for (Field field : expected.getClass().getFields()) {
        assertSameFields(field.get(expected), field.get(actual));
      }
    } else {
      assertEquals(expected, actual);
    }
  }

  /**
   * The two requests differ in every field except owner, so a swapped element or attribute shows
   * up as a mismatch.
   */
  private static ArrayList<fileWatchRequest> requests(String owner) {
    return new ArrayList<>(Arrays.asList(
        new fileWatchRequest(owner, "FW1", "/in", "*.csv", "SYS", "CRED1", 10, 60),
        new fileWatchRequest(owner, "FW2", "/in2", "a?.txt", "HR", "CRED2", 0, 5)));
  }

  @Test
  public void requestListRoundTrip() throws Exception {
    ArrayList<fileWatchRequest> list = requests("HR");
    // A null connection is passed.
    Datum datum = new fwReqListWrapper(list).toDatum(null);
    fwReqListWrapper back = (fwReqListWrapper) fwReqListWrapper.getORADataFactory()
        .create(datum, fwReqListWrapper._SQL_TYPECODE);

    assertSameFields(list, back.toFWReqList());
    // A null datum must give null rather than an empty list.
    assertNull(fwReqListWrapper.getORADataFactory().create(null, fwReqListWrapper._SQL_TYPECODE));

    // updateData must replace the contents, so the list read back shows SCOTT.
    back.updateData(requests("SCOTT"));
    assertSameFields(requests("SCOTT"), back.toFWReqList());
  }

  @Test
  public void resultListRoundTrip() throws Exception {
    ArrayList<fileWatchResult> list = new ArrayList<>(Arrays.asList(
        new fileWatchResult("DEST1", "/in", "a.csv", 100, new Timestamp(1000), requests("HR")),
        new fileWatchResult("DEST2", "/in2", "a1.txt", 7, new Timestamp(2000), requests("OE"))));
    // Each result nests its own request list, so this checks the ARRAY attribute inside each
    // result's struct as well.
    Datum datum = new fwResListWrapper(list).toDatum(null);
    fwResListWrapper back = (fwResListWrapper) fwResListWrapper.getORADataFactory()
        .create(datum, fwResListWrapper._SQL_TYPECODE);

    assertSameFields(list, back.toFWResList());
  }

  @Test
  public void historyListRoundTrip() throws Exception {
    ArrayList<fileWatchHistory> list = new ArrayList<>(Arrays.asList(
        new fileWatchHistory("/in", "a.csv", 100, new Timestamp(1000)),
        new fileWatchHistory("/in2", "a1.txt", 7, new Timestamp(2000))));
    Datum datum = new fwHstListWrapper(list).toDatum(null);
    fwHstListWrapper back = (fwHstListWrapper) fwHstListWrapper.getORADataFactory()
        .create(datum, fwHstListWrapper._SQL_TYPECODE);

    assertSameFields(list, back.toFWHstList());
  }

  @Test
  public void sourceInfoCopyCompareAndDescribe() {
    fileWatchSrcInfo info = new fileWatchSrcInfo();
    info.sourceHosts.add("host1");
    info.sourceHosts.add("host2");
    info.sourcePort = 1521;
    info.sourceDB = "ORCL";
    info.reqSent = true;

    // The copy's host list is changed below to show that the copy does not share it with the
    // original.
    fileWatchSrcInfo copy = info.deepCopy();
    copy.sourceHosts.set(0, "host3");
    assertTrue(copy.reqSent);
    assertEquals("host1", info.sourceHosts.get(0));
    // compare still holds after the copy's first host differs, but fails once sourceDB differs or
    // against an empty info.
    assertTrue(info.compare(copy));

    copy.sourceDB = "OTHER";
    assertFalse(info.compare(copy));
    assertFalse(new fileWatchSrcInfo().compare(info));

    // Hosts are joined with " | " between the source DB and the port.
    assertEquals("Source DB: ORCL Source Hosts: host1 | host2 Source Port: 1521", info.toString());
  }
}
