/*
 * Opens a virtual diagnostic software entry picked from a list. A tap looks up the entry at that
 * position, checks that the software is available for the device serial, and finds its car icon.
 * Unavailable software gets an update reminder, and an icon not yet downloaded gets a download
 * dialog. A downloaded icon gets a bundle of version, name and id data, which then goes to a QR
 * payment dialog, the fragment's direct or smartbox entry, the diagnose activity, or a new
 * software detail fragment. Along the way it writes shared state in DiagnoseController,
 * DiagnoseConstants, ClientHolder and the fragment's selectVersionMode.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.cardata.CarIcon;
import app.common.LoginHelper;
import app.data.db.DatabaseHelper;
import app.database.DatabaseManager;
import app.diagnose4.DiagnoseController;
import app.dialog.BaseDialog;
import app.dialog.QrPayDialog;
import logging.Logger2;
import app.pay.ClientHolder;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.ShopInfoStore;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;

import java.util.List;

public final class VirtualSoftItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final DiagnoseMenuFragment fragment;
    public final List softList;

    public VirtualSoftItemClickListener(DiagnoseMenuFragment fragment, List softList) {
        this.fragment = fragment;
        this.softList = softList;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Focus is cleared before any branch runs, including the ones that return early.
        if (fragment.focusView != null) {
            fragment.focusView.clearFocus();
        }
        // Position indexes softList directly, so softList must hold the same items in the same
        // order as the adapter.
        boolean isSoftAvailable = DatabaseHelper.getInstance(fragment.mContext).isSoftAvailable(AppUtils.getSerialNo(fragment.getActivity()), ((MenuVirtualDiagSoft) softList.get(position)).getVirSoftPackageId());
        if (isSoftAvailable) {
            // Ids with the "BMS_" prefix set the energy diagnose type; every other id stores its
            // virtual id through intPackLength in vir_HD_SoftID. These global writes happen before
            // the car icon lookup, so they stay set even if that lookup returns null.
            if (((MenuVirtualDiagSoft) softList.get(position)).getVirSoftPackageId().startsWith("BMS_")) {
                Logger2.warn("新能源 检车");
                DiagnoseController.getInstance().diagnoseType = "ENERGY_DIAG";
            } else {
                Logger2.warn("重卡 检车");
                DiagnoseConstants.vir_HD_SoftID = ByteHexHelper.intPackLength(((MenuVirtualDiagSoft) softList.get(position)).getVirtualId());
            }
            CarIcon carIcon = DatabaseManager.getInstance(fragment.mContext).session.carIconDao.findCarIcon(AppUtils.getSerialNo(fragment.getActivity()), ((MenuVirtualDiagSoft) softList.get(position)).getVirSoftPackageId());
            // A missing icon is only logged; the tap ends with nothing shown to the user.
            if (carIcon == null) {
                Logger2.error("cycode", abbi.io.abbisdk.b0_2.builderOf("carIcon == null ,序列号：")
                        .append(AppUtils.getSerialNo(fragment.getActivity())).append("，packid:")
                        .append(((MenuVirtualDiagSoft) softList.get(position)).getVirSoftPackageId()).toString());
                return;
            }

            String virtualId = ((MenuVirtualDiagSoft) softList.get(position)).getVirtualId();
            String virSoftName = ((MenuVirtualDiagSoft) softList.get(position)).getVirSoftName();
            if (carIcon.isDownload) {
                Fragment softwareDetailFragment;
                String softpackageid;
                Bundle bundle = new Bundle();
                abbi.io.abbisdk.f0_2.putStringAndCarName(bundle, "versionlist", carIcon.versionList, carIcon, "carname");
                String carNameZh;
                // The raw nameZh is used only on a Chinese-language version with one of the two
                // listed package ids. For example, a non-Chinese version makes the first test
                // true, so getZhShowName is used.
                if (!AppUtils.isChineseVersion(fragment.mContext) || !("CHANGCHENGZY".equals(carIcon.softPackageId) || "CHANGCHENGNRJZY".equals(carIcon.softPackageId))) {
                    carNameZh = carIcon.getZhShowName(fragment.mContext);
                } else {
                    carNameZh = carIcon.nameZh;
                }
                bundle.putString("carname_zh", carNameZh);
                bundle.putString("softpackageid", carIcon.softPackageId);
                bundle.putString("serialNum", carIcon.serialNo);
                bundle.putString("areaId", carIcon.areaId);
                bundle.putString("virtualId", virtualId);
                bundle.putString("virSoftName", virSoftName);
                softpackageid = carIcon.softPackageId;
                // The EOBDEVI match ignores case. Input type "4" is written both to the global
                // constant, where it stays for later sessions, and to the bundle's "model" key.
                if ("EOBDEVI".equalsIgnoreCase(softpackageid) && GDApplication.isAustriaEobdEnabled()) {
                    DiagnoseConstants.DIAG_INPUT_TYPE = "4";
                    bundle.putString("model", "4");
                }
                // The payment gate applies only in smartbox mode, for ids other than the four
                // listed, and when one of the two entry flags is set. In smartbox mode with
                // neither flag, the tap falls through to the normal navigation below.
                if (AppUtils.isSmartboxMode(fragment.mContext) && !"AUTOSEARCH".equalsIgnoreCase(softpackageid) && !"DEMO".equalsIgnoreCase(softpackageid) && !"EOBD".equalsIgnoreCase(softpackageid) && !"EOBD2".equalsIgnoreCase(softpackageid)) {
                    if (fragment.useDirectEntry || fragment.useSmartboxEntry) {
                        // Payment has to go through before the software is opened
                        QrPayDialog qrPayDialog = new QrPayDialog(fragment.mContext);
                        // The result listener is given the same fragment, bundle and car icon, so
                        // whatever follows payment has the data built above.
                        qrPayDialog.resultListener = new ResultRouter(fragment, bundle, carIcon);
                        String serialNum = carIcon.serialNo;
                        qrPayDialog.showPay(ClientHolder.getInstance().buildPayInfo(serialNum, softpackageid), carIcon.serialNo, softpackageid);
                        // The chain serial, pending software id and pending time are recorded
                        // after the dialog is shown. The time is the current moment formatted as
                        // yyyy-MM-dd HH:mm:ss.
                        ShopInfoStore.instance.writeProperty("chain_serial_no", serialNum);
                        ClientHolder.getInstance().pendingSoftId = softpackageid;
                        ClientHolder.getInstance().pendingTime = AppUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                        return;
                    }
                }

                // When both flags are set, direct entry wins over smartbox entry.
                if (fragment.useDirectEntry) {
                    fragment.startDirect(bundle);
                } else if (fragment.useSmartboxEntry) {
                    fragment.startSmartbox(carIcon, bundle);
                } else {
                    // A CarIconActivity host starts DiagnoseActivity; any other host swaps in a
                    // SoftwareDetailFragment.
                    if (fragment.getActivity() instanceof CarIconActivity) {
                        // This one id passes the bundle as the "write_vin" extra and skips
                        // setSelectVersion and every diagnose type change.
                        if ("HD_DFLZSYOLZY".equalsIgnoreCase(softpackageid)) {
                            AppUtils.startActivity(fragment.getActivity(), DiagnoseActivity.class, new Intent().putExtra("write_vin", bundle));
                        } else {
                            // The selected version is stored before the learn-mode check, so it is
                            // set on both the learn and the normal path.
                            DiagnoseController.getInstance().setSelectVersion(bundle);
                            if (DiagnoseController.getInstance().isDiagType("LEARN_DIAG")) {
                                // When requireLogin returns false, the tap ends here with no
                                // navigation.
                                if (!LoginHelper.requireLogin(fragment.mContext, 4)) {
                                    return;
                                }

                                // Show the study-diagnose hint first unless the user turned it off
                                if (PreferenceHelper.getStore(fragment.getActivity()).getBoolean("is_show_tip_study_diag", true)) {
                                    // While the hint is enabled, only the dialog is shown and the
                                    // method returns; its confirm button gets
                                    // DiagnoseNavClickListener with this bundle.
                                    BaseDialog enterStudyDiagDialog = new StudyDiagTipDialog2(fragment, fragment.getActivity());
                                    enterStudyDiagDialog.applyTitleTheme(0);
                                    enterStudyDiagDialog.setFirstButton(R.string.btn_confirm, true, new DiagnoseNavClickListener(fragment, bundle));
                                    enterStudyDiagDialog.show();
                                    return;
                                }

                                // The learn path without the hint does its own menu and focus
                                // handling and returns, so the shared tail below does not run
                                // twice.
                                fragment.setLetfMenuVisibility(View.VISIBLE);
                                if (fragment.focusView != null) {
                                    fragment.focusView.setVisibility(View.GONE);
                                }
                                fragment.selectVersionMode = true;
                                AppUtils.startActivity(fragment.getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                                return;
                            }
                            // Guard-theft mode gets its own type and leaves selectVersionMode
                            // unchanged; otherwise the calibration type is used and
                            // selectVersionMode is set.
                            if (fragment.isGuardTheft) {
                                DiagnoseController.getInstance().diagnoseType = "GUARD_THEFT";
                            } else {
                                DiagnoseController.getInstance().diagnoseType = DiagnoseController.calibrationFragmentName;
                            }
                            if (!fragment.isGuardTheft) {
                                fragment.selectVersionMode = true;
                            }
                            AppUtils.startActivity(fragment.getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                        }
                    } else {
                        softwareDetailFragment = new SoftwareDetailFragment();
                        softwareDetailFragment.setArguments(bundle);
                        // Without a fragment manager nothing is replaced, but the shared tail
                        // below still runs.
                        if (fragment.getFragmentManager() != null) {
                            FragmentManager fragmentManager = fragment.getFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.layout_fragment_contanier, softwareDetailFragment, null);
                            transaction.commit();
                        }
                    }

                    // This tail runs after both host branches except the learn path, and never
                    // after direct or smartbox entry.
                    fragment.setLetfMenuVisibility(View.VISIBLE);
                    if (fragment.focusView != null) {
                        fragment.focusView.setVisibility(View.GONE);
                    }
                }
            } else {
                AppUtils.showDownloadDialog(fragment.getActivity(), carIcon.localizeName(), null);
            }
        } else {
            // Unavailable software shows a reminder whose message fills vinscan_download_tip with
            // the software name. Both buttons get null listeners with the boolean true.
            Context context = fragment.getActivity();
            String virSoftNameCat = ((MenuVirtualDiagSoft) softList.get(position)).getVirSoftName();
            BaseDialog remindDialog = new UpdateBroadcastButton(fragment, context);
            remindDialog.setTitle(R.string.remind_update_title);
            String mMessage = context.getString(R.string.vinscan_download_tip, virSoftNameCat);
            remindDialog.setMessage(mMessage);
            remindDialog.setSecondButton(R.string.btn_canlce, true, null);
            remindDialog.setFirstButton(R.string.go_upgradeCenter, true, null);
            remindDialog.applyButtonTheme(2);
            remindDialog.show();
        }
    }
}
