/*
 * Holds cached checks for two voltage nodes under /sys and runs shell commands through a spawned
 * sh process. Each check runs its lookup once and then returns the stored flag. resetEintControl
 * picks one of two control nodes from the first check and writes 0 to it with execShell.
 * getInstance lazily creates one shared object.
 */
package app.mine;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import abbi.io.abbisdk.s0_2;

public final class VoltageDetector {
    public static VoltageDetector instance;
    public boolean voltageChecked = false;
    public boolean voltageDetectSupported = false;
    public boolean odbChecked = false;
    public boolean odbVoltageSupported = false;

    public static VoltageDetector getInstance() {
        if (instance == null) {
            instance = new VoltageDetector();
        }
        return instance;
    }

    /**
     * Writes the command, a blank line and exit to the standard input of sh, waits for the process
     * to end, then collects standard output line by line with a newline after each; standard error
     * is not read. If the process cannot start or the wait is interrupted, sb is still null and ""
     * is returned.
     */
    public String execShell(String command) {
        StringBuilder sb = null;
        DataOutputStream dos = null;
        InputStreamReader inStrReader = null;
        BufferedReader inBufReader = null;

        Process p = null;
        try {
            p = Runtime.getRuntime().exec("sh");

            dos = new DataOutputStream(p.getOutputStream());
            dos.writeBytes(command + "\n");
            dos.writeBytes("\n");
            dos.writeBytes("exit\n");
            dos.flush();
            p.waitFor();

            inStrReader = new InputStreamReader(
                    p.getInputStream());
            inBufReader = new BufferedReader(inStrReader);
            String line = null;
            sb = new StringBuilder();
            try {
                while ((line = inBufReader.readLine()) != null) {
                    sb.append(line + "\n");
                }
            } catch (Exception e) {
                // a failed read keeps the lines read so far
            }
        } catch (Exception e) {
            // the command could not be run, an empty result is returned
        } finally {
            // Streams are closed and the process destroyed on every path, and close errors are
            // ignored.
            if (inBufReader != null) {
                try {
                    inBufReader.close();
                } catch (IOException e) {
                }
            }
            if (inStrReader != null) {
                try {
                    inStrReader.close();
                } catch (IOException e) {
                }
            }
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                }
            }

            if (p != null) {
                p.destroy();
            }
        }
        return sb != null ? sb.toString() : "";
    }

    public boolean isVoltageDetectSupported() {
        // The lookup runs once per instance; because voltageChecked stays true, later calls never
        // repeat it.
        if (!voltageChecked) {
            voltageDetectSupported = s0_2
                    .fileExists("/sys/devices/platform/voltage_detect/voltage");
            voltageChecked = true;
        }
        return voltageDetectSupported;
    }

    public boolean isOdbVoltageSupported() {
        if (!odbChecked) {
            odbVoltageSupported = s0_2
                    .fileExists("/sys/odb_voltage/odbvoltage");
            odbChecked = true;
        }
        return odbVoltageSupported;
    }

    public void resetEintControl() {
        // Example: when isVoltageDetectSupported returns true the shell receives "/system/bin/echo
        // 0 > /sys/devices/platform/custom_eint_ctrl/eint_ctrl"; otherwise the target is
        // /sys/mcu_ctrl/mcuctrl. The shell output is discarded.
        String cmd = "/system/bin/echo 0 > ";
        if (isVoltageDetectSupported()) {
            cmd += "/sys/devices/platform/custom_eint_ctrl/eint_ctrl";
        } else {
            cmd += "/sys/mcu_ctrl/mcuctrl";
        }

        execShell(cmd);
    }
}
