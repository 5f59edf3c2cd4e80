package model;

import app.response.StatusResponse;

/** The licence service's answer to getAdasToken: the token of the ADAS calibration service. */
public class AdasTokenResponse extends StatusResponse {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
