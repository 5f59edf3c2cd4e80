/*
 * Sorts File objects by lastModified, which PhotoLoader uses to order photos.
 */
package app.menu;

import java.io.File;
import java.util.Comparator;

/* Orders files newest first. */
public final class LastModifiedComparator implements Comparator {

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        File file = (File) first;
        File file1 = (File) second;
        // The arguments are reversed so that the larger timestamp wins. Long.compare avoids the
        // overflow that subtracting the values could cause.
        return Long.compare(file1.lastModified(), file.lastModified());
    }
}
