/*
 * Serializable wrapper for one becinfo string, set and read through a getter and setter.
 */
package vm;

import java.io.Serializable;

public final class BecInfo implements Serializable {

    private String becinfo;

    public String getBecinfo() {
        return becinfo;
    }

    public void setBecinfo(String becinfo) {
        this.becinfo = becinfo;
    }

}
