/*
 * Fragment with two swipeable pages: a form for submitting feedback with text, a contact field and
 * a grid of attached photos, and a pull-to-refresh list of past feedback.
 * GDApplication.tenantSwitchTwo decides which commit layout is inflated, and every later access to
 * the form picks the matching binding by the same flag. Photo items move through states as uploads
 * finish, and submitFeedback sends only the uploaded web paths together with the text, contact,
 * stored serial number and type. History pages, uploads and submission all run as RxJava
 * observables on the IO scheduler, with results handled on the main thread.
 */
package app.ui2;

import abbi.io.abbisdk.p0_2;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import app.common.LoginHelper;
import app.util5.NetworkUtils;
import app.common.ThemeUtils;
import app.common.toast.ToastUtils;
import app.databinding.FeedbackFromCustomersCommitLayoutBinding;
import app.databinding.FeedbackFromCustomersCommitLayoutEuro2024Binding;
import app.databinding.FeedbackFromCustomersHistoryDetailLayoutBinding;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.feedback.FeedbackHistoryAdapter;
import app.feedback.ImageGridAdapter;
import app.feedback.model.OpinionFeedbackDetail;
import app.feedback.model.OpinionFeedbackList;
import app.feedback.model.PhotoItem;
import app.feedback2.FeedbackListTask;
import app.feedback2.FeedbackRequester;
import app.feedback2.SubmitFeedbackTask;
import app.menu.PhotoSelectLauncher;
import app.model3.PhotoInfo;
import app.remote2.DiagSoftRepository;
import app.remote2.UploadPicRequest;
import app.util5.StringUtils;
import upgrade.TabPagerAdapter;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedbackFragment extends BaseFragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	/**
	 * Passed as the state of the placeholder photo item when the form is reset.
	 */
	public static final int ZERO = 0;
	/**
	 * Feedback category sent with each submission; onActivityCreated sets it to "1".
	 */
	public String feedbackType;
	public ContentTextWatcher textWatcher;
	public MyViewPager viewPager;
	public PagerSlidingTabStrip tabStrip;
	public ArrayList<View> pageViews;
	public TabPagerAdapter pagerAdapter;
	public PullToRefreshListView historyListView;
	/**
	 * Raw list of PhotoItem objects shared with feedbackAdapter and cast to PhotoItem when read;
	 * onActivityCreated and the form reset each leave a single placeholder item in it.
	 */
	public ArrayList feedbackItems;
	public ImageGridAdapter feedbackAdapter;
	public FeedbackHistoryAdapter historyAdapter;
	public FeedbackRequester feedbackRepository;
	public DiagSoftRepository uploader;
	/**
	 * Only one of commitBinding and commitEuroBinding is created, chosen by tenantSwitchTwo in
	 * onCreateFragmentView; the other stays null.
	 */
	public FeedbackFromCustomersCommitLayoutBinding commitBinding;
	public FeedbackFromCustomersHistoryDetailLayoutBinding historyBinding;
	public List<ImageView> tabImages;
	public FeedbackFromCustomersCommitLayoutEuro2024Binding commitEuroBinding;
	public TextView serialNoView;
	/**
	 * Single instance handed to PhotoSelectLauncher, so onDestroyView can tell whether the static
	 * slot still points at this fragment.
	 */
	public final UiCallback token = new UiCallback() {

	};

	/** What the photo selector adds its picked photos to: this page's list and grid. */
	public class UiCallback {
		public final FeedbackFragment host = FeedbackFragment.this;
	}

	public FeedbackFragment() {}

	/**
	 * Runs after onCreateFragmentView and uses its bindings for the pager pages, so the commit and
	 * history bindings must already exist here. Order matters below: feedbackAdapter has to be
	 * built before updateColumnCount, which writes to it.
	 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		feedbackItems = new ArrayList();
		// Registers this page in the static launcher slot; onDestroyView clears it again.
		PhotoSelectLauncher.pendingCallback = this.token;
		setTitle(R.string.opinion_feedback);
		tabStrip = mContentView.findViewById(R.id.table);
		serialNoView = mContentView.findViewById(R.id.tv_spinner_serialNo);
		// The serial number field keeps its layout text when no serial number is stored.
		String serialNo = PreferenceHelper.getInstance(this.mContext).getString("serialNo");
		if (!StringUtils.isEmpty(serialNo)) {
			serialNoView.setText(serialNo);
		}
		viewPager = mContentView.findViewById(R.id.pager);
		initBottomView(new String[] {},
				R.string.Cancel, R.string.mine_submit);
		this.feedbackType = "1";
		this.feedbackRepository = new FeedbackRequester(this.mContext);
		this.uploader = new DiagSoftRepository(this.mContext);
		this.pageViews = new ArrayList();
		// Page 0 is the commit form and page 1 the history list; onKeyDown relies on index 1 being
		// history.
		this.pageViews
				.add(GDApplication.tenantSwitchTwo ? commitEuroBinding.getRoot() : commitBinding.getRoot());
		this.pageViews.add(historyBinding.getRoot());
		this.pagerAdapter = new TabPagerAdapter(this.pageViews,
				getString(R.string.opinion_feedback),
				getString(R.string.feedback_history));
		viewPager = mContentView.findViewById(R.id.pager);
		viewPager.setAdapter(this.pagerAdapter);
		tabStrip = mContentView.findViewById(R.id.table);
		tabStrip.setTabBackgroundNormal(R.drawable.tab_selected_bg_white);
		tabStrip.setTabPaddingTop(7);
		tabStrip.setShouldExpand(false);
		tabStrip.setViewPager(this.viewPager);
		tabStrip.setIsdividerPaddingShow(false);
		tabStrip.setOnPageChangeListener(this);
		tabStrip.setTextColorResource(ThemeUtils.getThemeColor(getActivity()));
		tabStrip.setIndicatorColorResource(ThemeUtils.getThemeColor(getActivity()));
		tabStrip.setSameWidth(true);
		tabStrip.setTabMarginRight((int) GDApplication.appContext.getResources()
						.getDimension(com.chad.library.R.dimen.dp_10));
		// Placeholder item with empty paths and state 0, added before the adapter is built so the
		// grid starts with one entry.
		this.feedbackItems.add(new PhotoItem(false, "", 0, "", new PhotoInfo()));
		this.feedbackAdapter = new ImageGridAdapter(this.mContext,
				this.feedbackItems, this);
		updateColumnCount();
		(GDApplication.tenantSwitchTwo ? commitEuroBinding.imageGrid : commitBinding.imageGrid).setAdapter(feedbackAdapter);
		RadioButton record1 = (RadioButton) pageViews.get(0)
		.findViewById(R.id.radio_translate_error);
		(GDApplication.tenantSwitchTwo ? commitEuroBinding.imageGrid : commitBinding.imageGrid)
				.setOnItemClickListener(new ImageItemClickListener(this));
		if (GDApplication.tenantSwitchTwo) {
			commitEuroBinding.fifthTypeRadio.setButtonDrawable(R.drawable.radiobutton_feedback);
			commitEuroBinding.firstTypeRadio.setButtonDrawable(R.drawable.radiobutton_feedback);
			commitEuroBinding.fourthTypeRadio.setButtonDrawable(R.drawable.radiobutton_feedback);
			commitEuroBinding.secondTypeRadio.setButtonDrawable(R.drawable.radiobutton_feedback);
			commitEuroBinding.thirdTypeRadio.setButtonDrawable(R.drawable.radiobutton_feedback);
		}
		(GDApplication.tenantSwitchTwo ? commitEuroBinding.typeGroup : commitBinding.typeGroup)
				.setOnCheckedChangeListener(new ErrorTypeCheckListener(this));
		textWatcher = new ContentTextWatcher(this);

		(GDApplication.tenantSwitchTwo ? commitEuroBinding.contentEdit : commitBinding.contentEdit).addTextChangedListener(
				textWatcher);
		tabImages = Arrays.asList(new ImageView[] { historyBinding.firstImage,
				historyBinding.secondImage, historyBinding.thirdImage, historyBinding.fourthImage,
				historyBinding.fifthImage });

		// The loading view stays visible until loadHistory hides it on success, on error or when
		// there is no network.
		historyBinding.loadingView.setVisibility(View.VISIBLE);
		ArrayList<OpinionFeedbackDetail> historyDetailList = new ArrayList();
		historyAdapter = new FeedbackHistoryAdapter(this.mContext, historyDetailList);
		historyListView = historyBinding.historyList;
		if(GDApplication.tenantSwitchTwo){
			mContentView.findViewById(R.id.red_splite).setVisibility(View.VISIBLE);
			LinearLayout pagerBg = mContentView.findViewById(R.id.pager_bg);
			pagerBg.setBackgroundColor(getResources().getColor(R.color.background_left_tab));
			TextView serialNumberTitle = mContentView.findViewById(R.id.serial_number_title);
			serialNumberTitle.setTextColor(getResources().getColor(R.color.white));
			TextView serialNumber = mContentView.findViewById(R.id.tv_spinner_serialNo);
			serialNumber.setTextColor(getResources().getColor(R.color.white));
			historyBinding.firstSplitLine.setBackgroundColor(getResources().getColor(R.color.gray_split_euro2024));
			historyBinding.secondSplitLine.setBackgroundColor(getResources().getColor(R.color.gray_split_euro2024));
			historyBinding.thirdSplitLine.setBackgroundColor(getResources().getColor(R.color.gray_split_euro2024));
			historyBinding.fourthSplitLine.setBackgroundColor(getResources().getColor(R.color.gray_split_euro2024));
			historyBinding.fifthSplitLine.setBackgroundColor(getResources().getColor(R.color.gray_split_euro2024));
		}
		// Refresh is allowed from both ends of the list; FeedbackRefreshListener handles both
		// gestures.
		historyListView.setMode(PullToRefreshBase.Mode.BOTH);
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnRefreshListener(new FeedbackRefreshListener(this));
		historyListView
				.setOnItemClickListener(new FeedbackItemClickListener(this));
		// Loads the first page, replacing whatever the adapter holds.
		loadHistory(1, true);
		tabStrip.setOnPageChangeListener(new FeedbackPageChangeListener(this));
	}

	/**
	 * Inflates the commit page (standard or euro variant, by tenantSwitchTwo) and the history page
	 * as views not attached to the container, then returns the main layout. onActivityCreated
	 * later places the two page roots into the pager.
	 */
	@Override
	public final View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if(GDApplication.tenantSwitchTwo){
			commitEuroBinding = DataBindingUtil
					.bind(
							inflater.inflate(
									R.layout.feedback_from_customers_commit_layout_euro2024,
									container, false));
		}else{
			commitBinding = DataBindingUtil
					.bind(
							inflater.inflate(
									R.layout.feedback_from_customers_commit_layout,
									container, false));
		}
		historyBinding = DataBindingUtil
					.bind(
							inflater.inflate(
								R.layout.feedback_from_customers_history_detail_layout,
								container, false));
		return inflater.inflate(R.layout.feedback_from_customers_fragment_main,
				container, false);
	}

	/**
	 * The switch has no cases, so a click is only reported to the analytics helper.
	 */
	@Override
	@SensorsDataInstrumented
	public final void onClick(View v) {
		switch (v.getId()) {
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Clears the static slot only when it still holds this fragment's token, so destroying an old
	 * page does not wipe out a newer registration.
	 */
	@Override
	public void onDestroyView() {
		if (PhotoSelectLauncher.pendingCallback == this.token) {
			PhotoSelectLauncher.pendingCallback = null;
		}
		super.onDestroyView();
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateColumnCount();
	}

	/**
	 * Keeps feedbackAdapter.columnCount equal to the grid's column count. Portrait uses 6 columns
	 * on small screens and 12 otherwise; landscape uses 10 and 12. Example: a small screen rotated
	 * to landscape gets 10 columns in both places. feedbackAdapter must already be set.
	 */
	public final void updateColumnCount() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			feedbackAdapter.columnCount = NetworkUtils.isSmallScreen() ? 6 : 12;
			(GDApplication.tenantSwitchTwo ? commitEuroBinding.imageGrid : commitBinding.imageGrid)
					.setNumColumns(NetworkUtils.isSmallScreen() ? 6 : 12);
		} else {
			feedbackAdapter.columnCount = NetworkUtils.isSmallScreen() ? 10 : 12;
			(GDApplication.tenantSwitchTwo ? commitEuroBinding.imageGrid : commitBinding.imageGrid)
					.setNumColumns(NetworkUtils.isSmallScreen() ? 10 : 12);
		}
	}

	/**
	 * Type 0 resets the form and type 1 validates and submits; other types reach only the base
	 * class.
	 */
	@Override
	public final void rightBottomClickEvent(int type, View v) {
		super.rightBottomClickEvent(type, v);
		switch (type) {
		case 0:
			(GDApplication.tenantSwitchTwo ? commitEuroBinding.contentEdit : commitBinding.contentEdit).getText()
					.clear();

			(GDApplication.tenantSwitchTwo ? commitEuroBinding.contactEdit : commitBinding.contactEdit).getText()
					.clear();
			// Photos are cleared and the single placeholder restored, matching the state set up in
			// onActivityCreated.
			feedbackItems.clear();
			feedbackItems.add(new PhotoItem(false, "", ZERO, "", new PhotoInfo()));
			feedbackAdapter.notifyDataSetChanged();
			break;
		case 1:
			// Content is checked before contact, so with both empty only the content toast
			// appears.
			if (p0_2.isEmpty(
					(GDApplication.tenantSwitchTwo ? commitEuroBinding.contentEdit : commitBinding.contentEdit)
				)) {
				Toast.makeText(this.mContext, R.string.input_content, Toast.LENGTH_SHORT)
						.show();
			} else if (p0_2.isEmpty((GDApplication.tenantSwitchTwo ? commitEuroBinding.contactEdit : commitBinding.contactEdit))) {
				Toast.makeText(this.mContext, R.string.please_input_phone,
						Toast.LENGTH_SHORT).show();
			} else {
				int i;
				boolean loading = false;
				// Looks for any photo still in state 1; uploadPicture moves an item to state 2 or
				// 3 when its upload ends.
				for (i = 0; i < feedbackItems.size(); i++) {
					if (((PhotoItem) feedbackItems.get(i)).getState() == 1) {
						loading = true;
						break;
					}
				}
				// With a state-1 item present, submitting waits for the user: Yes submits anyway,
				// leaving out photos not yet in state 2, and Cancel only dismisses the dialog.
				if (loading) {
					MessageDialog messageDialog = new MessageDialog(
							this.mContext,
							this.mContext
						.getString(R.string.common_title_tips),
							this.mContext
							.getString(R.string.upload_pic_no_end), false);
					messageDialog.setButtonCount(2);
					messageDialog.setFirstButton(
							R.string.yes,
							true,
							new View.OnClickListener() {

								@Override
								@SensorsDataInstrumented
								public void onClick(View v) {
									submitFeedback();
									SensorsDataAutoTrackHelper.trackViewOnClick(v);
								}
							});
					messageDialog
							.setSecondButton(R.string.Cancel, false, new DismissClickListener(messageDialog));
					messageDialog.show();
					// Leaves the switch, so the direct submitFeedback below is skipped while the
					// dialog is open.
					break;
				}
				submitFeedback();
			}
			break;
		}
	}

	/**
	 * Requests one history page of 10 entries. When isfreasm is true the result replaces the
	 * adapter's items; otherwise it is appended. So page 1 with true refreshes the list, and later
	 * pages with false extend it. Every path ends the pull-to-refresh and hides the loading view,
	 * so neither is left spinning.
	 */
	public final void loadHistory(int pageindex, final boolean isfreasm) {
		// Without network no request is made, and the refresh state is reset at once.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			ToastUtils.show(this.mContext, R.string.onlineprogramming_network_error_retry);
			historyListView.onRefreshComplete();
			historyBinding.loadingView.setVisibility(View.GONE);
			return;
		}
		LoginHelper.requireLogin(mContext, 1);
		// Page values are passed as strings; for example, page 2 with size 10 becomes "2" and
		// "10".
		String pageIndex = String.valueOf(pageindex);
		String pageSize = String.valueOf(10);
		io.reactivex.Observable.create(new FeedbackListTask(this.feedbackRepository, pageIndex, pageSize)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new io.reactivex.Observer() {

					@Override
					public void onSubscribe(io.reactivex.disposables.Disposable d) {
					}

					@Override
					public void onNext(Object o) {
						OpinionFeedbackList historyList = (OpinionFeedbackList) o;

						try {
							// A null result or an empty page keeps the current items and only
							// shows the no-data toast. If getOpinionFeedbackDetailList returns
							// null, this line throws and control lands in the catch.
							if (historyList != null
									&& historyList
											.getOpinionFeedbackDetailList().size() > 0) {
								if (isfreasm) {
									// Replaces the adapter's list reference with the returned list
									// rather than copying into it.
									historyAdapter.items = historyList
											.getOpinionFeedbackDetailList();
									historyAdapter.notifyDataSetChanged();
								} else {
									// Appends to the existing list; the shared
									// notifyDataSetChanged below redraws in both branches.
									historyAdapter.items.addAll(historyList
											.getOpinionFeedbackDetailList());
								}
								historyAdapter.notifyDataSetChanged();
							} else {
								Toast.makeText(mContext, R.string.noDataTips,
										Toast.LENGTH_SHORT).show();
							}
							historyListView.onRefreshComplete();
							historyBinding.loadingView.setVisibility(View.GONE);
						} catch (Exception e) {
							historyListView.onRefreshComplete();
							historyBinding.loadingView.setVisibility(View.GONE);
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Throwable e) {
						// Errors are reported with the no-data toast rather than as a network
						// failure.
						historyListView.onRefreshComplete();
						Toast.makeText(mContext, R.string.noDataTips,
								Toast.LENGTH_SHORT).show();
						historyBinding.loadingView.setVisibility(View.GONE);
					}

					@Override
					public void onComplete() {
					}
				});
	}

	/**
	 * Uploads one local image and records the outcome on its grid item. A non-null returned path
	 * marks the item state 2 with that web path; a null path or an error marks it state 3 and
	 * shows the upload-failed toast. The grid is refreshed after the item changes.
	 */
	public final void uploadPicture(PhotoItem item, String imagePath) {
		UploadPicRequest observable = new UploadPicRequest(imagePath, null);
		io.reactivex.Observable.create(observable)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new io.reactivex.Observer() {
					@Override
					public void onNext(Object o) {
						String filePath = (String) o;
						try {
							if (filePath != null) {
								item.setState(2);
								item.setWebPath(filePath);
							} else {
								item.setState(3);
								Toast.makeText(mContext, R.string.tbox_upload_fail, Toast.LENGTH_SHORT).show();
							}
							feedbackAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onSubscribe(io.reactivex.disposables.Disposable d) {
					}

					@Override
					public void onError(Throwable e) {
						try {
							item.setState(3);
							feedbackAdapter.notifyDataSetChanged();
							Toast.makeText(mContext, R.string.tbox_upload_fail, Toast.LENGTH_SHORT).show();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}

					@Override
					public void onComplete() {
					}
				});

	}

	/**
	 * Needs network and a logged-in user; if requireLogin returns false, nothing is sent and no
	 * loading dialog appears. The loading dialog is dismissed in both onNext and onError.
	 */
	public final void submitFeedback() {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			ToastUtils.show(this.mContext, R.string.onlineprogramming_network_error_retry);
			return;
		}
		boolean logined = LoginHelper.requireLogin(mContext, 1);
		if (!logined)
			return;
		LoadingDialog.showStaticLoading(this.mContext,
				this.getString(R.string.string_loading));
		StringBuilder builder = new StringBuilder();
		// Only items in state 2 with a non-empty web path are joined; the placeholder and
		// unfinished or failed uploads are skipped.
		for (int i = 0; i < feedbackItems.size(); i++) {
			if (((PhotoItem) feedbackItems.get(i)).getState() == 2 && !StringUtils.isEmpty(((PhotoItem) feedbackItems.get(i)).getWebPath()))
				builder.append(((PhotoItem) feedbackItems.get(i)).getWebPath()).append(",");
		}
		// Drops the trailing comma: paths a and b build "a,b," and become "a,b". With no uploaded
		// photos the value is null instead of an empty string.
		String pictureUrl = StringUtils.isEmpty(builder.toString()) ? null
				: builder.toString().substring(0, builder.toString().length() - 1);
		String content = (GDApplication.tenantSwitchTwo ? commitEuroBinding.contentEdit : commitBinding.contentEdit).getText().toString();
		String contactMode = (GDApplication.tenantSwitchTwo ? commitEuroBinding.contactEdit : commitBinding.contactEdit).getText().toString();

		FeedbackRequester feedbackRepository = this.feedbackRepository;
		String feedbackType = this.feedbackType;
		// The serial number comes from stored preferences, not from the text shown in
		// serialNoView.
		String serialNumber = PreferenceHelper.getInstance(mContext).getString("serialNo");
		SubmitFeedbackTask submitFeedbackTask = new SubmitFeedbackTask(
				feedbackRepository,
				contactMode,
				content,
				pictureUrl,
				serialNumber,
				feedbackType
		);
		io.reactivex.Observable.create(submitFeedbackTask)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new io.reactivex.Observer() {
					@Override
					public void onSubscribe(io.reactivex.disposables.Disposable d) {
					}

					@Override
					public void onNext(Object o) {
						String replyFeedback = (String) o;

						try {
							// Only a reply of exactly "1" counts as success; any other string,
							// including null, shows the retry toast.
							if ("1".equals(replyFeedback)) {
								Toast.makeText(mContext,
										R.string.complete_user_info_success,
										Toast.LENGTH_SHORT).show();
							} else {
								ToastUtils.show(mContext, R.string.onlineprogramming_network_error_retry);
							}
							LoadingDialog.dismissCurrent(mContext);
						} catch (Exception e) {
							LoadingDialog.dismissCurrent(mContext);
							Toast.makeText(mContext,  R.string.onlineprogramming_network_error_retry, Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Throwable e) {
						LoadingDialog.dismissCurrent(mContext);
						Toast.makeText(mContext,  R.string.onlineprogramming_network_error_retry, Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * Maps the type codes "1" to "5" to their label strings and "" to empty text. Any other value,
	 * including null, leaves the text of record1 unchanged.
	 */
	public static void bindFeedbackType(FeedbackFragment fragment, TextView record1, String feedbackType) {
		if ("1".equals(feedbackType)) {
			record1.setText(R.string.translate_error);
		} else if ("2".equals(feedbackType)) {
			record1.setText(R.string.function_error);
		} else if ("3".equals(feedbackType)) {
			record1.setText(R.string.product_activity);
		} else if ("4".equals(feedbackType)) {
			record1.setText(R.string.member_services);
		} else if ("5".equals(feedbackType)) {
			record1.setText(R.string.other_car_type);
		} else if ("".equals(feedbackType)) {
			record1.setText("");
		}
	}

	@Override
	public final void onPageSelected(int position) {

	}

	@Override
	public final void onPageScrolled(int position, float arg1, int arg2) {

	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * Back on the history page with the detail view open closes the detail, shows the list again
	 * and consumes the key. In every other case false is returned, so the key is not consumed.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (historyBinding.detailLayout.getVisibility() == View.VISIBLE
					&& viewPager.getCurrentItem() == 1) {
				historyBinding.detailLayout.setVisibility(View.GONE);
				historyListView.setVisibility(View.VISIBLE);
				return true;
			}
		}
		return false;
	}
}
