/*
 * Shows a grid of vehicle icons, one per vehicle that has diagnostic log files for the current
 * device serial, and opens that vehicle's logs on tap, long press or a matching voice command.
 * refreshGrid builds a fresh adapter and picks the column count, item size and padding from device
 * flags, build type and window percent; loadVehicleList then fills that adapter. Loading runs on
 * an RxJava io thread, replaces the shared fields vehicleList, checkedList and itemList, and hands
 * the list to the main thread. onResume, onConfigurationChanged and onMultiWindowChange call
 * refreshGrid before loadVehicleList, and dataManager must already be set in onActivityCreated.
 */
package app.setting;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.onlineSupport.OnlineSupportActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.q0_2;
import abbi.io.abbisdk.r0_2;
import abbi.io.abbisdk.s0_2;
import app.cardata.CarIcon;
import app.data.db.DatabaseHelper;
import app.diagnose4.DiagnosticLogHelper;
import app.dialog.LoadingDialog;
import app.report8.FragmentGridPanel;
import aiui.SpeechCommandHandler;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import display.DensityUtils;
import io.reactivex.disposables.Disposable;
import prefs.PreferenceHelper;
import logging.Logger2;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import io.reactivex.schedulers.Schedulers;
import device.DeviceUtils;
import app.util2.LocaleUtils;

public class DiagnosticLogVehicleFragment extends BaseFragment {

    public static final int sidePadding = 0;
    public GridView gridView;
    public FragmentGridPanel adapter;
    /**
     * All log files returned by DiagnosticLogHelper.loadLogFiles(0) on the last load, unfiltered;
     * the whole vector is replaced at the end of each load.
     */
    public Vector<DiagnosticLogHelper.LogFileInfo> vehicleList;
    /**
     * Subset of vehicleList whose device serial equals deviceSn, each with its checked flag reset
     * to false.
     */
    public Vector<DiagnosticLogHelper.LogFileInfo> checkedList;
    /**
     * CarIcon entries shown in the grid, without duplicates as judged by CarIcon.equals;
     * speechGotoModel searches this list, so voice commands see only the last finished load.
     */
    public ArrayList itemList;
    /**
     * loadVehicleList reads this on the io thread to look up each vehicle's stored icon, so it has
     * to be set before the first load.
     */
    public DatabaseHelper dataManager;
    /**
     * Window width as a percent; 33, 50, 67 and 100 select specific layouts, and any other value,
     * including the initial 0, falls to each branch's default.
     */
    public int windowPercent;
    /**
     * Serial whose logs are listed; loadVehicleList copies it from a FeedbackActivity or
     * OnlineSupportActivity host and otherwise keeps the previous value, and empty or null yields
     * an empty grid.
     */
    public String deviceSn;
    /**
     * Subscription of the latest load, kept so onDestroy can dispose it; each new load overwrites
     * it.
     */
    private Disposable loadDisposable;

    @Override
    public final View onCreateFragmentView(LayoutInflater  inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diagnostic_log_vehicle_list, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // refreshGrid here still sees the initial windowPercent of 0, so on a maximus5 build this
        // first grid has 5 columns until onResume reads the real percent.
        dataManager = DatabaseHelper.getInstance(mContext);
        refreshGrid();
    }

