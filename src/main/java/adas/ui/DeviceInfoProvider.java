/*
 * Supplies the directories and the Wi-Fi MAC address that core.PathProvider requires. The Feedback
 * and Log directories sit under an Ftp root on external storage, or under app-private storage when
 * that root cannot be written. getMac tries three MAC sources in turn. At each one, an exception
 * or the sentinel answer becomes null and the chain moves on, and the sentinel itself is returned
 * only when all three give nothing.
 */
package adas.ui;

import abbi.io.abbisdk.n0_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;

import com.dyinterface.control.IDyManager;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;

import androidx.compose.runtime.internal.LiveLiteralKt;

public final class DeviceInfoProvider implements core.PathProvider {
    public final Context context;
    /**
     * Sentinel MAC: a source that returns this string is treated as having no answer, and getMac
     * returns it as its last resort.
     */
    public final String fallbackMac = "02:00:00:00:00:00";

    static {
        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
    }

    public DeviceInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getFeedbackDir() {
        // Result is the Ftp root, a separator and "Feedback", e.g. "<root>/Feedback". The mkdirs
        // result is ignored, so the path comes back even if the directory could not be made.
        StringBuilder builder = new StringBuilder();
        builder.append(getFtpRootDir());
        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
        builder.append(File.separator);
        builder.append("Feedback");
        File feedbackDir = new File(builder.toString());
        feedbackDir.mkdirs();
        return feedbackDir.getPath();
    }

    @Override
    public final String getLogDir() {
        // Same shape as getFeedbackDir, with "Log" as the child directory; the root is recomputed
        // and re-created on every call.
        StringBuilder builder = new StringBuilder();
        builder.append(getFtpRootDir());
        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
        builder.append(File.separator);
        builder.append("Log");
        File logDir = new File(builder.toString());
        logDir.mkdirs();
        return logDir.getPath();
    }

    public final String getFtpRootDir() {
        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
        // mkdirs runs before the check, so exists() and canWrite() test the result of the creation
        // attempt. The fallback directory is not made here, but the callers' mkdirs on the child
        // creates it as a parent.
        File file = new File(Environment.getExternalStorageDirectory(), "smartsafe" + File.separator + "913S" + File.separator + "Ftp");
        file.mkdirs();
        // Falls back to the app's private files dir when external storage isn't writable
        if (!file.exists() || !file.canWrite()) {
            file = new File(this.context.getFilesDir(), "Ftp");
        }
        return file.getPath();
    }

    public final String getDyDeviceMac() {
        Object obj;
        String mac = null;
        try {
            obj = Build.MODEL;
            // Only these two model strings consult the "dyinterface" system service; on every
            // other model the method returns null.
            if (kotlin.jvm.internal.Intrinsics.areEqual(obj, "AI_System_EN_P13_02") || kotlin.jvm.internal.Intrinsics.areEqual(obj, "AI_System_CN_P13_02")) {
                boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
                Object systemService = this.context.getSystemService("dyinterface");
                if (!(systemService instanceof com.dyinterface.control.IDyManager)) {
                    systemService = null;
                }
                com.dyinterface.control.IDyManager iDyManager = (com.dyinterface.control.IDyManager) systemService;
                // A rejected vendor result leaves mac null.
                if (iDyManager == null || (mac = iDyManager.getDeviceWifiMacAddress()) == null || kotlin.jvm.internal.Intrinsics.areEqual(mac, this.fallbackMac)) {
                    mac = null;
                }
            }
            obj = mac;
        } catch (Throwable e) {
            obj = kotlin.ResultKt.createFailure(e);
        }
        // Any Throwable from the lookup is wrapped as a Result failure and then mapped to null, so
        // callers cannot tell an exception from an absent address.
        if ((obj instanceof kotlin.Result.Failure)) {
            obj = null;
        }
        return (String) obj;
    }

    // Tries the vendor service first, then WifiManager, then the wlan0 interface
    @Override // bz.PathProvider
    @SuppressLint({"HardwareIds"})
    public final String getMac() {
        // A vendor address ends the chain at once; it is logged and returned without touching
        // WifiManager or the network interfaces.
        String mac = getDyDeviceMac();
        if (mac != null) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            n0_2.debug("getMacForPad9()=", mac, "Config");
        } else {
            Object result;
            try {
                // Any throw in this call chain, such as from a null service or null connection
                // info, is caught below and treated like a missing address.
                String macAddress = this.context.getSystemService(WifiManager.class).getConnectionInfo().getMacAddress();
                result = macAddress == null || kotlin.jvm.internal.Intrinsics.areEqual(macAddress, this.fallbackMac) ? null : macAddress;
            } catch (Throwable e) {
                result = kotlin.ResultKt.createFailure(e);
            }
            mac = (String) ((result instanceof kotlin.Result.Failure) ? null : result);
            if (mac == null) {
                Object interfaceResult;
                try {
                    String address = this.fallbackMac;
                    // Scans for the first interface named wlan0, compared case-insensitively, and
                    // stops there. A wlan0 with no hardware address leaves address at the
                    // sentinel, which later becomes null.
                    Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                    while (networkInterfaces.hasMoreElements()) {
                        NetworkInterface ni = networkInterfaces.nextElement();
                        String name = ni.getName();
                        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
                        if (!kotlin.text.StringsKt.equals(name, "wlan0", true)) {
                            continue;
                        }
                        byte[] hardwareAddress = ni.getHardwareAddress();
                        if (hardwareAddress != null) {
                            // Bytes are joined with ":" after each goes through
                            // HexByteFormatter.INSTANCE. A limit of -1 means no truncation, so six
                            // bytes give six parts and five colons.
                            address = kotlin.collections.ArraysKt.joinToString(hardwareAddress, ":", "", "", -1, "...", HexByteFormatter.INSTANCE);
                        }
                        break;
                    }
                    interfaceResult = kotlin.jvm.internal.Intrinsics.areEqual(address, this.fallbackMac) ? null : address;
                } catch (Throwable e) {
                    interfaceResult = kotlin.ResultKt.createFailure(e);
                }
                mac = (String) (!(interfaceResult instanceof kotlin.Result.Failure) ? interfaceResult : null);
                if (mac == null) {
                    // This final fallback means getMac never returns null.
                    mac = this.fallbackMac;
                }
            }
        }
        return mac;
    }

}
