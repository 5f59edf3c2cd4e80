/*
 * Reads five device fields (id, serialNo, version, date, deviceType) from an ini file in the given
 * directory into a DeviceInfo. saveInfo writes all five as key/value pairs and then reloads them,
 * so info holds what the file returns after the write.
 */
package app.device2;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.m0_2;

import android.util.Pair;

import bean.DeviceInfo;
import device.DownloadManager2;

import java.io.File;
import java.util.ArrayList;

public final class HardwareInfo {
  public DownloadManager2 iniFile;
  public DeviceInfo info;
  public static HardwareInfo instance;

  public HardwareInfo(String path) {
    // For example, the path /data gives /data/dpu_hardware_information.ini.
    String iniFileName = m0_2.appendToString(b0_2.builderOf(path), File.separator, "dpu_hardware_information.ini");
    iniFile = new DownloadManager2(iniFileName);
    this.info = new DeviceInfo();
    this.info.id = iniFile.get("id");
    this.info.serialNo = iniFile.get("serialNo");
    this.info.version = iniFile.get("version");
    this.info.date = iniFile.get("date");
    this.info.deviceType = iniFile.get("deviceType");
  }

  public final void saveInfo(DeviceInfo deviceInfo) {
    ArrayList<Pair<String, String>> deviceInfos = new ArrayList<Pair<String, String>>();


      deviceInfos.add(new Pair<String, String>("id", deviceInfo.id));
      deviceInfos.add(new Pair<String, String>("serialNo", deviceInfo.serialNo));
      deviceInfos.add(new Pair<String, String>("version", deviceInfo.version));
      deviceInfos.add(new Pair<String, String>("date", deviceInfo.date));
      deviceInfos.add(new Pair<String, String>("deviceType", deviceInfo.deviceType));

      // All five pairs are passed to the file in one write call.
      this.iniFile.write(deviceInfos);

    // re-read
    this.info.id = iniFile.get("id");
    this.info.serialNo = iniFile.get("serialNo");
    this.info.version = iniFile.get("version");
    this.info.date = iniFile.get("date");
    this.info.deviceType = iniFile.get("deviceType");
  }
}
