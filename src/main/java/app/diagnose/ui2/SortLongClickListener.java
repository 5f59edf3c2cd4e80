/*
 * A long press on any item opens the same centered dialog, offering two sort orders for the icon
 * list: alphabetical and by region. The order saved under sort_caricon_type_clear (default 0)
 * marks its row with a checked box. Each row is tagged with its index and gets a
 * SortIconClickListener that shares the saved order, the list of all rows, the activity, the
 * owner's sort callback and the dialog. Returning true consumes the press.
 */
package app.diagnose.ui2;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.diagnose.stats.FileUtils;
import app.common.SortIconClickListener;
import display.DensityUtils;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public final class SortLongClickListener implements AdapterView.OnItemLongClickListener {
    public final SoftwareClearFragment owner;

    public SortLongClickListener(SoftwareClearFragment owner) { this.owner = owner; }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        FragmentActivity act = owner.getActivity();

        int[] labels = {
            R.string.alphabetically_clear,
            R.string.sort_by_region_clear
        };

        FileUtils.SortCallback cb = owner.sortListener;

        // Rows are added as they are built, so every row's listener sees both rows once the loop
        // ends.
        List<View> toggles = new ArrayList<>();
        View root = act.getLayoutInflater().inflate(R.layout.lanvoria_diag_diaglog_pop_menu, null);
        Dialog dlg = new Dialog(act, R.style.DialogStyle);
        dlg.setContentView(root);

        LinearLayout menu = root.findViewById(R.id.title_right_pop_menu_main);
        // padxPro builds use a translucent background, white text and their own checkbox drawable.
        // Other builds use the normal checkbox and the sp_16 text dimension.
        if (GDApplication.padxPro) root.setBackgroundResource(R.drawable.textview_shape_translucent_padx);

        dlg.getWindow().setGravity(Gravity.CENTER);

        int mh = LinearLayout.LayoutParams.WRAP_CONTENT;
        int mw = LinearLayout.LayoutParams.MATCH_PARENT;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mw, mh);

        for (int i = 0; i < labels.length; i++) {
            LinearLayout box = new LinearLayout(act);
            box.setLayoutParams(lp);
            box.setGravity(Gravity.CENTER_VERTICAL);
            box.setPadding(0, DensityUtils.dpToPx(30), 0, 0);

            ImageView chk = new ImageView(act);
            PreferenceHelper prefs = PreferenceHelper.getInstance(act);
            int current = prefs.getInt("sort_caricon_type_clear", 0);

            TextView tv = new TextView(act);
            if (GDApplication.padxPro) {
                tv.setTextSize(NetworkUtils.getDimenPx(act, R.dimen.common_text_size));
                tv.setTextColor(act.getResources().getColor(R.color.white));
                chk.setBackgroundResource(R.drawable.checkbox_padx);
            } else {
                chk.setBackgroundResource(R.drawable.lanvoria_check_box_normal);
                tv.setTextSize(act.getResources().getDimensionPixelSize(R.dimen.sp_16));
            }

            // Index 0 is alphabetical and 1 is by region, so a saved value outside 0..1 leaves
            // both rows unchecked. With theming on, the checked drawable comes from the theme
            // attribute.
            if (i == current) {
                boolean theme = AppUtils.isThemeEnabled();
                int res = theme ? AppUtils.getThemeDrawable(act, R.attr.lanvoria_check_box_checked)
                                : R.drawable.check_box_blue_select_no_theme;
                chk.setBackgroundResource(res);
            }

            tv.setPadding(DensityUtils.dpToPx(20), 0, 0, 0);
            tv.setText(labels[i]);

            box.addView(chk);
            box.addView(tv);
            box.setTag(i);
            box.setOnClickListener(new SortIconClickListener(current, toggles, act, cb, dlg));

            menu.addView(box);
            toggles.add(box);
        }

        dlg.show();
        return true;
    }
}
