/*
 * Lists shared sample data-stream files for one selected serial number in a pull-to-refresh list.
 * onActivityCreated wires up the list, adapter and serial selector, and registers a serial-change
 * receiver. onResume, visibility changes, pull gestures and serial picks all go through request.
 * request clears the list when the serial has changed, then hands id 10002 (first page) or 10003
 * (next page) to doInBackground. onSuccess passes the returned list to appendItems, which merges
 * it, sorts by descending id and recalculates the next page. Tapping a row opens
 * ModifySimpleDSActivity with that file.
 */
package app.mine;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.data.ModifySimpleDSActivity;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import abbi.io.abbisdk.g0_2;
import api.OverseaApi;
import app.adapter2.SampleFileAdapter;
import app.cardata.SerialEntry;
import app.diagnose.stats.FileUtils;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.database.DatabaseManager;
import app.dialog.LoadingDialog;
import app.dialog.SpinnerPopup;
import http.RequestException;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.SampleDataStreamStore;
import app.util5.StringUtils;
import sampledata.SampleDataInfo;
import sampledata.SampleDataResponse;

public class ShareSampleDsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, View.OnClickListener
{
	public PullToRefreshListView lv;
	public SampleFileAdapter adapter;
	public LinearLayout tipLayout;
	public String serialNo;
    /**
     * Serial number the current items belong to; request compares it with serialNo to decide
     * whether to clear the list.
     */
    public String lastSerialNo;
	/**
	 * Page passed with request 10003; appendItems recalculates it from the item count.
	 */
	public int page = 1;
	public final ArrayList<SampleDataInfo> items = new ArrayList<>();
	public PreferenceHelper prefs;
	public OverseaApi sampleApi;
	public ArrayList<BasicSampleDataStreamBean> aritems;
	public SerialNumberDao serialDao;
	public ArrayList<SerialEntry> serialEntries;
	/**
	 * Set by each pull gesture so the "no new data" or "no more data" toast shows at most once per
	 * pull.
	 */
	public boolean isShowToast;
	public SerialChangeReceiver serialBroadcastReceiver = null;

	// type 0: refreshed first page, type 1: next page appended
	public void appendItems(ArrayList<SampleDataInfo> newvalues, int type) {
		// A null or empty result leaves items unchanged, but the sort, page count and view switch
		// below still run.
		if (newvalues != null && !newvalues.isEmpty()) {
			if (items.isEmpty()) {
				items.addAll(newvalues);
			} else if (type == 0 && items.get(0).equals(newvalues.get(0))) {
				if (isShowToast) {
					isShowToast = false;
					ToastUtils.showResource(mContext, R.string.no_new_data);
				}
			} else if (type == 1 && ((SampleDataInfo) g0_2.getFromEnd(items, 1)).equals(newvalues.get(newvalues.size() - 1))) {
				if (isShowToast) {
					ToastUtils.showResource(mContext, R.string.no_more_data);
					isShowToast = false;
				}
			} else {
				// Otherwise only items not already in the list (by equals) are added, so
				// overlapping pages add no duplicates.
				for (int i = 0; i < newvalues.size(); i++) {
					final SampleDataInfo sampleFile = newvalues.get(i);
					if (!items.contains(sampleFile)) {
						items.add(sampleFile);
					}
				}
			}
		}
		Collections.sort(items, new IdDescComparator());
		// Ten items make a page: 25 items give page 3, and 20 items also give page 3.
		page = items.size() / 10 + 1;
		adapter.notifyDataSetChanged();
		// The no-data tip replaces the list whenever no items remain.
		if (items.isEmpty()) {
			tipLayout.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		} else {
			tipLayout.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
		}
	}

	public void loadSerialEntries() {
		List<SerialEntry> allEntryList = serialDao.loadAll();
		serialEntries = new ArrayList<>();
		for (SerialEntry obj : allEntryList) {
			// Only valid entries whose serial is a diagnostic, heavy-duty or car serial are
			// offered in the selector.
			if (AppUtils.isDiagSerialNo(obj.serialNo, mContext) || AppUtils.isHeavyDutySerialNo(obj.serialNo, mContext) || AppUtils.isCarSerialNo(obj.serialNo, mContext)) {
				if (obj.valid) {
					serialEntries.add(obj);
					continue;
				}
			}
		}
		// If the current serial is blank or not among the offered entries, it falls back to the
		// stored "serialNo", then "carSerialNo", then the heavy-duty serial. The fallback value
		// itself is not checked against the list.
		if (StringUtils.isEmpty(serialNo) || !isExistList(serialNo, serialEntries)) {
			serialNo = prefs.getString("serialNo");
			if (TextUtils.isEmpty(serialNo)) {
				serialNo = prefs.getString("carSerialNo");
				final String heavydutySerialNo = prefs.getString("heavydutySerialNo");
				if (TextUtils.isEmpty(serialNo)) {
					serialNo = heavydutySerialNo;
				}
			}
		}
		// With no eligible entries the serial is cleared, so in oversea mode request stops before
		// any query is sent.
		if (serialEntries.isEmpty()) {
			serialNo = "";
		}
	}

