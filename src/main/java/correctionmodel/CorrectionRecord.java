package correctionmodel;

import java.io.Serializable;

/**
 * One translation correction a user sent in: the original text, the corrected translation, the
 * pictures compared (comma-separated URLs) and the review: audit_status 0 waiting, 1 refused,
 * 2 passed. Times are in seconds.
 */
public class CorrectionRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long error_id;
    private String original_text;
    private String after_correction_text;
    private String compare_img;
    private String lang;
    private String serial_number;
    private int audit_status;
    private long audit_time;
    private long create_time;

    public Long getError_id() {
        return error_id;
    }

    public String getOriginal_text() {
        return original_text;
    }

    public String getAfter_correction_text() {
        return after_correction_text;
    }

    public String getCompare_img() {
        return compare_img;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public long getAudit_time() {
        return audit_time;
    }

    public void setAudit_time(long audit_time) {
        this.audit_time = audit_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
