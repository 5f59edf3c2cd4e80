/*
 * Holds a function code string paired with an integer activity type as a mutable entity built on
 * BaseEntity; the code starts as an empty string and the type as zero until they are set.
 */
package app.common;

import app.net2.BaseEntity;

/**
 * Function code together with its activity type.
 */
public final class FunctionCodeInfo extends BaseEntity{
    private String functionCode = "";
    private int activityType;

    public FunctionCodeInfo() {
    }

    /**
     * Both values are stored exactly as given, null included; the empty-string default applies
     * only when the no-arg constructor is used alone.
     */
    public FunctionCodeInfo(String functionCode, int activityType) {
        this();
        this.functionCode = functionCode;
        this.activityType = activityType;
    }

    public final int getActivityType() {
        return activityType;
    }

    public final String getFunctionCode() {
        return functionCode;
    }

    public final void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public final void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }
}
