/*
 * Builds a zip archive holding a ready-to-unpack agent installation. createAgentZip checks its
 * arguments and finds the ohome directory. It then makes a temporary staging directory with the
 * installed layout and copies the jdk tree, schagent.jar and the jssu executable from ohome into
 * it. Next it writes generated files from the string constants and prunes REMOVE_FILES. Finally it
 * zips the staging tree under a top-level execution_agent folder and deletes the staging
 * directory. Argument problems print a message and return. Any failure once staging exists deletes
 * the staging tree and throws Error.
 */
package oracle.scheduler.agent;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Holds only static members, so it is used without instances; the helpers copyFile, createFile,
 * deleteDirectory and addZipFiles each walk a file tree recursively or write a single file, and
 * createAgentZip drives them in order.
 */
final class ZipCreator
{
    /**
     * This method creates the contents of an Agent environment zip. 
     * The contents will have the same structure as the agent after it 
     * is installed.
     */
    protected static final void createAgentZip(String[] args)
    {
        // Set either from the optional third argument or from the ORACLE_HOME agent property;
        // every later copy source is built by appending paths to it.
        String ohome = null;

        // args[1] is the target zip path and args[0] is not read here, so at least two entries are
        // needed and args[1] must not be blank.
        if (args.length >= 2 && args[1]!=null && !args[1].trim().equals(""))
        {
            // Only the exact suffixes ".zip" and ".ZIP" pass; a mixed-case name such as
            // "agent.Zip" goes to the error message below.
            if (args[1].endsWith(".zip") || args[1].endsWith(".ZIP"))
            {
                String zipFile = args[1];

                // A non-blank third argument is taken as ohome verbatim; whether that directory
                // exists is only found out when the copies below fail.
                if (args.length >= 3 && args[2]!=null && !args[2].trim().equals(""))
                {
                    ohome = args[2];
                }
                else
                {
                    // Falls back to the ORACLE_HOME agent property; if that is also blank the
                    // method prints a message and returns before anything is created on disk.
                    if (AgentProperty.isANonNullOrEmptyString(AgentProperty.ORACLE_HOME.get()))
                        ohome = AgentProperty.ORACLE_HOME.get();

                    if (!AgentProperty.isANonNullOrEmptyString(ohome))
                    {
                        System.out.println("No ORACLE_HOME found");
                        System.out.println();
                        return;
                    }
                }

                File tempFile;

                try
                {
                    // createTempFile only supplies a unique name here; the file is deleted and a
                    // directory of the same name is made in its place.
                    tempFile = File.createTempFile("execution_agent", "");
                }
                catch (Exception e)
                {
                    System.out.println("Could not create temporary file. " + e.toString());
                    System.out.println();
                    return;
                }

                // Failing here throws Error without cleanup, because no staging content exists
                // yet.
                if (!tempFile.delete())
                {
                    throw new Error("Could not remove temporary file");
                }

                if (!tempFile.mkdir())
                {
                    throw new Error("Could not create temporary staging directory");
                }

                // The length of this path string is later passed to addZipFiles as baseLen, which
                // strips the staging prefix from each zip entry name.
                String stagingDir = tempFile.toString();

                // The && chain stops at the first failed mkdir and goes to the else branch, which
                // removes the partial tree; data must come before data/wallet and data/log because
                // mkdir does not create parent directories.
                if (   new File(stagingDir + File.separator + "lib").mkdir()
                    && new File(stagingDir + File.separator + "bin").mkdir()
                    && new File(stagingDir + File.separator + "jdk").mkdir()
                    && new File(stagingDir + File.separator + "data").mkdir()
                    && new File(stagingDir + File.separator + "data" + File.separator + "wallet").mkdir()
                    && new File(stagingDir + File.separator + "data" + File.separator + "log").mkdir()
                   )
                {
                    // copy JDK
                    try
                    {
                        // The jdk destination already exists, so the mkdir inside copyFile simply
                        // returns false and the whole ohome jdk tree is copied into it.
                        copyFile(new File(ohome + File.separator + "jdk"),
                                 new File(stagingDir + File.separator + "jdk"));
                    }
                    catch (Exception e)
                    {
                        deleteDirectory(new File(stagingDir));
                        throw new Error("Could not copy " + ohome + File.separator + "jdk", e);
                    }

                    // copy schagent.jar
                    try
                    {
                        // schagent.jar comes from ohome/rdbms/jlib and lands in lib, where the
                        // generated schagent script puts it on the class path.
                        copyFile(new File(ohome + File.separator + "rdbms" + File.separator + "jlib" +
                                          File.separator + "schagent.jar"),
                                 new File(stagingDir + File.separator + "lib" + File.separator + "schagent.jar"));
                    }
                    catch (Exception e)
                    {
                        deleteDirectory(new File(stagingDir));
                        throw new Error("Can't copy schagent.jar", e);
                    }

                    // copy login
                    String jssuLocation = ohome + File.separator + "bin" + File.separator + "jssu";
                    // The jssu executable keeps its name in the staged bin directory; on Windows
                    // both source and target get an .exe suffix.
                    String loginLocation = stagingDir + File.separator + "bin" + File.separator + "jssu";

                    // The same case-insensitive os.name test recurs below and decides the
                    // executable suffix, the launcher type, whether root.sh is written and the
                    // README name.
                    if (System.getProperty("os.name").toLowerCase().contains("windows"))
                    {
                        jssuLocation = jssuLocation + ".exe";
                        loginLocation = loginLocation + ".exe";
                    }

                    try
                    {
                        // Both catch clauses remove the staging tree and throw the same Error
                        // message.
                        copyFile(new File(jssuLocation),
                                 new File(loginLocation));
                    }
                    catch (FileNotFoundException fe)
                    {
                        deleteDirectory(new File(stagingDir));
                        throw new Error("Can't copy jssu executable", fe);
                    }
                    catch (Exception e)
                    {
                        deleteDirectory(new File(stagingDir));
                        throw new Error("Can't copy jssu executable", e);
                    }

                    // copy schagent shell script (or Windows executable)
                    if (System.getProperty("os.name").toLowerCase().contains("windows"))
                    {
                        // On Windows the launcher bin/schagent.exe is a second copy of the jssu
                        // executable rather than a script.
                        String schagentLocation = stagingDir + File.separator + "bin" + File.separator + "schagent.exe";

                        try
                        {
                            copyFile(new File(jssuLocation),
                                    new File(schagentLocation));
                        }
                        catch (Exception e)
                        {
                            deleteDirectory(new File(stagingDir));
                            throw new Error("Can't copy schagent executable.", e);
                        }
                    }
                    else // create schagent script
                    {
                        try
                        {
                            createFile(new File(stagingDir + File.separator + "bin" + File.separator + "schagent"),
                                       SCHAGENT_TEXT);
                        }
                        catch (Exception e)
                        {
                            deleteDirectory(new File(stagingDir));
                            throw new Error("Could not create schagent script", e);
                        }
                    }

                    // create configuration file
                    try
                    {
                        String confFileStr = stagingDir + File.separator + "schagent.conf";
                        
                        // createConfigurationFile writes CONF_TEXT and then applies mode 640.
                        createConfigurationFile(confFileStr); // create the config file
                    }
                    catch (Exception e)
                    {
                        deleteDirectory(new File(stagingDir));
                        throw new Error("Could not create schagent.conf", e);
                    }

                    // create root.sh
                    if (!System.getProperty("os.name").toLowerCase().contains("windows"))
                    {
                        // root.sh is written only on non-Windows systems, with mode 750, and must
                        // be run as root after unpacking.
                        try
                        {
                            String rootFileStr = stagingDir + File.separator + "root.sh";
                            
                            createRootFile(rootFileStr);  // create the root file
                        }
                        catch (Exception e)
                        {
                            deleteDirectory(new File(stagingDir));
                            throw new Error("Could not create root.sh", e);
                        }
                    }

                    // create README file
                    try
                    {
                        // The Windows README takes a .txt name and describes the service setup;
                        // the Unix one describes root.sh and the start and stop commands.
                        if (System.getProperty("os.name").toLowerCase().contains("windows"))
                        {
                            // Windows README
                            createFile(new File(stagingDir + File.separator + "README.txt"),
                                    WINREADME_TEXT);
                        }
                        else
                        {
                            // Unix README
                            createFile(new File(stagingDir + File.separator + "README"),
                                    UNIXREADME_TEXT);
                        }
                    }
                    catch (Exception e)
                    {
                        deleteDirectory(new File(stagingDir));
                        throw new Error("Could not create README file", e);
                    }

                    // create data files
                    try
                    {
                        // Writes an empty job_ids file under data/log, so the directory holds a
                        // file in the archive and is present after unpacking.
                        createFile(new File(stagingDir + File.separator +
                                            "data" + File.separator + "log" + File.separator +
                                            "job_ids"), "");
                    }
                    catch (Exception e)
                    {
                        deleteDirectory(new File(stagingDir));
                        throw new Error("Could not create data/logs/job_ids file", e);
                    }
                 
                    try
                    {
                        // Writes an empty authdbs.dat under data/wallet; root.sh later restricts
                        // that directory to mode 0700.
                        createFile(new File(stagingDir + File.separator +
                                            "data" + File.separator + "wallet" + File.separator +
                                            "authdbs.dat"), "");
                    }
                    catch (Exception e)
                    {
                        deleteDirectory(new File(stagingDir));
                        throw new Error("Could not create data/wallet/authdbs.dat file", e);
                    }

                    // Remove files not needed
                    for (String thisFile : REMOVE_FILES)
                    {
                        // Entries use '/' and are converted to the platform separator.
                        // deleteDirectory also handles a plain file, because listFiles returns
                        // null for it and it is just deleted. A path missing from the copied JDK
                        // makes delete return false, so absent entries are passed over without
                        // error.
                        File removeFile = new File(stagingDir + File.separator + thisFile.replace('/', File.separatorChar));
                        try
                        {
                            deleteDirectory(removeFile);
                        }
                        catch (Exception ignore) {}
                    }

                    // create the ZIP
                    try
                    {
                        // Create the ZIP file; leaving the try completes and closes it
                        try (ZipOutputStream zos =
                            new ZipOutputStream(new FileOutputStream(zipFile)))
                        {
                            // Compress the files
                            addZipFiles(new File(stagingDir), zos, stagingDir.length());
                        }
                    }
                    catch (Exception e)
                    {
                        // On failure the partial zip is deleted first, then the staging tree, so
                        // neither is left behind.
                        new File(zipFile).delete();
                        deleteDirectory(new File(stagingDir));
                        throw new Error("Could not create ZIP file", e);
                    }

                    // On success only the zip remains; the staging directory is removed once the
                    // zip stream is closed.
                    deleteDirectory(new File(stagingDir));

                }
                else
                {
                        // clean up
                        deleteDirectory(new File(stagingDir));

                        // report failure
                        throw new Error("Could not create subdirectories");
                }
            }
            else
            {
                // Reached when args[1] is present but lacks the .zip or .ZIP suffix; nothing is
                // created.
                System.out.println("First argument must be a ZIP filename");
                System.out.println();
            }
        }
        else
        {
            // Reached when fewer than two arguments are given or args[1] is null or blank.
            System.out.println("No ZIP filename given");
            System.out.println();
        }
    }

