/*
 * Binds VehicleInfo diagnostic history records to card rows that show a vehicle name, plate, VIN,
 * timestamp, system and DTC counts, category labels and a selection checkbox. Locale and product
 * flags are read in the constructor and steer the labelling in every getView. The diagnose button
 * and the card body look up records in the callback's own records list by position, while the
 * checkbox and checked state use this adapter's vehicles list, so both lists must hold the same
 * records in the same order. Selection is kept in each VehicleInfo's select state and cleared in
 * place by clearSelection.
 */
package app.diagnose.history;

import app.util2.LocaleUtils;

import abbi.io.abbisdk.q0_2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.history.model.VehicleInfo;

import java.util.List;

import display.DensityUtils;


import app.util5.AppUtils;
import app.util5.CarBrandHelper;
import app.util5.NetworkUtils;
import app.util5.ResourceHelper;

import app.diagnose.ui2.SoftIdRegistry;

import app.history2.HistoryActionCallback;

public final class VehicleHistoryAdapter2 extends BaseAdapter {
    public final LayoutInflater inflater;
    public List<VehicleInfo> vehicles;
    public HistoryActionCallback callback;
    public final Context context;
    public VehicleViewHolder viewHolder;
    /**
     * Both flags are set from global settings in the constructor and read on each bind.
     */
    public boolean largeLayout = false;
    public boolean useStringRes = false;
    /**
     * True when the language is not zh, or when isOverseasVersion reports true; because of the
     * short-circuit, isOverseasVersion is called only for zh. When true, the plate, EV and diesel
     * labels are hidden and names containing RESET are looked up as app strings.
     */
    public final boolean useEnglishLabels;

    public VehicleHistoryAdapter2(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.vehicles = null;
        this.useEnglishLabels = !LocaleUtils.getLanguage().equalsIgnoreCase("zh") || AppUtils.isOverseasVersion(context);
        largeLayout = GDApplication.isLargeIconUi();
        useStringRes = NetworkUtils.isLocalizedVehicleName();
    }

