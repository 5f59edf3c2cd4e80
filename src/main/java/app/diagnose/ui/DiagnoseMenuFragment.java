/*
 * Shows one diagnostic menu level, either as a searchable list or, for English menus holding all
 * four core entries, as a tile grid, and turns each selection into a command for the diagnose
 * controller. onAttach reads the menu beans and flags from the arguments and decides the grid
 * mode. setupMenuViews then builds whichever layout applies and sets up the bottom buttons. Taps,
 * speech orders and automatic replay in onResume all go through onItemClick2, which locks key
 * input for a short time. The translate button runs request 10086 in the background; onSuccess
 * then hands the result map to the adapter, and a later toggle reuses it.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicAutoDiagnoseBean;
import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.BasicMenuWithLabelBean;
import com.renvenix.diagnosemodule.bean.CompressorTest.CompressorTestUtl;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.diagnosemodule.utils.FeedbackUtil;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

import app.common.AppConfig;
import app.diagnose.dialog.DrawerController;
import app.diagnose4.DiagnoseController;
import app.diagnose4.TranslationUtil;
import app.dialog.LoadingDialog4;
import app.dialog.MessageDialog;
import app.log2.TranslationCorrectDialog;
import app.report8.MenuAdapter;
import app.speech.SpeechOrderBeans;
import app.util2.LocaleUtils;
import correction.CorrectionItem;
import logging.Logger2;
import obd.report.TranslationResult;
import prefs.PreferenceHelper;
import print.DataStreamExporter;
import http.RequestException;
import app.widget.SimpleTextWatcher;
import app.util5.AppUtils;
import app.util5.DiagStatistics;
import app.util5.NetworkUtils;
import app.util5.PathUtils;

/**
 * Listens as MenuAdapter.OnMenuClickListener, so list rows report their clicks through
 * onItemClick2.
 */
