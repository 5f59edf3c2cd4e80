package remote;

import java.io.Serializable;

/**
 * Data part of the account register answer; the app reads only the answer's code.
 */
public class DtcResultData implements Serializable {
    private static final long serialVersionUID = 1L;
}
