package errorcode;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Result codes of the diagnostic online service (HTTP-style), grouped by what the app does about
 * them (RenaultSGWHistoryUtils.getHttpReturnCodeCategory): the request data was rejected, the
 * service could not be reached or failed (shown as a network error), the user or card is not
 * known to the service, or the login token must be renewed.
 */
public final class InputController {
    public static final Set<Integer> DATA_ERROR_CODES = codes(400, 422);
    public static final Set<Integer> IGNORED_ERROR_CODES = codes(500, 502, 503, 504);
    public static final Set<Integer> NO_CARD_ERROR_CODES = codes(403, 404);
    public static final Set<Integer> REFRESH_TOKEN_ERROR_CODES = codes(401);

    private InputController() {
    }

    private static Set<Integer> codes(Integer... values) {
        return Collections.unmodifiableSet(new HashSet<>(Arrays.asList(values)));
    }
}
