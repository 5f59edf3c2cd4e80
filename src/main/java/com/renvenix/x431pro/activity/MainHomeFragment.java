package com.renvenix.x431pro.activity;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.widget.ExtensionModulesAdapter;
import com.renvenix.x431pro.widget.HomeItemView;
import com.renvenix.x431pro.widget.VLayoutModulesAdapter;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.im.ChatManager;
import device.DeviceUtils;
import app.diagnose.stats.FileUtils;
import app.common.LoginHelper;
import display.DensityUtils;
import event.EventBus;
import event.EventListener;
import app.databinding.PanelBaseBinding;
import app.dialog.LoadingDialog;
import event.AppEvent;
import app.function.AppFunction;
import support2.HomeClickHandler;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import app.upload2.HomeMessageController;
import prefs.PreferenceHelper;
import util.runtime.PlatformUtils;
import app.toolbox.AppFunctionInfoViewModel;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Home page fragment. It shows the function list in one of three places: the custom pad rows, the
 * 15-item moduleGrid, or functionRecycler. It listens for AppEvent signal 4121 and for badge and
 * login broadcasts.
 */
public class MainHomeFragment extends BaseFragment implements EventListener {
    public boolean refreshPending;
    public HomeFragment2 presenter;
    public ExtensionModulesActivity.ModuleItemAdapter moduleAdapter;
    public ExtensionModulesAdapter flowAdapter;
    public VLayoutModulesAdapter functionGridAdapter;
    public SpacingItemDecoration spacingDecoration;
    public boolean isTablet;
    public ArrayList cachedFunctions;
    public GridLayoutManager gridLayoutManager;
    public VirtualLayoutManager virtualLayoutManager;
    public int lastWindowPercent;
    public AppFunctionInfoViewModel viewModel;
    public AppFunction remoteDiagnosisFunction;
    public AppFunction upgradeCenterFunction;
    public int padding;
    public GridLayoutHelper layoutAdapter;
    public PanelBaseBinding binding;
    public List<AppFunction> functionList;

    /**
     * Binding handler set in onCreateFragmentView.
     */
    public final class HomeIndexHandler {
        public final void handleIndex(int index) {
            Context ctx = mContext;
            throw null;
        }
    }

    /**
     * Holds the fragment only weakly, so queued messages do not keep a destroyed fragment alive.
     */
    public static final class HomeMessageHandler extends Handler {
        public final WeakReference<MainHomeFragment> fragmentRef;

        public HomeMessageHandler(MainHomeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            // The fragment may already have been collected, in which case the message is dropped.
            if (fragmentRef.get() == null) return;
            // Message 1 reloads the function data.
            if (msg.what == 1) {
                MainHomeFragment fragment = fragmentRef.get();
                //初始化模块数据
                fragment.loadFunctions();
            }
        }
    }

    /**
     * Routes a tile click to HomeClickHandler, passing the presenter and the function's
     * sub-functions.
     */
    public static void openFunction(MainHomeFragment fragment, AppFunction function) {
        HomeClickHandler.onHomeItemClick((BaseActivity) fragment.getActivityNotNull(), function, fragment.presenter, function.getAppFunctions());
    }

