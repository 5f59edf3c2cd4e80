package util.runtime;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The vehicle of the current diagnosis and the context of its report: what was identified or
 * typed in, where and with which software it was tested, and the fields of the cloud report.
 */
public class CarInfo {
    /** Per-system VINs and odometer readings gathered during the diagnosis. */
    private transient JSONArray jsonArraySYS_VIN = new JSONArray();
    private transient JSONArray jsonArraySYS_ODO = new JSONArray();
    private String serialNo;
    private String vin;
    private String plate;
    private String packageId;
    private String softVersion;
    private String apkVersion;
    private String bin_ver;
    private String system_ver;
    private String language;
    private String car_series;
    private String carName;
    private String carVender;
    private String model;
    private String year;
    private String engine;
    private String engineNum;
    private String displacement;
    private String transmission;
    private String cylinders;
    private String camshaft;
    private String diag_car_mode;
    private String mileage;
    private String obd_mileage;
    private String manual_mileage;
    private int fuel_type = -1;
    private String _fuel_type_string;
    private int car_series_type;
    private int model_type;
    private int year_type;
    private int mileage_type;
    private String areaID;
    private int sysNum;
    private long diag_start_time;
    private long diag_end_time;
    private String lat;
    private String lon;
    private String gpsType;
    private String address;
    private String netInfo_type;
    private String report_type;
    private int repair_type;
    private String report_repair_type;
    private int condition_type;
    /** 1 once the report was built as a local ADAS calibration report. */
    private int adas_local;
    private int flag_customized;
    private String repair_order_no;
    private String service_fee;
    private String unique_file_id;
    private String report_tester;
    private String report_customer;
    private String report_remark;
    private String remote_report_name;
    private int remote_report_repair_type;
    private String battery_type;
    private String rated_capacity;
    private String rated_voltage;
    private String insurance_company;
    private String insurance_number;
    private String input_brand;
    private String input_model;
    private String input_year;
    private String input_month;
    private String input_country;
    private String input_level;
    private String input_gearbox;
    private String input_drive;
    private String input_temperature;
    private String input_tester;
    private ArrayList<String> selectPhotosPathList;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public String getBin_ver() {
        return bin_ver;
    }

    public String getSystem_ver() {
        return system_ver;
    }

