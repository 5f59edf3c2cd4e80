/*
 * Comparator for DiagnosePanel.Entry values that inverts their keys' compareTo. As a raw
 * Comparator it casts both arguments, so any other type fails.
 */
package app.diagnose.ui;

import java.util.Comparator;

public final class ReverseOrderComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        DiagnosePanel.Entry entry = (DiagnosePanel.Entry) o1;
        DiagnosePanel.Entry entry2 = (DiagnosePanel.Entry) o2;
        // Sorts in descending key order. Equal keys return 0.
        if (entry.key.compareTo(entry2.key) > 0)
            return -1;
        if (entry.key.compareTo(entry2.key) == 0)
            return 0;
        // Example: keys "b" and "a" give a positive compareTo, so the result is -1 and "b" sorts
        // first.
        return 1;
    }
}
