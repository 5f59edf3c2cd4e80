/*
 * Extends BaseResponse2 with one SoftInfo describing a maximum version, stored and returned as is.
 */
package app.data.model;

import app.net2.BaseResponse2;

public final class SoftMaxVersionResponse extends BaseResponse2 {

    private SoftInfo softMaxVersionByName;

    /**
     * This method prints "SoftMaxVersionResponse{SoftMaxVersionByName=...}", with a capital S in
     * the label, and shows null as "null".
     */
    @Override
    public String toString() {
        return "SoftMaxVersionResponse" + "{" + "SoftMaxVersionByName=" + this.softMaxVersionByName + '}';
    }

    public SoftInfo getSoftMaxVersionByName() {
        return this.softMaxVersionByName;
    }

    public void setSoftMaxVersionByName(SoftInfo softMaxVersionByName) {
        this.softMaxVersionByName = softMaxVersionByName;
    }
}
