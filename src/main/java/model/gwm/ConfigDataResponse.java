/*
 * Adds one ConfigData payload, named data, to the inherited success flag, return code and message.
 */
package model.gwm;

import app.config3.ConfigData;

public final class ConfigDataResponse extends BaseResponse {
    private ConfigData data;

    public ConfigData getData() {
        return data;
    }

    public void setData(ConfigData data) {
        this.data = data;
    }
}
