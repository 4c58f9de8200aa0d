/*
 * Launches the helper jar as a separate Java process with an optional command argument, writes the
 * child's stdout and stderr to the log, and fails when the child exits with a nonzero code.
 * runProcess builds the command, starts the process and blocks until it ends, while
 * readProcessOutput and read drain the output pipes as it runs.
 */
package com.ai.toptea.itsm_helper.process;

import com.ai.toptea.itsm_helper.prop.PropUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProcessExecutor {

    public static final Log logger = LogFactory.getLog(ProcessExecutor.class);
    public static final int SUCCESS = 0;
    public static final String COMMAND = "java.exe -version";
    public static final String SUCCESS_MESSAGE = "程序执行成功！";
    public static final String ERROR_MESSAGE = "程序执行出错：";
    
    public static void runProcess(String childCommand) throws Exception {

           List<String> commondList = new ArrayList<String>();
           // The jar is looked for beside the classes directory: a base path of "D:\work\classes\"
           // loses its "\classes" part and becomes "D:\work\", giving "D:\work\helper-1.0.jar".
           // The regex matches only a backslash followed by "classes", so a path with forward
           // slashes is kept as it is.
           String jarPath = PropUtil.getBasePath("").replaceAll("\\\\classes", "");
           logger.debug(jarPath);
           commondList.add("javaw.exe ");
           commondList.add("-Dfile.encoding=UTF-8");
           commondList.add("-jar");
           commondList.add(jarPath+"helper-1.0.jar"); 
           // A null or empty childCommand adds no extra argument.
           if (! StringUtils.isEmpty(childCommand))
           {
             commondList.add(childCommand);
           }
          String osName = System.getProperty("os.name");

          logger.info("OsName:"+osName);

           logger.info("执行命令:"+StringUtils.join(commondList.iterator(), " "));

           try {

               Process process = Runtime.getRuntime().exec(commondList.toArray(new String[0]));

               // Returns only after stdout reaches end of stream, so waitFor below runs once the
               // child has closed its output.
               readProcessOutput(process);

               // Any exit code other than SUCCESS is a failure of the child.
               int exitCode = process.waitFor();
               if (exitCode != SUCCESS) {
                   throw new Exception(ERROR_MESSAGE + exitCode);
               }

           logger.info("执行命令成功:"+StringUtils.join(commondList.iterator(), " "));

           } catch (IOException ex) {
               ex.printStackTrace();
               throw ex;
           }
   }
    /**
     * Runs generateTable twice, one after the other, since each runProcess call blocks until its
     * child exits.
     */
    public static void main(String[] args) throws Exception {
        runProcess("generateTable");
        runProcess("generateTable");
    }

    private static void readProcessOutput(Process process) {
           // stderr is read on its own thread while stdout is read here, so neither pipe can fill
           // and stall the child; the PrintStream argument is unused and lines go to the logger.
           new Thread(() -> read(process.getErrorStream(), System.err)).start();
           read(process.getInputStream(), System.out);
    }

    private static void read(InputStream inputStream, PrintStream out) {

           try {

            // Read as UTF-8, the file.encoding the child runs with.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            String line = null;
            while( (line = reader.readLine()) != null){
                logger.info(line);
            }

           } catch (IOException e) {
            e.printStackTrace();
           } finally {

               try {
                   inputStream.close();
               } catch (IOException e) {
                   e.printStackTrace();
               }

           }

       }

}