    /**
     * Replaces the adapter and rebinds the grid, so earlier items are gone until loadVehicleList
     * refills the new adapter. Columns come from one of three branches: maximus5 builds by window
     * percent, single-pane devices by a dimension resource and product flags, dual-pane devices by
     * window percent, language and model checks; padding and listeners follow.
     */
    public final void refreshGrid() {
        adapter = new FragmentGridPanel(mContext);
        adapter.fragment = this;
        if (!AppUtils.isFlatIconStyle(mContext)) {
            // The adapter is new on every call, so a change of icon style takes effect on the next
            // refreshGrid.
            adapter.heavyDuty = true;
        }
        gridView = mContentView.findViewById(R.id.gridview_vehicle_log);
        View floatView = NetworkUtils.floatView;
        // Stays at 2 when no branch overrides it, for example maximus5 with windowPercent 33 or
        // 50.
        int column = 2;
        int height;
        if (GDApplication.maximus5) {
            // Example: windowPercent 67 or 100 gives 3 columns; 0 or 75 gives 5.
            if (windowPercent == 33 || windowPercent == 50) {
                column = 2;
            } else if (windowPercent == 67 || windowPercent == 100) {
                column = 3;
            } else {
                column = 5;
            }
            adapter.updateItemLayout(column, null);
        } else if (!DeviceUtils.isDualPaneLayout(mContext)) {
            // The dimension value is truncated to an int and used as a column count.
            column = (int) mContext.getResources().getDimension(R.dimen.caricon_count);
            if (AppUtils.isPartnerVersion()) {
                // Here the preference (default 6) drives adapter.columns and the item size, while
                // column keeps the dimension value for updateItemLayout and setNumColumns; sizes
                // other than 3, 4 or 5 leave itemParams unchanged.
                int iconSize = PreferenceHelper.getInstance(mContext).getInt("lanvoria_icon_size", 6);
                adapter.columns = iconSize;
                int spacing = (int) adapter.context.getResources().getDimension(com.chad.library.R.dimen.dp_10);
                int margin = (int) adapter.context.getResources().getDimension(R.dimen.dp_20);
                int itemSize;
                // Square items sized so that iconSize of them fit across the screen width
                if (iconSize == 3) {
                    itemSize = r0_2.itemSize(spacing, 2, DensityUtils.getScreenSize((Activity) adapter.context)[0] - margin * 2, 3);
                    adapter.itemParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
                } else if (iconSize == 4) {
                    itemSize = r0_2.itemSize(spacing, 3, DensityUtils.getScreenSize((Activity) adapter.context)[0] - margin * 2, 4);
                    adapter.itemParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
                } else if (iconSize == 5) {
                    itemSize = r0_2.itemSize(spacing, 4, DensityUtils.getScreenSize((Activity) adapter.context)[0] - margin * 2, 5);
                    adapter.itemParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
                }
            } else if (GDApplication.padx) {
                adapter.updateItemLayout(column, null);
            } else if (GDApplication.throttle) {
                // The preference value is used as the column count directly, 6 when unset.
                column = PreferenceHelper.getInstance(mContext).getInt("lanvoria_icon_size", 6);
            } else if (AppUtils.prefersThreeColumns(mContext)
                    || GDApplication.prosV
                    || GDApplication.proMini) {
                column = 3;
            }
            // Runs for every single-pane path, so the adapter layout is sized with the column
            // value chosen above.
            adapter.updateItemLayout(column, null);
        } else {
            if (!AppUtils.isPartnerVersion()) {
                // Non-partner dual pane: the first matching rule wins. With window-percent rules,
                // 100 gives 6, 67 gives 4, 50 gives 3, 33 gives 2 and anything else 5.
                if (AppUtils.followsWindowPercent()) {
                    if (windowPercent == 100)
                        column = 6;
                    else if (windowPercent == 67)
                        column = 4;
                    else if (windowPercent == 50)
                        column = 3;
                    else if (windowPercent == 33)
                        column = 2;
                    else
                        column = 5;
                } else if (AppUtils.prefersFiveColumns())
                    column = 5;
                else if (GDApplication.throttle)
                    column = PreferenceHelper.getInstance(mContext).getInt("lanvoria_icon_size", 6);
                else if (GDApplication.prosV)
                    column = 5;
                else if (AppUtils.isSixColumnModel(mContext) || AppUtils.isSixColumnDevice(mContext)) {
                    column = 6;
                } else if (LocaleUtils.getLanguage().equalsIgnoreCase("zh") || AppUtils.isChineseEdition(mContext)) {
                    if (AppUtils.prefersSixColumns(mContext))
                        column = 6;
                    else if (AppUtils.getProductPackage(mContext).equals("com.examplevendor.x431.padvii"))
                        column = 5;
                    else
                        column = 5;
                } else
                    column = 6;
            } else {
                // Partner dual pane starts from the icon-size preference and narrows it in
                // multi-window mode: 67% gives 5, 50% gives 4, 33% gives 3; other percents keep
                // the preference.
                column = PreferenceHelper.getInstance(mContext).getInt("lanvoria_icon_size", 6);
                if (AppUtils.supportsMultiWindow(mContext) && windowPercent == 67) {
                    column = 5;
                } else if (AppUtils.supportsMultiWindow(mContext) && windowPercent == 50) {
                    column = 4;
                } else if (AppUtils.supportsMultiWindow(mContext) && windowPercent == 33) {
                    column = 3;
                }
            }
            adapter.updateItemLayout(column, null);
        }
        // Partner builds without throttle get their own padding at full width; the generic padding
        // block at the end skips exactly this case, so the two never both apply.
        if (GDApplication.partnerBuild && !GDApplication.throttle) {
            if (windowPercent == 100) {
                height = (int) getResources().getDimension(com.chad.library.R.dimen.dp_10);
                int widthL = 50;
                // Horizontal padding shrinks as columns grow: 3 columns get 75 px, 5 get 30 px, 4
                // and any other count 50 px, with dp_10 as vertical padding.
                switch (column) {
                    case 3:
                        widthL = 75;
                        break;
                    case 4 :
                        widthL = 50;
                        break;
                    case 5 :
                        widthL = 30;
                        break;
                }
                // maxlite and maxflex replace both the horizontal and vertical padding with dp_10
                // in pixels.
                if (GDApplication.maxlite || GDApplication.maxflex) {
                    widthL = NetworkUtils.getDimenPx(mContext , com.chad.library.R.dimen.dp_10);
                    height = widthL;
                }

                gridView.setPadding(widthL, height, widthL, height);
            }
        }
        // Flat icon style removes spacing and padding, overriding the partner padding set above,
        // and takes its background from the theme's mainLogosBackground attribute.
        if (AppUtils.isFlatIconStyle(mContext)) {
            gridView.setHorizontalSpacing(0);
            gridView.setVerticalSpacing(0);
            gridView.setPadding(0, 0, 0, 0);

            gridView.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.mainLogosBackground));
        }
        gridView.setNumColumns(column);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When AppUtils.isFastClick(2000, grid id) returns true, the tap opens nothing;
                // trackListView is still called on both paths.
                if (AppUtils.isFastClick(2000, gridView.getId())) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // Adapter items are CarIcon objects; softPackageId and parentSoftPackageId select
                // which log of deviceSn is opened.
                CarIcon item = (CarIcon) parent.getItemAtPosition(position);
                String vehicleName = item.softPackageId;
                String parentSoftName = item.parentSoftPackageId;
                DiagnosticLogHelper.openVehicleLog(mContext, null, false, deviceSn, vehicleName, parentSoftName,true);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public final boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                CarIcon item = (CarIcon) parent.getItemAtPosition(position);
                String vehicleName = item.softPackageId;
                String parentSoftName = item.parentSoftPackageId;
                DiagnosticLogHelper.openVehicleLog(mContext, null, false, deviceSn, vehicleName, parentSoftName,true);
                return true;
            }
        });
        // Generic padding: gridview_padding on all sides at full width, 8 px otherwise; skipped
        // for flat style and for the partner full-width case padded above.
        if (!AppUtils.isFlatIconStyle(mContext)
                && !(GDApplication.partnerBuild && !GDApplication.throttle && windowPercent == 100)) {
            gridView.setPadding(windowPercent == 100 ?
                            getResources().getDimensionPixelOffset(R.dimen.gridview_padding) : 8,
                    windowPercent == 100 ? getResources().getDimensionPixelOffset(R.dimen.gridview_padding) : 8,
                    windowPercent == 100 ? getResources().getDimensionPixelOffset(R.dimen.gridview_padding) : 8,
                    windowPercent == 100 ? getResources().getDimensionPixelOffset(R.dimen.gridview_padding) : 8);
        }
    }

    @Override
    public final String speechGotoModel(String speechWords) {
        // softType narrows the match: when set, softPackageId must contain its upper-case form, so
        // a softType of ab needs AB in the package id.
        String specialWords = SpeechCommandHandler.getInstance().softType;
        Logger2.debug("devlog", q0_2.concat("\u8bca\u65ad\u53cd\u9988\u754c\u9762--speechGotoModel:", speechWords, " specialWords:", specialWords));
        if (itemList == null || itemList.size() <= 0) {
            return " ";
        }

        for (int i = 0; i < itemList.size(); i++) {
            CarIcon carIcon = (CarIcon) itemList.get(i);
            String name = carIcon.getZhShowName(mContext);


            if (name.equalsIgnoreCase(speechWords)) {
                if (TextUtils.isEmpty(specialWords)) {
                    Logger2.debug("devlog", b0_2.builderOf("\u8bca\u65ad\u53cd\u9988\u754c\u9762---\u8f66\u578b\u8bc6\u522b\u6210\u529f:")
                            .append(carIcon.getZhShowName(mContext)).toString());
                } else {
                    if (carIcon.softPackageId.contains(specialWords.toUpperCase())) {
                        Logger2.debug("devlog", b0_2.builderOf("\u8bca\u65ad\u53cd\u9988\u754c\u9762---\u8f66\u578b\u8bc6\u522b\u6210\u529f:")
                                .append(carIcon.getZhShowName(mContext)).append(" specialWords:").append(specialWords).toString());
                    } else {
                        // A name match with the wrong package keeps searching, so a later entry
                        // with the same name can still match.
                        continue;
                    }
                }
                DiagnosticLogHelper.openVehicleLog(mContext, null, false, deviceSn, carIcon.softPackageId, carIcon.parentSoftPackageId,true);
                return "";
            }
        }

        return " ";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read before refreshGrid so the column choice reflects the current window; the list is
        // reloaded on every resume.
        windowPercent = getWindowPercent();
        refreshGrid();
        loadVehicleList();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Inside multi-window mode on API 24 or higher, for this activity or its parent, nothing
        // is rebuilt; otherwise the grid is rebuilt and reloaded. The SDK check guards
        // isInMultiWindowMode, which exists only from API 24.
        if (AppUtils.supportsMultiWindow(mContext)
                && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && (getActivity().isInMultiWindowMode() || getActivity() != null && getActivity().getParent() != null && getActivity().getParent().isInMultiWindowMode())) {
        } else {
            refreshGrid();
            loadVehicleList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // mContentView is null before the view is created, so no load starts early; this path
            // reuses the current adapter without refreshGrid.
            if (mContentView != null) {
                loadVehicleList();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the latest load is disposed; its io task may still assign the fields, but onNext no
        // longer reaches the adapter.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
    }

    @Override
    public final void onMultiWindowChange(int percent, int type) {
        // Stored first so refreshGrid picks the columns for the new percent.
        windowPercent = percent;
        refreshGrid();
        loadVehicleList();
    }

    /**
     * Shows the loading dialog, builds the item list on an io thread and refills the adapter on
     * the main thread, closing the dialog on success and on error. The emitter never signals
     * completion, so onComplete is never called.
     */
    public final void loadVehicleList() {
        FragmentActivity activity = getActivity();
        // Host activities supply the serial; any other host leaves deviceSn as it was.
        if (activity instanceof FeedbackActivity) {
            FeedbackActivity sourceActivity = (FeedbackActivity) activity;
            this.deviceSn = sourceActivity.serialNo;
        } else if (activity instanceof OnlineSupportActivity) {
            OnlineSupportActivity sourceActivity = (OnlineSupportActivity) activity;
            this.deviceSn = sourceActivity.serialNo;
        }
        LoadingDialog.showLoading(mContext);
        Observable.create(new ObservableOnSubscribe<List<CarIcon>>() {
            @Override
            public final void subscribe(ObservableEmitter<List<CarIcon>> emitter) throws Exception {
                // Locals are built first so the grid and speech search never see a half-built
                // list; the fields are replaced only after the loop.
                Vector<DiagnosticLogHelper.LogFileInfo> vehicleList = DiagnosticLogHelper.loadLogFiles(0);
                Vector<DiagnosticLogHelper.LogFileInfo> checkedList = new Vector<DiagnosticLogHelper.LogFileInfo>();
                ArrayList itemList = new ArrayList();
                // With no serial the loop is skipped and an empty list is emitted, which empties
                // the grid.
                if (!TextUtils.isEmpty(deviceSn)) {
                    for (int i = 0; i < vehicleList.size(); i++) {
                        if (deviceSn.equals(vehicleList.get(i).getDeviceSN())) {
                            vehicleList.get(i).setChecked(false);
                            checkedList.add(vehicleList.get(i));
                            String softCode = vehicleList.get(i).getVehicleSoftname();
                            // A stored icon for this serial and package is preferred; it gets its
                            // display name initialised, an icon override when AppUtils.isJacGroup
                            // matches, and the log's parent package.
                            CarIcon carIcon = dataManager.getCarIcon(deviceSn, softCode);
                            if (null != carIcon) {
                                carIcon.initZhShowName(mContext);
                                if (AppUtils.isJacGroup(mContext, carIcon.softPackageId)) {
                                    carIcon.icon = "icon_jacgroup";
                                }
                                carIcon.parentSoftPackageId = vehicleList.get(i).getParentSoftPackageId();
                            } else {
                                // Without a stored icon, a minimal CarIcon is built with the
                                // package code in every name field, so the grid shows the raw
                                // code.
                                carIcon = new CarIcon();
                                carIcon.softPackageId = softCode;
                                carIcon.serialNo = deviceSn;
                                carIcon.name = softCode;
                                carIcon.nameZh = softCode;
                                carIcon.sname = softCode;
                                carIcon.snameZh = softCode;
                                carIcon.maxVersion = softCode;
                                carIcon.isDownload = false;

                                carIcon.parentSoftPackageId = vehicleList.get(i).getParentSoftPackageId();
                                // For this one package code the fallback icon is marked downloaded
                                // only when the ini version is non-empty, the package directory
                                // exists and an installed version is recorded; any failed check
                                // leaves it false.
                                if ("EOBDEVI".equalsIgnoreCase(softCode)) {
                                    String OBD_PK_Path = PathUtils.getSoftDir(mContext, deviceSn);
                                    String pk= PathUtils.getPackageDir(OBD_PK_Path, "EOBDEVI");
                                    String iniVersion = DatabaseHelper.getInstance(mContext).getIniVersion(pk, "EOBDEVI");
                                    if (!TextUtils.isEmpty(iniVersion) && s0_2.fileExists(pk)) {
                                        String installedVersion = DatabaseHelper.getInstance(mContext).getInstalledVersion(pk, "EOBDEVI");
                                        if (!TextUtils.isEmpty(installedVersion)) {
                                            carIcon.isDownload = true;
                                        }
                                    }

                                }
                            }
                            // Duplicates are skipped as judged by CarIcon.equals, so several logs
                            // can map to one grid item.
                            if (!itemList.contains(carIcon)) {
                                itemList.add(carIcon);
                            }
                        }
                    }
                    // In debug mode one extra fixed entry is appended after the real ones, and
                    // only when a serial is set.
                    if (GDApplication.debugMode){
                        CarIcon carIcon = new CarIcon();
                        carIcon.softPackageId = "BMW";
                        carIcon.serialNo = deviceSn;
                        carIcon.name = "BMW";
                        carIcon.nameZh = "BMW";
                        carIcon.sname = "BMW";
                        carIcon.snameZh = "BMW";
                        carIcon.maxVersion = "BMW";
                        carIcon.isDownload = false;

                        carIcon.parentSoftPackageId = "BMW";
                        if (!itemList.contains(carIcon)){
                            itemList.add(carIcon);
                        }
                    }
                }
                // The typeface is loaded off the main thread into a global and passed to the
                // adapter in onNext; when the flag is off, whatever appTypeface already holds is
                // used.
                if (NetworkUtils.useSerifFont()) {
                    GDApplication.appTypeface = Typeface.createFromAsset(mContext.getAssets(),
                            "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
                }
                DiagnosticLogVehicleFragment.this.vehicleList = vehicleList;
                DiagnosticLogVehicleFragment.this.checkedList = checkedList;
                DiagnosticLogVehicleFragment.this.itemList = itemList;
                emitter.onNext(itemList);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<List<CarIcon>>() {
            @Override
            public final void onSubscribe(Disposable d) {
                loadDisposable = d;
            }

            @Override
            public final void onNext(List<CarIcon> carIcons) {
                adapter.refreshItems(carIcons, GDApplication.appTypeface);
                LoadingDialog.dismissCurrent(mContext);
            }

            @Override
            public final void onError(Throwable e) {
                // Exceptions thrown inside subscribe land here; the dialog closes and the adapter
                // keeps whatever it held.
                LoadingDialog.dismissCurrent(mContext);
            }

            @Override
            public final void onComplete() {
            }
        });
    }
}
