/*
 * Shows a popup with camera, local-image and cancel buttons. The camera and local-image buttons
 * report their choice to listener as result code 1 or 2, then close the popup. Cancel, or a tap on
 * the content background, only closes it. Every click is also passed to
 * SensorsDataAutoTrackHelper.trackViewOnClick. The class builds and dismisses popupWindow but has
 * no call that shows it, so callers use the public field for that.
 */
package app.util5;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import http.ResponseCallback;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class LogoPopup implements View.OnClickListener {
    /**
     * May be null, in which case the choice buttons still close the popup but report nothing.
     */
    public ResponseCallback listener;
    public final View contentView;
    public final PopupWindow popupWindow;

    public LogoPopup(Context context) {
        final int height = context.getResources().getDisplayMetrics().heightPixels;
        final int width = context.getResources().getDisplayMetrics().widthPixels;
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_report_logo_popup_dialog, (ViewGroup) null);
        this.contentView = inflate;
        Button button = inflate.findViewById(R.id.pop_btnCamera);
        Button button2 = inflate.findViewById(R.id.pop_btnLocalImage);
        Button button3 = inflate.findViewById(R.id.pop_btnCancel);
        button.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        // Portrait screens (height greater than width) get half the width and a quarter of the
        // height; otherwise a third of each. For example, 1080x1920 gives 540x480, and 1920x1080
        // gives 640x360.
        this.popupWindow = new PopupWindow(this.contentView, height > width ? width / 2 : width / 3, height > width ? height / 4 : height / 3);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setOutsideTouchable(true);
        // A drawable with no bitmap keeps the window bare while giving it a non-null background,
        // which PopupWindow uses for outside-touch dismissal on older Android versions.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        // Taps on the content view outside the buttons close the popup.
        inflate.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override // android.view.View.OnClickListener
            public final void onClick(View v) {
                LogoPopup.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public final void dismiss() {
        this.popupWindow.dismiss();
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // A view id matching none of the cases gets no action but is still tracked below.
        switch (view.getId()) {
            case R.id.pop_btnCamera:
                ResponseCallback responseCallback = this.listener;
                if (responseCallback != null) {
                    // Code 1 means camera; the listener is called before the popup closes.
                    responseCallback.onResult(1, null);
                    dismiss();
                    break;
                } else {
                    dismiss();
                    break;
                }
            case R.id.pop_btnCancel:
                dismiss();
                break;
            case R.id.pop_btnLocalImage:
                ResponseCallback responseCallback2 = this.listener;
                if (responseCallback2 != null) {
                    // Code 2 means local image; the order is the same as for the camera button.
                    responseCallback2.onResult(2, null);
                    dismiss();
                    break;
                } else {
                    dismiss();
                    break;
                }
        }
        // Runs after every branch, including unmatched ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
