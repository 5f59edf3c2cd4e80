/*
 * Handles a click on a virtual-software item in DiagnoseFragment by asking for confirmation and
 * then showing that item's sub-menu as a grid. The confirmation MessageDialog shows the item's
 * sName and description. Its go-diagnose button stores a copy of the item in fragment.selectedItem
 * and builds a CarHDPRO2Adapter over the item's menuItems. Picking a sub-menu entry checks the
 * local database for its package: a downloaded package fills a Bundle and starts diagnosis by one
 * of three routes, a package that is present but not downloaded shows a message, and a missing one
 * offers an update dialog after a login check.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.cardata.CarIcon;
import app.common.LoginHelper;
import prefs.PreferenceHelper;
import app.connection.ConnectionManager;
import app.data.db.DatabaseHelper;
import app.database.DatabaseManager;
import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.diagnose4.DiagnoseController;
import app.net2.OtherSoftItem;
import remote.RemoteCommandSender;
import app.remote3.RemoteDiagnoseManager;
import app.util5.AppUtils;
import app.util5.CarPackageInfo;
import app.util5.PathUtils;
import app.util5.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class VirtualSoftItemClickListener2 implements BaseQuickAdapter.OnItemClickListener {
    public final DiagnoseFragment fragment;

    public VirtualSoftItemClickListener2(DiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
        // A click that AppUtils.isFastDoubleClick(1000L) reports as a quick repeat is ignored, so
        // one tap cannot open two dialogs.
        if (!AppUtils.isFastDoubleClick(1000L)) {
            Context context = this.fragment.mContext;
            String title = ((OtherSoftItem) this.fragment.items.get(position)).sName;
            String message = ((OtherSoftItem) this.fragment.items.get(position)).description;
            final MessageDialog messageDialog = new MessageDialog(context, title, message, true, true);
            View.OnClickListener goDiagnoseListener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View view) {
                    messageDialog.dismiss();
                    // 8 is View.GONE; the recycler view is made visible with 0, View.VISIBLE, a
                    // few steps later.
                    VirtualSoftItemClickListener2.this.fragment.hintLayout.setVisibility(8);
                    final ArrayList<MenuVirtualDiagSoft> arrayList = new ArrayList<>();
                    // list is the same ArrayList handed to the adapter; the sub-menu listener
                    // reads the clicked entry from it by position.
                    final List list = arrayList;
                    Gson gson = new Gson();
                    List items = VirtualSoftItemClickListener2.this.fragment.items;
                    int i = position;
                    // selectedItem is built from the clicked item's JSON form rather than assigned
                    // the entry itself; its picTitle later supplies DATA_TYPE_HD_FUNID.
                    String toJson = gson.toJson(items.get(i));
                    VirtualSoftItemClickListener2.this.fragment.selectedItem = (OtherSoftItem) abbi.io.abbisdk.c0_2.fromJson(toJson, OtherSoftItem.class);
                    // With empty menuItems the list stays empty, and the adapter then shows the
                    // no_data empty view.
                    if (!StringUtils.isEmpty(((OtherSoftItem) VirtualSoftItemClickListener2.this.fragment.items.get(i)).menuItems)) {
                        arrayList.addAll(((OtherSoftItem) VirtualSoftItemClickListener2.this.fragment.items.get(i)).menuItems);
                    }
                    VirtualSoftItemClickListener2.this.fragment.recyclerView.setVisibility(0);
                    DiagnoseFragment adapterHost = VirtualSoftItemClickListener2.this.fragment;
                    // A new adapter is made on every go-diagnose tap and replaces
                    // fragment.adapter, which the sub-menu listener is then attached to.
                    adapterHost.adapter = new CarHDPRO2Adapter(R.layout.diagnose_caricon_reset_item_glide_lanvoria, arrayList, adapterHost.mContext, false);
                    DiagnoseFragment gridHost = VirtualSoftItemClickListener2.this.fragment;
                    // The column count comes from the "lanvoria_icon_size" preference and is 6 when
                    // unset.
                    gridHost.recyclerView.setLayoutManager(new GridLayoutManager(gridHost.mContext, PreferenceHelper.getInstance(gridHost.mContext).getInt("lanvoria_icon_size", 6)));
                    DiagnoseFragment listHost = VirtualSoftItemClickListener2.this.fragment;
                    listHost.recyclerView.setAdapter(listHost.adapter);
                    VirtualSoftItemClickListener2.this.fragment.adapter.setNewData(arrayList);
                    DiagnoseFragment emptyHost = VirtualSoftItemClickListener2.this.fragment;
                    emptyHost.adapter.setEmptyView(emptyHost.getActivity().getLayoutInflater().inflate(R.layout.no_data, null, false));
                    // A sub-menu entry is usable only when DatabaseHelper reports its
                    // virSoftPackageId for this device's serial number.
                    VirtualSoftItemClickListener2.this.fragment.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                            BaseFragment baseFragment = VirtualSoftItemClickListener2.this.fragment;
                            int i2 = DiagnoseFragment.requestCode;
                            if (DatabaseHelper.getInstance(baseFragment.mContext).hasSoftPackage(AppUtils.getSerialNo(VirtualSoftItemClickListener2.this.fragment.getActivity()), ((MenuVirtualDiagSoft) list.get(i)).getVirSoftPackageId())) {
                                // Set before any route is chosen, so it holds the clicked entry's
                                // virtual id even when the package turns out not to be downloaded.
                                DiagnoseConstants.vir_HD_SoftID = ByteHexHelper.intPackLength(((MenuVirtualDiagSoft) list.get(i)).getVirtualId());
                                CarIcon queryCarIcon = DatabaseManager.getInstance(VirtualSoftItemClickListener2.this.fragment.mContext).session.carIconDao.queryCarIcon(AppUtils.getSerialNo(VirtualSoftItemClickListener2.this.fragment.getActivity()), ((MenuVirtualDiagSoft) list.get(i)).getVirSoftPackageId());
                                // The icon's serial number is stored under serialNo only if none
                                // is saved yet; an existing value is kept.
                                if (TextUtils.isEmpty(PreferenceHelper.getInstance(VirtualSoftItemClickListener2.this.fragment.getActivity()).getString("serialNo"))) {
                                    PreferenceHelper.getInstance(VirtualSoftItemClickListener2.this.fragment.mContext).putString("serialNo", queryCarIcon.serialNo);
                                }
                                DiagnoseFragment diagnoseFragment = VirtualSoftItemClickListener2.this.fragment;
                                String virtualId = ((MenuVirtualDiagSoft) list.get(i)).getVirtualId();
                                String virSoftName = ((MenuVirtualDiagSoft) list.get(i)).getVirSoftName();
                                // Only a downloaded package starts diagnosis; otherwise the
                                // localized package name is shown in a message and nothing else
                                // happens.
                                if (queryCarIcon.isDownload) {
                                    Bundle bundle = new Bundle();
                                    abbi.io.abbisdk.f0_2.putStringAndCarName(bundle, "versionlist", queryCarIcon.versionList, queryCarIcon, "carname");
                                    // nameZh is used only for the CHANGCHENGZY and CHANGCHENGNRJZY
                                    // packages in a Chinese locale; every other case takes
                                    // getZhShowName.
                                    bundle.putString("carname_zh", (AppUtils.isChinaLanguage(diagnoseFragment.mContext) && ("CHANGCHENGZY".equals(queryCarIcon.softPackageId) || "CHANGCHENGNRJZY".equals(queryCarIcon.softPackageId))) ? queryCarIcon.nameZh : queryCarIcon.getZhShowName(diagnoseFragment.mContext));
                                    bundle.putString("softpackageid", queryCarIcon.softPackageId);
                                    bundle.putString("serialNum", queryCarIcon.serialNo);
                                    bundle.putString("areaId", queryCarIcon.areaId);
                                    bundle.putString("virtualId", virtualId);
                                    bundle.putString("virSoftName", virSoftName);
                                    // Input type and model default to 14; an EOBDEVI package with
                                    // Austria EOBD enabled switches both to 4.
                                    DiagnoseConstants.DIAG_INPUT_TYPE = "14";
                                    bundle.putString("model", "14");
                                    if (diagnoseFragment.selectedItem != null) {
                                        // picTitle must be numeric, since Integer.valueOf throws
                                        // otherwise.
                                        DiagnoseConstants.DATA_TYPE_HD_FUNID = Integer.valueOf(diagnoseFragment.selectedItem.picTitle);
                                    }
                                    if ("EOBDEVI".equalsIgnoreCase(queryCarIcon.softPackageId) && GDApplication.isAustriaEobdEnabled()) {
                                        DiagnoseConstants.DIAG_INPUT_TYPE = "4";
                                        bundle.putString("model", "4");
                                    }
                                    // connectionManagerMode hands the bundle to ConnectionManager
                                    // and heavydutyMode to RemoteDiagnoseManager, and both then
                                    // finish the activity; the default route opens
                                    // DiagnoseActivity with the bundle under select_version and
                                    // returns without finishing.
                                    if (diagnoseFragment.connectionManagerMode) {
                                        ConnectionManager.getInstance().extras = bundle;
                                        ConnectionManager.getInstance().connect();
                                        ConnectionManager.getInstance().updateState(true);
                                    } else if (diagnoseFragment.heavydutyMode) {
                                        // The library path is looked up with the serial stored
                                        // under heavydutySerialNo, not the icon's; with no package
                                        // info, RemoteCommandSender.LIB_PATH keeps its previous
                                        // value.
                                        CarPackageInfo carPackageInfo = DatabaseHelper.getInstance(diagnoseFragment.mContext).getCarPackageInfo(PreferenceHelper.getInstance(diagnoseFragment.getActivity()).getString("heavydutySerialNo"), queryCarIcon.softPackageId);
                                        if (carPackageInfo != null) {
                                            RemoteCommandSender.LIB_PATH = PathUtils.toFilePath(carPackageInfo.getLib_path());
                                        }
                                        RemoteDiagnoseManager.getInstance().startRemoteDiagnose(bundle);
                                    } else {
                                        DiagnoseController.getInstance().diagnoseType = DiagnoseController.hdResetFragmentName;
                                        AppUtils.navigateTo(diagnoseFragment.getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                                        return;
                                    }
                                    diagnoseFragment.getActivity().finish();
                                    return;
                                }
                                AppUtils.showMessage(diagnoseFragment.getActivity(), queryCarIcon.localizeName(), null);
                            } else if (LoginHelper.requireLogin(VirtualSoftItemClickListener2.this.fragment.getActivity(), 1)) {
                                DiagnoseFragment diagnoseFragment = VirtualSoftItemClickListener2.this.fragment;
                                Context activity = diagnoseFragment.getActivity();
                                String virSoftName2 = ((MenuVirtualDiagSoft) list.get(i)).getVirSoftName();
                                // UpdateDialog takes the fragment as well as its activity; its
                                // cancel and upgrade-center buttons are given no listener here.
                                BaseDialog updateDialog = new UpdateDialog(diagnoseFragment, activity);
                                updateDialog.setTitle(R.string.remind_update_title);
                                // The message names the missing virtual software.
                                updateDialog.setMessage(activity.getString(R.string.vinscan_download_tip, new Object[]{virSoftName2}));
                                updateDialog.setSecondButton(R.string.btn_canlce, true, null);
                                updateDialog.setFirstButton(R.string.go_upgradeCenter, true, null);
                                updateDialog.applyButtonTheme(2);
                                updateDialog.show();
                            }
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            };
            // Both listeners close the dialog themselves: goDiagnoseListener dismisses it first,
            // and cancel uses DismissClickListener.
            messageDialog.setFirstButton(R.string.go_diagnose, false, goDiagnoseListener);
            messageDialog.setSecondButton(R.string.btn_canlce, false, new DismissClickListener(messageDialog));
            messageDialog.show();
        }
    }
}
