/*
 * Lists offline feedback records with an extra tips row. With no records the list shows one row
 * holding the empty-list message. Otherwise it shows one row per record, followed by a final row
 * with the upload tips. getItemViewType tells the three cases apart, and onBindViewHolder switches
 * the same layout between the info block and the tips text for each.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.diagnoselog.OfflineFeedbackItem;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class OfflineFeedbackAdapter extends BaseViewHolderAdapter {
    public OfflineFeedbackAdapter(Context c, List data) {
        super(c, data);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        View view = inflateItem(R.layout.item_feedback_offline_manager, parent);
        return new OfflineFeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OfflineFeedbackViewHolder vh = (OfflineFeedbackViewHolder) holder;
        // Each branch sets both visibilities because one recycled layout serves all three row
        // kinds.
        if (getItemViewType(position) == 1) {
            vh.infoLayout.setVisibility(View.GONE);
            vh.tipsText.setVisibility(View.VISIBLE);
            vh.tipsText.setText(R.string.offline_empty);
        } else if (getItemViewType(position) == 2) {
            vh.infoLayout.setVisibility(View.GONE);
            vh.tipsText.setVisibility(View.VISIBLE);
            vh.tipsText.setText(R.string.offline_upload_tips2);
        } else {
            vh.infoLayout.setVisibility(View.VISIBLE);
            vh.tipsText.setVisibility(View.GONE);
            OfflineFeedbackItem item = (OfflineFeedbackItem) getItem(position);
            vh.carNameText.setText(item.getVehicleType());
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            vh.feedbackTimeText.setText(sf.format(new Date(item.getCreateDate())));
            // The zip name must contain a dot after the device serial prefix, otherwise substring
            // throws.
            String zipFilename = item.getZipFilename();
            int index = zipFilename.indexOf(".");
            // Strips the device serial prefix and the extension: with serial SN01 and file
            // SN01_log.zip the row shows _log.
            String filename = zipFilename.substring(item.getDeviceSN().length(), index);
            vh.fileNameText.setText(filename);
            // Activated and checked both follow isChecked so state-based drawables and the box
            // agree.
            if (item.isChecked()) {
                vh.checkBox.setActivated(true);
                vh.checkBox.setChecked(true);
            } else {
                vh.checkBox.setActivated(false);
                vh.checkBox.setChecked(false);
            }
            //该模式下不显示文件名和状态
            if (GDApplication.isSimpleMode) {
                vh.fileNameText.setVisibility(View.GONE);
                vh.stateText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null or empty items means a single type 1 row; positions past the last record are the
        // trailing row, type 2.
        if(null == items || items.isEmpty()) {
            return 1;
        }
        if(position < items.size()){
            return 0;
        }
        return 2;
    }

    @Override
    public int getCount() {
        if(null == items || items.isEmpty()) {
            return 1;
        }
        // Example: 3 records give 4 rows, positions 0 to 2 of type 0 and position 3 of type 2.
        return items.size() + 1;
    }

    /**
     * Holds the record fields, the tips text and the info layout that toggles against it.
     */
    public final class OfflineFeedbackViewHolder extends ViewHolder {
        public TextView carNameText;
        public TextView feedbackTimeText;
        public TextView fileNameText;
        public TextView stateText;
        public TextView tipsText;
        public LinearLayout infoLayout;
        public CheckBox checkBox;

        public OfflineFeedbackViewHolder(View itemView) {
            super(itemView);
            carNameText = itemView.findViewById(R.id.tv_car_name);
            feedbackTimeText = itemView.findViewById(R.id.tv_feedback_time);
            fileNameText = itemView.findViewById(R.id.tv_filename);
            stateText = itemView.findViewById(R.id.tv_state);
            tipsText = itemView.findViewById(R.id.tv_tips);
            infoLayout = itemView.findViewById(R.id.layout_offline_info);
            checkBox =  itemView.findViewById(R.id.cb_list_select);
        }
    }
}
