/*
 * Shows a store's work orders in five swipeable tabs, with stage codes 1, 2, 3, 4 and 0 for tabs 0
 * to 4, and loads each tab page by page from the order-list service. Page selection, resume,
 * pull-to-refresh and a broadcast all lead to loadCurrentTab or loadOrders. loadOrders POSTs
 * store_id, status, page and a page_size of 30, and its callback appends the results, advances
 * that tab's page counter and stops the tab's spinner. Per-tab needLoad flags decide whether
 * showing a tab starts a fresh page-1 load. onPause sets every flag, so the visible tab reloads on
 * each resume.
 */
package app.workorder4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import xf.ViewPagerAdapter;
import xf.WorkOrderAdapter;
import app.callback.ResponseCallback;
import app.common.toast.ToastUtils;
import device.DeviceUtils;
import app.dialog.LoadingDialog;
import app.form.FormBuilder;
import app.http.HttpClient;
import app.inspection.ChecklistBuilder;
import app.inspection.InOutStatistics;
import app.inspection.InspectionItemRegistry;
import app.inspection.WorkOrderList;
import logging.Logger2;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.workorder.WorkOrderManager;
import app.workorder3.OrderListHandler;
import app.workorder3.WorkOrderAction;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderWebActivity;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.PagerSlidingTabStripLanvoria;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkOrderListFragment extends BaseFragment {

    public MyViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    public PagerSlidingTabStripLanvoria lanvoriaTabStrip;
    public ArrayList<String> titles;

    public TextView into_the_factory_today_value;
    public TextView out_the_factory_today_value;

    public WorkOrderAction orderModel;
    public String store_id;

    /**
     * Page counters hold the next page to request, and every first load sets them to 1 before
     * calling loadOrders.
     */
    public static final int DEFAULT_VALUE = 0;
    //工单状态 1代检、2待研、3待修、4已完成、0所有

    public int toBeCheckedPage = DEFAULT_VALUE; //待检页码
    public int toBeDevelopedPage = DEFAULT_VALUE; //待研页码
    public int toBeConstructedPage = DEFAULT_VALUE; //待修页码
    public int completedPage = DEFAULT_VALUE; //已完成页码
    public int allPage = DEFAULT_VALUE;

    /**
     * Index of the visible ViewPager page, 0 to 4. Tabs 0 to 3 request stages 1 to 4, and tab 4
     * requests stage 0.
     */
    public int currentTab = DEFAULT_VALUE;
    /**
     * While true, the tab's next pass through loadCurrentTab clears its adapter and reloads from
     * page 1. A pull-down sets it false, and onPause sets it back to true for every tab.
     */
    public boolean needLoadToBeChecked = true;
    public boolean needLoadToBeDeveloped = true;
    public boolean needLoadToBeConstructed = true;
    public boolean needLoadCompleted = true;
    public boolean needLoadAll = true;

    public PullToRefreshListView toBeCheckedList;
    public PullToRefreshListView toBeDevelopedList;
    public PullToRefreshListView toBeConstructedList;
    public PullToRefreshListView completedList;
    public PullToRefreshListView allList;

    public WorkOrderAdapter toBeCheckedAdapter; //待检工单
    public WorkOrderAdapter toBeDevelopedAdapter; //待研工单
    public WorkOrderAdapter toBeConstructedAdapter; //待修
    public WorkOrderAdapter completedAdapter;//已完成
    public WorkOrderAdapter allAdapter;//全部

    /**
     * Holds the five inflated page roots. The ViewPager shows them by index, which is also the
     * value stored in currentTab.
     */
    public ArrayList<View> pageViews;
    public View toBeCheckedView;
    public View toBeDevelopedView;
    public View toBeConstructedView;
    public View completedView;
    public View allView;


    //接受车间广播数据
    public final BroadcastReceiver orderReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent data) {
            // The analytics hook runs before the activity check, so it sees every delivery,
            // including ones that are then dropped.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, data);
            FragmentActivity activity = getActivity();
            // With no attached activity, both actions are ignored.
            if (activity == null)
                return;
            String key = data.getAction();
            if ("RECEIVER_REFRESH_ORDER_DATA".equals(key)) {

                // Switches only when another tab is showing. No load is requested here directly.
                if (viewPager != null && currentTab != 0) {
                    viewPager.setCurrentItem(0);
                }
            } else if ("RECEIVER_ACTION_CONTINUE".equals(key)) {
                Bundle extras = new Bundle();
                // The order comes in as a Serializable extra under the same key as the action name
                // and is passed on unchanged.
                WorkOrderList work = (WorkOrderList) data.getSerializableExtra("RECEIVER_ACTION_CONTINUE");
                extras.putSerializable(
                        "work_order_info", work);
                // Replaces this fragment with VehicleCheckFragment, which receives the order under
                // "work_order_info", then starts the host activity's own class.
                deleteAndAddFragment(
                        VehicleCheckFragment.class.getName(), extras, true);
                AppUtils.startActivity(activity, activity.getClass(), (Bundle) null);
            }
        }
    };

    /**
     * 设置当前工单
     *
     * @param orderInfo 工单信息
     */
    public static void enterWorkOrder(WorkOrderList orderInfo) {
        // Compares the order id with the manager's vin field. Only a different id replaces the
        // current order, so reopening the same order leaves the manager unchanged and builds no
        // new checklist.
        if (!orderInfo.getOrder_id().equals(WorkOrderManager.getInstance().vin)) {

            Logger2.print("xiaoming", "-----WEB进入车间检查 不是同一个---" + orderInfo);

            //web走这里进入
            WorkOrderManager manager = WorkOrderManager.getInstance();
            manager.workOrder = orderInfo;
            manager.vin = orderInfo.getOrder_id();
            // order_type and order_child_type must be decimal integer strings. Otherwise
            // Integer.valueOf throws NumberFormatException after workOrder and vin have already
            // been replaced.
            manager.status = Integer.valueOf(orderInfo.getOrder_type());
            manager.stage = Integer.valueOf(orderInfo.getOrder_child_type());
            // Reset to null on every order change.
            WorkOrderManager.getInstance().pendingRequest = null;

            InspectionItemRegistry registry = InspectionItemRegistry.getInstance();
            // The Handler is created once and bound to the calling thread's Looper. The first
            // caller must therefore be on a thread that has a Looper, or the constructor throws.
            if (registry.handler == null) {
                registry.handler = new Handler();
            }
            // Started only after the manager holds the new order and the registry has its handler.
            new ChecklistBuilder(registry).start();
        } else {
            Logger2.log("xiaoming", "-----WEB进入车间检查 是同一个---" + orderInfo);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadOrders takes the service URL and HTTP client from orderModel, so orderModel must
        // exist before any load. onResume, which starts the first load, runs after this method.
        orderModel = new WorkOrderAction(getActivity());

        // Kept so that onResume can compare it with the manager's current store id and detect a
        // store switch.
        store_id = WorkOrderManager.getInstance().vehicleInfo.getStore_id();

        //广播
        IntentFilter intentOrder = new IntentFilter("RECEIVER_ACTION_CONTINUE");
        intentOrder.addAction("RECEIVER_REFRESH_ORDER_DATA");
        // Not exported, so broadcasts from other apps are not delivered. This registration is
        // paired with unregisterReceiver in onDestroyView.
        ContextCompat.registerReceiver(getActivity(), orderReceiver, intentOrder,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ecology_workorder_list, container, false);

        /*** 数据源 *****/
        titles = new ArrayList<>();
        // Title order defines tab order: index 0 is to-be-checked and index 4 is all. This matches
        // the order in which the page views are added below.
        titles.add(getString(R.string.ecology_to_be_checked));
        titles.add(getString(R.string.ecology_to_be_developed));
        titles.add(getString(R.string.ecology_to_be_constructed));
        titles.add(getString(R.string.ecology_completed));
        titles.add(getString(R.string.ecology_all));

        // The backing lists start empty. Data arrives only when loadOrders appends to the
        // adapters.
        List<WorkOrderList> toBeCheckedList_ = new ArrayList<>();
        List<WorkOrderList> toBeDevelopedList_ = new ArrayList<>();
        List<WorkOrderList> toBeConstructedList_ = new ArrayList<>();
        List<WorkOrderList> completedList_ = new ArrayList<>();
        List<WorkOrderList> allList_ = new ArrayList<>();

        pageViews = new ArrayList<>();

        LayoutInflater inflater1 = getActivity().getLayoutInflater();

        // Each page inflates the same layout without a parent, so each page gets its own
        // R.id.listView.
        toBeCheckedView = inflater1.inflate(R.layout.ecology_workorder_list_paper, null);
        pageViews.add(toBeCheckedView);
        toBeCheckedList = toBeCheckedView.findViewById(R.id.listView);

        toBeCheckedAdapter = new WorkOrderAdapter(getActivity(), toBeCheckedList_);
        toBeCheckedList.setAdapter(toBeCheckedAdapter);
        // Stage 1 uses a named listener class, and the other four tabs below use equivalent
        // lambdas bound to their own adapters.
        toBeCheckedList.setOnItemClickListener(new OrderItemClickListener(this));

        // BOTH enables both refresh callbacks. onPullDownToRefresh restarts from page 1, and onPullUpToRefresh requests the next
        // page.
        toBeCheckedList.setMode(PullToRefreshBase.Mode.BOTH);

        // This listener resets page and adapter and clears the flag on pull-down, the same pattern
        // as the anonymous listeners of the other tabs.
        toBeCheckedList.setOnRefreshListener(new FirstTabRefreshListener(this));

        /** 待研工单**/
        toBeDevelopedView = inflater1.inflate(R.layout.ecology_workorder_list_paper, null);
        pageViews.add(toBeDevelopedView);
        toBeDevelopedList = toBeDevelopedView.findViewById(R.id.listView);
        toBeDevelopedAdapter = new WorkOrderAdapter(getActivity(), toBeDevelopedList_);
        toBeDevelopedList.setAdapter(toBeDevelopedAdapter);
        // Same offset as the stage-1 listener: the list position minus one gives the adapter
        // index.
        toBeDevelopedList.setOnItemClickListener((parent, view12, position, id) -> {
            WorkOrderList item = toBeDevelopedAdapter.getItem(position - 1);
            openWorkOrder(this, item, true);
        });
        toBeDevelopedList.setMode(PullToRefreshBase.Mode.BOTH);
        // Pull-down clears needLoadToBeDeveloped first, so a page switch right afterwards does not
        // start a second page-1 load. Pull-up reuses toBeDevelopedPage as set by the last
        // successful response.
        toBeDevelopedList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh() {
                needLoadToBeDeveloped = false;
                toBeDevelopedPage = 1;
                toBeDevelopedAdapter.clear();
                loadOrders(2);
            }

            @Override
            public void onPullUpToRefresh() {
                loadOrders(2);
            }
        });

        /**待修*/
        toBeConstructedView = inflater1.inflate(R.layout.ecology_workorder_list_paper, null);
        pageViews.add(toBeConstructedView);
        toBeConstructedList = toBeConstructedView.findViewById(R.id.listView);
        toBeConstructedAdapter = new WorkOrderAdapter(getActivity(), toBeConstructedList_);
        toBeConstructedList.setAdapter(toBeConstructedAdapter);
        toBeConstructedList.setOnItemClickListener((parent, view13, position, id) -> {
            WorkOrderList item = toBeConstructedAdapter.getItem(position - 1);
            openWorkOrder(this, item, true);
        });
        toBeConstructedList.setMode(PullToRefreshBase.Mode.BOTH);
        toBeConstructedList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh() {
                needLoadToBeConstructed = false;
                toBeConstructedPage = 1;
                toBeConstructedAdapter.clear();
                loadOrders(3);
            }

            @Override
            public void onPullUpToRefresh() {
                loadOrders(3);
            }
        });

        /**已完成*/
        completedView = inflater1.inflate(R.layout.ecology_workorder_list_paper, null);
        pageViews.add(completedView);
        completedList = completedView.findViewById(R.id.listView);
        completedAdapter = new WorkOrderAdapter(getActivity(), completedList_);
        completedList.setAdapter(completedAdapter);
        completedList.setOnItemClickListener((parent, view14, position, id) -> {
            WorkOrderList item = completedAdapter.getItem(position - 1);
            openWorkOrder(this, item, true);
        });
        completedList.setMode(PullToRefreshBase.Mode.BOTH);
        completedList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh() {
                needLoadCompleted = false;
                completedPage = 1;
                completedAdapter.clear();
                loadOrders(4);
            }

            @Override
            public void onPullUpToRefresh() {
                loadOrders(4);
            }
        });

        /**全部*/
        allView = inflater1.inflate(R.layout.ecology_workorder_list_paper, null);
        pageViews.add(allView);
        allList = allView.findViewById(R.id.listView);
        allAdapter = new WorkOrderAdapter(getActivity(), allList_);
        allList.setAdapter(allAdapter);
        allList.setOnItemClickListener((parent, view15, position, id) -> {
            WorkOrderList item = allAdapter.getItem(position - 1);
            openWorkOrder(this, item, true);
        });
        allList.setMode(PullToRefreshBase.Mode.BOTH);
        // The all tab is the fifth page but sends stage 0.
        allList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh() {
                needLoadAll = false;
                allPage = 1;
                allAdapter.clear();
                loadOrders(0);
            }

            @Override
            public void onPullUpToRefresh() {
                loadOrders(0);
            }
        });

        viewPager = view.findViewById(R.id.viewPager);
        // Pages and titles are passed as parallel lists, so page i is labelled by titles.get(i).
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(pageViews, titles);
        viewPager.setAdapter(viewPagerAdapter);

        // padx devices use the plain tab strip and all other devices use the Lanvoria strip. In
        // both cases pageChangeListener is given to the strip rather than set on the pager.
        if (GDApplication.padx) {
            tabStrip = view.findViewById(R.id.tabs_normal);
            tabStrip.setVisibility(View.VISIBLE);
            tabStrip.setViewPager(viewPager);
            tabStrip.setOnPageChangeListener(pageChangeListener);
            tabStrip.setIsdividerPaddingShow(false);
            tabStrip.setIndicatorHeight(0);//隐藏底部线条
            tabStrip.setTabPaddingLeftRight(25);
            tabStrip.setBackgroundResource(0);
            ViewGroup tabsContainer = tabStrip.getTabsContainer();
            int textSize = NetworkUtils.getDimensionPixel(getActivity(), R.dimen.sp_22);
            // Runs after setViewPager and restyles the tab children present at that point. Each
            // child is expected to contain R.id.tab_textview.
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                View childAt = tabsContainer.getChildAt(i);
                TextView tab_textview = childAt.findViewById(R.id.tab_textview);
                tab_textview.setTextSize(textSize);
                tab_textview.setPadding(25, 5, 25, 5);
            }
        } else {
            lanvoriaTabStrip = view.findViewById(R.id.table);

            if (GDApplication.padxPro) {
                lanvoriaTabStrip.setStyle(2);
                //取消中间过渡线
                lanvoriaTabStrip.setIsdividerPaddingShow(false);
                //设置字体大小和间距
                lanvoriaTabStrip.tabTextSize = NetworkUtils.getDimensionPixel(getActivity(), R.dimen.sp_20);
                lanvoriaTabStrip.tabPadding = NetworkUtils.getDimensionPixel(getActivity(), R.dimen.tab_item_padding);
                lanvoriaTabStrip.updateTabStyles();
                //文字选中颜色
                lanvoriaTabStrip.setTextColor(getActivity().getResources().getColor(R.color.white));
                //文字未选中颜色
                lanvoriaTabStrip.setTextNotSelectColor(getActivity().getResources().getColor(R.color.color_999999));
                //指示器的颜色
                lanvoriaTabStrip.setIndicatorColor(getActivity().getResources().getColor(R.color.color_242424));
                lanvoriaTabStrip.setIndicatorHeight(0);
            }
            lanvoriaTabStrip.setVisibility(View.VISIBLE);
            lanvoriaTabStrip.setViewPager(viewPager);
            lanvoriaTabStrip.setOnPageChangeListener(pageChangeListener);
        }

        int padding = 0;
        // padding stays 0 unless padxPro is set. In that case the pickup-info row becomes
        // transparent and its line layout is restyled and padded.
        if (GDApplication.padxPro) {
            padding = (int) getActivity().getResources().getDimension(R.dimen.dp_5);
            int leftPadding = (int) getActivity().getResources().getDimension(R.dimen.dp_15);

            View vehicle_pickup_info_layout = view.findViewById(R.id.view_vehicle_pickup_info);
            vehicle_pickup_info_layout.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));

            LinearLayout line = view.findViewById(R.id.view_vehicle_pickup_info_line);
            line.setBackgroundResource(R.drawable.text_shape_black);
            line.setPadding(leftPadding, padding, leftPadding, padding);

            int textColor = getActivity().getResources().getColor(R.color.color_999999);

            int childCount = line.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Every child of the line layout is cast to TextView, so any other kind of child
                // would throw ClassCastException.
                TextView textView = (TextView) line.getChildAt(i);
                textView.setTextColor(textColor);
            }
        }

        resetTitleLeftMenu(R.string.homepage_smalleco_order);

        // Today's entry and exit counts. A successful loadOrders response fills them, and onResume
        // blanks them when the store changes.
        into_the_factory_today_value =  view.findViewById(R.id.into_the_factory_today_value);
        out_the_factory_today_value = view.findViewById(R.id.out_the_factory_today_value);

        return view;
    }

    /**
     * 加载不同工位的工单
     *
     * @param stage 工单状态（待检，待研，待修，已完成，全部）
     */
    public final void loadOrders(int stage) {
        // The loading dialog is shown only when a request is actually sent. The offline branch
        // shows no dialog.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialog.showStaticLoading(getActivity(), getActivity().getString(R.string.refresh_txt));
            // Selects the page counter for the stage. An unknown stage code falls back to
            // toBeCheckedPage through this initial value.
            int page = toBeCheckedPage;
            switch (stage) {
                case 1:
                    page = toBeCheckedPage;
                    break;
                case 2:
                    page = toBeDevelopedPage;
                    break;
                case 3:
                    page = toBeConstructedPage;
                    break;
                case 4:
                    page = completedPage;
                    break;

                case 0:
                    page = allPage;
                    break;
            }
            Logger2.log("xiaoming", "getOrderListByStoreID store_id: " + store_id + " status:" + stage + "page:" + page);
            // A new callback is made for each request and captures stage, so the response updates
            // the tab that asked for it even if the user has switched tabs since.
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public final void onResponse(int id, int predefinedGroup, int predefinedPosition, String extras, Object data) {

                    InOutStatistics bill = (InOutStatistics) data;
                    // The dialog is dismissed before the isAdded check, so it closes even if the
                    // fragment has been detached in the meantime.
                    LoadingDialog.dismissCurrent(getActivity());
                    if (!isAdded())
                        return;
                    // Result id 4 is handled as success. Every other id, including the 3 sent from
                    // the catch block, only stops the spinner.
                    switch (id) {
                        case 4: // 查询成功
                            // The counts update only when the response carries a non-null list, so
                            // a success without a list keeps the previous values.
                            if (bill != null && bill.getList() != null) {
                                into_the_factory_today_value.setText(bill.getToday_entry_count());
                                out_the_factory_today_value.setText(bill.getToday_out_count());
                            }
                            // 根据工单状态刷新
                            switch (stage) {
                                case 1:
                                    toBeCheckedList.onRefreshComplete();
                                    // An empty or missing list leaves the page counter unchanged
                                    // and shows a toast. A pull-up at the end of the data
                                    // therefore asks for the same page again.
                                    if (bill != null && bill.getList() != null && bill.getList().size() > 0) {
                                        toBeCheckedAdapter.appendItems(bill.getList());
                                        // Next page = items held / 30 rounded up, + 1, with 30
                                        // matching page_size. For example, 30 items give page 2
                                        // and 31 to 60 give page 3.
                                        toBeCheckedPage = (toBeCheckedAdapter.getCount() + 29) / 30 + 1;
                                    } else {
                                        showNoMoreData(WorkOrderListFragment.this);
                                    }
                                    break;
                                case 2:

                                    toBeDevelopedList.onRefreshComplete();
                                    if (bill != null && bill.getList() != null && bill.getList().size() > 0) {
                                        toBeDevelopedAdapter.appendItems(bill.getList());
                                        toBeDevelopedPage = (toBeDevelopedAdapter.getCount() + 29) / 30 + 1;
                                    } else {
                                        showNoMoreData(WorkOrderListFragment.this);
                                    }
                                    break;
                                case 3:
                                    toBeConstructedList.onRefreshComplete();
                                    if (bill != null && bill.getList() != null && bill.getList().size() > 0) {
                                        toBeConstructedAdapter.appendItems(bill.getList());
                                        toBeConstructedPage = (toBeConstructedAdapter.getCount() + 29) / 30 + 1;
                                    } else {
                                        showNoMoreData(WorkOrderListFragment.this);
                                    }
                                    break;
                                case 4:
                                    completedList.onRefreshComplete();
                                    if (bill != null && bill.getList() != null && bill.getList().size() > 0) {
                                        completedAdapter.appendItems(bill.getList());
                                        completedPage = (completedAdapter.getCount() + 29) / 30 + 1;
                                    } else {
                                        showNoMoreData(WorkOrderListFragment.this);
                                    }
                                    break;
                                case 0:
                                    allList.onRefreshComplete();
                                    if (bill != null && bill.getList() != null && bill.getList().size() > 0) {
                                        allAdapter.appendItems(bill.getList());
                                        allPage = (allAdapter.getCount() + 29) / 30 + 1;
                                    } else {
                                        showNoMoreData(WorkOrderListFragment.this);
                                    }
                                    break;
                            }
                            break;
                        default:
                            switch (stage) {
                                case 1:
                                    toBeCheckedList.onRefreshComplete();
                                    break;
                                case 2:
                                    toBeDevelopedList.onRefreshComplete();
                                    break;
                                case 3:
                                    toBeConstructedList.onRefreshComplete();
                                    break;
                                case 4:
                                    completedList.onRefreshComplete();
                                    break;
                                case 0:
                                    allList.onRefreshComplete();
                                    break;
                            }
                            break;
                    }
                }
            };
            // Any exception while building or sending the request becomes a failure callback, so
            // the dialog opened above is dismissed and the tab's spinner stops.
            try {
                String url = orderModel.getServiceUrl("getOrderListByStoreID");
                // A null or empty service URL falls back to a built-in default endpoint.
                String requestUrl = TextUtils.isEmpty(url)
                        ? "https://api.example/SmallSaas/Order/getOrderListByStoreID?" : url;
                HashMap<String, String> params = new HashMap<>();
                params.put("store_id", store_id);
                params.put("status", String.valueOf(stage));
                params.put("page", String.valueOf(page));
                // This page size must match the divisor 30 in the callback's page formula. If it
                // were 20, 60 held items would give (60 + 29) / 30 + 1 = 3 instead of page 4, and
                // a page would be requested twice.
                params.put("page_size", String.valueOf(30));
                orderModel.httpClient.request(HttpClient.Method.POST, requestUrl, FormBuilder.build(params),
                        new OrderListHandler(orderModel, callback));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponse(3, 0, -1, null, null);
            }
        } else {
            // With no network nothing is sent. The tab's pull gesture is only ended so the list
            // does not stay in its refreshing state.
            switch (stage) {
                case 1:
                    toBeCheckedList.onRefreshComplete();
                    break;
                case 2:
                    toBeDevelopedList.onRefreshComplete();
                    break;
                case 3:
                    toBeConstructedList.onRefreshComplete();
                    break;
                case 4:
                    completedList.onRefreshComplete();
                    break;

                case 0:
                    allList.onRefreshComplete();
                    break;
            }
            if (!DeviceUtils.isFastClick(2000L, 4743)) {
                ToastUtils.show(mContext, mContext.getString(R.string.network));
            }
        }
    }

    /**
     * 页面切换监听
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int tab_no) {
            // Stored before the load because loadCurrentTab reads currentTab.
            currentTab = tab_no;
            loadCurrentTab();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * 显示无数据信息
     *
     * @param frg 碎片对象
     */
    public static void showNoMoreData(WorkOrderListFragment frg) {
        // Picks the message from the all tab's item count for every caller. For example, a stage-2
        // load that returns nothing shows no_more_data when allAdapter holds 5 items and
        // no_repair_records when it holds 0.
        int count = frg.allAdapter.getCount();
        Toast.makeText(frg.getActivity(), count > 0 ? R.string.no_more_data : R.string.no_repair_records,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载当前标签页对应的工单
     */
    public final void loadCurrentTab() {
        // Tab 0 loads stage 1, tabs 1 to 3 load stages 2 to 4, and tab 4 loads stage 0. Each loads
        // page 1 only when its flag is set and clears the flag, so later visits keep the pages
        // already loaded.
        switch (currentTab) {
            case 0:
                if (needLoadToBeChecked) {
                    needLoadToBeChecked = false;
                    toBeCheckedPage = 1; // 下一页码从1开始
                    toBeCheckedAdapter.clear();
                    loadOrders(1);
                }
                break;
            case 1:
                // 加载待研工单
                if (needLoadToBeDeveloped) {
                    toBeDevelopedPage = 1; // 下一页码从1开始
                    toBeDevelopedAdapter.clear();
                    loadOrders(2);
                    needLoadToBeDeveloped = false;
                }
                break;
            case 2:
                // 加载待修工单
                if (needLoadToBeConstructed) {
                    needLoadToBeConstructed = false;

                    toBeConstructedPage = 1;
                    toBeConstructedAdapter.clear();
                    loadOrders(3);
                }
                break;
            case 3:
                if (needLoadCompleted) {
                    needLoadCompleted = false;

                    completedPage = 1;
                    completedAdapter.clear();
                    loadOrders(4);
                }
                break;
            case 4:
                if (needLoadAll) {
                    needLoadAll = false;

                    allPage = 1;
                    allAdapter.clear();
                    loadOrders(0);
                }
                break;
        }
    }

    /**
     * <p> Function: 打开工单 </p>
     *
     * @param fragment  当前碎片
     * @param workOrder 工单的信息
     * @param useNew    传给工单页面的标志
     */
    public static void openWorkOrder(WorkOrderListFragment fragment, WorkOrderList workOrder, boolean useNew) {
        // Every list tap in this fragment passes useNew as true, while the two false arguments are
        // fixed here.
        WorkOrderWebActivity.updateOrderAndShow(fragment.getActivity(), workOrder, false, false, useNew);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read on every resume. A different id blanks today's counts and marks all five tabs for
        // reload.
        String new_store_id = WorkOrderManager.getInstance().vehicleInfo.getStore_id();
        //改变门店后刷新
        if (!store_id.equals(new_store_id)) {
            store_id = new_store_id;
            Logger2.log("xiaoming", "门店信息变更，需要刷新数据");
            into_the_factory_today_value.setText("");
            out_the_factory_today_value.setText("");
            //1代检、2待研、3待修、4已完成
            needLoadToBeChecked = true;
            needLoadToBeDeveloped = true;
            needLoadToBeConstructed = true;
            needLoadCompleted = true;
            needLoadAll = true;
        }
        // Runs on every resume. Because onPause set all flags to true, the visible tab normally
        // reloads from page 1 even without a store change.
        loadCurrentTab();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Marking every tab for reload here makes each return to the fragment refresh the visible
        // tab, and refresh the other tabs when they are next selected.
        needLoadToBeChecked = true;
        needLoadToBeDeveloped = true;
        needLoadToBeConstructed = true;
        needLoadCompleted = true;
        needLoadAll = true;
    }

    @Override
    public void onDestroyView() {
        // Unregisters on the same activity that onActivityCreated registered the receiver on.
        getActivity().unregisterReceiver(orderReceiver);
        super.onDestroyView();
    }
}
