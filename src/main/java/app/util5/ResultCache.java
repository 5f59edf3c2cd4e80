/*
 * Holds one process-wide, unsynchronized raw HashMap that any caller can read or change.
 */
package app.util5;

import java.util.HashMap;

public final class ResultCache {
    public static final HashMap cache = new HashMap();
}
