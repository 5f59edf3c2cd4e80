/*
 * Handles a tap on an item of CarResetFragment's virtual software list. If the package is
 * installed for the current serial number and its car icon is found and downloaded, it fills a
 * bundle with car, package, area and virtual ids, sets shared diagnose constants, then starts
 * diagnosis in one of three ways chosen by isModelOne and isModelTwo. An installed but
 * undownloaded icon shows a download tip, and a missing icon is only logged. An uninstalled
 * package shows UpdateReminderDialog pointing to the upgrade center.
 */
package app.diagnose.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import app.cardata.CarIcon;
import remote.RemoteCommandSender;
import app.data.db.DatabaseHelper;
import app.database.DatabaseManager;
import app.dialog.MessageDialog;
import app.diagnose4.DiagnoseController;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.remote3.RemoteDiagnoseManager;
import app.util5.AppUtils;
import app.util5.CarPackageInfo;
import app.util5.PathUtils;

public final class VirtualSoftItemClickListener3 implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Supplies virtualSofts, resetItem and the mode flags read on each click.
     */
    public final CarResetFragment fragment;

    public VirtualSoftItemClickListener3(CarResetFragment CarResetFragment) {
        this.fragment = CarResetFragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Installation is checked against the device serial number and the item's virtual package
        // id.
        if (DatabaseHelper.getInstance(fragment.mContext).isSoftInstalled(AppUtils.getSerialNo(fragment.getActivity()), fragment.virtualSofts.get(position).getVirSoftPackageId())) {
            // Set before the icon lookup, so it changes even when the icon turns out missing or
            // not downloaded.
            DiagnoseConstants.vir_HD_SoftID = ByteHexHelper.intPackLength(fragment.virtualSofts.get(position).getVirtualId());
            CarIcon icon = DatabaseHelper.getInstance(fragment.mContext).queryCarIcon(AppUtils.getSerialNo(fragment.getActivity()), fragment.virtualSofts.get(position).getVirSoftPackageId());
            if (icon != null) {
                Bundle bundle;
                String virtualId = fragment.virtualSofts.get(position).getVirtualId();
                String virSoftName = fragment.virtualSofts.get(position).getVirSoftName();
                if (icon.isDownload) {
                    bundle = new Bundle();
                    abbi.io.abbisdk.f0_2.putStringAndCarName(bundle, "versionlist", icon.versionList, icon, "carname");
                    // For a Chinese locale, the two listed package ids use nameZh directly; every
                    // other case uses getZhShowName.
                    if (AppUtils.isChinese(fragment.mContext) && ("CHANGCHENGZY".equals(icon.softPackageId) || "CHANGCHENGNRJZY".equals(icon.softPackageId))) {
                        bundle.putString("carname_zh", icon.nameZh);
                    } else {
                        bundle.putString("carname_zh", icon.getZhShowName( fragment.mContext));
                    }

                    bundle.putString("softpackageid", icon.softPackageId);
                    bundle.putString("serialNum", icon.serialNo);
                    bundle.putString("areaId", icon.areaId);
                    bundle.putString("virtualId", virtualId);
                    bundle.putString("virSoftName", virSoftName);
                    // Model 14 is written both to the shared constant and to the bundle; the
                    // EOBDEVI case below overwrites both with 4.
                    DiagnoseConstants.DIAG_INPUT_TYPE = "14";
                    bundle.putString("model", "14");
                    // When resetItem is set, its picTitle must parse as an integer, or
                    // Integer.valueOf throws.
                    if (fragment.resetItem != null)
                        DiagnoseConstants.DATA_TYPE_HD_FUNID = Integer.valueOf(fragment.resetItem.picTitle);

                    if ("EOBDEVI".equalsIgnoreCase(icon.softPackageId) && GDApplication.isAustriaEobdEnabled()) {
                        DiagnoseConstants.DIAG_INPUT_TYPE = "4";
                        bundle.putString("model", "4");
                    }
                    // isModelOne hands the bundle to the remote command sender; isModelTwo,
                    // checked only when isModelOne is false, starts remote diagnosis; otherwise
                    // DiagnoseActivity opens locally.
                    if (fragment.isModelOne) {
                        RemoteCommandSender.getInstance().selectBundle = bundle;
                        RemoteCommandSender.getInstance().prepare();
                        RemoteCommandSender.getInstance().setRunning(true);
                    } else {
                        if (!fragment.isModelTwo) {
                            DiagnoseController.getInstance().diagnoseType = DiagnoseController.hdResetFragmentName;
                            Intent intent = new Intent().putExtra("select_version", bundle);
                            AppUtils.startActivity(fragment.getActivity(), DiagnoseActivity.class, intent);
                            // Returns without finishing the current activity, unlike the two
                            // remote paths.
                            return;
                        }
                        // The heavy-duty serial number from preferences selects the package
                        // record; libPath is set only when a record is found, otherwise its
                        // earlier value remains.
                        CarPackageInfo hdCarPackageInfo = DatabaseHelper.getInstance( fragment.mContext).findCarPackage(PreferenceHelper.getInstance(fragment.getActivity()).getString("heavydutySerialNo"), icon.softPackageId);
                        if (hdCarPackageInfo != null) {
                            RemoteCommandSender.libPath = PathUtils.toLibDir(hdCarPackageInfo.getLib_path());
                        }
                        RemoteDiagnoseManager.getInstance().startDiagnose(bundle);
                    }
                    // Both remote paths close the current activity after starting.
                    fragment.getActivity().finish();
                    return;
                }
                // Reached only when the icon exists but isDownload is false.
                AppUtils.showDownloadTip(fragment.getActivity(), icon.localizeName(), null);
            } else {
                Logger2.log("cycode", abbi.io.abbisdk.b0_2.builderOf("carIcon == null ,序列号：")
                        .append(AppUtils.getSerialNo(fragment.getActivity())).append("，packid:")
                        .append(fragment.virtualSofts.get(position).getVirSoftPackageId()).toString());
            }
            return;
        } else {
            // Not installed: the first button (go to upgrade center) sends the show_update
            // broadcast through UpdateReminderDialog, and the second button gets no extra handler.
            MessageDialog updateDialog = new UpdateReminderDialog(fragment, fragment.getActivity());
            updateDialog.setTitle(R.string.remind_update_title);
            String xxt = fragment.getActivity().getString(R.string.vinscan_download_tip, fragment.virtualSofts.get(position).getVirSoftName());
            updateDialog.setMessage(xxt);
            updateDialog.setSecondButton(R.string.btn_canlce, true, null);
            updateDialog.setFirstButton(R.string.go_upgradeCenter, true, null);
            updateDialog.applyButtonTheme(2);
            updateDialog.show();
        }
    }
}
