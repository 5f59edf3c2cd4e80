package app.address;

/**
 * Reply of the cy created order request; the callers pass the inner result on as it is.
 */
public class CyOrderResponse {
    private Object cyOrderResult;

    public Object getCyOrderResult() {
        return cyOrderResult;
    }
}
