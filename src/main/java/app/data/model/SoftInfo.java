package app.data.model;

import java.io.Serializable;

public class SoftInfo implements Serializable {
}
