/*
 * Handles a tap on a virtual software entry in the reset fragment's result grid. If the entry's
 * package is downloaded for the current serial number, it looks up the car record, fills a bundle
 * with car and virtual software details, and sets shared diagnose constants. Diagnosis then starts
 * through the remote command sender, through DiagnoseActivity, or through the remote diagnose
 * manager in heavy duty mode. If the package is not downloaded and the login check passes, a
 * dialog points to the upgrade center. Tapped positions index softList, the same list the grid
 * adapter shows.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;

import java.util.List;

import abbi.io.abbisdk.f0_2;
import app.cardata.CarIcon;
import app.common.LoginHelper;
import app.data.db.DatabaseHelper;
import app.database.DatabaseManager;
import app.diagnose4.DiagnoseController;
import app.dialog.BaseDialog;
import app.remote3.RemoteDiagnoseManager;
import app.util5.AppUtils;
import app.util5.CarPackageInfo;
import app.util5.PathUtils;
import connection.ConnectionManager;
import prefs.PreferenceHelper;
import remote.RemoteCommandSender;

public final class VirSoftItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final GoDiagnoseClickListener parent;
    /**
     * Same list that the adapter built in GoDiagnoseClickListener shows; its entries are cast to
     * MenuVirtualDiagSoft on each read.
     */
    public final List softList;

    public VirSoftItemClickListener(GoDiagnoseClickListener parent, List softList) {
        this.parent = parent;
        this.softList = softList;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The download check uses the device serial number and the entry's virtual package ID.
        if (DatabaseHelper.getInstance(parent.parent.fragment.mContext).isSoftDownloaded(AppUtils.getSerialNo(parent.parent.fragment.getActivity()), ((MenuVirtualDiagSoft) softList.get(position)).getVirSoftPackageId())) {
            // The virtual ID is stored in a static diagnose constant before any branch, so it is
            // set even when the car record below turns out not to be downloaded.
            DiagnoseConstants.vir_HD_SoftID = ByteHexHelper.intPackLength((((MenuVirtualDiagSoft) softList.get(position)).getVirtualId()));
            // The car record is fetched by the same serial number and package ID. c must be
            // non-null from here on, because its fields are read directly.
            CarIcon c = DatabaseManager.getInstance(parent.parent.fragment.mContext).session.carIconDao.findCarIcon(AppUtils.getSerialNo(parent.parent.fragment.getActivity()), ((MenuVirtualDiagSoft) softList.get(position)).getVirSoftPackageId());
            // The serialNo preference is filled from the car record only when it is empty, so an
            // existing value is kept.
            if (TextUtils.isEmpty(PreferenceHelper.getInstance(parent.parent.fragment.getActivity()).getString("serialNo")))
                PreferenceHelper.getInstance(parent.parent.fragment.mContext).putString("serialNo", c.serialNo);
            ResetFragment f = parent.parent.fragment;
            String s = ((MenuVirtualDiagSoft) softList.get(position)).getVirtualId();
            String v = ((MenuVirtualDiagSoft) softList.get(position)).getVirSoftName();
            // The car record's own isDownload flag is checked as well. When it is false, a
            // not-downloaded notice with the car's localized name is shown instead.
            if (c.isDownload) {
                Bundle bundle = new Bundle();
                String carname_zh;
                f0_2.putStringAndCarName(bundle, "versionlist", c.versionList, c, "carname");
                // The raw nameZh is used only when isChangchengBrandMode holds and the package is
                // one of the two listed IDs. Otherwise getZhShowName supplies the name.
                if (AppUtils.isChangchengBrandMode(f.mContext) && ("CHANGCHENGZY".equals(c.softPackageId) || "CHANGCHENGNRJZY".equals(c.softPackageId))) {
                    carname_zh = c.nameZh;
                } else {
                    carname_zh = c.getZhShowName(f.mContext);
                }
                bundle.putString("carname_zh", carname_zh);
                bundle.putString("softpackageid", c.softPackageId);
                bundle.putString("serialNum", c.serialNo);
                bundle.putString("areaId", c.areaId);
                bundle.putString("virtualId", s);
                bundle.putString("virSoftName", v);
                // Input type "14" is written both to the shared constant and to the bundle's model
                // key, so the two agree.
                DiagnoseConstants.DIAG_INPUT_TYPE = "14";
                bundle.putString("model", "14");
                if (f.selectedItem != null) {
                    // picTitle must parse as an integer, or Integer.valueOf throws
                    // NumberFormatException. A null selectedItem leaves the function ID unchanged.
                    DiagnoseConstants.DATA_TYPE_HD_FUNID = Integer.valueOf(f.selectedItem.picTitle);
                }
                // For the EOBDEVI package with the Austria EOBD option on, type "4" replaces "14"
                // in both the constant and the bundle.
                if ("EOBDEVI".equalsIgnoreCase(c.softPackageId) && GDApplication.isAustriaEobdEnabled()) {
                    DiagnoseConstants.DIAG_INPUT_TYPE = "4";
                    bundle.putString("model", DiagnoseConstants.DIAG_INPUT_TYPE);
                }
                // Remote mode hands the bundle to the remote command sender, prepares it and marks
                // it running instead of opening an activity.
                if (f.remoteMode) {
                    RemoteCommandSender.getInstance().selectBundle = bundle;
                    RemoteCommandSender.getInstance().prepare();
                    RemoteCommandSender.getInstance().setRunning(true);
                } else if (!f.heavyDutyMode) {
                    DiagnoseController.getInstance().diagnoseType = DiagnoseController.hdResetFragmentName;
                    AppUtils.launchActivity(f.getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                    return;
                } else {
                    // Heavy duty mode looks up the package under the heavydutySerialNo preference.
                    // If it is found, its normalized library path goes into
                    // RemoteCommandSender.libPath before diagnosis starts; if not, the previous
                    // libPath is kept.
                    CarPackageInfo packageInfo = DatabaseHelper.getInstance(f.mContext).findCarPackage(PreferenceHelper.getInstance(f.getActivity()).getString("heavydutySerialNo"), c.softPackageId);
                    if (packageInfo != null) {
                        RemoteCommandSender.libPath = PathUtils.normalizeLibPath(packageInfo.getLib_path());
                    }
                    RemoteDiagnoseManager.getInstance().startDiagnose(bundle);
                }
                f.getActivity().finish();
            } else {
                AppUtils.showSoftNotDownloaded(f.getActivity(), c.localizeName(), null);
            }
        } else if (LoginHelper.requireLogin(parent.parent.fragment.getActivity(), 1)) {
            ResetFragment f = parent.parent.fragment;
            Context mContext = f.getActivity();
            String v = ((MenuVirtualDiagSoft) softList.get(position)).getVirSoftName();
            BaseDialog userUpgradeHintDlg = new ShowUpdateClickListener(f, mContext);
            userUpgradeHintDlg.setTitle(R.string.remind_update_title);
            // The message embeds the tapped software's name, and both buttons below are set with
            // null listeners.
            userUpgradeHintDlg.setMessage(mContext.getString(R.string.vinscan_download_tip, v));
            userUpgradeHintDlg.setSecondButton(R.string.btn_canlce, true, null);
            userUpgradeHintDlg.setFirstButton(R.string.go_upgradeCenter, true, null);
            userUpgradeHintDlg.applyButtonTheme(2);
            userUpgradeHintDlg.show();
        }
    }

}
