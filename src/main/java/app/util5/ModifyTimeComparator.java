package app.util5;

import java.util.Comparator;

/**
 * Sorts ReportData objects newest first by modify time.
 */
public final class ModifyTimeComparator implements Comparator
{
    public ModifyTimeComparator()
    {
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        ReportStore.ReportData first = (ReportStore.ReportData)lhs;
        ReportStore.ReportData second = (ReportStore.ReportData)rhs;
        if(first.getModify_time() > second.getModify_time())
            return -1;
        // For example, 300 against 100 gives -1, so 300 sorts first. Equal times give 0.
        return first.getModify_time() != second.getModify_time() ? 1 : 0;
    }
}