public class DiagnoseMenuFragment extends DiagnoseBaseFragment implements
		MenuAdapter.OnMenuClickListener {
	/**
	 * Menu type code from the arguments. It selects the click protocol in onItemClick2, the back
	 * handling in onKeyDown and whether the help button stays visible.
	 */
	public String menuType;
	public String menuTitle;
	public String menuHelp;
	public ListView menuListView;
	public ClearEditText searchEditText;
	public SimpleTextWatcher searchWatcher;
	public MenuAdapter menuAdapter = null;
	/**
	 * Beans from the "MenuList" argument. In grid mode they stay the source for titleIndexMap.
	 */
	public ArrayList<BasicMenuBean> menuBeans = null;
	/**
	 * Set from the "isSubMenu" argument. In scanning mode it switches onItemClick2 to the
	 * 45056-based command.
	 */
	public boolean isSubMenu = false;
	/**
	 * Set when the "isSetFun" argument is present. setupMenuViews then shows only the empty view.
	 */
	public boolean isSetFunMode = false;
	/**
	 * Row to scroll to. In landscape it is halved before use.
	 */
	public int firstItemIndex = 0;
	/**
	 * Value sent next to the chosen position in the command payloads, and passed to the adapter as
	 * menuCode.
	 */
	public int firstItemForDiag = 0;
	/**
	 * Gate for onKeyDown. It stays false until inputEnabler runs, 500 ms after onActivityCreated
	 * or 1000 ms after each item click.
	 */
	public boolean inputEnabled = false;
	/**
	 * Posts inputEnabler on the main thread. The callback is always removed before it is reposted,
	 * so only the latest delay counts.
	 */
	private final Handler inputHandler = new Handler();
	private final Runnable inputEnabler = new Runnable() {
		@Override
		public void run() {
			inputEnabled = true;
		}
	};
	/** Menu rows pass their clicks to onItemClick2 unless this is switched off. */
	public boolean itemClickEnabled = true;
	/**
	 * Position of the last item clicked, also stored in the diag info as the menu selection.
	 */
	public int selectedIndex = 0;

	/**
	 * Checked on each pass of the translation loop in doInBackground. A true value stops the loop
	 * and leaves translationResult unset.
	 */
	public boolean translationCancelled;
	public ProgressBar progressBar;
	public LoadingDialog4 loadingDialog;
	/**
	 * Receives progress message 121212 from doInBackground, with the percent as its first
	 * argument.
	 */
	public FileListView translateHandler;
	/**
	 * Cached title translations. Once set, later translate toggles reuse it without a new request.
	 */
	public TranslationResult translationResult;
	public TranslationCorrectDialog correctionDialog;

	/**
	 * True when onAttach found all four core titles in an English menu. setupMenuViews then builds
	 * tiles instead of the list.
	 */
	public boolean isGrapMenuMode = false;
	public LinearLayout grapMenuLayout;
	/**
	 * The four core titles that must all be present for grid mode. Indices 2 and 3 also pick icons
	 * in getMenuIconAttr.
	 */
	public final ArrayList<String> grapMenuTitles = new ArrayList<>();
	/**
	 * Optional feature titles found in the menu, in menu order.
	 */
	public final ArrayList<String> matchedSpecialTitles = new ArrayList<>();
	public final ArrayList<String> specialFeatureTitles = new ArrayList<>();
	/**
	 * Title to original menu index, filled only in grid mode. It uses titles as they were before
	 * any speech numbering was added.
	 */
	public final HashMap<String, Integer> titleIndexMap = new HashMap<>();
	/**
	 * Menu beans that are neither core nor optional-feature titles. On MM5, setupMenuViews also
	 * puts synthetic beans at its front.
	 */
	public final ArrayList<BasicMenuBean> grapMenuBeans = new ArrayList<>();
	public LinearLayout readDtcLayout;
	public LinearLayout clearDtcLayout;
	public LinearLayout readDsLayout;
	public LinearLayout actuationTestLayout;
	public LinearLayout specialFunctionLayout;
	public LinearLayout freezeFrameLayout;
	public LinearLayout versionInfoLayout;
	/**
	 * Marks that synthetic beans are already at the front of grapMenuBeans, so a rebuild removes
	 * them before adding them again.
	 */
	public boolean grapMenuExpanded = false;

	/**
	 * Percent of titles processed so far, computed in doInBackground.
	 */
	public int translationProgress = 0;

	public DiagnoseMenuFragment() {
	}

	/**
	 * Lower bound for the adapter: an adapter is built only when there are more beans than this.
	 */
	public static final int ZERO_VALUE = 0;

	/**
	 * Reads every argument before the view exists. Grid detection runs here because setupMenuViews
	 * needs isGrapMenuMode.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle data = getArguments();
		if (data != null) {

			// The list may be null. Every later use in this method checks for null first.
			menuBeans = (ArrayList<BasicMenuBean>) data
					.getSerializable("MenuList");

			/**
			 * 判斷當前列表是否需要用網格模式展示
			 */
			if ((AppUtils.isGrapMenuSupported() && !GDApplication.maxlite || AppUtils.isMm5Theme())
					&& LocaleUtils.getLanguage().equalsIgnoreCase("EN")) {

				// The lists are final fields and are cleared here, so detection does not add
				// titles twice.
				grapMenuTitles.clear();
				specialFeatureTitles.clear();
				grapMenuTitles.add("Read Fault Code");
				grapMenuTitles.add("Clear Fault Code");
				grapMenuTitles.add("Read Data Stream");
				grapMenuTitles.add("Actuation Test");
				specialFeatureTitles.add("Special Function");
				specialFeatureTitles.add("Read Freeze Frame");
				specialFeatureTitles.add("Version Information");

				titleIndexMap.clear();
				grapMenuBeans.clear();
				matchedSpecialTitles.clear();
				// Counts how many menu titles equal one of the four core titles.
				int isTrue = 0;
				// A menu with fewer beans than core titles cannot hold all four, so it is not
				// scanned at all.
				if (menuBeans != null && menuBeans.size() >= grapMenuTitles.size()) {

					for (int index = 0; index < menuBeans.size(); index++) {
						BasicMenuBean menuBean = menuBeans.get(index);
						// Titles are compared after trimming, so leading or trailing spaces do not
						// block a match.
						String title = menuBean.getTitle().trim();
						boolean isGrapTitle = false;
						for (int secondIndex = 0; secondIndex < grapMenuTitles
								.size(); secondIndex++) {
							if (title.equals(grapMenuTitles.get(secondIndex))) {
								isTrue++;
								isGrapTitle = true;
								break;
							}
						}
						// Each non-core bean goes to exactly one list: optional features to
						// matchedSpecialTitles, and all others to grapMenuBeans as plain tiles.
						if (!isGrapTitle) {
							if (specialFeatureTitles.contains(title)) {
								matchedSpecialTitles.add(title);
							} else {
								grapMenuBeans.add(menuBean);
							}
						}
					}
				}

				// Example: a menu holding the four core titles, Special Function and two other
				// items gives isTrue 4, so grid mode is on. A duplicate core title would push the
				// count past 4 and turn grid mode off.
				if (isTrue == grapMenuTitles.size()) {
					isGrapMenuMode = true;

					for (int firstIndex = 0; firstIndex < menuBeans.size(); firstIndex++) {
						titleIndexMap.put(menuBeans.get(firstIndex).getTitle(), firstIndex);
					}
				} else {
					isGrapMenuMode = false;
				}
			}

			// With speech enabled, each title gets a one-based prefix, so the third item becomes
			// "[3]Actuation Test". Grid detection has already run on the bare titles.
			if (needSpeechListener() && menuBeans != null) {
				for (int menuIndex = 0; menuIndex < menuBeans.size(); menuIndex++) {
					BasicMenuBean menuBean = menuBeans.get(menuIndex);
					menuBean.setTitle("[" + (menuIndex + 1) + "]"
							+ menuBeans.get(menuIndex).getTitle());
				}
			}
			firstItemIndex = data.getInt("FirstItem");
			firstItemForDiag = data.getInt("FirstItemForDiag");
			menuType = data.getString("MenuType");
			menuTitle = data.getString("MenuTitle");
			menuHelp = data.getString("MenuHelp");

			// The presence of the key, not its value, decides whether the bean list is emptied.
			if (data.containsKey("isSetFun")) {
				isSetFunMode = data.getBoolean("isSetFun", false);

				menuBeans.clear();
			}
			if (data.containsKey("isSubMenu")) {
				isSubMenu = data.getBoolean("isSubMenu", false);
				// A submenu hides the activity's sub-label area if that view exists.
				if (isSubMenu) {
					View subLabelLayout = activity
							.findViewById(R.id.sub_label_parent_layout);
					if (subLabelLayout != null) {

						subLabelLayout.setVisibility(View.GONE);
					}
				}
			}
		}

	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_menu, container, false);
	}

	/**
	 * When the auto-diagnose step has data type "300", its text is replayed as a click. The first
	 * title that contains the text is clicked. Failing that, the first title that exactly equals
	 * one of the step's same-type strings is clicked.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (DiagnoseProcessInfoUtil.getInstance().ISTordaNixDataType("300")) {
			BasicAutoDiagnoseBean nbasic = DiagnoseProcessInfoUtil.getInstance()
					.getCurrAutoDiangnoseBean();

			String txt = nbasic.getTxt();
			boolean hasSame = false;

			for (int i = 0; i < menuBeans.size(); i++) {

				if (menuBeans.get(i).getTitle().contains(txt)) {
					hasSame = true;
					onItemClick2(i);
					// The auto index advances only when an item was clicked. Without any match,
					// the step stays where it is.
					DiagnoseProcessInfoUtil.getInstance().addAutoIndex();
					break;
				}

			}

			if (nbasic.getArrStrSameType().size() > 0 && !hasSame) {
				// The labeled break stops both loops at the first match, so at most one click is
				// replayed.
				sameTypeLoop:
				for (int i = 0; i < menuBeans.size(); i++) {
					for (String item : nbasic.getArrStrSameType()) {

						if (menuBeans.get(i).getTitle().equals(item)) {
							onItemClick2(i);
							DiagnoseProcessInfoUtil.getInstance().addAutoIndex();
							break sameTypeLoop;
						}
					}
				}
			}

		}

		// Focus goes to the list first and then to the search box when that box exists. The search
		// box keeps focus in the end.
		DrawerController.getInstance().initDrawerLayout(getActivity());
		menuListView.requestFocus();
		if (null != searchEditText) {
			searchEditText.setFocusable(true);
			searchEditText.requestFocus();
		}
	}

	/**
	 * The title is cleared when the window is half the screen or less. In MM5 grid mode the tiles
	 * are rebuilt to fit the new column count.
	 */
	@Override
	public void onMultiWindowChange(int windowPercent, int lastWindowPercent) {
		Logger2.warn("诊断切换分屏：windowPercent:" + windowPercent
				+ ",lastWindowPercent:" + lastWindowPercent);
		setTitle(windowPercent <= 50 ? "" : getHeaderTitle());
		if (isGrapMenuMode && AppUtils.isMm5Theme()) {
			setupMenuViews();
		}
		if (menuAdapter == null) {
			return;
		}
		// The adapter's split layout is turned off only at full screen (100 percent).
		menuAdapter.splitDisabled = windowPercent == 100 ? false : true;
		menuAdapter.notifyDataSetChanged();
	}

	/**
	 * An empty or missing menu falls back to the base print content.
	 */
	@Override
	public String getPrintContent() {
		if (menuBeans == null || menuBeans.size() == 0) {
			return super.getPrintContent();
		}
		return DataStreamExporter.buildMenuText(getActivity(), menuBeans, null, null);
	}

	/**
	 * Builds the views and then starts a 500 ms lock, so key presses right after creation are
	 * ignored.
	 */
	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		setupMenuViews();

		inputHandler.removeCallbacks(inputEnabler);
		inputHandler.postDelayed(inputEnabler, 500);
	}

	/**
	 * Also called from onMultiWindowChange, so it has to survive being run again on the same view.
	 */
	public void setupMenuViews() {
		menuListView = mContentView.findViewById(R.id.gridview_menu);
		// Set-function mode shows the empty view only, and returns before the bottom buttons are
		// set up.
		if (isSetFunMode) {
			mContentView.findViewById(R.id.tv_empty_view).setVisibility(View.VISIBLE);
			mContentView.findViewById(R.id.ll_search).setVisibility(View.GONE);
			menuListView.setVisibility(View.GONE);
			return;
		} else {
			if (GDApplication.tenantSwitchTwo) {
				menuListView.setDividerHeight(0);
			}

			// Grid mode hides search and the list and fills the scroll view with fixed core tiles
			// plus rows of inflated tiles.
			if (isGrapMenuMode) {
				mContentView.findViewById(R.id.ll_search).setVisibility(View.GONE);
				grapMenuLayout = mContentView.findViewById(R.id.grap_menu);
				menuListView.setVisibility(View.GONE);
				mContentView.findViewById(R.id.sv_menu).setVisibility(View.VISIBLE);
				grapMenuLayout.setVisibility(View.VISIBLE);
				LinearLayout ll_other = mContentView.findViewById(R.id.ll_other);
				readDtcLayout = mContentView.findViewById(R.id.ll_read_dtc);
				clearDtcLayout = mContentView.findViewById(R.id.ll_clear_dtc);
				readDsLayout = mContentView.findViewById(R.id.ll_read_ds);
				actuationTestLayout = mContentView.findViewById(R.id.ll_actuation_test);
				specialFunctionLayout = mContentView.findViewById(R.id.ll_special_function);
				freezeFrameLayout = mContentView.findViewById(R.id.ll_read_freeze_frame);
				versionInfoLayout = mContentView.findViewById(R.id.ll_version_information);

				if (AppUtils.isMm5Theme()) {
					LinearLayout ll_manage_dtc = (LinearLayout) mContentView
							.findViewById(R.id.ll_manage_dtc);
					int orientation = LinearLayout.HORIZONTAL;
					// In a window under 50 percent, the two fault-code tiles stack vertically.
					if (isMultiWindow && getWindowPercent() < 50) {
						orientation = LinearLayout.VERTICAL;
					}
					ll_manage_dtc.setOrientation(orientation);
					readDtcLayout.setMinimumWidth((int) NetworkUtils.dp2px(110, mContext));
					clearDtcLayout.setMinimumWidth((int) NetworkUtils.dp2px(110, mContext));

					readDtcLayout.setBackground(getResources().getDrawable(
							R.drawable.lanvoria_grap_menu_mm5));
					clearDtcLayout.setBackground(getResources().getDrawable(
							R.drawable.lanvoria_grap_menu_mm5));
					mContentView.findViewById(R.id.tv_manage_dtc).setVisibility(View.VISIBLE);
					mContentView.findViewById(R.id.ll_dtc_span)
							.setVisibility(isMultiWindow ? View.GONE : View.VISIBLE);
					mContentView.findViewById(R.id.tv_additional_feature).setVisibility(View.VISIBLE);
					((ImageView) mContentView.findViewById(R.id.iv_read_dtc)).setBackgroundResource(R.drawable.grapmenu_read_dtc_mm5);
					((ImageView) mContentView.findViewById(R.id.iv_clear_dtc)).setBackgroundResource(R.drawable.grapmenu_clear_dtc_mm5);
				}

				// One listener serves every tile. It receives this fragment so it can act on the
				// tapped tile.
				ItemSelectListener listener = new ItemSelectListener(this);
				readDtcLayout.setOnClickListener(listener);
				clearDtcLayout.setOnClickListener(listener);
				if (AppUtils.isMm5Theme()) {

					// The rows are rebuilt from scratch, so a second run does not repeat them.
					ll_other.removeAllViews();

					// Undoes the earlier insert of two core beans plus the matched feature beans
					// from the front. For example, with one matched title it removes indices 2, 1
					// and 0.
					if (grapMenuExpanded) {

						for (int i = 2 + matchedSpecialTitles.size() - 1; i > -1; i--) {

							grapMenuBeans.remove(i);
						}
					}

					// MM5 hides the fixed tiles for data stream, actuation and features and shows
					// them as row tiles instead. The order is Read Data Stream, Actuation Test,
					// the matched feature titles, then the plain items.
					readDsLayout.setVisibility(View.GONE);
					actuationTestLayout.setVisibility(View.GONE);
					specialFunctionLayout.setVisibility(View.GONE);
					freezeFrameLayout.setVisibility(View.GONE);
					versionInfoLayout.setVisibility(View.GONE);

					BasicMenuBean readDsBean = new BasicMenuBean();
					readDsBean.setTitle("Read Data Stream");
					grapMenuBeans.add(0, readDsBean);
					BasicMenuBean actuationBean = new BasicMenuBean();
					actuationBean.setTitle("Actuation Test");
					grapMenuBeans.add(1, actuationBean);
					for (int firstIndex = 0; firstIndex < matchedSpecialTitles.size(); firstIndex++) {
						BasicMenuBean bean = new BasicMenuBean();
						bean.setTitle(matchedSpecialTitles.get(firstIndex));

						grapMenuBeans.add(firstIndex + 2, bean);
					}
					grapMenuExpanded = true;
				} else {
					// Without MM5, the fixed feature tiles stay and are hidden only when their
					// title was not found in the menu.
					readDsLayout.setOnClickListener(listener);
					actuationTestLayout.setOnClickListener(listener);
					specialFunctionLayout.setOnClickListener(listener);
					freezeFrameLayout.setOnClickListener(listener);
					versionInfoLayout.setOnClickListener(listener);
					if (!matchedSpecialTitles.contains(specialFeatureTitles.get(0))) {
						specialFunctionLayout.setVisibility(View.GONE);
					}
					if (!matchedSpecialTitles.contains(specialFeatureTitles.get(1))) {
						freezeFrameLayout.setVisibility(View.GONE);
					}
					if (!matchedSpecialTitles.contains(specialFeatureTitles.get(2))) {
						versionInfoLayout.setVisibility(View.GONE);
					}
				}
				// Three columns by default. In multi-window mode, under 50 percent gives 1 column
				// and under 67 percent gives 2. For example, 60 percent gives 2.
				int colCount = 3;

				if (isMultiWindow) {
					int windowPercent = getWindowPercent();
					if (windowPercent < 50) {
						colCount = 1;
					} else if (windowPercent < 67) {
						colCount = 2;
					}
				}
				int itemCount = grapMenuBeans.size();

				// Each inflated row covers colCount beans. For example, 7 beans in 3 columns give
				// rows starting at 0, 3 and 6, and the last row fills only its first cell.
				for (int i = 0; i < itemCount; i = i + colCount) {
					View firstView = LayoutInflater.from(mContext)
							.inflate(R.layout.item_list_grap_menu, null);
					View ll_first = firstView.findViewById(R.id.ll_first);
					ll_first.setOnClickListener(listener);
					if (AppUtils.isMm5Theme()) {
						firstView.findViewById(R.id.iv_first).setBackgroundResource(getMenuIconAttr(grapMenuBeans.get(i).getTitle()));
						ll_first.setBackground(getResources().getDrawable(
								R.drawable.lanvoria_grap_menu_mm5));
					}
					((TextView) firstView.findViewById(R.id.tv_first))
							.setText(grapMenuBeans.get(i).getTitle());
					int secondIndex = i + 1;
					// A single column removes the second and third cells entirely.
					if (colCount == 1) {

						firstView.findViewById(R.id.ll_second).setVisibility(View.GONE);
						firstView.findViewById(R.id.ll_three).setVisibility(View.GONE);
					} else {
						if (secondIndex < itemCount) {
							firstView.findViewById(R.id.iv_second).setVisibility(View.VISIBLE);
							if (AppUtils.isMm5Theme()) {
								firstView.findViewById(R.id.iv_second).setBackgroundResource(getMenuIconAttr(grapMenuBeans.get(secondIndex).getTitle()));
								firstView.findViewById(R.id.ll_second)
										.setBackground(getResources().getDrawable(
												R.drawable.lanvoria_grap_menu_mm5));
							}

							firstView.findViewById(R.id.ll_second).setOnClickListener(listener);
							((TextView) firstView.findViewById(R.id.tv_second))
									.setText(grapMenuBeans.get(secondIndex).getTitle());
							int threeIndex = secondIndex + 1;

							// Two columns remove the third cell, even when another bean remains.
							if (colCount == 2) {

								firstView.findViewById(R.id.ll_three).setVisibility(View.GONE);
							} else {
								if (threeIndex < itemCount) {
									firstView.findViewById(R.id.iv_three).setVisibility(View.VISIBLE);
									if (AppUtils.isMm5Theme()) {
										firstView.findViewById(R.id.iv_three).setBackgroundResource(getMenuIconAttr(grapMenuBeans.get(threeIndex).getTitle()));
										firstView.findViewById(R.id.ll_three)
												.setBackground(getResources().getDrawable(
														R.drawable.lanvoria_grap_menu_mm5));
									}

									firstView.findViewById(R.id.ll_three).setOnClickListener(listener);
									((TextView) firstView.findViewById(R.id.tv_three))
											.setText(grapMenuBeans.get(threeIndex).getTitle());
								} else {
									// On MM5 an empty cell is made INVISIBLE rather than GONE, so
									// it keeps its width and the filled cells line up with full
									// rows.
									if (AppUtils.isMm5Theme()) {
										firstView.findViewById(R.id.ll_three).setVisibility(View.INVISIBLE);
									}
								}

							}

						} else {
							// When the second cell is empty, the third is empty too. In three
							// columns both are kept as invisible space; in two columns the third
							// cell is already removed.
							if (AppUtils.isMm5Theme()) {
								firstView.findViewById(R.id.ll_second).setVisibility(View.INVISIBLE);

								if (colCount == 3) {

									firstView.findViewById(R.id.ll_three).setVisibility(View.INVISIBLE);
								} else {
									firstView.findViewById(R.id.ll_three).setVisibility(View.GONE);
								}
							}

						}
					}

					ll_other.addView(firstView);
				}
			} else {
				// List mode: the search box is picked by tenant layout, and the unused one is
				// hidden.
				searchEditText = mContentView.findViewById(R.id.edit_search_ds);
				if (GDApplication.tenantSwitchTwo) {
					searchEditText.setVisibility(View.GONE);
					searchEditText = mContentView.findViewById(R.id.edit_search_ds_eur_2024);
					searchEditText.setPadding(20, searchEditText.getPaddingTop(), searchEditText.getPaddingRight(), searchEditText.getPaddingBottom());
				} else {
					mContentView.findViewById(R.id.edit_search_ds_eur_2024).setVisibility(View.GONE);
				}
				if (searchEditText != null) {
					if (GDApplication.maximus5) {

						searchEditText.setHintTextColor(mContext
								.getResources().getColor(R.color.grey_500));
					}

					// Each text change is passed to the adapter's filter when the adapter supports
					// filtering, and the list is then refreshed.
					searchWatcher = new SimpleTextWatcher() {

						@Override
						public void afterTextChanged(Editable s) {
							if (menuListView.getAdapter() instanceof Filterable) {
								Filter filter = ((Filterable) menuListView
										.getAdapter()).getFilter();
								filter.filter(s.toString());
							}
							if (menuAdapter != null) {
								menuAdapter.notifyDataSetChanged();
							}
						}
					};

					searchEditText.addTextChangedListener(searchWatcher);
					// Tapping the search box forces focus and toggles the soft keyboard. The click
					// is also reported to the analytics helper.
					searchEditText
							.setOnClickListener(new View.OnClickListener() {

								@Override
								@SensorsDataInstrumented
								public void onClick(View paramView) {
									if (!searchEditText.hasFocus()) {
										searchEditText.setFocusable(true);
										searchEditText.setFocusableInTouchMode(true);
										searchEditText.requestFocus();
									}

									InputMethodManager inputMethodManager = (InputMethodManager) (getActivity())
											.getSystemService(Context.INPUT_METHOD_SERVICE);
									inputMethodManager.toggleSoftInputFromWindow(
											searchEditText.getWindowToken(),
											InputMethodManager.SHOW_IMPLICIT, 1);
									SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
								}
							});

					// The keyboard is hidden whenever the search box loses focus.
					searchEditText
							.setOnFocusChangeListener(new View.OnFocusChangeListener() {

								@Override
								public void onFocusChange(View paramView,
														  boolean paramBoolean) {
									if (!paramBoolean) {
										InputMethodManager inputMethodManager = (InputMethodManager) (getActivity())
												.getSystemService(Context.INPUT_METHOD_SERVICE);
										inputMethodManager.hideSoftInputFromWindow(
												paramView.getWindowToken(), 0);
									}
								}
							});

				}

				// With no beans, no adapter is set, and later code that uses menuAdapter meets
				// null.
				if (menuBeans != null && menuBeans.size() > ZERO_VALUE) {
					menuAdapter = new MenuAdapter(menuBeans, getActivity());
					menuAdapter.commandSender = controller;
					menuAdapter.menuCode = firstItemForDiag;
					menuAdapter.diagType = menuType;
					// Setting itemClickEnabled to false before this point leaves rows without a
					// click route to onItemClick2.
					if (itemClickEnabled) {
						menuAdapter.itemClickListener = this;
					}

					menuListView.setAdapter(menuAdapter);
					// In landscape the start row is halved, so 10 becomes 5. Integer division
					// drops the remainder.
					int firstIndex = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? firstItemIndex / 2
							: firstItemIndex;

					menuListView.setSelection(firstIndex);

					if (GDApplication.focusAdapt) {
						menuListView.setItemsCanFocus(true);
					}
				}
			}

		}
		// Adds the bottom buttons in the order correct-translation, translation, help. These are
		// positions 0, 1 and 2 in rightBottomClickEvent.
		initBottomView(new String[0],
				R.string.btn_correct_translation,
				R.string.btn_translation,
				R.string.btn_help);
		// The help button stays visible only for menu types "310" and "320".
		if (!menuType.equals("310") && !menuType.equals("320")) {
			resetBottomRightVisibility(2, false);
		}

		// The translation buttons appear only when the diagnose status is above 1 and the
		// "is_provides_translation" preference is on. Translate is then hidden for the listed
		// Chinese and English locales.
		if (controller.getDiagInfo().getDiagnoseStatue() > 1
				&& PreferenceHelper.getInstance(getActivity()).getBoolean("is_provides_translation",
				false)) {
			String appLanguage = LocaleUtils.getLanguage();
			if (appLanguage.equalsIgnoreCase("ZH")
					|| appLanguage.equalsIgnoreCase("TW")
					|| appLanguage.equalsIgnoreCase("HK")
					|| appLanguage.equalsIgnoreCase("EN")
					|| appLanguage.equalsIgnoreCase("CN")) {
				resetBottomRightVisibilityByText(getString(R.string.btn_translation),
						false);
			} else {
				resetBottomRightVisibilityByText(getString(R.string.btn_translation),
						true);
			}

			String userId = AppUtils.getUserId(mContext);
			// Correct-translation is shown only when canCorrectTranslation allows it for the
			// current user id.
			if (AppUtils.canCorrectTranslation(mContext, userId)) {
				resetBottomRightVisibilityByText(getString(R.string.btn_correct_translation),
						true);
			} else {
				resetBottomRightVisibilityByText(getString(R.string.btn_correct_translation),
						false);
			}
		} else {
			resetBottomRightVisibilityByText(getString(R.string.btn_translation), false);
			resetBottomRightVisibilityByText(getString(R.string.btn_correct_translation),
					false);
		}

		// An empty menu disables translate and hides correct-translation, whatever the checks
		// above decided.
		if (menuBeans == null || menuBeans.size() == 0) {

			resetBottomRightEnableByText(getString(R.string.btn_translation), false);

			resetBottomRightVisibilityByText(getString(R.string.btn_correct_translation),
					false);
		}

		// In this diagnosis type with TPMS support, the title bar menu is replaced and the global
		// TPMS mode flag is set.
		if (GDApplication.isConnectorTpmsSupported()
				&& DiagnoseController.getInstance().isDiagType("SYTEVEX_DIAG")) {
			if (GDApplication.tenantSwitchTwo) {
				resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
			} else {
				resetTitleRightMenu(R.drawable.select_right_top_btn_home,
						com.launch.core.R.drawable.select_right_top_btn_feedback,
						R.drawable.select_right_top_btn_exit_diag);
			}

			AppConfig.tpmsDiagMode = true;
		}
	}

	/**
	 * Runs request 10086 off the main thread. The header view and each distinct non-empty title go
	 * to the translator, and the results are collected in a map keyed by the original title.
	 */
	@Override
	public Object doInBackground(int requestCode) throws RequestException {
		if (requestCode == 10086) {
			Logger2.debug("jdoe", "local lang： " + LocaleUtils.getLanguage());

			TranslationUtil.TranslationUtilHolder.INSTANCE.translateView(mContentView.findViewById(R.id.tv_head_title), new ConfigManager(this));

			HashMap<String, String> map = new HashMap<>();
			translationProgress = 0;
			for (int i = 0; i < menuBeans.size(); i++) {
				if (translationCancelled) {
					break;
				}
				String text = menuBeans.get(i).getTitle();
				// Empty and already-seen titles only advance the progress. For example, with 4
				// beans, a skip at i=1 reports 100*2/4 = 50.
				if ("".equals(text) || map.containsKey(text)) {

					translationProgress = 100 * (i + 1) / menuBeans.size();
					Message msg = translateHandler.obtainMessage(121212, translationProgress, 0);
					translateHandler.sendMessage(msg);
					continue;
				}

				// Titles are trimmed before translation. The callback gets the map, the untrimmed
				// title and the index, so results can be keyed by the original title.
				TranslationUtil.TranslationUtilHolder.INSTANCE.translateText(text.trim(), new ProgressCallback3(this, map, text, i));
			}

			// A cancelled run leaves translationResult null, so the next toggle starts a new
			// request.
			if (!translationCancelled) {
				translationResult = new TranslationResult();
				translationResult.setMap(map);
			}
		}
		return 0;
	}

	/**
	 * Does nothing once the fragment is detached. Otherwise it closes the dialog and shows the
	 * translations in the adapter.
	 */
	@Override
	public void onSuccess(int requestCode, Object result) {
		if (!isAdded()) {
			return;
		}

		if (requestCode == 10086) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// menuAdapter is used without a null check here. Request 10086 starts only after the
			// empty-menu guard in rightBottomClickEvent.
			menuAdapter.translator = translationResult;
			menuAdapter.notifyDataSetChanged();
			if (isAdded()) {
				resetBottomRightEnableByText(getString(R.string.btn_translation), true);

			}
		}

		super.onSuccess(requestCode, result);
	}

	/**
	 * On failure the translate toggle is unchecked and enabled again, so the user can retry.
	 */
	@Override
	public void onFailure(int requestCode, int errorCode, Object result) {
		if (!isAdded()) {
			return;
		}

		if (requestCode == 10086) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			setBottomRightCheck(1, false);
			resetBottomRightEnableByText(getString(R.string.btn_translation), true);
		}

		super.onFailure(requestCode, errorCode, result);
	}

	/**
	 * The menu's own title is used only when the diagnose library path exists and the title is not
	 * empty. Otherwise the fixed string is used.
	 */
	@Override
	public String getHeaderTitle() {
		if (PathUtils.isFileExist(DiagnoseConstants.DIAGNOSE_LIB_PATH) && !TextUtils.isEmpty(menuTitle)) {
			return menuTitle;
		}
		return getString(R.string.fragment_title_diagnosemenu);
	}

	@Override
	public String getHelpText() {
		return menuHelp;
	}

	/**
	 * Positions follow the order from initBottomView: 0 opens correction, 1 toggles translation, 2
	 * shows help.
	 */
	@Override
	public void rightBottomClickEvent(int position, View view) {
		super.rightBottomClickEvent(position, view);

		switch (position) {
			case 0:
				// A fast repeat click is dropped, so a second dialog does not open.
				if (AppUtils.isFastClick()) {
					return;
				}
				// Each title is offered as both the original text and the starting correction
				// text.
				ArrayList<CorrectionItem> list = new ArrayList<>();
				if (menuBeans != null && menuBeans.size() > 0) {
					for (BasicMenuBean bean : menuBeans) {
						CorrectionItem item = new CorrectionItem();
						item.setOriginalText(bean.getTitle());
						item.setCorrectionText(bean.getTitle());
						list.add(item);
					}
				}
				correctionDialog = new TranslationCorrectDialog(mContext, list, controller.getDiagInfo());
				correctionDialog.show();
				break;
			case 1:
				// When translate is already on, this reverts the adapter and header to the
				// original text.
				if (getBottomIsCheck(1)) {
					menuAdapter.translator = null;
					menuAdapter.notifyDataSetChanged();
					setBottomRightCheck(1, false);
					resetBottomRightEnableByText(getString(R.string.btn_translation), true);
					TranslationUtil.TranslationUtilHolder.INSTANCE.restoreOriginalText(mContentView.findViewById(R.id.tv_head_title));
				} else {
					if (menuBeans == null || menuBeans.size() == 0) {
						return;
					}
					setBottomRightCheck(1, true);

					// The first use starts background request 10086 under a progress dialog and
					// disables the button until it finishes. Later uses apply the cached result
					// right away.
					if (translationResult == null) {
						translationCancelled = false;
						String tip = getString(R.string.diag_tip_translating)
								+ "\n" + getString(R.string.diag_tip_translate_result);
						loadingDialog = new LoadingDialog4(getActivity(), false, tip, true);
						loadingDialog.setCanceledOnTouchOutside(false);
						progressBar = loadingDialog.progressBar;
						translateHandler = new FileListView(this);
						loadingDialog.show();
						progressBar.setProgress(0);
						request(10086);
						resetBottomRightEnableByText(getString(R.string.btn_translation), false);
					} else {
						menuAdapter.translator = translationResult;
						menuAdapter.notifyDataSetChanged();
						TranslationUtil.TranslationUtilHolder.INSTANCE.translateView(mContentView.findViewById(R.id.tv_head_title), null);
						resetBottomRightEnableByText(getString(R.string.btn_translation), true);
						TranslationUtil.TranslationUtilHolder.INSTANCE.showTranslatedText(mContentView.findViewById(R.id.tv_head_title));
					}
				}
				break;
			// Shows menuHelp under the help title.
			case 2:
				MessageDialog helpDialog = new MessageDialog(getActivity());
				String helpText = getString(R.string.dialog_title_help);
				helpDialog.showMessage(helpText, menuHelp);
				break;
			default:
				break;
		}
	}

	/**
	 * Single path for taps, speech and auto replay. It records the selection, locks keys for 1000
	 * ms, counts the click and sends the command that fits menuType.
	 */
	@Override
	public void onItemClick2(int position) {
		if (AppUtils.isFastClick()) {
			return;
		}
		selectedIndex = position;
		// A position that differs from the global selection resets the global value to -2.
		if (selectedIndex != AppConfig.selectedIndex) {
			AppConfig.selectedIndex = -2;
		}
		controller.getDiagInfo().setMenuSelectIndex(selectedIndex);
		inputEnabled = false;

		inputHandler.removeCallbacks(inputEnabler);
		inputHandler.postDelayed(inputEnabler, 1000);

		DiagStatistics.getInstance().countClick(menuBeans.get(position).getTitle());
		// 标签结构
		if (menuType.equals("149")) {
			ArrayList<BasicMenuWithLabelBean> list = new ArrayList<>();
			list.add((BasicMenuWithLabelBean) menuBeans.get(position));
			CompressorTestUtl.getInstance().retForMenuWithLabelClick(list, false);
		} else if (menuType.equals("330") || menuType.equals("340")) {

			// Types "330" and "340" send "78" with a payload made of "0" followed by the converted
			// position and first-item value.
			String dataString = "0" + ByteHexHelper.intToTwoHexString(position)
					+ ByteHexHelper.intToTwoHexString(this.firstItemForDiag);
			controller.showMessage("78", dataString, 3);
		} else {
			controller.clearScreen();
			if (controller.isScanning()) {
				// While scanning, the raw command is a base plus the index, so index 3 gives
				// 49155. For a submenu the base is 45056, which gives 45059.
				int command = 49152 + selectedIndex;
				if (isSubMenu) {
					command = 45056 + selectedIndex;
				}
				controller.onRawData(command, new byte[0]);
			} else {
				// Normally the decimal position is sent with command id 17. When the status is 2
				// or more, the hex bytes of the position and the first-item value are sent with id
				// 3.
				int commandId = 17;
				String data = String.valueOf(position);

				if (controller.getDiagInfo().getDiagnoseStatue() >= 2) {

					data = ByteHexHelper.intToHexBytes(String.valueOf(position))
							+ ByteHexHelper.intToHexBytes(String
							.valueOf(this.firstItemForDiag));
					commandId = 3;
				}

				controller.showMessage(FeedbackUtil.getMenuListType(), data,
						commandId);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the lock is on, every key is consumed and nothing else runs.
		if (!inputEnabled) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A return-home flag sends the user to tab 0 unless a data stream is recording. Back
			// is consumed either way.
			if (MainActivity.returnHomeOnBack) {
				if (!controller.getDiagInfo().isDatastreamRecord()) {
					controller.showTab(0);
				}
				return true;
			}
			// With the diag-return flag at status 1, a pending flag is cleared and message 5 is
			// sent once. At other statuses it goes to tab 0 unless recording.
			if (MainActivity.returnHomeOnBackDiag) {
				if (controller.getDiagInfo().getDiagnoseStatue() == 1) {
					if (DiagnoseController.getInstance().pendingFlag) {
						DiagnoseController.getInstance().pendingFlag = false;
						controller.showMessage(null, null, 5);
					}
				} else {
					if (!controller.getDiagInfo().isDatastreamRecord()) {
						controller.showTab(0);
					}
				}
				return true;
			}
			//添加控制结构类返回处理
			if (menuType.equals("149")) {
				if (menuBeans != null
						&& menuBeans.size() > 0) {
					BasicMenuWithLabelBean labelBean = (BasicMenuWithLabelBean) menuBeans
							.get(0);
					CompressorTestUtl.getInstance().clearType2ValueForMenuWithLabel(
							labelBean.getMenu_type());
				}
				CompressorTestUtl.getInstance().onKeyDownClickMenuWithLabel();
			} else {
				// Every menu type other than "149" sends message 5 on back.
				controller.showMessage(null, null, 5);
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Closes the correction dialog if one was opened, then removes this fragment from the
	 * controller's records.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (correctionDialog != null) {
			correctionDialog.dismiss();
		}
		DiagnoseController.getInstance().removeFragment(getActivity(), DiagnoseMenuFragment.class.getName());
	}

	/**
	 * The search box loses focusability on pause. onResume makes it focusable again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (null != searchEditText) {
			searchEditText.setFocusable(false);
		}
	}


	@Override
	public boolean needSpeechListener() {
		return AppUtils.isSpeechEnabled(mContext);
	}

	/**
	 * The spoken order id is one-based, so id 3 clicks index 2. Only the first command is used,
	 * and an id past the menu end falls through to the base class.
	 */
	@Override
	public boolean onSpeechDataSuccess(int type, Object response) {
		if (type == -1 && response instanceof SpeechOrderBeans.SpeechOrderList) {
			if (((SpeechOrderBeans.SpeechOrderList) response).getArrCmdAtt().get(0).getOrderId() - 1
					< menuBeans.size()) {
				onItemClick2(((SpeechOrderBeans.SpeechOrderList) response).getArrCmdAtt().get(0).getOrderId() - 1);
				return true;
			}
		}

		return super.onSpeechDataSuccess(type, response);
	}

	/**
	 * A positive number clicks that one-based item, and a number past the end returns "-". Zero
	 * and text go on to title matching.
	 */
	@Override
	public String speechGotoModel(String orderStr) {
		String matchedString = "";
		if (menuBeans != null) {
			if ((!TextUtils.isEmpty(orderStr) && TextUtils.isDigitsOnly(orderStr))) {
				int id = Integer.valueOf(orderStr);
				if (id > 0) {
					if (id > menuBeans.size()) {
						matchedString = "-";
					} else {
						onItemClick2(id - 1);
					}
					return matchedString;
				}

			}
			// The first title matching case-insensitively, or containing the spoken text (or
			// contained in it) once spaces are removed and case is ignored, is clicked. For
			// example, "read fault" matches "Read Fault Code".
			for (int i = 0; i < menuBeans.size(); i++) {
				if (menuBeans.get(i).getTitle().equalsIgnoreCase(orderStr)) {
					onItemClick2(i);
					return matchedString;
				} else if (menuBeans.get(i)
						.getTitle()
						.replace(" ", "")
						.toUpperCase()
						.contains(
								orderStr.replace(" ", "").toUpperCase())
						|| orderStr.replace(" ", "").toUpperCase()
						.contains(
								menuBeans.get(i)
										.getTitle()
										.replace(" ", "")
										.toUpperCase())) {
					onItemClick2(i);
					return matchedString;
				}
			}
			// When nothing matched, the first title, if any, is returned; a match returns "".
			if (!menuBeans.isEmpty()) {
				matchedString = menuBeans.get(0).getTitle();
			}
		}
		return matchedString;
	}

	/**
	 * Picks the MM5 tile icon attribute by comparing the title, ignoring case, with the core and
	 * feature titles. Any other title gets the normal icon.
	 */
	public int getMenuIconAttr(String title) {
		int res;
		if (title.equalsIgnoreCase(grapMenuTitles.get(2))) {
			res = AppUtils.getAttrResId(mContext, R.attr.mm5_grapmenu_read_ds);
		} else if (title.equalsIgnoreCase(grapMenuTitles.get(3))) {
			res = AppUtils.getAttrResId(mContext, R.attr.mm5_grapmenu_actuation_test);
		} else if (title.equalsIgnoreCase(specialFeatureTitles.get(0))) {
			res = AppUtils.getAttrResId(mContext, R.attr.mm5_grapmenu_special_func);
		} else if (title.equalsIgnoreCase(specialFeatureTitles.get(1))) {
			res = AppUtils.getAttrResId(mContext, R.attr.mm5_grapmenu_read_freeze);
		} else if (title.equalsIgnoreCase(specialFeatureTitles.get(2))) {
			res = AppUtils.getAttrResId(mContext, R.attr.mm5_grapmenu_version_info);
		} else {
			res = AppUtils.getAttrResId(mContext, R.attr.mm5_grapmenu_normal);

		}
		return res;
	}
}
