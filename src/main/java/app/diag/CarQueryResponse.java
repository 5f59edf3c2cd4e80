package app.diag;

/**
 * Envelope of the VIN query answer.
 */
public class CarQueryResponse {
    private CarQueryResult ctAutoCodeResult;

    public CarQueryResult getCtAutoCodeResult() {
        return ctAutoCodeResult;
    }
}
