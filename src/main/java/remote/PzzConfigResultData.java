package remote;

import java.io.Serializable;

/** The data of a PZZ configuration answer (PzzConfigResult). */
public class PzzConfigResultData implements Serializable {
    private static final long serialVersionUID = 1L;
}
