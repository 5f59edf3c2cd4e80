package operation;

import java.io.Serializable;

/** One step of an operation guide, as listed by the help screen's step adapter. */
public class OperationInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
