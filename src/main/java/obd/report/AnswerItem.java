package obd.report;

import app.net2.BaseEntity;

/**
 * One answer in a question's answner_list: its text and when it was given (seconds since 1970, as
 * text), shown under the question in the feedback list.
 */
public final class AnswerItem extends BaseEntity {
    private String message;
    private String created;

    public String getMessage() {
        return message;
    }

    public String getCreated() {
        return created;
    }
}
