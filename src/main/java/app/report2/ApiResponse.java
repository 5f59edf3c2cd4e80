/*
 * Carries a response body as a ResponseData object plus a success flag, on top of whatever
 * BaseConfig holds; success is false until set.
 */
package app.report2;

public final class ApiResponse extends BaseConfig {
    private ResponseData data;
    private boolean success;

    public ResponseData getData() {
        return this.data;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setData(ResponseData dataBean) {
        this.data = dataBean;
    }

    public void setSuccess(boolean value) {
        this.success = value;
    }
}
