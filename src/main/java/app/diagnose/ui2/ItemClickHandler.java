/*
 * Turns taps and long presses on car software icons into actions on DiagnoseFragment, reading and
 * writing many of its fields. A tap first passes the remote-diagnosis and network guards. It then
 * either acts as a command for the add/remove pseudo items, toggles selection while the fragment
 * is in selection mode, or prepares the "serialNo" preference, runs an authentication gate for
 * supported brands and finally calls DiagnoseFragment.onSoftItemClick. A long press shows no
 * dialog in selection mode, online mode or when tab key 29 exists. Otherwise it explains, or
 * offers a confirm dialog for, deleting the software, with MergeDeleteTask or SingleDeleteTask
 * doing the deletion.
 */
package app.diagnose.ui2;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CommonlyUsedSelectActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.n0_2;
import abbi.io.abbisdk.o0_2;

import app.cardata.CarIcon;
import app.common.toast.ToastUtils;
import app.diagnose4.DiagnoseController;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import logging.Logger2;
import app.model2.ServerConfig;
import prefs.PreferenceHelper;
import app.report2.EcuFileUtils;
import app.report2.VdsRegisterTask;
import app.util2.LocaleUtils;

import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.ThirdPartyDataUtil;

import java.util.ArrayList;
import java.util.List;

