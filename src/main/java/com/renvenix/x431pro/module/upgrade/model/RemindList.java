package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

/**
 * A version of expired software the renewal reminder lists: its number, a summary, and its new
 * functions, optimisations and repaired faults.
 */
public class RemindList implements Serializable {
    private static final long serialVersionUID = 1L;

    private String versionNo;
    private String outline;
    private String newFunction;
    private String optimizeFunction;
    private String bugRepair;

    public String getVersionNo() {
        return versionNo;
    }

    public String getOutline() {
        return outline;
    }

    public String getNewFunction() {
        return newFunction;
    }

    public String getOptimizeFunction() {
        return optimizeFunction;
    }

    public String getBugRepair() {
        return bugRepair;
    }
}
