/*
 * Holds a parameters object whose toString always returns one fixed description string, since the
 * class has no fields.
 */
package app.device2;

public final class SerialPortConfig {
  public SerialPortConfig.SerialPortParameters parameters;

  public static final class SerialPortParameters {
    @Override
    final public String toString() {
      return "SerialPortParameters{deviceName='/dev/ttyMT1', baudRate=115200, isNeedHardwareFlowControl=false}";
    }
  }
}
