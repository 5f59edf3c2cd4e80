/*
 * Receives a list of chat messages and shows the first one whose text starts with "Notice:" in a
 * centred dialog on the home activity, replacing any dialog already held in homeDialog. The
 * dialog's pay and close buttons get listeners built from the same activity. Errors are only
 * printed, and subscribe and completion events are ignored.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.List;

import display.DensityUtils;
import message.model.ChatMessage;

public final class NoticeDialogObserver implements io.reactivex.Observer {
    public final HomePageActivityNew activity;

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void onNext(Object response) {
        // A null or empty list shows nothing.
        List<ChatMessage> list = (List<ChatMessage>) response;
        if (list != null) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getText().startsWith("Notice: ")
                            || list.get(i).getText().startsWith("Notice:")) {
                        // The activity's baseActivity serves as the dialog context; if it is null
                        // or finishing, no dialog is built, but the loop still stops at this
                        // message.
                        Activity context = activity.baseActivity;
                        String text = list.get(i).getText();
                        if (context != null && !context.isFinishing()) {
                            // The old dialog is dismissed and released before a new one is stored,
                            // so the activity holds only one notice dialog at a time.
                            Dialog oldDialog = activity.homeDialog;
                            if (oldDialog != null && oldDialog.isShowing()) {
                                try {
                                    activity.homeDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                activity.homeDialog = null;
                            }
                            activity.homeDialog = new Dialog(context, R.style.dialog_normal_Dim);
                            int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
                            BaseActivity baseActivity = activity.baseActivity;
                            // The width comes from DensityUtils when baseActivity is set, and from
                            // the display metrics otherwise.
                            int screenWidth = baseActivity != null ? DensityUtils.getScreenSize(baseActivity)[0] : widthPixels;
                            // centered dialog at 40% of the screen width
                            Window window = activity.homeDialog.getWindow();
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            window.setGravity(Gravity.CENTER);
                            // For example, a 1280-pixel screen gives a dialog 512 pixels wide, and
                            // the int cast drops any fraction.
                            attributes.width = (int) (screenWidth * 0.4);
                            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            attributes.gravity = Gravity.CENTER;
                            window.setAttributes(attributes);
                            // show() is called before setContentView here, so the content is
                            // attached to a dialog that is already on screen.
                            activity.homeDialog.show();
                            View view = LayoutInflater.from(context).inflate(R.layout.launch_soft_support_msg_dialog_layout, null);
                            activity.homeDialog.setContentView(view);
                            activity.homeDialog.setCanceledOnTouchOutside(false);
                            // An empty notice text keeps the layout's default support_text.
                            if (!TextUtils.isEmpty(text)) {
                                ((TextView) view.findViewById(R.id.support_text)).setText(text);
                            }
                            ((Button) view.findViewById(R.id.pay_now)).setOnClickListener(new AuthParams(activity));
                            ((ImageView) view.findViewById(R.id.close)).setOnClickListener(new BaseResponse(activity));
                        }
                        // Returning here means later notices in the same list are never shown.
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }

    public NoticeDialogObserver(HomePageActivityNew hpan) {
        activity = hpan;
    }
}
