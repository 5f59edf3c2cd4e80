/*
 * Shows a grid of new-energy diagnosis entries and sends taps on them to the diagnosis presenter.
 * onResume builds the item list again each time, adding six EV reset entries only when the feature
 * checks pass. clearRows and rebuildRows then lay the items out in rows sized by orientation and
 * window share. Window and configuration changes repeat the clear-and-rebuild step on the same
 * items. Taps go through handleItemClick; the battery test entry may start request 10001, whose
 * result arrives in onSuccess or onFailure. onResume also shows a car icon loading dialog, which
 * is closed there or later by event 146.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.widget.HomeItemFactory;
import com.renvenix.x431pro.widget.HomeItemView;

import analytics.Analytics;
import app.api.RemoteUploader;
import app.common.resource.CarIconManager;
import device.DeviceUtils;
import app.dialog.LoadingDialog;
import event.EventBus;
import event.EventListener;
import event.FileSelectedEvent;
import app.toolbox.HomePageFragment;
import http.RequestException;
import prefs.PreferenceHelper;
import app.util5.AppUtils;

import java.util.ArrayList;

public class EnergyDiagnoseFragment extends BaseFragment implements EventListener {
    /**
     * Item views built fresh in onResume and kept between rebuilds, so configuration and window
     * changes lay out these same views again.
     */
    public ArrayList items;
    /**
     * Weight 1.0 with MATCH_PARENT, so all rows, padded empty ones included, get an equal share of
     * the container.
     */
    public LinearLayout.LayoutParams rowParams;
    public HomeFragment2 diagnosePresenter;
    /**
     * Columns per row in landscape only; portrait always uses 3. Starts at 5 and only
     * updateColumnCount changes it.
     */
    public int columnCount = 5;
    /**
     * Read from preferences in onResume and passed to the upgrade check and to the software
     * package screen.
     */
    public String serialNo;
    /**
     * Items of the row being filled; after rebuildRows it still holds the last row, which the
     * padding step reads.
     */
    public ArrayList row;
    public LinearLayout currentRow;
    /**
     * Parent of all rows, looked up in onResume; clearRows does nothing while it is null.
     */
    public LinearLayout container;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_page_activity, container, false);
    }

    @Override
    public final void rightTitleClickEvent(int position, View view) {
        super.rightTitleClickEvent(position, view);
    }

    @Override
    public final void rightTitleClickEventPlus(String key, View view) {
        super.rightTitleClickEventPlus(key, view);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listens for event 146, which closes the loading dialog in onEvent; onDestroyView removes
        // this registration.
        EventBus.get(FileSelectedEvent.class).register(this, new int[]{146});
        this.diagnosePresenter = new HomeFragment2((BaseActivity) getActivity());
        // Sets the landscape column count before the first rebuild in onResume.
        updateColumnCount();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Clearing first matters because rebuildRows only appends, so old rows would otherwise
        // remain above the new ones. The column count is not recomputed here; the orientation
        // check inside rebuildRows picks it.
        clearRows();
        rebuildRows();
    }

    @Override
    public final void onMultiWindowChange(int windowPercent, int previousPercent) {
        super.onMultiWindowChange(windowPercent, previousPercent);
        // The window share changed, so the column count is recomputed before the rows are rebuilt.
        updateColumnCount();
        clearRows();
        rebuildRows();
    }

    // Picks the number of columns from the share of the screen the window takes.
    public final void updateColumnCount() {
        // Outside multi-window the count stays as it is. A share other than 33, 50, 67 or 100 also
        // leaves it unchanged: 50 gives 3 columns, while 40 keeps the previous value.
        if (AppUtils.isMultiWindowEnabled(this.mContext) || AppUtils.isMultiWindowDevice()) {
            switch (this.windowPercent) {
                case 33:
                    this.columnCount = 2;
                    return;
                case 50:
                    this.columnCount = 3;
                    return;
                case 67:
                    this.columnCount = 4;
                    return;
                case 100:
                    this.columnCount = 5;
                    return;
                default:
                    return;
            }
        }
    }

    // Lays the items out in rows, pads the last row and adds empty rows up to the minimum row count.
    public final void rebuildRows() {
        int minRow;
        int columns;
        // Landscape uses the window-based column count with at least 3 rows; portrait fixes 3
        // columns with at least 5 rows.
        if (DeviceUtils.isLandscape(this.mContext)) {
            minRow = 3;
            columns = this.columnCount;
        } else {
            minRow = 5;
            columns = 3;
        }
        for (int i = 0; i < this.items.size(); i++) {
            // A new row starts at every multiple of columns; with 3 columns, rows start at items
            // 0, 3 and 6.
            if (i % columns == 0) {
                this.currentRow = new LinearLayout(this.mContext);
                this.currentRow.setLayoutParams(this.rowParams);
                this.container.addView(this.currentRow);
                this.row = new ArrayList();
            }
            this.row.add((HomeItemView) this.items.get(i));
            // A row is handed to the factory only once it is full; a partial last row is handled
            // after the loop.
            if (this.row.size() == columns) {
                HomeItemFactory.addItemsWithClickGuard((BaseActivity) getActivity(), this.row, this.currentRow, new HomeItemFactory.ItemClickListener() {
                    @Override
                    public final void onItemClick(int position, View view) {
                        EnergyDiagnoseFragment.handleItemClick(EnergyDiagnoseFragment.this, view);
                    }
                });
            }
        }
        ArrayList lastRow = this.row;
        // Pads a partial last row with filler items so its cells keep the width of full rows.
        // Example: landscape, 5 columns, only the two fixed items; the loop never fills a row, so
        // 3 fillers are added and the row is attached here. A row that ended exactly full is
        // skipped because the loop already attached it.
        if (lastRow != null && lastRow.size() < columns) {
            int size = this.row.size();
            for (int i2 = size; i2 < columns; i2++) {
                this.row.add(HomeItemFactory.createPaddedItem(this.mContext));
            }
            HomeItemFactory.addItemsWithClickGuard((BaseActivity) getActivity(), this.row, this.currentRow, new HomeItemFactory.ItemClickListener() {
                @Override
                public final void onItemClick(int position, View view) {
                    EnergyDiagnoseFragment.handleItemClick(EnergyDiagnoseFragment.this, view);
                }
            });
        }
        // Adds empty rows so that few items don't stretch over the whole screen. Example: 8 items
        // in portrait make 3 rows, so 2 empty rows bring the count to 5; the single landscape row
        // above gets 2 empty rows to reach 3.
        if (this.container.getChildCount() < minRow) {
            for (int i3 = this.container.getChildCount(); i3 < minRow; i3++) {
                this.currentRow = new LinearLayout(this.mContext);
                this.currentRow.setLayoutParams(this.rowParams);
                this.container.addView(this.currentRow);
            }
        }
    }

    /**
     * Finds the tapped entry by testing its text view against each localized title in turn. The
     * first match acts and returns; text that matches no title is ignored.
     */
    public static void handleItemClick(EnergyDiagnoseFragment energyDiagnoseFragment, View view) {
        TextView textView = view.findViewById(androidx.core.R.id.text);
        if (abbi.io.abbisdk.b0_2.textEquals(textView, energyDiagnoseFragment.getString(R.string.energy_check))) {
            energyDiagnoseFragment.diagnosePresenter.openTraditionalDiag(energyDiagnoseFragment.getString(R.string.energy_check), "ev_local_diag", 0);
            return;
        }
        if (abbi.io.abbisdk.b0_2.textEquals(textView, energyDiagnoseFragment.getString(R.string.batteryTest))) {
            // Without the battery software, request 10001 runs an upgrade check, and onSuccess or
            // onFailure decides what opens.
            if (AppUtils.hasBatteryDiagSoft(energyDiagnoseFragment.mContext)) {
                energyDiagnoseFragment.diagnosePresenter.openTraditionalDiag(energyDiagnoseFragment.getString(R.string.batteryTest), "batteryPack_diag", 0);
                return;
            } else {
                energyDiagnoseFragment.request(10001);
                return;
            }
        }
        // Each EV reset entry passes its own key to startEvReset.
        if (abbi.io.abbisdk.b0_2.textEquals(textView, energyDiagnoseFragment.getString(R.string.EV_RESET_COMPA))) {
            energyDiagnoseFragment.diagnosePresenter.startEvReset("EV_RESET_COMPA");
            return;
        }
        if (abbi.io.abbisdk.b0_2.textEquals(textView, energyDiagnoseFragment.getString(R.string.EV_RESET_DCDC))) {
            energyDiagnoseFragment.diagnosePresenter.startEvReset("EV_RESET_DCDC");
            return;
        }
        if (abbi.io.abbisdk.b0_2.textEquals(textView, energyDiagnoseFragment.getString(R.string.EV_RESET_OBC))) {
            energyDiagnoseFragment.diagnosePresenter.startEvReset("EV_RESET_OBC");
            return;
        }
        if (abbi.io.abbisdk.b0_2.textEquals(textView, energyDiagnoseFragment.getString(R.string.EV_RESET_MHEV))) {
            energyDiagnoseFragment.diagnosePresenter.startEvReset("EV_RESET_MHEV");
            return;
        }
        if (abbi.io.abbisdk.b0_2.textEquals(textView, energyDiagnoseFragment.getString(R.string.EV_RESET_BCR))) {
            energyDiagnoseFragment.diagnosePresenter.startEvReset("EV_RESET_BCR");
        } else if (abbi.io.abbisdk.b0_2.textEquals(textView, energyDiagnoseFragment.getString(R.string.EV_RESET_HVPO))) {
            energyDiagnoseFragment.diagnosePresenter.startEvReset("EV_RESET_HVPO");
        }
    }

    public final void clearRows() {
        // Empties each row before removing the rows, so the reused item views no longer sit inside
        // an old row when rebuildRows adds them again.
        if (this.container != null) {
            for (int i = 0; i < this.container.getChildCount(); i++) {
                if (this.container.getChildAt(i) instanceof ViewGroup) {
                    ((ViewGroup) this.container.getChildAt(i)).removeAllViews();
                }
            }
            this.container.removeAllViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart(getActivity(), HomePageFragment.class.getName());
        setTitle(R.string.new_energy_diagnose);
        this.serialNo = PreferenceHelper.getInstance(this.mContext).getString("serialNo");
        setEnableMultitasking(true);
        // The dialog stays up while the icon manager is busy or after a refresh starts, until
        // event 146 reaches onEvent. It is closed right here only when no refresh is needed.
        LoadingDialog.showLoadingRes(this.mContext, R.string.caricon_loading);
        if (!CarIconManager.getInstance(this.mContext).isBusy()) {
            // need_refresh defaults to true and is set to false after one refresh, so later
            // resumes skip the request.
            if (PreferenceHelper.getInstance(this.mContext).getBoolean("need_refresh", true)) {
                if (AppUtils.shouldRequestCarIcons(getActivity())) {
                    CarIconManager.getInstance(this.mContext).requestCarIconUpdate();
                } else {
                    CarIconManager.getInstance(this.mContext).updateSoft();
                }
                PreferenceHelper.getInstance(this.mContext).putBoolean("need_refresh", false);
            } else {
                LoadingDialog.dismissCurrent(this.mContext);
            }
        }
        // A new list on each resume, so entries are never duplicated across resumes.
        this.items = new ArrayList();
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        this.container = this.mContentView.findViewById(abbi.io.abbisdk.R.id.container);
        this.rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        ArrayList arrayList = this.items;
        HomeItemView homeItemView = new HomeItemView(getActivity(), new boolean[0]);
        homeItemView.setIcon(com.launch.core.R.drawable.energy_diagnose);
        homeItemView.setTitleRes(R.string.energy_check);
        homeItemView.setWeightAndMargin(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
        arrayList.add(homeItemView);
        ArrayList arrayList2 = this.items;
        HomeItemView homeItemView2 = new HomeItemView(getActivity(), new boolean[0]);
        homeItemView2.setIcon(com.launch.core.R.drawable.battery_check);
        homeItemView2.setTitleRes(R.string.batteryTest);
        homeItemView2.setWeightAndMargin(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
        arrayList2.add(homeItemView2);
        // The six EV reset entries appear only when the feature is enabled, the is_eed_project
        // flag is off and the reset is not restricted. Otherwise only the two fixed entries show.
        if (AppUtils.isEvResetEnabled() && !PreferenceHelper.getInstance(this.mContext).getBoolean("is_eed_project", false) && !AppUtils.isEvResetRestricted(this.mContext)) {
            ArrayList arrayList3 = this.items;
            HomeItemView homeItemView3 = new HomeItemView(getActivity(), new boolean[0]);
            homeItemView3.setIcon(com.launch.core.R.drawable.ev_reset_compa);
            homeItemView3.setTitleRes(R.string.EV_RESET_COMPA);
            homeItemView3.setWeightAndMargin(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            arrayList3.add(homeItemView3);
            ArrayList arrayList4 = this.items;
            HomeItemView homeItemView4 = new HomeItemView(getActivity(), new boolean[0]);
            homeItemView4.setIcon(com.launch.core.R.drawable.ev_reset_dcdc);
            homeItemView4.setTitleRes(R.string.EV_RESET_DCDC);
            homeItemView4.setWeightAndMargin(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            arrayList4.add(homeItemView4);
            ArrayList arrayList5 = this.items;
            HomeItemView homeItemView5 = new HomeItemView(getActivity(), new boolean[0]);
            homeItemView5.setIcon(com.launch.core.R.drawable.ev_reset_obc);
            homeItemView5.setTitleRes(R.string.EV_RESET_OBC);
            homeItemView5.setWeightAndMargin(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            arrayList5.add(homeItemView5);
            ArrayList arrayList6 = this.items;
            HomeItemView homeItemView6 = new HomeItemView(getActivity(), new boolean[0]);
            homeItemView6.setIcon(com.launch.core.R.drawable.ev_reset_mhev);
            homeItemView6.setTitleRes(R.string.EV_RESET_MHEV);
            homeItemView6.setWeightAndMargin(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            arrayList6.add(homeItemView6);
            ArrayList arrayList7 = this.items;
            HomeItemView homeItemView7 = new HomeItemView(getActivity(), new boolean[0]);
            homeItemView7.setIcon(com.launch.core.R.drawable.ev_reset_bcr);
            homeItemView7.setTitleRes(R.string.EV_RESET_BCR);
            homeItemView7.setWeightAndMargin(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            arrayList7.add(homeItemView7);
            ArrayList arrayList8 = this.items;
            HomeItemView homeItemView8 = new HomeItemView(getActivity(), new boolean[0]);
            homeItemView8.setIcon(com.launch.core.R.drawable.ev_reset_hvpo);
            homeItemView8.setTitleRes(R.string.EV_RESET_HVPO);
            homeItemView8.setWeightAndMargin(1.0f, (int) this.mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            arrayList8.add(homeItemView8);
        }
        // The container may still hold rows from an earlier resume, so it is cleared before
        // rebuilding.
        clearRows();
        rebuildRows();
    }

    @Override
    public final Object doInBackground(int responseCode) throws RequestException {
        // Only request 10001 does work. It returns the upgrade check result for the stored serial
        // number, which onSuccess reads as a Boolean.
        if (responseCode == 10001) {
            return new RemoteUploader(this.mContext).checkSoftUpgrade(this.serialNo);
        }
        return null;
    }

    @Override
    public final void onSuccess(int responseCode, Object result) {
        if (responseCode == 10001) {
            boolean booleanValue = ((Boolean) result).booleanValue();
            // false opens the software package for the serial. true opens the upgrade screen
            // through MainActivity, which is the context itself or, when the context is another
            // activity, that activity's parent.
            if (!booleanValue) {
                this.diagnosePresenter.openSoftwarePackage(this.serialNo);
            } else {
                ((MainActivity) (!(this.mContext instanceof MainActivity) ? ((Activity) this.mContext).getParent() : this.mContext)).openActivity(UpgradeActivity.class, null);
            }
        }
    }

    @Override
    public final void onFailure(int responseCode, int result, Object object) {
        // A failed check still opens the software package, so the tap still leads somewhere.
        if (responseCode == 10001) {
            this.diagnosePresenter.openSoftwarePackage(this.serialNo);
        }
    }

    @Override
    public final void onEvent(Object sender, int eventId, Object... params) {
        if (eventId == 146) {
            LoadingDialog.dismissCurrent(this.mContext);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name.
        Analytics.onPageEnd(getActivity(), HomePageFragment.class.getName());
        setEnableMultitasking(false);
    }

    @Override
    public void onDestroyView() {
        // This pairs with the registration in onActivityCreated.
        EventBus.get(FileSelectedEvent.class).unregister(this);
        super.onDestroyView();
    }
}
