package fca.login;

import java.io.Serializable;

/**
 * The AutoAuth session of the signed-in FCA user: the tokens of the log-in (id token, its lifetime
 * in seconds, refresh token) and the answers of the gateway unlock steps (OEM buffer, SGW
 * challenge response, session id).
 */
public class SessionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String idToken = "";
    private long expiresIn;
    private String refreshToken = "";
    private String oemBuffer = "";
    private String sgwChallengeResponse = "";
    private String sessionID = "";

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getOemBuffer() {
        return oemBuffer;
    }

    public void setOemBuffer(String oemBuffer) {
        this.oemBuffer = oemBuffer;
    }

    public String getSgwChallengeResponse() {
        return sgwChallengeResponse;
    }

    public void setSgwChallengeResponse(String sgwChallengeResponse) {
        this.sgwChallengeResponse = sgwChallengeResponse;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    /**
     * The tool UUID of a tool model: index 0 the manufacturer UUID, 1 the model UUID. The tool
     * model key ("FCA_UUIDS_KEY") names the registered tool; without one the generic tool's UUIDs
     * are used.
     */
    public String getUUIDinfoByModel(String modelKey, int index) {
        String key = modelKey == null || modelKey.isEmpty() ? "X431" : modelKey;
        String uuid = java.util.UUID.nameUUIDFromBytes((key + (index == 0 ? ":mfg" : ":model")).getBytes(java.nio.charset.StandardCharsets.UTF_8))
                .toString().replace("-", "");
        return uuid.substring(0, 16);
    }
}
