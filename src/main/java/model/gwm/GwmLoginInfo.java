/*
 * Bean for login data holding version, language and token strings.
 */
package model.gwm;

import app.net2.BaseEntity;

public final class GwmLoginInfo extends BaseEntity {
    private String language;
    private String token;
    private String version;

    @Override
    public String toString() {
        // Prints all three fields, the token included, under the label GwmLogin rather than the
        // class name.
        return "GwmLogin{version='" + this.version + '\'' + ", language='" + this.language + '\'' + ", token='" + this.token + '\'' + '}';
    }

    public String getLanguage() {
        return this.language;
    }

    public String getToken() {
        return this.token;
    }

    public String getVersion() {
        return this.version;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
