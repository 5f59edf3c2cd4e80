/*
 * Shows a vehicle readiness detail screen built from a list of BasicAITHDIMData items.
 * CarIconHelper splits the items into main-panel entries (DTC, MIL, voltage, agreement) and
 * monitor sub-items, and the sub-items go into a two-column list adapter. Data arrives through the
 * fragment arguments (onAttach, restoreFromBundle) and later through onAithdim. Vehicle header
 * fields are filled from the arguments, then a local VIN store, then a remote VIN lookup, and each
 * of these steps calls setData again. setupView must run before onAithdim, because it creates
 * listAdapter. The report button opens a ReportDialogManager, and onSelectReportFormatBack saves
 * and shows the report.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.report8.ImDataAdapter3;
import app.report8.ReportPagerAdapter;
import app.diagnose.report.BundleCallback;
import app.diagnose4.DiagnoseController;
import device.DeviceUtils;
import app.diagnose.dialog.DrawerHelper;
import app.diagnose.ui.DiagnoseBaseFragment;
import host.ActivityHost;
import host.ActivityResultHandler;
import app.cert.CarIconHelper;
import prefs.PreferenceHelper;
import obd.report.ImData;
import obd.report.ReportData;
import app.report6.DiagReportUtils;
import store.VehicleInfoStore;
import app.date.DateFormatter;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.StringUtils;
import app.diag.VehicleInfo2;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImReadinessFragment extends DiagnoseBaseFragment implements ActivityResultHandler {

    /***
     *
     * 使用该界面传值  以字符串类型传值即可  如果未取到值，默认为""
     *
     */

    /***
     * 主要信息：dtcLayout，milLayout，voltageLayout，agreementLayout
     */

    /***
     * 主要信息要显示的位置： dtcValueText，milValueText,voltageValueText,agreementValueText
     */

    /***
     * vinText，brandText,modelText,yearText,dateText
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * These default to "" so the header shows blank text until values arrive. restoreFromBundle
     * overwrites them with the bundle's strings, which are null for absent keys.
     */
    public String VIN = "", licensePlate = "", carBrand = "", carModel = "", carYear = "", autocode = "", date = "";
// 默认值
    public String dataType = "133";

    public TextView vinText;
    public TextView brandText;
    public TextView modelText;
    public TextView yearText;
    public TextView dateText;
    public View readinessView;

//主要信息显示布局
    public LinearLayout dtcLayout;
    public LinearLayout milLayout;
    public LinearLayout voltageLayout;
    public LinearLayout agreementLayout;

//主要信息内容显示布局
    public TextView dtcValueText;
    public TextView milValueText;
    public TextView voltageValueText;
    public TextView agreementValueText;

