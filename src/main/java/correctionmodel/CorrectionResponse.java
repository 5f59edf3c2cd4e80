package correctionmodel;

import java.io.Serializable;

/** An answer of the correction service: its errorCode (1 success), message and records. */
public class CorrectionResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code = -1;
    private String message;
    private CorrectionList data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public CorrectionList getData() {
        return data;
    }

    public void setData(CorrectionList data) {
        this.data = data;
    }
}
