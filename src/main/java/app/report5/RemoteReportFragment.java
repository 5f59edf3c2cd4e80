/*
 * Shows the cloud diagnostic reports for the device's saved serial numbers as a newest-first list,
 * with a date panel and a make panel that filter it and a bottom menu that shares one report or a
 * zip of several. onActivityCreated builds the views, picks the serials from preferences and
 * issues REQ_REMOTE; each request id is fetched in doInBackground and handled in onSuccess or
 * onFailure. Car-serial pages are merged into reports; when a separate heavy-duty serial exists,
 * each car response chains a heavy-duty request whose pages collect in cachedReports and are then
 * folded into reports. Pull-to-refresh runs the same pair for page 1. The merge helpers, the page
 * counters and lastResult are shared state that this request chain reads and updates in order.
 */
package app.report5;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.WebRemoteDiagReportActivity;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.widget.PagerSlidingTabStripLanvoria;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import app.ait.AitManager;
import app.common.toast.ToastUtils;
import app.diag.DiagRecord;
import app.diag.ScanReport;
import app.diagnose.history.HistoryGroupAdapter;
import app.diagnose.history.TitledPagerAdapter;
import app.diagnose.history.VehicleIndexAdapter;
import app.diagnose.stats.ZipUtils;
import app.dialog.LoadingDialog;
import http.RequestException;
import prefs.PreferenceHelper;
import app.report7.ReportGroup;
import app.report8.ReportPagerAdapter;
import app.upload2.OnItemActionListener;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import logging.Logger2;

/**
 * 云报告内容
 * 远程报告界面
 */
public class RemoteReportFragment extends BaseFragment  implements ViewPager.OnPageChangeListener{

	/**请求远程最新的10条诊断报告*/
	private static final int REQ_REMOTE_NEW = 101;
	/**请求远程更多诊断报告*/
	private static final int REQ_REMOTE = 30006;
	/**请求重卡诊断报告*/
	private static final int REQ_REMOTE_HD = 1024;
	/**请求重卡最新的诊断报告*/
	private static final int REQ_REMOTE_HD_NEW = 1025;
	/**打包分享多个报告*/
	private static final int REQ_SHARE_REPORT = 100;
	public static final int DUMMY_INDEX = 0;
	/**
	 * Car-serial reports, newest first, and the list the panels are built from. The merge helpers
	 * can replace this reference with a fetched list or with cachedReports itself, so the adapter
	 * must be handed it again after every merge.
	 */
	public List<DiagRecord> reports = new ArrayList<DiagRecord>();
	/**
	 * Heavy-duty reports gathered page by page; mergeCachedReports copies the ones not already
	 * present into reports.
	 */
	public List<DiagRecord> cachedReports = new ArrayList<DiagRecord>();
	/**是否正在刷新*/
	public boolean isRefreshing = false;
	/**刷新时请求的页码*/
	public int pageNo = 1;
	public HealthReportAdapter reportAdapter;
	public ViewPager viewPager = null;
	public ArrayList<View> pageViews = new ArrayList<View>();
	/**查看上一次刷新返回结果*/
	public int lastResult = 0;
	public LinearLayout bottomLayout;
	public View pageView;

	public PagerSlidingTabStripLanvoria tabStrip;
	public PullToRefreshListView listView;
	public String serialNo;
	public List<DiagRecord> checkedReports;
	public Collection<File> shareFiles;

	/**日期列表视图*/
	public ExpandableListView dateListView;
	/**车型列表视图*/
	public ListView makeListView;
	/**时间列表数据*/
	public final ArrayList dateGroups = new ArrayList();
	/**日历列表适配器*/
	public HistoryGroupAdapter dateAdapter;
	/**车型列表适配器*/
	public VehicleIndexAdapter makeAdapter;
	/**选中的日期*/
	public String selectedGroup;
	/**选中车系*/
	public String filterSerial;
	/**重卡的序列号*/
	public String heavyDutySerial = "";
	/**
	 * Next heavy-duty page to request, recomputed from cachedReports.size() after each heavy-duty
	 * response.
	 */
	public int heavyPageNo = 1;
	/**
	 * True only when a separate, non-empty heavy-duty serial is in use; when true, every car
	 * response chains a heavy-duty request.
	 */
	public boolean hasHeavyDutySerial = false;
	/**加载更多时没有更早的报告*/
	private static final int REQUEST_NEXT_PAGE = -1 ;
	/**刷新时没有更新的报告*/
	private static final int REQUEST_REFRESH = -2 ;
	public ViewPager pager = null;
	/**当前选中的组与子项*/
	public final int[] selectedPosition = {-1, -1};

	@Override
	public final String getFragmentTitle() {
		return getString(R.string.remote_report);
	}

