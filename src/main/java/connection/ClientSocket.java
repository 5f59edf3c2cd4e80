package connection;

import android.content.Context;

import java.io.OutputStream;

/**
 * One physical link to the diagnostic connector (Bluetooth, USB, serial port or the WiFi socket of
 * app.device2.DoipSocketDevice). A reader thread stores each answer frame as a hex string through
 * setCommand and clears command_wait; senders set command_wait, write, and poll it.
 * State: 0 idle, 1 connect failed, 2 connecting, 3 connected.
 */
public interface ClientSocket {
    void closeDevice();

    String getCommand();

    boolean getCommand_wait();

    Context getContext();

    String getDeviceName();

    boolean getIsRemoteClientDiagnoseMode();

    boolean getIsSupportOneRequestMoreAnswerDiagnoseMode();

    OutputStream getOutputStream();

    String getSerialNo();

    int getState();

    boolean isTruckReset();

    void physicalCloseDevice();

    void setCommand(String command);

    void setCommand(String command, boolean isSendCarRP1310DataFroVdmModeMonitor);

    void setCommandStatus(boolean isBest);

    void setCommand_wait(boolean commandWait);

    void setIsFix(boolean isFix);

    void setIsSupportOneRequestMoreAnswerDiagnoseMode(boolean isSupportOneRequestMoreAnswerDiagnoseMode);

    void setIsTruckReset(boolean isFactoryReset);
}
