/*
 * A response holding two remote counts, one for smartlink and one common, both kept as strings
 * exactly as received. Callers must parse them and handle null or non-numeric text.
 */
package obd.report;

import app.net2.BaseResponse2;

public final class RemoteCountModel extends BaseResponse2 {
    private String smartlink_remote_count;

    private String common_remote_count;

    public String getCommon_remote_count() {
        return common_remote_count;
    }

    public void setCommon_remote_count(String common_remote_count) {
        this.common_remote_count = common_remote_count;
    }

    public String getSmartlink_remote_count() {
        return smartlink_remote_count;
    }

    public void setSmartlink_remote_count(String smartlink_remote_count) {
        this.smartlink_remote_count = smartlink_remote_count;
    }

    /**
     * Prints both counts for logging, with null shown as "null".
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RemoteCountModel{");
        sb.append("smartlink_remote_count='").append(smartlink_remote_count).append('\'');
        sb.append(", common_remote_count='").append(common_remote_count).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
