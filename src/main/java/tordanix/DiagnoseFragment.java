package tordanix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.scanner.JPCertificateDataShowActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import com.huawei.hms.ml.scan.HmsScan;

import callback.ResultCallback;
import app.cardata.CarIcon;
import app.report8.CarIconAdapter3;
import app.report8.FragmentGridPanel;
import app.certificate.VehicleCertificate;
import client.ClientHolder;
import remote.RemoteCommandSender;
import connection.ConnectionManager;
import app.data.db.DatabaseHelper;
import app.diag.SoftPackageFilter;
import app.diag.VehicleDiagnoseHelper;
import app.diagnose4.DiagnoseController;
import app.dialog.BaseDialog;
import app.dialog.DialogHelper;
import app.dialog.InputDialog;
import app.dialog.LoadingDialog3;
import app.dialog.MessageDialog;
import app.dialog.QrPayDialog;
import app.dialog.TipDialog;
import event.EventListener;
import host.ActivityHost;
import host.ActivityResultHandler;
import app.diagnose.report.KeyHandler;
import app.util2.LocaleUtils;
import logging.Logger2;
import app.common.LoginHelper;
import prefs.PreferenceHelper;
import app.remote3.RemoteDiagnoseManager;
import app.report2.VdsRegisterTask;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.CarPackageInfo;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.ShopInfoStore;
import app.util5.StringUtils;
import vin.VehicleInfoStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiagnoseFragment extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {
	
    public MessageDialog carTypeDialog;

    public String carSerialNo;

    public String heavydutySerialNo;

    
    public FragmentGridPanel carSeriesData;

    public String learnSoftPackageId;

    public MyViewPager viewPager;

    public FragmentGridPanel adapter8;
    public GridView gridViewSecondary;
    public FragmentGridPanel adapter20;
    public GridView gridSixth;
    public FragmentGridPanel adapter6;
    public GridView gridTabOne;
    public FragmentGridPanel adapter4;
    public GridView extraGrid;
    public FragmentGridPanel adapter22;
    public FragmentGridPanel adapter14;
    public FragmentGridPanel adapter7;
    public FragmentGridPanel adapter23;
    public FragmentGridPanel adapter5;
    public FragmentGridPanel searchAdapter;

    public LoadingDialog3 loadingDialog;
    public FragmentGridPanel brandAdapter;


    public View carIconPageView;
    public View searchPageView;
    public View iconPageView;
    public View listPageView;
    public View gridPageView;
    public View tabPageView;
    public View pageContainerView;

    public VdsRegisterTask dataHolder;

    public DatabaseHelper carDataManager;

    public IconButton passengerCarButton;

    public ClearEditText searchEditText;

    public RelativeLayout tabsContainer;
    public RelativeLayout topBarLayout;
    public LinearLayout bottomBarLayout;

    public View headerView;
    public View loadingView;
    public View emptyView;

    public GridView eobdGridView;
    public GridView carGrid;

    public FinishCallback carIconHelper = null;
    public int selectedIndex = -1;
    public String searchKeyword = "";

    public boolean isActive = false;
    public boolean isCarSelected = false;
    public boolean hasEobd = false;
    public boolean hasObdCm = false;
    public boolean isDiagnosing = false;
    public ActivityHost listPresenter = null;
    public int currentTabPosition = 0;
    public boolean isGuardTheft = false;
    public SparseArray<View> tabViews = null;
    public final HashMap selectedItems = new HashMap<>();
    public VehicleDiagnoseHelper vinQueryHelper;
    public boolean homeKeyPressed;
    public boolean learnMode;
    public boolean isSearching;
    public boolean isInitialized;

    public static void updateBottomRightState(DiagnoseFragment fragment) {
        // The list starts as the data map entry for the current tab's key. The tab key comes from
        // tabViews.keyAt(currentTabPosition), so the position must be below tabViews.size(). Tabs
        // keyed 4, 5, 6, 7, 8, 14, 20, 22 and 23 take their list from their own adapter instead,
        // and other keys keep the map entry.
        List<CarIcon> childData1 = fragment.getDataMap().get(fragment.tabViews.keyAt(fragment.getCurrentTabPosition()));

        switch (fragment.tabViews.keyAt(fragment.getCurrentTabPosition())) {
            case 4:
                childData1 = fragment.adapter4.items;
                break;
            case 5:
                childData1 = fragment.adapter5.items;
                break;
            case 6:
                childData1 = fragment.adapter6.items;
                break;
            case 7:
                childData1 = fragment.adapter7.items;
                break;
            case 8:
                childData1 = fragment.adapter8.items;
                break;
            case 14:
                childData1 = fragment.adapter14.items;
                break;
            case 20:
                childData1 = fragment.adapter20.items;
                break;
            case 22:
                childData1 = fragment.adapter22.items;
                break;
            case 23:
                childData1 = fragment.adapter23.items;
                break;
            default:
                break;
        }

        // Slot 2 is enabled exactly when selectedItems holds at least one entry.
        fragment.resetBottomRightEnable(2, fragment.selectedItems.size() != 0 ? true : false);
        // Only the first item's isChosenOne decides whether slot 0 reads "unselect" or "select". A
        // null or empty list shows "select" with slot 0 disabled and unchecked.
        if (childData1 != null && 0 != childData1.size()) {
            if (childData1.get(0).isChosenOne) {
                fragment.resetBottomRightViewText(0, fragment.getString(com.renvenix.x431.R.string.common_unselect));
                fragment.resetBottomRightEnable(0, true);
                fragment.setBottomRightCheck(0, true);
            } else {
                fragment.resetBottomRightViewText(0, fragment.getString(com.renvenix.x431.R.string.common_select));
                fragment.resetBottomRightEnable(0, true);
                fragment.setBottomRightCheck(0, false);
            }
        } else {
            fragment.resetBottomRightViewText(0, fragment.getString(com.renvenix.x431.R.string.common_select));
            fragment.resetBottomRightEnable(0, false);
            fragment.setBottomRightCheck(0, false);
        }
    }

    public final void DoSelectedItemClick(final CarIconAdapter3 adapter3, int position, int sel) {
        //position表示点击的位置
        int index = position - 1;
        if (position == 0) {
            String serialNo = PreferenceHelper.getInstance(mContext).getValue("carAndHeavydutySerialNo");
            String carSerialNo = PreferenceHelper.getInstance(mContext).getValue("carSerialNo");
            String heavydutySerialNo = PreferenceHelper.getInstance(mContext).getValue("heavydutySerialNo");
            //返回当前选项卡的位置
            int currentTabPosition = getCurrentTabPosition();
            // The active serialNo is written before any of the checks below, so it is stored even
            // when a check returns early. Tab 0 prefers carSerialNo and the other tabs prefer
            // heavydutySerialNo, each falling back to carAndHeavydutySerialNo when empty.
            if (currentTabPosition == 0) {
                PreferenceHelper.getInstance(mContext).putString("serialNo", TextUtils.isEmpty(carSerialNo) ? serialNo : carSerialNo);
            } else {
                PreferenceHelper.getInstance(mContext).putString("serialNo", TextUtils.isEmpty(heavydutySerialNo) ? serialNo : heavydutySerialNo);
            }

            if (AppUtils.isSoftCheckDisabled(mContext)) {
                return;
            }
            if (NetworkUtils.isLoginRequired(mContext)) {
                if (!LoginHelper.requireLogin(mContext, 1)) {
                    return;
                }
            }

            // Both gates must pass before the soft check runs. The listener carries sel through to
            // entry.
            if (AppUtils.isReadyToCheck(getActivity())) {
                if (AppUtils.isCheckAllowed(getActivity(), 0)) {
                    SoftPackageFilter.checkSoftsThenEnter(mContext,0, new DiagnoseLaunchListener(this, sel));
                }
            }
            return;
        }
        // In throttle mode, an item whose softPackageId is the empty string never reaches
        // onCarItemClick and only gets a tip dialog. The check below uses the carSerialNo field,
        // not the locals of the position-0 branch, and shows nothing when that field is empty.
        if (GDApplication.throttle) {
            CarIcon carIcon = (CarIcon) adapter3.getItem(index);
            if ("".equals(carIcon.softPackageId)) {
                BaseDialog messageDialog;
                if (StringUtils.isEmpty(carSerialNo)) {
                    return;
                }
                boolean bool = abbi.io.abbisdk.e0_2.k(mContext, "apk_soft_name", "X431_PADVII_Throttle3_APP");
                if (!bool) {
                    int id = com.renvenix.x431.R.string.throttle_heavy_tips;
                    if (!StringUtils.isEmpty(heavydutySerialNo)) {
                        id = com.renvenix.x431.R.string.throttle_heavy_tips2;
                    }

                    messageDialog = new MessageDialog(getActivity(), com.renvenix.x431.R.string.common_title_tips, id, true, true);
                    String str = getString(id);
                    SpannableStringBuilder style = new SpannableStringBuilder(str);
                    // Both link phrases must occur inside the tip text. indexOf returns -1
                    // otherwise, and setSpan rejects a negative start.
                    if (id == com.renvenix.x431.R.string.throttle_heavy_tips) {

                        int dIndex = str.indexOf(getString(com.renvenix.x431.R.string.throttle_heavy_tips_distributors));
                        int pIndex = str.indexOf(getString(com.renvenix.x431.R.string.throttle_heavy_tips_product_info));

                        style.setSpan(new WebsiteLinkSpan(this), dIndex, dIndex + getString(com.renvenix.x431.R.string.throttle_heavy_tips_distributors).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ProductLinkSpan(this), pIndex, pIndex + getString(com.renvenix.x431.R.string.throttle_heavy_tips_product_info).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    messageDialog.messageView.setText(style);
                    // Without LinkMovementMethod the clickable spans would not react to taps.
                    messageDialog.messageView.setMovementMethod(LinkMovementMethod.getInstance());

                    messageDialog.applyButtonTheme(2);
                    messageDialog.setFirstButton(com.renvenix.x431.R.string.btn_confirm, true, null);
                    messageDialog.show();
                } else {
                    messageDialog = new MessageDialog(getActivity(), com.renvenix.x431.R.string.common_title_tips, com.renvenix.x431.R.string.throttle_heavy_tips3, true, true);
                    messageDialog.setFirstButton(com.renvenix.x431.R.string.btn_confirm, true, null);
                    messageDialog.setSecondButton(getString(com.renvenix.x431.R.string.store), true, new LastPageClickListener(this));
                    messageDialog.show();
                }
                return;
            }
        }
        // A busy remote session blocks selection before the icon record or any preference is
        // touched.
        if (MainActivity.remoteDiagBusy) {
            ToastUtils.show(getActivity(), com.renvenix.x431.R.string.remotediag_wait_for_other);
            return;
        }
        CarIcon carIcon = (CarIcon) adapter3.getItem(index);
        carDataManager.updateCarIcon(carIcon, carIcon.serialNo, true);

        // areaId must be non-null. Heavy-duty items reload heavydutySerialNo from preferences, set
        // the area flag and make it the active serialNo. onCarItemClick runs only after serialNo
        // is stored.
        if (carIcon.areaId.equalsIgnoreCase("HEAVYDUTY")) {
            heavydutySerialNo = PreferenceHelper.getInstance(getActivity()).getString("heavydutySerialNo", "");
            PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", true);
            PreferenceHelper.getInstance(getActivity()).putString("serialNo", heavydutySerialNo);
        } else {
            carSerialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo", "");
            PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
            PreferenceHelper.getInstance(getActivity()).putString("serialNo", carSerialNo);
        }
        onCarItemClick(adapter3, index);
    }

    /**
     * Nothing is deleted while the device is locked, and position 0 is ignored as in
     * DoSelectedItemClick. Deletion is offered only when no tab is keyed 29 and the item has a
     * non-empty softPackageId.
     */
    public final void deleteItem(final CarIconAdapter3 adapter, int position) {
        if (AppUtils.isDeviceLocked(this.mContext)) {
            return;
        }

        int setPosition = position - 1;
        if (position == 0) {
            return;
        }
        CarIcon carIcon = (CarIcon) adapter.getItem(setPosition);
        // 【收费诊断】点击删除图标，若父节点下有子节点，弹框提示不可删除
        if (tabViews.get(29, null) == null && !"".equals(carIcon.softPackageId)) {

            // A merged child cannot be deleted on its own, so this branch only names its parent in
            // an info dialog. The parent record must exist in the database, because its name is
            // read without a null check.
            if (AppUtils.isMergedChild(carIcon.softPackageId, carIcon.vehiclePath)) {
                String parentSoftId = AppUtils.getParentSoftId(carIcon.serialNo, carIcon.vehiclePath, carIcon.areaId);
                CarIcon parentCarIcon = carDataManager.getCarIcon(carIcon.serialNo, parentSoftId);
                // Chinese UI languages use getZhShowName, and every other language uses
                // localizeName. The same rule repeats for each name in this method.
                String carNamebeforesort1 = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? parentCarIcon.getZhShowName(this.mContext) : parentCarIcon.localizeName();
                String content1 = String.format(getString(com.renvenix.x431.R.string.delete_merge_child_tip), carNamebeforesort1);
                MessageDialog dialog = new MessageDialog(this.mContext);
                dialog.showMessage(this.mContext.getResources().getString(com.renvenix.x431.R.string.dialog_title_default), content1);
            } else {
                List<String> subSoftList = AppUtils.getMergedChildIds(carIcon.vehiclePath, carIcon.softPackageId);
                // The cast requires getMergedChildIds to return an ArrayList.
                ArrayList<String> subSoftIdList = (ArrayList<String>) subSoftList;
                if (!subSoftIdList.isEmpty()) {
                    StringBuffer content2 = new StringBuffer();
                    for (int i = 0; i < subSoftIdList.size(); i++) {
                        CarIcon subSoftCarIcon = carDataManager.getCarIcon(carIcon.serialNo, subSoftIdList.get(i));
                        // Children with no database record are left out of the listed names.
                        if (subSoftCarIcon == null) {
                            continue;
                        }
                        String carNamebeforeShow2 = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? subSoftCarIcon.getZhShowName(this.mContext) : subSoftCarIcon.localizeName();
                        // Ids in SoftIdRegistry.extraSoftIds, and EV_ ids whose name lacks
                        // diagnose_new_energy_text, get their display name rebuilt with that text
                        // resource.
                        if (SoftIdRegistry.extraSoftIds.get(subSoftIdList.get(i)) != null || (subSoftIdList.get(i).startsWith("EV_") && !carNamebeforeShow2.contains(this.mContext.getString(com.renvenix.x431.R.string.diagnose_new_energy_text)))) {
                            carNamebeforeShow2 = abbi.io.abbisdk.n0_2.d(this.mContext, com.renvenix.x431.R.string.diagnose_new_energy_text, abbi.io.abbisdk.b0_2.e(carNamebeforeShow2));
                        }
                        content2.append(carNamebeforeShow2);
                        // Names are joined with "、" and the last one ends with "。". For example,
                        // three children read "A、B、C。".
                        content2.append((i == subSoftIdList.size() - 1) ? "。" : "、");
                    }
                    String carNamebeforesort3 = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? carIcon.getZhShowName(this.mContext) : carIcon.localizeName();
                    String parentTipContent = String.format(getString(com.renvenix.x431.R.string.delete_merge_parent_tip1), carNamebeforesort3) + content2;
                    String parentTipContent2 = String.format(getString(com.renvenix.x431.R.string.delete_merge_parent_tip2), carNamebeforesort3, carNamebeforesort3);

                    parentTipContent = abbi.io.abbisdk.d0_2.d(parentTipContent, parentTipContent2);
                    // A parent with children confirms through ReportPrepareTask, which receives
                    // the child id list. A leaf item below uses StartAction instead.
                    DialogHelper deleteDialog = new ReportPrepareTask(this, subSoftList, carIcon);
                    deleteDialog.showDialogWithTwoButtons(mContext, mContext.getResources().getString(com.renvenix.x431.R.string.dialog_title_default), parentTipContent);
                    // When adas1 is set in LEARN_DIAG, the dialog is dismissed right after it is
                    // shown.
                    if (GDApplication.adas1 && DiagnoseController.getInstance().isDiagType("LEARN_DIAG")) {
                        deleteDialog.dismissDialog();
                    }
                } else {
                    String carNamebeforesort = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? carIcon.getZhShowName(this.mContext) : carIcon.localizeName();
                    String content = String.format(getString(com.renvenix.x431.R.string.dialog_content_delthissoftfile), carNamebeforesort);
                    DialogHelper deleteDialog1 = new StartAction(this, carIcon);
                    deleteDialog1.showDialogWithTwoButtons(mContext, mContext.getResources().getString(com.renvenix.x431.R.string.dialog_title_default), content);
                    if (GDApplication.adas1 && DiagnoseController.getInstance().isDiagType("LEARN_DIAG")) {
                        deleteDialog1.dismissDialog();
                    }

                }

            }
        }
    }

    /**
     * 选择软件后返回
     *
     * @param selectedCar    车型图标信息
     * @param selectedBundle 车型bundle
     */
    public final void returnSelectedVersion(CarIcon selectedCar, Bundle selectedBundle) {
        // While diagnosing, the chosen bundle goes back to the caller as RESULT_OK and the
        // activity closes.
        if (isDiagnosing) {
            Logger2.log("alder", "---选择车型后返回----");
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtras(selectedBundle));
            getActivity().finish();
        } else {
            // The package is looked up under carSerialNo first, then under heavydutySerialNo for
            // heavy-duty items. When neither is found, RemoteCommandSender.libPath keeps its
            // previous value.
            CarPackageInfo info = DatabaseHelper.getInstance(mContext).queryCarPackage(carSerialNo, selectedCar.softPackageId);
            if (info == null && selectedCar.areaId.equalsIgnoreCase("HEAVYDUTY")) {
                info = DatabaseHelper.getInstance(mContext).queryCarPackage(heavydutySerialNo, selectedCar.softPackageId);
            }
            if (info != null) {
                String libPath = info.getLib_path();
                RemoteCommandSender.libPath = PathUtils.toLibPath(libPath);

            }
            RemoteDiagnoseManager.getInstance().onVersionSelected(selectedBundle);
            // The activity closes only when no connection is up, and stays open otherwise.
            if (!ConnectionManager.connected) {
                getActivity().finish();
            }
        }
    }

    @Override
    public final void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle extras;
        switch (requestCode) {
            // On success the previous diagnose info is cleared even if the result has no extras.
            // The VIN is stored globally in DiagnoseConstants.VIN_CODE before it is saved and
            // looked up.
            case 18: // 扫描二维码结果
                if (resultCode == Activity.RESULT_OK) {
                    extras = data.getExtras();
                    DiagnoseController.getInstance().clearDiagInfo();
                    if (extras != null) {
                        DiagnoseConstants.VIN_CODE = extras.getString("result");
                        AppUtils.saveVinRecord(mContext, DiagnoseConstants.VIN_CODE, "vin_list");
                        // The helper is created once and reused on later results.
                        if (vinQueryHelper == null) {
                            vinQueryHelper = new VehicleDiagnoseHelper();
                        }
                        vinQueryHelper.openEnergyVehicleCheck(getActivity(), DiagnoseConstants.VIN_CODE);
                    }
                }

                break;
            case 17: // 扫描二维码结果
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK, data must carry a scanResult array, because its length is read
                    // before any other check.
                    Parcelable[] obj = data.getParcelableArrayExtra("scanResult");
                    Logger2.log("cedar", abbi.io.abbisdk.b0_2.e("obj.length:").append(obj.length).toString());
                    if (obj.length > 0) {
                        // Only a single scanned code is processed. Several codes are just logged,
                        // and an empty array does nothing.
                        if (obj.length == 1) {
                            String msg = ((HmsScan) obj[0]).getOriginalValue().trim();
                            Logger2.log("cedar", abbi.io.abbisdk.d0_2.d("vin:", msg));
                            if (obj[0] != null && !TextUtils.isEmpty(msg)) {
                                if (!TextUtils.isEmpty(msg)) {
                                    // An invalid VIN is shown back with the raw scan text. A valid
                                    // one opens an editable dialog.
                                    if (!VehicleInfoStore.isValidVin(msg)) {
                                        ToastUtils.showText(getActivity(), getString(com.renvenix.x431.R.string.vin_wrong_result) + "\n" + msg);
                                    } else {
                                        // 解析VIN码的信息回来,弹窗来编辑
                                        new InputDialog(mContext, mContext.getString(com.renvenix.x431.R.string.title_recognize_vin), msg, com.renvenix.x431.R.layout.layout_dialog_inputvin) {
                                            @Override
                                            public void onClickButton(String highVoltage) {
                                                // The edited text from the dialog becomes VIN_CODE,
                                                // not the scanned value. Cancel leaves VIN_CODE
                                                // unchanged.
                                                DiagnoseConstants.VIN_CODE = highVoltage;
                                                if (vinQueryHelper == null) {
                                                    vinQueryHelper = new VehicleDiagnoseHelper();
                                                }
                                                vinQueryHelper.openEnergyVehicleCheck(DiagnoseFragment.this.getActivity(), DiagnoseConstants.VIN_CODE);
                                            }

                                            @Override
                                            public void onCancelClick(String text) {
                                            }
                                        }.showInputWithCancel(false, true);
                                    }
                                } else {
                                    ToastUtils.showText(getActivity(), "扫描结果是空，无数据！");
                                }
                            }
                        } else {
                            Logger2.log("cedar", "多二维码");
                        }
                    }
                }
                break;
            case 16: //Scan Certificate
                // Anything other than RESULT_OK ends handling here, before extras are read.
                if (resultCode != Activity.RESULT_OK) return;
                extras = data.getExtras();
                if (extras != null) {
                    // 获取扫描二维码得到的数据
                    ArrayList<String> strRet = extras.getStringArrayList("strRet");
                    Logger2.log("birch", "二维码扫描结果是：" + "\n" + strRet);

                    // 填充车证实例数据
                    VehicleCertificate certificate = new VehicleCertificate();
                    boolean filled = certificate.fillData(strRet);
                    Logger2.log("birch", abbi.io.abbisdk.b0_2.e("客户完整信息为：").append(certificate.toString(mContext)).toString());
                    // When fillData reports failure, the data screen is not opened. The
                    // certificate is still logged first.
                    if (!filled) return;

                    // 跳转到车证数据显示
                    Intent intent = new Intent(getActivity(), JPCertificateDataShowActivity.class);

                    Bundle bundle = new Bundle();
                    // The certificate travels as a Serializable under "data".
                    bundle.putSerializable("data", certificate);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    public final void openCarVersion(final CarIcon carIcon) {
        // Items that are not downloaded only get a notice. Everything below needs isDownload.
        if (carIcon.isDownload) {
            final Bundle bundle = new Bundle();
            abbi.io.abbisdk.f0_2.n(bundle, "versionlist", carIcon.versionList, carIcon, "carname");
            // The raw nameZh is used only for the two CHANGCHENG ids when useOriginalZhName is on.
            // All other items use getZhShowName.
            String carNameToZh = AppUtils.useOriginalZhName(mContext) && ("CHANGCHENGZY".equals(carIcon.softPackageId) || "CHANGCHENGNRJZY".equals(carIcon.softPackageId))
                    ? carIcon.nameZh : carIcon.getZhShowName(mContext);
            bundle.putString("carname_zh", carNameToZh);
            bundle.putString("softpackageid", carIcon.softPackageId);
            bundle.putString("serialNum", carIcon.serialNo);
            bundle.putString("areaId", carIcon.areaId);

            String softPackageId = carIcon.softPackageId;
            // EOBDEVI with long input support sets the global DIAG_INPUT_TYPE as well as the
            // bundle's model, both to "4".
            if (("EOBDEVI").equalsIgnoreCase(softPackageId) && GDApplication.supportsLongInput()) {
                DiagnoseConstants.DIAG_INPUT_TYPE = "4";
                bundle.putString("model", "4");
            }
            // A locked device must pay first, except for AUTOSEARCH, DEMO, EOBD and EOBD2. The
            // gate applies only when hasEobd or hasObdCm is set.
            if (AppUtils.isDeviceLocked(mContext) && !"AUTOSEARCH".equalsIgnoreCase(softPackageId) && !"DEMO".equalsIgnoreCase(softPackageId) && !"EOBD".equalsIgnoreCase(softPackageId) && !"EOBD2".equalsIgnoreCase(softPackageId) && (hasEobd || hasObdCm)) {
                QrPayDialog qrPay = new QrPayDialog(mContext);

                // The listener is attached before showPay. Only code 0 continues, routing the same
                // way as the unlocked path below.
                qrPay.resultListener = new ResultCallback() {

                    @Override
                    public void onResult(int code, String message) {
                        if (code == 0) {
                            if (hasEobd) {
                                launchDiagnose(bundle);
                            } else {
                                returnSelectedVersion(carIcon, bundle);
                            }
                        }
                    }
                };

                String serialNo = carIcon.serialNo;
                qrPay.showPay(ClientHolder.getInstance().getPayCode(serialNo, softPackageId), carIcon.serialNo, softPackageId);

                // The serial, soft id and pay time are recorded after the pay dialog is shown,
                // whatever its outcome.
                ShopInfoStore.instance.put("chain_serial_no", serialNo);
                ClientHolder.getInstance().softId = softPackageId;
                ClientHolder.getInstance().payTime = AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            } else {
                // hasEobd takes precedence over hasObdCm.
                if (hasEobd) {
                    launchDiagnose(bundle);
                } else if (hasObdCm) {
                    returnSelectedVersion(carIcon, bundle);
                } else {
                    if (getActivity() instanceof CarIconActivity) {
                        // HD_DFLZSYOLZY goes straight to DiagnoseActivity under "write_vin". It
                        // skips setSelectVersion and the diagnose type set below.
                        if ("HD_DFLZSYOLZY".equalsIgnoreCase(softPackageId)) {
                            Intent it = new Intent().putExtra("write_vin", bundle);
                            AppUtils.startActivity(getActivity(), DiagnoseActivity.class, it);
                        } else {
                            DiagnoseController.getInstance().setSelectVersion(bundle);
                            // LEARN_DIAG needs login and returns before the diagnoseType
                            // assignment and the visibility calls at the end.
                            if (DiagnoseController.getInstance().isDiagType("LEARN_DIAG")) {
                                if (!LoginHelper.requireLogin(mContext, 4)) {
                                    return;
                                }
                                // The tip appears while the preference is true. Checking the box
                                // and pressing button 1 stores false, so the tip stops appearing.
                                if (PreferenceHelper.getInstance(getActivity()).getBoolean("is_show_tip_study_diag", true)) {
                                    BaseDialog tipDialog = new TipDialog(getActivity(), com.renvenix.x431.R.string.stduy_diag_tip) {
                                        @Override
                                        public void onClickButton(int button, boolean isCheckedBox) {
                                            if (1 == button) {
                                                PreferenceHelper.getInstance(DiagnoseFragment.this.getActivity()).putBoolean("is_show_tip_study_diag", !isCheckedBox);
                                            }
                                        }
                                    };
                                    tipDialog.applyTitleTheme(0);
                                    // In this branch, DiagnoseActivity opens only from the confirm
                                    // button.
                                    tipDialog.setFirstButton(com.renvenix.x431.R.string.btn_confirm, true, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            setLetfMenuVisibility(View.VISIBLE);
                                            searchEditText.setVisibility(View.GONE);
                                            Intent it = new Intent().putExtra("select_version", bundle);
                                            AppUtils.startActivity(DiagnoseFragment.this.getActivity(), DiagnoseActivity.class, it);
                                        }
                                    });
                                    tipDialog.show();
                                } else {
                                    setLetfMenuVisibility(View.VISIBLE);
                                    searchEditText.setVisibility(View.GONE);
                                    Intent it = new Intent().putExtra("select_version", bundle);
                                    AppUtils.startActivity(getActivity(), DiagnoseActivity.class, it);
                                }

                                return;
                            }
                            // The diagnose type must be set before DiagnoseActivity starts.
                            if (isGuardTheft) {
                                DiagnoseController.getInstance().diagnoseType = "GUARD_THEFT";
                            } else {
                                DiagnoseController.getInstance().diagnoseType = DiagnoseController.bmsFragmentName;
                            }
                            Intent it = new Intent().putExtra("select_version", bundle);
                            AppUtils.startActivity(getActivity(), DiagnoseActivity.class, it);
                        }

                    } else {
                        FragmentTransaction ft;
                        // Outside CarIconActivity, versions are picked in CarSoftDialog, which
                        // replaces the fragment container. No fragment manager means no
                        // transaction.
                        Fragment versionSelected = new CarSoftDialog();
                        versionSelected.setArguments(bundle);

                        if (getFragmentManager() != null) {
                            // 先获得FragmentManager对象。
                            FragmentManager fragmentManager = getFragmentManager();
                            // 再获得FragmentTransaction对象
                            ft = fragmentManager.beginTransaction();
                            // 调用replace方法完成替换
                            ft.replace(com.renvenix.x431.R.id.layout_fragment_contanier, versionSelected, null);
                            ft.commit();
                        }

                    }
                    // This runs for both branches above, including after DiagnoseActivity has been
                    // started.
                    setLetfMenuVisibility(View.VISIBLE);
                    searchEditText.setVisibility(View.GONE);
                }
            }
        } else {
            AppUtils.showSoftNotDownloaded(getActivity(), carIcon.localizeName(), null);
        }
    }
}
