/*
 * Handles a tap on one row of the car icon sort dialog. Each row is a LinearLayout whose first
 * child is the check image and whose Integer tag serves as both its position in itemViews and its
 * sort type. Choosing a row other than selectedIndex moves the check mark, saves the choice as
 * sort_caricon_type_clear and notifies the callback. The dialog is cancelled either way, and the
 * click is reported for analytics.
 */
package app.common;

import app.diagnose.stats.FileUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import prefs.PreferenceHelper;
import app.util5.AppUtils;

public final class SortIconClickListener implements android.view.View.OnClickListener {
    public final int selectedIndex;
    public final List itemViews;
    public final Activity activity;
    public final FileUtils.SortCallback callback;
    public final Dialog dialog;

    public SortIconClickListener(int selectedIndex, List itemViews, Activity activity, FileUtils.SortCallback callback, Dialog dialog) {
        this.selectedIndex = selectedIndex;
        this.itemViews = itemViews;
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        ImageView imageCheck = (ImageView) ((LinearLayout) v).getChildAt(0);
        // Tapping the row that is already selected only closes the dialog, leaving the preference
        // and the callback untouched.
        if (this.selectedIndex != ((Integer) v.getTag()).intValue()) {
            ((ImageView) ((LinearLayout) this.itemViews.get(this.selectedIndex)).getChildAt(0)).setBackgroundResource(R.drawable.lanvoria_check_box_normal);
            imageCheck.setBackgroundResource(AppUtils.getAttrResourceId(this.activity, R.attr.lanvoria_check_box_checked));
            PreferenceHelper.getInstance(this.activity).putInt("sort_caricon_type_clear", ((Integer) v.getTag()).intValue());
            this.callback.onSortTypeSelected((Integer) v.getTag());
        }
        this.dialog.cancel();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
