package app.database;

import app.cardata.CarIcon;

import java.util.Comparator;

/**
 * Sorts CarIcon by sname, case-sensitively. A null sname on either side throws
 * NullPointerException.
 */
public final class CarIconComparator
        implements Comparator
{
    @Override
    public final int compare(Object paramObject1, Object paramObject2)
    {
        return ((CarIcon)paramObject1).sname.compareTo(((CarIcon)paramObject2).sname);
    }
}
