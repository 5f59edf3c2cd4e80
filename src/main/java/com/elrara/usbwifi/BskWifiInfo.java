/*
 * Holds one Wi-Fi connection's details as public string fields plus an int networkId and a boolean
 * static flag, and carries them across process boundaries as a Parcelable. writeToParcel writes
 * the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. toString gives a readable dump of every field for logging.
 */
package com.elrara.usbwifi;

import android.os.Parcel;
import android.os.Parcelable;

// 连接信息皆在此，网络状态， IP 信息，加密方式信息会在此付与
public class BskWifiInfo implements Parcelable {
    public String bssid;
    public String frequency;
    public String ssid;
    /**
     * Defaults to -1 until set, so a freshly built instance reports networkId=-1 and parcels it
     * that way.
     */
    public int networkId = -1;
    public String mode;
    public String wifiGeneration;
    public String pairwiseCipher;
    public String groupCipher;
    public String keyMgmt;
    public String wpaState;
    public String ipAddress;
    public String macAddress;
    public String maskAddress;
    public String broadcastAddress;
    public String uuid;
    public String ieee80211ac;
    public String apAddress;
    /**
     * Parcelled as a single byte, 1 for true and 0 for false.
     */
    public boolean staticNetwork;


    @Override
    public final String toString()
    {
        // Each value except networkId is wrapped in single quotes: a quote opens after its label
        // and closes at the start of the next label, and the last one closes just before the
        // brace.
        StringBuilder sb = new StringBuilder();
        sb.append("BskWifiInfo{");
        sb.append("bssid=").append('\'').append(bssid);
        sb.append("', freq=").append('\'').append(frequency);
        sb.append("', ssid=").append('\'').append(ssid);
        sb.append("', networkId=").append(networkId);
        sb.append(", mode=").append('\'').append(mode);
        sb.append("', wifi_generation=").append('\'').append(wifiGeneration);
        sb.append("', pairwise_cipher=").append('\'').append(pairwiseCipher);
        sb.append("', group_cipher=").append('\'').append(groupCipher);
        sb.append("', key_mgmt=").append('\'').append(keyMgmt);
        sb.append("', wpa_state=").append('\'').append(wpaState);
        sb.append("', ip_address=").append('\'').append(ipAddress);
        sb.append("', bcast_address=").append('\'').append(broadcastAddress);
        sb.append("', mask_address=").append('\'').append(maskAddress);
        sb.append("', mac_address=").append('\'').append(macAddress);
        sb.append("', uuid=").append('\'').append(uuid);
        sb.append("', ieee80211ac=").append('\'').append(ieee80211ac);
        sb.append("', ap_address=").append('\'').append(apAddress);
        sb.append("', isStaticNetwork=").append('\'').append(staticNetwork);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Empty instance for code that fills the public fields directly before parcelling or printing.
     */
    public BskWifiInfo()
    {
    }

    /**
     * Parcel reads are positional, so any reordering here or in writeToParcel assigns each later
     * value to the wrong field without raising an error.
     */
    public BskWifiInfo(Parcel in)
    {
        bssid = in.readString();
        frequency = in.readString();
        ssid = in.readString();
        // networkId is the only int in the layout; reading it with readString here would misalign
        // every following field.
        networkId = in.readInt();
        mode = in.readString();
        wifiGeneration = in.readString();
        pairwiseCipher = in.readString();
        groupCipher = in.readString();
        keyMgmt = in.readString();
        wpaState = in.readString();
        // 在实例化的时候通过Parcel读取基本数据类型初始化赋值时，要注意上面变量的赋值顺序
        // 一定要和 BskWifiInfo储存的一致
        ipAddress = in.readString();
        macAddress = in.readString();
        maskAddress = in.readString();
        broadcastAddress = in.readString();
        uuid = in.readString();
        ieee80211ac = in.readString();
        apAddress = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
        staticNetwork = in.readByte() != 0;
    }

    /**
     * Android's parcel unmarshalling looks up this public static CREATOR field by name to rebuild
     * single instances and arrays.
     */
    public static final Creator<BskWifiInfo> CREATOR = new Creator<BskWifiInfo>()
    {
        @Override
        public final BskWifiInfo createFromParcel(Parcel in)
        {
            return new BskWifiInfo(in);
        }

        @Override
        public final BskWifiInfo[] newArray(int size)
        {
            return new BskWifiInfo[size];
        }
    };

    /**
     * Returns 0 because the parcelled data holds only strings, an int and a byte, with no file
     * descriptors.
     */
    @Override
    public final int describeContents()
    {
        return 0;
    }

    /**
     * flags is ignored, so the layout is the same for every caller; this write order is the format
     * the Parcel constructor must mirror.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(bssid);
        dest.writeString(frequency);
        dest.writeString(ssid);
        dest.writeInt(networkId);
        dest.writeString(mode);
        dest.writeString(wifiGeneration);
        dest.writeString(pairwiseCipher);
        dest.writeString(groupCipher);
        dest.writeString(keyMgmt);
        dest.writeString(wpaState);
        dest.writeString(ipAddress);
        dest.writeString(macAddress);
        dest.writeString(maskAddress);
        dest.writeString(broadcastAddress);
        dest.writeString(uuid);
        dest.writeString(ieee80211ac);
        dest.writeString(apAddress);
        dest.writeByte((byte) (staticNetwork ? 1 : 0));
    }
}
