/*
 * Extends BaseResponse2 with a body list of UpdateFile, stored and returned by reference.
 */
package vm;

import java.util.List;

import app.net2.BaseResponse2;

public final class UpdateFileResponse extends BaseResponse2 {

    private List<UpdateFile> body;

    public List<UpdateFile> getBody() {
        return body;
    }

    public void setBody(List<UpdateFile> body) {
        this.body = body;
    }


}