    public final class VehicleViewHolder {
        public LinearLayout itemBackground;
        public ImageView iconImage;
        public TextView packageIdText;
        public TextView plateText;
        public TextView vinText;
        public TextView sysInfoText;
        public Button diagnoseButton;
        public TextView diagnoseTimeText;
        public CheckBox selectCheckBox;
        public TextView iconTitleTip;
        public TextView iconBottomTip;
        public TextView heavyTruckLabel;
        public TextView newEnergyLabel;
        public TextView dieselCarLabel;
        public TextView bmsCarLabel;
        public TextView mtLabel;
        public RelativeLayout carIconBackground;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VehicleInfo vehicleInfo = (VehicleInfo) getItem(position);
        if (vehicleInfo == null)
            return null;
        String plate = vehicleInfo.getLicenseNumber();
        String vin = vehicleInfo.getVIN();
        if (convertView == null) {
            viewHolder = new VehicleViewHolder();
            // Selects one of three layouts; the same tenant and edition checks decide the
            // background handling later in this method.
            if (GDApplication.tenantSwitchTwo) {
                convertView = inflater.inflate(R.layout.history_diagnose_record_item_euro2024, null);
            } else if (AppUtils.isAudatexNew(context)) {
                convertView = inflater.inflate(R.layout.history_diagnose_record_item_foraudatexnew, null);
            } else {
                convertView = inflater.inflate(R.layout.history_diagnose_record_item, null);
            }
            viewHolder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.cb_item_select);
            viewHolder.iconImage = (ImageView) convertView.findViewById(R.id.image_history_car_icon);
            viewHolder.diagnoseButton = (Button) convertView.findViewById(R.id.btn_diagnose);
            viewHolder.packageIdText = (TextView) convertView.findViewById(R.id.tv_package_id);
            viewHolder.plateText = (TextView) convertView.findViewById(R.id.tv_history_plate);
            viewHolder.vinText = (TextView) convertView.findViewById(R.id.tv_history_vin);
            viewHolder.sysInfoText = (TextView) convertView.findViewById(R.id.tv_history_sys_info);
            viewHolder.diagnoseTimeText = (TextView) convertView.findViewById(R.id.tv_diagnose_time);
            viewHolder.iconTitleTip = (TextView) convertView.findViewById(R.id.tv_icon_title_tip);
            viewHolder.iconBottomTip = (TextView) convertView.findViewById(R.id.tv_icon_bottom_tip);
            viewHolder.itemBackground = (LinearLayout) convertView.findViewById(R.id.view_history_item_bg);
            viewHolder.carIconBackground = (RelativeLayout) convertView.findViewById(R.id.view_car_icon_bg);
            viewHolder.heavyTruckLabel = (TextView) convertView.findViewById(R.id.heavy_truck_label);
            viewHolder.newEnergyLabel = (TextView) convertView.findViewById(R.id.new_energy_label);
            viewHolder.dieselCarLabel = (TextView) convertView.findViewById(R.id.diesel_car_label);
            viewHolder.mtLabel = (TextView) convertView.findViewById(R.id.mt_label);
            viewHolder.bmsCarLabel = (TextView) convertView.findViewById(R.id.bms_car_label);
            // Done once per inflated view and kept through recycling: the icon image is hidden,
            // the bottom tip may turn grey, and in large layout the icon background becomes a
            // 110dp square.
            viewHolder.iconImage.setVisibility(View.GONE);
            if (AppUtils.useGreyTipText(context))
                q0_2.setTextColorRes(context, R.color.grey_700, viewHolder.iconBottomTip);
            if (largeLayout)
                viewHolder.carIconBackground
                        .setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(110.0F),
                                DensityUtils.dp2px(110.0F)));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VehicleViewHolder) convertView.getTag();
        }

        viewHolder.diagnoseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the record in the callback's records list, not in vehicles, so both
                // lists must line up by position.
                if (VehicleHistoryAdapter2.this.callback != null)
                    VehicleHistoryAdapter2.this.callback
                            .onDiagnose(VehicleHistoryAdapter2.this.callback.records
                                    .get(position));
            }
        });
        viewHolder.selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips 0 to 1 and any other value to 0, then redraws before notifying the
                // callback.
                int mode = (vehicles.get(position).getSelectState() == 0) ? 1 : 0;
                vehicles.get(position).setSelectState(mode);
                VehicleHistoryAdapter2.this.notifyDataSetChanged();
                callback.onSelectionChanged();

            }
        });
        viewHolder.itemBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds check is against the callback's list, which may be shorter than this
                // adapter's. selectedIndex is set before openRecord so it is current when the
                // record opens.
                if ((VehicleHistoryAdapter2.this.callback != null)
                        && (position < VehicleHistoryAdapter2.this.callback.records.size())) {
                    callback.selectedIndex = position;
                    callback.openRecord(callback.records.get(position), false);
                }
            }
        });
        viewHolder.selectCheckBox
                .setChecked((vehicles != null && vehicles.size() > 0)
                        ? vehicles.get(position).getSelectState() == 1
                        : false);
        boolean switchUpdateTwo = GDApplication.tenantSwitchTwo;
        // The Audatex and second-tenant layouts get no background change here; otherwise the card
        // background follows the select state, and 1 gives the checked shadow.
        if (AppUtils.isAudatexNew(context) || switchUpdateTwo) {
        } else if (vehicleInfo.getSelectState() == 1) {
            viewHolder.itemBackground.setBackgroundResource(R.drawable.bg_item_shadow_check);
        } else {
            viewHolder.itemBackground.setBackgroundResource(R.drawable.bg_item_shadow);
        }

        // The plate is shown only when it is present and English labels are off.
        if (!TextUtils.isEmpty(plate) && !useEnglishLabels) {
            viewHolder.plateText.setText(plate);
            viewHolder.plateText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.plateText.setVisibility(View.GONE);
        }
        // The VIN is prefixed with the localized label and a space.
        if (!TextUtils.isEmpty(vin)) {
            viewHolder.vinText.setText(vin);
            viewHolder.vinText.setText(
                    context.getResources().getString(R.string.vin_code) + " " +
                            vin);
            viewHolder.vinText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vinText.setVisibility(View.GONE);
        }

        String showname;
        // For the two listed Changcheng UIDs on that edition, the brand helper supplies the name.
        // Otherwise, when useStringRes is set, the string resource for the UID is tried, falling
        // back to the trimmed UID if the id is 0 or getString throws. Failing both, the car name
        // is used, or the trimmed UID when the car name is empty.
        if (AppUtils.isChangchengEdition(context) && ("CHANGCHENGZY".equalsIgnoreCase(vehicleInfo.getVehicleUID()) || "CHANGCHENGNRJZY".equalsIgnoreCase(vehicleInfo.getVehicleUID()))) {
            showname = CarBrandHelper.getBrandName(vehicleInfo.getVehicleUID(), vehicleInfo.getMark(), context);
        } else{
            if (useStringRes) {
                showname = vehicleInfo.getVehicleUID().trim();
                int stringRes = NetworkUtils.getVehicleNameResId(vehicleInfo.getVehicleUID(), context);
                if (stringRes != 0) {
                    try {
                        showname = context.getString(stringRes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                showname = TextUtils.isEmpty(vehicleInfo.getCar_name())
                        ? vehicleInfo.getVehicleUID().trim()
                        : vehicleInfo.getCar_name();
            }
        }
        // BENZ in any case becomes MERCEDES; with English labels, a name containing RESET is
        // passed to ResourceHelper.getAppString with itself as both further arguments.
        if ("BENZ".equalsIgnoreCase(showname))
            showname = "MERCEDES";
        else if (useEnglishLabels && !TextUtils.isEmpty(showname)
                && showname.contains("RESET")) {
            showname = ResourceHelper.getAppString(context, showname, showname);
        }
        // For example, an empty car name with UID " benz " gives "benz", which becomes "MERCEDES";
        // a car name "Audi" becomes "AUDI".
        showname = showname.toUpperCase();
        viewHolder.packageIdText.setText(showname);
        viewHolder.diagnoseTimeText.setText(vehicleInfo.getTimeStamp());
        String sys = context.getResources().getString(R.string.diag_sys_number);
        // Produces "<system label> N <code label>M", with no separator between the code label and
        // the DTC count.
        sys = sys + " " + vehicleInfo.getSys_number() + " "
                + context.getResources().getString(R.string.code_number)
                + "" + vehicleInfo.getNumDTC();
        viewHolder.sysInfoText.setText(sys);
        // Tips are hidden for no-tip products or editions; the white-title case also colours the
        // name white and lets it wrap onto several lines.
        if (AppUtils.isNoTipProduct(context) || AppUtils.isNoTipEdition(context)) {
            viewHolder.iconTitleTip.setVisibility(View.GONE);
            viewHolder.iconBottomTip.setVisibility(View.GONE);
        }
        if (AppUtils.isWhiteTitleProduct(context) || AppUtils.isWhiteTitleEdition(context)) {
            q0_2.setTextColorRes(context, R.color.white, viewHolder.packageIdText);
            viewHolder.packageIdText.setSingleLine(false);
            viewHolder.iconTitleTip.setVisibility(View.GONE);
            viewHolder.iconBottomTip.setVisibility(View.GONE);
        }
        // The heavy-truck label needs a heavy-duty area id and GDApplication.throttle to be false.
        if (SoftIdRegistry.isHeavyDutyId(vehicleInfo.getAreaId()) && (!GDApplication.throttle)) {
            viewHolder.heavyTruckLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.heavyTruckLabel.setVisibility(View.GONE);
        }

        // The UID prefixes MT_ and BMS_ turn on their labels; an empty UID hides both.
        if (!TextUtils.isEmpty(vehicleInfo.getVehicleUID()) && vehicleInfo.getVehicleUID().startsWith("MT_")) {
            viewHolder.mtLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mtLabel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(vehicleInfo.getVehicleUID()) && vehicleInfo.getVehicleUID().startsWith("BMS_")) {
            viewHolder.bmsCarLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bmsCarLabel.setVisibility(View.GONE);
        }

        // The EV and diesel labels appear only when English labels are off. Despite the
        // indentation, the diesel check is a separate if that runs after the EV branch on every
        // bind.
        if (SoftIdRegistry.isEvSoftId(vehicleInfo.getVehicleUID()) && !useEnglishLabels) {
            viewHolder.newEnergyLabel.setVisibility(View.VISIBLE);
        } else
            viewHolder.newEnergyLabel.setVisibility(View.GONE);
            if (!useEnglishLabels && SoftIdRegistry.isDsSoftId(vehicleInfo.getVehicleUID())) {
                viewHolder.dieselCarLabel.setVisibility(View.VISIBLE);
        } else
            viewHolder.dieselCarLabel.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Resets each non-null record's select state to 0 in place; the redraw is requested only when
     * the list has entries.
     */
    public void clearSelection() {
        if (vehicles != null && vehicles.size() > 0) {
            for (int i = 0; i < vehicles.size(); i++) {
                if (vehicles.get(i) != null) {
                    vehicles.get(i).setSelectState(0);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem, which would fail on null, is not reached.
        return vehicles != null ? vehicles.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return vehicles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
