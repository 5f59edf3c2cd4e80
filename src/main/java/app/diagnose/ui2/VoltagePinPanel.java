/*
 * Base for a pin check panel that shows OBD pin voltages or BPS values and starts the pin check
 * diagnosis. Subclasses own the views through releaseViews and refreshViews, and updateRefresh
 * redraws only when the rate changes. updateVoltagePins matches incoming values to pin views by
 * their Integer tags, then sends command 82 to the diagnose activity. startObdPinCheck checks
 * state, device and soft package before entering the diagnosis module, and records which activity
 * started it, which exitDiagnose later uses to pick the screen it restarts.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicVoltagePinBean;
import com.renvenix.diagnosemodule.bean.VoltageBpsBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.view.OBDPinCheckActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.cardata.CarIcon;
import app.common.toast.ToastUtils;
import app.data.db.DatabaseHelper;
import app.diagnose.report.DiagnoseView;
import app.diagnose4.DiagnoseController;
import logging.Logger2;
import app.util5.AppUtils;
import app.util5.DialogManager;
import app.util5.PathUtils;

/**
 * Shows OBD pin voltages or BPS values. Data type 0 fills the pin views; any other type rebuilds
 * the BPS layouts, which requires this object to be an ObdPinCheckFragment.
 */
public abstract class VoltagePinPanel {
    public View rootView;

    /**
     * Called by exitDiagnose on both of its paths, after any activity change.
     */
    public abstract void releaseViews(Context context);
    /**
     * Called by updateRefresh only when the refresh rate changes.
     */
    public abstract void refreshViews(Context context);
    public View headerView;
    public int normalColor;
    public int activeColor;
    public int pinColor;
    public View footerView;
    public LinearLayout pinContainer;
    public LinearLayout bpsContainer;
    public LayoutInflater inflater;
    /**
     * Default refresh rate; setRefreshState changes it without a redraw.
     */
    public int refreshRate = 100;
    public boolean paused = false;
    /**
     * Expected to hold TextViews tagged with Integer pin indexes; updateVoltagePins casts both.
     */
    public ArrayList pinViews = new ArrayList();
    public DialogManager messageDialog;
    public PathUtils pinDialogHelper;
    public String carName;
    /**
     * Selects the HD_BPS or VOLTAGE_BPS soft folder and FunType 13 or 10 in startObdPinCheck.
     */
    public boolean isHdBps = false;
    /**
     * Set when the pin check is launched; exitDiagnose then restarts CarIconActivity if true and
     * OBDPinCheckActivity otherwise.
     */
    public boolean isCarIconActivity;
    /**
     * Last data lists received: pinList for data type 0, bpsList for other types.
     */
    public ArrayList<BasicVoltagePinBean> pinList = null;
    public ArrayList<BasicVoltagePinBean> bpsList = null;
    public ArrayList<VoltageBpsBean> voltageBpsList = null;

    public final void setRefreshState(boolean paused, int refreshRate) {
        this.paused = paused;
        this.refreshRate = refreshRate;
    }
    /**
     * paused is always stored, but only a rate change triggers refreshViews: 100 to 200 redraws,
     * 200 to 200 does not.
     */
    public final void updateRefresh(Context context,boolean paused, int refreshRate) {
        this.paused = paused;
        if (this.refreshRate != refreshRate) {
            this.refreshRate = refreshRate;
            refreshViews(context);
        }
    }

