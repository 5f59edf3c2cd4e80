/*
 * Wraps a single InterfaceCommand as the data payload of a BaseResponse2, and data stays null
 * until set.
 */
package obd.report;

import app.net2.BaseResponse2;

public final class InterfaceCommandResponse extends BaseResponse2 {
    private InterfaceCommand data;

    public InterfaceCommand getData() {
        return this.data;
    }

    public void setData(InterfaceCommand interfaceCommandModel) {
        this.data = interfaceCommandModel;
    }
}
