/*
 * Holds one user record as public mutable fields: a user name and user id tied to a device serial
 * number, plus a row id. It can be built empty or with all four values, and toString prints them
 * for logs.
 */
package app.cardata;

public final class UserInfoTable {

    public Long userInfoId;

    /** User name */
    public String userName;

    /** Serial number */
    public String serialNo;

    public String userId;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserInfoTable{");
        sb.append("id=");
        sb.append(this.userInfoId);
        sb.append(", userName='");
        sb.append(this.userName);
        sb.append('\'');
        sb.append(", serialNo='");
        sb.append(this.serialNo);
        sb.append('\'');
        sb.append(", userId='");
        sb.append(this.userId);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    public UserInfoTable() {
    }

    /**
     * Copies the four arguments without checks.
     */
    public UserInfoTable(Long userInfoId, String userName, String serialNo, String userId) {
        this.userInfoId = userInfoId;
        this.userName = userName;
        this.serialNo = serialNo;
        this.userId = userId;
    }

}
