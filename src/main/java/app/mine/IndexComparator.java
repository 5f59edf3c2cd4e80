/*
 * Orders IndexedItem objects by their index strings, compared lexically and not numerically, so
 * "10" sorts before "9".
 */
package app.mine;

import businessinfo.IndexedItem;

import java.util.Comparator;

public final class IndexComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        IndexedItem first = (IndexedItem) obj;
        IndexedItem second = (IndexedItem) obj2;
        // Items without an index sort as "0"
        return (first.getIndex() != null ? first.getIndex() : "0").compareTo(second.getIndex() != null ? second.getIndex() : "0");
    }
}
