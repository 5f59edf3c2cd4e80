/*
 * Orders FileDiff objects by their path strings and clamps String.compareTo to -1, 0 or 1;
 * scanTask sorts its scanned list with it before numbering the entries.
 */
package com.renvenix.x431pro.activity.storage;

import vehicle.software.FileDiff;

import java.util.Comparator;

public final class PathComparator implements Comparator {
    public PathComparator() {

    }

    @Override
    public final int compare(Object first, Object second) {
        // This is a raw Comparator, so an argument that is not a FileDiff throws
        // ClassCastException here.
        FileDiff file1 = (FileDiff) first;
        FileDiff file2 = (FileDiff) second;

        int result = file1.path.compareTo(file2.path);
        if (result < 0) {
            return -1;
        } else if (result > 0) {
            return 1;
        }

        return 0;
    }
}
