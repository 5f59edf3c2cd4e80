/*
 * Shows a list of AdasSoftFileBean download entries, each with a name, version, progress bar, a
 * status label chosen from the item's numeric state, and a stop or continue button. A touch on the
 * button passes a per-row two-second debounce and then acts on the fragment reached through
 * callback, which is cast to FragmentDownloadCallback. In state 0 it stops the download and marks
 * the matching bean 10. In states 10, 3, 5 and 11 it resets the matching beans in the fragment's
 * downloadList, resolves the download URL from the config database and hands a DownloadParam to
 * the fragment's downloader. In state 1 it only stops the download. Every accepted touch ends with
 * notifyDataSetChanged, so rows rebind from the updated states; items and callback must be set
 * before rows are bound or touched.
 */
package app.adapter2;

import abbi.io.abbisdk.m0_2;
import abbi.io.abbisdk.q0_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import adas.download.AdasConfigDownloadFragment;
import adas.download.AdasConfigDownloadFragment.FragmentDownloadCallback;
import db.config.ConfigDbManager;
import download.DownloadManager2;
import download.DownloadParam;
import core.DeviceSession;
import core.JsonParser;
import http.HttpClient2;
import http.HttpInitializer;
import http.RequestException;
import obd.report.AdasSoftFileBean;
import remote.UserInfo;
import prefs.PreferenceHelper;
import display.DensityUtils;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;

import java.util.List;

