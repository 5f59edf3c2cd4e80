/*
 * Implements a client socket over TCP. connect2 stops any previous Receiver and sets state 2. It
 * replaces the socket when it is closed or already connected, may bind it to the Wi-Fi network,
 * and tries to connect with a 5-second timeout, retrying once on a fresh socket. On success the
 * socket's streams go to a Receiver that runs on a new thread and state becomes 3; otherwise state
 * becomes 1. closeDevice stops the receiver, closes the socket and resets state to 0, and five
 * setters do nothing.
 */
package app.device2;

import abbi.io.abbisdk.b0_2;

import android.content.Context;

import device.DeviceUtils;
import device.SocketLog;
import device.DeviceChecks;

import comm.Receiver;

import wifi.WifiConnectInfo;

import connection.ClientSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

public final class DoipSocketDevice implements ClientSocket {
  public int state;
  public String command;
  public Socket socket;
  public String deviceName;
  public Receiver receiver;
  public boolean commandWait;
  public Context context;

  public DoipSocketDevice(Context context, String deviceName) {
    super();
    // Nagle's algorithm is turned off so small writes go out at once; if that fails the error is
    // only printed and the socket is still used.
    Socket newSocket = new Socket();
    this.socket = newSocket;
    try {
      newSocket.setTcpNoDelay(true);
    }
    catch(SocketException e) {
      e.printStackTrace();
    }

    this.deviceName = deviceName;
    this.commandWait = false;
    this.context = context;
    this.receiver = null;
    this.state = 0;
  }

  @Override
  public void closeDevice() {
    // The receiver is stopped before the socket is closed, and the field is cleared so a later
    // connect2 does not stop it again.
    Receiver receiver = this.receiver;
    if(receiver != null) {
      receiver.stop();
      this.receiver = null;
    }

    try {
      if(this.socket != null && this.socket.isConnected()) {
        this.socket.close();
      }
    }
    catch(IOException e) {
      String message = " close() of Socket connect ";
      SocketLog.logError("j", message);
    }

    // State returns to 0 whether or not the close succeeded.
    this.state = 0;
  }

  public void connect2() {
    Receiver receiver = this.receiver;
    if(receiver != null) {
      receiver.stop();
      this.receiver = null;
    }

    this.state = 2;
    // A Java Socket cannot connect again once it is closed or connected, so a new one takes its
    // place.
    if(this.socket.isClosed() || this.socket.isConnected()) {
      this.renewSocket();
    }
    // Binding happens only when mode is 1, the device has DOIP, the Wi-Fi info is enabled and
    // DeviceChecks says the pad does not support DOIP.
    boolean bindToWifi = AppCleaner.getInstance().mode == 1 && DeviceUtils.hasDoip(this.context) && true == WifiConnectInfo.get(this.context).enabled && false == DeviceChecks.isPad9SupportDoip();
    if(bindToWifi) {
      if(true == SocketLog.verboseEnabled) {
        String message = "Pad9 Don't Support DOIP,need bindSocket ";
        SocketLog.logDebug("j", message);
      }

      WifiConnectInfo.get(this.context).getBinder().bind(this.socket);
    }

    boolean connected = false;
    // The connector's address; the system property connector.address (host:port) names another.
    String[] address = System.getProperty("connector.address", "192.168.100.1:22400").split(":");
    InetSocketAddress serverSocketAddress = new InetSocketAddress(address[0], Integer.parseInt(address[1]));
    try {
      this.socket.connect(serverSocketAddress, 5000);
      connected = true;
    }
    catch(Exception e) {
      StringBuilder builder = b0_2.builderOf("unable to connect() exception : ");
      String message = builder.append(e.getMessage()).toString();
      SocketLog.logError("j", message);
      try {
        // The failed socket is replaced, and the binding is applied again because it was made on
        // the old socket object.
        this.renewSocket();
        if(bindToWifi) {
          WifiConnectInfo.get(this.context).getBinder().bind(this.socket);
        }
        this.socket.connect(serverSocketAddress, 5000);
        connected = true;
      }
      catch(Exception retryException) {
        StringBuilder retryBuilder = b0_2.builderOf("try connect error unable to connect() exception : ");
        String retryMessage = retryBuilder.append(retryException.getMessage()).toString();
        SocketLog.logError("j", retryMessage);
      }
    }

    if(connected) {
      try {
        InputStream inputStream = this.socket.getInputStream();
        OutputStream outputStream = this.socket.getOutputStream();
        // The Receiver gets this object as its ClientSocket together with both streams.
        this.receiver = new Receiver(((ClientSocket)this), inputStream, outputStream);
      }
      catch(IOException e) {
        String prefix = "ethernet Socket sockets not created";
        StringBuilder builder = b0_2.builderOf(prefix);
        String message = builder.append(e.getMessage()).toString();
        SocketLog.logError("j", message);
        // If the streams cannot be obtained, state becomes 1 and no receiver thread is started.
        this.state = 1;
        return;
      }

      new Thread(this.receiver).start();
      // State becomes 3 only after the receiver thread has been started.
      this.state = 3;
      return;
    }

    this.state = 1;
  }

  /**
   * Errors from closing the old socket or setting no-delay are only printed, and any Wi-Fi binding
   * is not carried over to the new socket.
   */
  private void renewSocket() {
    try {
      this.socket.close();
    }
    catch(IOException e) {
      e.printStackTrace();
    }
    this.socket = new Socket();
    try {
      this.socket.setTcpNoDelay(true);
    }
    catch(SocketException e) {
      e.printStackTrace();
    }
  }

  @Override
  public String getCommand() {
    return this.command;
  }

  @Override
  public boolean getCommand_wait() {
    return this.commandWait;
  }

  @Override
  public Context getContext() {
    return this.context;
  }

  @Override
  public String getDeviceName() {
    return this.deviceName;
  }

  @Override
  public boolean getIsRemoteClientDiagnoseMode() {
    return false;
  }

  @Override
  public boolean getIsSupportOneRequestMoreAnswerDiagnoseMode() {
    return true;
  }

  /**
   * Returns null when the stream cannot be obtained, so callers must check for it.
   */
  @Override
  public OutputStream getOutputStream() {
    try {
      return this.socket.getOutputStream();
    }
    catch(IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * The device name also serves as the serial number.
   */
  @Override
  public String getSerialNo() {
    return this.deviceName;
  }

  @Override
  public int getState() {
    return this.state;
  }

  @Override
  public boolean isTruckReset() {
    return false;
  }

  /**
   * A physical close does the same as closeDevice.
   */
  @Override
  public void physicalCloseDevice() {
    this.closeDevice();
  }

  @Override
  public void setCommand(String command) {
    this.command = command;
  }

  /**
   * This overload ignores both arguments and does not store the command.
   */
  @Override
  public void setCommand(String command, boolean isSendCarRP1310DataFroVdmModeMonitor) {
  }

  @Override
  public void setCommandStatus(boolean isBest) {
  }

  @Override
  public void setCommand_wait(boolean commandWait) {
    this.commandWait = commandWait;
  }

  @Override
  public void setIsFix(boolean isFix) {
  }

  @Override
  public void setIsSupportOneRequestMoreAnswerDiagnoseMode(boolean isSupportOneRequestMoreAnswerDiagnoseMode) {
  }

  @Override
  public void setIsTruckReset(boolean isFactoryReset) {
  }
}
