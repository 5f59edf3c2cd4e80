package app.report4;

import app.net2.BaseEntity;

/** One fault code of a test item: the code and its description. */
public class FaultCodeBean extends BaseEntity {
    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
