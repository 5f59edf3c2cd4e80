package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import abbi.io.abbisdk.SdkUtils;
import abbi.io.abbisdk.StringFormatter2;
import app.data.db.DatabaseHelper;
import app.report2.BluetoothHelper;
import device.DeviceUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.scanner.JPCertificateDataShowActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import com.huawei.hms.ml.scan.HmsScan;
import app.diagnose.report.DtcReadListener;
import app.diagnose.report.KeyHandler;
import app.diag.VehicleDiagnoseHelper;
import app.common.SoftPackageUtils;
import i9.PlateUtils;
import app.dialog.InputDialog;
import app.dialog.LoadingDialog3;
import app.dialog.LoginDialog;
import app.dialog.MessageDialog;
import ka.EventListener;
import kc.ConnectionManager;
import host.ActivityResultHandler;
import app.chery.register.RegisterDialog;
import pn.VehicleInfoStore;
import app.util5.AppUtils;
import app.diagnose.ui2.CarIconPresenter;
import logging.Logger2;
import analytics.AnalyticsHelper;
import app.common.toast.ToastUtils;
import app.net2.UpgradeHelper;
import app.vehicle.PlateImageTask;
import app.certificate.VehicleCertificate;
import app.cardata.CarIcon;
import app.report8.CarIconAdapter;
import app.report8.EnergyCarAdapter;
import app.database.DatabaseManager;
import app.common.resource.CategoryAdapter;
import app.common.resource.MenuPagerAdapter;
import app.diagnose4.DiagnoseController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Vehicle icon screen: it fills and filters the icon pages by search text. It also handles the
 * camera, file, plate, certificate and VIN scan results started from it.
 */
public class  CarIconFragmentForAll extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {
    public View resetLayout;
    public boolean heavyDutyMode;
    public IconButton carsButton;
    public IconButton truckButton;
    public IconButton passengerCarButton;
    public CarIconAdapter commonAdapter;
    public IconButton mechanicsButton;
    public CarIconAdapter classifyAdapter;
    public VehicleDiagnoseHelper vinHelper;
    public GridView carGridView;
    public GridView truckGridView;
    public CarIconAdapter resetAdapter;
    public boolean newEnergyMode;
    public GridView passengerCarGridView;
    public CarIconAdapter bmsAdapter;
    public GridView mechanicsGridView;
    public GridView energyGridView;
    public GridView commonGridView;
    public ClearEditText searchBox;
    public GridView bmsGridView;
    public GridView resetGridView;
    public RecyclerView carRecyclerView;
    public CarIconAdapter rightPagerAdapter2;
    public View emptyView;
    public SparseArray<View> heavydutyPositions;
    public View carPageView;
    public EnergyCarAdapter energyCarAdapter;
    public MenuPagerAdapter menuPagerAdapter;
    public LoadingDialog3 loadingDialog;
    public MyViewPager mainViewPager;
    public View truckPageView;
    public MyViewPager leftViewPager;
    public CategoryAdapter categoryAdapter;
    public MyViewPager centerViewPager;
    public MyViewPager rightViewPager;
    public View passengerCarPageView;
    public RelativeLayout titleLayout;
    public MyViewPager bottomViewPager;
    public View errorView;
    public String currentSerialNo;
    public View bmsPageView;
    public UpgradeHelper upgradeHelper;
    public String heavydutySerialNo;
    public HomeFragment2 homeFragment;
    public String carSerialNo;
    public MessageDialog messageDialog;
    public View mechanicsPageView;
    public View commonPageView;
    public LoginDialog loginDialog;
    public View resetPageView;
    public IconButton evButton;
    public DatabaseHelper carDb;
    public View searchPageView;
    public IconButton bmsButton;
    public View historyPageView;
    public RecyclerView resetRecyclerView;
    public LinearLayout brakeResetLayout;
    public LinearLayout oilResetLayout;
    public LinearLayout bmsResetLayout;
    public TextView bmsResetText;
    public BluetoothHelper bluetoothHelper;
    public TextView oilResetText;
    public SparseArray<DtcReadListener> adapterByType;
    public TextView brakeResetText;
    public ArrayList otherResetItems;

    /**Presenter层处理类**/
    public CarIconPresenter presenter = null;

    public boolean editMode = false;

    public boolean filterSpecialPackages = false;

    public boolean recentMode = false;

    /**是否为常用诊断**/
    public boolean commonlyMode = false;

    /**是否已进入诊断界面**/
    public boolean diagnosisStarted = false;

