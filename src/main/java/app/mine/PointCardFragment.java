/*
 * Shows a two-tab screen. One tab holds point cards: the remaining connection count, a paged card
 * list and a form that binds a card by activation code. The other tab holds a paged usage-history
 * list. onCreateFragmentView builds both pages and their adapters, and onActivityCreated registers
 * a broadcast receiver and loads both lists. Each loader asks historyUtils for one page of 30
 * records, then either replaces or appends to its adapter depending on a first-load flag. The page
 * counters and first-load flags are shared between the pull-to-refresh listeners, the login
 * receiver and the response callbacks. Every request first passes canRequest, which needs network
 * and a login.
 */
package app.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.model.RenaultSGWHistoryUtils;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.c0_2;
import abbi.io.abbisdk.p0_2;
import abbi.io.abbisdk.q0_2;
import app.adapter2.CardHistoryAdapter;
import lmp.service.CardListResponse;
import lmp.service.CardUsageRecord;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import display.DensityUtils;
import logging.Logger2;
import device.DeviceUtils;
import http.ResponseCallback;
import upgrade.TabPagerAdapter;
import app.util5.AppUtils;
import app.util5.DialogManager;
import app.util5.NetworkUtils;

public class PointCardFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Tab index 0, the point-card page; used as the initial currentTab.
     */
    public static final int NONE = 0;

	public ViewPager viewPager = null;
    public PagerSlidingTabStrip tabStrip;
    /**
     * Holds the two inflated pages in tab order: index 0 the point-card page, index 1 the
     * usage-history page.
     */
    public final ArrayList<View> pageViews = new ArrayList<View>();
    public View addCardsView;
    public View cardsView;
    public Button cancelButton;
    public PullToRefreshListView pointListView;
    public TextView remainingText;
    public TextView usageText;
    public PullToRefreshListView historyListView;
    public ClearEditText activeCodeInput;
    /**
     * Backing list of the point-card adapter; after each non-empty load it is re-pointed to the
     * adapter's items.
     */
    public ArrayList<CardUsageRecord> pointCards = new ArrayList<>();
    public ArrayList<CardUsageRecord> historyCards = new ArrayList<>();
    public CardHistoryAdapter pointAdapter;
    public CardHistoryAdapter historyAdapter;
    /**
     * Next page to request, starting at 1; after each non-empty load it is recomputed as loaded
     * count / 30 + 1.
     */
    public int pointPage = 1;
    public int historyPage = 1;
    public DialogManager dialogHelper;
    /**
     * While true, the next non-empty response replaces the adapter's items instead of appending;
     * it is cleared after that response.
     */
    public boolean pointFirstLoad = true;
    public boolean historyFirstLoad = true;

    /**
     * Last selected tab, updated in onPageSelected and reapplied to the tab strip when the view is
     * rebuilt.
     */
    public int currentTab = NONE;
    public RenaultSGWHistoryUtils historyUtils;

    /**
     * Message 18 ends the point list's refresh animation and 19 the history list's. The same codes
     * are passed to canRequest, so a blocked request still stops the spinner after 500 ms. Any
     * other code is ignored.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 18:
                    if (pointListView == null) return;
                    pointListView.onRefreshComplete();
                    break;
                case 19:
                    if (historyListView == null) return;
                    historyListView.onRefreshComplete();
                    break;
            }
        }
    };

	/**
	 * On a login broadcast, resets both lists to page 1 in replace mode and reloads them. The
	 * loading dialog is shown only when the fragment is visible.
	 */
	public final BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if ("login".equalsIgnoreCase(action)) {
                if(isVisible()){
                	LoadingDialog.showStaticLoading(getActivity(),
                			getActivity().getString(R.string.refresh_txt));
                }
                historyPage = 1;
                historyFirstLoad = true;
                pointPage = 1;
                pointFirstLoad = true;
                loadPointCards();
                loadHistory();
            } else if ("logout".equalsIgnoreCase(action)) {
                // 登出时不做处理
            }
        }
    };

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("refreshtip");
        intentFilter.addAction("login");
        intentFilter.addAction("logout");
        // Registered on the activity here and unregistered from it in onDestroy.
        getActivity().registerReceiver(loginReceiver, intentFilter);
        dialogHelper = new DialogManager();
        historyUtils = new RenaultSGWHistoryUtils(mContext);
        // Code 1 is not handled by messageHandler, so if this initial check fails, no list refresh
        // gets completed.
        if (this.canRequest(1)) {
            LoadingDialog.showStaticLoading(getActivity(),
                    getActivity().getString(R.string.refresh_txt));
            loadPointCards();
            loadHistory();
        }
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
    }

    /**
     * Requests the charge-times count through ListFragment(this), then separately requests page
     * historyPage of 30 history records.
     */
    public final void loadHistory() {
        if (!canRequest(19)) {
            return;
        }
        historyUtils.getSGWChargeTimes(new ListFragment(this));
        historyUtils.getRenaultSWGHistoryByCC(historyPage, 30, new ResponseCallback() {
            @Override
            public void onResult(int statusCode, Object object) {
                // Dismissed before the isAdded check, so the dialog goes away even when the
                // fragment has been detached.
                LoadingDialog.dismissCurrent(mContext);
                if (!isAdded()) {
                    return;
                }
                // Stops the history list's pull-to-refresh indicator whatever the outcome.
                messageHandler.sendEmptyMessage(19);
                if (statusCode == 0) {
                    String txt = (String) object;

                    // Code 1000200 is the value treated as success; any other code goes to
                    // showRequestError.
                    CardListResponse response = c0_2.fromJson(txt, CardListResponse.class);

                    if ("1000200".equalsIgnoreCase(response.getCode())) {
                        // A null or empty data list leaves the adapter, page and flag unchanged.
                        if (response.getData() != null &&
                                response.getData().size() > 0) {
                            if (historyFirstLoad) {
                                historyAdapter.items = response.getData();
                                historyAdapter.notifyDataSetChanged();
                                historyFirstLoad = false;
                            } else {
                                historyAdapter.appendItems(response.getData());
                            }
                            historyCards = historyAdapter.items;
                            // E.g. 45 loaded records give 45 / 30 + 1 = 2, so the next pull-up
                            // asks for page 2; 60 records give page 3.
                            historyPage = historyCards.size() / 30 + 1;
                            Logger2.info("jdoe", p0_2.appendSizeToString(historyCards, b0_2.builderOf("历史总个数:")));
                            Logger2.info("jdoe", b0_2.builderOf("在线查询结果当前页m_current_page_history:").append(historyPage).toString());
                        }
                    } else {
                        showRequestError(PointCardFragment.this, response.getCode());
                    }
                } else {
                    // A non-zero status means the call itself failed, so a generic server-error
                    // toast is shown.
                    ToastUtils.showToast(mContext, R.string.cy_error_code_tips_500);
                }
            }
        });
    }

    /**
     * Parses the response code as an int and lets historyUtils map it to a category. Categories 3
     * and 4 show a data-fetch failure, 2 shows a user-info failure with DialogOnClickListener on
     * confirm, and 1 shows a network error. Any other category shows nothing. Integer.parseInt
     * throws NumberFormatException for a null or non-numeric code.
     */
    public static void showRequestError(PointCardFragment self, String errorCode) {
        final int result = self.historyUtils.getHttpReturnCodeCategory(Integer.parseInt(errorCode));
        // Suffix carrying the error code, used only for categories 1 and 2; categories 3 and 4
        // wrap the code in parentheses directly.
        final String errorCodeMessage = q0_2.concat(": (", errorCode, ")");
        switch (result) {
            case 3:
            case 4:
                self.dialogHelper.showMessage(self.mContext,
                        self.mContext.getString(R.string.get_data_fail_2) + "(" + errorCode + ")"
                        , null);
                break;
            case 2:
                self.dialogHelper.showMessage(self.mContext
                        , self.mContext.getString(R.string.failed_to_get_user_info) + errorCodeMessage
                        , new DialogOnClickListener(self));
                break;
            case 1:
                self.dialogHelper.showMessage(self.mContext
                        , self.mContext.getString(R.string.common_network_error) + errorCodeMessage
                        , null);
                break;
        }
    }

    /**
     * Same flow as loadHistory but for the point-card list, using message 18. Before the page
     * request, it also asks for the remaining connection count through ResponseHandler.
     */
    public final void loadPointCards() {
        if (!canRequest(18)) {
            return;
        }
        historyUtils.getRemainTimes(new ResponseHandler(this));//获取剩余连接次数
        historyUtils.getPointCardInfoByCC(pointPage, 30, new ResponseCallback() {
            @Override
            public void onResult(int statusCode, Object object) {
                LoadingDialog.dismissCurrent(mContext);
                if (!isAdded()) {
                    return;
                }
                // Stops the point list's pull-to-refresh indicator for every response that reaches
                // an attached fragment.
                messageHandler.sendEmptyMessage(18);
                if (statusCode == 0) {
                	String txt = (String) object;

                    CardListResponse response = c0_2.fromJson(txt, CardListResponse.class);

                    if ("1000200".equalsIgnoreCase(response.getCode())) {
                        if (response.getData() != null &&
                                response.getData().size() > 0) {
                            if (pointFirstLoad) {
                                pointAdapter.items = response.getData();
                                pointAdapter.notifyDataSetChanged();
                                pointFirstLoad = false;
                            } else {
                                pointAdapter.appendItems(response.getData());
                            }
                            pointCards = pointAdapter.items;

                            // Same page arithmetic as history: e.g. 30 cards give 30 / 30 + 1 = 2.
                            pointPage = pointCards.size() / 30 + 1;
                            Logger2.info("jdoe", p0_2.appendSizeToString(pointCards, b0_2.builderOf("点卡总个数:")));
                            Logger2.info("jdoe", b0_2.builderOf("我的数据在线查询结果当前页:").append(pointPage).toString());
                        }
                    } else {
                        showRequestError(PointCardFragment.this, response.getCode());
                    }
                } else {
                    ToastUtils.showToast(mContext, R.string.cy_error_code_tips_500);
                }
            }
        });
    }

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View viewMain = inflater.inflate(
				R.layout.layout_tab_viewpager, container,
				false);
        viewPager = viewMain.findViewById(R.id.viewPager);
        tabStrip = viewMain.findViewById(R.id.tabs);
        tabStrip.setCustomize(1);
        tabStrip.setShouldExpand(false);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.updateTabSelection(0);
        tabStrip.setIndicatorHeight(0);
        tabStrip.setIsdividerPaddingShow(false);

		// getDimension returns pixels, which are converted to sp before being passed to
		// setTextSize.
		float tabTextsize = getResources ().getDimension (R.dimen.textsize_large_M);
        int spTextsize =  DensityUtils.pxToSp(getActivity(), tabTextsize);
        tabStrip.setTextSize (spTextsize);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        // Cleared first so that re-creating the view does not append a second pair of pages.
        pageViews.clear();
        pageViews.add(mInflater.inflate(R.layout.fragment_renault_sgw_card, null));
        pageViews.add(mInflater.inflate(R.layout.fragment_renault_sgw_history, null));
        addCardsView = pageViews.get(0).findViewById(R.id.view_add_cards);
        cardsView = pageViews.get(0).findViewById(R.id.view_cards);
        Button btnAddConnectionCard = pageViews.get(0).findViewById(R.id.btn_add_connection_card);
        btnAddConnectionCard.setOnClickListener(this);
        Button btnAdd = pageViews.get(0).findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        cancelButton = pageViews.get(0).findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        cancelButton.setBackground(AppUtils.createButtonBackground(mContext));
        pointListView = pageViews.get(0).findViewById(R.id.lv_point_detail);
        remainingText = pageViews.get(0).findViewById(R.id.tv_remaining_connections);
        usageText = pageViews.get(1).findViewById(R.id.tv_usage_connections);
        // Both pages use the same list id, so each list is looked up inside its own page view.
        historyListView = pageViews.get(1).findViewById(R.id.lv_point_detail);
        activeCodeInput = pageViews.get(0).findViewById(R.id.edit_active_code);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(
        		pageViews, getString(R.string.my_point_card), getString(R.string.usage_history));
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        // Reapplies the remembered tab after the pager is attached, so a rebuilt view keeps the
        // last selection instead of tab 0.
        tabStrip.updateTabSelection(currentTab);

        // The adapter starts on pointCards; after the first non-empty load, that field is
        // re-pointed at the adapter's own list.
        pointAdapter = new CardHistoryAdapter(getActivity(), pointCards, true);
        pointListView.setAdapter(pointAdapter);
        pointListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            // 下来刷新(刷新最新数据)
            @Override
            public void onPullDownToRefresh() {
                // Pull-down restarts from page 1 and replaces the list.
                pointPage = 1;
                pointFirstLoad = true;
                loadPointCards();
            }

            // 上啦加载更多(加载下页的)
            @Override
            public void onPullUpToRefresh() {
                // Pull-up keeps pointPage as computed after the last load and appends the result.
                pointFirstLoad = false;
                loadPointCards();
            }
        });
        pointListView.setMode(PullToRefreshBase.Mode.BOTH);

        historyAdapter = new CardHistoryAdapter(mContext, historyCards, false);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            // 下来刷新(刷新最新数据)
            @Override
            public void onPullDownToRefresh() {
                // Pull-down restarts history from page 1 and replaces the list.
                historyPage = 1;
                historyFirstLoad = true;
                loadHistory();
            }

            // 上啦加载更多(加载下页的)
            @Override
            public void onPullUpToRefresh() {
                // Pull-up requests the historyPage computed after the last load and appends.
                historyFirstLoad = false;
                loadHistory();
            }
        });
        // 接受上拉和下拉事件
        historyListView.setMode(PullToRefreshBase.Mode.BOTH);
		return viewMain;
	}

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onActivityCreated; getActivity() must still be
        // non-null here.
        getActivity().unregisterReceiver(loginReceiver);
    }
    @Override
    public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}
	@Override
	public final void onPageSelected(int position) {
		// Stored so onCreateFragmentView can restore this tab when the view is rebuilt.
		currentTab = position;
	}
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

	@Override
	@SensorsDataInstrumented
	public final void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
			// btn_add_connection_card and btn_cancel swap between the card list and the add-card
			// form.
			case R.id.btn_add_connection_card:
			    addCardsView.setVisibility(View.VISIBLE);
			    cardsView.setVisibility(View.GONE);
			    break;
		    case R.id.btn_add:
		        // Code 1 is not handled by messageHandler, so a blocked request here only
		        // dismisses the dialog and may show the network toast.
		        if (!canRequest(1)) {
                    break;
                }
                String inputText = activeCodeInput.getText().toString();
                //判断输入是否为空
                if (DeviceUtils.isEmpty(inputText)) {
                    ToastUtils.showShortToast(mContext,
                            R.string.text_no_input);
                    break;
                }
                inputText = inputText.trim();
                // Codes shorter than 18 characters after trimming are rejected; e.g. a
                // 17-character code shows the card tip toast and no request is made.
                if (inputText.length() < 18) {
                    ToastUtils.showLongToast(mContext,
                            mContext.getString(R.string.intput_card_tip));
                    break;
                }
                LoadingDialog.showStaticLoading(getActivity(),
                        getActivity().getString(R.string.waiting));

                // Only reached with a non-empty code of at least 18 characters after trimming.
                historyUtils.bindCard(inputText, new ActivationCallback(this));
		    	break;
		    case R.id.btn_cancel:
		    	addCardsView.setVisibility(View.GONE);
			    cardsView.setVisibility(View.VISIBLE);
		    	break;
		    default:
		    	break;
		}
		 SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

    /**
     *  判断是否可以请求网络（需联网且已登录）
     * @return true 可以网络访问
     */
    public final boolean canRequest(int type){
        // Both failure paths dismiss the loading dialog and post type after 500 ms so the matching
        // list ends its refresh. The network toast is shown only when DeviceUtils.tryAcquire(2000,
        // 4743) returns false.
        if(!NetworkUtils.isNetworkAvailable(mContext)){
            LoadingDialog.dismissCurrent(mContext);
            messageHandler.sendEmptyMessageDelayed(type,500L);
            if(!DeviceUtils.tryAcquire(2000L,4743)){
                ToastUtils.showLongToast(mContext,mContext.getString(R.string.network));
            }
            return false;
        }
        // A failed login check blocks the request without showing any toast here.
        if(!LoginHelper.requireLogin(mContext,1)){
            LoadingDialog.dismissCurrent(mContext);
            this.messageHandler.sendEmptyMessageDelayed(type,500L);
            return false;
        }
        return true;
    }
}
