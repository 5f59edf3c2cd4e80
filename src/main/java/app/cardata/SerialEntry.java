package app.cardata;

/**
 * A device serial number of the signed-in account, as stored in the serial number table
 * (SerialNumberDao), with the account's flags for it.
 */
public class SerialEntry {

    public Long id;

    public String serialNo;

    /** The device's name. */
    public String name;

    /** "2" when the server lists the serial as forbidden. */
    public String forbitFlag;

    public boolean valid;

    public boolean enabled;

    public boolean isActivated;

    public boolean isBound;

    public boolean selected;

    public SerialEntry() {
    }
}
