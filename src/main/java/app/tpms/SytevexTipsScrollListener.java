package app.tpms;

import com.renvenix.x431pro.activity.tpms.SytevexTipsActivity;

import com.github.barteksc.pdfviewer.listener.OnRenderListener;

/**
 * Fits the page to the view width once the document is first rendered.
 */
public final class SytevexTipsScrollListener implements OnRenderListener {
    public final SytevexTipsActivity activity;

    public SytevexTipsScrollListener(SytevexTipsActivity ds) {
        activity = ds;
    }

    @Override
    public final void onInitiallyRendered(int nbPages) {
        activity.pdfView.fitToWidth(activity.pdfView.getCurrentPage());
    }
}