    /**
     * This method recursively deletes a directory. It is used to clean up
     * the staging area when creating the zip file.
     *
     * @param dir The name of the directory to delete.
     */
    private static void deleteDirectory(File dir)
    {
        // listFiles returns null for a plain file or a path that does not exist, so such a call
        // skips the loop and only tries dir.delete().
        File[] fileArray = dir.listFiles();

        if (fileArray != null)
        {
            for (int i = 0; i < fileArray.length; i++)
            {
                // Subdirectories are emptied first, because File.delete cannot remove a directory
                // that still has entries.
                if (fileArray[i].isDirectory())
                    deleteDirectory(fileArray[i]);
                else
                    fileArray[i].delete();
            }
        }

        // The directory itself is removed last, after its children; when a child could not be
        // deleted, this call fails and returns false.
        dir.delete();
    }

    /**
     * Copies a file or a directory to another directory.
     *
     * @param src The source dir or file.
     * @param dst The destination dir or file. If the src is a dir, this must be a dir, too.
     *
     * @throws IOException If any of the File IO fails.
     */
    protected static void copyFile(File src, File dst)
                throws IOException
    {
        // For a directory, dst is made with mkdir, whose result is ignored, so an existing
        // destination directory is reused. Then each child name is copied recursively. For a file,
        // the bytes are streamed into dst, which FileOutputStream creates or truncates. File
        // permissions are not carried over.
        if (src.isDirectory())
        {
            dst.mkdir();

            String[] dirList = src.list();

            for (String entry : dirList)
            {
                copyFile(new File(src, entry),
                         new File(dst, entry));
            }
        }
        else
        {
            try (FileInputStream in = new FileInputStream(src);
                 FileOutputStream out = new FileOutputStream(dst))
            {
                // 32 * 1024 = 32768 bytes per read.
                byte[] buf = new byte[32 * 1024];

                int c;
                // read returns -1 at end of file, which stops the loop; both streams are closed by
                // the try-with-resources block even if a write fails.
                while ((c = in.read(buf)) > 0)
                {
                    out.write(buf, 0, c);
                }
            }
        }
    }

