/*
 * Applies the fragment's window percentage as a scale to every BaseReportAdapter inside its
 * vlayout DelegateAdapter; other adapter types are skipped, and nothing happens when the layout
 * adapter is null.
 */
package app.diagnose.ui2;

import app.report8.BaseReportAdapter;

public final class ScaleUpdateRunnable implements Runnable {
    public final ReportShowFragment fragment;

    public ScaleUpdateRunnable(ReportShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.layoutAdapter != null) {
            for (int index = 0; index < this.fragment.layoutAdapter.getAdaptersCount(); index++) {
                com.alibaba.android.vlayout.DelegateAdapter.Adapter poster = this.fragment.layoutAdapter.findAdapterByIndex(index);
                if (poster instanceof BaseReportAdapter) {
                    float scale = 1.0f;
                    // 100 percent gives 1.0; any other value p gives p × 1.2 / 100, so 50 gives
                    // 0.6 and 80 gives 0.96.
                    if (this.fragment.getWindowPercent() != 100) {
                        scale = ((float) this.fragment.getWindowPercent()) * 1.2f / 100.0f;
                    }
                    ((BaseReportAdapter) poster).setScale(scale);
                }
            }
        }
    }
}
