/*
 * Orders File objects newest first by last-modified time. Equal timestamps compare as 0, so a
 * stable sort keeps their original order.
 */
package app.mine;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        File file1 = (File) o1;
        File file2 = (File) o2;
        if (file1.lastModified() > file2.lastModified())
            return -1;
        else if (file1.lastModified() == file2.lastModified())
            return 0;
        else return 1;
    }
}
