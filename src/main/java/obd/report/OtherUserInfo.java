package obd.report;

/**
 * The other user of a remote diagnosis session: the id and name used to open a chat with them.
 */
public class OtherUserInfo {
    private String otherUseID;
    private String otherUseName;

    public String getOtherUseID() {
        return otherUseID;
    }

    public String getOtherUseName() {
        return otherUseName;
    }
}
