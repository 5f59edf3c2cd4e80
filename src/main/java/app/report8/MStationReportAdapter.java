/*
 * Lists the data stream attributes of one group: a header row with the group title and an overall
 * normal or abnormal result, a subtitle row, then one row per attribute. The constructor supplies
 * the attribute list, and values arrive later through updateValues. That method stores the values
 * and recomputes the shared allNormal flag that the header reads. Each attribute row finds its
 * value by ds_index in the stored list and colors it red when its state is "1". Rows bound before
 * the first updateValues call show an empty value.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.renvenix.diagnosemodule.bean.MStationData.MStationAttrItemData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationValueItemData;
import com.renvenix.x431.R;

import app.util5.StringUtils;

import java.util.List;

/**
 * Function<br>
 * data stream data list adapter<br>
 */
public final class MStationReportAdapter extends BaseReportAdapter {

    public Context context;
    public List<MStationAttrItemData> attrItems;
    public List<MStationValueItemData> valueItems;
    public boolean showResult;
    public String groupTitle;
    /**
     * Starts true and is set false by updateValues when any value has state "1". Only the header
     * row reads it.
     */
    public boolean allNormal = true;

    public MStationReportAdapter(Context context,
            List<MStationAttrItemData> attrs, String groupTitle, boolean showResult) {
        this.context = context;
        this.attrItems = attrs;
        this.groupTitle = groupTitle;
        this.showResult = showResult;
    }

    /**
     * Two extra rows: the group result header and the subtitle.
     */
    @Override
    public int getItemCount() {
        // A null attribute list gives zero rows, header included, while three attributes give five
        // rows.
        return (attrItems == null ? 0 : (attrItems.size() + 2));
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, 1 the subtitle, and 2 onward are attribute rows. This must
        // match the two extra rows counted in getItemCount.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
                GroupViewHolder headViewHolder = (GroupViewHolder) holder;
                // The group title is set whatever showResult is.
                headViewHolder.titleView.setText(groupTitle);
                // When showResult is false, the result text is hidden and allNormal is ignored.
                if (!showResult) {
                    headViewHolder.resultView.setVisibility(View.GONE);
                } else {
                    headViewHolder.resultView.setText(
                            allNormal ? context.getString(R.string.tv_status_normal) : context
                                    .getString(R.string.tv_status_abnormal));
                    headViewHolder.resultView.setTextColor(allNormal ? context.getResources()
                                                                   .getColor(R.color.black) : context.getResources()
                                                                                                     .getColor(R.color.red));
                }
                break;
            case 1:
                // Nothing is bound for the subtitle row, so it shows whatever its layout holds.
                break;
            case 2:
                AttrViewHolder viewHolder = (AttrViewHolder) holder;
                if (attrItems == null || attrItems.isEmpty()) {
                    return;
                }
                // Attribute rows are offset by the two leading rows, so position 4 reads attrItems
                // index 2.
                MStationAttrItemData attrItemData = attrItems.get(position - 2);
                viewHolder.nameView.setText(attrItemData.getDs_name());
                viewHolder.unitView.setText(attrItemData.getDs_unit());
                // The value text and color are reset first because holders are recycled. Without
                // the reset, a row with no matching value would keep an earlier row's value.
                viewHolder.valueView.setText("");
                viewHolder.valueView.setTextColor(context.getResources().getColor(R.color.black));
                if (valueItems == null || valueItems.isEmpty()) {
                    return;
                }
                // The value is matched to the attribute by ds_index and the first match wins. If
                // nothing matches, the value view stays empty.
                for (MStationValueItemData valueItemData : valueItems) {
                    if (attrItemData.getDs_index() == valueItemData.getDs_index()) {
                        viewHolder.valueView.setText(valueItemData.getDs_val());
                        viewHolder.valueView.setTextColor("1".equals(valueItemData.getV_state())
                                ? context.getResources().getColor(R.color.red) : context
                                .getResources().getColor(R.color.black));
                        break;
                    }
                }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View headerView = LayoutInflater.from(context)
                                                .inflate(R.layout.mstationdata_group_result, parent,
                                                        false);
                return new GroupViewHolder(headerView);
            case 1:
                View subtitleView = LayoutInflater.from(context)
                                                  .inflate(R.layout.mstationdata_node_subtitle,
                                                          parent, false);
                // The subtitle reuses AttrViewHolder, but its bind case sets nothing, so the
                // looked-up views are not used there.
                return new AttrViewHolder(subtitleView);
            case 2:
                View bodyView = LayoutInflater.from(context)
                                              .inflate(R.layout.mstationdata_node_item, parent,
                                                      false);
                return new AttrViewHolder(bodyView);
        }

        return null;
    }

    public final class GroupViewHolder extends ViewHolder {
        public TextView titleView;
        public TextView resultView;

        public GroupViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.group_name);
            resultView = view.findViewById(R.id.group_result);
        }
    }

    public final class AttrViewHolder extends ViewHolder {
        public TextView nameView, unitView;
        public TextView valueView;

        public AttrViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            valueView = view.findViewById(R.id.value);
            unitView = view.findViewById(R.id.unit);
            TextView groupNameView = view.findViewById(R.id.group_name);
            TextView groupTextView = view.findViewById(R.id.group_result);
        }
    }

    /**
     * Replaces the value list and recomputes allNormal from scratch. The flag is reset to true,
     * then set false at the first non-null item whose state is "1"; a null or empty list leaves it
     * true. The new values and result appear only when rows are next bound.
     */
    public final void updateValues(List<MStationValueItemData> valueItems) {
        this.valueItems = valueItems;
        allNormal = true;
        if (valueItems == null || valueItems.isEmpty()) {
            return;
        }
        for (MStationValueItemData valueItem : valueItems) {
            if (valueItem != null && !StringUtils.isEmpty(valueItem.getV_state()) && valueItem
                    .getV_state().equals("1")) {
                allNormal = false;
                break;
            }
        }
    }
}
