/*
 * Shows one row per BasicAITHDIMData entry with a title, a status icon and a value text, taking
 * the icon and texts from CarIconHelper. A modelType of "134" picks a layout with a second icon
 * and text for the driving cycle. Those two views are looked up and bound only under the same
 * check, so for other types they stay null and are never touched.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.cert.CarIconHelper;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.x431.R;

import java.util.ArrayList;

public final class ImDataAdapter extends BaseAdapter {
    public String modelType = "133";
    public final Context context;
    public final LayoutInflater inflater;
    public ArrayList<BasicAITHDIMData> items;
    /**
     * Last holder handled by getView; reassigned on each call and only used within it.
     */
    public ImDataViewHolder holder = null;

    public ImDataAdapter(ArrayList<BasicAITHDIMData> items, Context context, String modelType) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.modelType = modelType;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            holder = new ImDataViewHolder();
            // model type "134" uses the Lanvoria layout with the extra driving cycle column
            if (modelType.equals("134")) {
                convertView = inflater.inflate(R.layout.item_list_im_data_lanvoria, null);
            } else {
                convertView = inflater.inflate(R.layout.item_list_im_data, null);
            }
            holder.titleView = convertView.findViewById(R.id.tv_im_title);
            holder.valueIconView = convertView.findViewById(R.id.iv_im_value);
            holder.valueView = convertView.findViewById(R.id.tv_im_value);
            if (modelType.equals("134")) {
                holder.drivingCycleIconView = convertView.findViewById(R.id.iv_im_driving_cycle_value);
                holder.drivingCycleView = convertView.findViewById(R.id.tv_im_driving_cycle_value);
            }

            convertView.setTag(holder);
        } else {
            holder = (ImDataViewHolder) convertView.getTag();
        }
        // Every field is rebound on each call, because a recycled holder still shows the entry it
        // last displayed.
        String title = items.get(position).getTitle();
        holder.titleView.setText(title);

        holder.valueIconView.setBackgroundResource(CarIconHelper.getIconBackground(items.get(position)));
        holder.valueView.setText(CarIconHelper.getValueText(context, items.get(position)));
        if (modelType.equals("134")) {
            // A resource id of 0 or less means no icon, and the background is then cleared so a
            // recycled row does not keep the previous entry's icon.
            if (CarIconHelper.getIconResId(items.get(position)) > 0) {
                holder.drivingCycleIconView.setBackgroundResource(CarIconHelper.getIconResId(items.get(position)));
            } else {
                holder.drivingCycleIconView.setBackground(null);
            }

            holder.drivingCycleView.setText(CarIconHelper.getDrivingCycleText(context, items.get(position)));
        }


        return convertView;
    }

    public final class ImDataViewHolder {
        public TextView titleView;
        public ImageView valueIconView;
        public TextView valueView;
        public ImageView drivingCycleIconView;
        public TextView drivingCycleView;
    }
}