public final class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Time in milliseconds of the last accepted button touch. Together with lastClickPosition it
	 * is shared by all rows, so a touch is only dropped when it repeats the row of the last
	 * accepted touch.
	 */
	public long lastClickTime = 0;
	public int lastClickPosition;
	/**
	 * Must be a FragmentDownloadCallback by the time a button is touched, because the handler
	 * casts it to reach the fragment, its downloader and its downloadList.
	 */
	public DownloadCallback callback;
	/**
	 * May be null; getItemCount then reports zero, so nothing is bound.
	 */
	public List<AdasSoftFileBean> items;
	public final Context context;
	/**
	 * When set, the stop button is hidden after the state-based visibility has been applied, so
	 * this flag wins over every state.
	 */
	public boolean hideStopButton;

	/**
	 * Keeps the context that is used for label strings, colours, toasts and the network check.
	 */
	public DownloadAdapter(Context context) {
		this.context = context;
		final int normal_bg = AppUtils.getAttrResId(context, R.attr.common_dimensional_backgroud_normal);
		final int alter_bg = AppUtils.getAttrResId(context, R.attr.common_dimensional_backgroud_pressed);
		LinearLayout.LayoutParams aaa = new LinearLayout.LayoutParams(0, DensityUtils.dp2px((NetworkUtils
						.getDimen(context, R.dimen.padx_download_item_heigth)) + 20),
				4.0f);
		aaa.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
	}

	@Override
	public final int getItemCount() {
		if (items != null) {
			return items.size();
		}
		return 0;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every row uses the same layout, whatever the viewType.
		final int layout = R.layout.item_adas_config_download;
		final View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
		return new DownloadViewHolder(view);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
		// items is non-null here, because getItemCount returns zero without a list and no rows are
		// then bound.
		AdasSoftFileBean item = items.get(position);

		final DownloadViewHolder viewHolder = (DownloadViewHolder) holder;
		// If the layout has no view with the stop id, no touch handling is attached to the row.
		if (null != viewHolder.stopButton) {
			// States 10, 3, 5 and 11 are the ones the touch handler restarts, so they show the
			// continue drawable; every other state shows the stop drawable.
			if (item.getState() == 10 ||
					item.getState() == 3 ||
					item.getState() == 5 ||
					item.getState() == 11) {
				viewHolder.stopButton.setBackgroundResource(R.drawable.continue_download);
			} else {
				viewHolder.stopButton.setBackgroundResource(R.drawable.stop_download);
			}
			// The button is shown for the restartable states plus 0 and 1, which the handler can
			// stop. Other states, such as 2, 4 or 6, hide it.
			if (item.getState() == 1 ||
					item.getState() == 10 ||
					item.getState() == 0 ||
					item.getState() == 3 ||
					item.getState() == 5 ||
					item.getState() == 11) {
				viewHolder.stopButton.setVisibility(View.VISIBLE);
			} else {
				viewHolder.stopButton.setVisibility(View.GONE);
			}

			// The listener captures this bind's item and position; the next rebind replaces it.
			viewHolder.stopButton.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// ignore a second touch on the same item within two seconds
					long lastTime = lastClickTime;
					// For a different row lastTime becomes zero, so timeD is the whole clock value
					// and the touch passes. Example: the last accepted touch was on row 2 at 10000
					// ms. Another touch on row 2 at 11500 gives a timeD of 1500 and is dropped,
					// while one at 12100 gives 2100 and is accepted.
					if (position != lastClickPosition) {
						lastTime = 0;
					}
					long time = System.currentTimeMillis();
					long timeD = time - lastTime;
					boolean clickTwice = 0 < timeD && timeD < 2000;
					// Only accepted touches move the window, so rejected touches do not extend it.
					if (!clickTwice) {
						lastClickPosition = position;
						lastClickTime = time;
					}
					// onTouch receives each MotionEvent of a gesture, and returning false leaves
					// the event unconsumed. Events on the same row within two seconds of an
					// accepted one stop here.
					if (clickTwice) {
						return false;
					}

					// The stop happens only when the downloader reports started.
					// Boolean.TRUE.equals treats a null flag as not started, and then nothing but
					// the rebind happens.
					if (item.getState() == 0) {
						viewHolder.stopButton.setBackgroundResource(R.drawable.continue_download);
						String fileName = item.getFileName();
						AdasConfigDownloadFragment fragment = ((FragmentDownloadCallback) callback).fragment;
						DownloadManager2 manager = fragment.downloader;
						if (Boolean.TRUE.equals(manager.started)) {
							manager.stop(fileName);
							// Only the first bean with the same file name is reset to progress 0
							// and state 10, because the loop breaks on the match.
							for (int i = 0; i < fragment.downloadList.size(); i++) {
								AdasSoftFileBean bean = fragment.downloadList.get(i);
								if (fileName.equals(bean.getFileName())) {
									bean.setProgress(0);
									bean.setState(10);
									break;
								}
							}
							// With the list updated, the fragment is refreshed and told that a
							// task finished.
							fragment.refreshAdapter();
							AdasConfigDownloadFragment.onTaskFinished(fragment);
							// If other tasks are still running, progress is reported and both
							// start-all and stop-all stay enabled; otherwise only start-all is
							// re-enabled.
							if (fragment.downloader.isRunning()) {
								AdasConfigDownloadFragment.notifyProgress(fragment);
								fragment.resetBottomRightEnableByText(fragment.bottomLayout, fragment.getString(R.string.all_start), true);
								fragment.resetBottomRightEnableByText(fragment.bottomLayout, fragment.getString(R.string.all_stop), true);
							} else {
								fragment.resetBottomRightEnableByText(fragment.bottomLayout, fragment.getString(R.string.all_start), true);
							}
						}
					} else if (item.getState() == 10 ||
							item.getState() == 3 ||
							item.getState() == 5 ||
							item.getState() == 11) {
						// Restarting needs a network connection. Without one only a toast is
						// shown, and the rows are still rebound.
						if (NetworkUtils.isNetworkConnected(context)) {
							viewHolder.stopButton.setBackgroundResource(R.drawable.stop_download);
							String fileName = item.getFileName();
							AdasConfigDownloadFragment fragment = ((FragmentDownloadCallback) callback).fragment;
							UserInfo userInfo = PreferenceHelper.getInstance(fragment.mContext).get(UserInfo.class);
							// A stored UserInfo with a non-empty user id is required. Otherwise
							// message 4 is posted to the fragment's handler and nothing is queued.
							if (userInfo != null && !StringUtils.isEmpty(userInfo.getUser_id())) {
								try {
									// remainingCount drops by one per accepted touch, even if no
									// bean in downloadList matches the name.
									fragment.remainingCount = fragment.remainingCount - 1;
									// There is no break, so every bean whose name matches is given
									// the fragment's serial number, renamed, reset to state 0 with
									// progress 0, and queued.
									for (AdasSoftFileBean bean : fragment.downloadList) {
										if (fileName.equals(bean.getFileName())) {
											bean.setSerialNo(fragment.serialNo);
											bean.setFileName(bean.getDownloadFileName());
											bean.setState(0);
											bean.setProgress(0);
											Context fragmentContext = fragment.mContext;
											// For each match, the HTTP layers are initialised with
											// the fragment's context and the getInstance accessors
											// are called before the stored URL is read.
											HttpInitializer.init(fragmentContext);
											HttpClient2.init(fragmentContext);
											JsonParser.getInstance();
											DeviceSession.getInstance();
											ConfigDbManager configDbManager = ConfigDbManager.getInstance(fragmentContext);
											String url;
											// A RequestException or an empty stored value falls
											// back to the built-in address.
											try {
												url = configDbManager.getUrlByKey("adas_soft_file_down_loadurl");
											} catch (RequestException e) {
												e.printStackTrace();
												url = null;
											}
											if (TextUtils.isEmpty(url)) {
												url = "https://dlcenter.vendor.example/adaspointdown?";
											}
											bean.setDownloadUrl(url);
											DownloadParam param = bean.toDownloadParam(fragment.mContext);
											// A running downloader gets onBeforeAddTask, then
											// addTask, then start. An idle one is handed the
											// parameter through download.
											if (fragment.downloader.isRunning()) {
												fragment.onBeforeAddTask();
												fragment.downloader.addTask(param);
												fragment.downloader.start();
											} else {
												fragment.downloader.download(param);
											}
											// Start-all stays enabled only while remainingCount is
											// non-zero.
											fragment.resetBottomRightEnableByText(fragment.bottomLayout, fragment.getString(R.string.all_start),
													fragment.remainingCount != 0);
											fragment.resetBottomRightEnableByText(fragment.bottomLayout, fragment.getString(R.string.all_stop), true);
										}
									}
									fragment.refreshAdapter();
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								Message message = fragment.handler.obtainMessage(4, 0, 0);
								fragment.handler.sendMessage(message);
							}
						} else {
							Toast.makeText(context, R.string.abnormal_neterror, Toast.LENGTH_SHORT).show();
						}

					} else if (item.getState() == 1) {
						// This branch asks the downloader to stop the file but does not change the
						// bean's state itself.
						viewHolder.stopButton.setBackgroundResource(R.drawable.continue_download);
						((FragmentDownloadCallback) callback).fragment.downloader.stop(item.getFileName());
					}
					// Runs after every accepted touch, whichever branch ran, so each row's button
					// drawable and visibility are recomputed from its current state.
					notifyDataSetChanged();
					return false;
				}
			});
		}

		// The title joins the package id and the alias with an underscore; for example, id 7 and
		// alias FRONT give 7_FRONT.
		viewHolder.nameView.setText(item.getCurSoftPackageId() + "_" + item.getAdasAlias());
		viewHolder.versionView.setText(item.getConfFileVersionNo());

		viewHolder.progressBar.setProgress(item.getProgress());
		// Holders are recycled, so the label's gravity, background, padding and touch listener are
		// reset before the state styling. The text colour is reset to black only when
		// isMinAdasAutoView is false.
		viewHolder.stateView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		viewHolder.stateView.setBackgroundResource(0);
		viewHolder.stateView.setPadding(0, 0, 0, 0);
		boolean minadasautoview = AppUtils.isMinAdasAutoView();
		if (!minadasautoview) {
			viewHolder.stateView.setTextColor(Color.rgb(0x00, 0x00, 0x00));
		}
		viewHolder.stateView.setOnTouchListener(null);
		// Each listed state picks a label string. The progress drawable and text colour change
		// only when isMinAdasAutoView is false. States 9 and 7 set only the label, and state 10
		// turns the text white whenever GDApplication.ourAuto is set, whatever that flag is.
		switch (item.getState()) {
			case 0:
				viewHolder.stateView.setText(this.context.getString(R.string.down_state_0));
				if (!minadasautoview) {
					m0_2.setProgressDrawableRes(this.context, R.drawable.progressbar_mini_downloading, viewHolder.progressBar);
					viewHolder.stateView.setTextColor(context.getResources().getColor(R.color.downloading));
				}
				break;
			case 1:
				viewHolder.stateView.setText(this.context.getString(R.string.down_state_1));
				if (!minadasautoview) {
					m0_2.setProgressDrawableRes(this.context, R.drawable.progressbar_mini_downloading, viewHolder.progressBar);
					viewHolder.stateView.setTextColor(context.getResources().getColor(R.color.downloading));
				}
				break;
			case 2:
				viewHolder.stateView.setText(this.context.getString(R.string.down_state_2));
				if (!minadasautoview) {
					m0_2.setProgressDrawableRes(context, R.drawable.progressbar_mini_downloading, viewHolder.progressBar);
				}
				break;
			case 3:
				if (!minadasautoview) {
					m0_2.setProgressDrawableRes(context, R.drawable.progressbar_mini_fail, viewHolder.progressBar);
					q0_2.setTextColorRes(context, R.color.download_fail, viewHolder.stateView);
				}
				viewHolder.stateView.setText(this.context.getString(R.string.down_state_3));
				break;
			case 5:
				if (!minadasautoview) {
					m0_2.setProgressDrawableRes(context, R.drawable.progressbar_mini_fail, viewHolder.progressBar);
					q0_2.setTextColorRes(context, R.color.download_fail, viewHolder.stateView);
				}
				viewHolder.stateView.setText(this.context.getString(R.string.down_state_5));
				break;
			case 4:
				viewHolder.stateView.setText(this.context.getString(R.string.down_state_4));
				if (!minadasautoview) {
					m0_2.setProgressDrawableRes(context, R.drawable.progressbar_mini, viewHolder.progressBar);
					q0_2.setTextColorRes(context, R.color.install_success, viewHolder.stateView);
				}
				break;
			case 8:
				viewHolder.stateView.setText(this.context.getString(R.string.check_md5));
				if (!minadasautoview) {
					m0_2.setProgressDrawableRes(context, R.drawable.progressbar_mini_downloading, viewHolder.progressBar);
					viewHolder.stateView.setTextColor(context.getResources().getColor(R.color.downloading));
				}
				break;
			case 6:
				viewHolder.stateView.setText(this.context.getString(R.string.down_state_7));
				if (!minadasautoview) {
					m0_2.setProgressDrawableRes(context, R.drawable.progressbar_mini_installing, viewHolder.progressBar);
					q0_2.setTextColorRes(context, R.color.installing, viewHolder.stateView);
				}
				break;
			case 9:
				viewHolder.stateView.setText(this.context.getString(R.string.down_state_9));
				break;
			case 10:
				if (!minadasautoview) {
					m0_2.setProgressDrawableRes(context, R.drawable.progressbar_mini_downloading, viewHolder.progressBar);
				}
				viewHolder.stateView.setText(this.context.getString(R.string.down_stop_txt));
				if (GDApplication.ourAuto) {
					viewHolder.stateView.setTextColor(context.getResources().getColor(R.color.white));
				}
				break;
			case 7:
				viewHolder.stateView.setText(this.context.getString(R.string.down_state_8));
				break;
			case 12:
				viewHolder.stateView.setText(this.context.getString(R.string.down_state_10));
				if (!minadasautoview) {
					m0_2.setProgressDrawableRes(context, R.drawable.progressbar_mini_downloading, viewHolder.progressBar);
					viewHolder.stateView.setTextColor(context.getResources().getColor(R.color.downloading));
				}
				break;
			case 11:
				if (!minadasautoview) {
					m0_2.setProgressDrawableRes(context, R.drawable.progressbar_mini_fail, viewHolder.progressBar);
					q0_2.setTextColorRes(context, R.color.download_fail, viewHolder.stateView);
				}
				viewHolder.stateView.setText(this.context.getString(R.string.md5_check_fail));
				break;
			case 13:
				viewHolder.stateView.setText(this.context.getString(R.string.down_state_11));
				if (!minadasautoview) {
					m0_2.setProgressDrawableRes(context, R.drawable.progressbar_mini_downloading, viewHolder.progressBar);
					viewHolder.stateView.setTextColor(context.getResources().getColor(R.color.downloading));
				}
				break;
			default:
				break;
		}
		// Applied last, so it overrides the visibility chosen above for every state.
		if (hideStopButton) {
			viewHolder.stopButton.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("unused")
	public final class DownloadViewHolder extends RecyclerView.ViewHolder {
		public TextView nameView;
		public TextView versionView;
		public TextView stateView;
		public ImageButton stopButton;
		public ProgressBar progressBar;

		public DownloadViewHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.tv_name_item);
			versionView = itemView.findViewById(R.id.tv_version_item);
			stateView = itemView.findViewById(R.id.tv_state_item);
			ImageView iconView = itemView.findViewById(R.id.tv_state_icom);
			LinearLayout l = itemView.findViewById(R.id.lin_item);
			stopButton = itemView.findViewById(R.id.stop);
			progressBar = itemView.findViewById(R.id.pb_progress_item);
		}
	}

	/**
	 * Has no methods. The touch handler needs the instance to be a FragmentDownloadCallback so
	 * that it can reach the fragment.
	 */
	public interface DownloadCallback {
	}

}
