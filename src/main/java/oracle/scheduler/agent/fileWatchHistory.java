package oracle.scheduler.agent;

import java.sql.Timestamp;

// A file already reported, so that it is not reported again.
public final class fileWatchHistory {
  public String directoryPath;
  public String fileName;
  public long fileSize;
  public Timestamp fileTimestamp;

  public fileWatchHistory(String directoryPath, String fileName, long fileSize,
      Timestamp fileTimestamp) {
    this.directoryPath = directoryPath;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.fileTimestamp = fileTimestamp;
  }
}
