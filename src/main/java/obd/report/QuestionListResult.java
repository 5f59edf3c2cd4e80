/*
 * Holds a page of QuestionInfo entries with a code, a message and a count, extending BaseEntity
 * rather than the response base used elsewhere.
 */
package obd.report;

import app.net2.BaseEntity;

import java.util.List;

public final class QuestionListResult extends BaseEntity {

    private int code;
    private String message;
    /**
     * Stored apart from list, so it need not equal list.size(); both are kept as given.
     */
    private int count;
    private List<QuestionInfo> list;

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public List<QuestionInfo> getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<QuestionInfo> list) {
        this.list = list;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