    public void setSystem_ver(String system_ver) {
        this.system_ver = system_ver;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCar_series() {
        return car_series;
    }

    public void setCar_series(String car_series) {
        this.car_series = car_series;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarVender() {
        return carVender;
    }

    public void setCarVender(String carVender) {
        this.carVender = carVender;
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

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public String getCylinders() {
        return cylinders;
    }

    public void setCylinders(String cylinders) {
        this.cylinders = cylinders;
    }

    public String getCamshaft() {
        return camshaft;
    }

    public void setCamshaft(String camshaft) {
        this.camshaft = camshaft;
    }

    public void setDiag_car_mode(String diag_car_mode) {
        this.diag_car_mode = diag_car_mode;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getObd_mileage() {
        return obd_mileage;
    }

    public void setObd_mileage(String obd_mileage) {
        this.obd_mileage = obd_mileage;
    }

    public String getManual_mileage() {
        return manual_mileage;
    }

    public int getFuel_type() {
        return fuel_type;
    }

    public void setFuel_type(int fuel_type) {
        this.fuel_type = fuel_type;
    }

    public String get_fuel_type_string() {
        return _fuel_type_string;
    }

    public void set_fuel_type_string(String _fuel_type_string) {
        this._fuel_type_string = _fuel_type_string;
    }

    public int getCar_series_type() {
        return car_series_type;
    }

    public int getModel_type() {
        return model_type;
    }

    public int getYear_type() {
        return year_type;
    }

    public int getMileage_type() {
        return mileage_type;
    }

    public String getAreaID() {
        return areaID;
    }

    public int getSysNum() {
        return sysNum;
    }

    public long getDiag_start_time() {
        return diag_start_time;
    }

    public void setDiag_start_time(long diag_start_time) {
        this.diag_start_time = diag_start_time;
    }

    public long getDiag_end_time() {
        return diag_end_time;
    }

    public void setDiag_end_time(long diag_end_time) {
        this.diag_end_time = diag_end_time;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getGpsType() {
        return gpsType;
    }

    public void setGpsType(String gpsType) {
        this.gpsType = gpsType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNetInfo_type() {
        return netInfo_type;
    }

    public String getReport_type() {
        return report_type;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public int getRepair_type() {
        return repair_type;
    }

    public String getReport_repair_type() {
        return report_repair_type;
    }

    public void setReport_repair_type(String report_repair_type) {
        this.report_repair_type = report_repair_type;
    }

    public int getCondition_type() {
        return condition_type;
    }

    public void setCondition_type(int condition_type) {
        this.condition_type = condition_type;
    }

    public int getAdas_local() {
        return adas_local;
    }

    public void setAdas_local(int adas_local) {
        this.adas_local = adas_local;
    }

    public int getFlag_customized() {
        return flag_customized;
    }

    public String getRepair_order_no() {
        return repair_order_no;
    }

    public void setRepair_order_no(String repair_order_no) {
        this.repair_order_no = repair_order_no;
    }

    public String getService_fee() {
        return service_fee;
    }

    public void setService_fee(String service_fee) {
        this.service_fee = service_fee;
    }

    public String getUnique_file_id() {
        return unique_file_id;
    }

    public String getReport_tester() {
        return report_tester;
    }

    public void setReport_tester(String report_tester) {
        this.report_tester = report_tester;
    }

    public String getReport_customer() {
        return report_customer;
    }

    public void setReport_customer(String report_customer) {
        this.report_customer = report_customer;
    }

    public String getReport_remark() {
        return report_remark;
    }

    public void setReport_remark(String report_remark) {
        this.report_remark = report_remark;
    }

    public String getRemote_report_name() {
        return remote_report_name;
    }

    public int getRemote_report_repair_type() {
        return remote_report_repair_type;
    }

    public void setRemote_report_repair_type(int remote_report_repair_type) {
        this.remote_report_repair_type = remote_report_repair_type;
    }

    public String getBattery_type() {
        return battery_type;
    }

    public void setBattery_type(String battery_type) {
        this.battery_type = battery_type;
    }

    public String getRated_capacity() {
        return rated_capacity;
    }

    public void setRated_capacity(String rated_capacity) {
        this.rated_capacity = rated_capacity;
    }

    public String getRated_voltage() {
        return rated_voltage;
    }

    public void setRated_voltage(String rated_voltage) {
        this.rated_voltage = rated_voltage;
    }

    public String getInsurance_company() {
        return insurance_company;
    }

    public void setInsurance_company(String insurance_company) {
        this.insurance_company = insurance_company;
    }

    public String getInsurance_number() {
        return insurance_number;
    }

    public void setInsurance_number(String insurance_number) {
        this.insurance_number = insurance_number;
    }

    public String getInput_brand() {
        return input_brand;
    }

    public void setInput_brand(String input_brand) {
        this.input_brand = input_brand;
    }

    public String getInput_model() {
        return input_model;
    }

    public void setInput_model(String input_model) {
        this.input_model = input_model;
    }

    public String getInput_year() {
        return input_year;
    }

    public void setInput_year(String input_year) {
        this.input_year = input_year;
    }

    public String getInput_month() {
        return input_month;
    }

    public void setInput_month(String input_month) {
        this.input_month = input_month;
    }

    public String getInput_country() {
        return input_country;
    }

    public void setInput_country(String input_country) {
        this.input_country = input_country;
    }

    public String getInput_level() {
        return input_level;
    }

    public void setInput_level(String input_level) {
        this.input_level = input_level;
    }

    public String getInput_gearbox() {
        return input_gearbox;
    }

    public void setInput_gearbox(String input_gearbox) {
        this.input_gearbox = input_gearbox;
    }

    public String getInput_drive() {
        return input_drive;
    }

    public void setInput_drive(String input_drive) {
        this.input_drive = input_drive;
    }

    public String getInput_temperature() {
        return input_temperature;
    }

    public void setInput_temperature(String input_temperature) {
        this.input_temperature = input_temperature;
    }

    public String getInput_tester() {
        return input_tester;
    }

    public void setInput_tester(String input_tester) {
        this.input_tester = input_tester;
    }

    public ArrayList<String> getSelectPhotosPathList() {
        return selectPhotosPathList;
    }

    public JSONArray getJsonArraySYS_VIN() {
        return jsonArraySYS_VIN;
    }

    public JSONArray getJsonArraySYS_ODO() {
        return jsonArraySYS_ODO;
    }

    /** The car info as the cloud report's JSON object (keys are the field names). */
    public JSONObject getJSONObject(CarInfo info) throws org.json.JSONException {
        JSONObject json = new JSONObject(new Gson().toJson(info));
        json.put("sys_vin_list", info.jsonArraySYS_VIN);
        json.put("sys_odo_list", info.jsonArraySYS_ODO);
        return json;
    }

    /**
     * The car info of a report opened from the web remote page: reportJson holds the car fields,
     * inputJson what was typed on the page (reportTitle names the report).
     */
    public CarInfo getWebTechDiagCarInfo(String reportJson, String inputJson) {
        CarInfo info = null;
        try {
            info = new Gson().fromJson(reportJson, CarInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            info = new CarInfo();
        }
        if (info.jsonArraySYS_VIN == null) {
            info.jsonArraySYS_VIN = new JSONArray();
            info.jsonArraySYS_ODO = new JSONArray();
        }
        try {
            JSONObject input = new JSONObject(inputJson);
            info.remote_report_name = input.optString("reportTitle", info.remote_report_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
