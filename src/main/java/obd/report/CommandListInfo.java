/*
 * Serializable holder for a single answer_data string, carried inside CommandListResult.
 */
package obd.report;

import java.io.Serializable;

public final class CommandListInfo implements Serializable {
    private String answer_data;

    /**
     * Prints answer_data in quotes; a null value shows as answer_data='null' because StringBuilder
     * appends the text null.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append("CommandListInfo{")
                .append("answer_data='").append(answer_data).append('\'')
                .append('}')
                .toString();
    }

    public String getAnswer_data() {
        return answer_data;
    }

    public void setAnswer_data(String answer_data) {
        this.answer_data = answer_data;
    }
}
