package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import host.ActivityResultHandler;
import app.cardata.CarIcon;
import app.cert.SoftPackagePurchase;
import app.common.resource.BrandAdapter;
import app.common.resource.CarIconManager;
import app.common.resource.CategoryAdapter;
import app.data.db.DatabaseHelper;
import app.diagnose.report.KeyHandler;
import app.diagnose.ui2.CarIconClickListener;
import app.diagnose.ui2.CarIconCloseCallback;
import app.diagnose.ui2.StudyReplayTipDialog;
import app.diagnose4.DiagnoseController;
import app.dialog.BaseDialog;
import app.dialog.DialogUtils;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog3;
import app.dialog.LoginDialog;
import app.event.EventListener;
import app.keyboard.EntryFragment;
import app.report8.CarIconAdapter2;
import app.report8.CarIconAdapter3;
import app.report8.FragmentGridPanel;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import app.util5.NetworkUtils;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import utils.FontUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class CarIconFragmentForAll extends BaseFragment
		implements KeyHandler, ActivityResultHandler, EventListener {
	/**
	 * These static caches outlive any one fragment instance and are shared by all of them.
	 */
	public static SparseArray<List<CarIcon>> cachedItemLists;
	public static SparseArray<List<CarIcon>> cachedModeLists;
	public CarIcon selectedItem;
	public FragmentGridPanel adapter4;
	public boolean selectionEnabled;
	public IconButton btnAllCars;
	public FragmentGridPanel adapter14;
	public FragmentGridPanel adapter5;
	public IconButton btnPassengerCar;
	public FragmentGridPanel adapter20;
	public boolean isNewEnergy;
	public FragmentGridPanel adapter6;
	public FragmentGridPanel searchAdapter;
	public FragmentGridPanel adapter7;
	public FragmentGridPanel recentAdapter;
	public FragmentGridPanel adapter8;
	public boolean editMode;
	public FragmentGridPanel adapter22;
	public SparseArray<List<CarIcon>> hiddenCarLists;
	public GridView carGridView;
	public FragmentGridPanel adapter23;
	public GridView gridView;
	public CategoryAdapter adapter;
	public FragmentGridPanel adapter17;
	public ClearEditText searchEditText;
	public FragmentGridPanel commonAdapter;
	public TextView titleText;
	public GridView recentGridView;
	public GridView commonGridView;
	public GridView brandGridView;
	public FragmentGridPanel onlineAdapter;
	public SparseArray<View> carSeriesViewCache;
	public SparseArray<View> searchViewCache;
	public CarIconAdapter3 quickListAdapter;
	public View evPanel;
	public BrandAdapter brandAdapter;
	public View emptyView;
	public LoadingDialog3 loadingDialog;
	public MyViewPager viewPager;
	public View bmsSearchView;
	public MyViewPager centerViewPager;
	public MyViewPager leftViewPager;
	public CategoryAdapter subPagerAdapter;
	public MyViewPager rightViewPager;
	public View secondEmptyView;
	public MyViewPager searchViewPager;
	public String heavydutySerialNo;
	public boolean autoSwitchTab;
	public String carSerialNo;
	public View pageView;
	public IconButton btnHeavydutyBus;
	public String packageId;
	public LoadingDialog progressDialog;
	public RelativeLayout carIconLayout;
	public boolean autoStart;
	public View headerView;
	public boolean enableSearch;
	public LoginDialog loginDialog;
	public View footerView;
	public DatabaseHelper carDataManager;
	public boolean skipAreaSwitch;
	public boolean studyReplayMode;
	public RecyclerView recyclerView;
	public SoftPackagePurchase purchaseInfo;
	public LinearLayout bmsLayout;
	public FragmentGridPanel adapter2;
	public CarIconCloseCallback presenter = null;
	public int selectedPosition = -1;
	public final Handler handler = new Handler();
	public String searchKeyword = "";
	public boolean bmsSearchActive = false;
	public boolean commonlyMode = false;
	public boolean diagnosisStarted = false;
	public boolean selectMode = false;
	public boolean embeddedMode = false;
	public boolean evSearchActive = false;
	public int dataType = 0;
	public boolean isRegistered = false;
	public final ArrayList pendingItems = new ArrayList<>();
	public PagerSlidingTabStrip tabStrip = null;
	public SparseArray<View> pageViews = null;

	public final CarIconManager.IconCallback iconLoadCallback = new CarIconManager.IconCallback() {
		@Override
		public void onStart() {
		}

		@Override
		public synchronized void onIconsLoaded(final SparseArray<List<CarIcon>> groups) {
			// The heavy font is created inside the emitter, and all view work waits for onNext,
			// which ignores the emitted value.
			io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
				@Override
				public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
					if (FontUtils.needsHeavyFont()) {
						GDApplication.appTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
					}
					emitter.onNext("");
				}
			}).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
				@Override
				public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
				}

				@Override
				public void onNext(Object value) {
					DialogUtils.initTheme(mContext);
					autoStart = true;
					// The result can arrive after the fragment is detached, and mContext and
					// getString are not usable then.
					if (isAdded()) {
						// A null result only closes the dialog and leaves the current tabs
						// unchanged.
						if (groups == null) {
							loadingDialog.dismiss();
						} else {
							if (AppUtils.isHiddenIconsEnabled(mContext)) {
								CarIconManager mgr = CarIconManager.getInstance(mContext);
								// The hidden lists are created lazily on the shared manager, so
								// this fragment and the manager refer to the same SparseArray.
								if (mgr.hiddenIconLists == null) {
									mgr.hiddenIconLists = new SparseArray<>();
								}
								hiddenCarLists = mgr.hiddenIconLists;
							}
							if (AppUtils.isJacSplitEnabled(mContext)) {
								Context context = mContext;
								List<CarIcon> list = groups.get(2);
								// Replaces the JACCARZY icon by separate SIHAO and REFINE icons sharing its package data
								if (list != null) {
									CarIcon jacIcon = null;
									boolean found = false;
									// The loop removes the match from the list it walks. jacIcon
									// holds the last match removed.
									for (int i = 0; i < list.size(); i++) {
										if (list.get(i).softPackageId.equalsIgnoreCase("JACCARZY")) {
											jacIcon = list.get(i);
											list.remove(list.get(i));
											found = true;
										}
									}
									// Both new icons copy id, package, version, serial, purchase
									// state and sortIndex from the removed icon, so either one
									// opens the same package. Only the names and iconName differ,
									// and both are appended at the end of group 2.
									if (found && jacIcon != null) {
										CarIcon sihaoIcon = new CarIcon();
										sihaoIcon.iconName = "icon_sihao";
										sihaoIcon.name = context.getString(R.string.SIHAO);
										sihaoIcon.nameZh = context.getString(R.string.SIHAO_zh);
										sihaoIcon.displayName = context.getString(R.string.SIHAO);
										sihaoIcon.id = jacIcon.id;
										sihaoIcon.softPackageId = jacIcon.softPackageId;
										sihaoIcon.areaId = jacIcon.areaId;
										sihaoIcon.versionNo = jacIcon.versionNo;
										sihaoIcon.versionList = jacIcon.versionList;
										sihaoIcon.packagePath = jacIcon.packagePath;
										sihaoIcon.isDownloaded = jacIcon.isDownloaded;
										sihaoIcon.languageList = jacIcon.languageList;
										sihaoIcon.vehicleType = jacIcon.vehicleType;
										sihaoIcon.serialNo = jacIcon.serialNo;
										sihaoIcon.purchaseState = jacIcon.purchaseState;
										sihaoIcon.sortIndex = jacIcon.sortIndex;
										list.add(sihaoIcon);
										CarIcon refineIcon = new CarIcon();
										refineIcon.iconName = "icon_refine";
										refineIcon.name = context.getString(R.string.REFINE);
										refineIcon.nameZh = context.getString(R.string.REFINE_zh);
										refineIcon.displayName = context.getString(R.string.REFINE);
										refineIcon.id = jacIcon.id;
										refineIcon.softPackageId = jacIcon.softPackageId;
										refineIcon.areaId = jacIcon.areaId;
										refineIcon.versionNo = jacIcon.versionNo;
										refineIcon.versionList = jacIcon.versionList;
										refineIcon.packagePath = jacIcon.packagePath;
										refineIcon.isDownloaded = jacIcon.isDownloaded;
										refineIcon.languageList = jacIcon.languageList;
										refineIcon.vehicleType = jacIcon.vehicleType;
										refineIcon.serialNo = jacIcon.serialNo;
										refineIcon.purchaseState = jacIcon.purchaseState;
										refineIcon.sortIndex = jacIcon.sortIndex;
										list.add(refineIcon);
									}
								}
							}
							// Exactly one of the three caches receives the groups. commonlyMode
							// wins even when select or embedded mode is also set.
							if (commonlyMode) {
								cachedItemLists = groups;
							} else if (selectMode || embeddedMode) {
								cachedModeLists = groups;
							} else {
								MainActivity.carIconGroups = groups;
							}
							if (selectMode || embeddedMode) {
								// In select or embedded mode, when group 4 starts with the
								// "Commonly_used_add" entry, its first two entries are dropped;
								// the size check of at least 2 keeps both remove(0) calls in
								// range.
								if (getDataList() != null
										&& getDataList().get(4) != null
										&& getDataList().get(4).size() >= 2
										&& getDataList().get(4).get(0).softPackageId.equals("Commonly_used_add")) {
									getDataList().get(4).remove(0);
									getDataList().get(4).remove(0);
								}
							}
							removeHiddenEntries();
							enableSearch = false;
							Set<Integer> indexSet = collectIndexSet();
							// pageViews must be created before icons load. It is cleared so that
							// tabs from an earlier load do not remain.
							pageViews.clear();
							// With adas1 set and no region bought (all four counters 0), every
							// group-4 icon gets its hits reset to 0 and is saved, and the group is
							// then replaced by an empty list. A null purchaseInfo skips this step.
							if (GDApplication.adas1) {
								if (getDataList().get(4) != null && getDataList().get(4).size() > 0) {
									if (purchaseInfo != null && purchaseInfo.europeBought == 0 && purchaseInfo.usaBought == 0 && purchaseInfo.asiaBought == 0 && purchaseInfo.chinaBought == 0) {
										List<CarIcon> adasCarIcon = getDataList().get(4);
										for (int i = 0; i < adasCarIcon.size(); i++) {
											adasCarIcon.get(i).hits = 0;
											carDataManager.saveCarIcon(adasCarIcon.get(i), adasCarIcon.get(i).serialNo, false);
										}
										getDataList().put(4, new ArrayList<>());
									}
								}
							}
							SparseArray<View> viewCache;
							if (abbi.io.abbisdk.g0_2.q(searchEditText)) {
								viewCache = buildIconViews(indexSet, getDataList(), true, false);
							} else {
								if (AppUtils.shouldHideRightMenu(mContext) || GDApplication.isCompactUi || GDApplication.isSimpleUi) {
									if (!editMode) {
										resetRightTitleMenuVisible(false);
									}
								}
								viewCache = buildIconViews(indexSet, getDataList(), false, false);
								// Picks the starting tab. The key for the saved tab type is tried
								// first, then key 2, then position 0. indexOfKey returns a
								// negative value for a missing key. For example, a saved key 9
								// that is absent, with key 2 at position 1, gives position 1.
								int targetKey = CarIconManager.getInstance(getActivity()).getTimeout(getSavedTabType());
								int foundIdx = viewCache.indexOfKey(targetKey);
								if (foundIdx < 0) {
									foundIdx = viewCache.indexOfKey(2);
								}
								if (foundIdx < 0) {
									foundIdx = 0;
								}
								refreshSearchKeyByPosition(foundIdx, false);
							}
							for (int i = 0; i < viewCache.size(); i++) {
								int key = viewCache.keyAt(i);
								pageViews.put(key, viewCache.valueAt(i));
							}
							// The pager and tab strip are rebuilt only in these modes. Otherwise
							// the existing adapter is kept and only notified at the end.
							if (isNewEnergy || commonlyMode || selectMode || embeddedMode) {
								if (commonlyMode) {
									tabStrip.setTabPaddingLeftRight(50);
									tabStrip.setShouldExpand(false);
									updateSelectButtonState(CarIconFragmentForAll.this);
								}
								// isNewEnergy is a one-shot flag. Clearing it stops the next load
								// from rebuilding the pager for this reason again.
								isNewEnergy = false;
								// The index is read before the adapter is replaced, so the same
								// tab stays selected after the swap.
								int idx = getCurrentPageIndex();
								adapter = new CategoryAdapter(pageViews, getActivity());
								viewPager.setAdapter(adapter);
								tabStrip.setViewPager(viewPager);
								tabStrip.setOnPageChangeListener(pageChangeListener);
								viewPager.setCurrentItem(idx);
								if (GDApplication.throttle) {
									tabStrip.setSameWidth(true);
								}
							}
							// The loading dialog is dismissed only on the paths below. When
							// offline with no matching list loaded, it stays open.
							CarIconAdapter2 currentAdapter = adapter2;
							if ((null != currentAdapter && null != currentAdapter.items)
									|| !abbi.io.abbisdk.g0_2.q(searchEditText)) {
								loadingDialog.dismiss();
							} else {
								if (AppUtils.isQuickListEnabled(mContext)
										&& quickListAdapter != null && quickListAdapter.items != null) {
									loadingDialog.dismiss();
								} else {
									if (commonlyMode || diagnosisStarted || selectMode || embeddedMode) {
										loadingDialog.dismiss();
									} else if (pageViews != null && pageViews.keyAt(getCurrentPageIndex()) == 4) {
										loadingDialog.dismiss();
									} else if (NetworkUtils.isConnected(mContext)) {
										CarIconAdapter2 onlineList = onlineAdapter;
										if (onlineList != null && onlineList.items != null) {
											loadingDialog.dismiss();
										}
									}
								}
							}
							// package_area_id maps to fixed pager positions: USA 2, EUROPE 3, ASIA
							// 4, CHINA 5. The key is removed even for other values, so a later
							// reload does not switch tabs again.
							if (GDApplication.adas1 && !skipAreaSwitch && !studyReplayMode) {
								if (bundle != null && bundle.getString("package_area_id") != null) {
									autoSwitchTab = true;
									String packageAreaId = bundle.getString("package_area_id");
									ReentrantLock lock = DatabaseHelper.lock;
									if (packageAreaId.equals("USA")) {
										viewPager.setCurrentItem(2);
									} else if (packageAreaId.equals("EUROPE")) {
										viewPager.setCurrentItem(3);
									} else if (packageAreaId.equals("ASIA")) {
										viewPager.setCurrentItem(4);
									} else if (packageAreaId.equals("CHINA")) {
										viewPager.setCurrentItem(5);
									}
									bundle.remove("package_area_id");
								}
							} else {
								if (Boolean.parseBoolean(GDApplication.showBuyRenewalValue)) {
									if (bundle != null && bundle.getString("open_store") != null) {
										ViewPager pager = viewPager;
										// open_store jumps to the last page. The pager must
										// already have an adapter.
										pager.setCurrentItem(pager.getAdapter().getCount() - 1);
										bundle.remove("open_store");
									}
								}
							}
							// adapter is either set above or left over from an earlier load; a
							// null here throws.
							adapter.notifyDataSetChanged();
							handler.postDelayed(new EmptyRunnable(), 5000L);
							// Places the cursor at the end of the existing search text.
							if (!abbi.io.abbisdk.g0_2.q(searchEditText)) {
								EditText text = searchEditText;
								text.setSelection(text.getText().toString().length());
							}
							onIconsRefreshed();
						}
					}
				}

				@Override
				public void onError(Throwable t) {
					// An error only prints the trace, and the loading dialog is left as it is.
					t.printStackTrace();
				}

				@Override
				public void onComplete() {
				}
			});
		}
	};
	public final HashMap selectedCars = new HashMap<>();
	public final IconStateHandler iconStateHandler = new IconStateHandler(this);
	public final ArrayList checkedItems = new ArrayList<>();
	public boolean pendingReload = false;

	// Syncs the select/unselect button with the first icon of the current tab
	public static void updateSelectButtonState(CarIconFragmentForAll fragment) {
		List<CarIcon> itemList = fragment.getDataList().get(fragment.pageViews.keyAt(fragment.getCurrentPageIndex()));
		if (fragment.pageViews.keyAt(fragment.getCurrentPageIndex()) == 16) {
			itemList = fragment.getCurrentCarList();
		}

		int index = fragment.pageViews.keyAt(fragment.getCurrentPageIndex());
		switch (index) {
			case 17:
				itemList = fragment.adapter17.items;
				break;
			case 2:
				itemList = fragment.adapter2.items;
				break;
			case 4:
				itemList = fragment.adapter4.items;
				break;
			case 5:
				itemList = fragment.adapter5.items;
				break;
			case 6:
				itemList = fragment.adapter6.items;
				break;
			case 7:
				itemList = fragment.adapter7.items;
				break;
			case 8:
				itemList = fragment.adapter8.items;
				break;
			case 22:
				itemList = fragment.adapter22.items;
				break;
			case 23:
				itemList = fragment.adapter23.items;
				break;
			case 20:
				itemList = fragment.adapter20.items;
				break;
			case 14:
				itemList = fragment.adapter14.items;
				break;
			case 16:
				itemList = fragment.getCurrentCarList();
				break;
			default:
				break;
		}

		// Button 2 is enabled only while at least one car is selected.
		fragment.resetBottomRightEnable(2, fragment.selectedCars.size() != 0);

		if (itemList == null || itemList.size() == 0) {
			fragment.resetBottomRightViewText(0, fragment.getString(R.string.common_select));
			fragment.resetBottomRightEnable(0, false);
		} else if (itemList.get(0).isChosenOne) {
			fragment.resetBottomRightViewText(0, fragment.getString(R.string.common_unselect));
			fragment.resetBottomRightEnable(0, true);
			fragment.setBottomRightCheck(0, true);
			// Returns early so the check set to true is not cleared below.
			return;
		} else {
			fragment.resetBottomRightViewText(0, fragment.getString(R.string.common_select));
			fragment.resetBottomRightEnable(0, true);
		}
		fragment.setBottomRightCheck(0, false);
	}

	/**
	 * All three entry-page checks must pass. The controller's fragment name is set before the swap
	 * so it matches the new fragment.
	 */
	public static void openEntryFragment(CarIconFragmentForAll fragment) {
		if (AppUtils.isEntryPageDisabled(fragment.mContext) || !AppUtils.isEntryPageSupported(fragment.getActivity()) || !AppUtils.checkEntryPage(fragment.getActivity(), 0))
			return;
		DiagnoseController.getInstance().currentFragmentName = EntryFragment.class.getName();
		fragment.deleteAndAddFragment(EntryFragment.class.getName(), null, true);
	}

	/**
	 * In study-replay mode, the tip dialog appears while the preference is unset or true, and
	 * confirming it passes the bundle to CarIconClickListener. With the tip off, replay starts
	 * directly. Outside replay mode, the normal item click runs.
	 */
	public static void onCarIconClick(CarIconFragmentForAll fragment, AdapterView parent, int position, CarIcon carIcon) {
		if (fragment.studyReplayMode) {
			Bundle bundle2 = new Bundle();
			bundle2.putString("serialNum", carIcon.serialNo);
			bundle2.putString("softPackageId", carIcon.softPackageId);
			bundle2.putString("software_language", carIcon.languageList);
			bundle2.putInt("dataType", fragment.dataType);
			if (PreferenceHelper.getInstance(fragment.getActivity()).getBoolean("is_show_tip_study_diag_replay", true)) {
				BaseDialog studyReplayTipDialog = new StudyReplayTipDialog(fragment, fragment.getActivity());
				studyReplayTipDialog.applyTitleTheme(0);
				studyReplayTipDialog.setFirstButton(R.string.btn_confirm, true, new CarIconClickListener(fragment, bundle2));
				studyReplayTipDialog.show();
				return;
			}
			fragment.startStudyReplay(bundle2);
			return;
		}
		fragment.onItemClick3(parent, position);
	}
}
