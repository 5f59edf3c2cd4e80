/*
 * Collects and confirms the vehicle details for a health diagnosis (VIN, plate, brand, model,
 * year, mileage, tester, fuel type and similar inputs) and hands them back through a CarInfo.
 * onActivityCreated wires the views, the two custom keyboards and the stored histories, then
 * populateVehicleInfo fills the fields and dropdown lists from DensoHealthManager's CarInfo and
 * any cached model candidates. Dropdown taps go through showSpinnerDropdown to
 * SpinnerItemClickListener, which sets the TextView and calls a ValueSelectListener that updates
 * the matching field. The refresh and start buttons validate input and then either re-query by VIN
 * through queryVehicleInfo, which repopulates on success, or call submitDiagnosis. submitDiagnosis
 * writes everything into CarInfo, finishes the activity and posts a FeedbackTask.
 */
package app.health.diagnose;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.TesterInfoDropdownEditText;
import com.renvenix.x431pro.widget.VinDropdownEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.diagnose.report.BundleCallback;
import util.runtime.CarInfo;
import app.diagnose4.DensoHealthManager;
import app.diagnose4.JsCommandHandler;
import app.diagnose4.DiagnoseController;
import diagnose.FeedbackListener;
import diagnose.FeedbackTask;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.SpinnerPopup;
import app.diagnose.dialog.DrawerController;
import http.RequestException;
import core.JsonParser;
import app.keyboard.EditKeyboardHelper;
import app.keyboard.PlateKeyboardHelper;
import app.common.KeyListenerHost;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.menu.RepairShopPresenter;
import store.VehicleInfoStore;
import app.common.toast.ToastUtils;
import device.DeviceUtils;
import app.util5.AppUtils;
import utils.FunctionConfigReader;
import app.util5.StringUtils;
import app.diag.CarQueryResponse;
import app.diag.VehicleInfo2;

/**
 * 车辆基本信息界面
 */
public class HealthVehicleInfoFragment extends BaseFragment implements View.OnClickListener, KeyListenerHost.OnKeyDownListener {

    public Button mBtnStartDiagnose;

    public TextView mBtnRefreshVehicleInfo;

    public TextView mSpinnerYear;

    public ClearEditText mEditMilage;

    public TextView mSpinnerBrand;

    public TextView mSpinnerModel;

    public VinDropdownEditText mEdVinInfo;

    public VinDropdownEditText mEdPlateInfo;

    public TextView mSpinnerGearbox;

    public TextView m_VinInfo;

    public RelativeLayout m_InputVinLayout;

    public TextView mSpinnerCountry;

    public TextView mSpinnerLevel;

    public TextView mSpinnerMonth;

    public TextView mSpinnerDrive;

    public TextView mSpinnerTemperature;

    public TesterInfoDropdownEditText mEditTester;

    public TextView mBtnExit;

    public TextView mSpinnerFuelOilType;

    public LinearLayout m_FuelTypeLayout;

    public View mView;

    /**
     * Used as the left and top bounds of the arrow drawable in updateSpinnerState.
     */
    public static final int ZERO_VALUE = 0;

    /**
     * mVin is the VIN last loaded or queried, not the live field text; the refresh button compares
     * the field against it to decide whether a new query is needed.
     */
    public String mVin = "", mPlate = "";
    /**
     * Each keyboard helper is bound to its own KeyboardView in onActivityCreated, and onKeyDown
     * hides each one on back.
     */
    public EditKeyboardHelper mVinKeyUtil;
    public PlateKeyboardHelper mPlateKeyboardUtil;

    public String mBrand = "", mModel = "", mYear = "", mDis = "";
    public String mGearbox = "" /* 自动 */, mDiag_car_model = "";
    public String mDrive = "" /* 2WD/4WD */, mLevel = "";
    public String mCountry = "", mMonth = "";

    /**
     * "-----" is the not-selected placeholder: submitDiagnosis maps it to neither fuel type, and
     * the start button refuses to continue while isToyota is set and this value is unchanged.
     */
    public String FUEL_TYPE = "-----";
    /**
     * Both localized labels are read in onActivityCreated; submitDiagnosis compares FUEL_TYPE
     * against them, ignoring case, to pick fuel type 0 or 1.
     */
    public String gasolineVal;
    public String hybridVal;

    /**
     * Stays false after a first populate that finds a VIN, which locks the VIN field; otherwise it
     * becomes true. Cached model candidates are parsed only while it is true, so they are read
     * only on a populate that follows one where the VIN was empty.
     */
    public boolean isLoadFinish = false;

