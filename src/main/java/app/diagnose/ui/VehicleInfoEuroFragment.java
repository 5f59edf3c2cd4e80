/*
 * Shows a vehicle's details as a title and value list. onScreenChanged rebuilds the parallel
 * titles and values lists from the base fragment's vin, brand, model, year and engine fields. It
 * also adds the first spec entry of a VIN lookup response once one has arrived. onActivityCreated
 * sets the bottom menu, records this fragment as current in the controller and renders once. It
 * then starts an asynchronous signed VIN query whose callback stores a successful response and
 * renders again. The adapter reads both lists by position, so they must grow together.
 */
package app.diagnose.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.renvenix.x431.R;

import java.util.ArrayList;
import java.util.List;

import vehicle.beans.CarDataResponse;
import http.ResponseCallback;
import app.common.ConfigKeys;
import app.databinding.FragmentVehiclesInfoEuroBinding;
import app.diagnose4.DiagnoseController;
import okhttp3.Call;
import okhttp3.Request;
import app.net2.ApiClient;
import app.net2.JsonResponseCallback;
import net.RequestContext;
import fittings.beimai.ParseResultCallback;
import app.util6.DigestUtil;
import app.util5.NetworkUtils;

public class VehicleInfoEuroFragment
        extends DiagBaseFragment {
    /**
     * Created on the first onScreenChanged and reused afterwards, so later renders only notify it
     * that the data changed.
     */
    public AutoVehicleInfoAdapter adapter;
    /**
     * titles and values are parallel: index i of each forms one row, and every add to one list is
     * paired with an add to the other.
     */
    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<String> values = new ArrayList<>();
    public FragmentVehiclesInfoEuroBinding binding;
    /**
     * Stays null until the VIN query answers with code 0; a failed query leaves it unchanged, so
     * only the base fields are shown.
     */
    public CarDataResponse vinInfo;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bottom menu index 0 is history and index 1 is diagnose, matching the switch in
        // rightBottomClickEvent.
        resetBottomRightMenu(new int[]{R.string.history, R.string.tab_menu_diagnose});
        DiagnoseController.getInstance().currentFragmentName = VehicleInfoEuroFragment.class.getName();
        // The first render uses only the base fields, since vinInfo is still null here.
        onScreenChanged();
        Context context = mContext;
        String vinCode = vin;
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResult(int code, Object data) {
                // Any other code keeps the previous vinInfo but still redraws.
                if (code == 0) {
                    vinInfo = (CarDataResponse) data;
                }
                onScreenChanged();
            }
        };
        // Query the vehicle details for the VIN; the request is signed with a digest of the key and the VIN
        String baseUrl = NetworkUtils.UrlBuilder.getUrl(ConfigKeys.VinQuery.urlKey);
        String signKey = NetworkUtils.UrlBuilder.getUrl(ConfigKeys.VinQuery.signKey);
        // Example with VIN "ABC": the URL is baseUrl + "ABC&keyName=vehicleInternetVin&sign=" +
        // digest(signKey + "ABC"); the VIN is appended directly, so baseUrl must already end with
        // the parameter that takes it.
        String url = baseUrl + vinCode + "&keyName=vehicleInternetVin" + "&sign=" + DigestUtil.digest(signKey + vinCode);
        RequestContext requestContext = new RequestContext(context);
        ParseResultCallback parser = new ParseResultCallback(callback);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        Request request = builder.build();
        Call call = ApiClient.createClient().newCall(request);
        JsonResponseCallback responseCallback = new JsonResponseCallback(requestContext, parser);
        call.enqueue(responseCallback);
    }

    @Override
    public final void onScreenChanged() {
        binding.tvVehicleName.setText(model + " " + year);
        titles.clear();
        values.clear();

        // In multi-window mode the VIN row uses the history-records label instead of the plain VIN
        // title.
        titles.add((isMultiWindow ? mContext.getString(R.string.Historical_records_vin_txt) : mContext.getString(R.string.vin_title)));
        values.add(vin);
        titles.add(mContext.getString(R.string.Historical_records_make_txt));
        values.add(carBrand);
        // Optional rows are added only for non-empty fields, so the row count varies; the VIN and
        // make rows are always present.
        if (!TextUtils.isEmpty(model)) {
            titles.add(mContext.getString(R.string.Historical_records_model_txt));
            values.add(model);
        }
        if (!TextUtils.isEmpty(year)) {
            titles.add(mContext.getString(R.string.Historical_records_year_txt));
            values.add(year);
        }
        if (!TextUtils.isEmpty(engine)) {
            titles.add(mContext.getString(R.string.engine_model));
            values.add(engine);
        }
        if (!TextUtils.isEmpty(engineSpec)) {
            titles.add(mContext.getString(R.string.engine_size));
            values.add(engineSpec);
        }
        if (vinInfo != null) {
            List<CarDataResponse.CarSpec> data = vinInfo.getData();
            if (data != null) {
                // only the first entry is shown
                for (CarDataResponse.CarSpec spec : data) {
                    if (!TextUtils.isEmpty(spec.getGB())) {
                        titles.add(mContext.getString(R.string.mine_tv_country) + ":");
                        values.add(spec.getGB());
                    }
                    if (!TextUtils.isEmpty(spec.getXSMC())) {
                        titles.add(mContext.getString(R.string.gearbox));
                        values.add(spec.getXSMC());
                    }
                    if (!TextUtils.isEmpty(spec.getEngineModel())) {
                        titles.add(mContext.getString(R.string.engine_model));
                        values.add(spec.getEngineModel());
                    }
                    break;
                }
            }
        }


        if (adapter == null) {
            adapter = new AutoVehicleInfoAdapter();
            binding.vehicleInfoList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The wide-mode view is shown only when windowPercent exceeds 45; at exactly 45 it is
        // hidden.
        binding.wideModeView.setVisibility(windowPercent > 45 ? View.VISIBLE : View.GONE);
    }

    public final class AutoVehicleInfoAdapter
            extends BaseAdapter {

        public ViewHolder holder;

        public final class ViewHolder {
            public LinearLayout root;
            public TextView infoText;
            public TextView titleText;
        }

        @Override
        public final int getCount() {
            // getView indexes values with the same position, so the two lists must stay the same
            // length.
            return titles != null ? titles.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            return titles == null ? null : titles.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is given; recycled rows carry their
            // ViewHolder in the tag, and the holder field is overwritten on each call.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(VehicleInfoEuroFragment.this.mContext).inflate(R.layout.auto_vehicle_info_euro, null);
                holder.root = (LinearLayout) convertView.findViewById(R.id.view_item_root);
                holder.infoText = (TextView) convertView.findViewById(R.id.tv_info);
                ImageView ivVin = convertView.findViewById(R.id.iv_vin);


                holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows alternate backgrounds: even positions (0, 2, ...) get transparent_white_45, and
            // odd positions are transparent.
            holder.root.setBackgroundResource((position % 2 == 1 ? R.color.transparent : R.color.transparent_white_45));

            holder.titleText.setText((String) titles.get(position));
            holder.infoText.setText((String) values.get(position));

            return convertView;
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (FragmentVehiclesInfoEuroBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_vehicles_info_euro, container,
                false);
        return binding.getRoot();
    }

    @Override
    public final void rightBottomClickEvent(int position, View btn) {
        super.rightBottomClickEvent(position, btn);
        switch (position) {
            case 0:
                openCommonModel();
                break;
            case 1:
                checkPurchase(false);
                break;
        }
    }
}
