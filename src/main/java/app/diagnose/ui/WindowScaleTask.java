/*
 * Applies the fragment's window percentage as a scale to each report adapter in its vlayout
 * delegate adapter. Other adapter types are skipped, and nothing happens when the delegate adapter
 * is null.
 */
package app.diagnose.ui;

import app.report8.BaseReportAdapter;

public final class WindowScaleTask implements Runnable {
    public final ReportShowFragment holder;

    public WindowScaleTask(ReportShowFragment pageScaleHolder) {
        this.holder = pageScaleHolder;
    }

    @Override
    public final void run() {
        com.alibaba.android.vlayout.DelegateAdapter.Adapter holder;
        if (this.holder.vlayoutAdapter != null) {
            for (int iloop = 0; iloop < this.holder.vlayoutAdapter.getAdaptersCount(); iloop++) {
                holder = this.holder.vlayoutAdapter.findAdapterByIndex(iloop);
                if (holder instanceof BaseReportAdapter) {
                    float scale = 1.0f;
                    // At 100 percent the scale stays 1.0. Otherwise 50 percent gives 50*1.2/100 =
                    // 0.6.
                    if (this.holder.getWindowPercent() != 100) {
                        scale = this.holder.getWindowPercent() * 1.2f / 100.0f;
                    }
                    ((BaseReportAdapter) holder).setScale(scale);
                }
            }
        }
    }
}
