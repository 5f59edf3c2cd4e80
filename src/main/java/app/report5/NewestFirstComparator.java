package app.report5;

import java.io.File;
import java.util.Comparator;

public final class NewestFirstComparator implements Comparator {
    /**
     * Orders files by last modification time, newest first.
     */
    @Override
    public int compare(Object file1, Object file2) {
        // Returns -1 when file1 is newer, 1 when it is older, 0 when equal. For example, times 2000 and 1000 give -1.
        return Long.compare(((File) file2).lastModified(), ((File) file1).lastModified());
    }
}
