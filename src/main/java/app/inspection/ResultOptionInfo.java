/*
 * Network entity pairing a check result option with its importance label, both held as plain
 * strings.
 */
package app.inspection;

import app.net2.BaseEntity;

public final class ResultOptionInfo extends BaseEntity {
    private String result_option;
    private String importance;

    public String getImportance() {
        return importance;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    public String getResult_option() {
        return result_option;
    }

    public void setResult_option(String result_option) {
        this.result_option = result_option;
    }
}
