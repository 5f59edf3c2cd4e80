/*
 * Plain data holder for a user's name, phone, roles, ERP id and device serial, all public mutable
 * fields with no validation.
 */
package app.report2;

import java.util.List;

public final class UserInfo {
    public String userName;
    public String userPhone;

    public List<String> roles;

    public String userErp;

    public String serialNo;

    /**
     * Roles are left out of this text, the serial is labelled mSerialNo, and null fields print as
     * "null".
     */
    @Override
    public final String toString() {
        return new StringBuilder("userName=")
                .append(userName)
                .append(",userPhone=")
                .append(userPhone)
                .append(",userErp=")
                .append(userErp)
                .append(",mSerialNo=")
                .append(serialNo)
                .toString();
    }
}
