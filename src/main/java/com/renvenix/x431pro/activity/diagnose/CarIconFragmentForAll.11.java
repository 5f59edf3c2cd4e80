package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.cardata.CarIcon;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.data.db.DatabaseHelper;
import app.diagnose.ui2.CarIconCloseCallback;
import app.diagnose.ui2.CheryAuthCallback;
import app.diagnose.ui2.ObdPinCheckFragment;
import app.dialog.LoadingDialog3;
import event.EventBus;
import event.EventListener;
import events.FileSelectedEvent;
import app.history2.HistoryPresenterFactory;
import host.ActivityHost;
import host.ActivityResultHandler;
import app.diagnose.report.KeyHandler;
import logging.Logger2;
import app.report8.FragmentGridPanel;
import prefs.PreferenceHelper;
import app.cert.SoftPackagePurchase;
import resource.BrandAdapter;
import app.common.resource.CarIconManager;
import app.common.resource.CategoryAdapter;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.report2.EcuFileUtils;
import app.report2.VdsRegisterTask;

/**
 *  车系图标界面
 *
 */
public class CarIconFragmentForAll extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {
    public LoadingDialog3 progressDialog;
    public CarIconCloseCallback presenter = null;

    public int selectedIndex = -1;
    public ClearEditText searchEditText;
    public PagerSlidingTabStrip carSeriesTabStripSecond;
    public MyViewPager leftViewPager;
    public GridView gridFirst;
    public GridView gridSecond;
    public GridView gridThird;
    public String searchKeyword = "";
    public boolean isRegistered = false;

    public String currentSerialNo;

    public String heavydutySerialNo;

    public String carSerialNo;
    /**
     * 搜索表头栏区域
     **/
    public RelativeLayout carIconLayout;
    public BrandAdapter brandAdapter;
    public boolean showHeavydutyClassification, hideHomeButton;
    public Handler refreshHandler;
    public boolean childMode, dialogMode;
    public DatabaseHelper carDataManager;
    public LinearLayout categoryLayout;
    public GridView carGridView;
    public GridView iconGridView;
    public PagerSlidingTabStrip tabStrip = null;
    public MyViewPager viewPager;
    public MyViewPager carViewPager;
    public CategoryAdapter categoryAdapter;
    /**
     * Static, so every instance of this fragment shares the same icon groups.
     */
    public static SparseArray<List<CarIcon>> sharedIconGroups;
    public SparseArray<View> carPositions = null;
    public PagerSlidingTabStrip carSeriesTabStrip;
    public SparseArray<View> heavydutyPositions;
    public SparseArray<View> carSeriesViewCache;
    public boolean editMode;
    public GridView extraGridView;
    public FragmentGridPanel gridPanel;
    public LoadingDialog3 loadingDialog;
    public CarIcon selectedItem;

    /**
     * 车系
     **/
    public View.OnClickListener carIconFragmentTabs;
    public boolean allowSearch = true;
    public IconButton btnMechanics;
    public IconButton btnAllCars;
    public LinearLayout batteryCodingLayout;
    public RelativeLayout bottomMenuLayout;
    public int currentTab2 = 0;
    /**
     * 是否是防盗路虎过来
     **/
    public boolean isGuardTheft = false;
    public boolean embeddedSearch = false;
    public boolean evSearchActive = false;
    public final ArrayList pendingItems = new ArrayList<>();
    public boolean diagnosisStarted;
    public boolean selectMode = false;
    public boolean commonlyMode = false;
    public boolean packageMode = false;
    public SoftPackagePurchase softPackagePurchase;
    public ActivityHost activityListener = null;
    public SystemDialogReceiver closeDialogsReceiver;
    public VdsRegisterTask bluetoothHelper;
    public HomeFragment2 homeFragment;
    public RecyclerView carRecyclerView;
    public View topView;
    public View bottomView;

