/*
 * Keeps one shared object with a remote-mode flag and an untyped map; getInstance creates it on
 * the first call and returns the same object afterwards.
 */
package app.device2;

import support.ButtonStyler;

import device.SocketLog;

import java.util.HashMap;

public final class RemoteLocalSwitch {
  public static RemoteLocalSwitch instance;
  public HashMap cache;

  public static final class Marker2 {
  }

  public boolean remoteMode = false;

  /**
   * The new value is logged only when verbose logging is on, and it is then stored.
   */
  public final void setRemoteMode(boolean where) {
    if (true == SocketLog.verboseEnabled) {
      ButtonStyler.log("current is remote mode ", where, "RomoteLocalSwitch");
    }

    this.remoteMode = where;
  }

  public RemoteLocalSwitch() {
    this.cache = new HashMap();
  }

  public static RemoteLocalSwitch getInstance() {
    if (null == instance) {
      instance = new RemoteLocalSwitch();
    }
    return instance;
  }
}
