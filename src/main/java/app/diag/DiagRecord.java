package app.diag;

import java.io.Serializable;

public class DiagRecord implements Serializable {
}
