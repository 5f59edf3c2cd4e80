/*
 * Turns a JSON array of vehicle records into rows for a list or grid. The constructor reads each
 * object's LicensePlateNumber, VIN and FuelType into a CarItem and keeps them in array order.
 * getView inflates the row layout only when no recycled view is offered, caches its three text
 * views in a ViewHolder kept as the view's tag, then fills them from the item at that position.
 */
package app.diagnose3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CarPlateAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    /**
     * Raw list of CarItem objects in array order; getView casts each entry back to CarItem.
     */
    public final ArrayList items;
    /**
     * Holder of the row most recently bound; every getView call overwrites it.
     */
    public ViewHolder holder;

    public final class CarItem {
        public String plate;
        public String vin;
        public String fuelType;
    }

    public final class ViewHolder {
        public TextView plateText;
        public TextView vinText;
        public TextView fuelTypeText;
    }

    public CarPlateAdapter(Context context, JSONArray jsonArray) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList();
        // An element that is not an object or lacks any of the three keys throws, is logged and
        // skipped, so items can be shorter than the array; for example, three objects where the
        // second has no VIN give two rows.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CarItem carInfo = new CarItem();
                carInfo.plate = jsonObject.getString("LicensePlateNumber");
                carInfo.vin = jsonObject.getString("VIN");
                carInfo.fuelType = jsonObject.getString("FuelType");
                items.add(carInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row slot, not the vehicle.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.htt_select_item, null);
            RelativeLayout carIconBg = view.findViewById(R.id.view_car_icon_bg);
            holder.plateText = view.findViewById(R.id.tv_plate);
            holder.vinText = view.findViewById(R.id.tv_vin_info);
            holder.fuelTypeText = view.findViewById(R.id.tv_fuel_type);
            view.setTag(holder);
        } else {
            // A recycled view already carries its holder, so the text views are not looked up
            // again.
            holder = (ViewHolder) view.getTag();
        }

        CarItem vehicle = (CarItem) getItem(position);
        holder.plateText.setText(vehicle.plate);
        holder.vinText.setText(vehicle.vin);
        holder.fuelTypeText.setText(vehicle.fuelType);

        return view;
    }
}
