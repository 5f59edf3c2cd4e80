/*
 * Orders DiagMenuItem objects by menuLevel ascending, so level 1 comes before level 3; because it
 * is a raw Comparator, passing any other type fails the cast.
 */
package dravolia;

import java.util.Comparator;

public final class MenuLevelComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        DiagMenuItem firstItem = (DiagMenuItem) first;
        DiagMenuItem secondItem = (DiagMenuItem) second;
        int firstLevel = firstItem.menuLevel;
        int secondLevel = secondItem.menuLevel;
        // Compares the two levels instead of subtracting them, so extreme levels cannot overflow.
        if (firstLevel < secondLevel) {
            return -1;
        }
        return firstLevel > secondLevel ? 1 : 0;
    }
}
