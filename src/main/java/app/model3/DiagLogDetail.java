/*
 * Holds the detail of one diagnostic log: its name, user operation path, error message, analysis,
 * solution and a state code. String fields start as empty strings and the state starts at 0, so a
 * fresh instance returns no null from a getter unless a setter was given null.
 */
package app.model3;

import app.net2.BaseEntity;

/**
 * 诊断日志详细情况
 */

public final class DiagLogDetail extends BaseEntity {

    /**
     * A fixed serial version identifies compatible serialized forms.
     */
    private static final long serialVersionUID = -683115658989608465L;

    /** 诊断日志名 */
    private String logName = "";

    /** 用户操作路径 */
    private String userOperatePath = "";

    /** 错误信息 */
    private String errorMessage = "";

    /** 分析 */
    private String analysis = "";

    /** 解决方案 */
    private String solution = "";

    /** 当前状态 */
    private int currentState = 0;

    public String getAnalysis() {
        return analysis;
    }

    public int getCurrentState() {
        return currentState;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getLogName() {
        return logName;
    }

    public String getSolution() {
        return solution;
    }

    public String getUserOperatePath() {
        return userOperatePath;
    }

    /**
     * Setters store whatever they receive, so passing null here replaces the empty-string default
     * with null.
     */
    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public void setUserOperatePath(String userOperatePath) {
        this.userOperatePath = userOperatePath;
    }
}