//信息列表
    public ListView dataList;

    /**
     * Raw items as last received. mainList and minorList are derived from it by splitInputData,
     * and it is the list serialized in setData and attached to reports.
     */
    public ArrayList<BasicAITHDIMData> inputData = new ArrayList<BasicAITHDIMData>();
    public ArrayList<BasicAITHDIMData> mainList = new ArrayList<BasicAITHDIMData>(); // 主要信息
    public ArrayList<BasicAITHDIMData> minorList = new ArrayList<BasicAITHDIMData>(); // 子项信息

    /**
     * Transformed copies of minorList produced by buildSubItems; this is what the list adapter
     * displays.
     */
    public ArrayList<BasicAITHDIMData> adapterList = new ArrayList<BasicAITHDIMData>();

    public DrawerLayout drawerLayout;
    public ImageView showDrawerButton;

    public ViewPager viewPager = null;

    /**
     * Stays null until setupView runs; onAithdim dereferences it, so data must not be pushed
     * before the view is set up.
     */
    public ImDataAdapter3 listAdapter = null;
    /**
     * Created lazily on the first report click and set back to null by the dismiss broadcast, so
     * the next click builds a fresh manager.
     */
    public ReportDialogManager dialog;
    /**
     * Stamped when the report dialog opens and reused by onSelectReportFormatBack, so the saved
     * report carries the dialog's time.
     */
    public String reportTime;

    public ActivityHost callbackActivity = null;
    /**
     * Becomes true only in the VIN lookup success callback; while true, every setData call saves
     * an offline report. restart clears it.
     */
    public boolean isGetCarInfo = false;
    /**
     * 是否在前台显示，在前台时收到车辆数据后及时刷新
     */
    public boolean isFgShow = true;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupView();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        VIN = DiagnoseConstants.VIN_CODE;
        Bundle b = getArguments();
        if (b == null) {
            b = getBundle();
        }
        if (b == null) {
            return;
        }
        restoreFromBundle(b);
    }

    public final void restoreFromBundle(Bundle b) {
        // inputData must be assigned before splitInputData runs, since the split reads only
        // inputData. The car fields are read afterwards and do not affect the split.
        inputData = (ArrayList<BasicAITHDIMData>) b.getSerializable("InputData");
        dataType = b.getString("DataType");
        splitInputData();
        carBrand = b.getString("m_Brand");
        carModel = b.getString("m_Model");
        carYear = b.getString("m_Year");
        licensePlate = b.getString("m_Plate");
    }

    @Override
    public final long getHandlerId() {
        return 0  ;
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_viewpager_with_table, container, false);

        viewPager = rootView.findViewById(R.id.pager);

        drawerLayout = rootView.findViewById(R.id.drawer_Layout);
        FrameLayout drawerFragmentContainer = rootView.findViewById(R.id.drawer_fragment_contanier_right);
        ViewGroup.LayoutParams layoutParams = drawerFragmentContainer.getLayoutParams();
        layoutParams.width = 460;

        showDrawerButton = rootView.findViewById(R.id.btn_show_drawer);
        DrawerHelper.initDrawerLayout(getActivity(), drawerLayout, showDrawerButton);
        return rootView;
    }

    /**
     * Inflates a fresh detail page, binds its views, then fills the main panels and the sub-item
     * list. buildMainItems must follow the findViewById calls because it writes to those panels.
     */
    public final void setupView() {
// 设置Title
        setTitle(R.string.im_readiness_main_title);
        resetRightEnable(PRINT_BUTTON, false);
        LayoutInflater inflater = getActivity().getLayoutInflater();
// 获取界面
        readinessView = inflater.inflate(R.layout.fragment_readiness_info_detail, null);
// 获取控件
        vinText = readinessView.findViewById(R.id.tv_im_readiness_vin);
        brandText = readinessView.findViewById(R.id.tv_im_readiness_brand);
        modelText = readinessView.findViewById(R.id.tv_im_readiness_mode);
        yearText = readinessView.findViewById(R.id.tv_im_readiness_year);
        dateText = readinessView.findViewById(R.id.tv_im_readiness_date);

        dtcValueText = readinessView.findViewById(R.id.tv_im_dtc_value);
        voltageValueText = readinessView.findViewById(R.id.tv_im_voltage_value);
        agreementValueText = readinessView.findViewById(R.id.tv_im_agreement_value);
        milValueText = readinessView.findViewById(R.id.iv_im_mil_value);

        dataList = readinessView.findViewById(R.id.lv_im_data);

        dtcLayout = readinessView.findViewById(R.id.ll_im_dtc);
        milLayout = readinessView.findViewById(R.id.ll_im_mil);
        voltageLayout = readinessView.findViewById(R.id.ll_im_voltage);
        agreementLayout = readinessView.findViewById(R.id.ll_im_agreement);

        // The returned list is discarded; only the visibility and text changes on the panels
        // matter here.
        buildMainItems();
        adapterList = buildSubItems();
        listAdapter = new ImDataAdapter3(adapterList, mContext);

        dataList.setAdapter(listAdapter);

        ArrayList<View> pageViews = new ArrayList<>();
        pageViews.add(readinessView);
        ReportPagerAdapter viewPagerAdapter = new ReportPagerAdapter(pageViews);
        viewPager.setAdapter(viewPagerAdapter);


// 填充数据
        setData();
    }

    /**
     * Pushes the fields to the header views and into the DiagnoseInfo singleton. restart later
     * reads those singleton values back.
     */
    public final void setData() {
        vinText.setText(VIN);
        brandText.setText(carBrand);
        modelText.setText(carModel);
        yearText.setText(carYear);
        dateText.setText(date);

        DiagnoseInfo diagnoseInfo = DiagnoseInfo.getInstance();
        diagnoseInfo.setVin(VIN);
        diagnoseInfo.setMake(carBrand);
        diagnoseInfo.setModel(carModel);
        diagnoseInfo.setYear(carYear);

        // Example: two items give {"data":[{"title":..,"currNo":..,"value":..},{...}]}. If
        // inputData is null or empty, or a JSONException occurs, an empty string is passed
        // instead.
        if(isGetCarInfo){
            String data = "";
            if (inputData != null && inputData.size() > 0) {
                JSONObject payload = new JSONObject();
                JSONArray array = new JSONArray();
                try {
                    for (int i = 0; i < inputData.size(); i++) {
                        BasicAITHDIMData basic = inputData.get(i);
                        JSONObject item = new JSONObject();

                        item.put("title", basic.getTitle());
                        item.put("currNo", basic.getCurrNo());
                        item.put("value", basic.getValue());
                        array.put(item);
                    }
                    payload.put("data", array);
                    data = payload.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs on every setData call while isGetCarInfo is true, including the one made by the
            // lookup callback.
            DiagnoseController.getInstance().saveOfflineReport(autocode, carBrand, data);
        }

        String vinInfo = "";
        if (!TextUtils.isEmpty(VIN)) {
            vinInfo = mContext.getString(R.string.vin_code) + " " + VIN;
        }
        // Example: plate "", brand "Ford", model "", year "2015" and an empty VIN gives {"", "Ford
        // 2015", ""}. The VIN entry gets its label only when a VIN exists.
        String[] iconInfo = new String[]{licensePlate, carBrand + " " + carModel + " " + carYear, vinInfo};

        updataBottomLeftText(iconInfo);
    }

    /**
     * 创建子项显示数据
     *
     * @return
     */
    public final ArrayList<BasicAITHDIMData> buildSubItems() {
        // Each output is a new object, so the minorList items are not modified. The input's title
        // becomes the output's value and the input's value becomes its use value; CarIconHelper
        // then derives the display title from that output.
        ArrayList<BasicAITHDIMData> list = new ArrayList<BasicAITHDIMData>();
        for (int i = 0; i < minorList.size(); i++) {
            BasicAITHDIMData input = minorList.get(i);
            BasicAITHDIMData output = new BasicAITHDIMData();
            output.setCurrNo(input.getCurrNo());
            output.setUseValue(input.getValue());

            output.setValue(input.getTitle());
            String title = CarIconHelper.getTitle(mContext, output); // 子项中需进行一次判断
            output.setTitle(title);
            list.add(output);
        }
        return list;
    }

    /**
     * 将输入数据分为主要信息与子项信息两类
     */

    public final void splitInputData() {
        mainList.clear();
        minorList.clear();
        // The lists are replaced by the ones CarIconHelper returns, so only the references held in
        // these fields see the new split.
        mainList = CarIconHelper.getTitleItems(inputData);
        minorList = CarIconHelper.getMonitorItems(inputData);
    }

    /**
     * 对主要信息panel中子视图赋值
     *
     * @return 主要信息元素
     */
    public final ArrayList<BasicAITHDIMData> buildMainItems() {
        // Copies each main item as buildSubItems does, then routes it by currNo to a panel whose
        // text is the input's title. Other currNo values are added untitled and drive no panel.
        // Panels are only ever made visible here, except MIL, so a panel shown earlier stays
        // visible.
        ArrayList<BasicAITHDIMData> list = new ArrayList<BasicAITHDIMData>();
        for (int i = 0; i < mainList.size(); i++) {
            BasicAITHDIMData input = mainList.get(i);
            BasicAITHDIMData output = new BasicAITHDIMData();
            String curNo = input.getCurrNo();
            output.setCurrNo(curNo);
            output.setUseValue(input.getValue());
            String value = input.getTitle();
            output.setValue(value);
            // Example: an item with currNo "1" and title "3" shows the DTC panel with the text
            // "3".
            if (curNo.equals("1")) {
                String title = CarIconHelper.getTitle(mContext, output); // 子项中需进行一次判断
                output.setTitle(title);
                dtcLayout.setVisibility(View.VISIBLE);
                dtcValueText.setText(value);
            } else if (curNo.equals("2")) {
// 只有MIL标灯需进行一次判断，修改为文字
                milLayout.setVisibility(View.VISIBLE);
                String title = CarIconHelper.getTitle(mContext, output); // 子项中需进行一次判断
                output.setTitle(title);
                // The MIL panel shows localized on or off text for "16" or "17"; any other value
                // hides the panel it just showed.
                if (value.equals("16")) {
                    milValueText.setText(R.string.im_mil_value_on);
                } else if (value.equals("17")) {
                    milValueText.setText(R.string.im_mil_value_off);
                } else {
                    milLayout.setVisibility(View.GONE);
                }
            } else if (curNo.equals("18")) {
                voltageLayout.setVisibility(View.VISIBLE);
                String title = CarIconHelper.getTitle(mContext, output); // 子项中需进行一次判断
                output.setTitle(title);
                voltageValueText.setText(value);
            } else if (curNo.equals("19")) {
                agreementLayout.setVisibility(View.VISIBLE);
                String title = CarIconHelper.getTitle(mContext, output); // 子项中需进行一次判断
                output.setTitle(title);
                agreementValueText.setText(value);
            }

            list.add(output);
        }
        return list;
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed: this fragment is replaced by ReadinessInfoFragment, which
        // receives dataType "134" and the current inputData. Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle args = new Bundle();
            args.putString("DataType", "134");
            args.putSerializable("InputData", inputData);
            deleteAndAddFragment(ReadinessInfoFragment.class.getName(), args);
            return true;
        }
        return false;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The order matters: the drawer fragment and the date and plate are set before setupView,
        // and the VIN lookups run after it, so the screen first shows the bundle values and is
        // then refreshed.
        super.onActivityCreated(savedInstanceState);
        //设置输入模式
        mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initBottomView(new String[0], R.string.btn_report);
        // This is a different class with the same simple name. The flag marks it as the detail
        // variant, and its class name is used as the transaction tag.
        Fragment fragment = new app.diagnose.dialog.ImReadinessFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isIMReadinessDetailFragment", true);
        fragment.setArguments(bundle);
        FragmentManager manager = getFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.drawer_fragment_contanier_right, fragment, app.diagnose.dialog.ImReadinessFragment.class.getName());
        fragmentTransaction.commit();

        date = DateFormatter.formatNow("YYYY-MM-DD hh:mm:ss");

        // A stored preference plate wins and is written back to the global constant; otherwise the
        // global is used. Either way, it replaces any plate taken from the bundle.
        String licensePlateNumber = PreferenceHelper.getInstance(mContext).getString("licensePlateNumberDiagnew");
        if (!TextUtils.isEmpty(licensePlateNumber)) {
            DiagnoseConstants.LICENSEPLATE = licensePlateNumber;
        } else {
            licensePlateNumber = DiagnoseConstants.LICENSEPLATE;
        }
        licensePlate = licensePlateNumber;

        controller.addConfiguationChangeListener(this);

        setupView();
        // Local store values that are not empty override the fields. The diagnose model is used
        // only when no model was found. setData then refreshes the header before the remote lookup
        // returns.
        if (!DeviceUtils.isEmpty(VIN)) {
// 获取车型信息
            VehicleInfo2 info = VehicleInfoStore.getInstance(mContext).getVehicleInfo(VIN);
            if (info != null) {
                if (!DeviceUtils.isEmpty(info.getModel())) {
                    carModel = info.getModel();
                }
                if (!DeviceUtils.isEmpty(info.getDiagnose_model()) && StringUtils.isEmpty(carModel)) {
                    carModel = info.getDiagnose_model();
                }
                if (!DeviceUtils.isEmpty(info.getYear())) {
                    carYear = info.getYear();
                }
                if (!DeviceUtils.isEmpty(info.getVender())) { // 厂家
                }
                if (!DeviceUtils.isEmpty(info.getDisplacement())) { // 排量
                }
                if (!DeviceUtils.isEmpty(info.getTrans())) { // 变速箱
                }
                if (!DeviceUtils.isEmpty(info.getCar_brand())) {
                    carBrand = info.getCar_brand();
                }
                if (!DeviceUtils.isEmpty(info.getEngine())) { // 引擎型号
                }
            }
            setData();
            // Both callbacks bail out once the fragment is detached, so no detached view is
            // touched. autocode is always replaced, but other values only when the bundle holds a
            // non-empty string.
            DiagnoseController.getInstance().searchCarByVin(getActivity(), VIN, new BundleCallback() {
                @Override
                public void onSuccess(Bundle bundle) {
                    if (!isAdded()) return;
                    autocode = bundle.getString("autoCode");
                    if (!DeviceUtils.isEmpty(bundle.getString("carBrand"))) {
                        carBrand = bundle.getString("carBrand");
                    }
                    if (!DeviceUtils.isEmpty(bundle.getString("market_car_model"))) {
                        carModel = bundle.getString("market_car_model");
                    }
                    if (!DeviceUtils.isEmpty(bundle.getString("year"))) {
                        carYear = bundle.getString("year");
                    }
                    if (!DeviceUtils.isEmpty(bundle.getString("plate"))) {
                        licensePlate = bundle.getString("plate");
                    }
                    if (!DeviceUtils.isEmpty(licensePlate)) {
                        DiagnoseConstants.LICENSEPLATE = licensePlate;
                    }
                    // Setting this before setData makes that call save an offline report with the
                    // new autocode and brand.
                    isGetCarInfo = true;
                    setData();
                    if (!TextUtils.isEmpty(VIN) && !TextUtils.isEmpty(carBrand) && !TextUtils.isEmpty(carModel) && !TextUtils.isEmpty(carYear)) {
                    }
                }

                @Override
                public void onFailed() {
                    if (!isAdded()) return;
                    if (!StringUtils.isEmpty(VIN) && !TextUtils.isEmpty(carBrand) && !TextUtils.isEmpty(carModel) && !TextUtils.isEmpty(carYear)) {

                    }
                }
            });
        }

        // If the host activity is not an ActivityHost, the ClassCastException is caught and no
        // result handler is registered.
        try{
            callbackActivity = (ActivityHost) getActivity();
            if(callbackActivity != null){
                callbackActivity.setActivityResultHandler(this);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // On the DIALOG_DISMISS local broadcast, every open report dialog is closed and the
        // manager is dropped.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (dialog != null) {
                    dialog.dismissAll();
                    dialog = null;
                }
            }
        }, new IntentFilter("android.intent.action.DIALOG_DISMISS"));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onHostActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final boolean onKeyEvent(KeyEvent e) {
        return false;
    }

    @Override
    public final void rightBottomClickEvent(int id, View v) {
        super.rightBottomClickEvent(id, v);
        if (id == 0) {
            isFgShow = false;
            if (dialog == null)
                dialog = new ReportDialogManager(getActivity(), this, 3);
            reportTime = DateFormatter.formatNow("YYYY-MM-DD hh:mm:ss");
            dialog.showDialog(0, reportTime, VIN, carBrand, carModel, carYear);
        }
    }

    @Override
    public final void onSelectReportFormatBack() {
        final ReportData report = DiagReportUtils.createMergedReportInfo(mContext, reportTime, null, 3, dialog);

        report.setImDataModel(new ImData(dataType, inputData));
        DiagReportUtils.saveReportInfo(mContext, report)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Boolean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
// 预览报表
                        ReportShowActivity.showReport(getActivity(), report);
                        restart(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToast(mContext, R.string.diagnose_report_create_pdf_file_err);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Clears isGetCarInfo so the refresh does not save another offline report. Each field takes
     * the DiagnoseInfo value written by setData only when that value is not empty, then the header
     * is redrawn.
     */
    private void restart(Bundle bundle){
        isGetCarInfo = false;
        if (StringUtils.isEmpty(DiagnoseInfo.getInstance().getVin())) {
        } else {
            VIN = DiagnoseInfo.getInstance().getVin();
        }
        if (StringUtils.isEmpty(DiagnoseInfo.getInstance().getMake())) {
        } else {
            carBrand = DiagnoseInfo.getInstance().getMake();
        }
        if (StringUtils.isEmpty(DiagnoseInfo.getInstance().getModel())) {
        } else {
            carModel = DiagnoseInfo.getInstance().getModel();
        }
        if (StringUtils.isEmpty(DiagnoseInfo.getInstance().getYear())) {
        } else {
            carYear = DiagnoseInfo.getInstance().getYear();
        }
        setData();
    }
    @Override
    public final void onAithdim(String dataType, ArrayList<BasicAITHDIMData> list) {
        if (!isFgShow) {
            return;
        }
        this.dataType = dataType;
        inputData = list;
        splitInputData();
        controller.sendCommand("82", new byte[]{});
        buildMainItems();
        adapterList = buildSubItems();

        // 单列时全部放入左列，否则按奇偶分到左右两列
        listAdapter.leftData.clear();
        listAdapter.rightData.clear();
        if (AppUtils.isSingleColumn(listAdapter.context)) {
            listAdapter.leftData = adapterList;
        } else {
            for (int i = 0; i < adapterList.size(); i++) {
                (i % 2 == 0 ? listAdapter.leftData : listAdapter.rightData).add(adapterList.get(i));
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        isFgShow = true;
        controller.sendCommand("82", new byte[]{});
    }
}
