/*
 * Lists saved sample data-stream files and reports which one the user taps. SampleFileAdapter
 * renders each SampleFile from the shared items vector as a name, a time and a slash-joined title.
 * A tap calls the ItemClickListener with the row position and then closes the dialog. The
 * overridden dismiss refuses to close until dismissAllowed is set, which happens on an item tap or
 * any key press; dismissInternal closes regardless. The base dialog's three buttons are hidden, so
 * the list is the only control.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.util5.SampleDataStreamStore.SampleFile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * 
 * @category 选择采样数据的文件名
 *
 */
public final class SampleDsFileDialog extends BaseDialog {
    /**
     * 
     * @category 适配器
     *
     */
    public final class SampleFileAdapter extends BaseAdapter {

        public SampleFileAdapter() {
            super();
        }

        @Override
        public final int getCount() {
            // A null vector shows an empty list rather than failing.
            return items != null ? items.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            // Positions past the end give null instead of throwing.
            return items != null && items.size() > position ? items.get(position) : null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        /**    * Title：ViewHolder
         *    * Description:列表项内容的缓存器
         *    */
        public final class ViewHolder {
            public TextView nameText;
            public TextView timeText;
            public TextView titleText;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // New rows are inflated once and their views cached in a ViewHolder tag, and recycled
            // rows reuse that holder. Dark-theme colors are applied only when a row is inflated,
            // so a recycled row keeps the colors it was created with.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_list_sample_ds_file_info, null);
                holder.nameText = convertView.findViewById(R.id.tv_file_name);
                holder.titleText = convertView.findViewById(R.id.tv_title_info);
                holder.timeText = convertView.findViewById(R.id.tv_time);

                if (GDApplication.isDarkTheme) {
                    holder.nameText.setTextColor(Color.WHITE);
                    holder.titleText.setTextColor(Color.WHITE);
                    holder.timeText.setTextColor(Color.WHITE);
                }
                convertView.setTag(holder);
            } else {// 若不为空，从里面获取缓冲的配置信息
                holder = (ViewHolder) convertView.getTag();
            }
         
            SampleFile sf = items.get(position);

            // The status text defaults to the first string and is replaced for status types 1, 2
            // and 3; any other type keeps the default.
            String statusString = hostContext.getString(R.string.adas_type_0);
            if (sf.getStatus_type() == 1) {
                statusString = hostContext.getString(R.string.item_ds_status_0_rate);
            }
            if (sf.getStatus_type() == 2) {
                statusString = hostContext.getString(R.string.item_ds_status_statis);
            }
            if (sf.getStatus_type() == 3) {
                statusString = hostContext.getString(R.string.item_ds_status_high);
            }
            holder.nameText.setText(sf.getFilename());
            String vehicleSoftname = sf.getVehicleSoftname();
            
            // Empty fields become the placeholders Model, Year and SysName. The status text is
            // appended only when the system name is present. For example, software ABC, an empty
            // model, year 2015, system ENGINE and type 2 give ABC/Model/2015/ENGINE/ followed by
            // the type 2 status string.
            String model = TextUtils.isEmpty(sf.getModel()) ? "Model" : sf.getModel();
            String year = TextUtils.isEmpty(sf.getYear()) ? "Year" : sf.getYear();
            String sysName = TextUtils.isEmpty(sf.getSysName()) ? "SysName" : sf.getSysName() + "/" + statusString;
            
            String fileTitle = vehicleSoftname + "/" + model + "/" + year + "/" + sysName;
            // createDate is read as milliseconds since the epoch and formatted in the device's
            // default time zone.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(sf.getCreateDate()));
            holder.timeText.setText(time);
            holder.titleText.setText(fileTitle);
            // A new listener is set on each bind so that it carries this row's position, which
            // matters when views are recycled.
            convertView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                    // The flag must be set first, or the guarded dismiss would ignore the call.
                    dismissAllowed = true;
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }

    }

    public View rootView = null;

    public final Context hostContext;

    public final LayoutInflater inflater;

    /**
     * Shared with the caller, not copied; the adapter reads it on each getCount and getView.
     */
    public final Vector<SampleFile> items;

    /**
     * Once set, it is never cleared, so any later dismiss call closes the dialog.
     */
    public boolean dismissAllowed = false;
    public ItemClickListener itemClickListener = null;

    @Override
    public final void dismiss() {
        if (dismissAllowed) {
            super.dismiss();
        }
    }

    public final void dismissInternal() {
        super.dismiss();
    }

    @Override
    public final View getCustomView() {
        return rootView;
    }

    /**
     * Any key, not only back, unlocks dismiss before the base key handling runs, so a back press
     * handled by the base can close the dialog.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        dismissAllowed = true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 
     * @category item 被点击时的回调
     *
     */
    public interface ItemClickListener {
        void onItemClick(int index);
    }

    public SampleDsFileDialog(Context context, Vector<SampleFile> items) {
        super(context);
        this.hostContext = context;
        setTitle(R.string.title_choice_sample_ds);
        this.inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.select_sample_ds_file_info, null);
        ListView list = rootView.findViewById(R.id.lv_select_sample_ds_file_file);
        this.items = items;
        list.setAdapter(new SampleFileAdapter());
        // All three base buttons are hidden. The dialog closes through an item tap, a key press,
        // or dismissInternal.
        findViewById(R.id.button1).setVisibility(View.GONE);
        findViewById(R.id.button2).setVisibility(View.GONE);
        findViewById(R.id.button3).setVisibility(View.GONE);
    }

}
