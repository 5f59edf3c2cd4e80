/*
 * Request body for a lookup by VSPID, passcode, a UUID and a first and last name, built in one
 * step through the constructor.
 */
package vehicle.pridator;

import app.net2.BaseEntity;

import com.google.gson.annotations.SerializedName;

/**
 * Lookup request body. Its JSON keys follow the annotations, and VSPID and Passcode use the same
 * keys as PridatorVerifyRequestData.
 */
public final class VspLookUpRequest extends BaseEntity {
    @SerializedName("VSPID")
    private String VSPID;
    @SerializedName("Passcode")
    private String Passcode;
    @SerializedName("UUID")
    private String UUID;
    @SerializedName("FirstName")
    private String FirstName;
    @SerializedName("LastName")
    private String LastName;

    /**
     * All five parameters are Strings, so passing them in the wrong order still compiles and sends
     * values under the wrong keys; the order is vspId, passcode, UUID, firstName, lastName.
     */
    public VspLookUpRequest(String vspId, String passcode, String UUID, String firstName, String lastName) {
        VSPID = vspId;
        Passcode = passcode;
        this.UUID = UUID;
        FirstName = firstName;
        LastName = lastName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getPasscode() {
        return Passcode;
    }

    public String getUUID() {
        return UUID;
    }

    public String getVSPID() {
        return VSPID;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setPasscode(String passcode) {
        Passcode = passcode;
    }

    /**
     * The parameter shadows the field, so this.UUID is needed here and in the constructor.
     */
    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public void setVSPID(String VSPID) {
        this.VSPID = VSPID;
    }

    /**
     * Prints all five fields in declaration order, each in single quotes.
     */
    @Override
    public String toString() {
        return "VspLookUpRequest{" +
                "VSPID='" + VSPID + '\'' +
                ", Passcode='" + Passcode + '\'' +
                ", UUID='" + UUID + '\'' +
                ", FirstName='" + FirstName + '\'' +
                ", LastName='" + LastName + '\'' +
                '}';
    }
}
