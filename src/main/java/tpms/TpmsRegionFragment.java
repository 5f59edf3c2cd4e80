/*
 * Shows the TPMS regions as a list and lets the user choose one. Rows come from regionCodes;
 * tapping a row saves its region id under KEY_REGION and redraws the list. A row's checkbox is
 * ticked when its id equals TpmsUtils.getRegion(). When the region is fixed, getRegion returns 2,
 * which matches neither id 0 nor id 1, so no row is ticked. On resume it sets a shared value and
 * the title bar's right menu.
 */
package tpms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.mine.SharedManager;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.launch.core.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

public class TpmsRegionFragment extends BaseFragment {
    // {region id, title string resource}
    public final int[][] regionCodes = {
            {0, R.string.diagnose_america_title},
            {1, com.renvenix.x431.R.string.diagnose_europe_title},
    };

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        // The list is created in code and fills its parent instead of being inflated from a
        // layout.
        ListView lv = new ListView(container.getContext());
        lv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        RegionAdapter adapter = new RegionAdapter();
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes regionCodes directly, so position 1 saves region id 1.
                int region = regionCodes[position][0];
                PreferenceHelper.getInstance(GDApplication.appContext).putInt("KEY_REGION", region);
                // Redrawing calls getView again, which moves the tick to the newly saved region.
                adapter.notifyDataSetChanged();
                // Reports the click to the analytics helper after the choice is saved.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        return lv;
    }

    /**
     * Adapter backed directly by regionCodes; each item is a {region id, title resource} pair, and
     * the item id is the region id.
     */
    public final class RegionAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            return regionCodes.length;
        }

        @Override
        public final int[] getItem(int position) {
            return regionCodes[position];
        }

        @Override
        public final long getItemId(int position) {
            return getItem(position)[0];
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            RegionViewHolder holder;
            // A new row is inflated only when there is no recycled view; the holder is stored as
            // its tag for later reuse.
            if (null == convertView) {
                convertView = View.inflate(parent.getContext(), com.renvenix.x431.R.layout.item_tpms_region, null);
                holder = new RegionViewHolder();

                holder.checkBox = convertView.findViewById(abbi.io.abbisdk.R.id.checkbox);
                holder.label = convertView.findViewById(com.renvenix.x431.R.id.tv);

                convertView.setTag(holder);
            } else {
                // Recycled rows reuse the stored holder and skip the findViewById lookups.
                holder = (RegionViewHolder) convertView.getTag();
            }

            // The tick is recomputed on every bind from the saved preference, so recycled rows
            // never keep a stale checked state.
            holder.checkBox.setChecked(getItem(position)[0] == TpmsUtils.getRegion());
            // The second element is a string resource id, so setText resolves it to the localized
            // title.
            holder.label.setText(getItem(position)[1]);

            return convertView;
        }
    }

    /**
     * Keeps a row's label and checkbox between binds.
     */
    public final class RegionViewHolder {
        public TextView label;
        public CheckBox checkBox;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared value to 47 each time the fragment resumes.
        SharedManager.getSharedInstance().setValue(47);
        resetTitleRightMenu(new int[]{com.renvenix.x431.R.drawable.select_right_top_btn_home});
    }
}
