/*
 * Builds a flat string map of device, network, location, app, account and certificate details for
 * a list of integer codes chosen by the caller. It also reads the hardware serial number in a way
 * that depends on the Android version. collectDeviceInfo reads the location array once, then walks
 * the codes in order; a switch maps each code to a fixed key name and a string value.
 * getSerialNumber supplies one field of the JSON built for code 1. Several values are filled only
 * when the context is a DiagnoseActivity and otherwise stay empty.
 */
package app.diagnose4;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.DeviceCertBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import abbi.io.abbisdk.StringFormatter2;
import abbi.io.abbisdk.TextBuilder;
import eo.CertData;
import app.cert.CertDataUtils;
import app.device2.AppCleaner;
import app.diag.CloudDataHelper;
import app.util2.LocaleUtils;
import device.DeviceUtils;
import device.NetworkAddressInfo;
import device.SocketLog;
import logging.Logger2;
import obd.report.CarSoftInfo;
import prefs.PreferenceHelper;
import util.runtime.PlatformUtils;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.ProductNameUtil;
import app.util5.StringUtils;

public final class DeviceInfoBuilder {

    // 设备信息收集
    public static HashMap<String, String> collectDeviceInfo(Context context, ArrayList<Integer> keys) {
        // Each code writes one entry. Because the map is keyed by name, a repeated code overwrites
        // its earlier entry with a freshly computed value.
        HashMap<String, String> deviceParams = new HashMap<>();
        // The location array is read once for all codes. Cases 4, 5 and 6 index it at 2, 0 and 1,
        // so it needs at least three elements whenever any of those codes is requested.
        String[] loc = CloudDataHelper.getInstance(context).getLocationInfo();
        for (int i = 0; i < keys.size(); i++) {
            // Both strings start empty for every code, so a case that finds nothing stores an
            // empty string rather than a value left over from the previous code.
            String key = "";
            String value = "";
            switch (keys.get(i)) {
                case 15:// 平板型号
                    key = "pad_pname";
                    value = Build.MODEL;
                    break;
                case 2:// 平板型号分类
                    key = "pad_type";
                    value = Build.HARDWARE;
                    break;
                case 4:
                    // Any non-empty country other than BD, compared ignoring case, gives "1",
                    // while "BD" or "bd" gives "0". An empty or null country leaves the value
                    // empty.
                    String country = loc[2];
                    if (!TextUtils.isEmpty(country)) {
                        value = TextBuilder.create("").append(!country.equalsIgnoreCase("BD") ? 1 : 0)
                                .toString();
                    }
                    key = "pad_gpst";
                    break;
                case 5:
                    value = loc[0];
                    key = "pad_lat";
                    break;
                case 6:
                    value = loc[1];
                    key = "pad_lon";
                    break;
                case 7:
                    // 当前连接的WiFi加上扫描到的WiFi，最多10个
                    String wifiList = "";
                    try {
                        ArrayList<String> ssids = new ArrayList<>();
                        WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
                        // The connected network's SSID goes first with its quotes stripped, so a
                        // connected "Home" is listed as Home.
                        ssids.add(wifiManager.getConnectionInfo().getSSID().replace("\"", ""));
                        List<ScanResult> scanResults = wifiManager.getScanResults();
                        for (int j = 0; j < scanResults.size(); j++) {
                            String ssid = scanResults.get(j).SSID;
                            // Scan results already in the list are skipped, so the connected
                            // network is not listed twice.
                            if (!ssids.contains(ssid)) {
                                ssids.add(ssid);
                            }
                            // The cap is checked after each scan result, so the list stops at 10
                            // names including the connected one. For example, the connected SSID
                            // plus 12 distinct scan results yields the connected name and nine
                            // others.
                            if (ssids.size() == 10) {
                                break;
                            }
                        }
                        // ArrayList.toString renders the names as [a, b, c].
                        wifiList = ssids.toString();
                    } catch (Exception e) {
                        Logger2.printException(e);
                    }
                    // If anything above throws, for example on a null WifiManager, wifiList is
                    // never assigned. The network name from AppUtils is then used instead.
                    if (TextUtils.isEmpty(wifiList)) {
                        wifiList = AppUtils.getNetworkName(context);
                    }
                    key = "pad_net";
                    value = wifiList;
                    break;
                case 8:
                    key = "pad_mac";
                    value = NetworkUtils.getMacAddress(context);
                    break;
                case 9:
                    key = "pad_netip";
                    value = NetworkUtils.getIpAddress();
                    // A null address from getIpAddress is normalised to an empty string.
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    break;
                case 10:
                    key = "pad_comip";
                    String serialNo_bs = PreferenceHelper.getInstance(context).getString("serialNo");
                    // The broadcast address object only carries the chosen local IP through the
                    // debug log. The value stored in the map is read back from it afterwards.
                    NetworkAddressInfo inet4BroadcastAddress = new NetworkAddressInfo("255.255.255.255", "");
                    int comm_type = AppCleaner.getInstance().commType;
                    // A commType of 3 is refined to 4 or 5 by the two AppCleaner checks, tried in
                    // that order. It stays 3 if neither check matches.
                    if (comm_type == 3) {
                        if (AppCleaner.getInstance().isCommType4(context)) {
                            comm_type = 4;
                        } else if (AppCleaner.getInstance().isCommType5(context)) {
                            comm_type = 5;
                        }
                    }
                    value = "";
                    // Without diagnose-IP support for the stored serial number, the IP stays
                    // empty. On a direct connection, type 1 uses getIpAddress, type 5 uses
                    // getInterfaceIp, and any other type leaves the IP empty.
                    if (DeviceUtils.isDiagnoseIpSupported(context, serialNo_bs)){
                        if (DeviceUtils.isDirectConnection(context)){
                            if (comm_type == 1){
                                value = DeviceUtils.getIpAddress(context);
                            } else if (comm_type == 5){
                                value = DeviceUtils.getInterfaceIp();
                            }
                        }else{
                            // 诊断ip获取规则
                            if (comm_type == 5){
                                // On a non-direct connection, type 5 uses the mixed DoIP address
                                // on the bsketh1 project when the system property allows it, and
                                // the interface IP otherwise.
                                if (DeviceUtils.isProject("bsketh1") && PlatformUtils.getBoolean("ro.support_mix_doip")){
                                    value = DeviceUtils.getMixDoipIp();
                                }else{
                                    value = DeviceUtils.getInterfaceIp();
                                }
                            } else {
                                if (comm_type == 1){
                                    value = DeviceUtils.getLocalIp();
                                }
                            }
                        }
                    }
                    inet4BroadcastAddress.localIPAddress = value;
                    if (SocketLog.verboseEnabled) {
                        SocketLog.logDebug("s", String.format("getDiagnoseIP inet4BroadcastAddress=%s", inet4BroadcastAddress.toString()));
                    }
                    value = inet4BroadcastAddress.localIPAddress;
                    break;
                case 1:
                    // Code 1 packs several identifiers into one JSON string under pad_id. If a put
                    // throws, the fields added before the failure are kept.
                    JSONObject padInfo = new JSONObject();
                    try {
                        padInfo.put("pad_ssaid", Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
                        padInfo.put("pad_sn", getSerialNumber());
                        padInfo.put("sys_ver", Build.DISPLAY);
                        // The Bluetooth address stays "unknown" when there is no default adapter
                        // or reading its address throws.
                        String bluetoothAddress = "unknown";
                        try {
                            bluetoothAddress = BluetoothAdapter.getDefaultAdapter().getAddress();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        padInfo.put("bt_mac", bluetoothAddress);
                        padInfo.put("imei", AppUtils.getImei(context));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    key = "pad_id";
                    value = padInfo.toString();
                    break;
                case 97:
                    key = "sw_ver";
                    // Software fields need the car software info of a DiagnoseActivity. From any
                    // other context they stay empty.
                    if (context instanceof DiagnoseActivity) {
                        value = ((DiagnoseActivity) context).getCarSoftInfo().getSoftVersion();
                    }
                    break;
                case 96:
                    key = "sw_id";
                    if (context instanceof DiagnoseActivity) {
                        CarSoftInfo carInfo = ((DiagnoseActivity) context).getCarSoftInfo();
                        value = AppUtils.getSoftId(context, carInfo.getSerialNum(), carInfo.getSoftPackageid());
                    }
                    break;
                case 11:
                    key = "pad_andver";
                    value = Build.VERSION.RELEASE;
                    break;
                case 98:
                    key = "sw_lan";
                    value = DiagnoseConstants.DIAGNOSE_LANGUAGE;
                    break;
                case 12:
                    key = "pad_ceid";
                    String certId = "";
                    if (context instanceof DiagnoseActivity) {
                        CertData certData = CertDataUtils.loadCertData();
                        // The cert id is returned only when the loaded certificate data lists the
                        // current serial number and holds a device cert bean.
                        if (certData.containSerialNo(((DiagnoseActivity) context).getCarSoftInfo().getSerialNum())) {
                            DeviceCertBean deviceCertBean = certData.getDeviceCertBean();
                            if (deviceCertBean != null) {
                                certId = deviceCertBean.getCertId();
                            }
                        }
                    }
                    value = certId;
                    break;
                case 13:
                    key = "pad_cesgn";
                    String sign = "";
                    // The same serial-number and bean checks as the cert id case apply here, but
                    // the certificate signature is returned.
                    if (context instanceof DiagnoseActivity) {
                        CertData certData = CertDataUtils.loadCertData();
                        if (certData.containSerialNo(((DiagnoseActivity) context).getCarSoftInfo().getSerialNum())) {
                            DeviceCertBean deviceCertBean = certData.getDeviceCertBean();
                            if (deviceCertBean != null) {
                                sign = deviceCertBean.getCertSign();
                            }
                        }
                    }
                    value = sign;
                    break;
                case 64:
                    key = "lt_token";
                    value = PreferenceHelper.getInstance(context).getString("token");
                    break;
                case 65:
                    key = "lt_cc";
                    value = PreferenceHelper.getInstance(context).getString("user_id");
                    break;
                case 66:
                    key = "lt_sn";
                    // The serial number comes from the running diagnosis when available, and
                    // otherwise from the stored serialNo preference.
                    if (context instanceof DiagnoseActivity) {
                        value = ((DiagnoseActivity) context).getCarSoftInfo().getSerialNum();
                    } else {
                        value = PreferenceHelper.getInstance(context).getString("serialNo");
                    }
                    break;
                case 33:
                    value = ProductNameUtil.getProductName(context);
                    key = "apk_name";
                    break;
                case 31:
                    key = "apk_ver";
                    value = AppUtils.getVersionName(context);
                    break;
                case 34:
                    key = "comm_type";
                    // commType is sent as stored, without the refinement from 3 to 4 or 5 that the
                    // pad_comip case applies.
                    value = TextBuilder.create("").append(AppCleaner.getInstance().commType)
                            .toString();
                    break;
                case 35:
                    key = "apk_pk";
                    value = CertDataUtils.getOrCreatePublicKey();
                    break;
                case 36:
                    key = "apk_vol";
                    value = DiagnoseConstants.CurrentVehicleVoltage;
                    break;
                case 32: // 度量单位
                    key = "apk_measure";
                    // The saved measurement unit setting is sent as integer text and defaults to
                    // "0" when it has never been set.
                    value = TextBuilder.create("")
                            .append(PreferenceHelper.getInstance(context).getInt("Measuresion", 0))
                            .toString();
                    break;
                case 67:
                    key = "user_name";
                    // The preference holds a serialized ArrayList of user names, which is sent in
                    // the form [a, b]. An empty preference or a deserialization error leaves the
                    // value empty.
                    String userNameString = PreferenceHelper.getInstance(context).getString("username_list");
                    if (userNameString != null && !userNameString.equals("")) {
                        try {
                            ArrayList<String> list = (ArrayList<String>) StringUtils.deserialize(userNameString);
                            value = list.toString();
                        } catch (ClassNotFoundException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 68:
                    key = "user_mailno";
                    // Email and phone each default to an empty string when the cert data lacks
                    // them, giving at least {"u_mail":"","u_num":""}. If loading the cert data
                    // throws, the value is {}.
                    JSONObject userObj = new JSONObject();
                    try {
                        CertData certData = CertDataUtils.loadCertData();
                        String mail = "";
                        String mobile = "";
                        if (!TextUtils.isEmpty(certData.getEmail())) {
                            mail = certData.getEmail();
                        }
                        if (!TextUtils.isEmpty(certData.getPhone())) {
                            mobile = certData.getPhone();
                        }
                        userObj.put("u_mail", mail);
                        userObj.put("u_num", mobile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    value = userObj.toString();
                    break;
                case 69:
                    key = "user_cmzd";
                    // This code always sends a single space rather than an empty string.
                    value = " ";
                    break;
                case 3:
                    key = "pad_area";
                    CertData certData = CertDataUtils.loadCertData();
                    // The area code from the certificate data is preferred; the locale default is
                    // used only when it is empty.
                    if (!TextUtils.isEmpty(certData.getAreaCode())) {
                        value = certData.getAreaCode();
                    } else {
                        value = LocaleUtils.getDefaultAreaCode();
                    }
                    break;
                default:
                    // An unrecognised code such as 42 produces the key unknown:42 with an empty
                    // value.
                    key = StringFormatter2.concat("unknown:", keys.get(i));
                    break;
            }
            deviceParams.put(key, value);
        }
        return deviceParams;
    }

    /**
     * Reads the serial in three ways: Android P and later call Build.getSerial, API levels above N
     * and below P read Build.SERIAL, and older versions read the ro.serialno system property
     * through reflection. Any exception, such as a SecurityException from getSerial, leaves the
     * result as "unknown".
     */
    public static String getSerialNumber() {
        String serial = "unknown";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                serial = Build.getSerial();
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                serial = Build.SERIAL;
            } else {
                Class<?> c = Class.forName("android.os.SystemProperties");
                java.lang.reflect.Method get = c.getMethod("get", String.class);
                // SystemProperties.get is static, so the class object passed as the receiver is
                // ignored.
                serial = (String) get.invoke(c, "ro.serialno");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }
}
