package vm;

import java.util.List;

import app.net2.BaseResponse2;

public final class BecInfoResponse extends BaseResponse2 {

    /**
     * Null until setBody is called; the setter keeps the caller's list, not a copy.
     */
    private List<BecInfo> body;

    /**
     * @return the body
     */
    public List<BecInfo> getBody() {
        return body;
    }

    /**
     * @param body the body to set
     */
    public void setBody(List<BecInfo> body) {
        this.body = body;
    }

}
