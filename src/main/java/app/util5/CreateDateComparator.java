package app.util5;

import java.util.Comparator;

public final class CreateDateComparator implements Comparator
{
    public CreateDateComparator()
    {
    }

    /**
     * Newest first: a later create date sorts earlier, so 200 against 100 gives -1. Equal dates
     * give 0.
     */
    @Override
    public int compare(Object obj, Object obj1)
    {
        SampleDataStreamStore.SampleFile ordinaryFileItemView = (SampleDataStreamStore.SampleFile)obj;
        SampleDataStreamStore.SampleFile ordinaryFileItemView1 = (SampleDataStreamStore.SampleFile)obj1;
        if(ordinaryFileItemView.getCreateDate() > ordinaryFileItemView1.getCreateDate())
            return -1;
        return ordinaryFileItemView.getCreateDate() != ordinaryFileItemView1.getCreateDate() ? 1 : 0;
    }
}
