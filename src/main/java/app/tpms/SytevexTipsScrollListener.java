package app.tpms;

import com.renvenix.x431pro.activity.tpms.SytevexTipsActivity;

import viewer.OnZoomChangeListener;

/**
 * Redraws the PDF view on every zoom change. The zoom value itself is not used.
 */
public final class SytevexTipsScrollListener implements OnZoomChangeListener {
    public final SytevexTipsActivity activity;

    public SytevexTipsScrollListener(SytevexTipsActivity ds) {
        activity = ds;
    }

    @Override
    public final void onZoomChanged(float zoomStatus) {
        activity.pdfView.refresh();
    }
}
