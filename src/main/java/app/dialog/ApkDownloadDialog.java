/*
 * Base dialog that shows an APK download's progress bar and state text. The setters post their
 * changes to the views, so a download thread can call them. The overridden dismiss does not close
 * this dialog: while isShowSkipDownloadDialog is true it opens a prompt asking whether to skip the
 * download, and that prompt's No button (DismissClickListener5) closes only the prompt. The dialog
 * itself closes through dismissSilently or skipDownload. skipDownload also tells the
 * UpgradeDownloadDialog's listener that the download was skipped and marks its task as no longer
 * running.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import download.UpgradeDownloadDialog;
import app.util5.DeviceIdUtil;

/**
 * APK下载进度对话框基类
 */
public abstract class ApkDownloadDialog extends BaseDialog {

    /**
     * Inflated progress layout, returned by getCustomView so the base dialog can host it.
     */
    public final View rootView;

    public final ProgressBar progressBar;

    public final TextView stateText;

    public final Context hostContext;

    public final Button resetButton;
    /**
     * Skip-download prompt. It is kept so that dismiss does not open a second prompt while this
     * one is showing, and so that dismissPrompt can close it.
     */
    public MessageDialog skipDownloadDialog;

    /**
     * When false, dismiss does nothing at all, so only dismissSilently or skipDownload can close
     * the dialog.
     */
    public boolean isShowSkipDownloadDialog = true;

    /**
     * 设置进度条的 drawable
     */
    public final void setProgressDrawable(final int drawableId) {
        if (progressBar != null) {
            // Posting runs the change on the view's UI thread, so this can be called from a worker
            // thread; the drawable is looked up only when the runnable runs.
            progressBar.post(new Runnable() {

                @Override
                public void run() {
                    progressBar.setProgressDrawable(getContext().getResources()
                            .getDrawable(drawableId));
                }
            });
        }
    }

    /**
     * 设置状态文本颜色
     */
    public final void setStateTextColor(final int colorId) {
        if (stateText != null) {
            stateText.post(new Runnable() {
                @Override
                public void run() {
                    stateText.setTextColor(getContext().getResources()
                            .getColor(colorId));
                }
            });
        }
    }

    /**
     * 设置状态文本内容
     *
     */
    public final void setStateText(final int resId) {
        if (stateText != null) {
            stateText.post(new Runnable() {

                @Override
                public void run() {
                    stateText.setText(resId);
                }

            });
        }
    }

    /**
     * 更新进度条的进度
     *
     */
    public final void setProgress(final int pValue) {
        if (progressBar != null) {
            // Posted like the other setters, so progress updates from a worker thread reach the UI
            // thread in the order they were posted.
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(pValue);
                }
            });
        }
    }

    /**
     * 创建一个下载对话框
     *
     * @param context 用于获得资源
     */
    public ApkDownloadDialog(Context context) {
        super(context);
        this.hostContext = context;
        setTitle(R.string.soft_download);
        rootView = LayoutInflater.from(context).inflate(
                R.layout.layout_progress_dialog, null);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_progress_item);
        stateText = (TextView) rootView.findViewById(R.id.tv_state_item);
        resetButton = (Button) rootView.findViewById(R.id.reset);
        // Reset hides itself, closes the dialog without the skip prompt, then resets the device ID
        // helper.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                resetButton.setVisibility(View.GONE);
                dismissSilently();
                DeviceIdUtil.getInstance(ApkDownloadDialog.this.context).reset();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Closes through the base class, bypassing the skip prompt that the overridden dismiss shows.
     */
    public final void dismissSilently() {
        super.dismiss();
    }

    /**
     * 关闭下载对话框并跳过下载
     */
    public final void skipDownload(boolean confirmed) {
        // Precondition: this instance must be an UpgradeDownloadDialog, or the cast throws
        // ClassCastException. Order: the dialog closes first, then the listener hears of the skip,
        // then the task's running flag is cleared.
        super.dismiss();
        UpgradeDownloadDialog dialog = (UpgradeDownloadDialog) this;
        dialog.downloadListener.onDownloadSkipped();
        dialog.downloadTask.isRunning = false;
    }

    @Override
    public final void dismiss() {
        if (isShowSkipDownloadDialog) {
            // A new prompt is built only when none is showing, so repeated dismiss calls do not
            // stack several prompts.
            if (skipDownloadDialog == null || !skipDownloadDialog.isShowing()) {
                skipDownloadDialog = new MessageDialog(hostContext, R.string.skip_apk_download);
                skipDownloadDialog.applyButtonTheme(2);
                // No closes only the prompt and leaves the download dialog open; Yes is handled by
                // DismissClickListener6.
                skipDownloadDialog.setSecondButton(R.string.no, false, new DismissClickListener5(this));
                skipDownloadDialog.setFirstButton(R.string.yes, true, new DismissClickListener6(this));
                // Back and outside touches cannot cancel the prompt, so it ends through its
                // buttons or dismissPrompt.
                skipDownloadDialog.setCancelable(false);
                skipDownloadDialog.show();
            }
        }
    }

    /**
     * Closes the skip prompt if it is showing; the download dialog itself stays open.
     */
    public final void dismissPrompt() {
        if (skipDownloadDialog != null && skipDownloadDialog.isShowing()) {
            skipDownloadDialog.dismiss();
        }
    }

    @Override
    public final View getCustomView() {
        return rootView;
    }
}
