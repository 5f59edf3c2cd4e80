package com.renvenix.diagnosemodule.bean.HealthDiagData;

import com.renvenix.diagnosemodule.bean.BasicBean;

/**
 * One line of text of a health check screen, with how it is shown (txtAtt).
 */
public class BasicHealthDiagTextBean extends BasicBean {

    private String txtValue = "";
    private String txtAtt = "";

    public String getTxtValue() {
        return txtValue;
    }

    public String getTxtAtt() {
        return txtAtt;
    }
}
