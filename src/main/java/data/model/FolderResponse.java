/*
 * Response wrapper that adds a single FolderInfo payload to the msg field inherited from
 * BaseResponse2.
 */
package data.model;

import app.net2.BaseResponse2;

public final class FolderResponse extends BaseResponse2 {
    private FolderInfo data;

    public FolderInfo getData() {
        return this.data;
    }

    /**
     * Reads and writes the inherited msg field directly.
     */
    @Override
    public String getMsg() {
        return this.msg;
    }

    public void setData(FolderInfo folderInfo) {
        this.data = folderInfo;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
