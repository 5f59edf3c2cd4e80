/*
 * Builds the dialog shown while a remote diagnosis request waits for a technician to accept it. It
 * inflates one layout and binds its text, QR and progress views into public fields that
 * WebRemoteManager fills in. It also owns a WaitingTimeoutTask that counts down in timeCounter.
 * Subclasses supply onRefuse, which the timeout task calls to decline the request. dismiss closes
 * the window, stops the countdown and clears RemoteDiagnoseManager's waiting flag, so closing the
 * dialog also ends the wait state.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.dialog.BaseDialog;

import app.util5.AppUtils;

import app.remote3.RemoteDiagnoseManager;

public abstract class BaseWaitingDialog extends BaseDialog {
    public Context context;
    public ImageView qrImage;
    public ProgressBar progressBar;
    public TextView messageTip;
    public TextView carNameText;
    public LinearLayout techUrlContainer;
    public TextView techUrlText;
    public TextView snText;
    public TextView timeCounter;
    public TextView titleCarName;
    public TextView titleTechUrl;
    public TextView titleCarSn;
    public TextView timeTips;
    /**
     * Created in the constructor but not started there. The code that shows the dialog starts it,
     * and dismiss cancels it.
     */
    public WaitingTimeoutTask timeoutTask;
    public View contentView = null;
    /**
     * Read by WaitingTimeoutTask: while true, a timeout calls onRefuse. Clearing it skips that
     * call for one timeout, after which the task sets it back to true.
     */
    public boolean needRefuseMessage = true;

    @Override
    public void onConfigChanged(Configuration newConfig) {
        // Passes true only for landscape; every other orientation value passes false.
        applyScreenSize(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Called on timeout to decline the pending request; the subclass made in WebRemoteManager
     * sends the refusal through cancelRequest.
     */
    public abstract void onRefuse();

    public BaseWaitingDialog(Context context, String titleText) {
        super(context);
        // Inflated with a null root; getCustomView returns this view.
        this.contentView = LayoutInflater.from(context)
                .inflate(R.layout.layout_diaglog_web_remote_waiting, null);
        this.context = context;

        this.messageTip = contentView.findViewById(R.id.tv_web_remote_message_tip);
        messageTip.setLineSpacing(12, 1);
        this.timeCounter = contentView.findViewById(R.id.tv_time_counter);
        this.carNameText = contentView.findViewById(R.id.tv_car_name_web);
        this.techUrlContainer = contentView.findViewById(R.id.tech_url_container);
        // The URL row and, further down, the QR image are hidden by the same shouldHideRemoteUrl
        // check, so neither shows the link when it applies.
        if (AppUtils.shouldHideRemoteUrl(context)) {
            this.techUrlContainer.setVisibility(View.GONE);
        }
        this.techUrlText = contentView.findViewById(R.id.tv_tech_url);
        this.snText = contentView.findViewById(R.id.tv_car_sn);
        this.titleTechUrl = contentView.findViewById(R.id.tv_title_tech_url);
        this.titleCarSn = contentView.findViewById(R.id.tv_title_car_sn);
        this.titleCarName = contentView.findViewById(R.id.tv_title_car_name);
        this.timeTips = contentView.findViewById(R.id.time_tips);
        ImageView warning = contentView.findViewById(R.id.img_warning);
        if (GDApplication.httM) {
            warning.setVisibility(View.GONE);
        }
        this.qrImage = contentView.findViewById(R.id.image_url);
        if (AppUtils.shouldHideRemoteUrl(context)) {
            this.qrImage.setVisibility(View.GONE);
        }
        this.progressBar = contentView.findViewById(R.id.progressbar_web_remote_waiting);
        // Bound to timeCounter for its countdown text. The task keeps this dialog so it can call
        // onRefuse and dismiss when time runs out.
        timeoutTask = new WaitingTimeoutTask(BaseWaitingDialog.this, timeCounter);

        // padxPro builds recolor labels grey and values white, and swap the spinner drawable for
        // the theme's vin_scan_progress attribute.
        if (GDApplication.padxPro) {
            int color_998 = context.getResources().getColor(R.color.color_999999);
            int white = context.getResources().getColor(R.color.white);
            timeCounter.setTextColor(white);
            messageTip.setTextColor(color_998);
            timeTips.setTextColor(color_998);
            titleTechUrl.setTextColor(color_998);
            techUrlText.setTextColor(white);
            titleCarSn.setTextColor(color_998);
            snText.setTextColor(white);
            titleCarName.setTextColor(color_998);
            carNameText.setTextColor(white);
            progressBar.setIndeterminateDrawable(context.getResources().getDrawable(AppUtils.getAttrResId(context, R.attr.vin_scan_progress)));
        }

        setTitleText(titleText);
    }

    @Override
    public void dismiss() {
        // The window is dismissed only when the context is an Activity that is not finishing. For
        // any other context the window stays open, but the timer below is still cancelled.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            super.dismiss();
        }
        // Always non-null after construction. Cancelling the countdown and clearing the waiting
        // flag ends the wait even when the window was left open.
        if (timeoutTask != null) {
            timeoutTask.cancel();
            RemoteDiagnoseManager.getInstance().waiting = false;
        }
    }

    @Override
    public View getCustomView() {
        return contentView;
    }
}