    /**
     * dataList must be non-empty: the first element's data type picks the branch and its voltage
     * BPS list supplies every value shown.
     */
    public final void updateVoltagePins(Context context,DiagnoseView diagnoseView, ArrayList<BasicVoltagePinBean> dataList) {
        int i2;
        BasicVoltagePinBean bVoltagePinBean = dataList.get(0);
        this.voltageBpsList = bVoltagePinBean.getVoltageBpsBeanArrayList();
        boolean isVt = bVoltagePinBean.getDataType() == 0;
        if (isVt) {
            this.pinList = dataList;
            // Each value goes to the first pin view whose tag equals its pin index; values with no
            // matching view are ignored.
            for (int index = 0; index < this.voltageBpsList.size(); index++) {
                VoltageBpsBean bVoltageBpsBean = this.voltageBpsList.get(index);
                int pinIndex = bVoltageBpsBean.getPinIndex();
                CharSequence pinValue = bVoltageBpsBean.getValue();
                // Pin 16 is highlighted with a drawable background and activeColor; every other
                // matched pin gets a white background and normalColor.
                boolean isSelectedPin = pinIndex == 16;
                Iterator it = this.pinViews.iterator();
                while (it.hasNext()) {
                    TextView pinView = (TextView) it.next();
                    if (pinIndex == ((Integer) pinView.getTag()).intValue()) {
                        pinView.setText(pinValue);
                        if (isSelectedPin) {
                            i2 =R.drawable.rectangle_bk_3 ;
                        } else {
                            i2 = R.color.white;
                        }
                        pinView.setBackgroundResource(i2);
                        if (isSelectedPin) {
                            i2 = activeColor;
                        } else {
                            i2 = normalColor;
                        }
                        pinView.setTextColor(i2);
                        break;
                    }
                }
            }
            // diagnoseView must be a DiagnoseActivity for this cast; the command bytes differ from
            // the BPS branch only in the last byte, 0 here and 1 there.
            if (diagnoseView != null) {
                ((DiagnoseActivity) diagnoseView).sendCommand("82", new byte[]{(byte) 0,(byte) 0,(byte) 1, (byte) 0});
            }
        } else {
            this.bpsList = dataList;
            // BPS values are laid out by the OBD pin check panel subclass
            ObdPinCheckFragment pinCheckPanel = (ObdPinCheckFragment) this;
            // Both layouts are cleared and rebuilt with their own header and item views, since an
            // Android view can belong to only one parent.
            pinCheckPanel.primaryBpsLayout.removeAllViews();
            pinCheckPanel.secondaryBpsLayout.removeAllViews();
            pinCheckPanel.initBpsViews(context);
            pinCheckPanel.primaryBpsLayout.addView(pinCheckPanel.createBpsHeader(context));
            pinCheckPanel.secondaryBpsLayout.addView(pinCheckPanel.createBpsHeader(context));
            // The list read here is the voltageBpsList set at the start of this method.
            for (int index = 0; index < pinCheckPanel.voltageBpsList.size(); index++) {
                VoltageBpsBean bpsBean = pinCheckPanel.voltageBpsList.get(index);
                pinCheckPanel.secondaryBpsLayout.addView(pinCheckPanel.createBpsItem(context, bpsBean.getTitle(), bpsBean.getValue()));
                pinCheckPanel.primaryBpsLayout.addView(pinCheckPanel.createBpsItem(context, bpsBean.getTitle(), bpsBean.getValue()));
            }
            if (diagnoseView != null) {
                ((DiagnoseActivity) diagnoseView).sendCommand("82", new byte[]{(byte) 0,(byte) 0,(byte) 1, (byte) 1});
            }
        }
    }

    /**
     * isCompleted sets the exit flag and clears the libraries first; the pending bundle is cleared
     * in every case.
     */
    public final void exitDiagnose(DiagnoseActivity diagnoseActivity, boolean isCompleted) {
        if (isCompleted) {
            diagnoseActivity.setExitFlag(true);
            DiagnoseController.clearLibs(diagnoseActivity);
        }
        DiagnoseController.getInstance().pendingBundle = null;
        // Outside a MainActivity group only the views are released. Inside one, the embedded
        // activity is destroyed by its simple class name, the current fragment name is cleared and
        // the screen that launched the check is started before release.
        if (diagnoseActivity == null || diagnoseActivity.getParent() == null || !(diagnoseActivity.getParent() instanceof MainActivity)) {
           releaseViews(diagnoseActivity);
        } else {
          MainActivity parentActivity = (MainActivity) diagnoseActivity.getParent();
           parentActivity.getLocalActivityManager().destroyActivity(diagnoseActivity.getClass().getSimpleName(), true);
            DiagnoseController.getInstance().currentFragmentName = "";
            AppUtils.startGroupActivity(parentActivity, isCarIconActivity ? CarIconActivity.class : OBDPinCheckActivity.class, null);
           releaseViews(diagnoseActivity);
        }
    }