    /**
     * This method creates a file with a specified content.
     * Do not use this method to overwrite an existing file.
     *
     * @param newFile The file creation path.
     * @param contents The new file contents.
     *
     * @throws IOException If the file already exists or can't be written.
     */
    protected static void createFile(File newFile, String contents)
              throws IOException
    {
        Writer output = null;

        // createNewFile atomically creates the file only when it is absent; a false result means
        // it already exists, so this method never overwrites a file.
        if (!newFile.createNewFile())
            throw new IOException("File " + newFile + " already exists.");

        try
        {
            // FileWriter uses the platform default charset; passing "" as contents leaves a
            // zero-length file. If the write fails, the newly created file is left in place.
            output = new BufferedWriter(new FileWriter(newFile));

            output.write(contents);
        }
        finally
        {
          //Close the output. This will also close the underlying stream.
          if (output != null) output.close();
        }
    }

    /**
     * This method writes the agent configuration file.
     * 
     * @param filePath The full path of the conf file.
     * @throws IOException If the configuration file can't be written or
     *                     we can't change its permissions.
     */
    protected static void createConfigurationFile(String filePath)
                    throws IOException
    {
        // Octal 640 means read and write for the owner, read for the group and nothing for others;
        // ExecutionAgent converts the string into a permission set.
        String permissions = "640";

        File confFile = new File(filePath);
        
        // An existing file is left untouched with its current permissions; in createAgentZip the
        // staging directory is fresh, so the file is always created.
        if (!confFile.exists())
        { // create the conf file
            createFile(confFile, CONF_TEXT);
            
            // Permissions are applied only after createFile has produced the file.
            if (confFile.exists())
            { // set permissions
                Set<PosixFilePermission> permissionSet = ExecutionAgent.octalToPosixFilePermissions(permissions);
                
                ExecutionAgent.setFilePermissions(filePath, permissionSet);
            }
        }
    
    }

