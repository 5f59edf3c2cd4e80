package com.renvenix.diagnosemodule.bean;

/**
 * A request of the vehicle software to report ECU software to the maker's service, as JSON.
 */
public class BasicOemReqSWBean extends BasicBean {

    private String jsonData;
    public String getJsonData() {
        return jsonData;
    }
    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }
}
