/*
 * Request body for verification carrying VSPID, a passcode, the VIN and the tool's model, serial
 * number and IP address; Gson writes each field under the exact key in its @SerializedName.
 */
package vehicle.pridator;

import app.net2.BaseEntity;

import com.google.gson.annotations.SerializedName;

public final class PridatorVerifyRequestData extends BaseEntity {

    /**
     * The annotations pin the JSON keys, so the capitalised field names can change without
     * altering the wire format; the same holds for each field below.
     */
    @SerializedName("VSPID")
    private String VSPID;

    @SerializedName("Passcode")
    private String Passcode;

    @SerializedName("VIN")
    private String VIN;

    @SerializedName("ToolModel")
    private String ToolModel;

    @SerializedName("ToolSerialNumber")
    private String ToolSerialNumber;

    @SerializedName("IPAddress")
    private String IPAddress;

    public String getIPAddress() {
        return IPAddress;
    }

    public String getPasscode() {
        return Passcode;
    }

    public String getToolModel() {
        return ToolModel;
    }

    public String getToolSerialNumber() {
        return ToolSerialNumber;
    }

    public String getVIN() {
        return VIN;
    }

    public String getVSPID() {
        return VSPID;
    }

    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    /**
     * Several setters assign the field without this because the parameter differs from it only in
     * the case of its first letter.
     */
    public void setPasscode(String passcode) {
        Passcode = passcode;
    }

    public void setToolModel(String toolModel) {
        ToolModel = toolModel;
    }

    public void setToolSerialNumber(String toolSerialNumber) {
        ToolSerialNumber = toolSerialNumber;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public void setVSPID(String VSPID) {
        this.VSPID = VSPID;
    }

    /**
     * Lists all six fields in declaration order, each in single quotes, the passcode included.
     */
    @Override
    public String toString() {
        return "PridatorVerifyRequestData{" +
                "VSPID='" + VSPID + '\'' +
                ", Passcode='" + Passcode + '\'' +
                ", VIN='" + VIN + '\'' +
                ", ToolModel='" + ToolModel + '\'' +
                ", ToolSerialNumber='" + ToolSerialNumber + '\'' +
                ", IPAddress='" + IPAddress + '\'' +
                '}';
    }
}
