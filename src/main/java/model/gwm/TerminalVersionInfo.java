/*
 * Holds a single string, terminalVersion, used as the data payload of TerminalVersionResponse.
 */
package model.gwm;

import app.net2.BaseEntity;

public final class TerminalVersionInfo extends BaseEntity {
    private String terminalVersion;

    public String getTerminalVersion() {
        return this.terminalVersion;
    }

    public void setTerminalVersion(String terminalVersion) {
        this.terminalVersion = terminalVersion;
    }
}
