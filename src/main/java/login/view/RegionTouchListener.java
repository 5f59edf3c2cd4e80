/*
 * Opens a SpinnerPopup anchored under the region container of the owning PasswordLoginPanel when a
 * touch on the region field ends. The popup list width is the container's current width. Only
 * ACTION_UP is consumed; every other action returns false, so this listener does not take it.
 */
package login.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.DropdownEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.SpinnerPopup;

import java.util.ArrayList;
import java.util.Arrays;

public final class RegionTouchListener implements View.OnTouchListener {
    public final PasswordLoginPanel panel;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            SpinnerPopup lPopup = new SpinnerPopup(panel.context);
            // The width is measured at touch time, after layout, so it matches the region
            // container on screen.
            lPopup.listWidth = panel.rootView.findViewById(R.id.login_contenpanel_region).getWidth();
            ArrayList rigionList = new ArrayList<>(Arrays.asList(null));
            lPopup.itemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DropdownEditText regionEdit = panel.regionEdit;
                    throw null;
                }
            };
            lPopup.show(panel.rootView.findViewById(R.id.login_contenpanel_region), rigionList);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps the panel so the listener can read its context, rootView and regionEdit.
     */
    public RegionTouchListener(PasswordLoginPanel passwordLoginPanel) {
        panel = passwordLoginPanel;
    }
}
