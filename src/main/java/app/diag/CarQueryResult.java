package app.diag;

import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;

import java.util.List;

/**
 * Answer of the VIN query: the vehicle the VIN decodes to, the diagnostic software (autoCode) and
 * entrance for it, and the candidate models when it is not unique. code 0 is success.
 */
public class CarQueryResult {
    private int code;
    private String error;
    private String message;
    private String autoCode;
    private String entranceId;
    private String carBrand;
    private String carVender;
    private String carModel;
    private String diagCarModel;
    private String year;
    private String displacement;
    private String gearBox;
    private String engine;
    private String cylinders;
    private String camshaft;
    private List<AutoCodeBean> modelInfos;
    /** The raw answer, kept to replay it later; not part of the answer itself. */
    private transient String jsonData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAutoCode() {
        return autoCode;
    }

    public void setAutoCode(String autoCode) {
        this.autoCode = autoCode;
    }

    public String getEntranceId() {
        return entranceId;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarVender() {
        return carVender;
    }

    public void setCarVender(String carVender) {
        this.carVender = carVender;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getDiagCarModel() {
        return diagCarModel;
    }

    public void setDiagCarModel(String diagCarModel) {
        this.diagCarModel = diagCarModel;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getGearBox() {
        return gearBox;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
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

    public List<AutoCodeBean> getModelInfos() {
        return modelInfos;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }
}
