package com.renvenix.x431pro.module.history.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * One diagnosed vehicle of the history database (a row of the Vehicle table): what was tested,
 * when, with which software, and how many fault codes were found. Screens pass it on in a Bundle
 * under "VehicleInfo".
 */
public class VehicleInfo implements Parcelable {
    private long vehicleId;
    private String SN;
    private String language;
    private String timeStamp;
    private String vehicleUID;
    private String car_name;
    private String VIN;
    private String mark;
    private String model;
    private String year;
    private String mileage;
    private String color;
    private String engine;
    private String licenseNumber;
    private String vehicleSoftVersion;
    private String diagSoftVersion;
    private String menuPath;
    private String numDTC;
    private String sys_number;
    private String charSet;
    private String areaId;
    /** 1 when the row is checked in the list; not stored. */
    private int selectState;
    /** Systems of a cloud record, when the vehicle is diagnosed again from it; not stored. */
    private List<?> sysInfo;

    public VehicleInfo() {
    }

    protected VehicleInfo(Parcel in) {
        vehicleId = in.readLong();
        SN = in.readString();
        language = in.readString();
        timeStamp = in.readString();
        vehicleUID = in.readString();
        car_name = in.readString();
        VIN = in.readString();
        mark = in.readString();
        model = in.readString();
        year = in.readString();
        mileage = in.readString();
        color = in.readString();
        engine = in.readString();
        licenseNumber = in.readString();
        vehicleSoftVersion = in.readString();
        diagSoftVersion = in.readString();
        menuPath = in.readString();
        numDTC = in.readString();
        sys_number = in.readString();
        charSet = in.readString();
        areaId = in.readString();
        selectState = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(vehicleId);
        dest.writeString(SN);
        dest.writeString(language);
        dest.writeString(timeStamp);
        dest.writeString(vehicleUID);
        dest.writeString(car_name);
        dest.writeString(VIN);
        dest.writeString(mark);
        dest.writeString(model);
        dest.writeString(year);
        dest.writeString(mileage);
        dest.writeString(color);
        dest.writeString(engine);
        dest.writeString(licenseNumber);
        dest.writeString(vehicleSoftVersion);
        dest.writeString(diagSoftVersion);
        dest.writeString(menuPath);
        dest.writeString(numDTC);
        dest.writeString(sys_number);
        dest.writeString(charSet);
        dest.writeString(areaId);
        dest.writeInt(selectState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VehicleInfo> CREATOR = new Creator<VehicleInfo>() {
        @Override
        public VehicleInfo createFromParcel(Parcel in) {
            return new VehicleInfo(in);
        }

        @Override
        public VehicleInfo[] newArray(int size) {
            return new VehicleInfo[size];
        }
    };

    /**
     * The name a history row shows for the vehicle: the stored car name when asked for and present,
     * else the software package id (BENZ shown as MERCEDES), with the model after it when asked.
     */
    public String getShowPackageName(Context context, boolean preferCarName, boolean withModel) {
        String name = preferCarName && !TextUtils.isEmpty(car_name) ? car_name : vehicleUID;
        name = name == null ? "" : name.trim();
        if ("BENZ".equalsIgnoreCase(name)) {
            name = "MERCEDES";
        }
        if (withModel && !TextUtils.isEmpty(model)) {
            name = name + " " + model.trim();
        }
        return name;
    }

    public long getVehicleId() { return vehicleId; }
    public void setVehicleId(long vehicleId) { this.vehicleId = vehicleId; }
    public String getSN() { return SN; }
    public void setSN(String SN) { this.SN = SN; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public String getTimeStamp() { return timeStamp; }
    public void setTimeStamp(String timeStamp) { this.timeStamp = timeStamp; }
    public String getVehicleUID() { return vehicleUID; }
    public void setVehicleUID(String vehicleUID) { this.vehicleUID = vehicleUID; }
    public String getCar_name() { return car_name; }
    public void setCar_name(String car_name) { this.car_name = car_name; }
    public String getVIN() { return VIN; }
    public void setVIN(String VIN) { this.VIN = VIN; }
    public String getMark() { return mark; }
    public void setMark(String mark) { this.mark = mark; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getYear() { return year; }
    public void setYear(String year) { this.year = year; }
    public String getMileage() { return mileage; }
    public void setMileage(String mileage) { this.mileage = mileage; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getEngine() { return engine; }
    public void setEngine(String engine) { this.engine = engine; }
    public String getLicenseNumber() { return licenseNumber; }
    public void setLicenseNumber(String licenseNumber) { this.licenseNumber = licenseNumber; }
    public String getVehicleSoftVersion() { return vehicleSoftVersion; }
    public void setVehicleSoftVersion(String vehicleSoftVersion) { this.vehicleSoftVersion = vehicleSoftVersion; }
    public String getDiagSoftVersion() { return diagSoftVersion; }
    public void setDiagSoftVersion(String diagSoftVersion) { this.diagSoftVersion = diagSoftVersion; }
    public String getMenuPath() { return menuPath; }
    public void setMenuPath(String menuPath) { this.menuPath = menuPath; }
    public String getNumDTC() { return numDTC; }
    public void setNumDTC(String numDTC) { this.numDTC = numDTC; }
    public String getSys_number() { return sys_number; }
    public void setSys_number(String sys_number) { this.sys_number = sys_number; }
    public String getCharSet() { return charSet; }
    public void setCharSet(String charSet) { this.charSet = charSet; }
    public String getAreaId() { return areaId; }
    public void setAreaId(String areaId) { this.areaId = areaId; }
    public int getSelectState() { return selectState; }
    public void setSelectState(int selectState) { this.selectState = selectState; }
    public void setSysInfo(List<?> sysInfo) { this.sysInfo = sysInfo; }
}
