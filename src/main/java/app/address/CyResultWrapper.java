package app.address;

/**
 * Reply of the cy user query and of the offline buy request: the result and, for the user query, the user.
 */
public class CyResultWrapper {
    private CyResult cyResult;
    private CyUserResult getCyUserResult;

    public CyResult getCyResult() {
        return cyResult;
    }

    public CyUserResult getGetCyUserResult() {
        return getCyUserResult;
    }
}