public final class ItemClickHandler implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    /**
     * Fragment whose fields hold the selection state, tab map, adapters and data manager that both
     * handlers use.
     */
    public final DiagnoseFragment fragment;

    public ItemClickHandler(DiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each guard or branch that finishes the tap returns at once, so at most one of command,
     * selection toggle, authentication dialog or launch happens per tap.
     */
    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While a remote diagnosis runs, taps only show a wait toast and change no state.
        if (MainActivity.isRemoteDiagnosing) {
            ToastUtils.showInActivity(this.fragment.getActivity(), R.string.remotediag_wait_for_other);
            return;
        }
        DiagnoseFragment diagnoseFragment = this.fragment;
        SparseArray<List<CarIcon>> sparseArray = DiagnoseFragment.cachedCarData;
        // In online mode a tap needs the network; without it only a toast is shown.
        if (AppUtils.isOnlineMode(diagnoseFragment.mContext) && !NetworkUtils.isNetworkAvailable(this.fragment.mContext)) {
            ToastUtils.show(this.fragment.mContext, R.string.common_network_unavailable);
            return;
        }
        DiagnoseFragment diagnoseFragment2 = this.fragment;
        // Stored after the guards but before any branch, so even a pure selection toggle leaves
        // the fragment holding the last tapped view and position.
        diagnoseFragment2.currentAdapterView = parent;
        diagnoseFragment2.selectedTabIndex = position;
        CarIcon item = (CarIcon) parent.getItemAtPosition(position);
        // In the tab whose key is 4, the items with softPackageId "Commonly_used_add" and
        // "Commonly_used_remove" act as commands, not software. Both are ignored while
        // isCarSelected is true, so edit mode cannot be re-entered or left through them.
        if (this.fragment.tabViews.keyAt(this.fragment.getCurrentTabPosition()) == 4) {
            if ("Commonly_used_add".equals(item.softPackageId)) {
                if (this.fragment.isCarSelected) {
                    return;
                }
                // The "guard_theft" extra is added only when the fragment is in guard-theft mode.
                // homeKeyPressed is set after starting the activity.
                Intent intent = new Intent(this.fragment.getActivity(), CommonlyUsedSelectActivity.class);
                intent.putExtra("CommonlyUsed", "CommonlyUsed");
                if (this.fragment.isGuardTheft) {
                    intent.putExtra("guard_theft", "guard_theft");
                }
                this.fragment.getActivity().startActivity(intent);
                this.fragment.homeKeyPressed = true;
                return;
            } else if ("Commonly_used_remove".equals(item.softPackageId)) {
                if (this.fragment.isCarSelected) {
                    return;
                }
                DiagnoseFragment diagnoseFragment3 = this.fragment;
                // Entering edit mode sets isCarSelected, switches adapter4 to edit mode and shows
                // the bottom menu with button 2 disabled. Button 2 is enabled again once the first
                // item is selected below.
                diagnoseFragment3.isCarSelected = true;
                diagnoseFragment3.adapter4.setEditMode(true);
                this.fragment.setBottomMenuVisibility(true);
                this.fragment.resetBottomRightEnable(2, false);
                return;
            }
        }
        // Selection mode covers hasCommonlyUsed, or isCarSelected on tab key 4. Here taps toggle
        // an item's choice instead of launching it, and "DEMO" and "ECUAID" cannot be chosen while
        // isCarSelected.
        if (this.fragment.hasCommonlyUsed || (this.fragment.isCarSelected && this.fragment.tabViews.keyAt(this.fragment.getCurrentTabPosition()) == 4)) {
            if (this.fragment.isCarSelected && ("DEMO".equalsIgnoreCase(item.softPackageId) || "ECUAID".equalsIgnoreCase(item.softPackageId))) {
                return;
            }
            // selectedItems is keyed by softPackageId. The first item of the current tab's list
            // carries the "any chosen" flag, so that list must be non-empty. Example: choose A,
            // then B (size 2); unchoose A (size 1, nothing reset); unchoose B (size 0) resets
            // button 0 to "select", unchecks it and disables button 2.
            if (item.isChoice) {
                List<CarIcon> dataList = this.fragment.getDataMap().get(this.fragment.tabViews.keyAt(this.fragment.getCurrentTabPosition()));
                item.isChoice = false;
                this.fragment.selectedItems.remove(item.softPackageId);
                if (this.fragment.selectedItems.size() == 0) {
                    dataList.get(0).isChosenOne = false;
                    this.fragment.resetBottomRightViewText(0, R.string.common_select);
                    this.fragment.setBottomRightCheck(0, false);
                    this.fragment.resetBottomRightEnable(2, false);
                }
            } else {
                List<CarIcon> dataList2 = this.fragment.getDataMap().get(this.fragment.tabViews.keyAt(this.fragment.getCurrentTabPosition()));
                // Adding sets the first item's isChosenOne and switches button 0 to "unselect",
                // checked, with button 2 enabled. A second put of the same id replaces the entry,
                // so the size does not grow.
                this.fragment.selectedItems.put(item.softPackageId, item);
                item.isChoice = true;
                if (this.fragment.selectedItems.size() > 0) {
                    dataList2.get(0).isChosenOne = true;
                    this.fragment.resetBottomRightViewText(0, R.string.common_unselect);
                    this.fragment.setBottomRightCheck(0, true);
                    this.fragment.resetBottomRightEnable(2, true);
                }
            }
            DiagnoseFragment diagnoseFragment4 = this.fragment;
            // In edit mode only adapter4 is redrawn; otherwise the fragment refreshes whichever
            // adapter is current.
            if (diagnoseFragment4.isCarSelected) {
                diagnoseFragment4.adapter4.notifyDataSetChanged();
                return;
            } else {
                diagnoseFragment4.refreshCurrentAdapter();
                return;
            }
        }
        DiagnoseFragment diagnoseFragment5 = this.fragment;
        // The tapped software goes into the recent list unless the fragment is in learn mode or
        // heavy-duty mode.
        if (!diagnoseFragment5.learnMode && !diagnoseFragment5.isHeavyDuty) {
            diagnoseFragment5.carDataManager.addRecentItem(item, item.serialNo, true);
        }
        // The "serialNo" preference is overwritten with the serial matching the item's area before
        // anything reads it. Registration at the ERP step and the final launch therefore use the
        // heavy-duty serial for "HEAVYDUTY" items and the car serial otherwise.
        if (item.areaId.equalsIgnoreCase("HEAVYDUTY")) {
            DiagnoseFragment diagnoseFragment6 = this.fragment;
            diagnoseFragment6.heavydutySerialNo = PreferenceHelper.getInstance(diagnoseFragment6.getActivity()).getString("heavydutySerialNo", "");
            PreferenceHelper.getInstance(this.fragment.mContext).putBoolean("is_select_heavyduty_area", true);
            PreferenceHelper.getInstance(this.fragment.getActivity()).putString("serialNo", this.fragment.heavydutySerialNo);
        } else {
            DiagnoseFragment diagnoseFragment7 = this.fragment;
            diagnoseFragment7.carSerialNo = PreferenceHelper.getInstance(diagnoseFragment7.getActivity()).getString("carSerialNo", "");
            PreferenceHelper.getInstance(this.fragment.mContext).putBoolean("is_select_heavyduty_area", false);
            PreferenceHelper.getInstance(this.fragment.getActivity()).putString("serialNo", this.fragment.carSerialNo);
        }
        // In third-party mode the cached JSON is reset to an empty string before each launch
        // attempt.
        if (AppUtils.isThirdPartyMode(this.fragment.mContext)) {
            ThirdPartyDataUtil.cachedJson = "";
        }
        // The authentication gate applies only when both the device and the item's brand are
        // supported. Every failing branch stores false under the authenticate-result key.
        if (EcuFileUtils.isSupportedDevice(this.fragment.mContext) && EcuFileUtils.checkBrandSupport(this.fragment.mContext, item.softPackageId)) {
            if (!LoginDialog.isLoggedIn(this.fragment.mContext) || !NetworkUtils.isNetworkAvailable(this.fragment.mContext)) {
                // Example: logged out but online gives the not-logged-in message; offline gives
                // the network-error message whether logged in or not.
                String message = NetworkUtils.isNetworkAvailable(this.fragment.mContext) ? this.fragment.getString(R.string.chery_vds_authenticate_not_login_error) : this.fragment.getString(R.string.chery_vds_authenticate_net_error);
                PreferenceHelper.getInstance(this.fragment.mContext).putBoolean("CHERY_AUTHENTICATE_RESULT", false);
                DiagnoseFragment diagnoseFragment8 = this.fragment;
                diagnoseFragment8.dataHolder.showConfirmDialog(diagnoseFragment8.mContext, diagnoseFragment8.getString(R.string.common_title_tips), message);
                return;
            }
            // When o0_2.isSettingEmpty is false for the ERP key, registration runs with the stored serial and
            // ERP code. The click ends with the loading dialog shown.
            if (!o0_2.isSettingEmpty(this.fragment.mContext, "ERP_SERVICE_STATION_CODE_LOGIN")) {
                // Server settings are initialised for the tapped package before registration. Note
                // that the task reads the "serialNo" just written by the area branch above.
                ServerConfig.init(item.softPackageId, this.fragment.mContext);
                VdsRegisterTask vdsRegisterTask = this.fragment.dataHolder;
                String serialNo = PreferenceHelper.getInstance(this.fragment.mContext).getValue("serialNo");
                String erpCode = PreferenceHelper.getInstance(this.fragment.mContext).getValue("ERP_SERVICE_STATION_CODE_LOGIN");
                vdsRegisterTask.serialNo = serialNo;
                vdsRegisterTask.dealerCode = erpCode;
                vdsRegisterTask.execute(100);
                LoadingDialog.showLoadingRes(this.fragment.mContext, R.string.chery_vds_registerting);
                return;
            }
            // No ERP code is stored. In the special region and in TW or HK locales a register
            // dialog asks for it and the tap ends. Elsewhere the tap falls through to the normal
            // launch, with the authenticate result left false.
            PreferenceHelper.getInstance(this.fragment.mContext).putBoolean("CHERY_AUTHENTICATE_RESULT", false);
            if (AppUtils.isSpecialRegion() || LocaleUtils.getCountry().equalsIgnoreCase("TW") || LocaleUtils.getCountry().equalsIgnoreCase("HK")) {
                DiagnoseFragment diagnoseFragment9 = this.fragment;
                diagnoseFragment9.dataHolder.showRegisterDialog(diagnoseFragment9.mContext, diagnoseFragment9.getString(R.string.common_title_tips), this.fragment.getString(R.string.chery_vds_authenticate_not_input_erp));
                return;
            }
        }
        // Reached only when no earlier branch returned; the fragment performs the actual software
        // launch.
        DiagnoseFragment.onSoftItemClick(this.fragment, parent, position, item);
    }

    /**
     * Every path returns true, so the long press is always consumed, including the cases that show
     * no dialog.
     */
    @Override // android.widget.AdapterView.OnItemLongClickListener
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        CarIcon item = (CarIcon) parent.getItemAtPosition(position);
        // No deletion is offered in selection mode or on the two command items.
        if (this.fragment.hasCommonlyUsed || (this.fragment.isCarSelected && this.fragment.tabViews.keyAt(this.fragment.getCurrentTabPosition()) == 4) || "Commonly_used_add".equals(item.softPackageId) || "Commonly_used_remove".equals(item.softPackageId)) {
            return true;
        }
        if (AppUtils.isOnlineMode(this.fragment.mContext)) {
            return true;
        }
        // The tapped icon's layout is passed to the delete confirm dialogs below.
        RelativeLayout iconLayout = view.findViewById(R.id.caricon);
        // When the tab map holds a view under key 29, long presses do nothing.
        View commonlyView = this.fragment.tabViews.get(29, null);
        if (commonlyView != null) {
            return true;
        }
        // A merged child cannot be deleted on its own. A tip names its parent instead, and if the
        // parent's record is not found nothing is shown.
        if (AppUtils.isMergedChild(item.softPackageId, item.vehiclePath)) {
            String parentId = AppUtils.getParentSoftId(item.serialNo, item.vehiclePath, item.areaId);
            CarIcon parentIcon = this.fragment.carDataManager.findCarIcon(item.serialNo, parentId);
            Logger2.debug("tkw", "parentCarIcon=" + parentIcon);
            if (parentIcon != null) {
                // Names follow the UI language: the Chinese display name when the language is
                // "zh", the localized name otherwise. The same choice is repeated for each name
                // below.
                String name = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? parentIcon.getZhShowName(this.fragment.mContext) : parentIcon.localizeName();
                // Ids in extraSoftIds, and EV_ ids whose name lacks the new-energy label, get
                // their name passed through n0_2.appendStringResToString with that label.
                if (SoftIdRegistry.extraSoftIds.get(parentId) != null || (parentId.startsWith("EV_") && !name.contains(this.fragment.mContext.getString(R.string.diagnose_new_energy_text)))) {
                    name = n0_2.appendStringResToString(this.fragment.mContext, R.string.diagnose_new_energy_text, b0_2.builderOf(name));
                }
                String tipText = String.format(this.fragment.getString(R.string.delete_merge_child_tip), name);
                MessageDialog msgDialog = new MessageDialog(this.fragment.mContext);
                // With the adas1 flag set, the message dialog uses title style 0.
                if (GDApplication.adas1) {
                    msgDialog.setTitleStyle(0);
                }
                msgDialog.showMessage(this.fragment.mContext.getResources().getString(R.string.dialog_title_default), tipText);
            }
        } else {
            List<String> childSoftIds = AppUtils.getChildSoftIds(item.vehiclePath, item.softPackageId);
            // The cast needs getChildSoftIds to return an ArrayList; any other List type throws
            // ClassCastException here.
            ArrayList<String> listVehiclePath = (ArrayList<String>) childSoftIds;
            if (!listVehiclePath.isEmpty()) {
                StringBuffer childSoftNames = new StringBuffer();
                // Children not found are skipped. Separators go only between the names appended:
                // with A, B, C all found this gives "A、B、C。". If C is missing it
                // gives "A、B。".
                for (int i = 0; i < listVehiclePath.size(); i++) {
                    CarIcon childCarIcon = this.fragment.carDataManager.findCarIcon(item.serialNo, listVehiclePath.get(i));
                    if (childCarIcon != null) {
                        String name2 = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? childCarIcon.getZhShowName(this.fragment.mContext) : childCarIcon.localizeName();
                        if (SoftIdRegistry.extraSoftIds.get(listVehiclePath.get(i)) != null || (listVehiclePath.get(i).startsWith("EV_") && !name2.contains(this.fragment.mContext.getString(R.string.diagnose_new_energy_text)))) {
                            name2 = n0_2.appendStringResToString(this.fragment.mContext, R.string.diagnose_new_energy_text, b0_2.builderOf(name2));
                        }
                        if (childSoftNames.length() > 0) {
                            childSoftNames.append("、");
                        }
                        childSoftNames.append(name2);
                    }
                }
                if (childSoftNames.length() > 0) {
                    childSoftNames.append("。");
                }
                String name3 = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? item.getZhShowName(this.fragment.mContext) : item.localizeName();
                if (SoftIdRegistry.extraSoftIds.get(item.softPackageId) != null || (item.softPackageId.startsWith("EV_") && !name3.contains(this.fragment.mContext.getString(R.string.diagnose_new_energy_text)))) {
                    name3 = n0_2.appendStringResToString(this.fragment.mContext, R.string.diagnose_new_energy_text, b0_2.builderOf(name3));
                }
                // The message is tip1 with the parent's name, then the joined child names, then
                // tip2 with the parent's name twice. Confirming deletes the children and the
                // parent together through MergeDeleteTask.
                String msg1 = String.format(this.fragment.getString(R.string.delete_merge_parent_tip1), name3);
                String msg2 = String.format(this.fragment.getString(R.string.delete_merge_parent_tip2), name3, name3);
                String msg = d0_2.concat(msg1 + ((Object) childSoftNames), msg2);
                DialogHelper builder = new MergeDeleteTask(this, listVehiclePath, item);
                builder.showConfirmDialog(this.fragment.mContext, iconLayout, this.fragment.mContext.getResources().getString(R.string.dialog_title_default), msg);
                // In adas1 mode during a learn diagnosis, the confirm dialog is dismissed right
                // after it is shown.
                if (GDApplication.adas1 && DiagnoseController.getInstance().isDiagType("LEARN_DIAG")) {
                    builder.dismissDialog();
                }
            } else {
                // With no children, a single confirm dialog names the software, and
                // SingleDeleteTask deletes its files and record on confirmation.
                String name4 = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? item.getZhShowName(this.fragment.mContext) : item.localizeName();
                if (SoftIdRegistry.extraSoftIds.get(item.softPackageId) != null || (item.softPackageId.startsWith("EV_") && !name4.contains(this.fragment.mContext.getString(R.string.diagnose_new_energy_text)))) {
                    name4 = n0_2.appendStringResToString(this.fragment.mContext, R.string.diagnose_new_energy_text, b0_2.builderOf(name4));
                }
                String msg12 = String.format(this.fragment.getString(R.string.dialog_content_delthissoftfile), name4);
                DialogHelper builder2 = new SingleDeleteTask(this, item);
                builder2.showConfirmDialog(this.fragment.mContext, iconLayout, this.fragment.mContext.getResources().getString(R.string.dialog_title_default), msg12);
                // Same adas1 learn-diagnosis rule as the merged case: the dialog is dismissed
                // immediately after being shown.
                if (GDApplication.adas1 && DiagnoseController.getInstance().isDiagType("LEARN_DIAG")) {
                    builder2.dismissDialog();
                }
            }
        }
        return true;
    }
}
