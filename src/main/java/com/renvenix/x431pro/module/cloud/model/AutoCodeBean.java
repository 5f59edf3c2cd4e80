/*
 * Holds one vehicle's identifying details as strings and carries them between Android components
 * as a Parcelable. Every getter passes its field through nonNull, so callers get an empty string
 * instead of null. writeToParcel and CREATOR handle the same eleven strings in the same fixed
 * order, which is what lets a parcelled copy be rebuilt field for field.
 */
package com.renvenix.x431pro.module.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.net2.BaseEntity;

public class AutoCodeBean extends BaseEntity implements Parcelable {
    private String autoCode;
    private String displacement;
    private String gearBox;
    private String year;
    private String diagCarModel;
    private String carModel;
    private String carVender;
    private String carBrand;
    private String engine;
    private String camshaft;
    private String cylinders;
    /**
     * Reads the strings back in exactly the order writeToParcel writes them (autoCode,
     * diagCarModel, carModel, year, and so on). Adding, removing or reordering a field on one side
     * only shifts every later value into the wrong field.
     */
    public static final Creator<AutoCodeBean> CREATOR = new Creator<AutoCodeBean>() {
        @Override
        public AutoCodeBean createFromParcel(Parcel in) {
            // Built through the no-argument constructor and the setters, so a null read from the
            // parcel is stored as null and only becomes the empty string when a getter is called.
            AutoCodeBean autoCodeBean = new AutoCodeBean();
            autoCodeBean.setAutoCode(in.readString());
            autoCodeBean.setDiagCarModel(in.readString());
            autoCodeBean.setCarModel(in.readString());
            autoCodeBean.setYear(in.readString());
            autoCodeBean.setDisplacement(in.readString());
            autoCodeBean.setGearBox(in.readString());
            autoCodeBean.setCarVender(in.readString());
            autoCodeBean.setCarBrand(in.readString());
            autoCodeBean.setEngine(in.readString());
            autoCodeBean.setCamshaft(in.readString());
            autoCodeBean.setCylinders(in.readString());
            return autoCodeBean;
        }

        @Override
        public AutoCodeBean[] newArray(int size) {
            return new AutoCodeBean[size];
        }
    };

    public AutoCodeBean() {

    }

    /**
     * Getters return the empty string when the field is null or empty, so an unset year yields ""
     * rather than null and can be joined or compared without a null check. Setters store whatever
     * they are given.
     */
    public String getAutoCode() {
        return nonNull(autoCode);
    }

    public void setAutoCode(String autoCode) {
        this.autoCode = autoCode;
    }

    public String getDisplacement() {
        return nonNull(displacement);
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getGearBox() {
        return nonNull(gearBox);
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public String getYear() {
        return nonNull(year);
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDiagCarModel() {
        return nonNull(diagCarModel);
    }

    public void setDiagCarModel(String diagCarModel) {
        this.diagCarModel = diagCarModel;
    }

    public String getCarModel() {
        return nonNull(carModel);
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarVender() {
        return nonNull(carVender);
    }

    public void setCarVender(String carVender) {
        this.carVender = carVender;
    }

    public String getCarBrand() {
        return nonNull(carBrand);
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getEngine() {
        return nonNull(engine);
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getCamshaft() {
        return nonNull(camshaft);
    }

    public void setCamshaft(String camshaft) {
        this.camshaft = camshaft;
    }

    public String getCylinders() {
        return nonNull(cylinders);
    }

    public void setCylinders(String cylinders) {
        this.cylinders = cylinders;
    }

    @Override
    public String toString() {
        // Prints the raw fields, not the getters, so unset values appear as null here even though
        // the getters would return the empty string.
        return "AutoCodeBean{" +
                "autoCode='" + autoCode + '\'' +
                ", diagCarModel='" + diagCarModel + '\'' +
                ", carModel='" + carModel + '\'' +
                ", year='" + year + '\'' +
                ", displacement='" + displacement + '\'' +
                ", gearBox='" + gearBox + '\'' +
                ", carVender='" + carVender + '\'' +
                ", carBrand='" + carBrand + '\'' +
                '}';
    }

    /**
     * TextUtils.isEmpty is true for both null and zero length, so the result is never null. The
     * method is final, so subclasses cannot change what the getters return.
     */
    public final String nonNull(String wrapper) {
        return TextUtils.isEmpty(wrapper) ? "" : wrapper;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in CREATOR.createFromParcel exactly.
        dest.writeString(autoCode);
        dest.writeString(diagCarModel);
        dest.writeString(carModel);
        dest.writeString(year);
        dest.writeString(displacement);
        dest.writeString(gearBox);
        dest.writeString(carVender);
        dest.writeString(carBrand);
        dest.writeString(engine);
        dest.writeString(camshaft);
        dest.writeString(cylinders);
    }
}
