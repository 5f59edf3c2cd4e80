package vm;

import app.net2.BaseResponse2;

/** The online programming platform's plain answer: a code, a message and whatever body it carries. */
public final class ApiResponse extends BaseResponse2 {
    private Object body;

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
