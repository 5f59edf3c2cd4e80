/*
 * Orders File objects by last-modified time, newest first, which is the order pruneOldFiles relies
 * on when it deletes from the end.
 */
package diagnose.statistics;

import java.io.File;
import java.util.Comparator;

public final class ModifiedTimeComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        File fl = (File) lhs;
        File fr = (File) rhs;
        // Comparing rhs before lhs gives descending order. The raw Comparator casts both
        // arguments, so any element that is not a File throws ClassCastException.
        return Long.compare(fr.lastModified(), fl.lastModified());
    }
}
