/*
 * Adds one FileInfo payload, named data, to the inherited success flag, return code and message.
 */
package model.gwm;

public final class DtcDataResponse extends BaseResponse {
    private FileInfo data;

    public FileInfo getData() {
        return data;
    }

    public void setData(FileInfo data) {
        this.data = data;
    }
}
