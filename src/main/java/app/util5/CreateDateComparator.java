/*
 * Sorts SampleFile objects newest first by createDate.
 */
package app.util5;

import java.util.Comparator;

public final class CreateDateComparator implements Comparator
{
    public CreateDateComparator()
    {
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        SampleDataStreamStore.SampleFile first = (SampleDataStreamStore.SampleFile)lhs;
        SampleDataStreamStore.SampleFile second = (SampleDataStreamStore.SampleFile)rhs;
        if(first.getCreateDate() > second.getCreateDate())
            return -1;
        // For example, 200 against 100 gives -1, so 200 comes first. Equal dates give 0, and any
        // other type fails the cast.
        return first.getCreateDate() != second.getCreateDate() ? 1 : 0;
    }
}
