/*
 * Entity pairing a VIN with a list of NordeMexCarPropertyInfo checks and an overall consistency
 * flag, with getters, setters and a toString for logs. All three fields carry @Expose, so a Gson
 * instance built to require that annotation serializes them.
 */
package nordemex;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.k0_2;

import com.google.gson.annotations.Expose;

import java.util.List;

import app.net2.BaseEntity;

import abbi.io.abbisdk.StringFormatter;

public final class NordeMexCarInfoAll extends BaseEntity {

    @Override
    public String toString() {
        StringBuilder builder = b0_2.builderOf("NordeMexCarInfoAll{carInfoList=");
        builder.append(carInfoList);
        builder.append(", vin='");
        k0_2.appendAll(builder, vin, '\'', ", isAllConsistent=");
        return StringFormatter.appendAndBuild(builder, isAllConsistent, '}');
    }

    @Expose
    private List<NordeMexCarPropertyInfo> carInfoList;
    @Expose
    private String vin;
    @Expose
    private boolean isAllConsistent;


    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show
     * through getCarInfoList.
     */
    public NordeMexCarInfoAll(List<NordeMexCarPropertyInfo> carInfoList, String vin, boolean isAllConsistent) {
        this.carInfoList = carInfoList;
        this.vin = vin;
        this.isAllConsistent = isAllConsistent;

    }



    public List<NordeMexCarPropertyInfo> getCarInfoList() {
        return carInfoList;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Returns only what the constructor or setter stored; it is not computed from the items'
     * isCorrect flags.
     */
    public boolean isAllConsistent() {
        return isAllConsistent;
    }

    public void setAllConsistent(boolean allConsistent) {
        isAllConsistent = allConsistent;
    }

    public void setCarInfoList(List<NordeMexCarPropertyInfo> carInfoList) {
        this.carInfoList = carInfoList;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
