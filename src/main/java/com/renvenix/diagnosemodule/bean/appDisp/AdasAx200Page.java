package com.renvenix.diagnosemodule.bean.appDisp;

import com.renvenix.diagnosemodule.bean.BasicBean;

/**
 * One page of an ADAS calibration guide: title and text.
 */
public class AdasAx200Page extends BasicBean {

    private String P_tlt = "";
    private String P_txt = "";

    public String getP_tlt() {
        return P_tlt;
    }

    public String getP_txt() {
        return P_txt;
    }
}
