package vm;

import app.net2.BaseResponse2;

/** The online programming platform's answer to a log-in: code 600 and the session token as body. */
public final class LoginResponse extends BaseResponse2 {
    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
