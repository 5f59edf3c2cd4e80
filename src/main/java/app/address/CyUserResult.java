package app.address;

/**
 * User identity of the repair-information service; the server may name another serial number as the valid one.
 */
public class CyUserResult {
    private String validSerialNo;

    public String getValidSerialNo() {
        return validSerialNo;
    }
}
