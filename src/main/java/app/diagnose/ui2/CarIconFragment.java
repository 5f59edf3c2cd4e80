/*
 * A fragment that shows a one-page grid of virtual diagnostic software icons, built from a menu
 * JSON and picked by the "hdjson" argument. initPages wires the grid, the pager adapter and the
 * click listeners once the activity exists. loadVirtualSoftList rebuilds softList in the calling
 * thread and posts message 1001, so uiHandler pushes the list into the grid on the main looper.
 * updateGridColumns picks a column count from orientation, screen class and build flags; in
 * split-screen it defers through a debounced message 1 that scales the count by window share.
 * onResume both reloads the list and recomputes columns, so icons and layout stay in step after
 * returning.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.mine.model.CommerCarMenu;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuResult;
import com.renvenix.x431pro.widget.MyViewPager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.report8.FragmentGridPanel;
import app.report8.ReportPagerAdapter;
import analytics.Analytics;
import app.cardata.CarIcon;
import pay.ClientHolder;
import app.common.AppConfig;
import device.DeviceUtils;
import connection.ConnectionManager;
import app.data.db.DatabaseHelper;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog;
import display.DensityUtils;
import app.diagnose.dialog.DrawerController;
import app.diagnose.stats.FileUtils;
import app.util2.LocaleUtils;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.cert.SoftPackagePurchase;
import remote.RemoteCommandSender;
import app.remote3.RemoteDiagnoseManager;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.CarPackageInfo;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public class CarIconFragment extends BaseFragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {


    /**
     * Wraps pageViews; it is handed back to viewPager after each column change so the pager
     * rebuilds its page.
     */
    public ReportPagerAdapter pagerAdapter;

    public GridView gridView;

    public FragmentGridPanel gridAdapter;

    public MyViewPager viewPager;

    /**
     * Holds exactly one page, the grid inflated in initPages.
     */
    public ArrayList<View> pageViews;

    /**
     * Stays null unless GDApplication.isPurchaseEnabled, so every use checks it again.
     */
    public SoftPackagePurchase floatingMenu;

    /**
     * Set from the SELECT_MODEL argument in onCreateFragmentView; they route a click to a remote
     * command or a remote diagnosis instead of opening DiagnoseActivity.
     */
    public boolean selectModelOne = false;
    public boolean selectModelTwo = false;

    /**
     * Must run before updateGridColumns or the handler, since both dereference gridView,
     * gridAdapter and pagerAdapter set here.
     */
    public final void initPages() {

        // 处理 hdjson，判断子类型标题.
        if ((getBundle() != null) && (getBundle().getString("hdjson") != null)) {
            Logger2.debug("qmt", "CarIconFragmentForHDJson here.");

            String id = getBundle().getString("hdjson");
            Logger2.debug("qmt", "CarIconFragmentForHDJson here.id=" + id);

            // The id is also the menu code that loadVirtualSoftList matches against each
            // CommerCarMenu.
            hdJsonType = id;
            if (id.equals("4")) {
                resetTitleLeftMenu(R.string.title_online_flash);
            } else if (hdJsonType.equals("6")) {
                resetTitleLeftMenu(R.string.tilte_calibration_func);
            }
        } else {
            if (AppUtils.useServiceResetTitle(mContext)) {
                setTitle(R.string.home_item_name_servicereset);
            } else {
                setTitle(com.launch.core.R.string.diagnose_reset_title);
            }
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        pageViews = new ArrayList<>();
        gridView = (GridView) inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
        if (GDApplication.isCompactGrid) {
            int padding = DensityUtils.dp2px(10f);
            int horizontalSpacing = DensityUtils.dp2px(5f);
            int verticalSpacing = DensityUtils.dp2px(4f);
            gridView.setPadding(padding, padding, padding, padding);
            gridView.setVerticalSpacing(verticalSpacing);
            gridView.setHorizontalSpacing(horizontalSpacing);
        }
        pageViews.add(gridView);
        pagerAdapter = new ReportPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        gridAdapter = new FragmentGridPanel(mContext);
        gridView = (GridView) pageViews.get(0);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        // The return value is dropped; the call only ensures the singleton is created with this
        // context.
        DatabaseHelper.getInstance(this.mContext);
    }

    /**
     * Chooses a column count and applies it at once, or posts it as message 1 when the window is
     * split so the handler can scale it; a configuration that is neither portrait nor landscape on
     * a non-large screen changes nothing.
     */
    public final void updateGridColumns(){
        int orientation = getResources().getConfiguration().orientation;
        int index;
        // Portrait on a normal screen: the dimension resource gives the count, a small tablet
        // forces 3, and a narrow screen or forceThreeColumns overrides both with 3.
        if (orientation == Configuration.ORIENTATION_PORTRAIT && !DeviceUtils.isLargeScreen()) {
            index = (int) mContext.getResources().getDimension(R.dimen.caricon_count);
            if (DeviceUtils.isSmallTablet()) {
                index = 3;
            }
            gridView.setNumColumns(index);
            if (AppUtils.isNarrowScreen(mContext) || GDApplication.forceThreeColumns) {
                gridView.setNumColumns(3);
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE || DeviceUtils.isLargeScreen()) {
            if (GDApplication.isLanvoria) {
                // The user preference defaults to 6 columns; a compact grid replaces it with 3.
                index = PreferenceHelper.getInstance(mContext).getInt("lanvoria_icon_size", 6);
                if (GDApplication.isCompactGrid) {
                    index = 3;
                }
                // Without API 24, a parent activity or multi-window support there is no window
                // share to react to, so the count is applied directly and the adapter refresh at
                // the end is skipped.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || getActivity().getParent() == null || !AppUtils.isMultiWindowSupported()) {
                    gridView.setNumColumns(index);
                    return;
                }
                // A second call within 500 ms drops out here, leaving the already posted message
                // to apply the count.
                if(isWithinDebounce()){
                    return;
                }
                Message message = new Message();
                message.what = 1;
                message.arg1 = index;
                // The 500 ms delay gives the split window time to settle before the handler
                // measures its share.
                uiHandler.sendMessageDelayed(message, 500L);
                return;
            } else {
                // A custom icon size comes from the same preference as Lanvoria, defaulting to 6.
                if (GDApplication.isCustomIconSize) {
                    index = PreferenceHelper.getInstance(mContext).getInt("lanvoria_icon_size", 6);
                } else {
                    // Default path: five-column devices get 5; devices not flagged for six columns
                    // get 5 for Chinese, five-column models or the five-column edition and 6
                    // otherwise; six-column devices get 6.
                    if (AppUtils.isFiveColumnDevice(mContext)) {
                        index = 5;
                    } else if (!AppUtils.isSixColumnDevice(mContext)
                            && !AppUtils.isSixColumnModel(mContext)
                            && !AppUtils.isSixColumnProduct(mContext)) {
                        if (LocaleUtils.getLanguage().equalsIgnoreCase("zh") || AppUtils.isFiveColumnModel(mContext) || GDApplication.isFiveColumnEdition) {
                            index = 5;
                        } else {
                            index = 6;
                        }
                    } else {
                        index = 6;
                    }
                }
            }
            // isInMultiWindowMode exists only from API 24, so the SDK check must come first. Here
            // the delayed path also requires a large screen, unlike the Lanvoria branch, which goes
            // delayed whenever multi-window is supported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getActivity().getParent() != null && getActivity().getParent().isInMultiWindowMode() && DeviceUtils.isLargeScreen()) {
                if(isWithinDebounce()){
                    return;
                }
                Message message = new Message();
                message.what = 1;
                message.arg1 = index;
                uiHandler.sendMessageDelayed(message, 500L);
                return;
            } else {
                gridView.setNumColumns(index);
                boolean needTrim = GDApplication.needTrimGrid;
            }
        } else {
            return;
        }
        // Reached after a direct setNumColumns in portrait or landscape; setting the adapter again
        // makes the pager redraw the grid with the new column count.
        gridAdapter.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Starts empty, so before an "hdjson" argument arrives no menu code matches and no list is
     * built.
     */
    public String hdJsonType = "";

    /**
     * Raw list of CarIcon built by loadVirtualSoftList; it keeps its last contents when a later
     * load finds no matching soft entries.
     */
    public ArrayList softList;

    /**
     * Last time a delayed column update was allowed.
     */
    public static long lastActionTime = 0;

    /**
     * Synchronized on the class so concurrent callers see one timestamp. Example: a call at 1000
     * ms records 1000 and returns false; one at 1300 ms (diff 300) returns true without recording;
     * one at 1600 ms (diff 600) records 1600 and returns false. A zero or negative diff also
     * records and returns false.
     */
    public static synchronized boolean isWithinDebounce(){
        long now = System.currentTimeMillis();
        long diff = now - lastActionTime;
        if(diff > 0 && diff < 500){
            return true;
        }
        lastActionTime = now;
        return false;
    }

    /**
     * 加载 vir_HD 车型数据
     */
    public final void loadVirtualSoftList() {
        String carVerId = AppUtils.getCarVerId(getActivity());
        Logger2.warn("设置传统诊断数据：" + "isHeavyduty：" + AppUtils.isHeavyDuty(carVerId, mContext));
        // Heavy-duty cars read their identify key from a separate preference entry.
        String identify = AppUtils.isHeavyDuty(carVerId, mContext) ?
                PreferenceHelper.getInstance(mContext).getString("HDPRO_TraditionalDiagnosis_HD") :
                PreferenceHelper.getInstance(mContext).getString("HDPRO_TraditionalDiagnosis");
        // 根据 identify 读取菜单 json.
        String content = FileUtils.readValue(PathUtils.getMenuDir(PathUtils.getBaseDir()), DeviceUtils.getFilePrefix() + "PUBLICMENU" + carVerId
                + "1", identify);
        // A null result ends the load before message 1001, so the grid keeps its old items and the
        // loading dialog stays up.
        QueryCarMenuResult jsonBean = abbi.io.abbisdk.c0_2.fromJson(content, QueryCarMenuResult.class);
        Logger2.debug("qmt", "CarIconFragmentForJson.jsonBean=" + jsonBean);

        if (jsonBean == null) {
            return;
        }

        List<MenuVirtualDiagSoft> list = null;
        List<CommerCarMenu> commerCarMenus = jsonBean.getCommerCarMenus();
        if ((commerCarMenus == null) || commerCarMenus.isEmpty()) {
            return;
        }
        // Only the first menu whose code equals hdJsonType is used; null menus are skipped.
        for (CommerCarMenu commerCarMenu : commerCarMenus) {
            if (commerCarMenu != null && hdJsonType.equals(commerCarMenu.getCarMenuCode())) {
                list = commerCarMenu.getVirtualDiagSofts();
                break;
            }
        }

        if ((list != null) && !list.isEmpty()) {
            softList = new ArrayList<>();
            for (MenuVirtualDiagSoft icon : list) {
                CarIcon carIcon = new CarIcon();
                // The same virtual soft name fills the display name, the plain name, the Chinese
                // name and virtualSoftName.
                carIcon.zhShowName = icon.getVirSoftName();
                carIcon.name = icon.getVirSoftName();
                carIcon.nameZh = icon.getVirSoftName();
                carIcon.softPackageId = icon.getVirSoftPackageId();

                String path = PathUtils.getSerialDir(mContext, carVerId);
                ReentrantLock lock = DatabaseHelper.lock;
                String userPath = path + File.separator + "HEAVYDUTY" + File.separator + icon.getVirSoftPackageId();
                // Download state is checked against the user path built as serial dir, then
                // HEAVYDUTY, then the package id; onItemClick only launches icons marked
                // downloaded.
                carIcon.isDownload = AppUtils.isSoftDownloaded(this.mainActivity, carVerId, icon.getVirSoftPackageId(), userPath, false);
                carIcon.carType = icon.getCarType();
                carIcon.virtualId = icon.getVirtualId();
                carIcon.virtualSoftName = icon.getVirSoftName();
                softList.add(carIcon);
            }
        }

        Logger2.debug("qmt", "CarIconFragmentForHDJson.resetList=" + softList);
        // Posted even when no list was built, so the handler then refreshes the grid with the
        // previous softList, which may be null.
        uiHandler.sendEmptyMessage(1001);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadVirtualSoftList();
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * creates the fragment; messages 1000, 1001 and 1 are the only ones handled.
     */
    public final Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1000:
                    loadVirtualSoftList();
                    break;
                case 1001:
                    // Pushes softList into the grid using the current icon display mode, then
                    // resets the pager adapter so the page is redrawn.
                    gridAdapter.refreshItems(softList, GDApplication.iconShowMode);
                    viewPager.setAdapter(pagerAdapter);
                    LoadingDialog.dismissCurrent(mContext);
                    break;
                case 1:
                    // Adjusts the column count to the split-screen window size.
                    int x = msg.arg1;
                    // Scales the requested count to the window share; other shares keep arg1
                    // unchanged. Example with arg1 6 on a normal screen: 50 gives 4, 67 gives 5,
                    // 33 gives 3. On a large screen the count is replaced: 50 gives 2 compact or
                    // 3, 67 gives 3 compact or 4, 33 gives 2.
                    switch (getWindowPercent()){
                        case 50:
                            if(!DeviceUtils.isLargeScreen()){
                                x -= 2;
                            }else if(GDApplication.isCompactGrid){
                                x =  2;
                            }else{
                                x =  3;
                            }
                            break;
                        case 67:
                            if(!DeviceUtils.isLargeScreen()){
                                x -=1;
                            }else if(!GDApplication.isCompactGrid){
                                x = 4;
                            }else{
                                x =  3;
                            }
                            break;
                        case 33:
                            if(!DeviceUtils.isLargeScreen()){
                                x -=3;
                            }else{
                                x = 2;
                            }

                            break;
                    }
                    gridView.setNumColumns(x);
                    boolean needTrim = GDApplication.needTrimGrid;
                    gridAdapter.notifyDataSetChanged();
                    pagerAdapter.notifyDataSetChanged();
                    viewPager.setAdapter(pagerAdapter);
                    break;
            }

        }
    };

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only SELECT_MODEL values 1 and 2 set a flag; any other value leaves both false and
        // clicks open DiagnoseActivity.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("SELECT_MODEL")) {
                int selectModel = bundle.getInt("SELECT_MODEL");
                switch (selectModel) {
                    case 1:
                        selectModelOne = true;
                        break;
                    case 2:
                        selectModelTwo = true;
                        break;
                }
            }
        }

        if (GDApplication.isPurchaseEnabled) {
            floatingMenu = new SoftPackagePurchase(getActivity(), this, null);
        }
        // The Lanvoria build inflates its own layout, but both must contain the viewPager id.
        View view = inflater.inflate(GDApplication.isLanvoria ? R.layout.diagnose_fragment_lanvoria : R.layout.diagnose_fragment, container, false);
        viewPager = (MyViewPager) view.findViewById(R.id.viewPager);

        //通过setMargins来改变LayoutParams里的边距参数
        if (GDApplication.hasBottomBar) {
            // With a bottom bar, the container gets a 70 dp bottom margin plus 10 dp side and 5 dp
            // vertical padding.
            LinearLayout containerLayout = (LinearLayout) view.findViewById(abbi.io.abbisdk.R.id.container);
            ViewGroup.MarginLayoutParams margin = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            margin.setMargins(0, 0,
                    0, DensityUtils.dp2px(70f));
            containerLayout.setLayoutParams(margin);

            containerLayout.setPadding(DensityUtils.dp2px(10f), DensityUtils.dp2px(5f), DensityUtils.dp2px(10f), DensityUtils.dp2px(5f));
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The listener is attached before the base class handles the view.
        view.setOnTouchListener(new TouchBlockListener());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A German locale with digital service support opens an external web page for the
        // DIGITALER_SERVICE entry instead of any diagnosis.
        if (AppUtils.supportsDigitalService(mContext)) {
            if (LocaleUtils.getLanguage().equalsIgnoreCase("DE")) {
                if ("DIGITALER_SERVICE".equals(((CarIcon) parent.getItemAtPosition(position)).softPackageId)) {
                    UrlUtils.openCustomTab((Activity) mContext, Uri.parse("https://www.oeservice.eu/register/?client=YOUR_CLIENT_ID"));
                    SensorsDataAutoTrackHelper.trackListView(((AdapterView<?>) parent), view, position);
                    return;
                }
            }
        }
        // With the launcher enabled only the demo and eobd2 packages may start diagnosis; other
        // downloaded packages show a restriction toast.
        if (AppConfig.launcherEnabled) {
            CarIcon icon = (CarIcon) parent.getItemAtPosition(position);
            if (icon.isDownload) {
                if (icon.softPackageId.equalsIgnoreCase("demo") || icon.softPackageId.equalsIgnoreCase
                        ("eobd2")) {
                    Bundle b = new Bundle();
                    abbi.io.abbisdk.f0_2.putStringAndCarName(b, "versionlist", icon.versionList, icon, "carname");
                    b.putString("carname_zh", icon.getZhShowName(mContext));
                    b.putString("softpackageid", icon.softPackageId);
                    b.putString("areaId", icon.areaId);
                    AppUtils.launchActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", b));
                } else {
                    ToastUtils.showMessage(getActivity(), getResources().getString(R.string.factory_restrict));
                }
            } else {
                ToastUtils.showWarning(getActivity(), icon.localizeName() + mContext.getString(R.
                        string.software_not_download));
            }
            // The list click is reported to the analytics tracker on every exit path, including
            // the early returns.
            SensorsDataAutoTrackHelper.trackListView(((AdapterView<?>) parent), view, position);
            return;
        }
        // Products that need the network stop here with a toast when there is no connection.
        if (AppUtils.requiresNetwork(mContext)) {
            if (!NetworkUtils.isConnected(mContext)) {
                ToastUtils.showMessageRes(mContext, R.string.network_connection_not_established);
                SensorsDataAutoTrackHelper.trackListView(((AdapterView<?>) parent), view, position);
                return;
            }
        }
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            Objects.requireNonNull((BaseActivity) getActivity());
        }
        CarIcon icon = (CarIcon) parent.getItemAtPosition(position);
        if (icon.isDownload) {
            // The packed virtual id goes into shared static state read elsewhere during diagnosis,
            // before the bundle is built.
            DiagnoseConstants.vir_HD_SoftID = ByteHexHelper.intPackLength(icon.virtualId);
            Bundle b = new Bundle();
            abbi.io.abbisdk.f0_2.putStringAndCarName(b, "versionlist", icon.versionList, icon, "carname");
            b.putString("carname_zh", icon.getZhShowName(mContext));
            b.putString("softpackageid", icon.softPackageId);
            b.putString("serialNum", icon.serialNo);
            b.putString("areaId", icon.areaId);
            b.putString("virtualId", icon.virtualId);
            b.putString("virSoftName", icon.virtualSoftName);
            // Mode one hands the bundle to RemoteCommandSender and closes the host activity.
            if (selectModelOne) {
                RemoteCommandSender.getInstance().selectBundle = b;
                RemoteCommandSender.getInstance().prepare();
                RemoteCommandSender.getInstance().setRunning(true);
                this.getActivity().finish();
            } else if (selectModelTwo) {
                // Mode two points RemoteCommandSender at the library path of the matching package
                // when the database has one, then starts a remote diagnosis and closes the
                // activity.
                CarPackageInfo info = DatabaseHelper.getInstance(mContext).findCarPackage(icon.serialNo, icon.softPackageId);

                if (info != null) {
                    String sdPath = info.getLib_path();
                    String duoHaoSoPath = PathUtils.toSoPath(sdPath);
                    RemoteCommandSender.soPath = duoHaoSoPath;
                }

                RemoteDiagnoseManager.getInstance().startDiagnose(b);
                this.getActivity().finish();
            } else {
                AppUtils.openActivity(getActivity(), DiagnoseActivity.class, new Intent()
                        .putExtra("select_version", b));
            }

        } else {
            // An icon not yet downloaded only shows a download prompt with its localized name.
            AppUtils.showDownloadPrompt(getActivity(), icon.localizeName(), null);
        }
        SensorsDataAutoTrackHelper.trackListView(((AdapterView<?>) parent), view, position);
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any exception from initPages is printed and swallowed, so the fragment stays up even if
        // the grid was not wired.
        try {
            initPages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only non-Lanvoria builds set up the drawer layout.
        if (GDApplication.isLanvoria) {

        } else {
            DrawerController.getInstance().initDrawerLayout(getActivity());
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        LoadingDialog.dismissCurrent(mContext);
        // Clears the shared client listener so it no longer refers to this fragment after its view
        // is gone.
        ClientHolder.getInstance().listener = null;
        if (GDApplication.isPurchaseEnabled && floatingMenu != null) {
            floatingMenu.unregisterSystemDialogReceiver();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // While paused the purchase menu is told to suppress its dialog; onResume dismisses tips
        // and requests packages again.
        if (GDApplication.isPurchaseEnabled) {
            if (floatingMenu != null) {
                floatingMenu.suppressDialog = true;
            }
        }
        // This skip condition mirrors the one in onResume, so a page end is only sent when a page
        // start was.
        if (AppUtils.shouldSkipPauseTracking() && getActivity().getParent() == null) {
            return;
        }
        Analytics.onPageEnd(getActivity(), "CarIconFragmentForReset");
        setEnableMultitasking(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!AppUtils.shouldSkipPauseTracking() || getActivity().getParent() != null) {
            Analytics.onPageStart(getActivity(), "CarIconFragmentForReset");
        }
        if (!(selectModelTwo || selectModelOne)) {
            DiagnoseController.getInstance().currentFragmentName = DiagnoseController.hdProgramFragmentName;
        }
        if (GDApplication.isPurchaseEnabled) {
            if (floatingMenu != null) {
                floatingMenu.dismissTipsDialog();
                floatingMenu.requestPackages();
            }
        }
        setEnableMultitasking(true);
        resetTitleRightMenu(R.drawable.select_right_top_btn_home);
        // List reload must come before the column update, which also resets the pager adapter.
        loadVirtualSoftList();
        updateGridColumns();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation or screen changes reach here directly, so the column count is recomputed
        // without a reload.
        updateGridColumns();
    }

}