    /**
     * Lays out the given list. The list is cleared and refilled in place, so the caller's list
     * (displayList or functionList) changes too.
     */
    public final void populateFunctions(List<AppFunction> functions) {
        // 遍历功能列表，缓存升级和远程诊断功能
        for (int n = 0; n < functions.size(); n++) {
            // The last matching item wins. Badge targets are taken from the list as passed, before
            // it may be replaced below.
            if ("upgrade_center".equals(functions.get(n).getFunctionCode())) {
                upgradeCenterFunction = functions.get(n);
            }
            if ("remote_diagnosis".equals(functions.get(n).getFunctionCode()) ||
                    "super_remote_diagnosis".equals(functions.get(n).getFunctionCode())) {
                remoteDiagnosisFunction = functions.get(n);
            }
        }
        
        // Badge counts are set before layout, so the adapters bind the current numbers.
        updateRemoteDiagnosisMsg();
        updateUpgradeMsg();

        // The custom pad layout bypasses all home_other handling.
        if (AppUtils.isCustomPadLayout(mContext)) {
            makePadHomeModules(functions);
            return;
        }
        // home_other 为 2 时从 home_web 文件读取模块列表，为 0 或 1 时使用缓存的列表
        int homeOtherStyle = PreferenceHelper.getInstance(mContext).getInt("home_other", 1);
        if (homeOtherStyle == 2) {
            String json = FileUtils.readFile(NetworkUtils.getHomeConfigPath(mContext), "home_web");
            // An empty or unreadable home_web file keeps the incoming list unchanged.
            if (!StringUtils.isEmpty(json)) {
                functions.clear();
                Collection<AppFunction> loaded = new Gson().fromJson(json, new HomeFunctionListType().getType());
                functions.addAll(loaded);
            }
        } else if (homeOtherStyle == 1 || homeOtherStyle == 0) {
            functions.clear();
            functions.addAll(cachedFunctions);
        }
        binding.customContainer.setVisibility(View.GONE);
        // Exactly 15 items use the GridView path. Every other count uses functionRecycler.
        if (functions.size() == 15) {
            binding.defaultPanel.setVisibility(View.GONE);
            binding.moduleGrid.setVisibility(View.VISIBLE);
            binding.functionRecycler.setVisibility(View.GONE);
            binding.moduleGrid.setAdapter(moduleAdapter);
            moduleAdapter.setItems(functions);
            binding.moduleGrid.setOnItemClickListener(new FeedbackDialog(this, functions));
        } else {
            // Only a 10-item list forces 4 columns. Other counts keep the layoutAdapter from
            // onActivityCreated or setColumnCount.
            if (functions.size() == 10) {
                layoutAdapter = new GridLayoutHelper(4);
                layoutAdapter.setAutoExpand(false);
                layoutAdapter.setHGap(padding);
                layoutAdapter.setVGap(padding);
                layoutAdapter.setSpanSizeLookup(new TenModuleSpanLookup());
            }
            binding.moduleGrid.setVisibility(View.GONE);
            // In the tablet branch, the panel is hidden and the recycler shown again below
            // regardless of this check.
            if (!isTablet || functions.size() < 14) {
                binding.defaultPanel.setVisibility(View.GONE);
                binding.functionRecycler.setVisibility(View.VISIBLE);
            }
            if (!isTablet) {
                // The phone path builds a new adapter on every call, so click callbacks always see
                // the current list.
                functionGridAdapter = new VLayoutModulesAdapter(mContext, layoutAdapter, functions.size(), binding.rootLayout);
                functionGridAdapter.listener = new ItemListCallback(this, functions);
                DelegateAdapter delegate = new DelegateAdapter(virtualLayoutManager, true);
                delegate.addAdapter(functionGridAdapter);
                binding.functionRecycler.setAdapter(delegate);
                functionGridAdapter.functions = functions;
            } else {
                // This uses integer division, for example padding 10 gives 10/3*2 = 6.
                int spacing = padding / 3 * 2;
                // The spacing is decided once. Later calls reuse the same decoration even if
                // padding changes.
                if (spacingDecoration == null) {
                    if (DeviceUtils.useWideSpacing()) {
                        // Model-specific values below take precedence over this.
                        spacing = 7;
                    }
                    if (isTablet) {
                        // The customised model property is used only when ro.product.cust.enable
                        // is "1". Otherwise Build.MODEL is used.
                        String model = "1".equals(PlatformUtils.get("ro.product.cust.enable")) ? PlatformUtils.get("ro.product.cust.model") : Build.MODEL;
                        if (model.contains("P8-02")) {
                            spacing = 6;
                        } else if (model.contains("P8-01")) {
                            spacing = 4;
                        }
                    }
                    spacingDecoration = new SpacingItemDecoration(spacing);
                }
                // This prevents stacking another decoration on every repopulate.
                if (binding.functionRecycler.getItemDecorationCount() == 0) {
                    binding.functionRecycler.addItemDecoration(spacingDecoration);
                }
                flowAdapter = new ExtensionModulesAdapter(mContext, functions.size(), binding.rootLayout);
                flowAdapter.clickListener = new SecondItemListCallback(this, functions);
                binding.defaultPanel.setVisibility(View.GONE);
                binding.functionRecycler.setVisibility(View.VISIBLE);
                binding.functionRecycler.setLayoutManager(gridLayoutManager);
                binding.functionRecycler.setAdapter(flowAdapter);
                // Items are assigned after setAdapter.
                flowAdapter.functions = functions;
            }
        }
    }

