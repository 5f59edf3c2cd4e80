package app.haynes;

import app.net2.BaseResponse2;

/** The repair-data (HaynesPro) service's answer to a visit request: the page to open. */
public class HaynesVisitResponse extends BaseResponse2 {
    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }
}