    public String mTesterInfo = "";
    /**
     * Filled from the "autoCode" value of a successful VIN query and passed to
     * updateFuelTypeVisibility.
     */
    public String mPackageID;  //软件ID
    public String mCar_vender;
    public String mileage = "";
    /**
     * Brand, model and year options come from autoCodeList; the other lists are fixed values
     * rebuilt in populateVehicleInfo. updateSpinnerState disables a spinner whose list has fewer
     * than two entries.
     */
    public final ArrayList<String> modelList = new ArrayList<>();
    public final ArrayList<String> brandList = new ArrayList<>();
    public final ArrayList<String> countryList = new ArrayList<>();
    public final ArrayList<String> levelList = new ArrayList<>();
    public final ArrayList<String> yearList = new ArrayList<>();
    public final ArrayList<String> monthList = new ArrayList<>();
    public final ArrayList<String> driveList = new ArrayList<>();
    private ArrayList<String> globalList = new ArrayList<>();
    public final ArrayList<String> gearboxList = new ArrayList<>();
    public final ArrayList<String> temperatureList = new ArrayList<>();
    public final ArrayList<String> fuelTypeList = new ArrayList<>();

    /*
     * 车型信息数据
     */
    public ArrayList<AutoCodeBean> autoCodeList;
    /**
     * Holds the instance returned by buildVehicleInfo in populateVehicleInfo; submitDiagnosis
     * reads the original brand, model, year and VIN from it and then writes the confirmed values
     * into it.
     */
    public CarInfo carInfo;

    /*
     * 下拉对话框
     */
    public SpinnerPopup dropdownMenu;

    /**
     * True only when the arguments exist but carry no "usage" key. It keeps the start button's
     * default text and lets a back press fall through to the host instead of asking to exit.
     */
    public boolean isHealthDiagnoseModel = false;

    /**
     * Becomes "0" in the health mode case; submitDiagnosis stores it in manager.healthUsage and
     * passes it to FeedbackTask.
     */
    public String usage = "";
    public boolean isToyota = false;
    public PreferenceHelper preference;
    public RepairShopPresenter corporationPresenter;

    /**
     * Set only when the activity implements KeyListenerHost, and cleared in onDestroyView.
     */
    public KeyListenerHost hostActivity = null;

    // For storing VIN and plate number history
    public ArrayList<String> mVinList = new ArrayList<>();
    /**
     * Both lists are read from preferences in onActivityCreated; if the stored value is missing or
     * fails to deserialize, each stays empty.
     */
    public ArrayList<String> mPlateNumberList = new ArrayList<>();
    public String mLastTester;
    public MessageDialog mMessageDialog;

    public HealthVehicleInfoFragment() {
        super();
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (GDApplication.isHDProProject) {
            mView = inflater.inflate(R.layout.fragment_health_vehicle_check, null);
            mView.findViewById(R.id.btn_exit_health_diagnose).setBackground(AppUtils.getButtonBackground(mContext));
        } else {
            mView = inflater.inflate(R.layout.fragment_health_vehicle_check, null);
        }
        return mView;
    }

