package app.address;

/**
 * Reply of the cy order list request; the callers pass the inner result on as it is.
 */
public class CyOrderInfoListResponse {
    private Object cyOrderInfoListResult;

    public Object getCyOrderInfoListResult() {
        return cyOrderInfoListResult;
    }
}
