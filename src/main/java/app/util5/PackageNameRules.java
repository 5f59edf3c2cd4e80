package app.util5;

import java.util.Locale;

/**
 * Kinds of software package by their package id, as the upgrade list and the installed-version
 * lookup (SoftwareListManager.resolveVersion) sort them. Ids are compared without case.
 */
public final class PackageNameRules {

    private PackageNameRules() {
    }

    private static String upper(String softPackageId) {
        return softPackageId == null ? "" : softPackageId.toUpperCase(Locale.ENGLISH);
    }

    /** The diagnosis app itself: X431_<product>_APP. */
    public static boolean isSelfApp(String softPackageId) {
        String id = upper(softPackageId);
        return id.startsWith("X431_") && id.endsWith("_APP");
    }

    /** A connector download tool (Download_<name>), whose version is in its DOWNLOAD.ini. */
    public static boolean isDownloadTool(String softPackageId) {
        return upper(softPackageId).startsWith("DOWNLOAD_");
    }

    /** Connector firmware and download packages (DOWNLOAD..., DownloadBin...). */
    public static boolean isDownloadPackage(String softPackageId) {
        return upper(softPackageId).startsWith("DOWNLOAD");
    }

    /** Packages the upgrade always installs: the app itself and its base service. */
    public static boolean isMandatoryPackage(String softPackageId) {
        return isSelfApp(softPackageId) || "DIAGBASESERVICE_APP".equals(upper(softPackageId));
    }

    /** The battery tester app (com.renvenix.batterytest). */
    public static boolean isBatteryTest(String softPackageId) {
        return upper(softPackageId).startsWith("BATTERYTEST");
    }

    /** The sensor / circuit-signal app (com.renvenix.sensor). */
    public static boolean isSensor(String softPackageId) {
        return upper(softPackageId).startsWith("SENSOR_");
    }

    /** The oscilloscope app (com.renvenix.oscilloscope). */
    public static boolean isOscilloscope(String softPackageId) {
        return upper(softPackageId).startsWith("OSCILLOSCOPE_APP");
    }

    /** The scope module of the oscilloscope app. */
    public static boolean isScopeModule(String softPackageId) {
        return upper(softPackageId).startsWith("SCOPEMODULE");
    }

    /** The golo seller app (com.renvenix.golo3.seller.oversea.pro). */
    public static boolean isGoloSeller(String softPackageId) {
        return upper(softPackageId).startsWith("GOLO");
    }
}
