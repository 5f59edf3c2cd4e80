package app.address;

/**
 * Reply of the cy package types request; the callers pass the inner result on as it is.
 */
public class CyOrderTypeResponse {
    private Object cyOrderTypeResult;

    public Object getCyOrderTypeResult() {
        return cyOrderTypeResult;
    }
}
