package app.cardata;

import java.io.Serializable;

public class SerialEntry implements Serializable {
}
