package gauge;

import app.net2.BaseResponse2;

/** The answer to the partner login check (request 8498): the service code and the check in "data". */
public class SsoCheckResponse extends BaseResponse2 {
    private SsoCheckData data;

    public SsoCheckData getData() {
        return data;
    }
}
