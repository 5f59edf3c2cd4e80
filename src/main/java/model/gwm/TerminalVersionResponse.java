/*
 * Response wrapper whose data payload is one TerminalVersionInfo, null until set.
 */
package model.gwm;

public final class TerminalVersionResponse extends DataResponse {
    private TerminalVersionInfo data;

    public TerminalVersionInfo getData() {
        return this.data;
    }

    public void setData(TerminalVersionInfo data) {
        this.data = data;
    }
}
