/*
 * Shows details from a vehicle terminal response: a header with brand nickname, brand name and
 * VIN, and a grid of label/value pairs. onActivityCreated reads the response, a mode string and an
 * index from the arguments. It then fills a label-keyed map either from one ECU entry (mode
 * "ecu_info") or from vehicle-wide fields, and hands the map to InfoAdapter. InfoAdapter fixes the
 * key order once and draws each pair into a recycled grid cell.
 */
package app.carinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import app.cloud.model.SkyEcu;
import app.cloud.model.TerminalInfoResponse;
import app.cloud.model.VehicleModel;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The public fields are only filled in onActivityCreated, so they are null or zero before that
 * point.
 */
public class CarInfoFragment extends BaseFragment {
    public GridView gridView;
    /**
     * Used only in "ecu_info" mode, as the index into the response's ECU list.
     */
    public int position;
    public TerminalInfoResponse carInfo;
    public String type;
    public TextView tvModel, tvBrand, tvVin;


    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup parentViewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_sky_carinfo, parentViewGroup, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no arguments, carInfo stays null and the grid gets no adapter. getInt returns 0
        // when "position" is absent, so ECU mode then shows the first ECU.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            carInfo = (TerminalInfoResponse) bundle.getSerializable("car_info");
            type = bundle.getString("type");
            position = bundle.getInt("position");
        }
        // The ECU title is used only when type is exactly "ecu_info". A null, empty or any other
        // type gets the car title, so "ecu" alone counts as car mode.
        setTitle(TextUtils.isEmpty(type) ? getString(
                R.string.sky_car_detail_title) : type.equals("ecu_info") ? getString(
                R.string.sky_ecu_detail_title) : getString(R.string.sky_car_detail_title));
        // The views are looked up in the activity's hierarchy rather than the fragment's root.
        // This works here because the inflated layout has been attached by the time
        // onActivityCreated runs.
        tvModel = (TextView) getActivity().findViewById(R.id.tv_car_model);
        tvBrand = (TextView) getActivity().findViewById(R.id.tv_car_brand);
        tvVin = (TextView) getActivity().findViewById(R.id.tv_car_vin);
        gridView = (GridView) getActivity().findViewById(R.id.gridView);
        List<Object> produceObjs = new ArrayList<Object>();
        // Without a result the header keeps its layout text and no adapter is set.
        if (carInfo != null && carInfo.getResult() != null) {
            if (carInfo.getResult().getVehicleModel() != null) {
                // The model line shows the brand's nickname and the brand line shows the brand's
                // full name; both come from the same brand object.
                tvModel.setText(carInfo.getResult().getVehicleModel().getVehicleBrand().getNickName());
                tvBrand.setText(carInfo.getResult().getVehicleModel().getVehicleBrand().getName());
            }
            tvVin.setText(carInfo.getResult().getVin());
            // Labels are the keys, so two fields with the same label string would leave only the
            // later value. A HashMap does not keep insertion order, so the grid order follows its
            // iteration order.
            HashMap<String, String> hashMap = new HashMap<String, String>();
            if (!TextUtils.isEmpty(type) && type.equals("ecu_info")) {
                // position must be a valid index into the ECU list, or List.get throws
                // IndexOutOfBoundsException.
                SkyEcu produce = (SkyEcu) carInfo.getResult().getEcuList().get(position);
                // A null ECU entry leaves the map empty, so the grid shows no cells.
                if (produce != null) {
                    hashMap.put(getString(R.string.sky_ecu_id), produce.getEcuId());
                    hashMap.put(getString(R.string.sky_ecu_soft_version), produce.getSwVersion());
                    hashMap.put(getString(R.string.sky_ecu_supply_name), produce.getSupplierName());
                    hashMap.put(getString(R.string.sky_ecu_hard_version), produce.getHwVersion());
                    hashMap.put(getString(R.string.sky_ecu_supply_id), produce.getSupplierNo());
                    hashMap.put(getString(R.string.sky_ecu_part_no), produce.getPartNo());
                }
            } else {
                if(carInfo.getResult().getVehicleModel() != null) {
                    VehicleModel model = carInfo.getResult().getVehicleModel();
                    hashMap.put(getString(R.string.sky_carinfo_cfg), model.getCfgName());
                    hashMap.put(getString(R.string.sky_carinfo_notice_type), model.getNoticeType());
                }
                // Concatenating with "" turns the production date into text, so a null date is
                // shown as the word "null".
                hashMap.put(getString(R.string.sky_carinfo_create_time),
                        carInfo.getResult().getProductionDate() + "");
                // These values go in as returned; a null value later shows as an empty string
                // through getItem.
                hashMap.put(getString(R.string.sky_carinfo_battery_num),
                        carInfo.getResult().getBatteryPackNum());
                hashMap.put(getString(R.string.sky_carinfo_motor_num),
                        carInfo.getResult().getMotorNum());
                hashMap.put(getString(R.string.sky_carinfo_cell),
                        carInfo.getResult().getAccessNumber());
                hashMap.put(getString(R.string.sky_carinfo_vcu),
                        carInfo.getResult().getVcuNum());
            }
            InfoAdapter adapter = new InfoAdapter(mContext, hashMap);
            gridView.setAdapter(adapter);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Adapts a label-to-value map to grid cells, one cell per map entry.
     */
    public final class InfoAdapter extends BaseAdapter {
        public ViewHolder holder;
        public HashMap<String, String> data = new HashMap<String, String>();
        public final String[] keys;
        public final LayoutInflater inflater;

        public InfoAdapter(Context context, HashMap<String, String> data) {
            this.inflater = LayoutInflater.from(context);
            this.data = data;
            // Takes the key order once, and cell N always shows keys[N]. Entries added to the map
            // later are counted by getCount but have no key slot. data must be non-null because
            // keySet is called here.
            keys = data.keySet().toArray(new String[data.size()]);
        }

        @Override
        public final int getCount() {
            // The count is read live from the map, so it matches keys only while the map is
            // unchanged.
            return data != null ? data.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            // A missing or null value becomes "", so getView never calls toString on null.
            return data != null && data.get(keys[position]) != null ? data.get(
                    keys[position]) : "";
        }

        @Override
        public final long getItemId(int position) {
            // Every item reports id 0, so ids cannot tell cells apart.
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A new cell gets a ViewHolder stored in its tag. A recycled cell reuses the holder,
            // which avoids repeating the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.sky_carinfo_gridview_item, null);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (data != null) {
                // The key is the visible label and getItem supplies the value text.
                holder.title.setText(keys[position]);
                holder.content.setText(getItem(position).toString());
            }
            return convertView;
        }

        @Override
        public final CharSequence[] getAutofillOptions() {
            // The adapter offers no autofill suggestions.
            return new CharSequence[0];
        }

        /**
         * Caches the two text views of one grid cell.
         */
        public final class ViewHolder {
            public TextView title;
            public TextView content;
        }
    }
}
