/*
 * Serializable holder for an alias name and an int neutral flag, with a fixed serialVersionUID so
 * stored instances stay readable.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

public class AppJsonBean implements Serializable {
    private static final long serialVersionUID = -4983028326846351697L;
    private String aliasName;
    /**
     * Stored as an int rather than a boolean, so callers compare it against numeric values.
     */
    private int isNeutral;

    public String getAliasName() {
        return aliasName;
    }

    public int getIsNeutral() {
        return isNeutral;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setIsNeutral(int isNeutral) {
        this.isNeutral = isNeutral;
    }
}
