/*
 * Presents a fixed string as an Apache HTTP header named Cookie, so a prepared cookie value can be
 * attached to a request as it is.
 */
package app.report2;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.ParseException;

public final class CookieHeader implements Header {
    public final String value;

    public CookieHeader(String cookieValue) {
        this.value = cookieValue;
    }

    @Override
    public final HeaderElement[] getElements() throws ParseException {
        // Returns no elements rather than parsing the value; the cookie text is available only
        // through getValue.
        return new HeaderElement[0];
    }

    @Override
    public final String getName() {
        return "Cookie";
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
