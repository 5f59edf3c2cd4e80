package com.renvenix.diagnosemodule.utils;

/**
 * The vehicle and system of the running diagnosis as the vehicle software reported them. The *Type
 * values tell where a value came from (0 read from the vehicle, other values entered or looked up).
 */
public class DiagnoseInfo {

    private static DiagnoseInfo instance;

    private String make = "";
    private String model = "";
    private String year = "";
    private String vin = "";
    private String mileage = "";
    private String sysNameId = "";
    private String systemUID = "";
    private int makeType;
    private int modelType;
    private int yearType;
    private int mileageType;
    /** Set while a web page of the vehicle software is shown. */
    private boolean diagnoseH5Running;

    public static synchronized DiagnoseInfo getInstance() {
        if (instance == null) {
            instance = new DiagnoseInfo();
        }
        return instance;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getSysNameId() {
        return sysNameId;
    }

    public String getSystemUID() {
        return systemUID;
    }

    public void setSystemUID(String systemUID) {
        this.systemUID = systemUID;
    }

    public int getMakeType() {
        return makeType;
    }

    public void setMakeType(int makeType) {
        this.makeType = makeType;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public int getYearType() {
        return yearType;
    }

    public void setYearType(int yearType) {
        this.yearType = yearType;
    }

    public int getMileageType() {
        return mileageType;
    }

    public void setMileageType(int mileageType) {
        this.mileageType = mileageType;
    }

    public void setDiagnoseH5Running(boolean diagnoseH5Running) {
        this.diagnoseH5Running = diagnoseH5Running;
    }
}
