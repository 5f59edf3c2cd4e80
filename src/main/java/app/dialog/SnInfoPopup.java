/*
 * Builds a wrap-content popup that shows binding time, state and language. The three text views
 * are exposed as fields for the caller to fill before showing popupWindow. The popup takes focus
 * and closes on outside touch.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.x431.R;

/**
 * Sn info popup window wrapper.
 */
public final class SnInfoPopup {
    public final Context context;
    public final View contentView;

	public final TextView bindingTimeView;
	public final TextView bindingStateView;
	public final TextView bindingLanguageView;

	/**
	 * The popup window instance.
	 */
	public final PopupWindow popupWindow;

    public SnInfoPopup(Context context) {
        this.context = context;
        // Inflated without a parent; the PopupWindow supplies the layout bounds.
        contentView = LayoutInflater.from(context).inflate(R.layout.mine_ait_sn_info_pop, null);
        popupWindow = new PopupWindow(contentView,
        	ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		bindingTimeView = contentView.findViewById(R.id.tv_ait_binding_time);
		bindingStateView = contentView.findViewById(R.id.tv_ait_binding_state);
		bindingLanguageView = contentView.findViewById(R.id.tv_ait_binding_language);

        // Focusable is already passed to the constructor; this call repeats it.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable built from a null bitmap draws nothing. On older Android versions,
        // outside-touch dismissal only works when a background is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
    }
}
