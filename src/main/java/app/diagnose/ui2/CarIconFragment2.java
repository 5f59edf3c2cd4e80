/*
 * Shows downloaded car software as a grid of icons on a single-page ViewPager, and lets the user
 * open, delete or pick an icon by voice. reloadCarList either requests an icon update or queries
 * the database on a worker thread, which fills carList and posts message 1001. messageHandler's
 * handler for 1001 then pushes the list into the grid adapter on its looper and dismisses the
 * loading dialog. setupViews rebuilds the pager, grid and adapters on every updateColumns call,
 * and updateColumns picks a column count from orientation, device type and split-window size.
 * Event 146, resume and becoming visible each trigger a reload.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.f0_2;
import abbi.io.abbisdk.q0_2;
import app.report8.FragmentGridPanel;
import app.report8.ReportPagerAdapter;
import analytics.Analytics;
import app.cardata.CarIcon;
import app.common.AppConfig;
import app.data.db.DatabaseHelper;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.diagnose.dialog.DrawerController;
import event.FileSelectedEvent;
import app.util2.LocaleUtils;
import lock.LockManager;
import logging.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import event.EventBus;
import event.EventListener;
import prefs.PreferenceHelper;
import io.reactivex.Observable;
import app.common.resource.CarIconManager;
import io.reactivex.schedulers.Schedulers;
import aiui.SpeechCommandHandler;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

/**
 *
 * carlist for on line use
 *
 *
 */
