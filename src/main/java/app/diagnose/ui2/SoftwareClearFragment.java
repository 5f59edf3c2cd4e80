/*
 * Shows the installed diagnostic software of one serial number as a grid and lets the user hide,
 * unhide or delete entries. refreshData asks the CarIconManager for icons, and dataListener
 * receives them as lists keyed by type. It adds the database rows for key 2, then rebuilds
 * selectableSoftwareByType (entries whose vehiclePath contains their softPackageId) on the
 * CarIconHandler thread and signals that handler with messages. The fragment switches between a
 * hide view (normalMode, the whole list) and a delete view (refreshSelectionState, the selectable
 * list); menuListener acts on selectedItems and selectedCount, which both views share. Lifecycle
 * order matters: onCreate reads the arguments and lanvoriaMode, onCreateFragmentView picks the
 * layout, onActivityCreated builds the views, handler and receiver, and onResume loads serial
 * numbers and data.
 */
package app.diagnose.ui2;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.report8.CarIconAdapter2;
import app.report8.FragmentGridPanel;
import app.common.resource.CarIconManager;
import app.cardata.CarIcon;
import app.cardata.SerialEntry;
import display.DensityUtils;
import event.EventBus;
import event.EventListener;
import app.data.db.DatabaseHelper;
import app.database.DatabaseManager;
import app.dialog.LoadingDialog3;
import app.dialog.LoginDialog;
import app.dialog.MessageDialog;
import app.dialog.SpinnerPopup;
import event.FileSelectedEvent;
import abbi.io.abbisdk.BackgroundExecutor;
import app.diagnose.stats.FileUtils;
import helper.DisplayHelper;
import app.common.LoginHelper;
import app.common.ProductComparator;
import app.common.VersionSortComparator;
import app.upload2.OnItemActionListener;
import app.util2.LocaleUtils;
import prefs.PreferenceHelper;
import obd.report.TranslationResult;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SoftwareClearFragment extends BaseFragment implements View.OnClickListener, EventListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds the bottom-right menu; every enable and visibility change finds its button by label
     * string through the resetBottomRight helpers.
     */
    public LinearLayout bottomLayout;


    /**
     * Created in onActivityCreated. onResume, the serial popup, the load callback and the delete
     * runnable all send it messages, so it must exist before any of them run.
     */
    public CarIconHandler handler;

    /**
     * Set in onCreateFragmentView. It picks the customized grid item layout and, in landscape,
     * rules out the six-column grid.
     */
    public boolean customizedMode;

    /**
     * Created in onActivityCreated and shown before icon loads, hide or unhide work and deletion;
     * event 39317 dismisses it.
     */
    public LoadingDialog3 loadingDialog;

    /**
     * Grid adapter; its showAll flag is copied from normalMode whenever the view switches.
     */
    public FragmentGridPanel softwareAdapter;
    /**
     * Makes setUserVisibleHint ignore its first call, whatever the value; a call with false also
     * clears it.
     */
    public boolean skipFirstHint = true;
    public boolean userVisible;
    public GridView gridView;

    /**
     * Sent by the delete runnable after all chosen items are processed.
     */
    private static final int MSG_DELETE_FINISH = 8;
    /**
     * Sent at the end of every load pass that reaches the background step, whether the font step
     * failed, the rebuild failed or both succeeded.
     */
    private static final int MSG_DATA_LOAD_FINISH = 10;
    /**
     * Sent only after a successful list rebuild, just before MSG_DATA_LOAD_FINISH.
     */
    private static final int MSG_LOAD_COVER_FAIL = 11;

    /**
     * Serial number whose software is shown. It comes from preferences in loadSerialNumbers or
     * from the popup, becomes an empty string when no serial qualifies, and is passed to
     * querySoftList on each load.
     */
    public String selectedSerialNo;
    /**
     * SerialEntry rows that pass the filter in loadSerialNumbers; it stays null until that method
     * first runs.
     */
    public ArrayList serialNoList;
    public SerialNumberDao serialNumberDao;
    public PreferenceHelper prefs;

    /**
     * 综合分类软件
     */
    public SparseArray<List<CarIcon>> allSoftwareByType;
    /**
     * 过滤分类软件
     */
    public SparseArray<List<CarIcon>> selectableSoftwareByType;
    /**
     * Either a private CarIconManager (lanvoria) or the shared instance; dataListener is installed
     * on it in onActivityCreated.
     */
    public CarIconManager softwareManager;
    /**
     * Registered in onActivityCreated. onDestroyView and onDestroy both unregister it, and nulling
     * it afterwards makes the second of them skip the call.
     */
    public ClearReceiver refreshReceiver;
    public TextView hideButton;
    public TextView removeButton;
    /**
     * True for the hide view, where the whole list is shown, and false for the delete view.
     * refreshSelectionState only acts while it is true, and the hide or new-session click only
     * acts while it is false.
     */
    public boolean normalMode = true;
    /**
     * Copy of the refresh_clear preference taken in onResume.
     */
    public boolean refreshClear;
    public DatabaseHelper dataStore;
    /**
     * Selection keyed by softPackageId with the CarIcon as value; it is a raw map, so every read
     * casts.
     */
    public final HashMap selectedItems = new HashMap<>();
    /**
     * Gates hide, unhide and delete in menuListener. The load rebuild zeroes it, and
     * refreshSelectionState adds one per preselected item.
     */
    public int selectedCount;

    public SpinnerPopup listPopup;

    public TextView serialNoView;
    /**
     * Serial number the arguments refer to; preselection happens only when it equals
     * selectedSerialNo.
     */
    public String bundleSerialNo;
    /**
     * Auto-delete data whose map is looked up by package id to preselect items in the delete view.
     * It is set from the AUTO_DELETE argument and cleared when the user returns to the hide view.
     */
    public TranslationResult autoDeleteInfo;

    public LoginDialog pendingDialog;

    /**
     * Broadcast action in the filter registered in onActivityCreated, next to softs_added and the
     * screen-off action.
     */
    private static final String LOGIN_INTENT = "login_change_serialno";

    public RelativeLayout snArea;

    public LinearLayout topLayout;
    public LinearLayout leftLayout;
    public LinearLayout snLayout;
    public LinearLayout areaLayout;
    public TextView newSessionButton;
    public TextView previousSessionsButton;
    /**
     * Set in onStop so that the first refreshData call after the fragment returns is skipped once;
     * refreshData clears it.
     */
    public boolean skipRefresh;
    /**
     * Snapshot of GDApplication.maximus5 taken in onCreate. It picks the layout and the
     * three-column, left-panel grid sizing.
     */
    public boolean lanvoriaMode;

    /**
     * Sorts the type-2 lists of both the full and the selectable arrays in place, then notifies
     * the adapter. Type 0 sorts by product with the activity as context, type 1 sorts by version,
     * and any other value changes nothing.
     */
    public FileUtils.SortCallback sortListener = new FileUtils.SortCallback() {
        @Override
        public final void onSortTypeSelected(Integer sortType) {
            if (sortType == 0) {
                List list = SoftwareClearFragment.this.allSoftwareByType.get(2);
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                // A missing type-2 list is skipped, so a call before the first load only notifies
                // the adapter.
                if (list != null) {
                    Collections.sort(list, new ProductComparator(SoftwareClearFragment.this.getActivity()));
                }
                List list2 = SoftwareClearFragment.this.selectableSoftwareByType.get(2);
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                if (list2 != null) {
                    Collections.sort(list2, new ProductComparator(SoftwareClearFragment.this.getActivity()));
                }
                SoftwareClearFragment.this.softwareAdapter.notifyDataSetChanged();
            } else if (sortType == 1) {
                List list3 = SoftwareClearFragment.this.allSoftwareByType.get(2);
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                if (list3 != null) {
                    Collections.sort(list3, new VersionSortComparator());
                }
                List list4 = SoftwareClearFragment.this.selectableSoftwareByType.get(2);
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                if (list4 != null) {
                    Collections.sort(list4, new VersionSortComparator());
                }
                SoftwareClearFragment.this.softwareAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Receives icon lists from softwareManager. onStart is empty; onIconsLoaded does the merge and
     * the rebuild.
     */
    public final CarIconManager.IconCallback dataListener = new CarIconManager.IconCallback() {
        @Override
        public final void onStart() {
        }

        @Override
        public final synchronized void onIconsLoaded(SparseArray<List<CarIcon>> sparseArray) {
            // Results that arrive after the fragment is detached are dropped without touching any
            // field.
            if (SoftwareClearFragment.this.isAdded()) {
                SoftwareClearFragment.this.allSoftwareByType = sparseArray;
                // A null delivery becomes an empty array, so the later get(2) calls see null
                // instead of failing.
                if (SoftwareClearFragment.this.allSoftwareByType == null) {
                    SoftwareClearFragment.this.allSoftwareByType = new SparseArray();
                }
                // Rows stored in the local database for the current serial are appended to the
                // type-2 list, but only when the manager delivered that list.
                if (SoftwareClearFragment.this.allSoftwareByType.get(2) != null) {
                    ((List) SoftwareClearFragment.this.allSoftwareByType.get(2)).addAll(SoftwareClearFragment.this.dataStore.querySoftList(SoftwareClearFragment.this.selectedSerialNo));
                }
                // The selectable array is made once with an empty type-2 list; later loads clear
                // and refill that same list.
                if (SoftwareClearFragment.this.selectableSoftwareByType == null) {
                    SoftwareClearFragment.this.selectableSoftwareByType = new SparseArray();
                    SoftwareClearFragment.this.selectableSoftwareByType.put(2, new ArrayList());
                }
                // Font loading runs on the background executor. A failure sends
                // MSG_DATA_LOAD_FINISH and returns, so the lists are not rebuilt on that pass and
                // keep their previous content.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        String fontPath = "fonts/SOURCEHANSERIFSC-HEAVY.OTF";
                        try {
                            // The typeface is created only when heavy fonts are enabled; otherwise
                            // GDApplication.appTypeface keeps its earlier value, which is still
                            // what the adapter is given later.
                            if (NetworkUtils.isHeavyFontEnabled()) {
                                GDApplication.appTypeface = Typeface.createFromAsset(SoftwareClearFragment.this.mContext.getAssets(), fontPath);
                            }
                        } catch (Exception e) {
                            SoftwareClearFragment.this.handler.sendEmptyMessage(MSG_DATA_LOAD_FINISH);
                            e.printStackTrace();
                            return;
                        }
                        // The lists and the selection map are rebuilt on the handler's thread,
                        // the same thread that draws the grid and handles the menu actions.
                        SoftwareClearFragment.this.handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                // Any exception in the rebuild is printed and the pass still ends
                                // with MSG_DATA_LOAD_FINISH, but without MSG_LOAD_COVER_FAIL.
                                try {
                                    ((List) SoftwareClearFragment.this.selectableSoftwareByType.get(2)).clear();
                                    // Each load resets the selection, so a reload always starts
                                    // with nothing chosen.
                                    SoftwareClearFragment.this.selectedCount = 0;
                                    SoftwareClearFragment.this.selectedItems.clear();
                                    SparseArray<List<CarIcon>> loaded = SoftwareClearFragment.this.allSoftwareByType;
                                    if (loaded != null && loaded.get(2) != null) {
                                        // The walk runs from the last index down, so removing an
                                        // entry leaves the unvisited indexes unchanged, and
                                        // inserting at position 0 keeps the selectable list in the
                                        // original order. For A, B, C where only A and C qualify:
                                        // C gives [C], B is skipped, and A gives [A, C].
                                        for (int size = ((List) loaded.get(2)).size() - 1; size >= 0; size--) {
                                            // In throttle builds the RESETPROG entry, matched
                                            // without regard to case, is removed from the full
                                            // list and never reaches either view.
                                            if (GDApplication.throttle && "RESETPROG".equalsIgnoreCase(((CarIcon) ((List) loaded.get(2)).get(size)).softPackageId)) {
                                                ((List) loaded.get(2)).remove(size);
                                            } else {
                                                ((CarIcon) ((List) loaded.get(2)).get(size)).isChoice = false;
                                                // An entry is deletable when its vehiclePath
                                                // contains its softPackageId. Only those go into the
                                                // selectable list, while every kept entry has its
                                                // choice cleared.
                                                if (((CarIcon) ((List) loaded.get(2)).get(size)).vehiclePath.contains(((CarIcon) ((List) loaded.get(2)).get(size)).softPackageId)) {
                                                    ((List) SoftwareClearFragment.this.selectableSoftwareByType.get(2)).add(0, ((List) loaded.get(2)).get(size));
                                                }

                                            }

                                        }
                                    }
                                    SoftwareClearFragment.this.handler.sendEmptyMessage(MSG_LOAD_COVER_FAIL);
                                } catch (Exception e) {
                                    SoftwareClearFragment.this.handler.sendEmptyMessage(MSG_DATA_LOAD_FINISH);
                                    e.printStackTrace();
                                    return;
                                }
                                SoftwareClearFragment.this.handler.sendEmptyMessage(MSG_DATA_LOAD_FINISH);
                            }
                        });
                    }
                });
            }
        }
    };

    /**
     * Handles the bottom menu actions by index: 0 and 1 start HideDataRunnable with 1 and 0, 2
     * clears the selection, and 3 deletes after confirmation. Actions 0, 1 and 3 require
     * selectedCount above zero; otherwise 0 and 1 do nothing and 3 shows a toast.
     */
    public final OnItemActionListener menuListener = new OnItemActionListener() {
        @Override
        public final void onAction(int i, View view) {
            if (i != 0) {
                if (i != 1) {
                    if (i == 2) {
                        // Choices are cleared only on the selectable list; the full list keeps its
                        // flags.
                        if (!(SoftwareClearFragment.this.selectableSoftwareByType == null || SoftwareClearFragment.this.selectableSoftwareByType.get(2) == null)) {
                            for (CarIcon carIcon : SoftwareClearFragment.this.selectableSoftwareByType.get(2)) {
                                carIcon.isChoice = false;
                            }
                        }
                        SoftwareClearFragment.this.selectedItems.clear();
                        if (!(SoftwareClearFragment.this.selectableSoftwareByType == null || SoftwareClearFragment.this.softwareAdapter == null)) {
                            SoftwareClearFragment.this.softwareAdapter.notifyDataSetChanged();
                        }
                        SoftwareClearFragment softwareClearFragment = SoftwareClearFragment.this;
                        // After clearing, both the unselect and delete buttons are disabled.
                        softwareClearFragment.resetBottomRightEnableByText(softwareClearFragment.bottomLayout, softwareClearFragment.getString(R.string.common_unselect), false);
                        SoftwareClearFragment softwareClearFragment2 = SoftwareClearFragment.this;
                        softwareClearFragment2.resetBottomRightEnableByText(softwareClearFragment2.bottomLayout, softwareClearFragment2.getString(R.string.btn_delmode), false);
                    } else if (i == 3) {
                        if (SoftwareClearFragment.this.selectedCount > 0) {
                            // Nothing is deleted until the user confirms; the cancel button is
                            // given no listener.
                            MessageDialog messageDialog = new MessageDialog(SoftwareClearFragment.this.mContext, R.string.custom_diaglog_title, R.string.soft_delete_comfirm);
                            messageDialog.applyButtonTheme(2);
                            messageDialog.setFirstButton(R.string.btn_del, true, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public final void onClick(View view) {
                                    SoftwareClearFragment.this.loadingDialog.setMessage(SoftwareClearFragment.this.getResources().getString(R.string.delete_now));
                                    SoftwareClearFragment.this.loadingDialog.show();
                                    // Deletion runs on the background executor and reports back
                                    // only through MSG_DELETE_FINISH.
                                    BackgroundExecutor.execute(new Runnable() {
                                        @Override
                                        public final void run() {
                                            // Walks the selectable list from its end, so
                                            // remove(size) does not shift entries still to be
                                            // visited.
                                            int size = ((List) SoftwareClearFragment.this.selectableSoftwareByType.get(2)).size();
                                            while (true) {
                                                size--;
                                                if (size < 0) {
                                                    break;
                                                }
                                                CarIcon carIcon = (CarIcon) ((List) SoftwareClearFragment.this.selectableSoftwareByType.get(2)).get(size);
                                                if (carIcon.isChoice) {
                                                    // Related package ids are derived from the path and
                                                    // the main id. Their database rows go first, then
                                                    // the software directory, then the main row.
                                                    List<String> relatedIds = AppUtils.getRelatedSoftIds(carIcon.vehiclePath, carIcon.softPackageId);
                                                    if (!relatedIds.isEmpty()) {
                                                        Iterator it = relatedIds.iterator();
                                                        while (it.hasNext()) {
                                                            SoftwareClearFragment.this.dataStore.deleteSoft(carIcon.serialNo, (String) it.next());
                                                        }
                                                    }
                                                    FileUtils.deleteDir(carIcon.vehiclePath);
                                                    SoftwareClearFragment.this.dataStore.deleteSoft(carIcon.serialNo, carIcon.softPackageId);
                                                    carIcon.isChoice = false;
                                                    ((List) SoftwareClearFragment.this.selectableSoftwareByType.get(2)).remove(size);
                                                    // Drops the deleted entry from the full list,
                                                    // scanning downward. A match on the main id removes
                                                    // one entry and ends the scan; a match on a related
                                                    // id removes that entry and the scan continues, so
                                                    // several related entries can go in one pass.
                                                    int size2 = ((List) SoftwareClearFragment.this.allSoftwareByType.get(2)).size();
                                                    while (--size2 >= 0) {
                                                        if (carIcon.softPackageId.equals(((CarIcon) ((List) SoftwareClearFragment.this.allSoftwareByType.get(2)).get(size2)).softPackageId)) {
                                                            ((List) SoftwareClearFragment.this.allSoftwareByType.get(2)).remove(size2);
                                                            break;
                                                        }
                                                        for (String id : relatedIds) {
                                                            if (id.equals(((CarIcon) ((List) SoftwareClearFragment.this.allSoftwareByType.get(2)).get(size2)).softPackageId)) {
                                                                ((List) SoftwareClearFragment.this.allSoftwareByType.get(2)).remove(size2);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    // The same removal is applied to the static
                                                    // MainActivity.carIconsByType cache for keys 2, 4,
                                                    // 5, 6, 7, 8 and 13; a key with no list there is
                                                    // skipped.
                                                    SoftwareClearFragment.removeFromMainCache(SoftwareClearFragment.this, 2, carIcon, relatedIds);
                                                    SoftwareClearFragment.removeFromMainCache(SoftwareClearFragment.this, 4, carIcon, relatedIds);
                                                    SoftwareClearFragment.removeFromMainCache(SoftwareClearFragment.this, 5, carIcon, relatedIds);
                                                    SoftwareClearFragment.removeFromMainCache(SoftwareClearFragment.this, 6, carIcon, relatedIds);
                                                    SoftwareClearFragment.removeFromMainCache(SoftwareClearFragment.this, 7, carIcon, relatedIds);
                                                    SoftwareClearFragment.removeFromMainCache(SoftwareClearFragment.this, 8, carIcon, relatedIds);
                                                    SoftwareClearFragment.removeFromMainCache(SoftwareClearFragment.this, 13, carIcon, relatedIds);
                                                }
                                            }
                                            // Clears the selection map before signalling the
                                            // handler.
                                            SoftwareClearFragment.this.selectedItems.clear();
                                            SoftwareClearFragment.this.handler.sendEmptyMessage(MSG_DELETE_FINISH);
                                        }
                                    });

                                    // Reports the click to the analytics helper after the delete
                                    // task is queued.
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                            messageDialog.setSecondButton(R.string.btn_canlce, true, null);
                            messageDialog.show();
                        } else {
                            // With nothing chosen, a short toast appears instead of the dialog.
                            Toast.makeText(SoftwareClearFragment.this.getActivity(), R.string.common_unselect_any, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (SoftwareClearFragment.this.selectedCount > 0) {
                    SoftwareClearFragment.loadDataAsync(SoftwareClearFragment.this, 0);
                }
            } else if (SoftwareClearFragment.this.selectedCount > 0) {
                SoftwareClearFragment.loadDataAsync(SoftwareClearFragment.this, 1);
            }
        }
    };

    /**
     * Picks the serial number to show and builds the eligible list. The saved upgrade serial wins.
     * If it is empty, the car serial is used, or the heavy-duty serial when the car serial is
     * empty, and that choice is saved back. Example: saved "", car "", heavy-duty "X" gives "X"
     * and stores "X". The DAO and preferences are fetched here if still null.
     */
    public final void loadSerialNumbers() {

        if (this.serialNumberDao == null) {
            // The DAO comes from the database session, the same source onActivityCreated uses.
            this.serialNumberDao = DatabaseManager.getInstance(this.mContext).session.serialNumberDao;
        }
        if (this.prefs == null) {
            this.prefs = PreferenceHelper.getInstance(this.mContext);
        }
        String upgameserialNo = this.prefs.getString("savedUpgradeSerialNo");
        if (TextUtils.isEmpty(upgameserialNo)) {
            String car = this.prefs.getString("carSerialNo");
            String heavyDuty = this.prefs.getString("heavydutySerialNo");
            this.selectedSerialNo = TextUtils.isEmpty(car) ? heavyDuty : car;
            // Only the fallback path writes the preference, so this method never overwrites a
            // saved choice.
            this.prefs.putString("savedUpgradeSerialNo", this.selectedSerialNo);
        } else {
            this.selectedSerialNo = upgameserialNo;
        }
        List<SerialEntry> list = serialNumberDao.loadAll();
        this.serialNoList = new ArrayList();
        for (SerialEntry serial : list) {
            // A serial qualifies when it is a car, heavy-duty or special serial. When
            // refreshDataAllowed is false every such serial is listed; when it is true only bound
            // ones are.
            if (AppUtils.isCarSerialNo(serial.serialNo, this.mContext) || AppUtils.isHeavyDutySerialNo(serial.serialNo, this.mContext)
                    || AppUtils.isSpecialSerialNo(serial.serialNo, this.mContext)) {
                if (serial.isBound || !refreshDataAllowed()) {
                    this.serialNoList.add(serial);
                }
            }
        }
        // With no qualifying serial the selection becomes an empty string, and onResume then calls
        // onFinished(null) instead of loading when refreshDataAllowed is true.
        if (this.serialNoList.size() == 0) {
            selectedSerialNo = "";
        }
    }

    /**
     * Recomputes the grid column count from orientation and product flags; this is skipped in
     * lanvoria style or before the grid exists. Any open serial popup is dismissed first. The
     * count is applied only when z is true; with false the call just dismisses the popup, builds
     * the layout params and centers snLayout vertically.
     */
    public final void adjustGridLayout(boolean z) {
        SpinnerPopup spinnerPopup = this.listPopup;
        if (spinnerPopup != null) {
            spinnerPopup.dismiss();
        }
        if (!AppUtils.isLanvoriaStyle() && this.gridView != null) {
            // Rule 3 is RelativeLayout.BELOW, 11 is ALIGN_PARENT_RIGHT and 15 is CENTER_VERTICAL.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(50.0f));
            // The starting value 3 is what proMini keeps in portrait.
            int i = 3;
            // Orientation 1 is portrait. The count comes from the caricon_count dimension,
            // truncated to int by the cast.
            if (getResources().getConfiguration().orientation == 1) {
                layoutParams.addRule(3, R.id.software_clear_top);
                layoutParams.setMargins(15, 10, 10, 10);
                int count = (int) this.mContext.getResources().getDimension(R.dimen.caricon_count);
                if (!GDApplication.proMini) {
                    i = count;
                }
            } else {
                // In landscape a one-third window places the grid below the top bar, as portrait
                // does.
                if (getWindowPercent() == 33) {
                    layoutParams.addRule(3, R.id.software_clear_top);
                    layoutParams.setMargins(15, 10, 10, 10);
                } else {
                    layoutParams2.addRule(15);
                    layoutParams.addRule(15);
                    layoutParams.addRule(11);
                }
                // Six columns apply only outside lanvoria and customized mode, and only when the
                // product is wide, tablet or large-screen, or when the language is not "zh" and
                // the product is neither narrow-grid nor scanPlusXApp. Otherwise the count is
                // five.
                if (!GDApplication.lanvoria && !this.customizedMode
                        && (AppUtils.isWideGridProduct(this.mContext) || AppUtils.isTabletProduct(this.mContext)
                        || AppUtils.isLargeScreenProduct(this.mContext)
                        || !LocaleUtils.getLanguage().equalsIgnoreCase("zh")
                        && !AppUtils.isNarrowGridProduct(this.mContext) && !GDApplication.scanPlusXApp)) {
                    i = 6;
                } else {
                    i = 5;
                }
            }
            this.snLayout.setGravity(Gravity.CENTER_VERTICAL);
            if (z) {
                this.gridView.setNumColumns(i);
                // The adapter's item layout follows the new count unless the product is padiii2018
                // outside lanvoria.
                if (GDApplication.lanvoria || !GDApplication.padiii2018) {
                    this.softwareAdapter.updateItemLayout(i, null);
                }
                resetBottomRight(this.bottomLayout);
            }
        }
    }

    /**
     * Switches from the hide view to the delete view and does nothing when already there. Selected
     * items that are not deletable are dropped and the tab or side buttons are restyled. The
     * bottom menu swaps hide and unhide for delete and unselect, and items listed in
     * autoDeleteInfo are preselected.
     */
    public final void refreshSelectionState() {
        if (this.normalMode) {
            this.normalMode = false;
            Iterator it = this.selectedItems.entrySet().iterator();
            // z stays true only when no remaining selected item is deletable. It drives the first
            // delete-button enable below, which the last step of the method overrides.
            boolean z = true;
            while (it.hasNext()) {
                String str = (String) ((Map.Entry) it.next()).getKey();
                CarIcon carIcon = (CarIcon) this.selectedItems.get(str);
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the map.
                if (!carIcon.vehiclePath.contains(carIcon.softPackageId)) {
                    carIcon.isChoice = false;
                    it.remove();
                }
                if (carIcon.vehiclePath.contains(carIcon.softPackageId)) {
                    z = false;
                }
            }
            // In non-lanvoria styles the previous-sessions tab takes the selected background and
            // white text, and the new-session tab takes the unselected one with black text.
            if (!AppUtils.isLanvoriaStyle()) {
                if (AppUtils.isTabStyleTheme()) {
                    this.newSessionButton.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.tab_selected_not));
                    this.previousSessionsButton.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.tab_selected));
                } else {
                    if (AppUtils.isAuscanTheme(this.mContext) || AppUtils.isAuscanVariant(this.mContext)) {
                        this.newSessionButton.setBackgroundResource(R.drawable.tab_selected_bg_white);
                        this.previousSessionsButton.setBackgroundResource(R.drawable.tab_selected_bg_auscan);
                    } else {
                        this.newSessionButton.setBackgroundResource(R.drawable.tab_selected_bg_white);
                        this.previousSessionsButton.setBackgroundResource(com.launch.core.R.drawable.tab_selected_bg);
                    }
                }
                this.newSessionButton.setTextColor(getResources().getColor(R.color.black));
                this.previousSessionsButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                this.hideButton.setBackgroundResource(AppUtils.getAttrResId(this.mContext, R.attr.diagnoseItemBackground));
                this.hideButton.setTextColor(getResources().getColor(R.color.black));
                this.hideButton.setFocusable(true);
                // maximus5 also sets the activity title to the remove-software string.
                if (GDApplication.maximus4) {
                    if (!GDApplication.maximus5) {
                        this.removeButton.setBackgroundColor(
                                getResources().getColor(AppUtils.getAttrResId(this.mContext, R.attr.im_item_bg_pressed)));
                    } else {
                        ((TextView) getActivity().findViewById(androidx.core.R.id.title)).setText(R.string.remove_software);
                        this.removeButton.setBackgroundResource(AppUtils.getAttrResId(this.mContext, R.attr.bottom_button_bg));
                    }
                } else {
                    this.removeButton.setBackgroundResource(AppUtils.getAttrResId(this.mContext, R.attr.im_item_bg_pressed));
                }
                this.removeButton
                        .setTextColor(getResources().getColor(AppUtils.getAttrResId(this.mContext, R.attr.lanvoria_theme_shade_font_color)));
                this.removeButton.setFocusable(false);
            }
            resetBottomRightEnableByText(this.bottomLayout, getString(R.string.btn_delmode), !z);
            resetBottomRightVisibilityByText(this.bottomLayout, getString(R.string.hide), false);
            resetBottomRightVisibilityByText(this.bottomLayout, getString(R.string.unhide), false);
            resetBottomRightVisibilityByText(this.bottomLayout, getString(R.string.btn_delmode), true);
            resetBottomRightVisibilityByText(this.bottomLayout, getString(R.string.common_unselect), true);
            this.softwareAdapter.showAll = this.normalMode;
            this.softwareAdapter.notifyDataSetChanged();
            // Tracks whether any item was preselected; the unselect and delete buttons are enabled
            // from it.
            Boolean valueOf = Boolean.valueOf(false);
            SparseArray sparseArray = this.selectableSoftwareByType;
            if (!(sparseArray == null || sparseArray.get(2) == null)) {
                for (CarIcon carIcon2 : this.selectableSoftwareByType.get(2)) {
                    // An item is preselected only when selectedSerialNo equals the serial from the
                    // arguments and the auto-delete map has an entry for its package id; every
                    // other item is unchosen. Each hit adds one to selectedCount.
                    if (this.selectedSerialNo == null
                            || !this.selectedSerialNo.equals(this.bundleSerialNo)
                            || this.autoDeleteInfo == null
                            || this.autoDeleteInfo.getMap().get(carIcon2.softPackageId) == null) {
                        carIcon2.isChoice = false;
                    } else {
                        valueOf = Boolean.valueOf(true);
                        carIcon2.isChoice = true;
                        this.selectedCount++;
                        this.selectedItems.put(carIcon2.softPackageId, carIcon2);
                    }
                }
            }
            resetBottomRightEnableByText(this.bottomLayout, getString(R.string.common_unselect), valueOf.booleanValue());
            // Without a preselection the map is emptied, which also drops the items kept by the
            // first loop.
            if (!valueOf.booleanValue()) {
                this.selectedItems.clear();
            }
            SparseArray sparseArray2 = this.selectableSoftwareByType;
            if (sparseArray2 != null) {
                // The adapter is given the selectable list, so the delete view shows only
                // deletable entries.
                this.softwareAdapter.refreshItems((List) sparseArray2.get(2), GDApplication.appTypeface);
            }
            resetBottomRightEnableByText(this.bottomLayout, getString(R.string.btn_delmode), valueOf.booleanValue());
        }
    }

    /**
     * Builds the views, styling, adapter, handler, receiver and listeners. It runs before
     * onResume, which uses the handler, grid and adapter.
     */
    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Listens for the two event ids handled in onEvent.
        EventBus.get(FileSelectedEvent.class).register(this, new int[]{39317, 146});
        setBGNoTransparent(true);
        this.normalMode = true;
        this.loadingDialog = new LoadingDialog3(getActivity(), false,
                getResources().getString(R.string.caricon_loading), false);
        RelativeLayout container = this.mContentView.findViewById(abbi.io.abbisdk.R.id.container);
        this.bottomLayout = this.mContentView.findViewById(R.id.bottom_layout);
        this.leftLayout = this.mContentView.findViewById(R.id.software_clear_left);
        this.topLayout = this.mContentView.findViewById(R.id.software_clear_top);
        this.snLayout = this.mContentView.findViewById(R.id.software_clear_sn);
        this.areaLayout = this.mContentView.findViewById(R.id.software_clear_area);
        // padxPro uses the configured side padding and a bottom margin of 135 pixels, or the side
        // padding as the bottom margin when ourAuto runs full screen.
        if (GDApplication.padxPro) {
            int integer = getResources().getInteger(R.integer.padxpro_main_padding_left_right);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (!GDApplication.ourAuto || !DisplayHelper.isFullScreen()) {
                layoutParams.setMargins(integer, 0, integer, 135);
            } else {
                layoutParams.setMargins(integer, 0, integer, integer);
            }
            this.areaLayout.setLayoutParams(layoutParams);
            this.areaLayout.setPadding(DensityUtils.dp2px(10.0f), DensityUtils.dp2px(5.0f), DensityUtils.dp2px(10.0f), DensityUtils.dp2px(5.0f));
        }
        this.snArea = this.mContentView.findViewById(R.id.sn_area);
        // Non-lanvoria styles hide the left panel and keep the top bar; lanvoria style does the
        // reverse.
        if (!AppUtils.isLanvoriaStyle()) {
            this.leftLayout.setVisibility(View.GONE);
            if (!GDApplication.padxPro) {
                this.snArea.setBackgroundResource(R.drawable.tab_title_background);
            }
            TextView textView = this.mContentView.findViewById(R.id.tv_spinner_serialNo_title);
            if (!GDApplication.throttle) {
                textView.setTextColor(getResources().getColor(R.color.black));
            }
        } else {
            this.topLayout.setVisibility(View.GONE);
            if (!this.lanvoriaMode) {
                this.snArea.setBackgroundResource(AppUtils.getAttrResId(this.mContext, R.attr.feedback_top_bg));
            }
        }
        // throttle replaces whichever serial-area background was set above.
        if (GDApplication.throttle) {
            this.snArea.setBackground(
                    this.mContext.getResources().getDrawable(AppUtils.getAttrResId(this.mContext, R.attr.diagnoseListViewTitleBackground)));
        }
        // lanvoria builds its own manager; other products share the singleton. Assigning the callback
        // replaces any listener set earlier on that instance.
        this.softwareManager = GDApplication.lanvoria ? new CarIconManager(this.mContext)
                : CarIconManager.getInstance(this.mContext);
        this.dataStore = DatabaseHelper.getInstance(this.mContext);
        // Installed before any refresh, so the first load reaches dataListener.
        this.softwareManager.callback = this.dataListener;
        this.prefs = PreferenceHelper.getInstance(this.mContext);
        this.serialNumberDao = DatabaseManager.getInstance(this.mContext).session.serialNumberDao;
        this.serialNoView = this.mContentView.findViewById(R.id.tv_spinner_serialNo);
        this.removeButton = this.mContentView.findViewById(R.id.remove_software);
        this.removeButton.setOnClickListener(this);
        this.hideButton = this.mContentView.findViewById(R.id.hide_software);
        this.hideButton.setOnClickListener(this);
        if (GDApplication.lanvoria && !GDApplication.maxlite) {
            this.hideButton.setTextSize(NetworkUtils.getDimenTextSize(getActivity(), R.dimen.sp_20));
            this.removeButton.setTextSize(NetworkUtils.getDimenTextSize(getActivity(), R.dimen.sp_20));
        }
        this.newSessionButton = this.mContentView.findViewById(R.id.new_session);
        this.newSessionButton.setOnClickListener(this);
        this.previousSessionsButton = this.mContentView.findViewById(R.id.pervious_sessions);
        this.previousSessionsButton.setOnClickListener(this);
        // Tab-style themes start with the new-session tab selected and both tabs at 20 sp text.
        if (AppUtils.isTabStyleTheme()) {

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(10, 0, 0, 0);
            this.newSessionButton.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.tab_selected));
            this.previousSessionsButton.setBackgroundResource(
                    AppUtils.getAttrResId(getActivity(), R.attr.tab_selected_not));
            this.newSessionButton.setLayoutParams(layoutParams2);
            this.previousSessionsButton.setPadding(20, 10, 20, 10);
            this.newSessionButton.setPadding(20, 10, 20, 10);
            this.previousSessionsButton.setLayoutParams(layoutParams2);
            this.newSessionButton.setTextSize(20.0f);
            this.previousSessionsButton.setTextSize(20.0f);
            this.serialNoView.setBackgroundResource(R.drawable.shape_cir_bg_greyborder);
            if (GDApplication.padxPro) {
                this.serialNoView.setBackgroundResource(R.drawable.padx_upgrade_search_bg);
                this.serialNoView.setTextColor(getResources().getColor(R.color.white));
                ((TextView) this.mContentView.findViewById(R.id.tv_spinner_serialNo_title))
                        .setTextColor(getResources().getColor(R.color.white));
            }
        }
        this.gridView = this.mContentView.findViewById(R.id.gridview);
        // Item layout order: customized wins, then lanvoria style, otherwise the glide layout.
        // customizedMode is already set by onCreateFragmentView.
        this.softwareAdapter = new FragmentGridPanel(this.mContext, this, true,
                this.customizedMode ? R.layout.diagnose_caricon_item_customized
                        : AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
        this.gridView.setAdapter(this.softwareAdapter);
        if (GDApplication.padxPro) {
            this.areaLayout.setBackgroundResource(R.color.padx_main_center_bg);
            this.areaLayout.setPadding(DensityUtils.dp2px(10.0f), DensityUtils.dp2px(5.0f), DensityUtils.dp2px(10.0f),
                    DensityUtils.dp2px(20.0f));
        }
        // Created before the receiver and the listeners that are handed this fragment.
        this.handler = new CarIconHandler(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LOGIN_INTENT);
        intentFilter.addAction("softs_added");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        // CLOSE_SYSTEM_DIALOGS is only listened for while the launcher is visible.
        if (GDApplication.isLauncherVisible()) {
            intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        }
        this.refreshReceiver = new ClearReceiver(this);
        // Registered on the activity context; onDestroyView or onDestroy removes it.
        this.mContext.registerReceiver(this.refreshReceiver, intentFilter);
        this.gridView.setOnItemClickListener(new SelectableItemClickListener(this));
        if (AppUtils.isLanvoriaStyle()) {
            // Long-press handling exists only in lanvoria style.
            this.gridView.setOnItemLongClickListener(new SortLongClickListener(this));
        }
        // The menu starts in the hide view: hide, unhide and delete are disabled, and delete and
        // unselect are hidden.
        resetBottomRightMenuByFragment(this.bottomLayout, this.menuListener, R.string.hide, R.string.unhide,
                R.string.common_unselect, R.string.btn_delmode);
        resetBottomRightEnableByText(this.bottomLayout, getString(R.string.hide), false);
        resetBottomRightEnableByText(this.bottomLayout, getString(R.string.unhide), false);
        resetBottomRightEnableByText(this.bottomLayout, getString(R.string.btn_delmode), false);
        resetBottomRightVisibilityByText(this.bottomLayout, getString(R.string.btn_delmode), false);
        resetBottomRightVisibilityByText(this.bottomLayout, getString(R.string.common_unselect), false);
        // Auscan themes start with the new-session tab taking the auscan selected background.
        if (AppUtils.isAuscanTheme(this.mContext) || AppUtils.isAuscanVariant(this.mContext)) {
            this.newSessionButton.setBackgroundResource(R.drawable.tab_selected_bg_auscan);
            this.previousSessionsButton.setBackgroundResource(R.drawable.tab_selected_bg_white);
        }
    }

    /**
     * Hide and new-session return to the hide view, previous-sessions and remove switch to the
     * delete view, and the serial field opens the serial popup. Every path reports the click to
     * the analytics helper exactly once, either before an early return or at the end.
     */
    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.hide_software:
            case R.id.new_session:
                // Leaving for the hide view drops the auto-delete preselection, so a later switch
                // to the delete view preselects nothing.
                this.autoDeleteInfo = null;
                if (!this.normalMode) {
                    this.normalMode = true;
                    if (AppUtils.isLanvoriaStyle()) {
                        // In lanvoria style at most one selected entry is removed here: the first
                        // whose package id is a substring of "DEMO".
                        Iterator it = ((Set<String>) this.selectedItems.keySet()).iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            String key = (String) it.next();
                            CarIcon carIcon = (CarIcon) this.selectedItems.get(key);
                            if ("DEMO".contains(carIcon.softPackageId)) {
                                carIcon.isChoice = false;
                                this.selectedItems.remove(key);
                                break;
                            }
                        }
                        if (GDApplication.maximus4) {
                            if (!GDApplication.maximus5) {
                                this.hideButton.setBackgroundColor(
                                        getResources().getColor(AppUtils.getAttrResId(this.mContext, R.attr.im_item_bg_pressed)));
                            } else {
                                this.hideButton.setBackgroundResource(AppUtils.getAttrResId(this.mContext, R.attr.bottom_button_bg));
                                ((TextView) getActivity().findViewById(androidx.core.R.id.title)).setText(R.string.hide_software);
                            }
                        } else {
                            this.hideButton.setBackgroundResource(AppUtils.getAttrResId(this.mContext, R.attr.im_item_bg_pressed));
                        }
                        this.hideButton
                                .setTextColor(getResources().getColor(AppUtils.getAttrResId(this.mContext, R.attr.lanvoria_theme_shade_font_color)));
                        this.hideButton.setFocusable(false);
                        this.removeButton.setBackgroundResource(AppUtils.getAttrResId(this.mContext, R.attr.diagnoseItemBackground));
                        this.removeButton.setTextColor(getResources().getColor(R.color.black));
                        this.removeButton.setFocusable(true);
                    } else {
                        if (AppUtils.isTabStyleTheme()) {
                            this.newSessionButton.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.tab_selected));
                            this.previousSessionsButton.setBackgroundResource(
                                    AppUtils.getAttrResId(getActivity(), R.attr.tab_selected_not));
                        } else {
                            if (AppUtils.isAuscanTheme(this.mContext) || AppUtils.isAuscanVariant(this.mContext)) {
                                this.newSessionButton.setBackgroundResource(R.drawable.tab_selected_bg_auscan);
                            } else {
                                this.newSessionButton.setBackgroundResource(com.launch.core.R.drawable.tab_selected_bg);
                            }
                            this.previousSessionsButton.setBackgroundResource(R.drawable.tab_selected_bg_white);
                        }
                        this.newSessionButton.setTextColor(getResources().getColor(R.color.white));
                        this.previousSessionsButton.setTextColor(getResources().getColor(R.color.black));
                    }
                    resetBottomRightVisibilityByText(this.bottomLayout, getString(R.string.hide), true);
                    resetBottomRightVisibilityByText(this.bottomLayout, getString(R.string.unhide), true);
                    resetBottomRightVisibilityByText(this.bottomLayout, getString(R.string.btn_delmode), false);
                    resetBottomRightVisibilityByText(this.bottomLayout, getString(R.string.common_unselect), false);
                    this.softwareAdapter.showAll = this.normalMode;
                    this.softwareAdapter.notifyDataSetChanged();
                    // The full list keeps only downloaded entries and clears their choice; the
                    // rest are removed, walking from the end so removal does not skip entries.
                    if (!(this.allSoftwareByType == null || this.allSoftwareByType.get(2) == null)) {
                        for (int size = ((List) this.allSoftwareByType.get(2)).size() - 1; size >= 0; size--) {
                            if (((CarIcon) ((List) this.allSoftwareByType.get(2)).get(size)).isDownload) {
                                ((CarIcon) ((List) this.allSoftwareByType.get(2)).get(size)).isChoice = false;
                            } else {
                                ((List) this.allSoftwareByType.get(2)).remove(size);
                            }
                        }
                    }
                    this.selectedItems.clear();
                    if (this.allSoftwareByType != null) {
                        this.softwareAdapter.refreshItems((List) this.allSoftwareByType.get(2), GDApplication.appTypeface);
                    }
                    // Hide and unhide start disabled again in the hide view.
                    resetBottomRightEnableByText(this.bottomLayout, getString(R.string.hide), false);
                    resetBottomRightEnableByText(this.bottomLayout, getString(R.string.unhide), false);
                    break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case R.id.pervious_sessions:
            case R.id.remove_software:
                refreshSelectionState();
                break;
            case R.id.tv_spinner_serialNo:
                // A locked serial number makes the field do nothing beyond tracking.
                if (AppUtils.isSerialNoLocked()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                loadSerialNumbers();
                this.serialNoView.setText(this.selectedSerialNo);
                Drawable drawable;
                // With no serial the field ends with no arrow and no click listener. With one or
                // more, the block below sets its own arrow and the listener and opens the popup,
                // so the arrow chosen in this branch is replaced straight away.
                if (this.serialNoList.size() <= 1) {
                    this.serialNoView.setCompoundDrawables(null, null, null, null);
                    this.serialNoView.setOnClickListener(null);
                } else {
                    if (GDApplication.lanvoria) {
                        drawable = this.mContext.getResources().getDrawable(com.launch.core.R.drawable.lanvoria_arrow_down);
                    } else {
                        drawable = this.mContext.getResources().getDrawable(R.drawable.up_orange_arrow);
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    this.serialNoView.setCompoundDrawables(null, null, drawable, null);
                    this.serialNoView.setOnClickListener(this);
                }
                if (this.serialNoList.size() >= 1) {
                    Drawable drawable2 = this.mContext.getResources()
                            .getDrawable(GDApplication.lanvoria ? com.launch.core.R.drawable.lanvoria_arrow_up : R.drawable.down_orange_arrow);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    this.serialNoView.setCompoundDrawables(null, null, drawable2, null);
                    this.serialNoView.setOnClickListener(this);
                    ArrayList serialNos = new ArrayList();
                    final List nameList = serialNos;
                    Iterator it3 = this.serialNoList.iterator();
                    while (it3.hasNext()) {
                        serialNos.add(((SerialEntry) it3.next()).serialNo);
                    }
                    this.listPopup = new SpinnerPopup(this.mContext);
                    SpinnerPopup spinnerPopup = this.listPopup;
                    // listWidth and yOffset take the field's width and height.
                    spinnerPopup.listWidth = this.serialNoView.getWidth();
                    this.listPopup.yOffset = this.serialNoView.getHeight();
                    SpinnerPopup spinnerPopup2 = this.listPopup;
                    spinnerPopup2.itemClickListener = new AdapterView.OnItemClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // Only a different serial starts a switch. It is stored and passed to
                            // AppUtils.switchSerialNo with the handler and 1, the loading dialog
                            // is shown, and the manager is asked for all icons. Errors are printed
                            // and ignored.
                            if (position >= 0) {
                                try {
                                    String serialNo = (String) nameList.get(position);
                                    if (!serialNo.equals(SoftwareClearFragment.this.serialNoView.getText().toString())) {
                                        SoftwareClearFragment.this.selectedSerialNo = serialNo;
                                        AppUtils.switchSerialNo(serialNo, SoftwareClearFragment.this.mContext, SoftwareClearFragment.this.handler, 1);
                                        SoftwareClearFragment.this.loadingDialog.setMessage(SoftwareClearFragment.this.getResources().getString(R.string.caricon_loading));
                                        SoftwareClearFragment.this.loadingDialog.show();
                                        SoftwareClearFragment.reloadManager(SoftwareClearFragment.this);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                        }
                    };
                    // Closing the popup sends message 1 with both arguments 0, the same message
                    // onResume sends.
                    spinnerPopup2.dismissListener = new PopupWindow.OnDismissListener() {
                        @Override
                        public final void onDismiss() {
                            Message obtainMessage = SoftwareClearFragment.this.handler.obtainMessage(1, 0, 0);
                            SoftwareClearFragment.this.handler.sendMessage(obtainMessage);
                        }
                    };
                    spinnerPopup2.show(this.serialNoView, serialNos);
                }
                break;
            default:

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Fixed-layout products and lanvoria keep their column count on rotation.
        if (!AppUtils.isFixedLayout() && !GDApplication.lanvoria) {
            adjustGridLayout(true);
        }
    }

    /**
     * mContext is assigned before super.onCreate, so it is already set while the base class runs
     * its onCreate.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        this.mContext = getActivity();
        super.onCreate(bundle);
        this.lanvoriaMode = GDApplication.maximus5;
        // serialNo and the auto-delete data are read only when AUTO_DELETE is present.
        if (!(getBundle() == null || getBundle().getSerializable("AUTO_DELETE") == null)) {
            this.bundleSerialNo = getBundle().getString("serialNo");
            this.autoDeleteInfo = (TranslationResult) this.bundle.get("AUTO_DELETE");
        }
    }

    /**
     * With no saved serialNo, customized mode follows isCustomizedProduct. With one, it holds for
     * a customized product outside the customized series, for the customized series when the
     * serial does not start with 98519, or for pro5DfacProject. Example: customized series, a
     * serial starting with 98519 and no pro5DfacProject gives false.
     */
    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PreferenceHelper.getInstance(this.mContext).getString("serialNo") == null) {
            this.customizedMode = AppUtils.isCustomizedProduct(this.mContext);
        } else {
            this.customizedMode = AppUtils.isCustomizedProduct(this.mContext) && !AppUtils.isCustomizedSeries(this.mContext)
                    || AppUtils.isCustomizedSeries(this.mContext)
                    && !PreferenceHelper.getInstance(this.mContext).getString("serialNo").startsWith("98519")
                    || GDApplication.pro5DfacProject;
        }
        // lanvoriaMode is set in onCreate, so it is already known here.
        return layoutInflater.inflate(this.lanvoriaMode ? R.layout.fragment_diagnostic_software_clear_lanvoria2023
                : R.layout.fragment_diagnostic_software_clear, viewGroup, false);
    }

    /**
     * Reloads on each resume unless refresh_clear is set. That flag, set by inOrOutWindow(true),
     * is consumed here and suppresses one reload; the grid is still laid out and hdProProject
     * still enters the delete view.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.refreshClear = PreferenceHelper.getInstance(this.mContext).getBoolean("refresh_clear", false);
        adjustGridLayout(false);
        if (this.refreshClear) {
            PreferenceHelper.getInstance(this.mContext).putBoolean("refresh_clear", false);
        } else {
            loadSerialNumbers();
            // Message 1 with arguments 0 goes to the handler before the load starts.
            Message obtainMessage = this.handler.obtainMessage(1, 0, 0);
            this.handler.sendMessage(obtainMessage);
            // Loads unless refreshDataAllowed is true and no serial qualifies; in that case the
            // adapter gets onFinished(null) instead.
            if (!refreshDataAllowed() || this.serialNoList.size() != 0) {
                refreshData();
            } else {
                this.softwareAdapter.onFinished(null);
            }

            // At full window width lanvoria uses 3 columns with a left panel taking 0.2 of the width,
            // or the column count stored in lanvoria_icon_size.
            if (GDApplication.lanvoria && this.gridView != null && this.softwareAdapter != null
                    && getWindowPercent() == 100) {
                if (this.lanvoriaMode) {
                    CarIconAdapter2 gridAdapter = this.softwareAdapter;
                    gridAdapter.columns = 3;
                    gridAdapter.updateItemLayout(3, this.leftLayout, 0.2f);
                } else {
                    int b;
                    if (!GDApplication.throttle) {
                        // Outside throttle the adapter gets the stored size plus one and the grid
                        // the stored size minus one: the default 6 gives grid 5 and adapter 7.
                        // throttle uses the stored size for both.
                        b = PreferenceHelper.getInstance(this.mContext).getInt("lanvoria_icon_size", 6) + 1;
                        this.gridView.setNumColumns(b - 2);
                    } else {
                        b = PreferenceHelper.getInstance(this.mContext).getInt("lanvoria_icon_size", 6);
                        this.gridView.setNumColumns(b);
                    }
                    this.softwareAdapter.updateItemLayout(b, null);
                }
            }
        }
        // hdProProject hides the new-session tab and opens in the delete view; later resumes
        // change nothing there once normalMode is false.
        if (GDApplication.hdProProject) {
            this.newSessionButton.setVisibility(View.GONE);
            refreshSelectionState();
        }
    }

    /**
     * Enables hide and unhide from the hide state of the selection. Only unhide is enabled when
     * every selected item is hidden (getHide() equals 1), only hide when none is, and both when
     * the selection is mixed. Delete is always enabled. An empty selection counts as all hidden.
     * Example: two hidden items and one shown item enable both.
     */
    public static void updateBottomButtons(SoftwareClearFragment softwareShowFragment) {
        int hiddenCount = 0;
        int shownCount = 0;
        for (String key : (Set<String>) softwareShowFragment.selectedItems.keySet()) {
            if (((CarIcon) softwareShowFragment.selectedItems.get(key)).getHide() == null || ((CarIcon) softwareShowFragment.selectedItems.get(key)).getHide().intValue() != 1) {
                shownCount++;
            } else {
                hiddenCount++;
            }
        }
        if (hiddenCount == softwareShowFragment.selectedItems.size()) {
            softwareShowFragment.resetBottomRightEnableByText(softwareShowFragment.bottomLayout, softwareShowFragment.getString(R.string.hide), false);
            softwareShowFragment.resetBottomRightEnableByText(softwareShowFragment.bottomLayout, softwareShowFragment.getString(R.string.unhide), true);
        } else if (shownCount == softwareShowFragment.selectedItems.size()) {
            softwareShowFragment.resetBottomRightEnableByText(softwareShowFragment.bottomLayout, softwareShowFragment.getString(R.string.hide), true);
            softwareShowFragment.resetBottomRightEnableByText(softwareShowFragment.bottomLayout, softwareShowFragment.getString(R.string.unhide), false);
        } else {
            softwareShowFragment.resetBottomRightEnableByText(softwareShowFragment.bottomLayout, softwareShowFragment.getString(R.string.hide), true);
            softwareShowFragment.resetBottomRightEnableByText(softwareShowFragment.bottomLayout, softwareShowFragment.getString(R.string.unhide), true);
        }
        softwareShowFragment.resetBottomRightEnableByText(softwareShowFragment.bottomLayout, softwareShowFragment.getString(R.string.btn_delmode), true);
    }

    /**
     * Asks the manager for all icons; the result arrives in dataListener.
     */
    public static void reloadManager(SoftwareClearFragment softwareShowFragment) {
        softwareShowFragment.softwareManager.requestAllIcons();
    }

    /**
     * Shows the loading dialog with the generic message, then runs HideDataRunnable with i on the
     * background executor.
     */
    public static void loadDataAsync(SoftwareClearFragment softwareShowFragment, int i) {
        softwareShowFragment.loadingDialog.setMessage(softwareShowFragment.getResources().getString(R.string.custom_diaglog_message));
        softwareShowFragment.loadingDialog.show();
        BackgroundExecutor.execute(new HideDataRunnable(softwareShowFragment, i));
    }

    /**
     * Removes a deleted entry from one key of the static MainActivity.carIconsByType cache,
     * walking downward. A match on the main id removes it and returns; a match on a related id
     * removes that entry and the walk goes on. A missing cache or key, or a null related list, is
     * tolerated.
     */
    public static void removeFromMainCache(SoftwareClearFragment softwareShowFragment, int type, CarIcon carIcon, List list) {
        SparseArray<List<CarIcon>> cache = MainActivity.carIconsByType;
        if (cache != null && cache.get(type) != null) {
            int size = MainActivity.carIconsByType.get(type).size();
            while (--size >= 0) {
                if (carIcon.softPackageId.equals(MainActivity.carIconsByType.get(type).get(size).softPackageId)) {
                    MainActivity.carIconsByType.get(type).remove(size);
                    return;
                }
                if (list != null) {
                    for (String relatedId : (List<String>) list) {
                        if (relatedId.equals(MainActivity.carIconsByType.get(type).get(size).softPackageId)) {
                            MainActivity.carIconsByType.get(type).remove(size);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when user_id is non-empty, the token is non-null, non-empty and not the text
     * "null", and login_state is not "0"; a missing login_state defaults to "0". Example: user and
     * token present but login_state missing gives false. this.prefs must be set first;
     * setUserVisibleHint's null check skips this call when it is not.
     */
    public final boolean refreshDataAllowed() {
        String userId = PreferenceHelper.getInstance(this.mContext).getString("user_id");
        String accessTokenOrToken = LoginHelper.getAccessTokenOrToken();
        String loginState = this.prefs.getString("login_state", "0");
        boolean allowed = true;
        if (!(userId == null || accessTokenOrToken == null || accessTokenOrToken.isEmpty() || accessTokenOrToken.equals("null") || userId.isEmpty() || accessTokenOrToken.equals("null"))) {
            if (loginState == null || !loginState.equals("0")) {
                return allowed;
            }
            allowed = false;
            return allowed;
        }
        allowed = false;
        return allowed;
    }

    /**
     * Only lanvoriaMode resizes the side buttons; the large variant is used at full window width.
     */
    public final void applyButtonSizeLarge() {
        if (this.lanvoriaMode) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Both buttons share one params object with 15 dp margins on every side and 18 sp
            // text.
            layoutParams.setMargins(DensityUtils.dp2px(15.0f), DensityUtils.dp2px(15.0f), DensityUtils.dp2px(15.0f), DensityUtils.dp2px(15.0f));
            this.removeButton.setLayoutParams(layoutParams);
            this.removeButton.setPadding(DensityUtils.dp2px(20.0f), DensityUtils.dp2px(15.0f), 0, DensityUtils.dp2px(15.0f));
            this.removeButton.setTextSize(18.0f);
            this.hideButton.setLayoutParams(layoutParams);
            this.hideButton.setPadding(DensityUtils.dp2px(20.0f), DensityUtils.dp2px(15.0f), 0, DensityUtils.dp2px(15.0f));
            this.hideButton.setTextSize(18.0f);
        }
    }

    /**
     * Compact button sizing for split-window shares, again only in lanvoriaMode.
     */
    public final void applyButtonSizeSmall() {
        if (this.lanvoriaMode) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins and padding here are raw pixels, unlike the dp-converted values of the large
            // variant.
            layoutParams.setMargins(5, 15, 5, 15);
            this.removeButton.setLayoutParams(layoutParams);
            this.removeButton.setPadding(5, 15, 0, 15);
            this.removeButton.setTextSize(12.0f);
            this.hideButton.setLayoutParams(layoutParams);
            this.hideButton.setPadding(5, 15, 0, 15);
            this.hideButton.setTextSize(12.0f);
        }
    }

    /**
     * Entering a window sets refresh_clear, so the next onResume skips its reload once.
     */
    @Override
    public final void inOrOutWindow(boolean inWindow) {
        super.inOrOutWindow(inWindow);
        if (inWindow) {
            PreferenceHelper.getInstance(this.mContext).putBoolean("refresh_clear", true);
        }
    }

    @Override
    public final void onDestroy() {
        // Unregisters the receiver only if onDestroyView has not already done so, then leaves the
        // event bus.
        if (!(this.refreshReceiver == null || this.mContext == null)) {
            this.mContext.unregisterReceiver(this.refreshReceiver);
            this.refreshReceiver = null;
        }
        EventBus.get(FileSelectedEvent.class).unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        if (!(this.refreshReceiver == null || this.mContext == null)) {
            this.mContext.unregisterReceiver(this.refreshReceiver);
            // Nulling the field after unregistering makes the later check in onDestroy skip a
            // second unregister.
            this.refreshReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onMultiWindowChange(int splitSize, int splitSizeOriginal) {
        super.onMultiWindowChange(splitSize, splitSizeOriginal);
        // Resizes the grid and buttons for the new window share.
        applyWindowLayout(getWindowPercent());
    }

    @Override
    public final void onStop() {
        super.onStop();
        // After the fragment is stopped, the next refreshData call is skipped once.
        this.skipRefresh = true;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // The first call is swallowed whatever its value, and every hide call is ignored. Later
        // visible calls load unless refresh is allowed and no serial qualifies. With prefs still
        // null the check short-circuits and loads without calling refreshDataAllowed, which reads
        // prefs.
        if (!isVisibleToUser || this.skipFirstHint) {
            this.skipFirstHint = false;
        } else if (this.prefs == null || !refreshDataAllowed() || this.serialNoList.size() != 0) {
            refreshData();
        } else {
            this.softwareAdapter.onFinished(null);
        }
    }

    @Override
    public final void onEvent(Object sender, int event, Object... args) {
        // Event 146 reloads the data, 39317 only dismisses the loading dialog, and any other id is
        // ignored.
        if (event != 146) {
            if (event == 39317) {
                this.loadingDialog.dismiss();
            }
        } else {
            refreshData();
        }
    }

    /**
     * Redraws the grid for the current view: every software in the hide view, only the deletable
     * ones in delete view.
     */
    public final void refreshIcons() {
        this.softwareAdapter.showAll = this.normalMode;
        this.softwareAdapter.notifyDataSetChanged();
    }

    public final void refreshData() {
        // One call is swallowed after onStop. Otherwise loading needs a manager and an attached
        // fragment. need_refresh defaults to true: while it is true and adas1 is off, updateSoft
        // runs and the flag is cleared, so later calls use requestAllIcons. adas1 always uses
        // requestAllIcons. Exceptions are only printed.
        if (this.skipRefresh) {
            this.skipRefresh = false;
        } else if (this.softwareManager != null && isAdded()) {
            try {
                boolean g = PreferenceHelper.getInstance(this.mContext).getBoolean("need_refresh", true);
                // The dialog is shown only if it is not already showing, so a reload during a
                // serial switch reuses the open dialog.
                if (!this.loadingDialog.isShowing()) {
                    this.loadingDialog.setMessage(getResources().getString(R.string.caricon_loading));
                    this.loadingDialog.show();
                }
                if (!g || GDApplication.adas1) {
                    this.softwareManager.requestAllIcons();
                } else {
                    this.softwareManager.updateSoft();
                    PreferenceHelper.getInstance(this.mContext).putBoolean("need_refresh", false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the grid and adapter column counts for the window share in percent. At 100 the stored
     * icon size is used. At 67 a maximus4 grid gets 4 columns and the adapter 5, or 2 and 2 in
     * lanvoriaMode. At 50 they get 3 and 4, or 2 and 2. At 33 they get 2 and 3, or 2 and 2. Any other
     * percentage changes no column count and only runs the common tail.
     */
    public final void applyWindowLayout(int windowPercent) {
        if (windowPercent != 33) {
            int columns = 4;
            int gridColumns = 2;
            if (windowPercent != 50) {
                if (windowPercent != 67) {
                    if (windowPercent == 100) {
                        int iconSize = PreferenceHelper.getInstance(this.mContext).getInt("lanvoria_icon_size", 6);
                        if (GDApplication.maximus4) {
                            // With the default size 6 and lanvoriaMode off, the grid gets 5 columns
                            // and the adapter 7.
                            this.gridView.setNumColumns(this.lanvoriaMode ? 3 : iconSize - 1);
                            CarIconAdapter2 fragmentGridPanel = this.softwareAdapter;
                            boolean lanvoria = this.lanvoriaMode;
                            if (!lanvoria) {
                                iconSize++;
                            }
                            fragmentGridPanel.updateItemLayout(lanvoria ? 3 : iconSize, this.lanvoriaMode ? this.leftLayout : null, 0.2f);
                        } else {
                            // Without maximus4 the grid and adapter both use the stored size and
                            // get no left panel.
                            this.gridView.setNumColumns(iconSize);
                            this.softwareAdapter.updateItemLayout(iconSize, null);
                        }
                        // Only the full-width share takes the large button sizing; the 33, 50 and
                        // 67 shares take the compact one.
                        applyButtonSizeLarge();
                    }
                } else {
                    if (GDApplication.maximus4) {
                        GridView gridView = this.gridView;
                        if (this.lanvoriaMode) {
                            columns = 2;
                        }
                        gridView.setNumColumns(columns);
                    } else {
                        // Outside maximus4 a two-thirds window uses 5 grid columns, the same as
                        // the adapter.
                        this.gridView.setNumColumns(5);
                    }
                    CarIconAdapter2 fragmentGridPanel2 = this.softwareAdapter;
                    boolean lanvoria = this.lanvoriaMode;
                    int itemColumns = 5;
                    if (lanvoria) {
                        itemColumns = 2;
                    }
                    fragmentGridPanel2.updateItemLayout(itemColumns, this.lanvoriaMode ? this.leftLayout : null, 0.2f);
                    applyButtonSizeSmall();
                }
            } else {
                if (GDApplication.maximus4) {
                    GridView gridView2 = this.gridView;
                    gridView2.setNumColumns(this.lanvoriaMode ? 2 : 3);
                } else {
                    // Outside maximus4 the grid keeps the starting 4 columns, the same as the
                    // adapter.
                    this.gridView.setNumColumns(columns);
                }
                CarIconAdapter2 fragmentGridPanel3 = this.softwareAdapter;
                boolean lanvoria = this.lanvoriaMode;
                if (lanvoria) {
                    columns = 2;
                }
                fragmentGridPanel3.updateItemLayout(columns, this.lanvoriaMode ? this.leftLayout : null, 0.2f);
                applyButtonSizeSmall();
            }
        } else {
            GridView gridView3 = this.gridView;
            int gridColumns = 2;
            // Outside maximus4 a one-third grid gets 3 columns, the same as the adapter.
            if (!GDApplication.maximus4) {
                gridColumns = 3;
            }
            gridView3.setNumColumns(gridColumns);
            CarIconAdapter2 fragmentGridPanel4 = this.softwareAdapter;
            boolean lanvoria = this.lanvoriaMode;
            int itemColumns = 3;
            if (lanvoria) {
                itemColumns = 2;
            }
            fragmentGridPanel4.updateItemLayout(itemColumns, this.lanvoriaMode ? this.leftLayout : null, 0.2f);
            applyButtonSizeSmall();
        }
        // Common tail for every share: adjustGridLayout(false) dismisses the serial popup without
        // changing columns, the tab paddings become 10 on each side, and the bottom menu is reset.
        adjustGridLayout(false);
        this.softwareAdapter.notifyDataSetChanged();
        this.softwareAdapter.notifyDataSetChanged();
        this.newSessionButton.setPadding(10, 10, 10, 10);
        this.previousSessionsButton.setPadding(10, 10, 10, 10);
        resetBottomRight(this.bottomLayout);
    }
}
