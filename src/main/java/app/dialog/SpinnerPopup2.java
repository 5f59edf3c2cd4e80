/*
 * Wraps a PopupWindow holding a list for picking an upgrade option. Tapping an item forwards the
 * tap to the optional itemClickListener, then closes the popup through dismissPopup. dismissPopup
 * in turn calls the optional dismissListener. Both listeners are public fields that callers
 * assign.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 *
 * 升级 选择框
 */
public final class SpinnerPopup2 {

    public final PopupWindow popupWindow;
    public final ListView listView;
    public AdapterView.OnItemClickListener itemClickListener = null;
    public PopupWindow.OnDismissListener dismissListener = null;
    public final Context context;
    public int popupWidth = 200;
    public int popupHeight = 200;

    public SpinnerPopup2(Context c) {
        context = c;
        final View popupView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_spinner_for_upgrade, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listView = popupView.findViewById(R.id.listview);
        // isLanvoria swaps the popup background and uses a 2 px custom divider.
        if (GDApplication.isLanvoria) {
            popupView.setBackgroundResource(R.drawable.textview_shape_white_corners);
            listView.setDivider(context.getResources().getDrawable(R.drawable.divier_linearlayout_lanvoria));
            listView.setDividerHeight(2);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The external listener runs before the popup closes, and the popup closes even
                // when no listener is set.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
                dismissPopup();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The background drawable is non-null, though built from a null bitmap so nothing is
        // drawn; this lets the outside-touch setting take effect, so taps outside close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
    }

    public final void dismissPopup() {
        // dismissListener is called whether or not the window was showing. It is not registered on
        // the PopupWindow itself, so closing by outside touch or back does not call it.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (null != dismissListener) {
            dismissListener.onDismiss();
        }
    }
}