    /**
     * Returns true when a pin check is already running or was launched now, and false when another
     * diagnosis is running, the device is not ready or the soft cannot be used.
     */
    public final boolean startObdPinCheck(Activity activity) {
        if (DiagnoseController.getInstance().isDiagType("OBD_PIN_CHECK")) {
            Logger2.log("devlog", "检测中，请稍等");
            return true;
        } else if (MainActivity.diagnoseRunning) {
           DiagnoseController.getInstance().showExitConfirm(activity);
            return false;
        } else if (AppUtils.checkDeviceReady(activity)) {
            // carName holds the device serial number and is used as the soft lookup key.
            this.carName = AppUtils.getSerialNo(activity);
            Intent intent = null;
            // PathUtils is created once and reused on later calls.
            if (this.pinDialogHelper == null) {
                this.pinDialogHelper = new PathUtils(activity);
            }
            // The pin check needs FunPara.so in the AUTOSEARCH soft under HD_BPS or VOLTAGE_BPS.
            boolean isPinExist = this.pinDialogHelper.isSoftFileExist(this.carName, "AUTOSEARCH", "FunPara.so", this.isHdBps ? "HD_BPS" : "VOLTAGE_BPS");
            if (isPinExist) {
                Bundle bundle = new Bundle();
                Logger2.log("devlog", "支持OBD PIN CHECK isHD_BPS_tYPE:" + this.isHdBps);
                CarIcon carInfo = DatabaseHelper.getInstance(activity).findCarIcon(this.carName, "AUTOSEARCH");
                // The intent is built only for a downloaded AUTOSEARCH car icon record; without
                // one the user is told to download it.
                if (carInfo != null && carInfo.isDownload) {
                    abbi.io.abbisdk.f0_2.putStringAndCarName(bundle, "versionlist", carInfo.versionList, carInfo, "carname");
                    bundle.putString("carname_zh", carInfo.getDisplayName(activity));
                    bundle.putString("softpackageid", carInfo.softPackageId);
                    if (this.isHdBps) {
                        bundle.putString("FunType", "{FunType=13}");
                    } else {
                        bundle.putString("FunType", "{FunType=10}");
                    }
                    bundle.putString("model", "10");
                    bundle.putString("startDiagnose", "startDiagnose");
                    bundle.putString("diagnoseType", "OBD_PIN_CHECK");
                    intent = new Intent();
                    intent.putExtras(bundle);
                }
                if (intent != null) {
                    // Recorded here so that exitDiagnose restarts the launching screen.
                    isCarIconActivity = activity instanceof CarIconActivity;
                    DiagnoseController.getInstance().enterDiagModule(activity, "OBD_PIN_CHECK", 2, intent);
                    return true;
                }
                ToastUtils.showToast(activity, activity.getString(R.string.vinscan_download_tip, DatabaseHelper.getInstance(activity).getCarDisplayName(activity, "AUTOSEARCH")));
            } else {
                String tip = activity.getString(R.string.obd_pin_soft_not_support_message, DatabaseHelper.getInstance(activity).getCarDisplayName(activity, "AUTOSEARCH"));
                // The message dialog manager is created once and reused.
                if (this.messageDialog == null) {
                    this.messageDialog = new DialogManager();
                }
                this.messageDialog.showMessage(activity, tip, null);
            }
            return false;
        } else {
            return false;
        }
    }
}