    /**
     * Appends to cachedFunctions. That list is reset only when firstPageFunctions delivers a new
     * list.
     */
    public final void loadFunctions() {
        viewModel.loadAppFunctions();
        cachedFunctions.addAll(viewModel.displayList);
        populateFunctions(viewModel.displayList);
        LoadingDialog.dismissCurrent(mContext);
        ((BaseActivity) getActivityNotNull()).setHeadVisibility(View.VISIBLE);
        binding.rootLayout.setBackground(null);
    }

    /**
     * Pad layout. The first three functions go in a top row with weight 2, and functions 3 to 9 go
     * in a bottom row with weight 1. With fewer than 3 functions the container is left empty. With
     * 3 to 9 only the top row appears. Items after index 9 are never shown.
     */
    private void makePadHomeModules(List<AppFunction> functions) {
        //清空布局
        binding.customContainer.removeAllViews();
        //显示布局
        binding.moduleGrid.setVisibility(View.GONE);
        binding.defaultPanel.setVisibility(View.GONE);
        binding.functionRecycler.setVisibility(View.GONE);
        binding.customContainer.setVisibility(View.VISIBLE);
        //设置上下左右的内边距
        binding.rootLayout.setPadding(5, 5, 5, 5);
        // A weight of 2 against 1 gives the top row two thirds of the height.
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        if (functions.size() < 3) return;
        LinearLayout parent1 = new LinearLayout(mContext);
        parent1.setLayoutParams(params3);
        // 前三个模块的图标大小一致并居中
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(300.0F), DensityUtils.dp2px(250.0F));
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        HomeItemView item = new HomeItemView(mContext);
        item.titleText.setTextSize(30);
        item.setClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openFunction(MainHomeFragment.this, functions.get(0));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        item.setWeightAndMargin(1, 5);
        parent1.addView(item.getView());
        NetworkUtils.loadFunctionIcon(mContext, functions.get(0), item.iconView);
        item.iconView.setLayoutParams(iconParams);
        item.setLabel(functions.get(0).getFunctionName());
        HomeItemView item2 = new HomeItemView(mContext);
        item2.setClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openFunction(MainHomeFragment.this, functions.get(1));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        item2.titleText.setTextSize(30);
        item2.setWeightAndMargin(1, 5);
        parent1.addView(item2.getView());
        item2.setLabel(functions.get(1).getFunctionName());
        NetworkUtils.loadFunctionIcon(mContext, functions.get(1), item2.iconView);
        item2.iconView.setLayoutParams(iconParams);
        HomeItemView item3 = new HomeItemView(mContext);
        item3.setClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openFunction(MainHomeFragment.this, functions.get(2));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        item3.titleText.setTextSize(30);
        item3.setWeightAndMargin(1, 5);
        parent1.addView(item3.getView());
        item3.setLabel(functions.get(2).getFunctionName());
        NetworkUtils.loadFunctionIcon(mContext, functions.get(2), item3.iconView);
        item3.iconView.setLayoutParams(iconParams);
        binding.customContainer.addView(parent1);
        LinearLayout parent2 = new LinearLayout(mContext);
        parent2.setLayoutParams(params4);
        // The bottom row is added only when at least 10 functions exist.
        if (functions.size() < 10) return;
        for (int i = 3; i < 10; i++) {
            // A final copy of the index is needed for the listener.
            final int position = i;
            HomeItemView item4 = new HomeItemView(mContext);
            item4.setClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    openFunction(MainHomeFragment.this, functions.get(position));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            item4.setWeightAndMargin(1, 5);
            parent2.addView(item4.getView());
            item4.setLabel(functions.get(i).getFunctionName());
            NetworkUtils.loadFunctionIcon(mContext, functions.get(i), item4.iconView);
        }
        binding.customContainer.addView(parent2);
    }

    /**
     * Refreshes only the badge tiles. A 15-item grid is refreshed whole.
     */
    public final void notifyItemsChanged() {
        int functionCount = functionList == null ? viewModel.displayList.size() : functionList.size();
        if (functionCount == 15 && moduleAdapter != null) {
            moduleAdapter.notifyDataSetChanged();
            return;
        }
        // The tablet adapter is not notified here. The tablet receiver path repopulates instead.
        if (isTablet || functionGridAdapter == null || functionList == null) {
            return;
        }
        // If neither code is found, position 0 is the one notified.
        int upgradeCenterPosition = 0;
        int remoteDiagnosisPosition = 0;
        for (int n = 0; n < functionList.size(); n++) {
            if ("upgrade_center".equals(functionList.get(n).getFunctionCode())) {
                upgradeCenterPosition = n;
            }
            if ("remote_diagnosis".equals(functionList.get(n).getFunctionCode()) ||
                    "super_remote_diagnosis".equals(functionList.get(n).getFunctionCode())) {
                remoteDiagnosisPosition = n;
            }
        }
        functionGridAdapter.notifyItemChanged(remoteDiagnosisPosition);
        functionGridAdapter.notifyItemChanged(upgradeCenterPosition);
    }

    /**
     * Applies a column count. 15 items only change the GridView. Other counts rebuild the layout
     * and then repopulate to apply it.
     */
    public final void setColumnCount(int columnCount) {
        int functionCount = functionList == null ? viewModel.displayList.size() : functionList.size();
        if (functionCount == 15) {
            binding.moduleGrid.setNumColumns(columnCount);
        } else {
            if (!isTablet) {
                layoutAdapter = new GridLayoutHelper(columnCount);
                layoutAdapter.setAutoExpand(false);
                layoutAdapter.setHGap(padding);
                layoutAdapter.setVGap(padding);
                layoutAdapter.setSpanSizeLookup(new ResizeLayoutSpanLookup());
            } else {
                gridLayoutManager = new GridLayoutManager(mContext, columnCount);
                gridLayoutManager.setSpanSizeLookup(new ResizeGridSpanLookup());
            }
            populateFunctions(functionList == null ? viewModel.displayList : functionList);
        }
    }

    /**
     * Syncs the layout with the activity's multi-window size.
     */
    public final void updateLayoutForWindow() {
        windowPercent = ((BaseActivity) getActivityNotNull()).getWindowPercent();

        if (GDApplication.isPad()) {//适配平板
            int homeOtherStyle = PreferenceHelper.getInstance(mContext).getInt("home_other", 1);
            boolean needRefresh = PreferenceHelper.getInstance(mContext).getBoolean("is_need_refresh_home", false);
            // The first call only sets refreshPending. Later calls repopulate when home_other is 0
            // or the refresh flag is set, and the flag is cleared so it fires once.
            if ((homeOtherStyle == 0 || (homeOtherStyle != 0 && needRefresh)) && refreshPending) {
                PreferenceHelper.getInstance(mContext).putBoolean("is_need_refresh_home", false);
                int functionCount = functionList == null ? viewModel.displayList.size() : functionList.size();
                if (functionCount == 15) {
                    populateFunctions(functionList == null ? viewModel.displayList : functionList);
                } else if (lastWindowPercent == windowPercent) {
                    populateFunctions(functionList == null ? viewModel.displayList : functionList);
                }
            } else {
                refreshPending = true;
            }
        }

        // Window share to columns: 33 gives 2, 50 gives 3, 67 gives 4, and 100 gives 5. Columns
        // are reset only when the share changed.
        switch (windowPercent) {
            case 33:
                if (lastWindowPercent != windowPercent) {
                    setColumnCount(2);
                }
                break;

            case 50:
                if (lastWindowPercent != windowPercent) {
                    setColumnCount(3);
                }
                break;

            case 67:
                if (lastWindowPercent != windowPercent) {
                    setColumnCount(4);
                }
                break;

            case 100:
                if (lastWindowPercent != windowPercent) {
                    setColumnCount(5);
                }
                break;

            default:
                // Unknown shares leave lastWindowPercent untouched.
                return;
        }
        lastWindowPercent = windowPercent;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        
        // Portrait uses 3 columns and anything else uses 5.
        int columnNum = 5;
        // Arms one extra repopulate for the first updateLayoutForWindow that runs with
        // refreshPending set.
        PreferenceHelper.getInstance(mContext).putBoolean("is_need_refresh_home", true);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            columnNum = 3;
        }
        binding.moduleGrid.setNumColumns(columnNum);
        new HomeMessageController(getActivity(), null, null);
        moduleAdapter = new ExtensionModulesActivity.ModuleItemAdapter(mContext, binding.rootLayout);
        RecyclerView.LayoutManager layoutManager = new VirtualLayoutManager(mContext);
        virtualLayoutManager = (VirtualLayoutManager) layoutManager;
        // isTablet is set to true in onCreateFragmentView.
        if (isTablet) {
            gridLayoutManager = new GridLayoutManager(mContext, 5);
            //设置各个item占据的列数
            gridLayoutManager.setSpanSizeLookup(new HomeGridSpanLookup());
            binding.functionRecycler.setLayoutManager(gridLayoutManager);
        } else {
            binding.functionRecycler.setLayoutManager(layoutManager);
        }
        layoutAdapter = new GridLayoutHelper(columnNum);
        layoutAdapter.setAutoExpand(false);
        layoutAdapter.setHGap(padding);
        layoutAdapter.setVGap(padding);
        layoutAdapter.setSpanSizeLookup(new HomeLayoutSpanLookup());
        // The view model is scoped to this fragment and also published on GDApplication.
        GDApplication.fontHelper = viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance((Application) GDApplication.appContext)).get(AppFunctionInfoViewModel.class);
        // A logged-out device with a stored serial number queries functions by that serial.
        if (!LoginHelper.isLoggedIn(mContext) && !StringUtils.isEmpty(PreferenceHelper.getInstance(mContext).getString("serialNo"))) {
            viewModel.queryAppFunctions(mContext, PreferenceHelper.getInstance(mContext).getString("serialNo"));
        }
        // Tied to the view lifecycle. Each non-null list replaces functionList and resets the
        // cache before layout.
        viewModel.firstPageFunctions.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object value) {
                List<AppFunction> functions = (List<AppFunction>) value;
                if (functions != null) {
                    functionList = functions;
                    cachedFunctions.clear();
                    cachedFunctions.addAll(functions);
                    populateFunctions(functions);
                    if (getActivity() != null) {
                        ((HomePageActivityNew) getActivity()).onAppListLoaded(viewModel.loadAppFunctions());
                    }
                }
            }
        });

        // This must run before registration below, because it sets the badge targets that decide
        // which actions are registered.
        loadFunctions();

        // Badge and login actions are registered only when a badge tile exists. Serial changes are
        // always registered.
        if (remoteDiagnosisFunction != null || upgradeCenterFunction != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("unupgradeSoftNumChanged");
            filter.addAction("mineMessageNumChanged");
            filter.addAction("login");
            filter.addAction("login_change_serialno");
            getActivity().registerReceiver(receiver, filter);
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction("login_change_serialno");
            getActivity().registerReceiver(receiver, filter);
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup layoutMain, Bundle savedInstanceState) {
        // Unregistered in onDestroy.
        EventBus.get(AppEvent.class).register(this, new int[]{4121});
        this.binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_merge_pad_original, layoutMain, false);
        this.binding.setActionCallback(new HomeIndexHandler());

        presenter = HomeFragment2.sInstance;
        new HomeMessageHandler(this);

        padding = NetworkUtils.getDimensionPixel(mContext, R.dimen.home_padding);
        cachedFunctions = new ArrayList<>();
        // Read by onActivityCreated and every layout path.
        isTablet = true;
        return binding.getRoot();
    }

    @Override
    public final void onMultiWindowChange(int windowPercent, int mode) {
        // Window changes are ignored unless the home page is the current pager item.
        if (((HomePageActivityNew) getActivityNotNull()).viewPager.getCurrentItem() != 0) {
            return;
        }
        // Same mapping as updateLayoutForWindow.
        switch (windowPercent) {
            case 33:
                if (lastWindowPercent != windowPercent) {
                    setColumnCount(2);
                }
                break;

            case 50:
                if (lastWindowPercent != windowPercent) {
                    setColumnCount(3);
                }
                break;

            case 67:
                if (lastWindowPercent != windowPercent) {
                    setColumnCount(4);
                }
                break;

            case 100:
                if (lastWindowPercent != windowPercent) {
                    setColumnCount(5);
                }
                break;

            default:
                return;
        }
        lastWindowPercent = windowPercent;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLayoutForWindow();
        String loginState = PreferenceHelper.getInstance(mContext).getString("login_state", "0");
        // Login state "1" means logged in. Otherwise both badges are zeroed.
        if (loginState != null && loginState.equals("1")) {
            updateRemoteDiagnosisMsg();
            updateUpgradeMsg();
        } else {
            if (remoteDiagnosisFunction != null) {
                remoteDiagnosisFunction.setMsg(0);
            }
            if (upgradeCenterFunction != null) {
                upgradeCenterFunction.setMsg(0);
            }
        }
        if(refreshPending) {
            notifyItemsChanged();
        }
    }

    @Override
    public final void onEvent(Object object, int signal, Object... args) {
        if (object instanceof AppEvent) {
            if(signal == 4121){
                updateLayoutForWindow();
                if(refreshPending) {
                    notifyItemsChanged();
                }
            }
        }
    }

    /**
     * Left unchanged when there is no user_id.
     */
    public final void updateRemoteDiagnosisMsg() {
        if (remoteDiagnosisFunction != null) {
            String user_id = PreferenceHelper.getInstance(mContext).getString("user_id", "");
            if (!StringUtils.isEmpty(user_id)) {
                int unReadCount = ChatManager.getInstance(mContext).getUnreadCount();
                remoteDiagnosisFunction.setMsg(unReadCount);
            }
        }
    }

    /**
     * Normally the badge is car plus heavy, for example 3 + 2 = 5. A valid heavy-duty serial with
     * an empty car serial shows 2, and an empty heavy serial with a car serial shows 3.
     */
    public final void updateUpgradeMsg() {
        if (upgradeCenterFunction != null) {
            int carMsg = PreferenceHelper.getInstance(mContext).getInt(AppUtils.getCarUpgradeCountKey(), 0);
            int heavyMsg = PreferenceHelper.getInstance(mContext).getInt(AppUtils.getHeavyUpgradeCountKey(), 0);
            int totalMsg = carMsg + heavyMsg;
            String carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
            String heavySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
            //根据序列号切换消息数
            if (AppUtils.isHeavyDutySerialNo(heavySerialNo, mContext) && "".equals(carSerialNo)) {
                totalMsg = heavyMsg;
            } else if ("".equals(heavySerialNo) && !"".equals(carSerialNo)) {
                totalMsg = carMsg;
            }
            upgradeCenterFunction.setMsg(totalMsg);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        
        // Portrait is fixed at 3 columns. Landscape follows the window share.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setColumnCount(3);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateLayoutForWindow();
        }
        presenter.adjustGridColumns();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.get(AppEvent.class).unregister(this);
        // Pairs with the registration on the activity in onActivityCreated.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void rightTitleClickEvent(int n, View v) {
        // Only title button 0 is handled. It opens login when the user is not logged in.
        if (n != 0) {
            return;
        }
        String loginState = PreferenceHelper.getInstance(mContext).getString("login_state", "0");
        if (loginState == null || !loginState.equals("1")) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Badge and login actions update the counts. Phones stop after notifying, while tablets go on
     * to repopulate. A serial change only re-queries, and the observer relays it out.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action.equals("unupgradeSoftNumChanged")) {
                updateUpgradeMsg();
                notifyItemsChanged();
                if (!isTablet) {
                    return;
                }
            } else if (action.equals("mineMessageNumChanged")) {
                updateRemoteDiagnosisMsg();
                notifyItemsChanged();
                if (!isTablet) {
                    return;
                }
            } else if ("login".equals(action)) {
                updateUpgradeMsg();
                updateRemoteDiagnosisMsg();
                if(!isTablet) {
                    updateUpgradeMsg();
                    return;
                }
            } else {
                if ("login_change_serialno".equals(action)) {
                    viewModel.queryAppFunctions(mContext, PreferenceHelper.getInstance(mContext).getString("serialNo"));
                }
                return;
            }
            // Only tablets reach this point.
            populateFunctions(functionList == null ? viewModel.displayList : functionList);
        }
    };
}
