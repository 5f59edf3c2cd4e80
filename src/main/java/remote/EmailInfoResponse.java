package remote;

import app.net2.BaseResponse2;

/** The account service's answer with the user's profile. */
public class EmailInfoResponse extends BaseResponse2 {
    private static final long serialVersionUID = 1L;

    private EmailInfo data;

    public EmailInfo getData() {
        return data;
    }

    public void setData(EmailInfo data) {
        this.data = data;
    }
}
