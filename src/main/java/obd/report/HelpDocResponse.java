/*
 * A response wrapper whose only payload is a LayoutBuilder in getHelpDocResult; the getter and
 * setter names repeat that field's "get" prefix.
 */
package obd.report;

import app.net2.BaseResponse2;

public final class HelpDocResponse extends BaseResponse2 {
    private static final long                      serialVersionUID = -1754576191565230896L;


    private  LayoutBuilder           getHelpDocResult;


    public LayoutBuilder getGetHelpDocResult() {
        return getHelpDocResult;
    }


    public void setGetHelpDocResult(LayoutBuilder getHelpDocResult) {
        this.getHelpDocResult = getHelpDocResult;
    }
}
