package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;

/**
 * Base of every piece of data the vehicle software sends to a screen; type tells which kind of
 * data (or which kind of button) it is.
 */
public class BasicBean implements Serializable {

    private String type = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
