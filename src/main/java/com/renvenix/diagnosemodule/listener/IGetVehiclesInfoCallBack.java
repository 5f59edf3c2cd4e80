package com.renvenix.diagnosemodule.listener;

/**
 * Receives the vehicle values that the vehicle software reads during a diagnosis.
 */
public interface IGetVehiclesInfoCallBack {

    void setDisplacement(String displacement);

    void setEngine(String engine);

    void setMake(String make);

    void setModel(String model);

    void setODOData(String odo);

    void setSysName(String sysName);

    void setVin(String vin);

    void setYear(String year);
}
