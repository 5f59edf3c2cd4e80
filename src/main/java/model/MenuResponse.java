package model;

import app.response.StatusResponse;

/**
 * The menu of a diagnostic software (getFreeSoftMenuInfo, getDiagSoftMenuInfo): the menu as a hex
 * string, and whether the software's subscription has run out.
 */
public class MenuResponse extends StatusResponse {
    private String menuInfo;
    private String isTimeOut;

    public String getMenuInfo() {
        return menuInfo;
    }

    public String getIsTimeOut() {
        return isTimeOut;
    }
}
