/*
 * Runs on the UI thread with an order result. It closes loading, then on success marks the ordered
 * region as bought, saves the region flags and closes the host dialog. It then shows a download
 * progress dialog and starts the selected package download.
 */
package app.dialog;

import com.renvenix.x431.R;

import app.diagnose.stats.FileUtils;
import app.net2.RegionFilter;
import app.address.OrderInfo2;
import app.util5.NetworkUtils;

public final class OrderResultRunnable implements Runnable {
    public final OrderObserver host;
    public final OrderInfo2 orderResult;

    public OrderResultRunnable(OrderObserver host, OrderInfo2 orderResult) { this.host = host; this.orderResult = orderResult; }

    @Override
    public final void run() {
        LoadingDialog.dismissCurrent(host.host.activity);
        // Only code 0 counts as success; a null or failed result just leaves loading dismissed.
        if (null != orderResult && orderResult.getCode() == 0) {
            RegionFilter filter = NetworkUtils.getRegionFilter(host.host.carSerialNo);
            // Package area 0 to 3 sets the matching bought flag on callback to 2 and turns on the
            // same region in the filter; other area values change neither.
            switch (host.orderInfo.getPackageArea()) {
                case 0://中国
                    if (null != host.host.callback) {
                        host.host.callback.chinaBought = 2;
                    }
                    filter.setChina(true);
                    break;
                case 1://亚洲
                    if (null != host.host.callback) {//显示已购
                        host.host.callback.asiaBought = 2;
                    }
                    filter.setAsia(true);
                    break;
                case 2://美洲
                    if (null != host.host.callback) {//显示已购
                        host.host.callback.usaBought = 2;
                    }
                    filter.setAmerica(true);
                    break;
                case 3://欧洲
                    if (null != host.host.callback) {//显示已购
                        host.host.callback.europeBought = 2;
                    }
                    filter.setEuro(true);
                    break;

            }
            // Each region flag is saved as 2 when set and 0 otherwise, in euro, America, Asia,
            // China order; for example a Europe order on a filter already holding Asia saves 2, 0,
            // 2, 0.
            NetworkUtils.saveRegionFilter(filter.isEuro() ? 2 : 0, filter.isAmerica() ? 2 : 0, filter.isAsia() ? 2 : 0,
                    filter.isChina() ? 2 : 0, 0, host.host.carSerialNo);
            host.host.dismiss();
            // The progress dialog is created and shown only when the host has none yet; an
            // existing one is reused as it is.
            if (host.host.progressView == null) {
                host.host.progressView = new ProgressBarDialog(host.host.activity);
                host.host.progressView.titleText.setText(host.host.activity.getString(R.string.downloading_wait));
                host.host.progressView.show();
            }
            // The download runs only when a package was selected, using that package's area and
            // the host handler.
            if (host.host.selectedPackage != null) {
                FileUtils.download(true, host.host.selectedPackage.getPackageArea(),
                        host.host.carSerialNo, host.host.activity, host.host.progressView, host.host.handler, 17,
                        null);
            }
        }
    }
}
