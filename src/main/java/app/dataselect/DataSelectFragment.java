/*
 * Plays back recorded data-stream pages, each a list of DsBean rows, one page per second in a
 * RecyclerView with a seek bar, and lets the user tick rows to carry into a chart screen.
 * onActivityCreated copies the pages from DataStreamSelectFragment.selectedDatas and starts a
 * daemon Timer. The timer's ticks post messages to handler, which moves currentIndex on the main
 * thread and calls refreshView. onPause and onDestroy cancel the timer and onResume restarts it.
 * The OK button builds the static selectedBeans on a background thread, then message 100 opens
 * BlackBoxDSChartShowActivity.
 */
package app.dataselect;

import abbi.io.abbisdk.b0_2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.maxflight.chart.BlackBoxDSChartShowActivity;
import com.renvenix.x431pro.maxflight.model.DsBean;
import com.renvenix.x431pro.maxflight.widget.IndicatorSeekBar;

import datastream.DataStreamShowAdapter;
import device.DeviceUtils;
import app.dialog.LoadingDialog;
import logging.Logger2;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 数据筛选 主界面
 */

public class DataSelectFragment extends BaseFragment{

	/**
	 * 刷新进度条、播放索引
	 */
	public static void refreshView(DataSelectFragment fragment) {
		// Called from handler on the main thread; it pushes currentIndex into the seek bar and
		// label, then shows that page. The label counts from 0, so with 5 pages the last page
		// reads 4/4. The size check skips the list swap when currentIndex has no matching page.
		fragment.seekBar.setProgress(fragment.currentIndex);
		fragment.progressInfo.setText(b0_2.builderOf("").append(fragment.currentIndex).append("/").append(fragment.pageCount - 1).toString());
		if (fragment.pages.size() > fragment.currentIndex) {
			List list = (List) fragment.pages.get(fragment.currentIndex);
			DataStreamShowAdapter adapter = fragment.adapter;
			// Only the list reference is swapped on the single adapter built in onActivityCreated,
			// then notifyDataSetChanged redraws it.
			adapter.dataList = list;
			adapter.notifyDataSetChanged();
		}
	}
 

	public RecyclerView recyclerView;

	public List<DsBean> currentPage;

	/**
	 * Each element is a List of DsBean, one list per recorded sample, read by index through casts.
	 */
	public ArrayList pages;
	public DataStreamShowAdapter adapter;


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		disableSession();
		initBottomView(new String[0], R.string.button_ok);
		this.progressInfo = ((TextView)getActivity().findViewById(R.id.tv_progress_info));
		((LinearLayout)getActivity().findViewById(R.id.view_seek)).setVisibility(View.VISIBLE);
		this.seekBar = ((IndicatorSeekBar)getActivity().findViewById(R.id.indicator_seek_bar));
		View cachedView = NetworkUtils.cachedView;
		if (GDApplication.isMaximus5) {
			this.seekBar.setProgressDrawable(mContext.getResources().getDrawable(AppUtils.resolveAttrResId(mContext, R.attr.seekbar_drawable)));
		}
		recyclerView = this.getActivity().findViewById(R.id.ListView);
		// pages is filled only once, so a recreated view keeps the existing list; addAll copies
		// the references into a new list, so later changes to selectedDatas don't reach this one.
		if (this.pages == null) {
			this.pages = new ArrayList();
			this.pages.addAll(DataStreamSelectFragment.selectedDatas);
		}

