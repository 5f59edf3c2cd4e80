/*
 * Holds one protocol parameter as hex strings: a 4-character id, a value and a one-byte length.
 * buildValue picks the value for the id from fixed numbers, device and app details, the connection
 * account, or the current time, then sets the length from the value. IotParamListMessage reads ids
 * from a received body and puts built parameters into its reply body.
 */
package app.iot2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.iot.IotConnectionManager;
import app.util5.AppUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431pro.activity.GDApplication;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;

import logging.Logger2;

/**
 * 参数
 */
public final class IotParam {
    public String hexParamId;   //参数id
    public String hexParamValue; //参数值
    public String hexParamLength; //参数长度

    /**
     * The F-prefixed ids are compared case-insensitively. Ids that match no branch, as well as
     * F008, F00A and F00E, leave hexParamValue and hexParamLength as they were, which is null on a
     * fresh instance.
     */
    public void buildValue() {
        int value = 0;
        if ("0001".equals(hexParamId)) {
            value = 10;
            // Each plain number is passed to intToFourHexBytes as a decimal string.
            hexParamValue = ByteHexHelper.intToFourHexBytes(String.valueOf(value));
        } else if ("0002".equals(hexParamId)) {
            value = 30;
            hexParamValue = ByteHexHelper.intToFourHexBytes(String.valueOf(value));
        } else if ("0003".equals(hexParamId)) {
            value = 3;
            hexParamValue = ByteHexHelper.intToFourHexBytes(String.valueOf(value));
        } else if ("0013".equals(hexParamId)) {     //服务接入点域名
            try {
                hexParamValue = ByteHexHelper.byte2hex("iot-gateway.example".getBytes("GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if ("0018".equals(hexParamId)) {
            value = 1024;
            hexParamValue = ByteHexHelper.intToFourHexBytes(String.valueOf(value));
        } else if ("0049".equals(hexParamId)) {
            try {
                hexParamValue = ByteHexHelper.byte2hex("unset".getBytes("GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if ("F000".equalsIgnoreCase(hexParamId)) {
            hexParamValue = "595A";
        } else if ("F001".equalsIgnoreCase(hexParamId)) {
            hexParamValue = "0001";
        } else if ("F002".equalsIgnoreCase(hexParamId)) {
            // The whole connection account is sent as BCD bytes, while F003 and F004 below send it
            // as ASCII in two parts.
            hexParamValue = ByteHexHelper.bytesToHexString(AppUtils.toBcdBytes(IotConnectionManager.getInstance().account));
        } else if ("F003".equalsIgnoreCase(hexParamId)) {
            // The account must have at least 5 characters, or substring throws; F003 carries the
            // first five and F004 the rest.
            String parent = IotConnectionManager.getInstance().account.substring(0, 5);
            hexParamValue = ByteHexHelper.parseAscii(parent);
        } else if ("F004".equalsIgnoreCase(hexParamId)) {
            String parent = IotConnectionManager.getInstance().account.substring(5);
            hexParamValue = ByteHexHelper.parseAscii(parent);
        } else if ("F005".equalsIgnoreCase(hexParamId)) {
            try {
                hexParamValue = ByteHexHelper.bytesToHexString(Build.DISPLAY.getBytes("GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if ("F006".equalsIgnoreCase(hexParamId)) {  //软件版本号
            String versionName = "";
            try {
                PackageManager manager = GDApplication.appContext.getPackageManager();
                PackageInfo info = manager.getPackageInfo(GDApplication.appContext.getPackageName(), 0);
                // If the package is not found, versionName stays empty, so the encoded value is
                // empty and no length is set.
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.printStackTrace(e);
            }
            try {
                hexParamValue = ByteHexHelper.byte2hex(versionName.getBytes("GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else if ("F007".equalsIgnoreCase(hexParamId)) {  //其它信息
            TelephonyManager tm = (TelephonyManager) GDApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei;
            String imsi;
            String iccid;
            // A missing TelephonyManager, or a null id from it, becomes an empty string, so the
            // value always has all three labels.
            if (tm != null) {
                imei = tm.getDeviceId() != null ? tm.getDeviceId() : "";
                imsi = tm.getSubscriberId() != null ? tm.getSubscriberId() : "";
                iccid = tm.getSimSerialNumber() != null ? tm.getSimSerialNumber() : "";
            } else {
                imei = "";
                imsi = "";
                iccid = "";
            }
            // The text is wrapped in literal double quotes before it is GBK-encoded.
            String content = "\"" + "IMEI:" + imei + ";" + "IMSI:" + imsi + ";" + "ICCID:" + iccid + ";" + "\"";
            try {
                hexParamValue = ByteHexHelper.bytesToHexString(content.getBytes("GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if ("F008".equalsIgnoreCase(hexParamId)) {
            // 不设置参数值
        } else if ("F009".equalsIgnoreCase(hexParamId)) {  //时间
            // Local time as 14 digits, yyyyMMddHHmmss, packed as BCD.
            String date = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());
            hexParamValue =
                    ByteHexHelper.bytesToHexString(AppUtils.toBcdBytes(date));
        } else if ("F00A".equalsIgnoreCase(hexParamId)) {
            // 不设置参数值
        } else if ("F00B".equalsIgnoreCase(hexParamId)) {
            hexParamValue = "04";
        } else if ("F00E".equalsIgnoreCase(hexParamId)) {
            // 不设置参数值
        }
        // The length is the byte count, hex characters divided by 2; e.g. the F001 value 0001
        // gives 2. An odd count rounds down, and the cast keeps only the low 8 bits.
        if (!TextUtils.isEmpty(hexParamValue)) {
            String lenth = ByteHexHelper.byteToHexString((byte) (hexParamValue.length() / 2));
            hexParamLength = lenth;
        }
    }

    @Override
    public String toString() {
        return "IotParam{" +
                "hexPatamId='" + hexParamId + '\'' +
                ", hexParamValue='" + hexParamValue + '\'' +
                ", hexParamLength='" + hexParamLength + '\'' +
                '}';
    }
}
