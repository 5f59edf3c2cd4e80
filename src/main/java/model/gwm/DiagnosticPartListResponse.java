/*
 * Response wrapper whose data payload is a list of DiagnosticPartItem; the list is null until set.
 */
package model.gwm;

import java.util.List;

public final class DiagnosticPartListResponse extends DataResponse {
    private List<DiagnosticPartItem> data;

    public List<DiagnosticPartItem> getData() {
        return this.data;
    }

    public void setData(List<DiagnosticPartItem> data) {
        this.data = data;
    }
}
