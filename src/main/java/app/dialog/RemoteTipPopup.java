/*
 * Builds a small popup that holds a tip text over three background layers and closes when its
 * content is tapped. The constructor does all the work, and the caller shows the popup field
 * itself.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class RemoteTipPopup {
    public final PopupWindow popup;
    public final View contentView;

    public RemoteTipPopup(Context context, String text) {
        contentView = LayoutInflater.from(context).inflate(R.layout.web_remote_pop_tip_view, null);
        // The backgrounds are looked up by name at run time; getIdentifier returns 0 when the
        // package has no drawable of that name.
        int bg1 = context.getResources().getIdentifier("remote_tip_default_1", "drawable", context.getPackageName());
        int bg2 = context.getResources().getIdentifier("remote_tip_default_2", "drawable", context.getPackageName());
        int bg3 = context.getResources().getIdentifier("remote_tip_default_3", "drawable", context.getPackageName());
        // Only when all three are found are the text and backgrounds applied; if any one is
        // missing, the layout keeps its defaults and the given text is not shown.
        if (bg1 != 0 && bg2 != 0 && bg3 != 0) {
            TextView tipText = contentView.findViewById(R.id.tv_tip);
            tipText.setText(text);
            contentView.findViewById(R.id.view_bg1).setBackgroundResource(bg1);
            contentView.findViewById(R.id.view_bg2).setBackgroundResource(bg2);
            contentView.findViewById(R.id.view_bg3).setBackgroundResource(bg3);
        }

        // -2 is WRAP_CONTENT for both width and height. The focusable flag passed here is switched
        // off on the next line, so the popup does not take key focus.
        this.popup = new PopupWindow(this.contentView, -2, -2, true);
        this.popup.setFocusable(false);
        this.popup.setTouchable(true);
        this.popup.setOutsideTouchable(true);
        // A BitmapDrawable with no bitmap gives the window a background that paints nothing behind
        // the layout.
        this.popup.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap)null));
        this.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                popup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
