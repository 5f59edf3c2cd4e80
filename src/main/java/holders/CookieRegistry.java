package holders;

import java.net.CookieManager;

/** The cookies the app's web requests share. */
public final class CookieRegistry extends CookieManager {
}
