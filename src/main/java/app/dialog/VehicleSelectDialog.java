/*
 * Lets the user pick a brand, model and year from a Bundle's list of AutoCodeBean vehicles, then
 * hands the matching auto code to a subclass. init collects distinct values from vehicles with a
 * non-empty auto code and presets choices from the Bundle. onClick opens a SpinnerPopup for each
 * field, and a brand change calls refreshDependentSpinners to narrow models and years to that
 * brand. The three selected flags gate confirmation: check looks up vehicles by brand and model,
 * copies their details into fields and writes each match to VehicleInfoStore before
 * onSelectComplete receives packageId. updateSpinnerArrow makes spinners with fewer than two
 * options unclickable.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diag.VehicleInfo2;
import app.util5.StringUtils;
import store.VehicleInfoStore;
import logging.Logger2;
import app.common.toast.ToastUtils;

import java.util.ArrayList;

/**
 * 车型选择弹窗
 */
public abstract class VehicleSelectDialog extends BaseDialog {


    /**
     * 品牌
     */
    public final ArrayList<String> brands = new ArrayList<>();
    /**
     * 车型
     */
    public final ArrayList<String> models = new ArrayList<>();
    /**
     * 年份
     */
    public final ArrayList<String> years = new ArrayList<>();

    /**
     * Text shown in a spinner that has several options but no choice yet; built once from the
     * btn_select string.
     */
    public final String placeholderText;

    public String vin = "";
    /**
     * Current choices; init empties brand, model or year when that spinner still needs a choice,
     * and check fills the remaining fields from the matched vehicle.
     */
    public String brand = "", model = "", year = "", displacement = "", gearBox = "", diagCarModel = "";
    public ArrayList<AutoCodeBean> vehicles;
    public Context context;
    public Bundle arguments;

    public TextView vinView, yearView, brandView, modelView, brandIconView, modelIconView, yearIconView;
    public Button confirmButton, cancelButton;

    public final View contentView;

    /**
     * True once a value is chosen or when no choice is needed because there is at most one option;
     * check requires all three.
     */
    public boolean brandSelected = false, modelSelected = false, yearSelected = false;

    /**
     * Called from the confirm click only after check returns true, with packageId as check left
     * it.
     */
    protected abstract void onSelectComplete(String packageID);