    /**
     * 获取当前重型车标
     */
    public final int getHeavydutyPosition() {
        // SparseArray.indexOfKey gives a negative value when the serial number is not a key, and
        // this method passes it through unchanged. It returns 0 only when the map was never
        // created.
        int serialNo = CarIconManager.getInstance(getActivity()).serialNo;
        Logger2.info("CarIcon", abbi.io.abbisdk.h0_2.j("getCurrentHeavydutyPosition.position=", heavydutyPositions != null ? heavydutyPositions.indexOfKey(serialNo) : 0));
        return heavydutyPositions != null ? heavydutyPositions.indexOfKey(serialNo) : 0;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isVisible())
            return;
        // && binds tighter than ||, so the inner parentheses group the two multi-window tests: the
        // parent activity reports multi-window, or the host is not a CarIconActivity and
        // MainActivity.multiWindowMode is set. The deferred branch applies only on API 24+ and in
        // tablet mode.
        if (Build.VERSION.SDK_INT >= 24
                && (getActivity().getParent() != null && getActivity().getParent().isInMultiWindowMode()
                || !(getActivity() instanceof CarIconActivity) && MainActivity.multiWindowMode)
                && AppUtils.isTabletMode()) {
            // layout may not be settled yet, so retry later
            if (!isLayoutStable())
                refreshHandler.sendEmptyMessageDelayed(1, 500);
        } else {
            // The order matters: the views are rebuilt first, then the current search text is
            // filtered again so the new views show the filtered set, then the tabs are refreshed.
            // Focus is cleared last so the field does not keep it after the rebuild.
            setupViews();
            if (commonlyMode && !GDApplication.run && !AppUtils.isTrialMode()) {
                HistoryPresenterFactory.create(mContext).onConfigChanged(newConfig);
            }
            if (!isMultiWindow) {
                ObdPinCheckFragment.getInstance().onConfigChanged(mContext, newConfig);
            }
            if (null != searchEditText && !abbi.io.abbisdk.g0_2.q(searchEditText)) {
                filterBySearch(searchEditText.getText().toString(), false);
            }
            updateTabLayout(true, true);
            if (searchEditText != null) {
                searchEditText.clearFocus();
            }
        }
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Message 1 repeats the rebuild steps of onConfigurationChanged, so keep both in step. It
        // is the delayed retry used while in multi-window tablet mode.
        refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        setupViews();
                        if (null != searchEditText && !abbi.io.abbisdk.g0_2.q(searchEditText)) {
                            filterBySearch(searchEditText.getText().toString(), false);
                        }
                        updateTabLayout(true, true);
                        if (searchEditText != null) {
                            searchEditText.clearFocus();
                        }
                        break;
                }
            }
        };
        editMode = NetworkUtils.isDeviceReady(mContext);
        Bundle args = getBundle();
        // If the host activity does not implement ActivityHost, the cast throws, the exception is
        // caught and activityListener stays null.
        try {
            activityListener = (ActivityHost) getActivity();
            if (activityListener != null) activityListener.setActivityResultHandler(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both dialogs get true as their last argument whenever the fragment runs in child or
        // dialog mode.
        loadingDialog = new LoadingDialog3(getActivity(), false, getResources().getString(R.string.caricon_loading), childMode || dialogMode);
        progressDialog = new LoadingDialog3(getActivity(), false, getResources().getString(R.string.string_loading), childMode || dialogMode);

        // The purchase helper exists only under the adas1 flag and outside child, dialog and
        // package mode. Otherwise softPackagePurchase stays null.
        if (GDApplication.adas1 && !childMode && !dialogMode && !packageMode) {
            softPackagePurchase = new SoftPackagePurchase(getActivity(), this, loadingDialog);
            if (args != null && args.getString("package_area_id") != null) {
                softPackagePurchase.region = args.getString("package_area_id");
            }
        }
        EventBus.of(FileSelectedEvent.class).subscribe(this, new int[]{146, 629142, 629143, 10066323, 10066324});

        if (PreferenceHelper.getInstance(mContext).getBoolean("is_EV_server", false)) {
            request(50007);
        }

        if (!hideHomeButton) {
            addRightTopButtonHome();
        }
        // 添加底部按钮
        initBottomView(new String[]{}, R.string.common_select,
                R.string.common_cancel, R.string.button_ok);
        // The bottom menu is hidden by default. It is shown only in selectMode, and then the
        // button at index 2 starts disabled.
        setBottomMenuVisibility(false);
        if (selectMode) {
            setBottomMenuVisibility(true);
            resetBottomRightEnable(2, false);
        }
        // On a language change the view reloads once, then the new language is stored so the next
        // start does not reload again. When nothing is stored yet, the value is saved without a
        // reload.
        String currentLanguage = PreferenceHelper.getInstance(mContext).getString("currentLanguage");
        String systemLanguage = AppUtils.getCurrentLanguage();
        if (!TextUtils.isEmpty(currentLanguage)) {
            if (!currentLanguage.equals(systemLanguage)) {
                reloadForLanguage();
                PreferenceHelper.getInstance(mContext).putString("currentLanguage", systemLanguage);
            }
        } else
            PreferenceHelper.getInstance(mContext).putString("currentLanguage", systemLanguage);
        // The presenter is created only when a check is needed, has not been done yet, and neither
        // the run nor the irm flag is set. Otherwise presenter stays null.
        if (AppUtils.isCheckNeeded(mContext) && !AppUtils.isAlreadyChecked(mContext) && !GDApplication.run && !GDApplication.irm) {
            presenter = new CarIconCloseCallback(this, mContext);
            presenter.init();
            presenter.show();
        }
        currentSerialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
        heavydutySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
        Logger2.info("CarIcon", abbi.io.abbisdk.b0_2.e("carSerialNo=").append(carSerialNo).append(",heavydutySerialNo=").append(heavydutySerialNo)
                .append(",currentSerial=").append(currentSerialNo).toString());
        carDataManager = DatabaseHelper.getInstance(mContext);
        showHeavydutyClassification = PreferenceHelper.getInstance(mContext).getBoolean("is_show_heavyduty_classification", false);
        // Inflated with a null root, so the layout params of its root take effect only once it is
        // added to a parent.
        carIconLayout = (RelativeLayout) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_view, null);
        // searchEditText is assigned only in this branch. When search is hidden it stays null,
        // which is why the refresh paths test it for null.
        if (!AppUtils.isHideSearch(mContext) && !GDApplication.httM && !GDApplication.av48) {
            searchEditText = (ClearEditText) carIconLayout.findViewById(R.id.edit_search);
            searchKeyword = PreferenceHelper.getInstance(mContext).getString(getSearchKey());
            searchEditText.setHint(R.string.please_input_key_main);
            // In edit mode the field hides behind a button unless EV or embedded search is active.
            // The button swaps the field in and hides the category row, and exit restores both and
            // empties the text.
            if (editMode) {
                ((ImageView) carIconLayout.findViewById(R.id.search_image)).setBackgroundResource(R.drawable.th_car_search);
                if (!evSearchActive && !embeddedSearch) {
                    carIconLayout.findViewById(R.id.edit_search).setVisibility(View.GONE);
                    carIconLayout.findViewById(R.id.edit_search_btn).setOnClickListener(new View.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            carIconLayout.findViewById(R.id.edit_search).setVisibility(View.VISIBLE);
                            carIconLayout.findViewById(R.id.edit_search_btn).setVisibility(View.GONE);
                            carIconLayout.findViewById(R.id.exit_search_btn).setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    carIconLayout.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            carIconLayout.findViewById(R.id.edit_search).setVisibility(View.GONE);
                            carIconLayout.findViewById(R.id.edit_search_btn).setVisibility(View.VISIBLE);
                            carIconLayout.findViewById(R.id.exit_search_btn).setVisibility(View.GONE);
                            categoryLayout.setVisibility(View.VISIBLE);
                            searchEditText.setText("");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else
                    carIconLayout.findViewById(R.id.edit_search_btn).setVisibility(View.GONE);
            } else
                carIconLayout.findViewById(R.id.edit_search_btn).setVisibility(View.GONE);

            request(50005);
            Drawable leftDrawable = mContext.getResources().getDrawable(R.drawable.diagnose_search);
            if (AppUtils.isArtiMini(mContext) || AppUtils.isArtiMiniPro(mContext)) {
                leftDrawable = mContext.getResources().getDrawable(R.drawable.diagnose_search_artimini);
                searchEditText.setBackground(mContext.getResources().getDrawable(R.drawable.bottom_button_pressed_bg_artimini));
            }
            // setCompoundDrawables draws with the drawable's own bounds. Without setBounds the
            // icon has zero size and does not show.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            searchEditText.setCompoundDrawables(leftDrawable, null, null, null);//左  上 右 下
            // Restores the keyword saved under getSearchKey() from an earlier session.
            if (null != searchKeyword) {
                searchEditText.setText(searchKeyword);
            }
            searchEditText.setOnClearLister(new ClearEditText.OnClearListener() {

                @Override
                public void onClear() {
                    // Clears both the in-memory keyword and the stored one, so the old text is not
                    // restored on the next start.
                    searchKeyword = "";
                    PreferenceHelper.getInstance(mContext).putString(getSearchKey(), "");
                }
            });
        }
        if (GDApplication.padxPro) {
            setBGNoTransparent(false);
            searchEditText.setTextSize(NetworkUtils.getDimenPx(getActivity(), R.dimen.common_text_size));
            searchEditText.setBackgroundResource(R.drawable.padx_upgrade_search_bg);
            ((ImageView) carIconLayout.findViewById(R.id.search_image)).setBackgroundResource(R.drawable.padx_upgrade_car_search);
            tabStrip.setTextSize(NetworkUtils.getDimenPx(getActivity(), R.dimen.common_text_size));
        }
        // This block runs after the generic and ArtiMini styling and replaces its background, icon
        // and text colour, so it must stay after them.
        if (GDApplication.magnetiProject) {
            searchEditText.setBackgroundResource(R.drawable.edittext_bg);
            Drawable leftDrawable = mContext.getResources().getDrawable(R.drawable.search_icon_left);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            searchEditText.setCompoundDrawables(leftDrawable, null, null, null);//左  上 右 下
            searchEditText.setTextColor(getResources().getColor(R.color.textcolr_002c77));
        }
        // A failure in setupSearchView is only logged, so receiver registration and the guard-mode
        // handling below still run.
        try {
            setupSearchView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (GDApplication.run) {
            setTopRightMenuVisibility(false);
        }
        closeDialogsReceiver = new SystemDialogReceiver();
        IntentFilter closeFilter = abbi.io.abbisdk.f0_2.g("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        // The receiver is registered on mContext, so unregistering must use the same context.
        mContext.registerReceiver(closeDialogsReceiver, closeFilter);
        if (EcuFileUtils.isSupportedDevice(mContext)) {
            bluetoothHelper = new VdsRegisterTask(mContext);
            bluetoothHelper.listener = new CheryAuthCallback(this);
        }
        // Guard mode starts when a non-null "guard_theft" string is passed. suspendedOrb is
        // cleared only when DatabaseHelper.guardShown changes value, in either direction. Embedded
        // or EV search leaves both untouched.
        if ((args != null) && (args.getString("guard_theft") != null)) {
            Logger2.info("CarIcon", abbi.io.abbisdk.b0_2.e("isContainGuard=").append(args.containsKey("guard_theft")).toString());
            this.isGuardTheft = true;
            if (!DatabaseHelper.guardShown) {
                MainActivity.suspendedOrb = null;
            }
            DatabaseHelper.guardShown = true;
        } else if (!embeddedSearch && !evSearchActive) {
            isGuardTheft = false;
            if (DatabaseHelper.guardShown) {
                MainActivity.suspendedOrb = null;
            }
            DatabaseHelper.guardShown = false;
        }
    }

    /**
     * Looks up the car page by CarIconManager.version. It returns 0 when no map exists, and a
     * negative value when the version is not a key.
     */
    public final int getCarPosition() {
        int version = CarIconManager.getInstance(getActivity()).version;
        int position;
        if (carPositions != null) {
            position = carPositions.indexOfKey(version);
        } else
            position = 0;
        Logger2.info("CarIcon", abbi.io.abbisdk.h0_2.j("getCurrentHeavydutyPosition.position=", position));
        return position;
    }

    /**
     * Unlike the other position getters, this one never returns a negative value. A missing cache,
     * an empty cache or an absent imageVersion all yield 0.
     */
    public final int getCarSeriesPosition() {
        int index = 0;
        int imageVersion = CarIconManager.getInstance(getActivity()).imageVersion;
        if (carSeriesViewCache != null && carSeriesViewCache.size() > 0) {
            index = carSeriesViewCache.indexOfKey(imageVersion);
        }

        if (index < 0)
            return 0;
        else
            return index;
    }

}
