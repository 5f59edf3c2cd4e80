package device;

import android.text.TextUtils;

import e30.UncheckedException;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import o30.HashValue;
import bean.DeviceInfo;
import bean.SoftInfoBean;

/**
 * Device-profile store.  Reads and writes named string properties of the
 * {@link DownloadManager2} Properties-on-disk store reached via
 * `open(path, ...)`, and wraps a running SHA-1 / SHA-256 MessageDigest
 * with a lazily-allocated singleton instance.
 */
public final class DeviceProfileStore {
    public static DeviceProfileStore instance;
    public boolean  useSha256;
    public Object   digest;

    /**
     * Picks SHA-256 when useSha256 is true, otherwise SHA-1. A missing algorithm is rethrown
     * unchecked, so callers never see NoSuchAlgorithmException.
     */
    public DeviceProfileStore(boolean useSha256) {
        String algo = useSha256 ? "SHA-256" : "SHA-1";
        try { this.digest = MessageDigest.getInstance(algo); }
        catch (NoSuchAlgorithmException e) { throw new UncheckedException(e); }
        this.useSha256 = useSha256;
    }

    // Mode 1 sets up a SHA-1 digest; any other mode leaves an empty placeholder.
    public DeviceProfileStore(int sha1Marker) {
        if (sha1Marker != 1) {
            this.digest = "";
            this.useSha256 = false;
            return;
        }
        MessageDigest md;
        try { md = MessageDigest.getInstance("SHA-1"); }
        catch (NoSuchAlgorithmException e) { throw new UncheckedException(e); }
        this.digest = md;
        this.useSha256 = false;
    }

    /** Singleton accessor — allocate once, return forever. */
    public static DeviceProfileStore getInstance() {
        // Always built with mode 0, so the shared instance holds the empty-string placeholder
        // rather than a MessageDigest.
        if (instance == null) instance = new DeviceProfileStore(0);
        return instance;
    }

    /** Clone digest's CURRENT state and finish — produces the digest snapshot
     *  without disturbing the original incremental state. */
    public final byte[] getDigest() {
        try {
            // The digest methods cast digest to MessageDigest, so they need a store built with
            // mode 1 or the boolean constructor. Finishing a clone leaves the running state
            // intact: after update("ab"), getDigest(), update("c"), the next snapshot hashes
            // "abc".
            MessageDigest clone = (MessageDigest) ((MessageDigest) digest).clone();
            return clone.digest();
        } catch (CloneNotSupportedException e) { throw new UncheckedException(e); }
    }

    /** Wrap digest's current state as a HashValue. */
    public final HashValue getHashValue() { return new HashValue(getDigest()); }

    /** Feed a byte[] / String into the running digest. */
    public final void updateDigest(byte[] data) { ((MessageDigest) digest).update(data); }

    public final void updateDigestWithString(String s) {
        // ISO-8859-1 maps each char up to U+00FF to exactly one byte. Higher chars become '?'
        // before hashing.
        try { ((MessageDigest) digest).update(s.getBytes("ISO-8859-1")); }
        catch (UnsupportedEncodingException e) { throw new UncheckedException(e); }
    }

    // ---------------- Properties-store property accessors ----------------
    // The methods below read and write string properties of the
    // Properties-on-disk store at `path` (see DownloadManager2.open).

    // Persist the 5-slot device-info array to the named on-disk
    // store; fewer than 5 entries store empty strings. The read
    // path is `readDeviceInfo(path, …)` further down the file.
    public final void writeDeviceInfo(String path, String password, String[] infoArr) {
        String deviceId = "", model = "", swVersion = "", btDate = "", btIdentity = "";
        // Entries past index 4 are ignored.
        if (infoArr.length >= 5) {
            deviceId   = infoArr[0];  // "id"
            model      = infoArr[1];  // "serialNo"
            swVersion  = infoArr[2];  // "version"
            btDate     = infoArr[3];  // "date"
            btIdentity = infoArr[4];  // "deviceType"
        }
        DownloadManager2 s = DownloadManager2.open(path, password);
        s.properties.setProperty("id", deviceId);
        s.properties.setProperty("serialNo", model);
        s.properties.setProperty("version", swVersion);
        s.properties.setProperty("date", btDate);
        s.properties.setProperty("deviceType", btIdentity);
        s.save();
    }

    public final void setDownloadVersion(String path, String password, String v) {
        DownloadManager2 s = DownloadManager2.open(path, password);

        // A null or empty v changes nothing and skips the save.
        if (!TextUtils.isEmpty(v)) {
            s.properties.setProperty("downloadSersion", v);
            s.save();
        }
    }

    // Reassemble the 5 version fields from the Properties store at
    // `path`; returns null when all of them are empty.
    public final SoftInfoBean readVersionInfo(String path, String password) {
        DownloadManager2 s = DownloadManager2.open(path, password);
        s.load();
        SoftInfoBean v = new SoftInfoBean();
        v.bootVersion = s.properties.getProperty("bootVersion");
        v.downloadVersion = s.properties.getProperty("downloadSersion");
        v.diagnoseSoftVersion = s.properties.getProperty("diagnoseSoftVersion");
        v.productFunctionVersion = s.properties.getProperty("productFunctionVersion");
        v.boot103Version = s.properties.getProperty("boot103Version");

        // Returns null only when all five are empty. If any one is set, the bean is returned and
        // the others may be null.
        boolean allEmpty = TextUtils.isEmpty(v.bootVersion)
                && TextUtils.isEmpty(v.downloadVersion)
                && TextUtils.isEmpty(v.diagnoseSoftVersion)
                && TextUtils.isEmpty(v.productFunctionVersion)
                && TextUtils.isEmpty(v.boot103Version);

        if (allEmpty) return null;

        return v;
    }

    public final DeviceInfo readDeviceInfo(String path, String infoType) {

        DownloadManager2 s = DownloadManager2.open(path, infoType);
        s.load();
        DeviceInfo dev = new DeviceInfo();

        dev.id = s.properties.getProperty("id");
        dev.serialNo = s.properties.getProperty("serialNo");
        dev.version = s.properties.getProperty("version");
        dev.date = s.properties.getProperty("date");
        dev.deviceType = s.properties.getProperty("deviceType");

        // Returns null when ANY of id, serialNo, version or date is empty.
        boolean allEmpty = TextUtils.isEmpty(dev.id)
                || TextUtils.isEmpty(dev.serialNo)
                || TextUtils.isEmpty(dev.version)
                || TextUtils.isEmpty(dev.date);

        // deviceType is not checked, so a returned DeviceInfo may still have it null or empty.
        if (allEmpty) return null;

        return dev;
    }

    public final String getActivateTime(String path) {

        // Getters load before reading. A missing key yields null, as Properties.getProperty does.
        DownloadManager2 s = DownloadManager2.open(path, null);
        s.load();
        return s.properties.getProperty("activateTime");
    }


    public final void setActivateTime(String path, String time) {
        // Sets and saves without loading first.
        DownloadManager2 s = DownloadManager2.open(path, null);

        s.properties.setProperty("activateTime", time);

        s.save();

    }

    public final String getStopState(String path) {
        DownloadManager2 s = DownloadManager2.open(path, null);
        s.load();
        return s.properties.getProperty("stopState");

    }

    public final String getSwitchState(String path) {
        DownloadManager2 s = DownloadManager2.open(path, null);
        s.load();
        return s.properties.getProperty("switchState");
    }

    public final String getBlacklistState(String path) {

        DownloadManager2 s = DownloadManager2.open(path, null);
        s.load();
        return s.properties.getProperty("blacklistState");
    }
}
