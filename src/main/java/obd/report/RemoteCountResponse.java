/*
 * A response wrapper whose payload is a RemoteCountModel in data; toString nests that model's own
 * toString, or prints "null" when it is unset.
 */
package obd.report;

import app.net2.BaseResponse2;

public final class RemoteCountResponse extends BaseResponse2 {
    private RemoteCountModel data;

    public RemoteCountModel getData() {
        return data;
    }

    public void setData(RemoteCountModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GetRemoteCountResponse{");
        sb.append("data=").append(data);
        sb.append('}');
        return sb.toString();
    }
}