		recyclerView.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity());
		recyclerView.setLayoutManager(linearLayoutManager);
		// With no pages, no adapter, seek bar range or timer is set up, and the OK button returns
		// early because adapter stays null.
		if (this.pages != null && this.pages.size() > 0) {
			this.currentPage = ((List) this.pages.get(0));
			adapter = new DataStreamShowAdapter(this.getActivity(), this.currentPage);
			// The adapter uses its multi-window layout only when windowPercent equals 33;
			// onMultiWindowChange keeps this in sync later.
			adapter.multiWindowMode = this.windowPercent == 33;
			adapter.notifyDataSetChanged();
			recyclerView.setAdapter(adapter);
			this.pageCount = this.pages.size();
			// The seek bar range matches page indexes, e.g. 10 pages give max 9.
			this.seekBar.setMax(this.pageCount - 1);
			this.seekBar.setListDatastrems(this.pages);
			this.seekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
			this.seekBar.setOnTouchListener(new TouchStateListener(this));
			startAutoPlay();
		}
	}
	/**
	 * Fixed in onActivityCreated; the handler clamps currentIndex to pageCount - 1.
	 */
	public int pageCount;
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the field after cancel lets startAutoPlay create a fresh timer. This also drops
		// the static selectedBeans result built by the OK button.
		if (this.playTimer != null) {
			this.playTimer.cancel();
			this.playTimer = null;
		}
		if (this.selectedBeans != null) {
			this.selectedBeans = null;
		}
	}

	public TextView progressInfo;
	/**
	 * Autoplay period: one page per tick.
	 */
	public final int intervalMs = 1000;


	public IndicatorSeekBar seekBar;
	/**
	 * Ticked row positions, applied to every page when building selectedBeans.
	 */
	public ArrayList<Integer> selectedIndexes;
	/**
	 * Static and public; each OK press replaces it with one filtered list per page, in page order.
	 */
	public static ArrayList<List<DsBean>> selectedBeans;
	// bottom OK button click event
	@Override
	public void rightBottomClickEvent(int index, View view) {
		super.rightBottomClickEvent(index, view);
		if (index == 0 && getActivity() != null) {
			// Returns early when isFastClick reports a repeat press within the 2000 ms window.
			if(DeviceUtils.isFastClick(2000L, 10625)){
				return;
			}
			if (pages == null || adapter == null) {
				return;
			}
			selectedBeans = new ArrayList<>();
			// markItems is refilled from checkStates, so it holds the ticked positions in
			// ascending order; selectedIndexes then shares that same list.
			adapter.markItems.clear();
			for (int i = 0; i < adapter.checkStates.size(); i++) {
				if (adapter.isChecked(i)) {
					adapter.markItems.add(i);
				}
			}
			selectedIndexes = adapter.markItems;
			if (selectedIndexes.size() == 0) {
				ToastUtils.show(getActivity() , R.string.common_unselect_any);
			} else {

				LoadingDialog.showLoading(this.mContext);
				// Filtering runs off the main thread while the loading dialog shows, and the
				// result is reported back through handler.
				new Thread() {
					@Override
					public void run() {
						Iterator localIterator = pages.iterator();
						while (localIterator.hasNext()) {
							List dsbeans = (List) localIterator.next();
							ArrayList onepage = new ArrayList();
							// Keeps the ticked rows of each page; an index past a shorter page is
							// logged and skipped, so pages can differ in length. Example: ticks
							// {0,3} on a 3-row page keep row 0 only.
							for (int i = 0; i < selectedIndexes.size(); i++) {
								if (selectedIndexes.get(i) < dsbeans.size()) {
									onepage.add(dsbeans.get(selectedIndexes.get(i)));
								} else {
									Logger2.log("haizhi", b0_2.builderOf("接头记录的数据异常：dsbeans: ").append(dsbeans.size()).append(" index:").append(selectedIndexes.get(i)).toString());
								}
							}
							selectedBeans.add(onepage);
						}
						// When the first page's first row has pid -1, each row of every later page
						// takes its DsMM3Pid from the same position in the first page, up to the
						// shorter length.
						if (!((List) selectedBeans.get(0)).isEmpty() && ((DsBean) ((List) selectedBeans.get(0)).get(0)).getPid() == -1) {
							Logger2.log("haizhi", "兼容老的数据");
							List localDsBeans = selectedBeans.get(0);
							for (int i = 1; i < selectedBeans.size(); i++) {
								List dsbeans = selectedBeans.get(i);
								for (int j = 0; j < dsbeans.size() && j < localDsBeans.size(); j++) {
									((DsBean) dsbeans.get(j)).setDsMM3Pid(((DsBean) localDsBeans.get(j)).getDsMM3Pid());
								}
							}
						}
						// The dialog is dismissed when this message is handled on the main thread.
						handler.sendEmptyMessage(100);
					}
				}.start();
			}
		}
	}
	private static final int JUMP_TO_NEXT_ACTIVITY = 100;
	@SuppressLint({ "HandlerLeak" })
	public final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (getActivity() != null && pages != null) {
				switch (msg.what) {
				case JUMP_TO_NEXT_ACTIVITY:
					LoadingDialog.dismissCurrent(mContext);
					AppUtils.startActivity(getActivity(), BlackBoxDSChartShowActivity.class, (android.content.Intent) null);
					break;
				case 0:
					currentIndex = 0;
					refreshView(DataSelectFragment.this);
					break;
				case 1:
					currentIndex += 1;
					if (currentIndex > pageCount - 1) {
						currentIndex = (pageCount - 1);
					}
					refreshView(DataSelectFragment.this);
					break;
				case 2:
					if (currentIndex > pageCount - 1) {
						currentIndex = (pageCount - 1);
					}
					refreshView(DataSelectFragment.this);
					break;
				}
			}
		}
	};

	public Timer playTimer;
	/**
	 * The timer posts only while this public field is true.
	 */
	public boolean playing = true;
	public int currentIndex = 0;

	public void startAutoPlay() {
		// Keeps one timer at a time: onActivityCreated and onResume both call here, and the pause
		// and destroy paths null the field.
		if (playTimer != null)
			return;
		playTimer = new Timer(true);
		// The daemon timer fires at once and then every intervalMs, posting 1 before the last page
		// and 0 on it, so playback loops. Example: with 3 pages, starting at 0, ticks show 1, 2,
		// 0, 1 and so on.
		playTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (playing) {
					int current = currentIndex;
					if (current < pageCount - 1) {
						handler.obtainMessage(1, current).sendToTarget();
						return;
					}else if(current >= pageCount-1){
						handler.obtainMessage(0).sendToTarget();
					}
				}
			}
		}, 0, intervalMs);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.data_select_activity, container, false);
	}

	@Override
	public void onMultiWindowChange(int windowPercent, int orientation) {
		super.onMultiWindowChange(windowPercent, orientation);
		if (adapter != null) {
			adapter.multiWindowMode = windowPercent == 33;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Playback restarts only when pages exist.
		if (pages != null) {
			startAutoPlay();
		}
		cache.DataStreamCache.displaySetting = AppUtils.getConversionType(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing cancels the timer, so playback stops in the background and resumes from
		// currentIndex on the next onResume.
		if (this.playTimer != null) {
			this.playTimer.cancel();
			this.playTimer = null;
		}
	}

}
