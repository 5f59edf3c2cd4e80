/*
 * Receives the result of an order-status request, hides the loading dialog and updates the pay
 * screen. A response counts as a success only if it is non-null, has code 0, carries an order DTO
 * and that DTO's status is 1; every other outcome, including a stream error, goes through
 * markBuyFailed. On success it writes a marker into a region file chosen by the pay type, then
 * shows a progress dialog and starts the package download. Each subscription is added to the
 * activity's disposables so the activity can dispose of it.
 */
package app.upgrade;

import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.upgrade.PackagePayActivity;

import app.data.model.UserOrderResponse;
import app.diagnose.stats.FileUtils;
import app.dialog.LoadingDialog;
import app.dialog.ProgressBarDialog;
import app.util.StringJoiner;
import app.util5.PathUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Handles the order status result after payment.
 */
public final class PayOrderObserver implements Observer {
    public final PackagePayActivity activity;

    public PayOrderObserver(PackagePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        activity.disposables.add(d);
    }

    @Override
    public final void onNext(Object object) {
        UserOrderResponse response = (UserOrderResponse) object;
        LoadingDialog.dismissCurrent(activity.baseActivity);
        // The checks run in order, so getStatus below is reached only with a non-null DTO.
        if (null == response || 0 != response.getCode() || null == response.getUserOrderDTO()) {
            PackagePayActivity.markBuyFailed(activity);
            return;
        }

        activity.statusArea.setVisibility(View.VISIBLE);
        if (1 == response.getUserOrderDTO().getStatus()) {
            activity.orderStatusIcon.setBackgroundResource(R.drawable.buy_success);
            activity.orderStatusText.setText(R.string.buy_success);
            // Message 2 reaches the activity's handler two seconds (2 * 1000 ms) later.
            activity.statusHandler.sendEmptyMessageDelayed(2, 2 * 1000);

            // Mark the purchased version in the region file matching the pay type
            String region = null;
            // Pay types 0 to 4 each map to one region file name; any other value leaves region
            // null and skips the write.
            switch (activity.payType) {
                case 0:
                    region = "china";
                    break;
                case 1:
                    region = "asia";
                    break;
                case 2:
                    region = "america";
                    break;
                case 3:
                    region = "euro";
                    break;
                case 4:
                    region = "reset";
                    break;
                default:
                    break;
            }
            if (null != region) {
                // The file sits in a directory built from the base path, the sub path and the car
                // serial number, and its content is the bytes of the text "2".
                FileUtils.writeBytes(String.valueOf(2).getBytes(),
                        StringJoiner.join(new StringBuilder().append(PathUtils.getBasePath()), PathUtils.subPath, "",
                                activity.carSerialNo),
                        region);
            }

            // Reuses the activity's progress dialog if one exists, resetting it to 0, so a repeat
            // purchase does not create a second dialog.
            if (null == activity.loadingDialog) {
                activity.loadingDialog = new ProgressBarDialog(activity.baseActivity);
                activity.loadingDialog.titleText.setText(activity.baseActivity.getString(R.string.downloading_wait));
            } else {
                activity.loadingDialog.setProgress(0);
            }
            activity.loadingDialog.show();
            FileUtils.startDownload(false, activity.payType, activity.carSerialNo, activity.baseActivity,
                    activity.loadingDialog, activity.statusHandler, 1, null);

        } else {
            PackagePayActivity.markBuyFailed(activity);
        }
    }

    @Override
    public final void onError(final Throwable e) {
        // Dialog and view calls are moved to the UI thread because the error may arrive on another
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                LoadingDialog.dismissCurrent(activity.baseActivity);
                PackagePayActivity.markBuyFailed(activity);
            }
        });
    }

    @Override
    public final void onComplete() {
    }
}
