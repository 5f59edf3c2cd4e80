/*
 * Drives a firmware screen around a MaxDriveFirmwareTask. onCreate binds the layout's views,
 * attaches updateListener as the task's progressView, shows a loading dialog and sends request
 * 12803. The update button re-attaches the listener, posts message 32 to the task's uiHandler and
 * sends request 12801. The task reports back through displayHint, which forwards to
 * onStatusChanged: status 0 swaps the download panel for a FileSendFragment built from the bundle,
 * and status 2 shows an error toast. While BaseActivity.isFirstLaunch is true, the back key is
 * held.
 */
package com.renvenix.x431pro.maxflight;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.mine.FileSendFragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BlackBoxFirmwareFixActivity extends BaseActivity {

    public FrameLayout fragmentContainer;
    public FrameLayout downloadAllView;
    public ProgressBar progressBar;
    public RelativeLayout downloadView;
    public LinearLayout downloadingView;

    public MaxDriveFirmwareTask firmwareUpdater;

    /**
     * Handles only statuses 0 and 2, so any other value passes through the switch with no change.
     * For 0 the container is shown and the download panel hidden before the fragment is replaced,
     * so the new fragment is what the user sees.
     */
    public final DownloadHolder updateListener = new DownloadHolder() {
        @Override
        public void onStatusChanged(int status, Bundle bundle) {
            switch (status) {
                case 0:
                    fragmentContainer.setVisibility(View.VISIBLE);
                    downloadAllView.setVisibility(View.GONE);
                    replaceFragmentWithBundle(FileSendFragment.class.getName(),bundle,false);
                    break;

                case 2:
                    // A false result from requireLogin with 2 leads to the feedback tip, and a
                    // true result leads to the generic network error.
                    if (!LoginHelper.requireLogin(BlackBoxFirmwareFixActivity.this, 2)) {
                        ToastUtils.show(BlackBoxFirmwareFixActivity.this, R.string.feedback_error_tips_658);
                    } else {
                        ToastUtils.show(BlackBoxFirmwareFixActivity.this, R.string.common_network_error);
                    }
                    break;
            }
        }
    };

    /** The task's view of this screen: its layouts through outer, its status hints. */
    public abstract class DownloadHolder implements MaxDriveFirmwareTask.DownloadProgressView {
        public final BlackBoxFirmwareFixActivity outer = BlackBoxFirmwareFixActivity.this;

        /**
         * Marked final, so every hint from the task takes the same route into onStatusChanged.
         */
        public final void displayHint(int status, Bundle bundle) {
            onStatusChanged(status, bundle);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideNewSession();
        lastActivityClass = HistoryDataActivity.class;
        setContentView(R.layout.layout_maxdrive_firmware);
        fragmentContainer = findViewById(R.id.layout_fragment_contanier);
        downloadAllView = findViewById(R.id.view_download_all);
        downloadView = findViewById(R.id.view_download);
        downloadingView = findViewById(R.id.view_downloading);
        progressBar = findViewById(R.id.progress_bar);
        TextView statusText = findViewById(R.id.tv_state_item);
        ((Button) findViewById(R.id.btn_update_firmware)).setOnClickListener(this);
        firmwareUpdater = new MaxDriveFirmwareTask(this);
        // The listener is attached before the first request, so statuses that request produces
        // reach this screen.
        firmwareUpdater.progressView = updateListener;
        LoadingDialog.showLoading(firmwareUpdater.context);
        firmwareUpdater.sendRequest(12803, true);
        setLanvoriaLeftButtonVisible(false);
    }

    @Override
    public boolean isAdasActivity() {
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update_firmware:
                firmwareUpdater.progressView = updateListener;
                firmwareUpdater.uiHandler.sendEmptyMessage(32);
                firmwareUpdater.sendRequest(12801, true);
                break;
        }
        // Runs after the switch for every click, whether or not its id was matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // With & every operand is evaluated. A back press while isFirstLaunch is true shows the
        // exit hint and returns true, which consumes the key so the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK & event.getAction() == KeyEvent.ACTION_DOWN & BaseActivity.isFirstLaunch) {
            ToastUtils.show(this, R.string.downloadbin_exit_hit);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
