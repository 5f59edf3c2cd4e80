/*
 * Response type that carries one CommandListInfo in data.
 */
package obd.report;

import app.net2.BaseResponse2;

public final class CommandListResult extends BaseResponse2 {
    /**
     * Fixed value; changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = -1754576191565230896L;
    private CommandListInfo data;

    public CommandListInfo getData() {
        return data;
    }

    public void setData(CommandListInfo data) {
        this.data = data;
    }
}
