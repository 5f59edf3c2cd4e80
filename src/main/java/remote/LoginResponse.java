package remote;

import app.net2.BaseEntity;
import app.net2.BaseResponse2;

/**
 * The account service's answer to a log-in or a token refresh: the tokens of the session. A
 * failed HTTP call gives an answer that carries only the HTTP status (in httpCode and code).
 */
public class LoginResponse extends BaseResponse2 {
    private static final long serialVersionUID = 1L;

    private TokenData data;

    public TokenData getData() {
        return data;
    }

    public void setData(TokenData data) {
        this.data = data;
    }

    /** The tokens: access token (a JWT whose payload holds "jwi"), refresh token, id token. */
    public static class TokenData extends BaseEntity {
        private static final long serialVersionUID = 1L;

        private String access_token;
        private String refresh_token;
        private String id_token;
        private String token_type;
        private long expires_in;
        private String user_id;

        public String getAccess_token() {
            return access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public String getId_token() {
            return id_token;
        }

        public long getExpires_in() {
            return expires_in;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