    public boolean isNewEnergy = false;

    public SparseArray<View> pageViews = null;
    public SparseArray<View> categoryViews = null;
    public SparseArray<View> diagnoseViews = null;
    public boolean firstLoad = true;
    /**
     * Data-list key used when page 3 is filtered through rightPagerAdapter2.
     */
    public int commiteer = 2;
    /**
     * Selected icons keyed by softPackageId, rebuilt on each initSelectedIcons call.
     */
    public final HashMap selectedIcons = new HashMap<>();

	@Override
    public final void onHostActivityResult(int reqCode, int resultCode, Intent data) {
        // Register-dialog photo and file results are handled only on supported devices with an
        // open tips dialog. The switch below still runs for every request code, and there 10001
        // and 10002 fall to default.
        if (DeviceUtils.isSupportedDevice(mContext)){
			if (bluetoothHelper != null && bluetoothHelper.tipsDialog != null) {
			
					RegisterDialog dialog = (RegisterDialog) bluetoothHelper.tipsDialog;
					// Any exception while updating the dialog is printed and swallowed, so the
					// general request-code switch below still runs.
					try {
						switch (reqCode) {
							case 10001: //拍照回调
								Uri photoUri = Uri.fromFile(dialog.mPhoto);
								if (resultCode == Activity.RESULT_OK && photoUri != null) {
									//保存图片地址
									dialog.fileslist.add(dialog.mPhoto.getAbsolutePath());
									dialog.fileAdapter.fromCamera = false;
									dialog.fileAdapter.setData(dialog.fileslist);
								}
								break;
							case 10002: //上传文件回调
								Uri imageUri = data != null ? data.getData() : null;
								if (resultCode == Activity.RESULT_OK && imageUri != null) {
									String fileUri = RegisterDialog.getPath(dialog.mContext, imageUri);
									Log.d("HZS", "onResultForUpload uri=" + fileUri);
									// Only .pdf, .png and .jpg endings are accepted, in all-lower
									// or all-upper case. A mixed-case ending such as .Jpg, or
									// .jpeg, is rejected with a toast.
									if (TextUtils.isEmpty(fileUri) || (!fileUri.endsWith(".pdf") && !fileUri.endsWith(".PDF") && !fileUri.endsWith(".png") && !fileUri.endsWith(".jpg") && !fileUri.endsWith(".PNG") && !fileUri.endsWith(".JPG"))) {
										ToastUtils.showToast(dialog.mContext, dialog.mContext.getResources().getString(R.string.chery_vds_register_new_addfile_unsuported));
										// The break leaves the switch without adding the file.
										break;
									}
									//保存图片地址
									dialog.fileslist.add(fileUri);
	
	
									dialog.fileAdapter.fromCamera = false;
									dialog.fileAdapter.setData(dialog.fileslist);
								}
								break;
	
							default:
								break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
	
	
			}
		}
        switch (reqCode) {
            // When the feature is enabled, both outcomes select the EOBDEVI package for the
            // current serial. Only an OK result also records a plate.
            case 4866:
                if (resultCode != Activity.RESULT_OK) {
                   
                    if(AppUtils.isFeatureEnabled(mContext)){
                        onCarSelected(DatabaseManager.getInstance(mContext).session.dao.query(currentSerialNo, "EOBDEVI"));
                    }
                } else {
                 
                    if(AppUtils.isFeatureEnabled(mContext)) {
                        onCarSelected(DatabaseManager.getInstance(mContext).session.dao.query(currentSerialNo, "EOBDEVI"));
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            String result = extras.getString("result");
                            boolean isValid = PlateUtils.isValidPlate(result);
                            if (!isValid) {
                                ToastUtils.showToast(mContext, mContext.getString(R.string.input_plate_number_tip));
                                // An invalid plate returns after the car is already selected,
                                // leaving LICENSEPLATE and its picture path unchanged.
                                return;
                            }
                            DiagnoseConstants.LICENSEPLATE = result;
                            // The picture path is stored first because submitPlate is given the
                            // stored value.
                            DiagnoseConstants.LICENSEPLATE_PIC_PATH = extras.getString("resultPath");
                            PlateImageTask plateImageTask = new PlateImageTask(getActivity());
                            plateImageTask.submitPlate(DiagnoseConstants.LICENSEPLATE_PIC_PATH,result);
                        }
                    }
                }
                break;
            case 16: {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                Bundle bundle=data.getExtras();
                if (bundle != null) {
                    ArrayList<String> info = bundle.getStringArrayList("strRet");
                    Logger2.info("anqi","二维码扫描结果是：\n"+info);
                    VehicleCertificate dataClass = new VehicleCertificate();
                    boolean isValid = dataClass.fillData(info);
                    Logger2.info("anqi","客户完整信息为："+ dataClass.toString(mContext));
                    // An invalid certificate returns silently; only data that fillData accepts
                    // opens the viewer.
                    if (!isValid){
                        return;
                    }
                    Intent intent = new Intent(getActivity(), JPCertificateDataShowActivity.class);
                    Bundle bundleData = new Bundle();
                    bundleData.putSerializable("data",dataClass);
                    intent.putExtras(bundleData);
                    getActivity().startActivity(intent);
                    return;
                }
                break;
            }
            case 17:
            {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                Parcelable[] obj = data.getParcelableArrayExtra("scanResult");
                Logger2.info("chenyi","obj.length:"+obj.length);
                // Only a single scanned code is handled. Zero codes do nothing, and several codes
                // are just logged.
                if (obj.length > 0) {
                    if (obj.length == 1) {
                        String vin=((HmsScan)obj[0]).getOriginalValue().trim();
                        Logger2.info("chenyi","vin:"+vin);
                        if (obj[0] != null && !TextUtils.isEmpty(vin)) {
                            if (!TextUtils.isEmpty(vin)) {
                                if (!VehicleInfoStore.isValidVin(vin)) {
                                    ToastUtils.showMessage(getActivity(), getString(R.string.vin_wrong_result)+"\n"+vin);
                                    return;
                                }
                                // The dialog is prefilled with the scanned VIN. What the user
                                // confirms, not the scan itself, becomes VIN_CODE.
                                new InputDialog(mContext,mContext.getString(R.string.title_recognize_vin), vin, R.layout.layout_dialog_inputvin) {
                                    @Override
                                    public final void onConfirmInput(String input) {
                                        DiagnoseConstants.VIN_CODE = input;
                                        // The helper is created on first use and reused by later
                                        // scans.
                                        if (vinHelper == null) {
                                            vinHelper = new VehicleDiagnoseHelper();
                                        }
                                        vinHelper.openEnergyVehicleCheck(CarIconFragmentForAll.this.getActivity(), DiagnoseConstants.VIN_CODE);
                                    }

                                    @Override
                                    public final void onCancelInput(String input) {

                                    }
                                }.showInputWithCancel(false, true);
                            } else {
                                ToastUtils.showMessage(getActivity(), "扫描结果是空，无数据！");
                            }
                        }
                    } else {
                        Logger2.info("chenyi","多二维码");
                    }
                }
            }
            break;
            case 18:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // Earlier diagnosis info is cleared on any OK result, even when no bundle
                    // comes back.
                    DiagnoseController.getInstance().clearDiagInfo();
                    if (bundle != null) {
                        DiagnoseConstants.VIN_CODE = bundle.getString("result");
                        //将识别成功的VIN记录到历史记录里面
                        AppUtils.saveVinToHistory(mContext, DiagnoseConstants.VIN_CODE, "vin_list");
                        if (vinHelper == null) {
                            vinHelper = new VehicleDiagnoseHelper();
                        }
                        AnalyticsHelper.vinRecognitionMode = 0;
                        vinHelper.openEnergyVehicleCheck(getActivity(), DiagnoseConstants.VIN_CODE);

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示保养复位项：刹车、保养、电池复位单独显示，其余项交给列表
     */
    public final void refreshResetItems(List<CarIcon> list) {
        if (list != null && list.size() != 0) {
            resetLayout.setVisibility(View.VISIBLE);
            ArrayList items = this.otherResetItems;
            // The list is created on first use and cleared in place on later calls.
            if (items == null) {
                this.otherResetItems = new ArrayList<>();
            } else {
                items.clear();
            }
            for (CarIcon carIcon : list) {
                String softPackageId = carIcon.softPackageId;
                TextView titleView;
                // Brake, oil and battery resets get their own rows, matched ignoring case. Brake
                // and battery show the icon name upper-cased in the default locale.
                if (softPackageId.equalsIgnoreCase("RESETBRAKE")) {
                    brakeResetLayout.setVisibility(View.VISIBLE);
                    titleView = this.brakeResetText;
                } else {
                    if (softPackageId.equalsIgnoreCase("RESETOIL")) {
                        oilResetLayout.setVisibility(View.VISIBLE);
                        // The oil row always reads SERVICE RESET, whatever the icon is called.
                        oilResetText.setText("SERVICE RESET");
                        continue;
                    }
                    if (!softPackageId.equalsIgnoreCase("RESETBMS")) {
                        this.otherResetItems.add(carIcon);
                        continue;
                    }
                    bmsResetLayout.setVisibility(View.VISIBLE);
                    titleView = bmsResetText;
                }
                titleView.setText(carIcon.getDisplayName().toUpperCase(Locale.getDefault()));
            }
            resetAdapter.refreshItems(this.otherResetItems, GDApplication.appTypeface);
            return;
        }
        // A null or empty list hides the whole reset block.
        resetLayout.setVisibility(View.GONE);
    }

    /**
     * position is an index into pageViews, not a key. Its keys are page types in ascending order.
     * The method returns early when there is no search box or no data.
     */
    public final void refreshSearchKeyByPosition(int position, boolean isForceUpdate) {
        Logger2.debug("yhx", "refreshSearchKeyByPosition enter.position=" + position);
        if (searchBox == null) {
            return;
        }
        if (getDataList() == null) {
            return;
        }
        // Pages with these keys are never keyword-filtered.
        if (pageViews.keyAt(position) == 44
                || pageViews.keyAt(position) == 1
                || pageViews.keyAt(position) == 38
                || pageViews.keyAt(position) == 18
                || pageViews.keyAt(position) == 32
                || pageViews.keyAt(position) == 19) {
            return;
        }
        // When the first page key is 0 or 1, adapterByType holds no entry for that leading page,
        // so the index shifts by one. For keys [1, 2, 3] and position 2, i is 1; position 0 gives
        // -1 and returns below.
        int i = position - 1;
        if (pageViews.keyAt(0) != 1 && pageViews.keyAt(0) != 0) {
            i = position;
        }
        Logger2.debug("yhx", "refreshSearchKeyByPosition enter.i=" + i);
        if (i < 0) {
            return;
        }
        //根据界面显示进行关键字过滤
        if (SdkUtils.isTextEmpty(searchBox)) {
            if (!isForceUpdate) {
                return;
            }
            if (pageViews.keyAt(position) != 16) {
                // With empty text, only a forced update restores the full list. This path picks
                // the adapter by index i, while the filtered paths below look it up by page key.
                DtcReadListener adapter = adapterByType.valueAt(i);
                adapter.onFinished((List) getDataList().get(adapterByType.keyAt(i)));
                return;
            }
        } else {
            // Heavy-duty page 14 with an unsupported serial is mapped back to an absolute car-list
            // position.
            if (leftViewPager != null && heavyDutyMode
                    && pageViews.keyAt(position) == 14
                    && (!AppUtils.isSerialSupported(heavydutySerialNo))) {

                int count;
                //将位置信息进行调整到原有页数中
                if (pageViews.keyAt(0) != 1) {
                    // Without a leading key 1, every page but the last is counted; for four pages
                    // the offset is 3.
                    count = pageViews.size() - 1;
                } else {
                    // With a leading key 1 this reduces to indexOfKey(14) - 1. For keys [1, 2, 14,
                    // 20]: 4 - 2 - (4 - 3) = 1, the pages before 14 without the leading one.
                    count = pageViews.size() - 2 - (pageViews.size() - (pageViews.indexOfKey(14) + 1));
                }
                refreshCarList(leftViewPager.getCurrentItem() + count);
                return;
            }

            // Page 30 filters the data of the row chosen in the bottom pager. With no diagnose
            // rows there is nothing to filter.
            if (centerViewPager != null && pageViews.keyAt(position) == 30) {
                if (diagnoseViews == null || diagnoseViews.size() == 0) {
                    return;
                }
                DtcReadListener adapter = adapterByType.get(diagnoseViews.keyAt(getBottomRowIndex()));
                List<CarIcon> dataList = getDataList().get(diagnoseViews.keyAt(getBottomRowIndex()));
                adapter.onReadResult(dataList, searchBox.getText().toString());
                return;
            }
            // Page 3 goes through the category pager first, keyed by the displayed index.
            if (categoryAdapter != null && pageViews.keyAt(position) == 3) {
                if (heavydutyPositions == null || heavydutyPositions.size() == 0) {
                    return;
                }
                DtcReadListener adapter = adapterByType.get(heavydutyPositions.keyAt(getDisplayIndex()));
                List<CarIcon> dataList = getDataList().get(heavydutyPositions.keyAt(getDisplayIndex()));
                adapter.onReadResult(dataList, searchBox.getText().toString());
                return;
            }

            // This is reached for page 3 only when categoryAdapter is null. Its data comes from
            // the list under key commiteer rather than the page key.
            if (rightPagerAdapter2 != null && pageViews.keyAt(position) == 3) {
                List<CarIcon> items = rightPagerAdapter2.items;
                if (items == null || items.size() == 0) {
                    return;
                }
                DtcReadListener adapter = adapterByType.get(pageViews.keyAt(position));
                List<CarIcon> dataList = getDataList().get(commiteer);
                adapter.onReadResult(dataList, searchBox.getText().toString());
                return;
            }
            // On the energy home, page 2 filters the data stored under key 20.
            if (GDApplication.energyHome && isNewEnergy && pageViews.keyAt(position) == 2) {
                Logger2.debug("yhx", "isNesEnergy here list=" + getDataList().get(20));
                DtcReadListener adapter = adapterByType.get(pageViews.keyAt(position));
                List<CarIcon> dataList = getDataList().get(20);
                adapter.onReadResult(dataList, searchBox.getText().toString());
                return;
            }

            // Page 20 refreshes from the car database instead of getDataList. The offline flag
            // passed to each query is true when there is no network.
            if (newEnergyMode && errorView != null && pageViews.keyAt(position) == 20) {
                if (evButton != null && evButton.isActivated()) {
                    List carlist = carDb.queryCarList(currentSerialNo, !AppUtils.isNetworkAvailable(mContext));
                    // An empty result is replaced by placeholders from throttle_ev_list, each with
                    // package id EV and marked downloaded. energyCar tells the adapter which kind
                    // of list it holds.
                    if (newEnergyMode && carlist.isEmpty()) {
                        //本地为空，读取电汽车本地资源
                        String[] throttle_ev_list = getResources().getStringArray(R.array.throttle_ev_list);
                        CarIcon carIcon;
                        ArrayList localList = new ArrayList<>();
                        for (int index00 = 0; index00 < throttle_ev_list.length; index00++) {
                            carIcon = new CarIcon();
                            carIcon.softPackageId = "EV";
                            carIcon.name = throttle_ev_list[index00];
                            carIcon.sname = throttle_ev_list[index00];

                            carIcon.isDownload = Boolean.TRUE;
                            localList.add(carIcon);
                        }
                        energyCarAdapter.energyCar = true;
                        carlist = localList;
                    } else {
                        energyCarAdapter.energyCar = false;
                    }
                    if (searchBox != null && !SdkUtils.isTextEmpty(searchBox)) {
                        StringFormatter2.filterItems(searchBox, energyCarAdapter, carlist);
                    } else {
                        energyCarAdapter.setDataWithTypeface(carlist, GDApplication.appTypeface);
                    }
                } else if (recentMode || commonlyMode) {
                    List carlist = carDb.queryCarList(currentSerialNo, !AppUtils.isNetworkAvailable(mContext));
                    // An empty result leaves commonAdapter's current items untouched.
                    if (carlist.size() > 0) {
                        commonAdapter.emptyList = false;
                        if (searchBox != null && !SdkUtils.isTextEmpty(searchBox)) {
                            commonAdapter.onReadResult(carlist, searchBox.getText().toString());
                        } else {
                            commonAdapter.refreshItems(carlist, GDApplication.appTypeface);
                        }
                    }
                }
                // This block is independent of the EV block above, so both run when both buttons
                // are active.
                if (bmsButton != null && bmsButton.isActivated()) {
                    List carlist = carDb.queryCarsByType("BMS", currentSerialNo, !AppUtils.isNetworkAvailable(mContext));
                    if (carlist.isEmpty()) {
                        //本地为空，读取电池本地资源
                        String[] throttle_bms_list = getResources().getStringArray(R.array.throttle_bms_list);
                        CarIcon carIcon;
                        ArrayList localList = new ArrayList<>();
                        for (int index00 = 0; index00 < throttle_bms_list.length; index00++) {
                            carIcon = new CarIcon();
                            carIcon.softPackageId = "BMS";
                            carIcon.packageType = "BMS";
                            carIcon.name = throttle_bms_list[index00];
                            carIcon.sname = throttle_bms_list[index00];

                            carIcon.isDownload = Boolean.TRUE;
                            localList.add(carIcon);
                        }
                        // emptyList true marks the list as placeholders from throttle_bms_list,
                        // not database rows.
                        bmsAdapter.emptyList = true;
                        carlist = localList;
                    } else {
                        bmsAdapter.emptyList = false;
                    }
                    if (searchBox != null && !SdkUtils.isTextEmpty(searchBox)) {
                        bmsAdapter.onReadResult(carlist, searchBox.getText().toString());
                        return;
                    }
                    bmsAdapter.refreshItems(carlist, GDApplication.appTypeface);
                }
                // Page 20 always returns here and never reaches refreshCategoryPage.
                return;
            }

            // Page 15 is never filtered. Page 16, in either branch, falls through to
            // refreshCategoryPage.
            if (pageViews.keyAt(position) != 16) {
                if (pageViews.keyAt(position) == 15) {
                    return;
                }
                DtcReadListener adapter = adapterByType.get(pageViews.keyAt(position));
                adapter.onReadResult((List) getDataList().get(pageViews.keyAt(position)), searchBox.getText().toString());
                return;
            }
        }
        refreshCategoryPage();
    }

    /**
     * The bundle is stored on ConnectionManager before sendResult, which takes no arguments and
     * reads it from there. The activity finishes only afterwards.
     */
    public final void finishWithResult(Bundle bundle) {
        ConnectionManager.getInstance().resultBundle = bundle;
        ConnectionManager.getInstance().sendResult();
        getActivity().finish();
    }

    /**
     * 记录已选中的图标，有选中项时底部按钮切换为取消选择
     */
    public final void initSelectedIcons(List<CarIcon> list) {
        selectedIcons.clear();
        for (CarIcon carIcon : list) {
            // This parses as (filter && excluded) || !selected. Excluded packages are skipped only
            // while filterSpecialPackages is set; unselected icons are always skipped.
            if (filterSpecialPackages && SoftPackageUtils.isExcludedPackage(carIcon.softPackageId) || !carIcon.selected) {
                continue;
            }
            carIcon.selected = true;
            // Keyed by softPackageId, so among icons with the same id the last one wins.
            selectedIcons.put(carIcon.softPackageId, carIcon);
        }
        // The list cannot be empty here, since the map holds at least one of its items. When
        // nothing is selected, the bottom buttons are left as they are.
        if (selectedIcons.size() > 0) {
            list.get(0).groupSelected = true;
            resetBottomRightViewText(0, R.string.common_unselect);
            setBottomRightCheck(0, true);
            resetBottomRightEnable(2, true);
        }
    }

    /**
     * On category 0 the list comes from the active button, tried in the order cars, truck,
     * passenger car, mechanics; with none active nothing happens. Other categories filter the
     * current category page's data by its key.
     */
    public final void refreshCarList(int position) {
        if (getCategoryIndex() == 0) {
            List list;
            if (carsButton.isActivated()) {
                list = carDb.queryCarsByCategory("CARS", heavydutySerialNo, !AppUtils.isNetworkAvailable(getActivity()));
                // The query runs before the search text is checked. With no text, the adapter
                // keeps its current items.
                if (searchBox == null || SdkUtils.isTextEmpty(searchBox)) {
                    return;
                }
            } else if (truckButton.isActivated()) {
                list = carDb.queryCarsByClassify("CLA_TRUCK", heavydutySerialNo, !AppUtils.isNetworkAvailable(getActivity()));
                if (searchBox == null || SdkUtils.isTextEmpty(searchBox)) {
                    return;
                }
            } else if (passengerCarButton.isActivated()) {
                list = carDb.queryCarsByClassify("CLA_PASSENGERCAR", heavydutySerialNo, !AppUtils.isNetworkAvailable(getActivity()));
                if (searchBox == null || SdkUtils.isTextEmpty(searchBox)) {
                    return;
                }
            } else {
                if (!mechanicsButton.isActivated()) {
                    return;
                }
                list = carDb.queryCarsByClassify("CLA_MECHANICS", heavydutySerialNo, !AppUtils.isNetworkAvailable(getActivity()));
                if (searchBox == null || SdkUtils.isTextEmpty(searchBox)) {
                    return;
                }
            }
            classifyAdapter.onReadResult(list, searchBox.getText().toString());
        } else {
            adapterByType.get(categoryViews.keyAt(getCategoryIndex())).onReadResult((List) getDataList().get(categoryViews.keyAt(getCategoryIndex())), searchBox.getText().toString());
        }
    }
}
