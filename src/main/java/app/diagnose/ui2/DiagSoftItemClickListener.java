/*
 * Routes a tap on a diagnostic software entry in the public-menu list to its matching action,
 * reading the clicked DiagSoftListBean from items at the adapter position each time. Custom web
 * entries open a URL, a VIN-reset entry starts a VIN check, and entries whose parent package is
 * not installed get a toast or an upgrade prompt. Installed entries record usage, resolve a
 * CarIcon from the local database and fill a Bundle with package, version and area data. Tenant
 * mode and the menu's selection flags then decide whether that bundle is broadcast, handed to
 * remote diagnosis, returned as an activity result, used to open DiagnoseActivity or given to a
 * SoftwareDetailFragment. Along the way it writes shared static fields such as
 * DiagnoseConstants.DIAG_INPUT_TYPE and ExitNavigator.exitSlotG.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForPublicMenu;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;
import com.renvenix.x431pro.utils.db.CarIconDao;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import abbi.io.abbisdk.AbbiUtils;
import abbi.io.abbisdk.TextBuilder;
import app.cardata.CarIcon;
import app.common.LoginHelper;
import app.common.resource.ResultEvent;
import app.common.toast.ToastUtils;
import app.data.db.DatabaseHelper;
import app.database.DatabaseManager;
import app.diagnose4.DiagnoseController;
import app.diagnose4.ExitNavigator;
import app.remote3.RemoteDiagnoseManager;
import app.upload2.UsageReporter;
import remote.RemoteCommandSender;
import connection.ConnectionManager;
import device.DeviceUtils;
import event.EventBus;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.CarPackageInfo;
import app.util5.PathUtils;
import app.util5.StringUtils;
import app.util5.UrlUtils;

/**
 * 类别：诊断软件列表项点击监听器
 *
 * Handles click on an item of the diagnose software list.
 */
