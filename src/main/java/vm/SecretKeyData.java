/*
 * Five strings carried as the row of a SecretKeyResponse: vin, part_code, ecu_request_code,
 * electronic_key and ecu_public_service_data. It extends BaseEntity, whose members toString does
 * not include, and every accessor is a plain read or write.
 */
package vm;

import app.net2.BaseEntity;

public final class SecretKeyData extends BaseEntity {

    /**
     * Produces SecretKeyData{vin='v', part_code='p', ecu_request_code='r', electronic_key='k',
     * ecu_public_service_data='d'} for those values; a null field prints as 'null' in its quotes.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SecretKeyData{vin='");
        sb.append(vin);
        sb.append('\'');
        sb.append(", part_code='");
        sb.append(part_code);
        sb.append('\'');
        sb.append(", ecu_request_code='");
        sb.append(ecu_request_code);
        sb.append('\'');
        sb.append(", electronic_key='");
        sb.append(electronic_key);
        sb.append('\'');
        sb.append(", ecu_public_service_data='");
        sb.append(ecu_public_service_data);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Four fields are declared here and ecu_public_service_data at the end of the class; output
     * order in toString comes from its append calls, not from this layout.
     */
    private String vin;
    private String part_code;
    private String ecu_request_code;
    private String electronic_key;

    public String getEcu_public_service_data() {
        return ecu_public_service_data;
    }

    /**
     * @return the ecu_request_code
     */
    public String getEcu_request_code() {
        return ecu_request_code;
    }

    /**
     * @return the electronic_key
     */
    public String getElectronic_key() {
        return electronic_key;
    }

    /**
     * @return the part_code
     */
    public String getPart_code() {
        return part_code;
    }

    /**
     * @return the vin
     */
    public String getVin() {
        return vin;
    }

    public void setEcu_public_service_data(String ecu_public_service_data) {
        this.ecu_public_service_data = ecu_public_service_data;
    }

    /**
     * @param ecu_request_code the ecu_request_code to set
     */
    public void setEcu_request_code(String ecu_request_code) {
        this.ecu_request_code = ecu_request_code;
    }



    /**
     * @param electronic_key the electronic_key to set
     */
    public void setElectronic_key(String electronic_key) {
        this.electronic_key = electronic_key;
    }

    /**
     * @param part_code the part_code to set
     */
    public void setPart_code(String part_code) {
        this.part_code = part_code;
    }



    /**
     * @param vin the vin to set
     */
    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Named ecu_public_service_data, while SecretKeyRequest uses public_service_data, so code
     * copying between the two must map the names by hand.
     */
    private String ecu_public_service_data;

}
