/*
 * Event record holding a device serial number, an event-type code, a creation timestamp and an
 * optional location. The constructor fills the serial and the time, and every field can later be
 * overwritten through its setter.
 */
package app.bigdata;

import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import app.util5.AppUtils;

import app.net2.BaseEntity;

import location.LocationInfo;

public final class BigDataModel extends BaseEntity {
    /**
     * Event-type codes meant for type; the constructor and setType accept any int and do not check
     * it against these values.
     */
    public static final int TYPE_UPGRADE_INTERRUPTED = 1;
    public static final int TYPE_STORGE_LACK = 2;
    public static final int TYPE_IP_RESTRICT = 3;
    public static final int TYPE_ERROR = 4;
    public static final int TYPE_DEVICE_WAKE_UP = 5;


    private String serialNo;
    private int type;
    private long currentTime;
    /**
     * Stays null until setLocationInfo is called, and toString then prints it as null.
     */
    private LocationInfo locationInfo;

    public BigDataModel(int type, String serialNo) {
        this.type=type;
        // TextUtils.isEmpty is true for both null and an empty string, so either one falls back to
        // the serial number read through the application context.
        this.serialNo= TextUtils.isEmpty( serialNo)? AppUtils.getSerialNo(GDApplication.appContext):serialNo;
        // Wall-clock milliseconds at construction time; setCurrentTime can replace it later.
        this.currentTime=System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "BigDataModel{" +
                "serialNo='" + serialNo + '\'' +
                ", type=" + type +
                ", currentTime=" + currentTime +
                ", locationInfo=" + locationInfo +
                '}';
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public int getType() {
        return type;
    }

    public void setCurrentTime( long currentTime ) {
        this.currentTime = currentTime;
    }

    public void setLocationInfo( LocationInfo locationInfo ) {
        this.locationInfo = locationInfo;
    }

    public void setSerialNo( String serialNo ) {
        this.serialNo = serialNo;
    }

    public void setType( int type ) {
        this.type = type;
    }
}
