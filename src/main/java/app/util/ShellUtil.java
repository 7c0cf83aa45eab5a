package app.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class ShellUtil {

    /**
     * Waits for the process to exit, then returns its stdout with a newline after each line. On
     * any exception it returns the exception's text instead, so output and errors come back as the
     * same type.
     */
    public static String runCommand(String[] command) {
        String result = null;
        try {
            Process p = Runtime.getRuntime().exec(command);
            p.waitFor();
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append("\n");
            }
            result = buffer.toString();
        } catch (Exception e) {
            result = e.toString();
            e.printStackTrace();
        }
        return result;
    }

    public static String runBinary(String name) {
        // The trailing & puts the binary in the background, so the shell returns at once and the
        // result holds only what it printed up to then.
        String[] command = new String[] { "/system/bin/sh", "-c", "chmod -R 755 /data/data/com.zalvovik.app/files/ && export LD_LIBRARY_PATH=/data/data/com.zalvovik.app/files/usr/lib && cd /data/data/com.zalvovik.app/files/usr/bin && ./" + name + " &" };
        return runCommand(command);
    }

    public static String killPort() {
        String[] command = new String[] {"kill", "-9", "lsof -i :9200"};
        return runCommand(command);
    }
}
