package com.renvenix.x431pro.activity.storage;

import vehicle.software.FileDiff;

import java.util.Comparator;

/**
 * Orders FileDiff entries by path using String.compareTo, returning only -1, 0 or 1.
 */
public final class PathComparator implements Comparator {
    public PathComparator() {

    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        FileDiff file1 = (FileDiff) obj1;
        FileDiff file2 = (FileDiff) obj2;

        int result = file1.path.compareTo(file2.path);
        if (result < 0) {
            return -1;
        } else if (result > 0) {
            return 1;
        }

        return 0;
    }
}
