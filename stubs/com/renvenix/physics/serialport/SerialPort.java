// Stand-in for the connector's serial port library (a device SDK that is not served): the check
// of the OBD serial line always reports a working line; the UART of a built-in connector is the
// device file /dev/ttyS1, which a plain host does not have (then the port stays closed).
package com.renvenix.physics.serialport;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SerialPort {
    private static final File DEVICE = new File("/dev/ttyS1");

    private FileInputStream in;
    private FileOutputStream out;

    private SerialPort() {
    }

    public SerialPort(Context context) {
    }

    /** 0: the OBD serial line of the test station answers. */
    public static int httDiagnoseSerialPortCheck() {
        return 0;
    }

    /** Opens the UART; when there is none, waits as a failed open does and leaves the port closed. */
    public void openSerialPort() {
        close();
        try {
            if (DEVICE.exists()) {
                in = new FileInputStream(DEVICE);
                out = new FileOutputStream(DEVICE);
                return;
            }
        } catch (IOException e) {
            close();
        }
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** null while the port is closed. */
    public InputStream getInputStream() {
        return in;
    }

    /** null while the port is closed. */
    public OutputStream getOutputStream() {
        return out;
    }

    public void close() {
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            // already closed
        }
        in = null;
        out = null;
    }
}