	@Override
	public final int getSelectItem() {
		return 93;
	}

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the outer pager is created here; the report list, tabs and panels are built in
		// initViews, which onActivityCreated calls.
		View view = inflater.inflate(R.layout.layout_viewpager, container, false);
		pager = view.findViewById(R.id.pager);
		return view;
	}
	/**
	 * Builds the tab strip, the date and make panels and the report list inside pageView.
	 * onMultiWindowChange calls it again, so it replaces every adapter and listener each time it
	 * runs.
	 */
	public final void initViews() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		pageView = inflater.inflate(R.layout.fragment_health_report, null);
		ArrayList<View> headerViews = new ArrayList<View>();
		final ReportPagerAdapter reportPagerAdapter = abbi.io.abbisdk.a0_2.addPageAndNewAdapter(headerViews, pageView, headerViews);
		pager.setAdapter(reportPagerAdapter);
		tabStrip = pageView.findViewById(R.id.card_tabs);

		tabStrip.setShouldExpand(true);
		tabStrip.setOnPageChangeListener(this);
		tabStrip.setSelectedTab(0);
		tabStrip.setIndicatorColor(AppUtils.getAttrColor(getActivity(), R.attr.lanvoria_text_color));

		// 不需要分割线
		tabStrip.setIsdividerPaddingShow(false);
		// Tab text size and padding are read from dimension resources and written straight into
		// the strip's fields.
		int size = NetworkUtils.getDimensionPixel(mContext, R.dimen.sp_18);
		int padding = NetworkUtils.getDimensionPixel(mContext, R.dimen.tab_item_padding);
		tabStrip.tabTextSize = size;
		tabStrip.tabPadding = padding;

		if (GDApplication.isCardTitleStyle) {
			pageView.findViewById(R.id.view_index_bg).setVisibility(View.GONE);
			((TextView) pageView.findViewById(R.id.tv_cardtitle)).setText(getFragmentTitle());
		}

		// Application-wide style flags pick the tab colours; the first flag that is set wins, and
		// the last branch is the default look.
		if (GDApplication.throttle) {
			tabStrip.setStyle(1);
			tabStrip.setTextColor(getActivity().getResources().getColor(R.color.white));
			tabStrip.setTextNotSelectColor(AppUtils.getAttrColor(getActivity(), R.attr.diagnoseMainTextColor));
			tabStrip.setTabBackground(AppUtils.getAttrResId(getActivity(), R.attr.tab_item_bg_color));
		} else if (GDApplication.padxPro) {
			tabStrip.setStyle(2);
			tabStrip.setTextColor(mContext.getResources().getColor(R.color.white));
			tabStrip.setTextNotSelectColor(AppUtils.getAttrColor(mContext, R.attr.diagnoseMainTextColor));
			tabStrip.setIndicatorColor(mContext.getResources().getColor(R.color.color_242424));
			tabStrip.setIndicatorHeight(1);
			pageView.findViewById(R.id.view_index_bg).setBackgroundColor(mContext.getResources().getColor(R.color.color_242424));
		} else if (GDApplication.tenantSwitchTwo) {
			pageView.findViewById(R.id.view_index_bg).setBackgroundColor(mContext.getResources().getColor(R.color.color_2a2a2a));
			tabStrip.setTextColor(AppUtils.getAttrColor(getActivity(), R.attr.mainTitleBackgroud));
		} else {
			tabStrip.setTextColor(AppUtils.getAttrColor(getActivity(), R.attr.lanvoria_text_color));
		}
		View view = pageView;
		LayoutInflater itemInflater = getActivity().getLayoutInflater();
		// Page 0 is the date list and page 1 the make list; this order must match the titles
		// passed at the next step and the casts on pageViews.get(0) and get(1).
		pageViews = new ArrayList<View>();
		//创建日期对象
		pageViews.add(itemInflater.inflate(R.layout.item_history_date_list, null));
		//创建车型对象
		pageViews.add(itemInflater.inflate(R.layout.item_history_make_list, null));

		pagerAdapter = new TitledPagerAdapter(pageViews, getActivity().getString(R.string.onekeyfeedback_car_date), getActivity().getString(R.string.car_make));
		// This inner pager sits inside pageView and is the one the tab strip drives, not the outer
		// pager from onCreateFragmentView.
		viewPager = view.findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		tabStrip.setSelectedTab(0);

		dateAdapter = new HistoryGroupAdapter(getActivity(), dateGroups);
		//日期列表
		dateListView = (ExpandableListView) pageViews.get(0);
		dateListView.setGroupIndicator(null);
		dateListView.setAdapter(dateAdapter);
		dateListView.setOnChildClickListener(childClickListener);
		dateListView.setOnGroupClickListener(groupClickListener);

		makeAdapter = new VehicleIndexAdapter(getActivity());
		dateAdapter.expandableListView = dateListView;

		// 诊断车型列表
		makeListView = (ListView) pageViews.get(1);
		makeListView.setAdapter(makeAdapter);
		makeListView.setOnItemClickListener(new SoftpackageItemClickListener(this));
		if (GDApplication.throttle) {
			dateListView.setBackgroundColor(AppUtils.getAttrColor(getActivity(), R.attr.ai_left_bg_color));
			dateListView.setDivider(getActivity().getResources().getDrawable(AppUtils.getAttrResId(getActivity(), R.attr.setting_item_divider)));
			dateListView.setDividerHeight(2);
			makeListView.setBackgroundColor(AppUtils.getAttrColor(getActivity(), R.attr.ai_left_bg_color));
			makeListView.setDivider(getActivity().getResources().getDrawable(AppUtils.getAttrResId(getActivity(), R.attr.setting_item_divider)));
			makeListView.setDividerHeight(2);
		}

		// Runs after makeAdapter exists, because updateSerialList writes into it; at first launch
		// reports is empty, so the make panel starts empty.
		updateSerialList();
		listView = pageView.findViewById(R.id.listView);
		/**底部按钮*/
		bottomLayout = pageView.findViewById(R.id.bottom_layout);
		// onAction treats id 0 as share and id 1 as more, matching the order of these two labels.
		resetBottomRightMenuByFragment(bottomLayout, bottomMenuListener, R.string.btn_share, R.string.train_video_more);
		// Boolean.parseBoolean is true only for "true" in any case, so any other value hides the
		// share button.
		if (!Boolean.parseBoolean(GDApplication.enableShareValue)) {
			resetBottomRightVisibilityByText(bottomLayout, getString(R.string.btn_share), false);
		}

		// The earlier adapter's list is handed to the new adapter, but setReports(reports) below
		// replaces it, so the list ends up showing reports.
		List<DiagRecord> mhistoryReports = null;
		if (reportAdapter != null) {
			mhistoryReports = reportAdapter.diagReport;
		}
		reportAdapter = new HealthReportAdapter();
		if (mhistoryReports != null) {
			reportAdapter.setReports(mhistoryReports);
		}
		listView.setAdapter(reportAdapter);
		reportAdapter.setReports(reports);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(getActivity(), WebRemoteDiagReportActivity.class);
				// The pull-to-refresh list counts its header as row 0, so row 1 maps to index 0.
				// The adapter's current list is used, so a filtered view opens the report actually
				// tapped.
				intent.putExtra("urlkey", reportAdapter.diagReport.get(position-1).getReport_url());
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackListView(parent, v, position);
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener <ListView>() {
			@Override
			public void onRefresh() {
				// isRefreshing lets the merge helpers show "latest data" when a refresh brings
				// nothing newer.
				isRefreshing = true;
                request(REQ_REMOTE_NEW);
			}
		});

		// Only pull-down refresh is enabled; older pages are loaded through the "more" button
		// instead.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

	}

	public final OnItemActionListener bottomMenuListener = new OnItemActionListener() {

		@Override
		public void onAction(int id, View view) {
			// Counts checks in the adapter's current list, which may be a date-filtered subset of
			// reports.
			int checked = reportAdapter.countChecked();
			if (id == 0) {
				if (checked == 0) {
					ToastUtils.showMessage(getActivity(), R.string.toast_need_one_report);
					return;
				}
				// With exactly one checked record the loop's last match is that record.
				if (checked == 1) { // 选中一个报告，直接分享该报告
					int position = 0;
					for (int i = 0; i < reportAdapter.diagReport.size(); i++) {
						if(reportAdapter.diagReport.get(i).isCheck()) {
							position = i;
						}
					}
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					final DiagRecord record = reportAdapter.diagReport.get(position);
					bundle.putString("FilePath", record.getReport_url());
					bundle.putBoolean("isContainLink", true);
					intent.putExtras(bundle);
					intent.setClass(getActivity(), ShareActivity.class);
					getActivity().startActivity(intent);

				} else { // 分享多个报告
					// Several reports are shared as local files: each checked record with a URL is
					// resolved to a .txt file named from its series and formatted time, and only
					// files that already exist are zipped in the REQ_SHARE_REPORT background step.
					LoadingDialog.showLoading(mContext);
					shareFiles = new ArrayList<>();
					List<DiagRecord> allReports = reportAdapter.diagReport;
					// 查找选中报告
					List<DiagRecord> selected = new ArrayList<DiagRecord>();
					if(reportAdapter.countChecked() != 0) {
						for(int i=0;i<allReports.size();i++) {
							if(allReports.get(i) != null && allReports.get(i).isCheck()) {
								selected.add(allReports.get(i));
							}
						}
					}
					checkedReports = selected;
					for (int i = 0; i < checkedReports.size(); i++) {
						if (checkedReports.get(i).getReport_url() != null) {
							File file = AppUtils.getReportFile(checkedReports.get(i).getReport_url(), PathUtils.getRootPath() + "/renvenix/File/", checkedReports.get(i).getVehicle_series() + AppUtils.formatTime(recordTime(checkedReports.get(i)), "yyyy-MM-dd HH-mm-ss") + ".txt");
							if (file.exists()) {
								shareFiles.add(file);
							}
						}
					}
					request(REQ_SHARE_REPORT, false);
				}
			} else if (id == 1) {
				// 更多：重新请求报告列表
				LoadingDialog.showLoading(mContext);
				// Requests page pageNo, which onSuccess advanced past the reports already loaded.
				request(REQ_REMOTE);
			}
		}
	};
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first because the lines below use reportAdapter.
        initViews();
		//重置页面数据
		pageNo = 1;
		heavyPageNo = 1;
		reports.clear();
		cachedReports.clear();
        reportAdapter.setReports(reports);
        String carAndHeavySN = PreferenceHelper.getInstance(mContext).getString("carAndHeavydutySerialNo");
        String carSN = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
        // A combined serial takes precedence and disables the heavy-duty chain. Otherwise the car
        // serial is used, plus the heavy-duty serial if one is saved; for example, an empty
        // combined value, car "A" and heavy "B" give serialNo "A", hasHeavyDutySerial true, and
        // REQ_REMOTE followed by REQ_REMOTE_HD.
        if (!TextUtils.isEmpty(carAndHeavySN)) {
            serialNo = carAndHeavySN;
            heavyDutySerial = "";
            hasHeavyDutySerial = false;
        } else {
            serialNo = carSN;
            heavyDutySerial = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
            hasHeavyDutySerial = !TextUtils.isEmpty(heavyDutySerial);
        }
		Logger2.info("xiaoming", "carSn:" + serialNo + " hdSn:" + heavyDutySerial);
		request(REQ_REMOTE);
        if (isMultiWindow) {
            updateLayoutParams();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String carAndHeavySN = PreferenceHelper.getInstance(mContext).getString("carAndHeavydutySerialNo");
        String carSN = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
        String heavySN;
        if (!TextUtils.isEmpty(carAndHeavySN)) {
            heavySN = "";
        } else {
            heavySN = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
            carAndHeavySN = carSN;
        }
        boolean sameCarSN = carAndHeavySN.equals(serialNo);
        boolean changed = false;
        if (!sameCarSN || !heavySN.equals(heavyDutySerial)) {
            serialNo = carAndHeavySN;
            heavyDutySerial = heavySN;
            hasHeavyDutySerial = !TextUtils.isEmpty(heavySN);
            Logger2.debug("xiaoming", "SNChange carSn:" + serialNo + " hdSn:" + heavyDutySerial);
            changed = true;
        }
        // 序列号变化后重新加载报告
        if (changed) {
            pageNo = 1;
            heavyPageNo = 1;
            reports.clear();
            cachedReports.clear();
            reportAdapter.setReports(reports);
            updateSerialList();
            updateDateList();
            request(REQ_REMOTE);
        }
        listView.requestFocus();
        dateListView.requestFocus();
        makeListView.requestFocus();
    }

    /**更新分屏时控件的LayoutParams*/
    public final void updateLayoutParams() {
        View indexView = pageView.findViewById(R.id.view_index_bg);
        View contentView = pageView.findViewById(R.id.listView);
        // Returns without change if either view is missing from pageView.
        if (indexView == null || contentView == null) {
            return;
        }
        indexView.setLayoutParams(isMultiWindow ? indexParamsMultiWindow : indexParamsNormal);
        contentView.setLayoutParams(isMultiWindow ? listParamsMultiWindow : listParamsNormal);
    }

    @Override
    public final void onMultiWindowChange(int windowMode, int windowPercent) {
        super.onMultiWindowChange(windowMode, windowPercent);
        // Views are rebuilt so that list rows are inflated again with the layout for the new
        // window size.
        initViews();
        updateLayoutParams();
    }

    /**父容器正常状态时分配的权重*/
    public final LinearLayout.LayoutParams indexParamsNormal = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 6);
    /**父容器正常状态时分配的权重*/
    public final LinearLayout.LayoutParams listParamsNormal = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 25);
    /**父容器分屏时分配的权重*/
    public final LinearLayout.LayoutParams indexParamsMultiWindow = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 12);
    /**父容器分屏时分配的权重*/
    public final LinearLayout.LayoutParams listParamsMultiWindow = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 25);

	/**
	 * 远程诊断报告列表适配器
	 */
	public final class HealthReportAdapter extends BaseAdapter {

		public final LayoutInflater inflater;
		public List<DiagRecord> diagReport;

		/**
		 * Same effect as setReports.
		 */
		public final void setData(List<DiagRecord> list) {
			diagReport = list;
			notifyDataSetChanged();
		}

		public HealthReportAdapter() {
			inflater = LayoutInflater.from(getActivity());
		}

		public final int getCount() {
			// A null list shows as empty instead of failing.
			return diagReport == null ? 0 : diagReport.size();
		}

		public final Object getItem(int index) {
			return diagReport.get(index);
		}

		public final long getItemId(int index) {
			return index;
		}

		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The row layout is chosen only when a row is first inflated, so a recycled row keeps
			// the layout from the flags and window size it was created with.
			if (convertView == null) {
				holder = new ViewHolder();
				if (GDApplication.ourAuto) {
					convertView = inflater.inflate(R.layout.mine_remote_report_list_item_ourauto, null);
				} else if (isMultiWindow && windowPercent < 67) {
					convertView = inflater.inflate(R.layout.mine_remote_report_list_item_lanvoria_multi, null);
				} else {
					convertView = inflater.inflate(R.layout.mine_remote_report_list_item_lanvoria, null);
				}
				holder.timeView = convertView.findViewById(R.id.tv_remote_diagnose_time);
				holder.sysInfoView = convertView.findViewById(R.id.tv_remote_history_sys_info);
				holder.brandView = convertView.findViewById(R.id.tv_remote_history_brand);
				holder.checkBox = convertView.findViewById(R.id.cb_list_select);
				holder.checkArea = convertView.findViewById(R.id.cb_list_select_area);
				holder.tipsView = convertView.findViewById(R.id.tv_tips);
				holder.itemLayout = convertView.findViewById(R.id.rl_mine_remote_report_item);
				if (GDApplication.padxPro) {
					holder.checkBox.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.common_checkbox_type2));
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (GDApplication.throttle || GDApplication.padx) {
				holder.itemLayout.setBackground(mContext.getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.setting_normal_item_background)));
				holder.tipsView.setBackground(mContext.getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.diagnoseListViewTitleBackground)));
				holder.tipsView.setTextSize(22);
			} else if (AppUtils.isStyledBackground(mContext)) {
				holder.itemLayout.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.diagnoseItemBackground));
				// Assumes the attribute resolves to a StateListDrawable; state index 2 is selected
				// and its current drawable is used as the tip background.
				StateListDrawable sd = (StateListDrawable) mContext.getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.setting_normal_item_background));
				sd.selectDrawable(2);
				holder.tipsView.setBackground(sd.getCurrent());
			}

			final DiagRecord dr = (DiagRecord) getItem(position);
			// Only the first row shows the header tip, with the size of the list currently shown;
			// a filter down to 3 records shows 3.
			if (position == 0 && !GDApplication.ourAuto) {
				holder.tipsView.setVisibility(View.VISIBLE);
				holder.tipsView.setText(mContext.getString(R.string.report_tip_title, "" + diagReport.size()));
			} else {
				holder.tipsView.setVisibility(View.GONE);
			}

			if (dr != null) {
				holder.brandView.setText(dr.getSoftpackageid());
				// Shows the soft-package id, or the vehicle series when that id is empty; this
				// replaces the text set on the line above.
				holder.brandView.setText(TextUtils.isEmpty(dr.getSoftpackageid()) ? dr.getVehicle_series() : dr.getSoftpackageid());
				String sysInfo = mContext.getResources().getString(R.string.diagnose_sys_numbers) + " " + dr.getSysnumber() + " " + mContext.getResources().getString(R.string.code_number) + dr.getDtcnumber();
				holder.sysInfoView.setText(sysInfo);
				//时间
				try {
					// rec_date holds epoch seconds as text; if it cannot be parsed the exception
					// is caught and the time text is left unchanged.
					final String remote_diagnose_time = AppUtils.formatTime(Integer.valueOf(dr.getRec_date()), "yyyy-MM-dd HH:mm:ss");
					holder.timeView.setText(remote_diagnose_time);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// padxPro marks checks through the activated state; other styles swap the checkbox
			// background.
			if (GDApplication.padxPro) {
				holder.checkBox.setActivated(isItemChecked(position));
			} else {
				if (isItemChecked(position)) {
					holder.checkBox.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.lanvoria_check_box_checked));
				} else {
					holder.checkBox.setBackgroundResource(R.drawable.lanvoria_check_box_normal);
				}
			}

			// A new listener is set on every bind so that it captures this row's record. The check
			// flag lives on the DiagRecord itself, so it stays set across filtered lists that
			// share the same objects.
			holder.checkArea.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// 点击时,改变选中状态
					// 对当前勾选进行取反处理
					if (dr != null) {
						dr.setCheck(!dr.isCheck());
						notifyDataSetChanged();
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			return convertView;
		}

		/**
		 * 判断勾选框是否处于选中状态
		 *
		 * @param position
		 *            选中项的position
		 * @return 如果该项勾选框被勾选，则返回true，否则返回false
		 */
		public final boolean isItemChecked(int position) {
			// Returns false for a null or empty list; otherwise position must be a valid index.
			if (diagReport != null && diagReport.size() > 0) {
				return diagReport.get(position).isCheck();
			}
			return false;
		}

		public final void setReports(List<DiagRecord> diagReport) {
			this.diagReport = diagReport;
			notifyDataSetChanged();
		}

		/**
		 * 获取列表中被选中的item条数
		 *
		 * @return 被选中的条数
		 */
		public final int countChecked() {
			int count = 0;
			// diagReport must be non-null here.
			for(int i = 0; i < diagReport.size(); i++) {
				if(diagReport.get(i).isCheck()) {
					count++;
				}
			}
			return count;
		}

		public final class ViewHolder {
			/**
			 * item的底布局
			 */
			public RelativeLayout itemLayout;
			public TextView timeView;
			public TextView sysInfoView;
			public TextView brandView;
			public TextView tipsView;
			public ImageView checkBox;
			public RelativeLayout checkArea;
		}

	}

	@Override
	public final void onFailure(int reqId, int status, Object result) {
		// Ignores the failure once the fragment's view is gone or hidden; otherwise it closes the
		// dialog and ends the refresh spinner before the base handling.
		if (mContentView == null || !isVisible()) {
			return;
		}
		LoadingDialog.dismissCurrent(mContext);
		listView.onRefreshComplete();
		super.onFailure(reqId, status, result);
	}

	@Override
    public final Object doInBackground(int reqId) throws RequestException {
		switch (reqId) {
			case REQ_REMOTE:
				return new AitManager(mContext).getCloudReportList("", "", serialNo, "R", pageNo, 10);
			case REQ_REMOTE_NEW:
				return new AitManager(mContext).getCloudReportList("", "", serialNo, "R", 1, 10);
			case REQ_REMOTE_HD:
				return new AitManager(mContext).getCloudReportList("", "", heavyDutySerial, "R", heavyPageNo, 10);
			case REQ_REMOTE_HD_NEW:
				return new AitManager(mContext).getCloudReportList("", "", heavyDutySerial, "R", 1, 10);
			case REQ_SHARE_REPORT:
				String destPath = PathUtils.getWorkDirPath() + "/SHARE_REPORT.zip";
				try {
					ZipUtils.zipFiles(shareFiles, new File(destPath));
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
				return true;
			default:
				return super.doInBackground(reqId);
		}
	}


	@Override
	public final void onSuccess(int reqId, Object result) {
		if (reqId == REQ_REMOTE) {
			LoadingDialog.dismissCurrent(getActivity());
			if (!isAdded()) {
				return;
			}
			listView.onRefreshComplete();
			ScanReport reportList = (ScanReport) result;
			if (null != reportList && null != reportList.getData()) {
				// Page data is appended after the oldest record held, and lastResult records
				// whether anything older came back.
				lastResult = mergeCarReports(reportList.getData(), true);
				Logger2.info("xiaoming", abbi.io.abbisdk.o0_2.appendSizeToString(reports, abbi.io.abbisdk.b0_2.builderOf("获取小车报告:")));
				if (!hasHeavyDutySerial) {
					// The next page is the count divided by 10 plus 1: 25 reports give 25/10+1 =
					// 3.
					pageNo = reports.size() / 10 + 1;
					reportAdapter.setReports(reports);
					updateSerialList();
					updateDateList();
				} else {
                    // With a heavy-duty serial, reports may already hold heavy-duty records, so
                    // only records whose serial equals serialNo are counted; 14 car and 9 heavy
                    // records give pageNo 14/10+1 = 2. The adapter and panels are refreshed by the
                    // chained heavy-duty response.
                    int i = 0;
                    if (reports.size() > 0) {
                        for (DiagRecord dr : reports) {
                            if (dr.getSerial_number().equals(serialNo)) {
                                i++;
                            }
                        }
                    }
                    pageNo = i / 10 + 1;
                }
			} else {
				// With a heavy-duty serial the "no more" toast is left to the heavy-duty merge.
				if (reports.size() > 0 && !hasHeavyDutySerial) {
					ToastUtils.showToast(mContext, R.string.no_more_report);
				}
			}
			// Returning here leaves the share buttons and the dialog to the REQ_REMOTE_HD branch.
			if (hasHeavyDutySerial == true) {
				Logger2.info("xiaoming", "开始刷新--REQ_REMOTE_HD--");
				request(REQ_REMOTE_HD);
				return;
			}
			updateShareButtons();
			LoadingDialog.dismissCurrent(mContext);

		} else if (reqId == REQ_REMOTE_HD) {
			if (!isAdded()) {
				return;
			}
			listView.onRefreshComplete();
			ScanReport reportList = (ScanReport) result;
			if (null != reportList && null != reportList.getData()) {
				// Heavy-duty records are merged first and then folded into reports, so the panels
				// show both serials together.
				mergeReports(reportList.getData(), true);
                heavyPageNo = cachedReports.size() / 10 + 1;
                Logger2.info("xiaoming", abbi.io.abbisdk.o0_2.appendSizeToString(cachedReports, abbi.io.abbisdk.b0_2.builderOf("获取重卡报告:")));
				mergeCachedReports();
				reportAdapter.setReports(reports);
				updateSerialList();
				updateDateList();
			} else {
				// The toast shows only when the car page also found nothing older
				// (REQUEST_NEXT_PAGE), so an empty heavy-duty page alone does not trigger it.
				if ((reports.size() > 0 || cachedReports.size() > 0) && (lastResult == REQUEST_NEXT_PAGE)) {
					ToastUtils.showToast(mContext, R.string.no_more_report);
				}
			}
			updateShareButtons();
			LoadingDialog.dismissCurrent(mContext);
		} else if (reqId == REQ_REMOTE_NEW) {
			if (!isAdded()) {
				return;
			}
			ScanReport reportList = (ScanReport) result;
			if (null != reportList && null != reportList.getData()) {
				// Newer page-1 records go in front; pageNo is then recomputed from the full list
				// size.
				lastResult = mergeCarReports(reportList.getData(), false);
				pageNo = reports.size() / 10 + 1;
				Logger2.debug("xiaoming", abbi.io.abbisdk.o0_2.appendSizeToString(reports, abbi.io.abbisdk.b0_2.builderOf("获取小车新报告:")));
				if (!hasHeavyDutySerial) {
					reportAdapter.setReports(reports);
					updateSerialList();
					updateDateList();
				}
			}
			// The refresh spinner keeps running until the chained heavy-duty refresh responds.
			if (hasHeavyDutySerial == true) {
				Logger2.info("xiaoming", "开始刷新REQ_REMOTE_HD_NEW");
				request(REQ_REMOTE_HD_NEW);
			} else {
				listView.onRefreshComplete();
				updateShareButtons();
			}
		} else if (reqId == REQ_REMOTE_HD_NEW) {
			if (!isAdded()) {
				return;
			}
			listView.onRefreshComplete();
			ScanReport reportList = (ScanReport) result;
			if (null != reportList && null != reportList.getData()) {
				mergeReports(reportList.getData(), false);
                heavyPageNo = cachedReports.size() / 10 + 1;
				Logger2.debug("xiaoming", abbi.io.abbisdk.o0_2.appendSizeToString(cachedReports, abbi.io.abbisdk.b0_2.builderOf("获取重卡新报告:")));
				mergeCachedReports();
				reportAdapter.setReports(reports);
				updateSerialList();
				updateDateList();
			}
			updateShareButtons();
		} else if (reqId == REQ_SHARE_REPORT) {
			// Result is Boolean.TRUE only when zipping succeeded; on false the dialog just closes.
			if (Boolean.TRUE.equals(result)) {
				final Intent intent = new Intent();
				final Bundle bundle = new Bundle();
				bundle.putString("FilePath", PathUtils.getWorkDirPath() + "/SHARE_REPORT.zip");
				intent.putExtras(bundle);
				intent.setClass(getActivity(), ShareActivity.class);
				getActivity().startActivity(intent);
			}

			LoadingDialog.dismissCurrent(getActivity());
		} else{
			super.onSuccess(reqId, result);
		}
	}

	/**
	 * Folds heavy-duty records into reports. If reports is empty it becomes the same list object
	 * as cachedReports, and this early return skips the uncheck loop below. Otherwise each cached
	 * record is added unless some report has the same time, so a heavy-duty record at 1000 is
	 * dropped when a car record at 1000 exists. The result is then sorted newest first.
	 */
	public final void mergeCachedReports() {
		if (reports.size() == 0) {
			reports = cachedReports;
			return;
		} else if (cachedReports.size() > 0) {
			for (DiagRecord r : cachedReports) {
				boolean exist = false;
				for (int i = 0; i < reports.size(); i++) {
					if (recordTime(r) == recordTime(reports.get(i))) {
						exist = true;
						break;
					}
				}
				if (!exist) {
					reports.add(r);
				}
			}

			// 按时间排序
			Collections.sort(reports, new DateComparator());
		}
		List<DiagRecord> list = reports;
		// Clears every check, because the merged list changes indexes and row identities.
		for(int i=0;i<(list == null ? 0 : (list.isEmpty() ? 0 : list.size()));i++) {
			reports.get(i).setCheck(false);
		}
	}

	/**
	 * Merges one heavy-duty page into cachedReports; an empty cache simply takes the fetched list.
	 * When loading more, it appends the first fetched record older than the cache's reference time
	 * and every record after it: with a reference of 1000, fetched [1200, 1000, 900, 800] appends
	 * 900 and 800.
	 */
	public final void mergeReports(List<DiagRecord> records, boolean loadMore) {
		if (records == null) {
			return;
		}
		if (cachedReports.size() == 0) {
			cachedReports = records;
		} else {
			boolean find = false;
			if (loadMore) {
				DiagRecord r1 = (DiagRecord) abbi.io.abbisdk.o0_2.getFromEnd(cachedReports, 1);
				int time = recordTime(r1);
				for (int i = 0; i < records.size(); i++) {
					if (find) {
						cachedReports.add(records.get(i));
						continue;
					}
					if (recordTime(records.get(i)) < time) {
						find = true;
						cachedReports.add(records.get(i));
					}
				}
				if (!find && lastResult == REQUEST_NEXT_PAGE) {
					ToastUtils.showToast(mContext, R.string.no_more_report);
				}
			} else {
				// On refresh it walks the fetched page backwards and, from the first record newer
				// than the cache's head, inserts each one at index 0, which keeps the page order:
				// head 1000 and [1300, 1200, 1000, 900] give [1300, 1200, 1000, ...].
				DiagRecord r1 = cachedReports.get(0);
				int time = recordTime(r1);
				for (int i = (records.size() - 1); i >= 0; i--) {
					if (find) {
						cachedReports.add(0, records.get(i));
						continue;
					}
					if (recordTime(records.get(i)) > time) {
						cachedReports.add(0, records.get(i));
						find = true;
					}
				}
				if (!find && isRefreshing && lastResult == REQUEST_REFRESH) {
					ToastUtils.showToast(mContext, R.string.is_the_latest_data);
				}
			}
		}
	}

    /**
     * Same append and prepend rules as mergeReports, applied to reports. All checks are cleared
     * first. Returns -1 when loading more found nothing older and -2 when a refresh found nothing
     * newer while isRefreshing; otherwise, including for a null page, it returns 0.
     */
    public final int mergeCarReports(List<DiagRecord> records, boolean loadMore) {
		List<DiagRecord> list = reports;
		for(int i=0;i<(list == null ? 0 : (list.isEmpty() ? 0 : list.size()));i++) {
			reports.get(i).setCheck(false);
		}
		if (records == null) {
			return 0;
		}
		if (reports.size() == 0) {
			reports = records;
		} else {
			boolean find = false;
			if (loadMore) {
				DiagRecord r1 = (DiagRecord) abbi.io.abbisdk.o0_2.getFromEnd(reports, 1);
				int time = recordTime(r1);
				for (int i = 0; i < records.size(); i++) {
					if (find) {
						reports.add(records.get(i));
						continue;
					}
					if (recordTime(records.get(i)) < time) {
						find = true;
						reports.add(records.get(i));
					}
				}
				if (!find) {
					// With a heavy-duty serial the toast is left to the heavy-duty step.
					if (!hasHeavyDutySerial) {
						ToastUtils.showToast(mContext, R.string.no_more_report);
					}
					return -1;
				}
			} else {
				DiagRecord r1 = reports.get(0);
				int time = recordTime(r1);
				for (int i = (records.size() - 1); i >= 0; i--) {
					if (find) {
						reports.add(0, records.get(i));
						continue;
					}
					if (recordTime(records.get(i)) > time) {
						reports.add(0, records.get(i));
						find = true;
					}
				}
				if (!find && isRefreshing) {
					if (!hasHeavyDutySerial) {
						ToastUtils.showToast(mContext, R.string.is_the_latest_data);
					}
					return -2;
				}
			}
		}
		return 0;
    }

	/**
	 * Orders newest first: when h1 is older than h2, h1 sorts after h2. Equal times give 0.
	 */
	public final class DateComparator implements Comparator {

		@Override
		public int compare(final Object o1, final Object o2) {
			// Both arguments must be DiagRecords with numeric rec_date, because recordTime parses
			// the text on each comparison.
			final DiagRecord h1 = (DiagRecord) o1;
			final DiagRecord h2 = (DiagRecord) o2;

			if (recordTime(h1) < recordTime(h2)) {
				return 1;
			}

			if (recordTime(h1) > recordTime(h2)) {
				return -1;
			}

			return 0;
		}
	}

	/**
	 * 更新诊断车型列表
	 */
	public final void updateSerialList() {
		final ArrayList<String> modelList = new ArrayList<String>();

		for (int i = 0; i < reports.size(); i++) {
			modelList.add(TextUtils.isEmpty(reports.get(i).getSoftpackageid()) ? reports.get(i).getVehicle_series() : reports.get(i).getSoftpackageid());
		}

		final HashSet<String> serialSet = new HashSet<String>(modelList);
		modelList.clear();
		modelList.addAll(serialSet);
		makeAdapter.setSelectedPosition(-1);
		filterSerial = "";
		makeAdapter.setItems(modelList);
	}

	/**
	 * 更新日历数据
	 */
	public final void updateDateList() {
		selectedPosition[0] = -1;
		selectedPosition[1] = -1;
		dateAdapter.setSelection(-1, -1);
		dateGroups.clear();

		for (int i = 0; i < reports.size(); i++) {
			dateGroups.add(reports.get(i).getRec_date_str());
		}
		dateAdapter.updateTitles(dateGroups);
	}

	/**
	 * Shows the reports whose date string contains the given text, so a shorter title matches
	 * every record containing it. reports itself is untouched, which lets onPageSelected restore
	 * the full list.
	 */
	public static void filterByDate(final RemoteReportFragment fragment, final String date) {
		List<DiagRecord> report = new ArrayList<DiagRecord>();
		for (int i = 0; i < fragment.reports.size(); i++) {
			if (fragment.reports.get(i).getRec_date_str().contains(date)) {
				report.add(fragment.reports.get(i));
			}
		}
		fragment.reportAdapter.setReports(report);
	}

	/**更新当前视图分享和更多按钮状态*/
	public final void updateShareButtons() {
		resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_share), reports.size() != 0);
		resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_more), reports.size() != 0);
	}

	public final ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
		@Override
		@SensorsDataInstrumented
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			// Clicking the selected group again clears only the selection markers; the list keeps
			// its current contents.
			if (selectedPosition[0] == groupPosition) {
				selectedPosition[0] = -1;
				selectedPosition[1] = -1;
				dateAdapter.setSelection(-1, -1);
			} else {
				selectedPosition[0] = groupPosition;
				selectedPosition[1] = -1;
				dateAdapter.setSelection(groupPosition, -1);
				selectedGroup = ((ReportGroup) dateAdapter.getGroup(groupPosition)).getTitle();
				filterSerial = null;
				makeAdapter.setSelectedPosition(-1);
				filterByDate(RemoteReportFragment.this, selectedGroup);
			}
			SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
			// Returning true marks the click handled, so the list does not expand or collapse the
			// group by itself.
			return true;
		}
	};

	public final ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
		@Override
		@SensorsDataInstrumented
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// Clicking the child that is already selected changes nothing.
			if (selectedPosition[0] == groupPosition && selectedPosition[1] == childPosition) {
				SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
				return false;
			}
			selectedPosition[0] = groupPosition;
			selectedPosition[1] = childPosition;
			dateAdapter.setSelection(groupPosition, childPosition);
			// Child items are date strings, used directly as the filter text.
			selectedGroup = (String) dateAdapter.getChild(groupPosition, childPosition);
			filterSerial = null;
			makeAdapter.setSelectedPosition(-1);
			filterByDate(RemoteReportFragment.this, selectedGroup);
			SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
			return false;
		}
	};
	public TitledPagerAdapter pagerAdapter = null;

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {
		// Changing tabs drops both filters, clears the selection of the panel now shown (0 date, 1
		// make), unchecks every report and restores the full list.
		filterSerial = null;
		selectedGroup = null;
		if (position == 0) {
			dateAdapter.setSelection(-1, -1);
		} else {
			makeAdapter.setSelectedPosition(-1);
		}
		List<DiagRecord> list = reports;
		for(int i=0;i<(list == null ? 0 : (list.isEmpty() ? 0 : list.size()));i++) {
			reports.get(i).setCheck(false);
		}
		reportAdapter.setReports(reports);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	/** The record's time, rec_date, in seconds. */
	public static int recordTime(DiagRecord record) {
		// Integer.parseInt throws NumberFormatException for null or non-numeric text; the merge
		// helpers and the comparator call this without catching it.
		return Integer.parseInt(record.getRec_date());
	}
}
