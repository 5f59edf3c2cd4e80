package com.renvenix.diagnosemodule.bean;

/**
 * A fault code known only to the online code library (its id, 8 hex digits).
 */
public class BasicOnlineCodeLib extends BasicBean {

    private String codeID;
    public String getCodeID() {
        return codeID;
    }
}
