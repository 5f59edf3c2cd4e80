package app.util5;

import java.util.Comparator;

public final class ModifyTimeComparator implements Comparator
{
    public ModifyTimeComparator()
    {
    }

    /**
     * Most recently modified first: a larger modify time returns -1, and equal times return 0.
     */
    @Override
    public int compare(Object obj, Object obj1)
    {
        ReportStore.ReportData ordinaryFileItemView = (ReportStore.ReportData)obj;
        ReportStore.ReportData ordinaryFileItemView1 = (ReportStore.ReportData)obj1;
        if(ordinaryFileItemView.getModify_time() > ordinaryFileItemView1.getModify_time())
            return -1;
        return ordinaryFileItemView.getModify_time() != ordinaryFileItemView1.getModify_time() ? 1 : 0;
    }
}