public class CarIconFragment2 extends BaseFragment implements
        AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, EventListener {
    public static final int defaultIndex = 0;
    public ReportPagerAdapter pagerAdapter;
    public FragmentGridPanel gridAdapter;
    public ViewPager pager;
    public ArrayList<View> pageViews;
    ;
    /**
     * Replaced by the loader thread in reloadCarList and read by the handler and speechGotoModel;
     * null until the first load completes, which setupViews and speechGotoModel check before using
     * it.
     */
    public List<CarIcon> carList;//车型列表
    /**
     * Read from the "carSerialNo" preference on each database reload, copied to the "serialNo"
     * preference and used as the icon query key.
     */
    public String serialNo;
    public GridView carGrid;
    /**
     * 数据库
     */
    public DatabaseHelper dataManager;
    /**
     * Static, so shared by every instance, and guarded by synchronizing on the class; holds the
     * time the last split-window relayout was scheduled.
     */
    public static long lastLayoutTime;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.diagnose_fragment, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Event 146 is handled in onEvent, which dismisses the loading dialog and reloads
        // the list.
        EventBus.get(FileSelectedEvent.class).register(this, new int[]{146});
        // setupViews finds the pager in the activity's view tree, not the fragment's, so a failure
        // there is only printed and attaching continues.
        try {
            setupViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Ends the analytics page and multitasking state that onResume starts.
        Analytics.onPageEnd(getActivity(), "CarIconFragmentForOnline");
        setEnableMultitasking(false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        //reset left menu display
        setLetfMenuVisibility(View.VISIBLE);
        // Closes a loading dialog still open from reloadCarList or deleteSoftware, and unregisters
        // the listener added in onActivityCreated.
        LoadingDialog.dismissCurrent(mContext);
        EventBus.get(FileSelectedEvent.class).unregister(this);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            reloadCarList();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every touch on the root view is consumed here, so it never reaches the fragment's root
        // view handling.
        view.setOnTouchListener(new TouchBlocker());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart(getActivity(), "CarIconFragmentForOnline");
        setEnableMultitasking(true);
        // updateColumns rebuilds the views and calls reloadCarList itself, so a resume starts two
        // reloads in a row.
        resetTitleRightMenu(R.drawable.select_right_top_btn_home);
        reloadCarList();
        updateColumns();
    }

    public final void setupViews() {
        // Each call builds a new page view, grid and adapters; old ones are dropped, so listeners
        // and layout settings must be reapplied here.
        setLetfMenuVisibility(View.VISIBLE);
        resetTitleLeftMenu(
                GDApplication.hdProProject
                        ? R.string.home_brush_writing
                        : R.string.diagnose_online_programming_title);
        //本地车型响应屏幕适配算法
        pager = getActivity().findViewById(R.id.viewPager);
        LayoutInflater mInflater = getActivity().getLayoutInflater();
        pageViews = new ArrayList<View>();
        pageViews.add(mInflater.inflate(R.layout.item_grid_diagnose_viewpage, null));
        pagerAdapter = new ReportPagerAdapter(pageViews);
        pager.setAdapter(pagerAdapter);
        gridAdapter = new FragmentGridPanel(mContext, this, R.layout.diagnose_caricon_item_glide);
        // The cast holds only because the inflated page's root is a GridView.
        carGrid = (GridView) pageViews.get(0);
        carGrid.setAdapter(gridAdapter);
        carGrid.setOnItemClickListener(this);
        carGrid.setOnItemLongClickListener(this);
        // Refills from an earlier load so a rebuilt grid is not empty while the next reload runs.
        if (carList != null && !carList.isEmpty()) {
            gridAdapter.refreshItems(carList, GDApplication.appTypeface);
        }
        // Assigned after the views so the reload thread started later has a database helper.
        dataManager = DatabaseHelper.getInstance(mContext);
    }

    public final void updateColumns() {
        setupViews();
        int displayOrientation = getResources().getConfiguration().orientation;

        // Phones in portrait take the column count from the caricon_count dimension, cast down to
        // an int; a phone whose orientation is neither portrait nor landscape matches no branch
        // and keeps its columns.
        if (displayOrientation == Configuration.ORIENTATION_PORTRAIT && !NetworkUtils.isTablet() && !NetworkUtils.isLargeScreen()) {
            carGrid.setNumColumns((int) mContext.getResources().getDimension(R.dimen.caricon_count));
            gridAdapter.updateItemLayout((int) mContext.getResources().getDimension(R.dimen.caricon_count), null);
        } else if (displayOrientation == Configuration.ORIENTATION_LANDSCAPE || NetworkUtils.isTablet() || NetworkUtils.isLargeScreen()) {
            // Split-window pads on API 24 and up get a delayed relayout; getWindowPercent of 100
            // means full screen and falls through to a fixed five columns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getActivity().getParent() != null && AppUtils.isPadDevice()
                    && getWindowPercent() != 100) {
                boolean throttle = false;
                synchronized (CarIconFragment2.class) {
                    long currentTime = System.currentTimeMillis();
                    // Example: last scheduled at 1000 ms; a call at 1300 gives 300 and is skipped
                    // without moving the timestamp; a call at 1600 gives 600, schedules and stores
                    // 1600. A zero or negative gap also schedules.
                    if (currentTime - lastLayoutTime > 0 && currentTime - lastLayoutTime < 500) {
                        throttle = true;
                    } else {
                        lastLayoutTime = currentTime;
                    }
                }
                if (!throttle) {
                    // At most one delayed relayout of the pad car list per 500 ms.
                    Message msg = new Message();
                    msg.what = SPLIT_MODE_IN_PAD;
                    // Base of five columns, reduced by the handler according to the window share.
                    msg.arg1 = 5;
                    messageHandler.sendMessageDelayed(msg, 500);

                }
            } else {
                if (!GDApplication.throttle) {
                    gridAdapter.updateItemLayout(5, null);
                }
                carGrid.setNumColumns(5);
            }
        }
        reloadCarList();
    }

    private static final int SPLIT_MODE_IN_PAD = 1;
    /**
     * Built with the default constructor, so it handles messages on the looper of the thread that
     * creates the fragment, which keeps adapter and view updates off the loader thread.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SPLIT_MODE_IN_PAD:
                    int arg1 = msg.arg1;
                    int windowPercent = getWindowPercent();
                    // Maps the window share to columns: 33 gives 2, 50 gives 3, 67 gives 4 and any
                    // other value keeps 5.
                    switch (windowPercent) {
                        case 33:
                            arg1 -= 3;
                            break;
                        case 50:
                            arg1 -= 2;
                            break;
                        case 67:
                            arg1 -= 1;
                            break;
                    }
                    gridAdapter.updateItemLayout(arg1, null);
                    gridAdapter.notifyDataSetChanged();
                    carGrid.setNumColumns(arg1);
                    pagerAdapter.notifyDataSetChanged();
                    // Setting the same adapter again makes the pager rebuild its page with the new
                    // column count.
                    pager.setAdapter(pagerAdapter);
                    break;

                case 1000:
                    reloadCarList();
                    break;
                case 1001:
                    // carList was written by the loader thread; message 1001 is sent only after
                    // that write, so the adapter sees the finished list.
                    gridAdapter.refreshItems(carList, GDApplication.appTypeface);
                    pagerAdapter.notifyDataSetChanged();
                    pager.setAdapter(pagerAdapter);
                    LoadingDialog.dismissCurrent(mContext);
                    break;
            }
        }

    };

    /**
     * 重新加载车型列表
     */
    public final void reloadCarList() {
        // A detached fragment has no context for dialogs or preferences, so nothing is loaded.
        if (getActivity() == null || mContext == null)
            return;
        // Shown before the lock check, so an early return below leaves it up until onEvent,
        // message 1001 or onDestroyView dismisses it.
        LoadingDialog.showLoadingRes(mContext, R.string.caricon_loading);
        // While either lock is held no update and no database load start.
        if (LockManager.isLocked(10000) || LockManager.isLocked(600017)) {
            return;
        }
        // The flag defaults to true, so the first call only asks for an icon update, online or
        // from local software, and clears the flag; the database is queried on a later call.
        if (PreferenceHelper.getInstance(mContext).getBoolean("need_refresh", true)) {
            if (AppUtils.isOnline(getActivity())) {
                CarIconManager.getInstance(mContext).requestCarIconUpdate();
            } else {
                CarIconManager.getInstance(mContext).updateSoft();
            }
            PreferenceHelper.getInstance(mContext).putBoolean("need_refresh", false);
        } else {
            serialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo");
            // Clears the heavy-duty area selection and republishes the serial number under
            // "serialNo" before loading.
            PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
            PreferenceHelper.getInstance(getActivity()).putString("serialNo", serialNo);
            //加载软件列表图标
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (NetworkUtils.isSerifFontEnabled()) {
                        GDApplication.appTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
                    }
                    // The second argument is true when offline.
                    carList = dataManager.queryIcons(serialNo, !AppUtils.isOnline(mContext));
                    messageHandler.sendEmptyMessage(1001);
                }
            }).start();
        }
    }

    /**
     * 车型列表每项的单击事件
     */
    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        //监听所有车型item的点击事件
        if (AppConfig.launcherEnabled) {
            // With the launcher flag set, only downloaded demo and eobd2 packages open their
            // detail page; other downloaded ones get a restriction warning, missing ones a
            // not-downloaded toast, and the method returns before the normal path.
            CarIcon carIcon = (CarIcon) parent.getItemAtPosition(position);
            if (carIcon.isDownload) {
                if (carIcon.softPackageId.equalsIgnoreCase("demo") || carIcon.softPackageId.equalsIgnoreCase("eobd2")) {
                    Bundle bundle = new Bundle();
                    f0_2.putStringAndCarName(bundle, "versionlist", carIcon.versionList, carIcon, "carname");
                    bundle.putString("carname_zh", carIcon.getZhShowName(mContext));
                    bundle.putString("softpackageid", carIcon.softPackageId);
                    bundle.putString("areaId", carIcon.areaId);
                    Fragment dialog = new SoftwareDetailFragment();
                    dialog.setArguments(bundle);
                    FragmentManager ft = getFragmentManager();
                    FragmentTransaction transaction = ft.beginTransaction();
                    transaction.replace(R.id.layout_fragment_contanier, dialog, null);
                    // Unlike commit in openVersionFragment, this commit does not throw if the
                    // activity has already saved its state.
                    transaction.commitAllowingStateLoss();
                    setLetfMenuVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showWarning(getActivity(), getResources().getString(R.string.factory_restrict));
                }
            } else {
                ToastUtils.showToast(getActivity(), carIcon.localizeName() + mContext.getString(R.string.software_not_download));
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        // Without the launcher flag every icon goes through openVersionFragment.
        CarIcon carIcon = (CarIcon) parent.getItemAtPosition(position);
        openVersionFragment(carIcon);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 车型列表每项的长按事件
     */
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        final CarIcon carIcon = (CarIcon) parent.getItemAtPosition(position);
        //判断当前选中的下载包是不是子软件
        if (AppUtils.isMergedChild(carIcon.softPackageId, carIcon.vehiclePath)) {
            // A merged child is never deleted here; the dialog only names the icon stored under
            // the key built from its serial number, vehicle path and area.
            String key = AppUtils.buildKey(carIcon.serialNo, carIcon.vehiclePath, carIcon.areaId);
            CarIcon cIcon = dataManager.getCarIcon(carIcon.serialNo, key);
            String name;
            // Chinese locales show the Chinese display name, others the localized name; the same
            // choice is repeated for every name below.
            if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                name = cIcon.getZhShowName(mContext);
            } else {
                name = cIcon.localizeName();
            }
            String msg = String.format(getString(R.string.delete_merge_child_tip), name);
            new MessageDialog(mContext).showMessage(mContext.getResources().getString(R.string.dialog_title_default), msg);
        } else {
            final List<String> children = AppUtils.getMergedChildren(carIcon.vehiclePath, carIcon.softPackageId);
            // Names are joined with "、" and the last ends with "。"; children A and B give "A、B。",
            // placed between the two tip texts.
            if (!children.isEmpty()) {
                StringBuffer childNames = new StringBuffer();
                for (int i = 0; i < children.size(); i++) {
                    CarIcon cIcon = dataManager.getCarIcon(carIcon.serialNo, children.get(i));
                    String name;
                    if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                        name = cIcon.getZhShowName(mContext);
                    } else {
                        name = cIcon.localizeName();
                    }
                    if (i == children.size() - 1) {
                        childNames.append(name).append("。");
                    } else {
                        childNames.append(name).append("、");
                    }
                }
                String carName;
                if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                    carName = carIcon.getZhShowName(mContext);
                } else {
                    carName = carIcon.localizeName();
                }
                String tip1 = String.format(getString(R.string.delete_merge_parent_tip1), carName);
                String tip2 = String.format(getString(R.string.delete_merge_parent_tip2), carName, carName);
                String message = d0_2.concat(tip1 + childNames, tip2);
                new DialogHelper() {
                    @Override
                    public void onConfirm() {
                        // Confirming deletes the parent together with its listed children.
                        deleteSoftware(CarIconFragment2.this, children, carIcon, true);
                    }

                    @Override
                    public void onCancel() {
                    }
                }.showDialogWithTwoButtons(mContext, mContext.getResources().getString(R.string.dialog_title_default), message);

            } else {
                String name;
                if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                    name = carIcon.getZhShowName(mContext);
                } else {
                    name = carIcon.localizeName();
                }
                String tip2 = String.format(getString(R.string.dialog_content_delthissoftfile), name);
                new DialogHelper() {
                    @Override
                    public void onConfirm() {
                        // No children: delete just this package, with an empty list and the merge
                        // flag off.
                        deleteSoftware(CarIconFragment2.this, children, carIcon, false);
                    }

                    @Override
                    public void onCancel() {
                    }
                }.showDialogWithTwoButtons(mContext, mContext.getResources().getString(R.string.dialog_title_default), tip2);
            }
        }

        // Returning true consumes the long press so no item click follows it.
        return true;
    }

    public final void openVersionFragment(CarIcon carIcon) {
        // Set before the download check, so it changes even when only the toast is shown.
        DiagnoseConstants.DIAG_INPUT_TYPE = "4";
        if (carIcon.isDownload) {
            Bundle bundle = new Bundle();
            f0_2.putStringAndCarName(bundle, "versionlist", carIcon.versionList, carIcon, "carname");
            bundle.putString("carname_zh", carIcon.getZhShowName(mContext));
            bundle.putString("softpackageid", carIcon.softPackageId);
            bundle.putString("areaId", carIcon.areaId);
            Fragment dialog = new SoftwareDetailFragment();
            dialog.setArguments(bundle);
            FragmentManager ft = getFragmentManager();
            FragmentTransaction transaction = ft.beginTransaction();
            transaction.replace(R.id.layout_fragment_contanier, dialog, null);
            transaction.commit();
            setLetfMenuVisibility(View.VISIBLE);
        } else {
            ToastUtils.showToast(getActivity(), carIcon.localizeName() + mContext.getString(R.string.software_not_download));
        }
    }

    //删除软件
    public static void deleteSoftware(CarIconFragment2 fragment, List<String> children, CarIcon link, boolean isMerge) {
        // Static and given the fragment explicitly; the cleanup runs on the io scheduler and its
        // result is delivered on the main thread to the observer that refreshes the fragment.
        LoadingDialog.showStaticLoading(fragment.mContext, fragment.getResources().getString(R.string.delete_now));
        io.reactivex.Observable.create(new CleanupOnSubscribe(fragment, isMerge, children, link)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AdapterRefreshObserver(fragment));
    }

    /**
     * 语音切换软件页
     */
    @Override
    public final String speechGotoModel(String path) {
        // A non-empty soft type further requires the package id to contain it in upper case;
        // same-named icons without it are skipped.
        String specialWords = SpeechCommandHandler.getInstance().softType;
        Logger2.debug("dahuang", q0_2.concat("在线编程界面--speechGotoModel:", path, " specialWords:", specialWords));
        //进行车型识别，并打开对应的软件
        if (carList != null && carList.size() > 0) {
            for (int j = 0; j < carList.size(); j++) {
                CarIcon icon = carList.get(j);
                // Example: path "X" and soft type "abc" open the first icon whose Chinese name
                // equals "X" ignoring case and whose package id contains "ABC".
                if (icon.getZhShowName(mContext).equalsIgnoreCase(path)) {
                    if (TextUtils.isEmpty(specialWords)) {
                        Logger2.debug("dahuang", b0_2.builderOf("在线编程界面---车型识别成功:").append(icon.getZhShowName(mContext)).toString());
                    } else if (icon.softPackageId.contains(specialWords.toUpperCase())) {
                        Logger2.debug("dahuang", b0_2.builderOf("在线编程界面---车型识别成功:").append(icon.getZhShowName(mContext)).append(" specialWords:").append(specialWords).toString());
                    } else {
                        continue;
                    }
                    openVersionFragment(icon);
                    // An empty string reports a match; a single space reports no match.
                    return "";
                }
            }
        }
        return " ";
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Sets up the drawer for the hosting activity as soon as the fragment attaches.
        DrawerController.getInstance().initDrawerLayout(getActivity());
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid for the new orientation and reloads the list.
        updateColumns();
    }

    @Override
    public final void onEvent(Object sender, int eventId, Object... args) {
        // Only event 146 is handled; other ids are ignored.
        if (eventId == 146) {
            LoadingDialog.dismissCurrent(mContext);
            reloadCarList();
        }
    }
}
