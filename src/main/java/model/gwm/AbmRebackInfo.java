/*
 * Holds a single string field, abmReback, used as the data payload of AbmRebackResponse.
 */
package model.gwm;

import app.net2.BaseEntity;

public final class AbmRebackInfo extends BaseEntity {
    private String abmReback;

    public String getAbmReback() {
        return this.abmReback;
    }

    public void setAbmReback(String abmReback) {
        this.abmReback = abmReback;
    }
}
