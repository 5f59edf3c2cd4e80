package url.signing;

import java.util.Map;

/** Splits a diagnosis web URL into the named values that are signed (see UrlMapParser). */
public interface InputController {
    Map<String, Object> parseUrl(String urlStr, String signKey);
}
