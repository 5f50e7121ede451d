/*
 * Holds one file watcher's request as plain public fields, which fwRequestWrapper copies into and
 * out of a database object in declaration order. The constructor assigns each argument to the
 * field of the same name unchanged, so the argument order, owner first and steadyStateDuration
 * last, must match that mapping.
 */
package oracle.scheduler.agent;

// A file watcher's request: which files to look for, and as whom.
public final class fileWatchRequest {
  public String owner;
  public String fileWatcherName;
  public String directoryPath;
  public String fileName; // a pattern
  public String credentialOwner;
  public String credentialName;
  public long minFileSize;
  public long steadyStateDuration;

  public fileWatchRequest(String owner, String fileWatcherName, String directoryPath,
      String fileName, String credentialOwner, String credentialName, long minFileSize,
      long steadyStateDuration) {
    this.owner = owner;
    this.fileWatcherName = fileWatcherName;
    this.directoryPath = directoryPath;
    this.fileName = fileName;
    this.credentialOwner = credentialOwner;
    this.credentialName = credentialName;
    this.minFileSize = minFileSize;
    this.steadyStateDuration = steadyStateDuration;
  }
}