    @Override
    public final void onAttach(Activity activity) {
        // With no arguments at all, isHealthDiagnoseModel stays false and usage stays "". With
        // arguments lacking "usage", health mode is on and usage is "0"; otherwise usage is
        // whatever string the bundle holds.
        super.onAttach(activity);
        Bundle args = getArguments();
        if (args != null) {
            if (!args.containsKey("usage")) {
                isHealthDiagnoseModel = true;
                usage = "0";
            } else {
                usage = args.getString("usage");
            }
            Logger2.debug("vehicle_check", " ----HealthVehicleInfoCheckFragment isHealthDiagnoseModel:" + isHealthDiagnoseModel + " usage:" + usage);
        }
        DrawerController.getInstance().initDrawerLayout(getActivity());
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast throws ClassCastException when the activity is not a KeyListenerHost; that is
        // caught and logged, and back keys are then not routed to onKeyDown.
        try {
            hostActivity = (KeyListenerHost) getActivity();
            if (null != hostActivity) {
                hostActivity.setKeyListener(this);
            }
        } catch (Exception exception) {
            Logger2.error("XEE", "infaceFragmentParent Error:" + exception);
        }


        // The fuel labels, preferences and presenter must exist before populateVehicleInfo and
        // submitDiagnosis use them.
        gasolineVal = mContext.getString(R.string.health_gasoline);
        hybridVal = mContext.getString(R.string.health_hybrid);
        preference = PreferenceHelper.getInstance(mContext);
        corporationPresenter = new RepairShopPresenter(mContext);

        setTitle(R.string.health_vehicle_info_check);
        setBottomMenuVisibility(false);
        mEdVinInfo = mView.findViewById(R.id.ed_vin_info);
        mEdVinInfo.setView(mEdVinInfo);
        mVinKeyUtil = new EditKeyboardHelper(mEdVinInfo, (KeyboardView) mView.findViewById(R.id.keyboard_view), R.layout.layout_keyboard);
        mEdVinInfo.setKeyboardUtil(mVinKeyUtil);
        mEdVinInfo.setOnTouchListener(new VinTextTouchListener(this));

        mEdPlateInfo = mView.findViewById(R.id.ed_plate_info);
        mPlateKeyboardUtil = new PlateKeyboardHelper(mEdPlateInfo, (KeyboardView) mView.findViewById(R.id.plate_keyboard_view),
                true);
        mEdPlateInfo.setView(mEdPlateInfo);
        mEdPlateInfo.setPlateKeyBoardUtil(mPlateKeyboardUtil);
        mEdPlateInfo.setOnTouchListener(new PlateTextTouchListener(this));

        // On a deserialization error the trace is printed and the history keeps its empty default,
        // so the dropdown simply shows nothing.
        String vins = preference.getString("vin_list");
        if (vins != null && !vins.equals("")) {
            try {
                mVinList = (ArrayList<String>) StringUtils.deserialize(vins);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mEdVinInfo.setList(mVinList);

        String plate_num = PreferenceHelper.getInstance(mContext).getString("plate_list");
        if (plate_num != null && !plate_num.equals("")) {
            try {
                mPlateNumberList = (ArrayList<String>) StringUtils.deserialize(plate_num);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The plate field gets the history list object itself and is told to show it.
        mEdPlateInfo.historyList = mPlateNumberList;
        mEdPlateInfo.showHistory = true;

        mSpinnerYear = mView.findViewById(R.id.tv_spinner_year);
        mSpinnerBrand = mView.findViewById(R.id.tv_spinner_brand);
        mSpinnerModel = mView.findViewById(R.id.tv_spinner_model);

        mSpinnerCountry = mView.findViewById(R.id.tv_spinner_country);
        mSpinnerLevel = mView.findViewById(R.id.tv_spinner_level);
        mSpinnerMonth = mView.findViewById(R.id.tv_spinner_month);
        mSpinnerDrive = mView.findViewById(R.id.tv_spinner_drive);
        mSpinnerGearbox = mView.findViewById(R.id.tv_spinner_gearbox);
        mSpinnerTemperature = mView.findViewById(R.id.tv_spinner_temperature);
        mSpinnerFuelOilType = mView.findViewById(R.id.tv_spinner_fuel_oil_type);
        mBtnRefreshVehicleInfo = mView.findViewById(R.id.btn_refresh_vehicle_info);
        mBtnExit = mView.findViewById(R.id.btn_exit_health_diagnose);
        m_InputVinLayout = mView.findViewById(R.id.view_input_vin);
        m_VinInfo = mView.findViewById(R.id.tv_vin_info);
        mEditMilage = mView.findViewById(R.id.edit_milage);
        mEditTester = mView.findViewById(R.id.edit_tester);
        m_FuelTypeLayout = mView.findViewById(R.id.view_fuel_type_view);
        mEditTester.setFlag(1);
        mEditTester.setView(mEditTester);
        // The last tester pre-fills the field, but populateVehicleInfo later sets the field again
        // from carInfo's input tester, so that value wins.
        mLastTester = corporationPresenter.getLastTester();
        if (!StringUtils.isEmpty(mLastTester)) {
            mEditTester.setText(mLastTester);
        }
        List<String> testerList = corporationPresenter.getTesters();
        mEditTester.setList((ArrayList<String>) testerList);

        mBtnStartDiagnose = mView.findViewById(R.id.btn_start_diagnose);
        if (!isHealthDiagnoseModel) {
            mBtnStartDiagnose.setText(R.string.btn_confirm);
        }
        // initEvent must run before populateVehicleInfo, because updateSpinnerState there removes
        // the click listener of any spinner with fewer than two options; registering listeners
        // afterwards would re-enable them.
        initEvent();

        populateVehicleInfo();
    }

    /**
     * 填充车辆信息
     */
    @SuppressWarnings("unchecked")
    public final void populateVehicleInfo() {
        // Called from onActivityCreated and again after a successful VIN query. It reads the
        // current CarInfo, optionally loads cached model candidates, copies values into fields and
        // views, rebuilds the option lists, and enables or disables each spinner through
        // updateSpinnerState.
        carInfo = DensoHealthManager.instance.buildVehicleInfo();
        updateFuelTypeVisibility(carInfo.getPackageId());

        // The stored record's remark JSON is parsed as a CarQueryResponse and its model infos
        // become autoCodeList; a parse failure only prints the trace and leaves the previous list.
        if (!DeviceUtils.isEmpty(carInfo.getVin())) {
            VehicleInfo2 vehicleInfo = VehicleInfoStore.getInstance(mContext).findByVin(carInfo.getVin());
            if (isLoadFinish && null != vehicleInfo && !TextUtils.isEmpty(vehicleInfo.getRemark_json())) {
                Logger2.debug("vehicle_check", "getRemark_json:" + vehicleInfo.getRemark_json());
                try {
                    CarQueryResponse carQueryResponse = JsonParser.getInstance().fromJson(vehicleInfo.getRemark_json(),
                            CarQueryResponse.class);
                    if (carQueryResponse != null) {
                        autoCodeList = (ArrayList<AutoCodeBean>) carQueryResponse.getCtAutoCodeResult()
                                .getModelInfos();
                    }
                } catch (RequestException e) {
                    e.printStackTrace();
                }
            }
        }
        mPlate = carInfo.getPlate();
        // A series of exactly "EOBD" is shown as an empty brand.
        mBrand = carInfo.getCar_series().equals("EOBD") ? "" : carInfo.getCar_series();
        mModel = carInfo.getModel();
        mYear = carInfo.getYear();
        mVin = carInfo.getVin();
        mileage = carInfo.getMileage();
        // Only yearList is cleared here; brandList and modelList keep earlier entries across
        // calls, and the contains checks prevent exact duplicates.
        yearList.clear();
        // Candidates fill the lists only when there are two or more beans. With a single bean,
        // brand and model lists stay as they were, which is empty on the first call, so those
        // spinners get disabled.
        if (null != autoCodeList && autoCodeList.size() > 1) {
            for (AutoCodeBean bean : autoCodeList) {
                if (!brandList.contains(bean.getCarBrand())) {
                    brandList.add(bean.getCarBrand());
                }
                // Models are limited to beans whose brand matches the loaded brand, ignoring case;
                // for example, with brand "audi", a bean with brand "Audi" and model "A4" adds
                // "A4".
                if (!modelList.contains(bean.getCarModel()) && mBrand.equalsIgnoreCase(bean.getCarBrand())) {
                    modelList.add(bean.getCarModel());
                }
                if (!yearList.contains(bean.getYear())) {
                    yearList.add(bean.getYear());
                }
            }
        }

        mEdPlateInfo.setText(mPlate);
        // A prefilled plate locks the plate field, and removing the touch listener keeps the plate
        // keyboard from opening.
        if (!TextUtils.isEmpty(mPlate)) {
            mEdPlateInfo.setEnabled(false);
            mEdPlateInfo.setOnTouchListener(null);
        }
        if (!TextUtils.isEmpty(mileage)) {
            mEditMilage.setText(mileage);
        }
        mSpinnerBrand.setText(mBrand);
        mSpinnerModel.setText(mModel);
        mSpinnerYear.setText(mYear);
        mEdVinInfo.setText(mVin);
        m_VinInfo.setText(mVin);
        mSpinnerGearbox.setText(carInfo.getInput_gearbox());
        mSpinnerMonth.setText(carInfo.getInput_month());
        mSpinnerDrive.setText(carInfo.getInput_drive());
        mEditTester.setText(carInfo.getInput_tester());

        // A VIN present on the first populate locks the VIN input and swaps in the read-only VIN
        // text; any later populate, or one with no VIN, leaves the input editable and marks
        // loading finished.
        if (!TextUtils.isEmpty(mVin) && !isLoadFinish) {
            mEdVinInfo.setEnabled(false);
            mEdVinInfo.setOnTouchListener(null);
            m_InputVinLayout.setVisibility(View.GONE);
            m_VinInfo.setVisibility(View.VISIBLE);
        } else {
            isLoadFinish = true;
        }

        countryList.clear();
        countryList.add("国产");
        countryList.add("合资");
        countryList.add("进口");

        levelList.clear();
        levelList.add("微型车");
        levelList.add("小型车");
        levelList.add("紧凑级车");
        levelList.add("中型车");
        levelList.add("中大型车");
        levelList.add("大型车");
        levelList.add("SUV");
        levelList.add("MPV");
        levelList.add("皮卡");
        levelList.add("微面");
        levelList.add("轻客");
        levelList.add("重卡");

        // The gearbox list is never cleared, so the contains checks keep repeated populates from
        // adding the two values again.
        if (!gearboxList.contains("手动"))
            gearboxList.add("手动");
        if (!gearboxList.contains("自动"))
            gearboxList.add("自动");

        // A fuel type already stored in CarInfo replaces the placeholder, so a returning user does
        // not have to pick it again.
        if (!TextUtils.isEmpty(carInfo.get_fuel_type_string())) {
            FUEL_TYPE = carInfo.get_fuel_type_string();
        }
        mSpinnerFuelOilType.setText(FUEL_TYPE);
        fuelTypeList.clear();
        fuelTypeList.add(gasolineVal);
        fuelTypeList.add(hybridVal);

        // Appends the 61 years 1990 to 2050 after any candidate years taken from autoCodeList.
        for (int i = 1990; i < 2051; i++) {
            yearList.add("" + i);
        }

        monthList.clear();
        for (int i = 1; i < 13; i++) {
            monthList.add("" + i);
        }

        driveList.clear();
        driveList.add("2WD");
        driveList.add("4WD");

        temperatureList.clear();
        temperatureList.add("1~30");
        temperatureList.add("<1");
        temperatureList.add(">30");

        // Month has no call here, so its spinner always keeps the listener set in initEvent.
        updateSpinnerState(mSpinnerBrand, brandList);
        updateSpinnerState(mSpinnerCountry, countryList);
        updateSpinnerState(mSpinnerLevel, levelList);
        updateSpinnerState(mSpinnerModel, modelList);
        updateSpinnerState(mSpinnerFuelOilType, fuelTypeList);
        updateSpinnerState(mSpinnerYear, yearList);
        updateSpinnerState(mSpinnerDrive, driveList);
        updateSpinnerState(mSpinnerGearbox, gearboxList);
        updateSpinnerState(mSpinnerTemperature, temperatureList);
    }

    /**
     * 仅丰田车系显示燃油类型选择
     *
     * @param packageId 软件ID
     */
    public final void updateFuelTypeVisibility(String packageId) {
        // The package id is normalized and compared, ignoring case, with the literal; the result
        // drives both the fuel type row and the start button's fuel check.
        isToyota = DeviceUtils.normalizeCode(packageId).equalsIgnoreCase("TOYOTA");
        m_FuelTypeLayout.setVisibility(isToyota ? View.VISIBLE : View.GONE);
    }

    /**
     * 车辆信息查询
     *
     * @param status 0:开始诊断查询车型信息
     */
    public final void queryVehicleInfo(final int status) {
        // status 0 comes from the start button and 1 from refresh. VIN and plate are saved to
        // their histories before the request, whatever its outcome.
        mPlate = mEdPlateInfo.getText().toString();
        AppUtils.saveList(mContext, mVin, "vin_list");
        AppUtils.saveList(mContext, mPlate, "plate_list");

        // The loading dialog is dismissed in both callbacks, so every outcome closes it.
        LoadingDialog.showLoadingDialog(mContext, "正在更新车辆信息，请稍候...", false);
        DiagnoseController.getInstance().searchCarByVin(getActivity(), mVin, new BundleCallback() {
            @Override
            public void onSuccess(Bundle result) {
                LoadingDialog.dismissCurrent(mContext);
                // The query result is written into CarInfo, and populateVehicleInfo then reads it
                // back to refresh the form. A plate already typed by the user is kept; the
                // result's plate is used only when the field was empty.
                CarInfo carInfo = DensoHealthManager.instance.buildVehicleInfo();
                if (TextUtils.isEmpty(mPlate)) {
                    mPlate = result.getString("plate");
                }
                mPackageID = result.getString("autoCode");
                updateFuelTypeVisibility(mPackageID);
                mBrand = result.getString("carBrand");
                mModel = result.getString("market_car_model");
                mYear = result.getString("year");
                mDis = result.getString("displacement");
                carInfo.setPlate(mPlate);
                carInfo.setVin(mVin);
                carInfo.setCar_series(mBrand);
                carInfo.setModel(mModel);
                carInfo.setYear(mYear);
                carInfo.setDisplacement(mDis);
                carInfo.setPackageId(mPackageID);
                populateVehicleInfo();
                ToastUtils.show(mContext,"车辆信息查询成功，请重新确认");
            }

            @Override
            public void onFailed() {
                ToastUtils.show(mContext, "该VIN码查询车辆信息失败");
                LoadingDialog.dismissCurrent(mContext);
                // For the start button, a failed lookup does not block the diagnosis; it falls
                // through to submitDiagnosis with the values typed. A refresh only shows the
                // toast.
                if (status == 0) {
                    submitDiagnosis();
                }
            }
        });
    }

    /**
     * 提交诊断反馈
     */
    public final void submitDiagnosis() {
        // VIN and plate are reread from the fields because the user may have edited them since the
        // last populate or query.
        mVin = mEdVinInfo.getText().toString();
        mPlate = mEdPlateInfo.getText().toString();
        DiagnoseConstants.LICENSEPLATE = mPlate;
        if (!TextUtils.isEmpty(mPlate)) {
            AppUtils.saveList(mContext, mPlate, "plate_list");
        }

        // Mileage changes only when the field is non-empty and differs; an empty field keeps the
        // mileage loaded from CarInfo.
        if (!TextUtils.isEmpty(mEditMilage.getText().toString())
                && !mEditMilage.getText().toString().equals(
                mileage)) {
            mileage = mEditMilage.getText().toString();
        }

        mTesterInfo = mEditTester.getText().toString();
        // The tester becomes the last tester and, if new, is inserted at index 0 of the stored
        // tester history.
        if (!TextUtils.isEmpty(mTesterInfo)) {
            corporationPresenter.setLastTester(mTesterInfo);
            // 新的测试人员放在历史列表最前面
            if (mTesterInfo != null) {
                List<String> testers = corporationPresenter.getTesters();
                if (!testers.contains(mTesterInfo)) {
                    testers.add(0, mTesterInfo);
                    corporationPresenter.saveTesters(testers);
                }
            }
        }
        Logger2.debug("vehicle_check", "btn_start_diagnose m_Brand:" + mBrand + " m_Country:" + mCountry + " m_Level:" + mLevel
                + " m_Model:" + mModel + " m_VIN:" + mVin
                + " m_Year:" + mYear + " m_Month:" + mMonth + " m_Drive:"
                + mDrive + " m_GearBox:" + mGearbox
                + " test:" + mTesterInfo + " milage:" + mileage);
        boolean isCheckVehicleInfo = !carInfo.getCar_series().equals(mBrand) || !carInfo.getModel().equals(mModel)
                || !carInfo.getYear().equals(mYear) || !carInfo.getVin().equals(mVin);
        boolean isHybrid = false;
        // When FUEL_TYPE is still the placeholder, neither branch matches, setFuel_type is not
        // called and isHybrid stays false; the string itself is still stored.
        if (gasolineVal.equalsIgnoreCase(FUEL_TYPE)) {
            carInfo.setFuel_type(0); //汽油
        } else if (hybridVal.equalsIgnoreCase(FUEL_TYPE)) {
            isHybrid = true;
            carInfo.setFuel_type(1); // 混合动力
        }
        carInfo.set_fuel_type_string(FUEL_TYPE);
        carInfo.setVin(mVin);
        carInfo.setMileage(mileage);
        carInfo.setPlate(mPlate);
        carInfo.setYear(mYear);
        carInfo.setCar_series(mBrand);
        carInfo.setModel(mModel);

        // The input fields store what the spinners display. Gearbox, country, drive, level, month
        // and temperature come from the TextViews rather than the fields the dropdown callbacks
        // set.
        carInfo.setInput_year(mYear);
        carInfo.setInput_brand(mBrand);
        carInfo.setInput_model(mModel);
        carInfo.setInput_gearbox(mSpinnerGearbox.getText().toString());
        carInfo.setInput_country(mSpinnerCountry.getText().toString());
        carInfo.setInput_drive(mSpinnerDrive.getText().toString());
        carInfo.setInput_level(mSpinnerLevel.getText().toString());
        carInfo.setInput_month(mSpinnerMonth.getText().toString());
        carInfo.setInput_temperature(mSpinnerTemperature.getText().toString());
        carInfo.setInput_tester(mTesterInfo);

        // The activity is finished before the feedback is posted, so the remaining steps use
        // DensoHealthManager.appContext and manager.handler rather than this fragment's context.
        getActivity().finish();
        JsCommandHandler jsHandler = DensoHealthManager.instance.jsHandler;
        DensoHealthManager manager = DensoHealthManager.instance;
        Logger2.debug("vehicle_check", "检查信息 是否已经修改:" + isCheckVehicleInfo + " usage:" + usage + " mHealthUsage:"
                + manager.healthUsage);
        manager.healthUsage = usage;
        // 检查当前诊断软件是否支持混动功能
        boolean isSupportHybrid = new FunctionConfigReader(DensoHealthManager.appContext)
                .isFunctionSupported(PreferenceHelper.getInstance(DensoHealthManager.appContext).getString("serialNo"),
                        DeviceUtils.normalizeCode(manager.packageId), "Funcfg.so", "DENSO_HV_SUP");
        Logger2.debug("vehicle_check", "当前诊断软件 " + manager.packageId + " 是否支持混动功能1:" + isSupportHybrid);
        // An unsupported hybrid choice only shows a toast; isHybrid is still stored unchanged and
        // the feedback task is posted.
        if (isHybrid && !isSupportHybrid) {
            ToastUtils.show(DensoHealthManager.appContext, "..");
        }
        manager.isHybrid = isHybrid;
        Logger2.error("vehicle_check", "*****************feedBackCmd 是否混动 isHybrid:" + manager.isHybrid);
        // Only when isUsage0 reports true for the usage does a loading indicator show and the task
        // get a FeedbackListener wrapping jsHandler; otherwise the task gets a null listener.
        if (manager.isUsage0(manager.healthUsage)) {
            LoadingDialog.showLoading(DensoHealthManager.appContext);
            manager.handler.post(new FeedbackTask(manager, new FeedbackListener(jsHandler), usage));
        } else {
            manager.handler.post(new FeedbackTask(manager, null, usage));
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The popup's width was taken from its anchor when shown, so it is dismissed rather than
        // left at the old width after a rotation or resize.
        super.onConfigurationChanged(newConfig);
        if (null != dropdownMenu) {
            dropdownMenu.dismiss();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order: open dropdown, VIN keyboard, plate keyboard, then the exit
        // prompt. Returning true consumes the key, and in health mode false lets the host handle
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Dismiss drop down menu fist
            if (dropdownMenu != null && dropdownMenu.isShowing()) {
                dropdownMenu.dismiss();
                return true;
            }
            // Dismiss VIN keyboard
            if (mVinKeyUtil.isKeyboardVisible()) {
                mVinKeyUtil.hideKeyboard();
                return true;
            }
            // Dismiss plate keyboard
            if (mPlateKeyboardUtil.keyboardView.getVisibility() == View.VISIBLE) {
                mPlateKeyboardUtil.hideKeyboard();
                return true;
            }
            if (isHealthDiagnoseModel) {
                return false;
            }
            showExitConfirm(R.string.health_denso_check_exit);
            return true;
        }
        return false;
    }

    /**
     * Exit confirmation dialog
     */
    public final void showExitConfirm(int messageRes) {
        // Any earlier dialog is dismissed first so that only one exit prompt is open at a time.
        if (mMessageDialog != null) {
            mMessageDialog.dismiss();
            mMessageDialog = null;
        }
        mMessageDialog = new MessageDialog(mContext, mContext.getString(R.string.dialog_title_default),
                mContext.getString(messageRes), true);

        mMessageDialog.setFirstButton(R.string.yes, false, new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clicks within 2000 ms of a previous one are ignored; they are only tracked.
                if (DeviceUtils.isFastClick(2000L, 4726)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mMessageDialog.dismiss();
                // Confirming finishes the activity and reports the vehicle info step as failed to
                // the JS handler. Both steps are skipped if the fragment is already detached.
                if (null != getActivity()) {
                    getActivity().finish();
                    DensoHealthManager.instance.jsHandler.onVehicleInfoFailed();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mMessageDialog.setSecondButton(R.string.cancel, false, new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mMessageDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mMessageDialog.show();
    }

    /**
     * 初始化事件编辑框
     */
    private void initEvent() {
        // The fragment handles every click itself in onClick; updateSpinnerState may later remove
        // or restore the spinner listeners set here.
        mSpinnerBrand.setOnClickListener(this);
        mSpinnerModel.setOnClickListener(this);
        mSpinnerYear.setOnClickListener(this);

        mSpinnerCountry.setOnClickListener(this);
        mSpinnerLevel.setOnClickListener(this);
        mSpinnerMonth.setOnClickListener(this);
        mSpinnerDrive.setOnClickListener(this);
        mSpinnerGearbox.setOnClickListener(this);
        mSpinnerTemperature.setOnClickListener(this);
        mSpinnerFuelOilType.setOnClickListener(this);
        mBtnRefreshVehicleInfo.setOnClickListener(this);
        mBtnExit.setOnClickListener(this);
        mBtnStartDiagnose.setOnClickListener(this);
    }

    /**
     * 更新下拉一级菜单UI显示
     */
    public final void updateSpinnerState(TextView targetSpinner, ArrayList<String> spinnerList) {
        // The tag records the state: 1 marks a spinner this method disabled and 2 one it
        // re-enabled, while null means the listener from initEvent and the layout's look are
        // untouched. For example, a list of 1 clears the arrow and the listener; a later list of 3
        // restores both and sets the tag to 2.
        if (spinnerList.size() < 2) {
            targetSpinner.setCompoundDrawables(null, null, null, null);
            targetSpinner.setOnClickListener(null);
            targetSpinner.setTag(1);
        } else if (targetSpinner.getTag() != null && (int) targetSpinner.getTag() == 1) {
            Drawable spinnerArrowImg = mContext.getResources().getDrawable(com.launch.core.R.drawable.lanvoria_arrow_down);
            spinnerArrowImg.setBounds(ZERO_VALUE, ZERO_VALUE, spinnerArrowImg.getMinimumWidth(),
                    spinnerArrowImg.getMinimumHeight());
            targetSpinner.setCompoundDrawables(null, null, spinnerArrowImg, null);
            targetSpinner.setOnClickListener(this);
            targetSpinner.setTag(2);
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // Each spinner opens a dropdown whose callback copies the chosen value into its field;
        // SpinnerItemClickListener has already set the TextView text before the callback runs.
        switch (view.getId()) {

            case R.id.tv_spinner_brand:
                showSpinnerDropdown(mSpinnerBrand, brandList, new ValueSelectListener() {

                    @Override
                    public void onValueSelected(String value) {
                        // Choosing a brand rebuilds the models for that brand, selects the first
                        // one and applies its bean. The brand dropdown is clickable only with two
                        // or more brands, and the shown code fills brandList only from
                        // autoCodeList.
                        mBrand = value;
                        modelList.clear();
                        for (AutoCodeBean vendor : autoCodeList) {
                            if (!modelList.contains(vendor.getCarModel()) && mBrand.equalsIgnoreCase(vendor.getCarBrand())) {
                                modelList.add(vendor.getCarModel());
                                // As each new model is added, the vendor is taken from its bean,
                                // so the value kept is from the last model added.
                                mCar_vender = vendor.getCarVender();
                            }
                        }
                        if (modelList.size() > 0) {
                            mModel = modelList.get(0);
                            mSpinnerModel.setText(mModel);
                            updateSpinnerState(mSpinnerModel, modelList);
                            applyAutoCodeBean();
                        }
                    }
                });
                break;
            case R.id.tv_spinner_model:
                showSpinnerDropdown(mSpinnerModel, modelList, new ValueSelectListener() {

                    @Override
                    public void onValueSelected(String value) {
                        mModel = value;
                        applyAutoCodeBean();
                    }
                });
                break;
            case R.id.tv_spinner_country:
                showSpinnerDropdown(mSpinnerCountry, countryList, new ValueSelectListener() {

                    @Override
                    public void onValueSelected(String value) {
                        mCountry = value;
                    }
                });
                break;
            case R.id.tv_spinner_level:
                showSpinnerDropdown(mSpinnerLevel, levelList, new ValueSelectListener() {

                    @Override
                    public void onValueSelected(String value) {
                        mLevel = value;
                    }

                });
                break;
            case R.id.tv_spinner_year:
                showSpinnerDropdown(mSpinnerYear, yearList, new ValueSelectListener() {

                    @Override
                    public void onValueSelected(String value) {
                        mYear = value;
                    }
                });
                break;
            case R.id.tv_spinner_month:
                showSpinnerDropdown(mSpinnerMonth, monthList, new ValueSelectListener() {

                    @Override
                    public void onValueSelected(String value) {
                        mMonth = value;

                    }
                });
                break;
            case R.id.tv_spinner_drive:
                showSpinnerDropdown(mSpinnerDrive, driveList, new ValueSelectListener() {

                    @Override
                    public void onValueSelected(String value) {
                        mDrive = value;
                    }
                });
                break;
            case R.id.tv_spinner_gearbox:
                showSpinnerDropdown(mSpinnerGearbox, gearboxList, new ValueSelectListener() {

                    @Override
                    public void onValueSelected(String value) {
                        mGearbox = value;
                    }
                });
                break;
            case R.id.tv_spinner_temperature:
                // The callback stores nothing; the chosen text is read back from the TextView in
                // submitDiagnosis.
                showSpinnerDropdown(mSpinnerTemperature, temperatureList, new ValueSelectListener() {

                    @Override
                    public void onValueSelected(String value) {

                    }
                });
                break;
            case R.id.tv_spinner_fuel_oil_type://燃油类型
                showSpinnerDropdown(mSpinnerFuelOilType, fuelTypeList, new ValueSelectListener() {
                    @Override
                    public void onValueSelected(String value) {
                        FUEL_TYPE = value;
                    }
                });
                break;
            case R.id.btn_refresh_vehicle_info:
                // A query is sent only when the typed VIN differs, ignoring case, from the one
                // already loaded; otherwise the user is told the info is current.
                if (!AppUtils.isValidVin(mContext, mEdVinInfo.getText().toString())) {
                    break;
                }
                mVinKeyUtil.hideKeyboard();
                if (!mVin.equalsIgnoreCase(mEdVinInfo.getText().toString())) {
                    mVin = mEdVinInfo.getText().toString();
                    queryVehicleInfo(1);
                } else {
                    ToastUtils.show(mContext, "车辆信息已更新");
                }
                break;
            case R.id.btn_start_diagnose:
                // Checks run in order: VIN, plate, then fuel type when isToyota. With a loaded VIN
                // the form is submitted directly; with none, the typed VIN is queried first with
                // status 0.
                if (!AppUtils.isValidVin(mContext, mEdVinInfo.getText().toString())) {
                    break;
                }
                String plate_number = mEdPlateInfo.getText().toString();
                if (!DeviceUtils.isValidPlate(plate_number)) {
                    ToastUtils.showError(mContext, mContext.getString(R.string.input_plate_number_tip));
                    break;
                }
                if (isToyota && FUEL_TYPE.equalsIgnoreCase("-----")) {//丰田车系没有选择汽油类型不让诊断
                    ToastUtils.showError(mContext, mContext.getString(R.string.health_fuel_oli_type_select_tip));
                    break;
                }
                mVinKeyUtil.hideKeyboard();
                mPlateKeyboardUtil.hideKeyboard();
                if (!DeviceUtils.isEmpty(mVin)) {
                    submitDiagnosis();
                } else {
                    mVin = mEdVinInfo.getText().toString();
                    queryVehicleInfo(0);
                }
                break;
            case R.id.btn_exit_health_diagnose:
                showExitConfirm(R.string.health_diagnose_exit_tip);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void applyAutoCodeBean() {
        // Applies every bean matching the current brand and model, ignoring case, so a later match
        // overwrites an earlier one. The gearbox text changes only when the bean has a gearbox.
        // autoCodeList must be non-null, which holds when it is reached from the brand or model
        // dropdowns.
        for (AutoCodeBean autoCodeBean : autoCodeList) {
            if (mModel.equalsIgnoreCase(autoCodeBean.getCarModel()) && mBrand.equalsIgnoreCase(autoCodeBean.getCarBrand())) {
                mDis = autoCodeBean.getDisplacement();
                mGearbox = autoCodeBean.getGearBox();
                if (!DeviceUtils.isEmpty(mGearbox)) {
                    mSpinnerGearbox.setText(mGearbox);
                }
                mDiag_car_model = autoCodeBean.getDiagCarModel();
                Logger2.debug("vehicle_check", "变更信息 m_Brand:" + mBrand
                        + " m_Model:" + mModel
                        + " m_Diag_car_model:" + mDiag_car_model
                        + " m_Year:" + mYear
                        + " m_GearBox:" + mGearbox
                        + " m_Displacement:" + mDis
                        + " m_CarVender:" + mCar_vender
                        + " m_PackageID:" + mPackageID);
            }
        }
    }

    /**
     * 显示滑动下拉框
     *
     * @param anchorView 定位锚点控件
     * @param valueList  当前下拉框数据集
     * @param listener   值选择回调
     */
    public final void showSpinnerDropdown(TextView anchorView, ArrayList<String> valueList, ValueSelectListener listener) {
        // A new popup is built on each call; its width is the anchor's current width and its row
        // clicks go to SpinnerItemClickListener.
        dropdownMenu = new SpinnerPopup(mContext);
        dropdownMenu.listWidth = anchorView.getWidth();
        dropdownMenu.itemClickListener = new SpinnerItemClickListener(anchorView, valueList, listener);
        dropdownMenu.show(anchorView, valueList);
    }

    @Override
    public final void onDestroyView() {
        // Clearing the key listener stops the host from routing back presses into this fragment
        // after its view is gone.
        super.onDestroyView();

        if (hostActivity != null) {
            hostActivity.setKeyListener(null);
        }
    }

    /**
     * Receives the string picked in a dropdown after the anchor's text has been set.
     */
    public interface ValueSelectListener {
        void onValueSelected(String value);
    }
}