	/**
	 * Exact string match against each entry's serial; a null or empty list returns false.
	 */
	private boolean isExistList(String comparedSerialNo, List<SerialEntry> entrys){
		if(entrys == null || entrys.isEmpty()){
			return false;
		}
		for(SerialEntry entry : entrys){
			if(entry.serialNo.equals(comparedSerialNo)){
				return true;
			}
		}

		return false ;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        sampleApi = new OverseaApi(mContext);
        prefs = PreferenceHelper.getInstance(mContext);
        serialDao = DatabaseManager.getInstance(mContext).session.serialNumberDao;
        serialNo = prefs.getString("serialNo");
        // Starting from an empty value means the first request with a real serial clears the list
        // and records that serial.
        lastSerialNo = "";
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});

		// Find view
		tipLayout = mContentView.findViewById(R.id.view_no_data_tip);
		// This TextView shows the selected serial and opens the serial picker.
		clearDataStream = mContentView.findViewById(R.id.tv_serialNo);
		// The list is looked up in the activity's view tree, not in mContentView.
		lv = getActivity().findViewById(R.id.lv_share_simple_ds);
		// BOTH enables pull-down (refresh, 10002) and pull-up (next page, 10003).
		lv.setMode(PullToRefreshBase.Mode.BOTH);
		lv.setOnRefreshListener(this);
		View view = NetworkUtils.sharedView;

		if (GDApplication.maximus5) {
			TextView cardName = mContentView.findViewById(R.id.tv_cardtitle);
			cardName.setText(getFragmentTitle());
		}

		if(GDApplication.throttle){
			lv.setBackground(mContext.getResources().getDrawable(AppUtils.getAttrResourceId(mContext, R.attr.muti_right_background)));
		}
		adapter = new SampleFileAdapter(mContext, items);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);

		// Entries must be loaded before updateSerialNoView, which reads serialEntries.
		loadSerialEntries();
		updateSerialNoView();
		IntentFilter filter = new IntentFilter("login_change_serialno");
		serialBroadcastReceiver = new SerialChangeReceiver(this);
		// Registered on mContext and unregistered in onDestroyView.
		mContext.registerReceiver(serialBroadcastReceiver, filter);
	}

	@SensorsDataInstrumented
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of item indices, so position 1 maps to items[0].
		final SampleDataInfo src = items.get(position - 1);
		final SampleDataStreamStore.SampleFile sampleDataFile = src.toSampleDSFileInfo();

		if (sampleDataFile != null) {
			aritems = sampleDataFile.getArSampleDataStream();
			// Every stream bean is converted before the file is handed to the editor activity.
			for (int i = 0; i < aritems.size(); i++)
				aritems.get(i).doConversion();

			Bundle b = new Bundle();
			b.putSerializable("SampleDSFileInfo", sampleDataFile);
			Intent intent = new Intent(mContext, ModifySimpleDSActivity.class);
			intent.putExtras(b);
			startActivity(intent);
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	public TextView clearDataStream;

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (v.getId() == R.id.tv_serialNo) {
			// With no entries there is nothing to pick, so the click is only tracked.
			if (serialEntries.size() < 1) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			final ArrayList<String> names = new ArrayList<String>();
			for (SerialEntry entry : serialEntries)
				names.add(entry.serialNo);
			final SpinnerPopup serialPopup = new SpinnerPopup(mContext);
			// The popup is as wide as the serial text view.
			serialPopup.listWidth = clearDataStream.getWidth();
			serialPopup.itemClickListener = new AdapterView.OnItemClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					if (position >= 0) {
						try {
							final String tmpSerialNo = names.get(position);
							// Only a different serial triggers a reload. request then sees that it
							// differs from lastSerialNo and clears the old items first.
							if (!tmpSerialNo.equals(serialNo)) {
								serialNo = tmpSerialNo;
								updateSerialNoView();
								LoadingDialog.showLoading(mContext);
								request(10002);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				}
			};
			serialPopup.show(clearDataStream, names);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Entries and the first page reload only when the fragment is visible to the user.
		if (getUserVisibleHint())
		{
			loadSerialEntries();
			updateSerialNoView();
			LoadingDialog.showLoading(mContext);
			request(10002);
		}
	}

	@Override
	public void onPullDownToRefresh()
	{
		// Pull-down always fetches page 1; appendItems then decides whether anything is new.
		request(10002);
		isShowToast = true;
	}

	@Override
	public void onPullUpToRefresh()
	{
		// Pull-up fetches the page number computed from the current item count.
		request(10003);
		isShowToast = true;
	}

	public void dismissLoading()
	{
		LoadingDialog.dismissCurrent(mContext);
	}

	public void updateSerialNoView()
	{
		clearDataStream.setText(serialNo);

		// The dropdown arrow and the click listener appear only when there is more than one serial
		// to choose from.
		if (serialEntries.size() > 1)
		{
			final Drawable img = mContext.getResources().getDrawable(R.drawable.down_red_arrow);
			// The arrow is drawn at a fixed 19 × 11 pixels.
			img.setBounds(0, 0, 19, 11);
			clearDataStream.setCompoundDrawables(null, null, img, null);
			clearDataStream.setOnClickListener(this);
		}
		else
		{
			clearDataStream.setCompoundDrawables(null, null, null, null);
			clearDataStream.setOnClickListener(null);
		}
	}

	@Override
	public Object doInBackground(int id) throws RequestException
	{
		switch (id)
		{
			case 10002:
				// Id 10002 always asks for page 1, and id 10003 asks for the page field. Any other
				// id goes to the base class.
				return sampleApi.fetchMmDataflow(serialNo, 1);
			case 10003:
				return sampleApi.fetchMmDataflow(serialNo, page);
		}

		return super.doInBackground(id);
	}

	@Override
	public String getFragmentTitle() {
		return getString(R.string.share_simple_data);
	}

	@Override
	public int getSelectItem() {
		return 95;
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_share_sample_ds, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The receiver is nulled after unregistering, so repeated view teardowns do not unregister
		// it twice.
		if (serialBroadcastReceiver != null && mContext != null) {
			mContext.unregisterReceiver(serialBroadcastReceiver);
			serialBroadcastReceiver = null ;
		}
	}

	@Override
	public void onFailure(int id, int responseCode, Object responseBody)
	{
		// Results that arrive after the view is gone are ignored.
		if (mContentView == null) {
			return;
		}
		// The pending toast is cancelled so a later success does not show a stale message.
		isShowToast = false;
		lv.onRefreshComplete();
		dismissLoading();
		super.onFailure(id, responseCode, responseBody);
	}

	@Override
	public void onSuccess(int id, Object responseBody) {
		if (mContentView == null) {
			return;
		}
		dismissLoading();
		lv.onRefreshComplete();
		switch (id)
		{
			case 10002:
				if (responseBody == null)
				{
					return;
				}
				final SampleDataResponse response = (SampleDataResponse) responseBody;
				// A failed or empty response leaves the list unchanged; the loader and refresh
				// indicator are already cleared above.
				if (!response.isSuccess() || response.getData() == null || response.getData().getList() == null)
				{
					return;
				}
				final ArrayList<SampleDataInfo> newItems = response.getData().getList();
				// Type 0 makes appendItems compare first items to detect a page with nothing new.
				appendItems(newItems, 0);
				break;
			case 10003:
				if (responseBody == null)
				{
					return;
				}
				final SampleDataResponse response_more = (SampleDataResponse) responseBody;
				if (!response_more.isSuccess() || response_more.getData() == null || response_more.getData().getList() == null)
				{
					return;
				}
				final ArrayList<SampleDataInfo> newItems_more = response_more.getData().getList();
				// Type 1 makes appendItems compare last items to detect the end of the data.
				appendItems(newItems_more, 1);
				break;
		}
	}

	@Override
	public void request(int id) {
		if (!AppUtils.isOverseaMode()) {
			// Outside oversea mode, a missing login stops the request here.
			if (!LoginHelper.requireLogin(mContext, 1)) {
				return;
			}
            // A serial change drops the old items, so the next result takes the empty-list branch
            // of appendItems.
            if (!serialNo.equals(lastSerialNo)) {
                items.clear();
                adapter.notifyDataSetChanged();
                lastSerialNo = serialNo;
            }
        } else {
			// In oversea mode the request needs a login, a non-empty serial and a network
			// connection; otherwise it closes the loader and stops.
			if (!FileUtils.isLoggedIn(mContext) || TextUtils.isEmpty(serialNo) || !NetworkUtils.isNetworkAvailable(mContext)) {
				dismissLoading();
				return;
			}
            if (!serialNo.equals(lastSerialNo)) {
                items.clear();
                adapter.notifyDataSetChanged();
                lastSerialNo = serialNo;
            }
        }
		super.request(id);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// lv is null until onActivityCreated, so a visibility change that comes earlier sends no
		// request.
		if (isVisibleToUser && lv != null) {
			request(10002);
		}
	}
}
