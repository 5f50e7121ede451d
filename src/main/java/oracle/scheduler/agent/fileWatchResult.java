/*
 * Holds one arrived file and the requests it matches as public fields; fwResultWrapper maps them,
 * in declaration order, to a database object, carrying matchingRequests as a nested collection.
 * The constructor keeps the list it is given, not a copy.
 */
package oracle.scheduler.agent;

import java.sql.Timestamp;
import java.util.ArrayList;

// A file that arrived, sent to a destination, with the requests that it matches.
public final class fileWatchResult {
  public String destination;
  public String directoryPath;
  public String actualFileName;
  public long fileSize;
  public Timestamp fileTimestamp;
  public ArrayList<fileWatchRequest> matchingRequests;

  public fileWatchResult(String destination, String directoryPath, String actualFileName,
      long fileSize, Timestamp fileTimestamp, ArrayList<fileWatchRequest> matchingRequests) {
    this.destination = destination;
    this.directoryPath = directoryPath;
    this.actualFileName = actualFileName;
    this.fileSize = fileSize;
    this.fileTimestamp = fileTimestamp;
    this.matchingRequests = matchingRequests;
  }
}
