package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import java.io.Serializable;

/**
 * Base of the data a multi-progress (battery) function sends; sub_mode names the kind of frame,
 * for example "0x0401" for the group list.
 */
public class FunctionBasicBean implements Serializable {

    private String sub_mode;

    public String getSub_mode() {
        return sub_mode;
    }

    public void setSub_mode(String sub_mode) {
        this.sub_mode = sub_mode;
    }
}
