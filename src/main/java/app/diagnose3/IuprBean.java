/*
 * Plain data holder for one IUPR entry, used as the element type of IuprSendMessage's list. The
 * ratio is kept as a String beside the two int counts, so nothing here derives it from them.
 * toString quotes the ints too, for example CompletionTimes='3'.
 */
package app.diagnose3;

import com.renvenix.diagnosemodule.bean.BasicBean;

/**
 * IUPR信息实体
 */
public final class IuprBean extends BasicBean {
    private String Abbreviation; //名称缩写
    private String Context; //名称全称
    private int CompletionTimes; //完成次数
    private int MatchConditionTimes; //符合条件次数
    /**
     * Set separately from the counts; with counts of 3 and 4, nothing here fills in a value such
     * as 0.75.
     */
    private String Ratio; //比率

    @Override
    public String toString() {
        // The label reads IUPRBean_wanguo rather than the class name, so log searches must use
        // that text.
        final StringBuilder sb = new StringBuilder("IUPRBean_wanguo{");
        sb.append("Abbreviation='").append(Abbreviation).append('\'');
        sb.append(", Context='").append(Context).append('\'');
        sb.append(", CompletionTimes='").append(CompletionTimes).append('\'');
        sb.append(", MatchConditionTimes='").append(MatchConditionTimes).append('\'');
        sb.append(", Ratio='").append(Ratio).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getAbbreviation() {
        return Abbreviation;
    }

    public int getCompletionTimes() {
        return CompletionTimes;
    }

    public String getContext() {
        return Context;
    }

    public int getMatchConditionTimes() {
        return MatchConditionTimes;
    }

    public String getRatio() {
        return Ratio;
    }

    public void setAbbreviation(String abbreviation) {
        Abbreviation = abbreviation;
    }

    public void setCompletionTimes(int completionTimes) {
        CompletionTimes = completionTimes;
    }

    public void setContext(String context) {
        Context = context;
    }

    public void setMatchConditionTimes(int matchConditionTimes) {
        MatchConditionTimes = matchConditionTimes;
    }

    public void setRatio(String ratio) {
        Ratio = ratio;
    }
}
