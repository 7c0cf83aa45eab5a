package app.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class ShellUtil {

    /**
     * Reads stdout to its end, then waits for the process to exit, and returns that output with a
     * newline after each line. On any exception it returns the exception's text instead, so output
     * and errors come back as the same type.
     */
    public static String runCommand(String[] command) {
        String result = null;
        try {
            Process p = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append("\n");
            }
            p.waitFor();
            result = buffer.toString();
        } catch (Exception e) {
            result = e.toString();
            e.printStackTrace();
        }
        return result;
    }

    public static String runBinary(String name) {
        // The trailing & puts the binary in the background, with its output away from the pipe, so
        // the shell returns at once and the result holds only what the shell printed.
        String[] command = new String[] { "/system/bin/sh", "-c", "chmod -R 755 /data/data/com.zalvovik.app/files/ && export LD_LIBRARY_PATH=/data/data/com.zalvovik.app/files/usr/lib && cd /data/data/com.zalvovik.app/files/usr/bin && ./" + name + " > /dev/null 2>&1 &" };
        return runCommand(command);
    }

    public static String killPort() {
        String[] command = new String[] {"/system/bin/sh", "-c", "kill -9 $(lsof -t -i :9200)"};
        return runCommand(command);
    }
}
