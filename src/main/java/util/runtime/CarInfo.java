package util.runtime;

import java.io.Serializable;

public class CarInfo implements Serializable {
}