    /**
     * This method creates the root.sh shell script.
     * 
     * @param filePath The full path of the root.sh file.
     * @throws IOException Can't create the file.
     */
    protected static void createRootFile(String filePath)
                    throws IOException
    {
        // Octal 750 means read, write and execute for the owner, read and execute for the group,
        // and nothing for others, so the owner can run the script.
        String permissions = "750";

        File rootFile = new File(filePath);
        
        if (!rootFile.exists())
        { // create the root file
            createFile(rootFile, ROOTSH_TEXT);
            
            if (rootFile.exists())
            { // set permissions
                Set<PosixFilePermission> permissionSet = ExecutionAgent.octalToPosixFilePermissions(permissions);
                
                ExecutionAgent.setFilePermissions(filePath, permissionSet);
            }
        }
    
    }

    /**
     * Takes a File to zip up and a ZipOutputStream to zip to and recursively
     * adds each file from file to zos.
     */
    private static void addZipFiles(File   file,
                                    ZipOutputStream zos,
                                    int    baseLen)
                 throws IOException, FileNotFoundException
    {
        // Directories yield no entries of their own, only their files do, so an empty directory is
        // absent from the archive; that is why empty data files are created first.
        if (file.isDirectory())
        {
            for (String fileName : file.list())
            {
                addZipFiles(new File(file, fileName), zos, baseLen);
            }
        }
        else
        {
            // Each file is copied into the zip in chunks of at most 1024 bytes.
            byte[] buf = new byte[1024];

            String fileName = file.toString();

            // The entry name is "execution_agent" plus the path after the staging prefix, with
            // separators changed to '/'. For example, with staging path /tmp/execution_agent123
            // (23 characters), the file /tmp/execution_agent123/bin/jssu gives substring
            // "/bin/jssu" and the entry "execution_agent/bin/jssu". Because baseLen excludes the
            // separator, the leading '/' is kept.
            ZipEntry zipEntry = new ZipEntry("execution_agent"
                + fileName.substring(baseLen, fileName.length()).replace(File.separatorChar, '/'));

            try (BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file)))
            {
                // The entry is opened only after the input file opens, so a file that cannot be
                // read throws before any entry is written.
                zos.putNextEntry(zipEntry);

                int len;
                // The loop ends when read returns -1; a 0 result writes nothing and reads again.
                while ((len = inputStream.read(buf)) >= 0)
                {
                    zos.write(buf, 0, len);
                }
            }
            // Finishes the current entry's data so that the next putNextEntry starts a new entry.
            zos.closeEntry();
        }
    }

    /**
     * Relative paths under the staging directory, written with '/' and pruned from the copied jdk
     * tree before zipping; entries that do not exist there are ignored.
     */
    private static final String[] REMOVE_FILES =
        {
            "jdk/plugin",
            "jdk/lib/fonts",
            "jdk/lib/i386/motif21",
            "jdk/lib/plugin.jar",
            "jdk/lib/deploy.jar",
            "jdk/lib/javaws.jar",
            "jdk/lib/i386/libmlib_image.so",
            "jdk/lib/i386/libfontmanager.so",
            "jdk/lib/i386/libawt.so",
            "jdk/lib/i386/libcmm.so",
            "jdk/lib/i386/libjavaplugin_nscp_gcc29.so",
            "jdk/lib/i386/libjavaplugin_nscp.so",
            "jdk/lib/i386/libjsound.so"
        };

    /**
     * Written as README on non-Windows systems; its steps match the generated files: edit
     * schagent.conf, run root.sh, register with schagent, then start and stop the agent.
     */
    private static final String UNIXREADME_TEXT =
        "Oracle Scheduler Execution Agent Readme\n\n" +
        "This is the Oracle Scheduler Execution Agent which can accept job requests\n" +
        "from any 11g or higher Oracle Database using dbms_scheduler. Before it can\n" +
        "accept any job requests, it must be registered with the requesting database\n" +
        "and then started.\n\n" +
        "After generating the Execution Agent directory (in which this file resides)\n" +
        "follow the following instructions to setup and start the Execution Agent.\n\n" +
        "* Review the values for configurable parameters in the schagent.conf file in\n" +
        "  this directory and make any changes needed.\n\n" +
        "* Run the root.sh script as root. This can be done with\n\n" +
        "  su -c \"sh root.sh\"\n\n" +
        "  or\n\n" +
        "  sudo sh root.sh\n\n" +
        "* Register the execution agent with the database (or multiple databases)\n" +
        "  that is (are) allowed to run jobs on this host. The schagent executable\n" +
        "  can be found in the bin subdirectory of this directory e.g.\n\n" +
        "  schagent -registerdatabase db_host db_xmldb_http_port\n\n" +
        "  You can determine the database XML DB HTTP port by issuing the following\n" +
        "  query on the database.\n\n" +
        "  SQL> SELECT dbms_xdb.gethttpport() FROM DUAL;\n\n" +
        "  If no agent registration password has been set on the database, one can\n" +
        "  be set with\n\n" +
        "  SQL> exec dbms_scheduler.set_agent_registration_pass('PASSWORD')\n\n" +
        "* The Execution Agent can be started with\n\n" +
        "  schagent -start\n\n" +
        "* The Execution Agent can be stopped with\n\n" +
        "  schagent -stop\n";

    /**
     * Written as README.txt on Windows; it replaces the root.sh step with installing and removing
     * a Windows service through schagent.
     */
    private static final String WINREADME_TEXT =
        "Oracle Scheduler Execution Agent Readme\n\n" +
        "This is the Oracle Scheduler Execution Agent which can accept job requests\n" +
        "from any 11g or higher Oracle Database using dbms_scheduler. Before it can\n" +
        "accept any job requests, it must be registered with the requesting database\n" +
        "and then started.\n\n" +
        "After generating the Execution Agent directory (in which this file resides)\n" +
        "follow the following instructions to setup and start the Execution Agent.\n\n" +
        "* Review the values for configurable parameters in the schagent.conf file in\n" +
        "  this directory and make any changes needed.\n\n" +
        "* Register the execution agent with the database (or multiple databases)\n" +
        "  that is (are) allowed to run jobs on this host. The schagent executable\n" +
        "  can be found in the bin subdirectory of this directory e.g.\n\n" +
        "  schagent -registerdatabase db_host db_xmldb_http_port\n\n" +
        "  You can determine the database XML DB HTTP port by issuing the following\n" +
        "  query on the database.\n\n" +
        "  SQL> SELECT dbms_xdb.gethttpport() FROM DUAL;\n\n" +
        "  If no agent registration password has been set on the database, one can\n" +
        "  be set with\n\n" +
        "  SQL> exec dbms_scheduler.set_agent_registration_pass('PASSWORD')\n\n" +
        "* Install the Execution Agent Windows service. This can be done with\n\n" +
        "  schagent -installagentservice\n\n" +
        "* The new service is called OracleSchedulerExecutionAgent. The user that\n" +
        "  the service runs as can be edited before starting the service using the\n" +
        "  Windows Services Management tool.\n\n" +
        "* To stop the Execution Agent, stop the Windows service.\n\n" +
        "* The Windows Service can be permanently removed with\n\n" +
        "  schagent -removeagentservice\n";
    
    
    /**
     * Written verbatim by createConfigurationFile, so tokens such as %s_port% and %s_hostName%
     * stay as they appear here in the staged file. It is protected, so other classes in the
     * package can use it too.
     */
    protected static final String CONF_TEXT =
        "# This is the configuration file for the Oracle Scheduler Agent.\n" +
        "#\n" +
        "# The agent will look first for schagent.conf in {EXECUTION_AGENT_DATA} and then\n" +
        "# in {EXECUTION_AGENT_HOME}. It will only use whichever is found first and\n" +
        "# throw an error if none is found.\n" +
        "#\n" +
        "# You can change these values to suit your environment.\n\n" +
        "# network port to listen on for requests (between 0 and 65536)\n" +
        "PORT=%s_port%\n\n" +
        "# host name of the host the agent is running on. If this is not specified,\n" +
        "# the resolved name of the local address will be used\n" +
        "# HOST_NAME =%s_hostName%\n\n" +
        "# if this is set, then databases will use this as the name of the agent\n" +
        "# destination object for this agent. This must be a valid database object name.\n" +
        "# If this is not set then databases will use the first part of the hostname\n" +
        "# (before the first period) or an automatically generated name.\n" +
        "# AGENT_NAME=\n\n" +
        "# maximum number of jobs to run simultaneously (between 1 and 1000)\n" +
        "MAX_RUNNING_JOBS=5\n\n" +
        "# if this is set to TRUE, the agent will reject put_file requests\n" +
        "DISABLE_PUT_FILE=FALSE\n\n" +
        "# if this is set to TRUE, the agent will reject del_file requests\n" +
        "DISABLE_DEL_FILE=FALSE\n\n" +
        "# if this is set to TRUE, the agent will reject get_file requests\n" +
        "DISABLE_GET_FILE=FALSE\n\n" +
        "# if this is set to TRUE, the agent will reject job execution requests\n" +
        "DISABLE_JOB_EXECUTION=FALSE\n\n" +
        "# the agent will reject any attempt to use any user on this list.\n" +
        "# This list should be comma-separated and is case-insensitive.\n" +
        "DENY_USERS=root,administrator,guest\n\n" +
        "# if this list is not empty, the agent will only allow use of a user on this\n" +
        "# list. This list should be comma-separated and is case-insensitive.\n" +
        "# ALLOW_USERS=\n\n" +
        "# if this is set to TRUE, only registered databases will be allowed to submit\n" +
        "# jobs and the agent will only be able to register with database versions 11.2\n" +
        "# or higher. This enforces a higher level of security including encryption of\n" +
        "# job results.\n" +
        "SECURE_DATABASES_ONLY=FALSE\n\n" +
        "# types of logging to do. Zero or more of the following options:\n" +
        "# OVERVIEW, WARNINGS, ALL, ERROR_STACKS, MILLISECONDS\n" +
        "LOGGING_LEVEL=OVERVIEW,WARNINGS\n\n" +
        "# There is no need to set these three parameters if you are only using this\n" +
        "# agent to run jobs of type EXECUTABLE.\n" +
        "# However, if this agent is used to run remote database jobs (PL/SQL block or \n" +
        "# stored procedures ) then you can set the following parameters to\n" +
        "# point to a default database. If a database job is received with no connect\n" +
        "# info, the database specified in these parameters will be used to run the job.\n" +
        "# If the agent is used to run SQL script or backup script jobs, then\n" +
        "# ORACLE_HOME must be set to an existing Oracle home.\n" +
        "# Any parameter from the following list which is left unset will be assigned \n" +
        "# the values from the agent's matching environment variables.\n" +
        "# ORACLE_SID=\n" +
        "# ORACLE_HOME=\n" +
        "# ORACLE_BASE=\n";

    /**
     * The script first changes into its own directory so the relative paths resolve wherever it is
     * run from. It makes bin and jdk/bin executable for everyone, makes jssu root-owned with the
     * set-id bits, and limits data/wallet to owner-only access.
     */
    private static final String ROOTSH_TEXT =
        "#!/bin/sh\n" +
        "cd `dirname $0`\n" +
        "chmod a+rx ./bin/*\n" +
        "chmod a+rx ./jdk/bin/*\n" +
        "chown root ./bin/jssu\n" +
        "chmod a+s ./bin/jssu\n" +
        "chmod 0700 ./data/wallet\n";

    /**
     * The generated launcher takes the agent home from $0 by stripping a trailing /bin. It adds
     * lib to the library path variable of each platform and builds java arguments with the -D
     * home, data and JRE properties and lib/schagent.jar on the class path. It then runs
     * ExecutionAgent with jdk/bin/java unless EXECUTION_AGENT_JRE is set. A -stop argument is
     * handled in the shell by killing the process id stored in data/agent.pid.
     */
    private static final String SCHAGENT_TEXT =
        "#!/bin/sh\n" +
        "\n" +
        "# set this if you move this shell script out of the agent home\n" +
        "EXECUTION_AGENT_HOME=\"\"\n" +
        "\n" +
        "# set this to use a different data directory for the Agent\n" +
        "EXECUTION_AGENT_DATA=\"\"\n" +
        "\n" +
        "# set this to use a different JVM for the Agent\n" +
        "# JVM version must be 1.5 or higher\n" +
        "EXECUTION_AGENT_JRE=\"\"\n" +
        "\n" +
        "# nothing below here is configurable\n" +
        "\n" +
        "# use full path to executable to figure out agent home\n" +
        "# this does not support a symlink to the actual location\n" +
        "if [ \"X$EXECUTION_AGENT_HOME\" = \"X\" ]\n" +
        "then\n" +
        "  case $0 in\n" +
        "    /*)         FULLPATH=$0 ;;\n" +
        "    schagent)   FULLPATH=`which $0` ;;\n" +
        "    ./*)        FULLPATH=\"`pwd``echo $0|sed -e 's%^.%%'`\" ;;\n" +
        "    *)          FULLPATH=\"`pwd`/$0\" ;;\n" +
        "  esac\n" +
        "\n" +
        "  EXECUTION_AGENT_HOME=`dirname $FULLPATH | sed -e 's%/bin$%%' | sed -e 's%//%/%'`\n" +
        "fi\n" +
        "\n" +
        "echo EXECUTION_AGENT_HOME is $EXECUTION_AGENT_HOME\n" +
        "\n" +
        "LD_LIBRARY_PATH=$EXECUTION_AGENT_HOME/lib:$LD_LIBRARY_PATH\n" +
        "export LD_LIBRARY_PATH\n" +
        "\n" +
        "# for 64-bit HP-UX and SunOS we need to set -d64\n" +
        "JAVA64FLAG=\"\"\n" +
        "PLATFORM=`uname`\n" +
        "case $PLATFORM in\n" +
        "HP-UX)\n" +
        "    SHLIB_PATH=$EXECUTION_AGENT_HOME/lib:$SHLIB_PATH\n" +
        "    export SHLIB_PATH\n" +
        "    if [ `/bin/file $EXECUTION_AGENT_HOME/lib/libclntsh.so.11.1 | /bin/awk '{print $2}'` = \"ELF-64\" ];\n" +
        "    then\n" +
        "        JAVA64FLAG=\"-d64\"\n" +
        "    fi\n" +
        "    ;;\n" +
        "SunOS)\n" +
        "     if [ `/bin/file $EXECUTION_AGENT_HOME/lib/libclntsh.so.11.1 | /bin/awk '{print substr($3,0,2)}'` != \"32\" ];\n" +
        "     then\n" +
        "        JAVA64FLAG=\"-d64\"\n" +
        "     fi\n" +
        "     ;;\n" +
        "AIX)\n" +
        "    LIBPATH=$EXECUTION_AGENT_HOME/lib:$LIBPATH\n" +
        "    export LIBPATH\n" +
        "    ;;\n" +
        "esac\n" +
        "\n" +
        "#setup the arguments for calling the ExecutionAgent class\n" +
        "\n" +
        "EA_ARGS=\"$JAVA64FLAG -DEXECUTION_AGENT_HOME=$EXECUTION_AGENT_HOME\"\n" +
        "\n" +
        "EA_ARGS=\"$EA_ARGS -cp $EXECUTION_AGENT_HOME/lib/schagent.jar\"\n" +
        "\n" +
        "if [ \"X$EXECUTION_AGENT_DATA\" != \"X\" ]\n" +
        "then\n" +
        "  EA_ARGS=\"$EA_ARGS -DEXECUTION_AGENT_DATA=$EXECUTION_AGENT_DATA\"\n" +
        "else\n" +
        "  EXECUTION_AGENT_DATA=\"$EXECUTION_AGENT_HOME/data\"\n" +
        "fi\n" +
        "\n" +
        "if [ \"X$EXECUTION_AGENT_JRE\" != \"X\" ]\n" +
        "then\n" +
        "  EA_ARGS=\"$EA_ARGS -DEXECUTION_AGENT_JRE=$EXECUTION_AGENT_JRE\"\n" +
        "else\n" +
        "  EXECUTION_AGENT_JRE=\"$EXECUTION_AGENT_HOME/jdk\"\n" +
        "fi\n" +
        "\n" +
        "EA_ARGS=\"$EA_ARGS oracle.scheduler.agent.ExecutionAgent\"\n" +
        "EA_ARGS=\"$EA_ARGS $@\"\n" +
        "\n" +
        "# handle -stop by doing a kill\n" +
        "if [ \"X$1\" = \"X-stop\" ]\n" +
        "then\n" +
        "  if [ -f $EXECUTION_AGENT_DATA/agent.pid ]\n" +
        "  then\n" +
        "    PID=`cat $EXECUTION_AGENT_DATA/agent.pid`\n" +
        "\n" +
        "    if kill $PID\n" +
        "    then\n" +
        "      echo \"Agent stopped\"\n" +
        "    else\n" +
        "      echo \"Error stopping Agent, it might not be running\"\n" +
        "    fi\n" +
        "    rm -f $EXECUTION_AGENT_DATA/agent.pid\n" +
        "  else\n" +
        "    echo \"Agent is not running\"\n" +
        "  fi\n" +
        "  exit\n" +
        "fi\n" +
        "\n" +
        "# pass everything else through to Java\n" +
        "\"$EXECUTION_AGENT_JRE/bin/java\" $EA_ARGS\n";
}
