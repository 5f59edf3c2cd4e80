/*
 * Response that wraps a single BeimaiResult describing one vehicle match. The record holds a
 * numeric code, an error flag, several descriptive strings and a list of bmIds. Each value has a
 * plain getter and setter with no checks. Both classes override toString to build readable text
 * through helpers from the imported SDK classes, and the outer text embeds the nested one.
 */
package vehicle.beans;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.j0_2;
import abbi.io.abbisdk.k0_2;

import java.io.Serializable;
import java.util.List;

import app.net2.BaseResponse2;

public final class YearidResponse extends BaseResponse2 {
    /**
     * Until set, code is 0, error is false, and the strings and bmIds are null. getBmIds returns
     * the stored list itself, so changes made through it change this record.
     */
    public static final class BeimaiResult implements Serializable {
        private int code;
        private boolean error;
        private String year;
        private String autoCode;
        private String diagCarModel;
        private String carModel;
        private String displacement;
        private String gearBox;
        private String engine;
        private String carVender;
        private String carBrand;
        private List<String> bmIds;

        public String getAutoCode() {
            return autoCode;
        }

        public List<String> getBmIds() {
            return bmIds;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public String getCarModel() {
            return carModel;
        }

        public String getCarVender() {
            return carVender;
        }

        public int getCode() {
            return code;
        }

        public String getDiagCarModel() {
            return diagCarModel;
        }

        public String getDisplacement() {
            return displacement;
        }

        public String getEngine() {
            return engine;
        }

        public String getGearBox() {
            return gearBox;
        }

        public String getYear() {
            return year;
        }

        public boolean isError() {
            return error;
        }

        public void setAutoCode(String autoCode) {
            this.autoCode = autoCode;
        }

        public void setBmIds(List<String> bmIds) {
            this.bmIds = bmIds;
        }

        public void setCarBrand(String carBrand) {
            this.carBrand = carBrand;
        }

        public void setCarModel(String carModel) {
            this.carModel = carModel;
        }

        public void setCarVender(String carVender) {
            this.carVender = carVender;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setDiagCarModel(String diagCarModel) {
            this.diagCarModel = diagCarModel;
        }

        public void setDisplacement(String displacement) {
            this.displacement = displacement;
        }

        public void setEngine(String engine) {
            this.engine = engine;
        }

        public void setError(boolean error) {
            this.error = error;
        }

        public void setGearBox(String gearBox) {
            this.gearBox = gearBox;
        }

        public void setYear(String year) {
            this.year = year;
        }

        /**
         * Output order differs from the declaration order: code, autoCode, diagCarModel, carModel,
         * year, displacement, gearBox, engine, carVender, carBrand, error, bmIds. The label is
         * "BeimaiResultBean", not the class name. String values are wrapped in single quotes,
         * while code and error are written bare.
         */
        public String toString() {
            final StringBuilder sb = b0_2.builderOf("BeimaiResultBean{code=");
            sb.append(code);
            sb.append(", autoCode='");
            k0_2.appendAll(sb, autoCode, '\'', ", diagCarModel='");
            k0_2.appendAll(sb, diagCarModel, '\'', ", carModel='");
            k0_2.appendAll(sb, carModel, '\'', ", year='");
            k0_2.appendAll(sb, year, '\'', ", displacement='");
            k0_2.appendAll(sb, displacement, '\'', ", gearBox='");
            k0_2.appendAll(sb, gearBox, '\'', ", engine='");
            k0_2.appendAll(sb, engine, '\'', ", carVender='");
            k0_2.appendAll(sb, carVender, '\'', ", carBrand='");
            k0_2.appendAll(sb, carBrand, '\'', ", error=");
            // error is appended directly, so it prints as true or false, followed by the bmIds
            // list and the closing brace.
            return j0_2.appendToString(sb.append(error).append(", bmIds="), bmIds, '}');
        }
    }

    /**
     * Null until setBeimaiResult is called. The getter returns the stored object itself.
     */
    private BeimaiResult beimaiResult;

    public BeimaiResult getBeimaiResult() {
        return beimaiResult;
    }

    public void setBeimaiResult(BeimaiResult beimaiResult) {
        this.beimaiResult = beimaiResult;
    }

    public String toString() {
        // StringBuilder.append(Object) goes through String.valueOf, so an unset result prints as
        // "YearidResponse{beimaiResult=null}". Otherwise the nested toString output is embedded.
        return b0_2.builderOf("YearidResponse{beimaiResult=").append(beimaiResult).append('}').toString();
    }
}
