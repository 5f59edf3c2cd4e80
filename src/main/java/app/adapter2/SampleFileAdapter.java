/*
 * Fills a list of sample data files, one row per record, each showing a path-like title, a share
 * file name and a creation time. getView inflates a row layout once and keeps its views in a
 * FileInfoViewHolder stored as the view tag, so recycled rows skip the lookups. Styling driven by
 * GDApplication flags (background, white text, larger text sizes) is applied only when a row is
 * first inflated. Binding runs on every call and reads only the record at the given position.
 */
package app.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;

import app.util5.AppUtils;
import app.util5.NetworkUtils;
import sampledata.SampleDataInfo;

public final class SampleFileAdapter extends BaseAdapter {

    public final Context context;
    /**
     * Held as passed in; getCount treats null as an empty list, but getItem and getView index it
     * directly.
     */
    public final ArrayList<SampleDataInfo> records;

    public SampleFileAdapter(Context context, ArrayList<SampleDataInfo> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public final int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public final Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are row positions, so an id is not stable once records are inserted or removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        FileInfoViewHolder HvH;
        // Only a fresh view is inflated and styled; a recycled view already carries its styling
        // and holder from that earlier pass.
        if (convertView == null) {
            HvH = new FileInfoViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_list_sample_ds_file_info, null);
            if (GDApplication.throttle) {
                LinearLayout llSampleListItem = view.findViewById(R.id.sample_list_item);
                llSampleListItem.setBackground(context.getResources().getDrawable(AppUtils.getAttrResId(context, R.attr.setting_normal_item_background)));
            }
            HvH.fileName = view.findViewById(R.id.tv_file_name);
            HvH.titleInfo = view.findViewById(R.id.tv_title_info);
            HvH.timeText = view.findViewById(R.id.tv_time);
            if (GDApplication.lanvoriaThemeEnabled) {
                HvH.fileName.setTextColor(Color.WHITE);
                HvH.titleInfo.setTextColor(Color.WHITE);
                HvH.timeText.setTextColor(Color.WHITE);
            }

            View cachedView = NetworkUtils.cachedView;
            if (GDApplication.maximus5) {
                HvH.fileName.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimenSp(context, R.dimen.sp_16));
                HvH.titleInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimenSp(context, R.dimen.sp_16));
                HvH.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimenSp(context, com.chad.library.R.dimen.sp_14));
            }

            HvH.checkBox = view.findViewById(R.id.cb_list_sample_ds);
            view.setTag(HvH);
        }else {
            view = convertView;
            HvH = (FileInfoViewHolder) view.getTag();
        }
        // Hidden on every bind, fresh or recycled, so no row ever shows the selection box.
        HvH.checkBox.setVisibility(View.GONE);

        SampleDataInfo sampleDataInfo = records.get(position);
        // Empty model, year or system name falls back to a fixed label, while the soft name is
        // used as is. For soft name S, model M, empty year and system E the title is "S/M/Year/E".
        String title = sampleDataInfo.getVehicle_softname() + "/"
                + (TextUtils.isEmpty(sampleDataInfo.getModel()) ? "Model" : sampleDataInfo.getModel()) + "/"
                + (TextUtils.isEmpty(sampleDataInfo.getYear()) ? "Year" : sampleDataInfo.getYear()) + "/"
                + (TextUtils.isEmpty(sampleDataInfo.getSystem_name()) ? "SysName" : sampleDataInfo.getSystem_name());
        HvH.titleInfo.setText(title);
        // Built as "SHARE_", the softpackage id, "_" and the created time formatted as
        // yyyyMMddHHmmss, so the name has no separators inside the time part.
        HvH.fileName.setText(abbi.io.abbisdk.b0_2.builderOf("SHARE_").append(sampleDataInfo.getSoftpackage_id()).append("_").append(AppUtils.formatTime(sampleDataInfo.getCreated(), "yyyyMMddHHmmss")).toString());
        // The same created time is shown again, here in a readable form with date and time
        // separators.
        HvH.timeText.setText(AppUtils.formatTime(sampleDataInfo.getCreated(), "yyyy-MM-dd HH:mm:ss"));
        return view;
    }

    public final class FileInfoViewHolder {
        public CheckBox checkBox;
        public TextView fileName;
        public TextView titleInfo;
        public TextView timeText;
    }
}
