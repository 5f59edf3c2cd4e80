/*
 * Orders CarIcon objects by their sname strings with String.compareTo, which is case-sensitive,
 * throwing on non-CarIcon arguments.
 */
package app.database;

import app.cardata.CarIcon;

import java.util.Comparator;

public final class CarIconComparator
        implements Comparator
{
    @Override
    public final int compare(Object first, Object second)
    {
        return ((CarIcon)first).sname.compareTo(((CarIcon)second).sname);
    }
}
