/*
 * Comparator over raw Objects that must be File instances; any other type fails the cast.
 */
package app.diagnose4;

import java.io.File;
import java.util.Comparator;

/** Orders files newest first. */
public final class FileModifiedComparator implements Comparator {

    @Override
    public final int compare(Object lhs, Object rhs) {
        File file = (File) lhs;
        File file2 = (File) rhs;
        // For example, times 200 and 100 give -1, so the newer file sorts first.
        return file.lastModified() > file2.lastModified() ? -1 : file.lastModified() == file2.lastModified() ? 0 : 1;
    }
}