    public VehicleSelectDialog(Context context, Bundle arg) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_select_ai_vehicles_info_dialog, null);
        placeholderText = abbi.io.abbisdk.b0_2.builderOf("---")
                .append(context.getString(R.string.btn_select))
                .append("---")
                .toString();
        // init must run after contentView and placeholderText are set, since it finds views in the
        // first and bindSpinner shows the second.
        init(arg);
    }

    /**
     * Set by check from the last matching vehicle; if nothing matches it keeps its previous value,
     * null at first.
     */
    public String packageId;
    public String vender;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_select_confirm:
                // The tracking call is made here because the return skips the one at the end of
                // onClick.
                if (!check()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                onSelectComplete(this.packageId);
                break;
            case R.id.btn_cancel_select:
                onCancelClick();
                break;
            case R.id.tv_spinner_brand: {
                // A new popup is built on each click, as wide as the clicked field, listing that
                // field's options as they stand at that moment.
                popup = new SpinnerPopup(context);
                popup.listWidth = brandView.getWidth();
                popup.itemClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Re-picking the current brand, compared ignoring case, only marks it
                        // selected; a different brand rebuilds the model and year lists and may
                        // clear those choices.
                        if (position >= 0) {
                            try {
                                brandSelected = true;
                                if (!brand.equalsIgnoreCase(brands.get(position))) {
                                    brand = brands.get(position);
                                    brandView.setText(brand);
                                    refreshDependentSpinners(VehicleSelectDialog.this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }

                };
                popup.show(brandView, brands);
                break;
            }
            case R.id.tv_spinner_model: {
                popup = new SpinnerPopup(context);
                popup.listWidth = modelView.getWidth();
                popup.itemClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position >= 0) {
                            try {
                                // position indexes the models list as it was when the popup
                                // opened; an exception is printed and the previous model stays.
                                model = models.get(position);
                                modelView.setText(model);
                                modelSelected = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }

                };
                popup.show(modelView, models);
                break;
            }

            case R.id.tv_spinner_year: {
                popup = new SpinnerPopup(context);
                popup.listWidth = yearView.getWidth();
                popup.itemClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position >= 0) {
                            try {
                                year = years.get(position);
                                yearView.setText(year);
                                yearSelected = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }

                };
                popup.show(yearView, years);
                break;
            }
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Order matters: the listeners are attached before updateSpinnerArrow, which removes them
     * again from spinners with fewer than two options.
     */
    private void init(Bundle bundle) {
        setTitle(R.string.vin_select);
        arguments = bundle;
        vin = arguments.getString("vin");
        vinView = contentView.findViewById(R.id.tv_vin_info);
        yearView = (TextView) contentView.findViewById(R.id.tv_spinner_year);
        brandView = (TextView) contentView.findViewById(R.id.tv_spinner_brand);
        modelView = (TextView) contentView.findViewById(R.id.tv_spinner_model);
        brandIconView = (TextView) contentView.findViewById(R.id.tv_brand_icon);
        modelIconView = (TextView) contentView.findViewById(R.id.tv_model_icon);
        yearIconView = (TextView) contentView.findViewById(R.id.tv_year_icon);
        confirmButton = contentView.findViewById(R.id.btn_select_confirm);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel_select);

        brandView.setOnClickListener(this);
        modelView.setOnClickListener(this);
        yearView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Vehicles with an empty auto code add no brand, model or year; contains keeps duplicates
        // out, so each list holds distinct values in first-seen order.
        vehicles = arguments.getParcelableArrayList("vehicles_list");
        for (AutoCodeBean vehicle : vehicles) {
            if (StringUtils.isEmpty(vehicle.getAutoCode()))
                continue;
            if (!brands.contains(vehicle.getCarBrand())) {
                brands.add(vehicle.getCarBrand());
            }
            if (!models.contains(vehicle.getCarModel())) {
                models.add(vehicle.getCarModel());
            }
            if (!years.contains(vehicle.getYear())) {
                years.add(vehicle.getYear());
            }
        }
        // These Bundle presets count only where a spinner has one option or none, as bindSpinner
        // decides below.
        brand = arguments.getString("carBrand");
        model = arguments.getString("market_car_model");
        year = arguments.getString("year");

        updateSpinnerArrow(brandView, brands);
        updateSpinnerArrow(modelView, models);
        updateSpinnerArrow(yearView, years);
        // Example: brands [A, B] with carBrand A shows the placeholder, leaves brandSelected false
        // and clears brand to empty; brands [A] shows A and sets brandSelected true.
        brandSelected = bindSpinner(brandView, brand, brandIconView, brands.size(), brandSelected);
        modelSelected = bindSpinner(modelView, model, modelIconView, models.size(), modelSelected);
        yearSelected = bindSpinner(yearView, year, yearIconView, years.size(), yearSelected);
        brand = brandSelected ? brand : "";
        model = modelSelected ? model : "";
        year = yearSelected ? year : "";
        vinView.setText(vin);
        // Back and outside touches cannot close the dialog, so the cancel button is the way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    public SpinnerPopup popup;

    /**
     * 刷新车型、年份的下拉选择
     */
    public static void refreshDependentSpinners(VehicleSelectDialog dialog) {
        // Models and years are rebuilt from every vehicle whose brand equals the chosen brand
        // ignoring case; unlike init, entries with an empty auto code are not skipped. Example:
        // vehicles (A, X, 2019), (A, Y, 2019), (B, Z, 2020) with brand A give models [X, Y] behind
        // the placeholder, and years [2019] chosen automatically.
        dialog.models.clear();
        dialog.years.clear();
        for (AutoCodeBean vehicle : dialog.vehicles) {
            if (!dialog.models.contains(vehicle.getCarModel()) && dialog.brand.equalsIgnoreCase(vehicle.getCarBrand()))
                dialog.models.add(vehicle.getCarModel());
            if (!dialog.years.contains(vehicle.getYear()) && dialog.brand.equalsIgnoreCase(vehicle.getCarBrand()))
                dialog.years.add(vehicle.getYear());
        }
        if (dialog.models.size() > 0) {
            if (dialog.models.size() == 1) {//车型只有一个时，让其自动选择，并隐藏下拉图标
                dialog.modelSelected = true;
                dialog.model = dialog.models.get(0);
                dialog.modelView.setText(dialog.model);
                dialog.modelIconView.setVisibility(View.GONE);
            } else {
                dialog.modelSelected = false;
                dialog.model = "";
                dialog.modelView.setText(dialog.placeholderText);
                dialog.modelIconView.setVisibility(View.VISIBLE);
            }
        } else {
            // With no model for the brand the field counts as selected with an empty model, so it
            // does not block check; the year branch below does the same.
            dialog.modelSelected = true;
            dialog.modelIconView.setVisibility(View.GONE);
            dialog.model = "";
            dialog.modelView.setText("");
        }
        dialog.updateSpinnerArrow(dialog.modelView, dialog.models);
        if (dialog.years.size() > 0) {
            if (dialog.years.size() == 1) {//年份只有一个时，让其自动选择，并隐藏下拉图标
                dialog.yearSelected = true;
                dialog.year = dialog.years.get(0);
                dialog.yearView.setText(dialog.year);
                dialog.yearIconView.setVisibility(View.GONE);
            } else {
                dialog.yearSelected = false;
                dialog.year = "";
                dialog.yearView.setText(dialog.placeholderText);
                dialog.yearIconView.setVisibility(View.VISIBLE);
            }
        } else {
            dialog.yearIconView.setVisibility(View.GONE);
            dialog.yearSelected = true;
            dialog.year = "";
            dialog.yearView.setText("");
        }
        dialog.updateSpinnerArrow(dialog.yearView, dialog.years);
    }

    /**
     * 有多个选项时，显示下拉图标
     *
     * @param textView
     * @param list
     */
    public void updateSpinnerArrow(final TextView textView, final ArrayList<String> list) {
        // The view tag tracks state: null as laid out, 1 after the arrow and click listener were
        // stripped for a short list, 2 after both were restored. Two or more options restore them
        // only from state 1, so a view never stripped keeps whatever drawables it had and the
        // listener set in init.
        if (list.size() < 2) {
            textView.setCompoundDrawables(null, null, null, null);
            textView.setOnClickListener(null);
            textView.setTag(1);
        } else {
            if (textView.getTag() != null && (int) textView.getTag() == 1) {
                Drawable arrowDown = context.getResources().getDrawable(com.launch.core.R.drawable.lanvoria_arrow_down);
                // setCompoundDrawables draws nothing without bounds, unlike
                // setCompoundDrawablesWithIntrinsicBounds, so they are set from the drawable's
                // minimum size.
                arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
                textView.setCompoundDrawables(null, null, arrowDown, null);
                textView.setOnClickListener(this);
                textView.setTag(2);
            }
        }
    }

    /**
     * Returns the new selected flag: with more than one option it keeps isSelected, shows value
     * only if selected and the placeholder otherwise, and shows the icon; with one or no option it
     * shows value as given and returns true.
     */
    public boolean bindSpinner(TextView textView, String value, TextView iconView, int size, boolean isSelected) {
        if (size > 1) {
            String text = isSelected ? value : placeholderText;
            textView.setText(text);
            iconView.setVisibility(View.VISIBLE);
        } else {
            textView.setText(value);
            isSelected = true;
        }
        return isSelected;
    }

    protected void onCancelClick() {
        Logger2.log("haizhi", "--onCancelClick-");
        dismiss();
    }

    protected boolean check() {
        boolean isCorrect = true;
        // A toast asks for the vehicle info when any of the three choices is missing, and no
        // lookup happens.
        if (!brandSelected || !modelSelected || !yearSelected) {
            isCorrect = false;
            ToastUtils.show(context, R.string.check_vehicle_info_first);
        } else {
            // Matching uses model and brand only, ignoring case; year is taken from the current
            // choice. Each match overwrites the detail fields and writes its own record to
            // VehicleInfoStore, so with several matches the last one's values remain.
            for (AutoCodeBean vehicle : vehicles) {
                if (model.equalsIgnoreCase(vehicle.getCarModel()) && brand.equalsIgnoreCase(vehicle.getCarBrand())) {
                    displacement = vehicle.getDisplacement();
                    gearBox = vehicle.getGearBox();
                    diagCarModel = vehicle.getDiagCarModel();
                    packageId = vehicle.getAutoCode();
                    vender = vehicle.getCarVender();
                    Logger2.log("haizhi", abbi.io.abbisdk.b0_2.builderOf("变更信息")
                            .append("AutoCode:").append(packageId)
                            .append(" m_Brand:").append(brand)
                            .append(" m_Model:").append(model)
                            .append(" m_Diag_car_model:").append(diagCarModel)
                            .append(" m_Year:").append(year)
                            .append(" m_GearBox:").append(gearBox)
                            .append(" m_Displacement:").append(displacement)
                            .append(" m_CarVender:").append(vender)
                            .toString());
                    Bundle bundle = new Bundle();
                    bundle.putString("autoCode", packageId);
                    bundle.putString("market_car_model", model);
                    bundle.putString("year", year);
                    bundle.putString("displacement",  displacement);
                    bundle.putString("gearBox",  gearBox);
                    bundle.putString("carVender", vender);
                    bundle.putString("carBrand", brand);
                    bundle.putString("diag_car_model", diagCarModel);
                    bundle.putString("plate",  "");
                    bundle.putString("vin",  vin);
                    VehicleInfo2 vehicleInfo = new VehicleInfo2();
                    vehicleInfo.setVin(vin);
                    vehicleInfo.setPlate("");
                    vehicleInfo.setPackage_id(packageId);
                    vehicleInfo.setModel(model);
                    vehicleInfo.setYear(year);
                    vehicleInfo.setCar_brand(brand);
                    vehicleInfo.setDiagnose_model(diagCarModel);
                    vehicleInfo.setVender(vender);
                    vehicleInfo.setDisplacement(displacement);
                    vehicleInfo.setTrans(gearBox);
                    Logger2.log("haizhi", "车辆信息界面更新VIN库：" + bundle);
                    VehicleInfoStore.getInstance(context).updateVehicleInfo(vehicleInfo);
                }
            }
        }
        // The result reflects only the three flags; a choice with no matching vehicle still
        // returns true.
        return isCorrect;
    }

    @Override
    public View getCustomView() {
        return contentView;
    }
}
