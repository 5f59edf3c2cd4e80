/*
 * Six-string payload for a key request, extending BaseEntity; LoginRequest2 carries one of these
 * as its data field.
 */
package vm;

import app.net2.BaseEntity;

public final class SecretKeyRequest extends BaseEntity {

    private String vin;

    /**
     * Four fields use upper-case names, and their getters and setters keep that spelling, e.g.
     * getPART_CODE and setPART_CODE; each setter's parameter, such as pART_CODE, is assigned
     * through this to the upper-case field.
     */
    private String PART_CODE;
    private String ECU_REQUEST_CODE;
    private String DEALER_ID;
    private String REQUEST_TIME;
    private String public_service_data;

    public String getDEALER_ID() {
        return DEALER_ID;
    }

    public String getECU_REQUEST_CODE() {
        return ECU_REQUEST_CODE;
    }

    public String getPART_CODE() {
        return PART_CODE;
    }

    /**
     * @return the public_service_data
     */
    public String getPublic_service_data() {
        return public_service_data;
    }

    public String getREQUEST_TIME() {
        return REQUEST_TIME;
    }

    public String getVin() {
        return vin;
    }

    public void setDEALER_ID(String dEALER_ID) {
        this.DEALER_ID = dEALER_ID;
    }

    public void setECU_REQUEST_CODE(String eCU_REQUEST_CODE) {
        this.ECU_REQUEST_CODE = eCU_REQUEST_CODE;
    }

    public void setPART_CODE(String pART_CODE) {
        this.PART_CODE = pART_CODE;
    }

    /**
     * The parameter is named data but is written to public_service_data.
     */
    public void setPublic_service_data(String data) {
        this.public_service_data = data;
    }

    public void setREQUEST_TIME(String rEQUEST_TIME) {
        this.REQUEST_TIME = rEQUEST_TIME;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }


}
