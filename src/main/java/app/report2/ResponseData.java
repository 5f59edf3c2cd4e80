package app.report2;

import java.io.Serializable;

/**
 * The data object of an ApiResponse. The app reads none of its members; it is kept so that the
 * reply parses.
 */
public final class ResponseData implements Serializable {
}
