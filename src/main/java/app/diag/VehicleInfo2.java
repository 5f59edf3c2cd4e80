package app.diag;

/**
 * What is known about one vehicle, keyed by its VIN: the model the VIN query or the user gave,
 * its plate, and the query's raw answer (remark_json). store.VehicleInfoStore keeps them.
 */
public class VehicleInfo2 {
    private String vin;
    private String package_id;
    private String model;
    private String car_brand;
    private String year;
    private String plate;
    private String diagnose_model;
    private String vender;
    private String displacement;
    private String trans;
    private String engine;
    private String cylinders;
    private String camshaft;
    private String remark_json;
    private boolean dataCollection;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getDiagnose_model() {
        return diagnose_model;
    }

    public void setDiagnose_model(String diagnose_model) {
        this.diagnose_model = diagnose_model;
    }

    public String getVender() {
        return vender;
    }

    public void setVender(String vender) {
        this.vender = vender;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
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

    public String getRemark_json() {
        return remark_json;
    }

    public void setRemark_json(String remark_json) {
        this.remark_json = remark_json;
    }

    public boolean isDataCollection() {
        return dataCollection;
    }

    public void setDataCollection(boolean dataCollection) {
        this.dataCollection = dataCollection;
    }
}
