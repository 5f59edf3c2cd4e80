/*
 * Shows the PDF viewer's page as a one-based "page/total" label in activity.pager on every page
 * change; page 0 of 5 reads "1/5".
 */
package app.tpms;

import com.renvenix.x431pro.activity.tpms.SytevexTipsActivity;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

public final class SytevexTipsPageCounterListener implements OnPageChangeListener {
    public final SytevexTipsActivity activity;

    public SytevexTipsPageCounterListener(SytevexTipsActivity ds) {
        activity = ds;
    }

    @Override
    public final void onPageChanged(int page, int pageCount) {
        //按label格式排列页码
        activity.pager.setText((page+1)+"/"+pageCount);
    }
}