public final class DiagSoftItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Supplies the context, serial numbers, selection flags, shared bundle and search box that
     * every branch below reads.
     */
    public final CarIconFragmentForPublicMenu menu;
    /**
     * Raw list of DiagSoftListBean indexed directly by the adapter position, so it must hold the
     * adapter's entries in the same order.
     */
    public final List items;

    public DiagSoftItemClickListener(CarIconFragmentForPublicMenu menu, List items) {
        this.menu = menu;
        this.items = items;
    }

    /**
     * debounce -> clear search focus -> Custom_Web URL / RESETMSVIN fast path ->
     * package usage statistics & uninstalled-soft flow -> download & launch diag.
     */
    @Override
    public final void onItemClick(final BaseQuickAdapter adapter,
                                  final View view,
                                  final int position) {
        // isFastClick with a 1000 ms window under key 36897 filters repeated taps, so a double tap
        // does not start two flows.
        if (DeviceUtils.isFastClick(1000L, 36897)) {
            return;
        }
        // The search box loses focus before any branch runs; the null check covers a fragment
        // without a search field.
        if (menu.searchEdit != null) {
            menu.searchEdit.clearFocus();
        }
        // customType selects the two fast paths; a null type falls through because equals is
        // called on the constant.
        final String customType = ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getCustomType();
        if ("Custom_Web".equals(customType)) {
            // Custom_Web entries open their URL without any install check.
            UrlUtils.openUrlInTab(menu.mContext,
                    ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getCustomUrl());
            return;
        }
        // RESETMSVIN is handled only when the context is a BaseActivity (instanceof already
        // implies non-null); otherwise the entry falls through to the normal install flow.
        if ("RESETMSVIN".equals(customType) && menu.mContext != null && menu.mContext instanceof BaseActivity) {
            HomeFragment2.sInstance.startVinCheck((BaseActivity) menu.mContext);
            return;
        }
        // Installation is checked by the device serial from AppUtils and the parent package id. A
        // false result goes to the toast or update-dialog branches at the end of the method.
        if (DatabaseHelper.getInstance(menu.mContext)
                .isSoftInstalled(AppUtils.getSerialNo(menu.mContext),
                        ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getParentPackageId())) {
            // Usage counting runs on the background executor, and the car-model use is reported
            // for the current serial with flag 0.
            executor.TaskExecutor.getInstance().execute(new SoftUsageCountTask(menu,
                    (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)));
            UsageReporter.UsageReporterHolder.instance.reportCarModelUse(menu.currentSerialNo,
                    ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getParentPackageId(), 0);
            // Category-2 software skips the CarIcon lookup entirely. It sets exitSlotG to 4 and
            // loads a menu through tryLoadMenu: 44 for HD_AUTOSEARCH, compared without case, and
            // 43 for anything else.
            if (AppUtils.getSoftCategory(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getSoftPackageId()) == 2) {
                ExitNavigator.exitSlotG = 4;
                if ("HD_AUTOSEARCH".equalsIgnoreCase(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getSoftPackageId())) {
                    CarIconFragmentForPublicMenu.tryLoadMenu(menu, 44);
                } else {
                    CarIconFragmentForPublicMenu.tryLoadMenu(menu, 43);
                }
            } else {
                // Only softRule 2 changes state here: vir_HD_SoftID is derived from the virtual id
                // by ByteHexHelper.intPackLength. The BMS_, IMM_ and other branches only log.
                if (((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getSoftRule() == 2) {
                    Logger2.w("虚拟软件 类型");
                    DiagnoseConstants.vir_HD_SoftID = ByteHexHelper.intPackLength(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getVirtualId());
                } else if (((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getSoftPackageId().startsWith("BMS_")) {
                    Logger2.w("新能源电池 类型 ");
                } else if (((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getSoftPackageId().startsWith("IMM_")) {
                    Logger2.w("防盗 类型");
                } else {
                    Logger2.w(TextBuilder.of("其他 类型【VirSoftPackageId】：")
                            .append(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getSoftPackageId()).toString());
                }
                // The DAO comes from the DatabaseManager session and is used both for the lookup
                // and for the failure dump below.
                final CarIconDao carIconDao = DatabaseManager.getInstance(menu.mContext).session.carIconDao;
                final String packageId;
                // The lookup id is the parent package when the soft id equals it or is empty, and
                // the soft id otherwise. For example, parent A with soft id A_X queries A_X, while
                // soft id A or "" queries A. A null soft id fails equals and passes isEmpty, so it
                // also resolves to the parent.
                if (((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getParentPackageId().equals(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getSoftPackageId())
                        || android.text.TextUtils.isEmpty(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getSoftPackageId())) {
                    packageId = ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getParentPackageId();
                } else {
                    packageId = ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getSoftPackageId();
                }
                // The icon is looked up under menu.currentSerialNo, not the device serial used for
                // the install check above.
                final CarIcon carIcon = carIconDao.findCarIcon(menu.currentSerialNo, packageId);
                if (carIcon == null) {
                    // A missing icon ends the tap with no navigation; the only effects are this
                    // log and the posted ResultEvent.
                    Logger2.d("rtan",
                            TextBuilder.of("carIcon == null ,序列号：").append(menu.currentSerialNo)
                                    .append("，getSoftPackageId:")
                                    .append(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getSoftPackageId())
                                    .append("，getParentPackageId:")
                                    .append(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getParentPackageId()).toString());
                    final events.EventCenter eventBus = events.EventCenter.getInstance();
                    menu.getActivity();
                    PathUtils.getLogPath();
                    // The event title lists the serial, both package ids and the id actually
                    // queried. Its body joins the DAO's icon description and the DatabaseHelper
                    // dump, both tagged "车标Null".
                    eventBus.post(new ResultEvent(menu.currentSerialNo + "，getSoftPackageId：" + ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getSoftPackageId() + "，getParentPackageId：" + ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getParentPackageId() + "，查询：" + packageId + "\n",
                            carIconDao.describeIcons(menu.currentSerialNo, "车标Null")
                                    + DatabaseHelper.getInstance(menu.mContext).dump(menu.currentSerialNo, "车标Null")));
                } else if (((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getSoftName() == null) {
                    // A null soft name also stops the flow after logging.
                    Logger2.d("rtan", TextBuilder.of("getVirSoftName == null ,序列号：").append(menu.currentSerialNo).toString());
                } else {
                    // The virtual id is carried only for softRule 2; every other rule passes an
                    // empty string in the bundle.
                    final String virtualId = ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getSoftRule() == 2
                            ? ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getVirtualId()
                            : "";
                    // When tenantSwitchTwo is set and the host is not GoloFunctionActivity, the
                    // icon is re-read by soft package id and the stored serial, and diagnosis is
                    // requested by broadcast. This branch always returns.
                    if (GDApplication.tenantSwitchTwo && !(menu.getActivity() instanceof GoloFunctionActivity)) {
                        final Bundle localBundle = new Bundle();
                        // Both carname keys receive the same soft name here, unlike the localized
                        // name used in the download path below.
                        localBundle.putString("carname", ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getSoftName());
                        localBundle.putString("carname_zh", ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getSoftName());
                        final FragmentActivity context = menu.getActivity();
                        final String softPackage = ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getSoftPackageId();
                        final CarIcon carIcon2 = carIcon;
                        // The initial "4" is always overwritten by the chain below. A non-empty
                        // picTitle gives 14, an adas typeMode gives 10, EOBDEVI with the Austria
                        // EOBD switch on gives 4, and anything else gives 0.
                        String model = "4";
                        if (!StringUtils.isEmpty(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getPicTitle())) {
                            DiagnoseConstants.DIAG_INPUT_TYPE = "14";
                            model = "14";
                            menu.bundle.putString("model", "14");
                            try {
                                // If picTitle is not an integer, the failure is logged,
                                // DATA_TYPE_HD_FUNID keeps its previous value and model stays
                                // "14".
                                DiagnoseConstants.DATA_TYPE_HD_FUNID = Integer.valueOf(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getPicTitle());
                            } catch (Exception e) {
                                Logger2.w(TextBuilder.of("getPicTitle异常：").append(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getPicTitle()).toString());
                                e.printStackTrace();
                            }
                        } else if (!TextUtils.isEmpty(menu.typeMode) && menu.typeMode.equalsIgnoreCase("adas")) {
                            model = "10";
                            DiagnoseConstants.DIAG_INPUT_TYPE = "10";
                        } else if (!"EOBDEVI".equalsIgnoreCase(carIcon2.softPackageId) || !GDApplication.isAustriaEobdEnabled()) {
                            model = "0";
                        } else {
                            model = "4";
                            DiagnoseConstants.DIAG_INPUT_TYPE = "4";
                            menu.bundle.putString("model", "4");
                        }
                        // The serial comes from the "serialNo" preference, which can differ from
                        // menu.currentSerialNo.
                        final String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
                        // An empty soft package id only logs; the tap then ends at the return
                        // below.
                        if (TextUtils.isEmpty(softPackage)) {
                            Logger2.d("jdoe", "gotoDiagnoseByPackageID packageID =null");
                        } else {
                            // This second lookup, keyed by soft package id and stored serial,
                            // decides the download state for this branch instead of the icon found
                            // earlier.
                            final CarIcon carIcon3 = DatabaseHelper.getInstance(context).getCarIcon(softPackage, serialNo);
                            if (carIcon3.isDownload) {
                                // With the adas1 switch on, software that is not available for the
                                // stored serial stops here without any message.
                                if (GDApplication.adas1 && !DatabaseHelper.getInstance(context).isSoftAvailable(serialNo, softPackage)) {
                                    return;
                                }
                                // A second debounce, 3000 ms under key 309, guards the actual
                                // start.
                                if (!DeviceUtils.isFastClick(3000L, 309)) {
                                    final boolean diagnoseRunning = MainActivity.isDiagnoseRunning;
                                    // If a diagnosis is already running, the tap does nothing.
                                    if (!diagnoseRunning) {
                                        if (!(context instanceof DiagnoseActivity)) {
                                            if (!diagnoseRunning) {
                                                // The start flag is cleared before DiagnoseActivity
                                                // is launched.
                                                PreferenceHelper.getInstance(context).putBoolean("is_start_diagnoseactivity", false);
                                            }
                                            // DiagnoseActivity is started only when the current
                                            // activity is not already one.
                                            AppUtils.startActivity(context, DiagnoseActivity.class, (Intent) null);
                                        }
                                        localBundle.putString("versionlist", carIcon3.versionList);
                                        localBundle.putString("softpackageid", carIcon3.softPackageId);
                                        localBundle.putString("areaId", carIcon3.areaId);
                                        if (!TextUtils.isEmpty(model)) {
                                            localBundle.putString("model", model);
                                        }
                                        // The stored icon is updated with true before the start
                                        // broadcast is sent.
                                        DatabaseHelper.getInstance(context).updateCarIcon(carIcon3, serialNo, true);
                                        // The start is requested by a broadcast with action
                                        // startDiagnoseWithoutSelectVersion carrying the bundle.
                                        final Intent intent = new Intent("startDiagnoseWithoutSelectVersion");
                                        intent.putExtras(localBundle);
                                        context.sendBroadcast(intent);
                                    }
                                }
                            } else {
                                // Software that is not downloaded gets the download dialog keyed
                                // by package id; the non-tenant path below passes the localized
                                // name instead.
                                AppUtils.showDownloadDialog(context, softPackage, null);
                            }
                        }
                        return;
                    } else if (carIcon.isDownload) {
                        final Bundle localBundle = new Bundle();
                        AbbiUtils.putBundleStrings(localBundle, "versionlist", carIcon.versionList, carIcon, "carname");
                        String zhShowName;
                        // In Chinese, the two CHANGCHENG packages use the raw nameZh; every other
                        // case uses getZhShowName.
                        if (AppUtils.isChineseLanguage(menu.mContext)
                                && ("CHANGCHENGZY".equals(carIcon.softPackageId)
                                || "CHANGCHENGNRJZY".equals(carIcon.softPackageId))) {
                            zhShowName = carIcon.nameZh;
                        } else {
                            zhShowName = carIcon.getZhShowName(menu.mContext);
                        }
                        localBundle.putString("carname_zh", zhShowName);
                        localBundle.putString("softpackageid", carIcon.softPackageId);
                        localBundle.putString("serialNum", carIcon.serialNo);
                        localBundle.putString("areaId", carIcon.areaId);
                        localBundle.putString("virtualId", virtualId);
                        localBundle.putString("virSoftName", ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getSoftName());
                        localBundle.putString("functionCode", menu.functionCode);
                        // The icon's own package id is kept for the EOBDEVI and HD_DFLZSYOLZY
                        // checks below.
                        final String softPackage2 = carIcon.softPackageId;
                        // Same picTitle and adas rules as the tenant branch. Here the model goes
                        // into localBundle, not menu.bundle, and no default "0" is set.
                        if (!StringUtils.isEmpty(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getPicTitle())) {
                            DiagnoseConstants.DIAG_INPUT_TYPE = "14";
                            localBundle.putString("model", "14");
                            try {
                                DiagnoseConstants.DATA_TYPE_HD_FUNID =
                                        Integer.valueOf(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getPicTitle());
                            } catch (Exception e) {
                                Logger2.w(TextBuilder.of("getPicTitle异常：").append(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getPicTitle()).toString());
                                e.printStackTrace();
                            }
                        } else if (!TextUtils.isEmpty(menu.typeMode) && menu.typeMode.equalsIgnoreCase("adas")) {
                            DiagnoseConstants.DIAG_INPUT_TYPE = "10";
                        }
                        // Destinations are tried in order: remote select, web remote, normal
                        // select, and local diagnosis; the first flag that is set wins.
                        if (menu.isRemoteSelect) {
                            // Remote select stores the bundle on RemoteCommandSender, marks it
                            // running and closes the screen.
                            RemoteCommandSender.getInstance().selectBundle = localBundle;
                            RemoteCommandSender.getInstance().setRunning(true);
                            menu.getActivity().finish();
                            return;
                        } else if (menu.isWebRemoteSelect) {
                            // Web remote looks up the package under carSerialNo and retries under
                            // heavydutySerialNo for the HEAVYDUTY area. libName is set only when a
                            // package is found.
                            CarPackageInfo carPackageInfo = DatabaseHelper.getInstance(menu.mContext)
                                    .findCarPackage(menu.carSerialNo, carIcon.softPackageId);
                            if (carPackageInfo == null) {
                                final String areaId = carIcon.areaId;
                                final ReentrantLock lock = DatabaseHelper.lock;
                                if (areaId.equalsIgnoreCase("HEAVYDUTY")) {
                                    carPackageInfo = DatabaseHelper.getInstance(menu.mContext)
                                            .findCarPackage(menu.heavydutySerialNo, carIcon.softPackageId);
                                }
                            }
                            if (carPackageInfo != null) {
                                RemoteCommandSender.libName = PathUtils.getLibName(carPackageInfo.getLib_path());
                            }
                            RemoteDiagnoseManager.getInstance().startDiagnose(localBundle);
                            // The activity stays open when isWebRemote or isHwImTechnical is set.
                            if (!MainActivity.isWebRemote && !menu.isHwImTechnical) {
                                menu.getActivity().finish();
                            }
                        } else if (menu.isNormalSelect) {
                            // Normal select hands the bundle back to the caller as RESULT_OK.
                            menu.getActivity().setResult(Activity.RESULT_OK,
                                    new Intent().putExtras(localBundle));
                            menu.getActivity().finish();
                        } else {
                            // EOBDEVI with the Austria switch on forces model 4, but only on the
                            // local route.
                            if ("EOBDEVI".equalsIgnoreCase(softPackage2)
                                    && GDApplication.isAustriaEobdEnabled()) {
                                DiagnoseConstants.DIAG_INPUT_TYPE = "4";
                                localBundle.putString("model", "4");
                            }
                            // Inside CarIconActivity, DiagnoseActivity is started directly.
                            // Elsewhere the fragment container is replaced with a SoftwareDetailFragment.
                            if (menu.getActivity() instanceof CarIconActivity) {
                                // HD_DFLZSYOLZY is sent with the write_vin extra and skips
                                // setSelectVersion.
                                if ("HD_DFLZSYOLZY".equalsIgnoreCase(softPackage2)) {
                                    AppUtils.startActivityWithIntent(menu.getActivity(), DiagnoseActivity.class,
                                            new Intent().putExtra("write_vin", localBundle));
                                } else {
                                    // The version bundle is registered with DiagnoseController
                                    // before the diagnosis type is checked.
                                    DiagnoseController.getInstance().setSelectVersion(localBundle);
                                    if (DiagnoseController.getInstance().isDiagType("LEARN_DIAG")) {
                                        // Learning diagnosis needs login; when requireLogin with 4
                                        // returns false, the tap ends.
                                        if (!LoginHelper.requireLogin(menu.mContext, 4)) {
                                            return;
                                        }
                                        // The tip preference defaults to true. While it is set,
                                        // the dialog's confirm button hands the bundle to
                                        // ToDiagnoseClickListener, and the return prevents a
                                        // direct start.
                                        if (PreferenceHelper.getInstance(menu.getActivity())
                                                .getBoolean("is_show_tip_study_diag", true)) {
                                            final StudyDiagTipDialog studyDiagTipDialog =
                                                    new StudyDiagTipDialog(menu, menu.getActivity());
                                            studyDiagTipDialog.setTitleStyle(0);
                                            studyDiagTipDialog.setFirstButton(
                                                    R.string.btn_confirm, true,
                                                    new ToDiagnoseClickListener(menu, localBundle));
                                            studyDiagTipDialog.show();
                                            return;
                                        }
                                        // Without the tip, the left menu is restored and search is
                                        // hidden before this route returns early, mirroring the
                                        // shared steps after the branch.
                                        menu.setLetfMenuVisibility(View.VISIBLE);
                                        menu.searchEdit.setVisibility(View.GONE);
                                        AppUtils.startActivityWithIntent(menu.getActivity(), DiagnoseActivity.class,
                                                new Intent().putExtra("select_version", localBundle));
                                        return;
                                    }
                                    // Any non-learning type is set from isTraditionOnline before
                                    // the activity starts.
                                    DiagnoseController.getInstance().diagnoseType =
                                            menu.isTraditionOnline
                                                    ? "TRADITION_OLINE_CONFIG_DIAG"
                                                    : DiagnoseController.calibrationFragmentName;
                                    AppUtils.startActivityWithIntent(menu.getActivity(), DiagnoseActivity.class,
                                            new Intent().putExtra("select_version", localBundle));
                                }
                            } else {
                                // Outside CarIconActivity, the container is replaced with a detail
                                // fragment. Nothing is shown if the fragment manager is null.
                                final SoftwareDetailFragment carSoftDialog = new SoftwareDetailFragment();
                                carSoftDialog.setArguments(localBundle);
                                if (menu.getFragmentManager() != null) {
                                    final FragmentTransaction transaction = menu.getFragmentManager().beginTransaction();
                                    transaction.replace(R.id.layout_fragment_contanier, carSoftDialog, null);
                                    transaction.commit();
                                }
                            }
                            // Reached by the HD_DFLZSYOLZY, non-learning and fragment routes.
                            menu.setLetfMenuVisibility(View.VISIBLE);
                            menu.searchEdit.setVisibility(View.GONE);
                        }
                    } else if (menu.getActivity() instanceof GoloFunctionActivity) {
                        // Inside GoloFunctionActivity a missing download shows a toast instead of
                        // the download dialog.
                        ToastUtils.show(menu.mContext,
                                menu.mContext.getString(R.string.soft_not_download_tip, carIcon.localizeName()));
                    } else {
                        // Elsewhere the download dialog is shown with the icon's localized name.
                        AppUtils.showDownloadDialog(menu.getActivity(), carIcon.localizeName(), null);
                    }
                }
            }
        } else if (menu.getActivity() instanceof GoloFunctionActivity) {
            // The parent package is not installed. GoloFunctionActivity gets a toast naming the
            // soft.
            ToastUtils.show(menu.mContext,
                    menu.mContext.getString(R.string.soft_not_download_tip,
                            ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getSoftName()));
        } else {
            // Outside Golo, an update dialog names the soft and points to the upgrade center; both
            // buttons get null listeners.
            final Context activity = menu.getActivity();
            final String softName = ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean) items.get(position)).getSoftName();
            final ShowUpdateDialog showUpdateDialog = new ShowUpdateDialog(menu, activity);
            showUpdateDialog.setTitle(R.string.remind_update_title);
            showUpdateDialog.setMessage(activity.getString(R.string.vinscan_download_tip, softName));
            showUpdateDialog.setSecondButton(R.string.btn_canlce, true, null);
            showUpdateDialog.setFirstButton(R.string.go_upgradeCenter, true, null);
            showUpdateDialog.applyButtonTheme(2);
            showUpdateDialog.show();
        }
    }
}
