package oracle.scheduler.agent;

import java.io.Serializable;
import java.util.Vector;

// Source database and hosts of a file watch request.
final class fileWatchSrcInfo implements Serializable {
  Vector<String> sourceHosts;
  public Integer sourcePort;
  public String sourceDB;
  /**
   * Transient flags are not serialized, so a deserialized instance has both set to false.
   */
  transient boolean reqSent;
  transient boolean deleteSrc;

  fileWatchSrcInfo() {
    sourceHosts = new Vector<String>();
    sourcePort = null;
    sourceDB = null;
    reqSent = false;
    deleteSrc = false;
  }

  /**
   * fileWatch function to return a deep copy of the
   * fileWatchSrcInfo structure.
   */
  public fileWatchSrcInfo deepCopy() {
    // sourceDB must be set before copying, because new String(null) throws NullPointerException.
    // The lock on this object is held for the whole copy.
    fileWatchSrcInfo newSrcInfo = new fileWatchSrcInfo();
    synchronized (this) {
      newSrcInfo.sourcePort = sourcePort;
      newSrcInfo.sourceDB = new String(sourceDB);
      newSrcInfo.reqSent = reqSent;
      newSrcInfo.deleteSrc = deleteSrc;
      for (int i = 0; i < sourceHosts.size(); i++) {
        newSrcInfo.sourceHosts.addElement(sourceHosts.get(i));
      }
    }
    return newSrcInfo;
  }

  // This method compares this srcInfo with a passed in srcInfo.
  // Only the DB port and DB name are compared.
  public boolean compare(fileWatchSrcInfo otherSrcInfo) {
    // Only port and DB name decide equality, so different host lists still match. The other
    // object's port and DB name must be non-null.
    if ((sourceHosts == null) || (sourcePort == null) || (sourceDB == null) || (sourceHosts.size() <= 0)) {
      return false;
    }

    if (!otherSrcInfo.sourcePort.equals(sourcePort)) {
      return false;
    }

    if (!otherSrcInfo.sourceDB.equals(sourceDB)) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * At least one host is required, because element 0 is read unconditionally.
   */
  public String toString() {
    int i = 0;
    String myString = "Source DB: " + sourceDB + " Source Hosts: "
        + sourceHosts.get(i);

    for (i = 1; i < sourceHosts.size(); i++) {
      myString = myString + " | " + sourceHosts.get(i);
    }

    myString = myString + " Source Port: " + sourcePort;
    return myString;
  }
}
