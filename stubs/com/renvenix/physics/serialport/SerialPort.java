// Stand-in for the connector's serial port library (a device SDK that is not served): the check
// of the OBD serial line always reports a working line.
package com.renvenix.physics.serialport;

public final class SerialPort {

    private SerialPort() {
    }

    /** 0: the OBD serial line of the test station answers. */
    public static int httDiagnoseSerialPortCheck() {
        return 0;
    }
}
