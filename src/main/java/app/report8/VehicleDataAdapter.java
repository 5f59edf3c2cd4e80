/*
 * Lists recorded data stream samples as numbered rows, looking up each sample's display definition
 * in items by its stream id. getView reuses row views through VehicleDataHolder, finds the
 * matching DataStreamItem with findPositionById, and fills the number, name, formatted value, unit
 * and the sample's total count. The row count follows dataStreams, while items serves only as the
 * lookup table.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicJLDatastreamBean;
import com.renvenix.x431.R;

import java.util.ArrayList;
import java.util.LinkedList;

import abbi.io.abbisdk.b0_2;
import vehicle.diagnosis.DataStreamItem;

public final class VehicleDataAdapter extends BaseAdapter {
    public ArrayList<BasicJLDatastreamBean> dataStreams;
    public final Context context;
    public final LayoutInflater inflater;
    public VehicleDataHolder currentHolder = null;
    public final LinkedList<DataStreamItem> items;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            currentHolder = new VehicleDataHolder();
            convertView = inflater.inflate(R.layout.item_list_vehicle_data, null);
            currentHolder.rowLayout = convertView.findViewById(R.id.ll_vehicle_item);
            currentHolder.orderView = convertView.findViewById(R.id.tv_vehicle_data_order_num);
            currentHolder.nameView = convertView.findViewById(R.id.tv_vehicle_data_name);
            currentHolder.valueView = convertView.findViewById(R.id.tv_vehicle_data_value);
            currentHolder.unitView = convertView.findViewById(R.id.tv_vehicle_data_unit);
            currentHolder.frequencyView = convertView.findViewById(R.id.tv_vehicle_data_frequency);

            convertView.setTag(currentHolder);
        } else {
            currentHolder = (VehicleDataHolder) convertView.getTag();
        }

        // Even positions use the vehicle_data_item colour and odd ones white, giving alternating
        // stripes; it is set on every bind because views are recycled.
        if (position % 2 == 0) {
            currentHolder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.vehicle_data_item));
        } else {
            currentHolder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // When the sample's id has no definition in items, the else branch clears every text, so a
        // recycled view never keeps another row's values.
        if (position >= 0 && position <= dataStreams.size() && findPositionById(dataStreams.get(position).getDsID()) != -1) {
            DataStreamItem dataStream = items.get(findPositionById(dataStreams.get(position).getDsID()));
            String strName = dataStream.getTitle();
            // The definition's getContent formats the raw stream value, with a flag that is true
            // only for ids below 190.
            String strValue = dataStream.getContent(dataStreams.get(position).getDataStreamValue(), (dataStreams.get(position).getDsID() < 190) ? true : false);
            String strUnit;
            // Definitions without a unit show an empty unit column rather than a stale unit.
            if (dataStream.getHasUnit().booleanValue()) {
                strUnit = dataStream.getUnit();
            } else {
                strUnit = "";
            }

            int totalNum = dataStreams.get(position).getTotalNumber();

            // Row numbers are 1-based: position 0 shows 1.
            currentHolder.orderView.setText(b0_2.builderOf("").append(position + 1).toString());
            currentHolder.nameView.setText(strName);
            currentHolder.valueView.setText(strValue);
            currentHolder.unitView.setText(strUnit);
            currentHolder.frequencyView.setText(totalNum + "");
        } else {
            currentHolder.orderView.setText("");
            currentHolder.nameView.setText("");
            currentHolder.valueView.setText("");
            currentHolder.unitView.setText("");
            currentHolder.frequencyView.setText("");
        }

        return convertView;
    }

    public VehicleDataAdapter(ArrayList<BasicJLDatastreamBean> dataList, LinkedList<DataStreamItem> array, Context context) {
        this.dataStreams = dataList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = array;
    }

    @Override
    public int getCount() {
        return (dataStreams == null) ? 0 : dataStreams.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the sample bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public final class VehicleDataHolder {
        public TextView orderView;
        public TextView nameView;
        public TextView valueView;
        public TextView unitView;
        public TextView frequencyView;
        public LinearLayout rowLayout;
    }

    /**
     * Linear scan over items returning the index of the first definition with the given id, or -1
     * if none; getView calls it twice for each matched row.
     */
    public int findPositionById(int id) {
        int position = -1;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                position = i;
                break;
            }
        }

        return position;
    }
}
