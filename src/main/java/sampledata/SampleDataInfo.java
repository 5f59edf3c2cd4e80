package sampledata;

import org.json.JSONArray;
import org.json.JSONException;

import app.net2.BaseEntity;
import app.util5.SampleDataStreamStore;

/**
 * A shared sample data stream as the server lists it: the vehicle and system it was recorded on,
 * and the streams themselves as JSON (simple_ds_file).
 */
public class SampleDataInfo extends BaseEntity {
    private long id;
    private long created;
    private String serial_no;
    private String pro_serial_no;
    private String vehicle_softname;
    private String softpackage_id;
    private String system_name;
    private String system_name_id;
    private String model;
    private String year;
    private String vin;
    private String simple_ds_file;

    public long getId() {
        return id;
    }

    public long getCreated() {
        return created;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getPro_serial_no() {
        return pro_serial_no;
    }

    public void setPro_serial_no(String pro_serial_no) {
        this.pro_serial_no = pro_serial_no;
    }

    public String getVehicle_softname() {
        return vehicle_softname;
    }

    public void setVehicle_softname(String vehicle_softname) {
        this.vehicle_softname = vehicle_softname;
    }

    public String getSoftpackage_id() {
        return softpackage_id;
    }

    public void setSoftpackage_id(String softpackage_id) {
        this.softpackage_id = softpackage_id;
    }

    public String getSystem_name() {
        return system_name;
    }

    public void setSystem_name(String system_name) {
        this.system_name = system_name;
    }

    public String getSystem_name_id() {
        return system_name_id;
    }

    public void setSystem_name_id(String system_name_id) {
        this.system_name_id = system_name_id;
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

    public String getSimple_ds_file() {
        return simple_ds_file;
    }

    public void setSimple_ds_file(String simple_ds_file) {
        this.simple_ds_file = simple_ds_file;
    }

    /** The sample as a local sample file with its data streams, or null when they do not parse. */
    public SampleDataStreamStore.SampleFile toSampleDSFileInfo() {
        SampleDataStreamStore.SampleFile file = new SampleDataStreamStore.SampleFile();
        file.setSrcSerial_no(serial_no);
        file.setVehicleSoftname(vehicle_softname);
        file.setSoftPackageid(softpackage_id);
        file.setSysName(system_name);
        file.setmSysNameID(system_name_id);
        file.setModel(model);
        file.setYear(year);
        file.setVIN(vin);
        file.setCreateDate(created);
        try {
            SampleDataStreamStore.parseSampleDataStreams(new JSONArray(simple_ds_file == null ? "[]" : simple_ds_file),
                    file.getArSampleDataStream(), file.getDataVersion());
        } catch (JSONException e) {
            return null;
        }
        return file;
    }

    @Override
    public String toString() {
        return vehicle_softname + " " + model + " " + year + " " + system_name;
    }
}
