/*
 * Shows a set of diagnostic pages, held as page beans keyed by serial number, as tabs in a view
 * pager, and lays out each page's modules and components by percentages of their parent's measured
 * size. refreshPages either inflates every page anew in ascending serial order or, when nothing
 * forces a rebuild, rebuilds existing component views in place; renderModules places modules and
 * posts component building until each module has been laid out. Bottom buttons open a correction
 * dialog over the text gathered by collectCorrectionItems, or start a background request that
 * walks the view tree and fills a translation cache through TranslateCallback. JavaScript entry
 * points pack HTML input or link clicks into byte frames for MultiPageCompUtils. onActivityCreated
 * must wire the component factory and page map before the first refreshPages.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicTestPlanBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.MultiPageCompUtils;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;

import app.keyboard.EditKeyboardHelper;
import app.util2.LocaleUtils;
import app.common.ThemeUtils;
import app.diagnose.stats.FileUtils;
import app.common.toast.ToastUtils;
import app.log2.TranslationCorrectDialog;
import app.dialog.LoadingDialog4;
import app.diagnose4.TranslationUtil;
import upgrade.TabPagerAdapter;
import app.util5.AppUtils;
import app.util5.PathUtils;
import correction.CorrectionItem;
import component.PageComponentFactory;
import http.RequestException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MultiPageFragment extends DiagnoseBaseFragment implements ViewPager.OnPageChangeListener {
	public MyViewPager viewPager;
	/**
	 * Page serial numbers in ascending order, index-aligned with pageViews and tab positions;
	 * onPageSelected maps a tab position back to a serial number through it.
	 */
	public int[] pageSns;
	public MultiPageCompUtils compUtils;
	public PageComponentFactory componentFactory;
	/**
	 * Replaced in onActivityCreated by the map held by MultiPageCompUtils, so both share one map,
	 * and onDestroy clears it through that singleton.
	 */
	public HashMap<Integer, BasicPageBean> pageBeanMap = new HashMap<Integer, BasicPageBean>();
	public static final int DEFAULT_VALUE = 0;
	/**
	 * Looked up in refreshPages during a rebuild, so focusListener needs a rebuild to have run
	 * before any field gets focus.
	 */
	public View keyboardView = null;
	public PagerSlidingTabStrip tabStrip;
	public ArrayList<CorrectionItem> correctionItems;
	public TranslationCorrectDialog correctionDialog;
	public LoadingDialog4 translateDialog;
	/**
	 * Finished translation calls in the current request; reset to zero in doInBackground and
	 * incremented under the fragment's lock by TranslateCallback.onDone to drive progressBar.
	 */
	public int translatedCount;
	/**
	 * Maps original, untrimmed view text to its translation; created lazily and read or written
	 * only inside blocks synchronized on the fragment, because background callbacks and posted UI
	 * runnables both touch it.
	 */
	public HashMap<String, String> translationCache;
	/**
	 * Set by TranslateCallback.onFail; while true, translateViewTree returns on entry, so the rest
	 * of the tree is skipped until the next request resets it.
	 */
	public boolean translateFailed;
	/**
	 * Taken from translateDialog, so it stays null when the language code hides the translation
	 * buttons.
	 */
	public ProgressBar progressBar;
	/**
	 * Starts at zero, so the first configuration change that reports any nonzero width triggers a
	 * rebuild.
	 */
	public int lastScreenWidthDp;
	/**
	 * 是否需要重新构建 false：只执行更新
	 */
    public boolean needsRebuild = true;
    /**
     * One inflated page view per serial number in ascending order; its size is compared with
     * pageBeanMap to choose between a full rebuild and an in-place update.
     */
    public final ArrayList<View> pageViews = new ArrayList<>();
	/**
	 * Given to the component factory for edit fields. The focused view's tag must hold an Integer
	 * edit type, since the cast unboxes it; a hex type puts EditKeyboardHelper in hex mode.
	 */
	public final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

		public void onFocusChange(View view, boolean hasFocus) {
			if (hasFocus) {
				// The system input method is hidden first, so only the in-app keyboard view shows
				// for the field.
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				int editType = (Integer) view.getTag();
				new EditKeyboardHelper((EditText) view, keyboardView,
						(editType == BasicPageCompBean.STDD_COMPKEY_HEX));
				keyboardView.setVisibility(View.VISIBLE);
			} else {
				// Losing focus hides the in-app keyboard; onKeyDown clearing focus reaches this
				// branch too.
				keyboardView.setVisibility(View.GONE);
			}
		}
	};

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		CommandSender.register(this);
		compUtils = MultiPageCompUtils.getInstance();
		compUtils.setmContext(mContext);
		// One factory instance is created and reused; its focus listener and fragment reference
		// are overwritten here, so they always point at the latest fragment that ran this method.
		if (PageComponentFactory.instance == null) {
			PageComponentFactory.instance = new PageComponentFactory(mContext);
		}
		componentFactory = PageComponentFactory.instance;
		componentFactory.focusListener = focusListener;
		componentFactory.multiPageFragment = this;
		pageBeanMap = compUtils.getArrPageBean();
		pageBeanMap.size();
		refreshPages();
		// Registers three bottom-right buttons; the checks below decide which of them are visible.
		initBottomView(new String[0],R.string.btn_correct_translation, R.string.btn_translation, R.string.btn_translation_out);
		String lang = LocaleUtils.getLanguageCode();
		// For these language codes both translation buttons stay hidden and no loading dialog is
		// made; every other code shows them and creates the dialog whose progress bar counts
		// translated texts.
		if (lang.equalsIgnoreCase("ZH") || lang.equalsIgnoreCase("TW") || lang.equalsIgnoreCase("HK")
				|| lang.equalsIgnoreCase("EN") || lang.equalsIgnoreCase("CN")) {
			resetBottomRightVisibilityByText(getString(R.string.btn_translation), false);
			resetBottomRightVisibilityByText(getString(R.string.btn_translation_out), false);
		} else {
			resetBottomRightVisibilityByText(getString(R.string.btn_translation), true);
			resetBottomRightVisibilityByText(getString(R.string.btn_translation_out), true);
			String translate_tip = getString(R.string.diag_tip_translating)+"\n"+getString(R.string.diag_tip_translate_result);
			translateDialog = new LoadingDialog4(getActivity(), false,translate_tip,  true);
			progressBar = translateDialog.progressBar;
		}
		// The correction button shows only when the feature is enabled for this device's serial
		// number and at least one correctable text was collected.
		if (AppUtils.isTranslationCorrectionEnabled(mContext, AppUtils.getSerialNo(mContext))) {
			correctionItems = (ArrayList<CorrectionItem>) collectCorrectionItems();
			if (correctionItems.size() > 0) {
				resetBottomRightVisibilityByText(getString(R.string.btn_correct_translation), true);
			} else {
				resetBottomRightVisibilityByText(getString(R.string.btn_correct_translation), false);
			}
		} else {
			resetBottomRightVisibilityByText(getString(R.string.btn_correct_translation), false);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int screenWidthDp = newConfig.screenWidthDp;
		if (screenWidthDp == lastScreenWidthDp) {
			return;
		}
		lastScreenWidthDp = screenWidthDp;
		needsRebuild = true;
		// Component view references are dropped before the forced rebuild, which then creates
		// fresh views for every page.
		clearComponentViews();
		refreshPages();
		// The translation button is reset to unchecked after the rebuild.
		setBottomRightCheckByText(getString(R.string.btn_translation), false);
	}

	@Override
	public String getHeaderTitle() {
		return "";
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public Object doInBackground(int requestId) throws RequestException {
		switch (requestId) {
		case 220211:
			translatedCount = 0;
			translateFailed = false;
			return translateViewTree(mContentView);

		default:
			break;
		}

		return 0;
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_multipage, container, false);
	}

	/**
	 * Places a page's modules inside moduleParent as absolutely positioned boxes sized by
	 * percentage, then posts component building into each module. It reads moduleParent's current
	 * width and height, which are 0 before layout; refreshPages calls it from a 100 ms delayed
	 * post on the page view.
	 */
	public void renderModules(RelativeLayout moduleParent, BasicPageBean pageBean) {
	    if (pageBean == null)
            return;
        // A page with no modules leaves moduleParent untouched, so any loading view inside it
        // stays.
        if (pageBean.getArrPageModule().size() <= 0)
            return;
        int offsetw = 0;	//模块左上角x坐标
        int offseth = 0;	//模块左上角y坐标
        // Clearing first means rendering a page again replaces its modules rather than stacking a
        // second copy.
        moduleParent.removeAllViews();
        int parentWidth = moduleParent.getWidth();	//模块父布局宽度
        int parentHeight = moduleParent.getHeight();	//模块父布局高度
        for (int i = 0; i < pageBean.getArrPageModule().size(); i++) {
            BasicPageBean.PageModule module = pageBean.getArrPageModule().get(i);
            int moduleSplitw = module.getHorizontalRadios();	//模块水平占比
            int moduleSplith = module.getVerticalRadios();	//模块垂直占比
            // Row wrap: once the widths reach 100%, earlier modules of full height (100) push x
            // right by their width, and the first shorter module sets y to its height. Example
            // with A(50w,100h), B(50w,50h), C(50w,50h): A at 0,0, B at 50%,0, then C wraps, A adds
            // 50 to x, B sets y to 50, so C sits at 50%,50%.
            if(offsetw>=100){
                offsetw = 0;
                for (int j = 0; j < i; j++) {
                    if (pageBean.getArrPageModule().get(j).getVerticalRadios()<100) {
                        offseth = pageBean.getArrPageModule().get(j).getVerticalRadios();
                        break;
                    }else{
                        offsetw += pageBean.getArrPageModule().get(j).getHorizontalRadios();
                    }
                }
            }
            // Percent to pixels: with a 1000 px wide parent and offsetw 50, the module's left
            // margin is 500 px.
            int puttox = offsetw * parentWidth / 100; //模块左上角x坐标
            int puttoy = offseth * parentHeight / 100; //模块左上角y坐标
            View layoutModule = LayoutInflater.from(mContext).inflate(R.layout.layout_multipage_module, null);
            final LinearLayout moduleLayout = (LinearLayout)layoutModule.findViewById(R.id.root);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            rlp.width = parentWidth * moduleSplitw / 100;
            rlp.height = parentHeight * moduleSplith / 100;
            rlp.leftMargin = puttox;
            rlp.topMargin = puttoy;
            moduleLayout.setOrientation(LinearLayout.VERTICAL);
            int moduleAttr = module.getModuleAtt();
            // Both layers start as the plain background; layer 0 may become a dashed or solid
            // border, and layer 1 is drawn over it.
            Drawable[] layers = new Drawable[2];
            layers[0] = mContext.getResources().getDrawable(R.drawable.module_bg);	//底层背景
            layers[1] = mContext.getResources().getDrawable(R.drawable.module_bg);	//底层背景,隐藏上下左右分割线

            // Each flag becomes 0 or 1 by masking and shifting down by its bit position: 2 for
            // dashed, 3 for full, 0 for vertical and 1 for horizontal lines.
            int isDotl = (moduleAttr & BasicPageBean.STDD_MCS_DOTL) >> 2;
            int isFull = (moduleAttr & BasicPageBean.STDD_MCS_FULL) >> 3;
            int isVerl = (moduleAttr & BasicPageBean.STDD_MCS_VERL) >> 0;
            int isHorl = (moduleAttr & BasicPageBean.STDD_MCS_HORL) >> 1;

            // Dashed wins over solid when both flags are set, because of the else-if.
            if (isDotl == 1)	//show dashed border
                layers[0] = mContext.getResources().getDrawable(R.drawable.module_bg_line_dash);
            else if (isFull == 1)	//show solid border
                layers[0] = mContext.getResources().getDrawable(R.drawable.module_bg_line_solid);

            LayerDrawable layerDrawable = new LayerDrawable(layers);
            // The top layer is inset by the divider width on its left or top only when that line
            // flag is set and the module is not on the parent's left or top edge, exposing that
            // strip of the bottom layer.
            layerDrawable.setLayerInset(1,
                    isVerl == 1 && puttox > 0 ? (int) getResources()
                            .getDimension(R.dimen.multipage_module_divider_width) : 0,
                    isHorl == 1 && puttoy > 0 ? (int) getResources()
                            .getDimension(R.dimen.multipage_module_divider_width) : 0,
                    0, 0);
            layoutModule.setBackground(layerDrawable);
            moduleParent.addView(layoutModule, rlp);

            // Advances x for the next module; the wrap check at the top of the loop reads this
            // sum.
            offsetw += moduleSplitw;
            // Components are built in a post so moduleLayout has been measured and its width and
            // height are real.
            if (module.getArrPageCompSn() != null)
                layoutModule.post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<Integer> arrPageCompSn = module.getArrPageCompSn();
                        HashMap<Integer, BasicPageCompBean> mapCompSn2Comp = pageBean.getMapCompSn2Comp();
                        if (moduleLayout == null)
                            return;
                        int layoutWidth = moduleLayout.getWidth();
                        int layoutHeight = moduleLayout.getHeight();
                        getActivity().getLayoutInflater();
                        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        LinearLayout row = new LinearLayout(mContext);
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        row.setLayoutParams(rowParams);
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        // A first row is always added; when the first component has zero
                        // horizontal split it opens its own row and this one stays empty.
                        moduleLayout.addView(row);
                        boolean textAdded = false;
                        // A component whose serial number is missing from mapCompSn2Comp gives a
                        // null bean here, and the next call on it throws.
                        for (int compIndex = 0; compIndex < arrPageCompSn.size(); compIndex++) {
                            BasicPageCompBean compBean = mapCompSn2Comp.get(arrPageCompSn.get(compIndex));
                            // a component without horizontal offset starts a new row
                            if (compBean.getHorizontalSplitRadios() == 0) {
                                row = new LinearLayout(mContext);
                                row.setLayoutParams(rowParams);
                                row.setOrientation(LinearLayout.HORIZONTAL);
                                moduleLayout.addView(row);
                            }
                            LinearLayout.LayoutParams compParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Width is a percentage of the module: a ratio of 40 in a 500 px wide
                            // module gives 200 px.
                            compParams.width = compBean.getHorizontalRadios() * layoutWidth / 100;
                            // Because && binds tighter than ||, fixed height and margins apply
                            // when the ratio is not 255 and wrap mode is off, or when wrap mode is
                            // on and the type is 7 or 13; otherwise height stays WRAP_CONTENT with
                            // no margins.
                            if (compBean.getVerticalRadios() != 255 && !GDApplication.wrapComponentHeight
                                    || GDApplication.wrapComponentHeight
                                    && (compBean.getCompType() == 7 || 13 == compBean.getCompType())) {
                                compParams.height = compBean.getVerticalRadios() * layoutHeight / 100;
                                compParams.leftMargin = compBean.getHorizontalSplitRadios() * layoutWidth / 100;
                                compParams.topMargin = compBean.getVerticalSplitRadios() * layoutHeight / 100;
                            }
                            // Types outside 1 to 13 keep this empty placeholder, which still gets
                            // attributes and is added to the row.
                            View compView = new View(mContext);
                            switch (compBean.getCompType()) {
                                case 1:
                                    // only the first text component of a module is shown
                                    if (textAdded) {
                                        continue;
                                    }
                                    compView = componentFactory.buildComponent(compBean, compParams.width,
                                            compParams.height, arrPageCompSn, mapCompSn2Comp);
                                    textAdded = true;
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                    compView = componentFactory.buildComponent(compBean, compParams.width,
                                            compParams.height, arrPageCompSn, mapCompSn2Comp);
                                    break;
                                default:
                                    break;
                            }
                            applyComponentAttributes(compBean.getCompType(), compView, compBean.getCompAttributes());
                            // A view that already has a parent cannot be added again, since
                            // addView throws for it, so a view returned attached elsewhere is left
                            // in place.
                            if (compView != null && compView.getParent() == null) {
                                row.addView(compView, compParams);
                            }
                        }
                    }
                });

        }
    }

    /**
     * Rebuilds every page when needsRebuild is set or the page count changed; otherwise each
     * existing page is either rendered for the first time or has its components rebuilt into their
     * current views.
     */
    public void refreshPages() {
		// The print button is disabled on every refresh, in both branches.
		resetRightEnable(PRINT_BUTTON, false);
		if (needsRebuild || pageViews.size()!=pageBeanMap.size()) {
			needsRebuild = false;
			pageViews.clear();
			viewPager = (MyViewPager) mContentView.findViewById(R.id.pager);
			keyboardView = mContentView.findViewById(R.id.keyboard_view);
			LayoutInflater mInflater = getActivity().getLayoutInflater();
			String[] titles = new String[pageBeanMap.size()];
			pageSns = new int[pageBeanMap.size()];
			Set<Integer> keys = pageBeanMap.keySet();
			ArrayList<Integer> ordSns = new ArrayList<Integer>();
			ordSns.addAll(keys);
			Collections.sort(ordSns);
			// Pages are inflated in ascending serial order, so titles, pageSns and pageViews all
			// share one index.
			for (int i = 0; i < ordSns.size(); i++) {
				final Integer sn = ordSns.get(i);
				final View pageView = mInflater.inflate(R.layout.item_multipage_viewpage, null);
				pageViews.add(pageView);
				// Rendering is delayed by 100 ms so the page view has been laid out and has a
				// nonzero size for renderModules.
				pageView.postDelayed(new Runnable() {

					@Override
					public void run() {
						renderModules((RelativeLayout) pageView, pageBeanMap.get(sn));
					}
				}, 100);
				titles[i] = pageBeanMap.get(sn).getTitle();
				pageSns[i] = sn;
			}

			TabPagerAdapter adapter = new TabPagerAdapter(pageViews, titles);
			viewPager.setAdapter(adapter);
			// The limit equals the page count, so every page stays alive and keeps its component
			// views while the user swipes.
			viewPager.setOffscreenPageLimit(ordSns.size());
			tabStrip = (PagerSlidingTabStrip) mContentView.findViewById(R.id.table);
			tabStrip.setTabPaddingTop(5);
			tabStrip.setTabPaddingLeftRight(5);
			tabStrip.setShouldExpand(false);
			tabStrip.setViewPager(viewPager);
			tabStrip.setIsdividerPaddingShow(false);
			tabStrip.setTextColorResource(ThemeUtils.getThemeColor(getActivity()));
			tabStrip.setFromMultiPage(true);
			if (AppUtils.isClassicStyle(mContext)) {
				tabStrip.setIndicatorHeight(8);
				tabStrip.setIndicatorColorResource(R.color.classic_blue);
			} else {
				tabStrip.setIndicatorHeight(0);
			}
			tabStrip.setSameWidth(true);
			// Opens the tab whose serial number matches compUtils' current page; when none
			// matches, the first tab is shown.
			if (pageViews.size() > 0) {
				int defaultPage = 0;
				int sn = compUtils.getCurrPageSn();
				for (int i = 0; i < pageSns.length; i++) {
					if (pageSns[i] == sn) {
						defaultPage = i;
						break;
					}
				}
				viewPager.setCurrentItem(defaultPage);
			}
			// Removing before adding keeps this fragment registered only once across repeated
			// rebuilds.
			viewPager.removeOnPageChangeListener(this);
			viewPager.addOnPageChangeListener(this);
		}else {
            // Update path: the page counts match, so index i in pageViews belongs to the i-th
            // sorted serial number.
            Set<Integer> keys = pageBeanMap.keySet();
            ArrayList<Integer> ordSns = new ArrayList<Integer>();
            ordSns.addAll(keys);
            Collections.sort(ordSns);
            for (int i = 0; i < ordSns.size(); i++) {
                Integer sn = ordSns.get(i);
                View view = pageViews.get(i);
                // A page that still holds its loading view has never been rendered, so it gets a
                // full render instead of an update.
                View loadingView = view.findViewById(R.id.loading);
                if (loadingView != null) {
                    renderModules((RelativeLayout) pageViews.get(i), pageBeanMap.get(sn));
                } else {
                    if (pageBeanMap.get(sn) == null)
                        continue;
                    for (int j = 0; j < pageBeanMap.get(sn).getArrPageModule().size(); j++) {
                        BasicPageBean.PageModule module = pageBeanMap.get(sn).getArrPageModule().get(j);
                        for (int k = 0; k < module.getArrPageCompSn().size(); k++) {
                            BasicPageCompBean compBean = pageBeanMap.get(sn).getMapCompSn2Comp()
                                    .get(module.getArrPageCompSn().get(k));
                            // A text component without a view was skipped when rendered, since
                            // only the first text of a module is shown, so nothing is rebuilt for
                            // it.
                            if (1 == compBean.getCompType()) {
                                if (compBean.compView == null)
                                    continue;
                            }
                            if (compBean.compView != null) {
                                int widthScale = compBean.compView.getWidth();
                                int heightScale = compBean.compView.getHeight();
                                // The factory refills the existing view at its current measured
                                // size; applying attributes again restores enabled, centered and
                                // input state from the bean.
                                componentFactory.buildComponent(compBean, widthScale, heightScale, module.getArrPageCompSn(),
                                        pageBeanMap.get(sn).getMapCompSn2Comp());
                                applyComponentAttributes(compBean.getCompType(), compBean.compView, compBean.getCompAttributes());
                            }
                        }

                    }
                }
            }

        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (keyboardView != null && keyboardView.getVisibility() == View.VISIBLE) {
				keyboardView.setVisibility(View.GONE);
				View v = getActivity().getWindow().getDecorView().findFocus();
				if (v != null) {
					v.clearFocus();
				}
				return true;
			} else {
				compUtils.setbKeyCode_BackOnclick(true);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void rightBottomClickEvent(int position, View view){
		if (AppUtils.isFastClick()) {    // 点击过快，不处理
			return;
		}
		Object object = view.getTag(R.id.view_tag_menu);
		if (object== null || !(object instanceof Integer)) {
			return;
		}
		int id = (int) object;
		switch (id){
			case R.string.btn_correct_translation:
				correctionDialog = new TranslationCorrectDialog(mContext, correctionItems, CommandSender.getCorrectionInfo());
				correctionDialog.show();
				break;
			case R.string.btn_translation:
				if (translateDialog != null) {
					translateDialog.show();
				}
				// The translation button stays disabled until onSuccess, onFailure or the failure
				// notifier enables it again.
				resetBottomRightEnableByText(getString(R.string.btn_translation), false);
				request(220211);
				break;
			case R.string.btn_translation_out:
				// Undoing translation forces a full rebuild from the beans, which drops any
				// translated text set on views.
				needsRebuild = true;
				clearComponentViews();
				refreshPages();
				break;
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// Once the fragment is detached, getString would fail, so callbacks return early.
		if (!isAdded()){
			return;
		}
		if(requestCode == 220211){
			if (translateDialog != null && translateDialog.isShowing()) {
				translateDialog.dismiss();
			}
			resetBottomRightEnableByText(getString(R.string.btn_translation), true);
		}
		super.onSuccess(requestCode, result);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Reports the selected page's serial number back to compUtils; this relies on pageSns
		// matching the adapter order set in refreshPages.
		compUtils.setCurrUIPageSn(pageSns[position]);
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	/**
	 * Applies a component's attribute bitmask in a fixed order. Enable is bit 0 and disable is bit
	 * 1; when both are set, disable wins because it runs second. For types 4 and 5 the view's
	 * content id must be an EditText, and for type 4 also a ClearEditText. Example: bits 0, 2 and
	 * 7 on a type-4 field enable it, show its clear icon and switch it to capital input.
	 */
	public void applyComponentAttributes(int componentType, View componentView, int attrMask){
		// Compared with 1 without a shift, so this reads bit 0 only.
		boolean editable = (attrMask & BasicPageCompBean.STDD_COMPATTR_ENABLE) == 1;
		if (editable){
			switch (componentType){
				case 4:
					EditText editText = (EditText) componentView.findViewById(R.id.content);
					editText.setEnabled(true);
					ClearEditText clearCet = (ClearEditText) componentView.findViewById(R.id.content);
					clearCet.setClearIconVisible(true);
					break;
				case 3:
					componentView.setEnabled(true);
					break;
				case 8:
					CheckBox checkBox = (CheckBox) componentView.findViewById(R.id.checkbox);
					checkBox.setEnabled(true);
					break;
			}
		}
		boolean disable = ((attrMask & BasicPageCompBean.STDD_COMPATTR_DISABL) >> 1) == 1;
		if (disable){
			switch (componentType){
				case 4:
					EditText editText = (EditText) componentView.findViewById(R.id.content);
					editText.setEnabled(false);
					ClearEditText clearCet = (ClearEditText) componentView.findViewById(R.id.content);
					clearCet.setClearIconVisible(false);
					break;
				case 3:
					componentView.setEnabled(false);
					break;
				case 8:
					CheckBox checkBox = (CheckBox) componentView.findViewById(R.id.checkbox);
					checkBox.setEnabled(false);
					break;
			}
		}
		// Centering only applies when the component view is itself a LinearLayout or a TextView;
		// other views are left as they are.
		boolean centered = ((attrMask & BasicPageCompBean.STDD_COMPATTR_CENT) >> 2) == 1;
		if (centered){
            if(componentView instanceof LinearLayout)
			    ((LinearLayout)componentView).setGravity(Gravity.CENTER);
            else if(componentView instanceof TextView)
                ((TextView)componentView).setGravity(Gravity.CENTER);
		}
		// Bit 4 lets the user type into a type-5 combo's edit field.
		boolean comboInputable = ((attrMask & BasicPageCompBean.STDD_COMPCOMB_INPUT) >> 4) == 1;
		if (comboInputable && 5 == componentType){
			EditText editText = (EditText) componentView.findViewById(R.id.content);
			editText.setEnabled(true);
		}
		boolean capitalized = ((attrMask & BasicPageCompBean.STDD_COMPTEXT_UPPER) >> 7) == 1;
		if (capitalized && (4 == componentType || 5 == componentType)){
			EditText editText = (EditText) componentView.findViewById(R.id.content);
			// 1 << 12 is 0x1000, the capital-characters input flag; this call sets the input type
			// to the text class with that flag.
			editText.setInputType(InputType.TYPE_CLASS_TEXT | (1 << 12));
		}

	}
	@JavascriptInterface
    public void onGetHtmlInput(String[] inputs){
		MultiPageCompUtils utils = MultiPageCompUtils.getInstance();
		int totallen = 0;
		for (String item : inputs) {
			try {
				// Uses the platform default charset; a null item throws here and counts as just
				// its one terminator byte, which matches the second loop writing only a zero for
				// it.
				totallen += item.getBytes().length + 1;
			} catch (Exception e) {
				e.printStackTrace();
				totallen += 1;
			}
		}
		// Three header bytes plus command and count bytes come before the string data.
		byte[] mb = new byte[totallen + 3 + 2];
		mb[0] = 0x00;
		mb[1] = (byte) (((totallen + 2) >> 8) & 0xFF);
		mb[2] = (byte) ((totallen + 2) & 0xFF);
		/* 主命令 */
		mb[3] = 0x01;
		/* 序号 */
		mb[4] = (byte) ((inputs.length) & 0xFF);
		int pos = 5;
		if(inputs!=null && inputs.length>0) {
			for (String item : inputs) {
				int strSize = 0;
				byte[] temp = null;
				if (item != null) {
					try {
						temp = item.getBytes();
						strSize = temp.length;
						System.arraycopy(temp, 0, mb, pos, strSize);
					} catch (Exception e) {
						strSize = 0;
						e.printStackTrace();
					}
				}
				mb[pos + strSize] = 0x00;
				pos += (strSize + 1);
			}
		}
		utils.setHtmlJsRet(mb);
    }

	@JavascriptInterface
    public void onHrefClick(String url){
		MultiPageCompUtils utils = MultiPageCompUtils.getInstance();
		byte[] temp = url.getBytes();
		int strSize = temp.length;
		/* 长度 */
		byte[] mb = new byte[strSize + 6];
		mb[0] = 0x00;
		mb[1] = (byte) (((strSize + 3) >> 8) & 0xFF);
		mb[2] = (byte) ((strSize + 3) & 0xFF);
		/* 主命令 */
		mb[3] = 0x02;
		/* 序号 */
		mb[4] = 0x01;
		// Setting the terminator before the copy is safe, because the copy ends one byte short of
		// the last index.
		mb[mb.length - 1] = 0x00;
		System.arraycopy(temp, 0, mb, 5, strSize);
		utils.setHtmlJsRet(mb);
    }

	/**
	 * 重置
	 */
	@Override
	public void onReset() {
		if (compUtils.isRefreshSpecify()) {
			ArrayList<Integer> arrSpecifyCompRefresh = compUtils.getArrSpecifyCompRefresh();
			for (int i = 0; i < arrSpecifyCompRefresh.size(); i++) {
				// The current page serial must have a bean in pageBeanMap, and every listed serial
				// must have a component bean, or the calls below throw.
				BasicPageCompBean compBean = pageBeanMap.get(compUtils.getCurrPageSn()).getMapCompSn2Comp()
						.get(arrSpecifyCompRefresh.get(i));
				if (1 == compBean.getCompType()) {
					if (compBean.compView == null)
						continue;
				}
				if (compBean.compView != null) {
					int widthScale = compBean.compView.getWidth();
					int heightScale = compBean.compView.getHeight();
					componentFactory.buildComponent(compBean, widthScale, heightScale, findModuleCompSns(pageBeanMap.get(compUtils.getCurrPageSn()), arrSpecifyCompRefresh.get(i)), pageBeanMap.get(compUtils.getCurrPageSn()).getMapCompSn2Comp());
					applyComponentAttributes(compBean.getCompType(), compBean.compView, compBean.getCompAttributes());
				}
			}
		} else {
			MultiPageCompUtils.getInstance().setHtmlJsRet(null);
			refreshPages();
		}

		if (AppUtils.isTranslationCorrectionEnabled(mContext, AppUtils.getSerialNo(mContext))) {
			correctionItems = (ArrayList<CorrectionItem>) collectCorrectionItems();
			if (correctionItems.size() > 0) {
				resetBottomRightVisibilityByText(getString(R.string.btn_correct_translation), true);
			} else {
				resetBottomRightVisibilityByText(getString(R.string.btn_correct_translation), false);
			}
		} else {
			resetBottomRightVisibilityByText(getString(R.string.btn_correct_translation), false);
		}
	}

	/**
	 * Returns the component list of the first module that contains compSn, so the factory sees
	 * that component's siblings; when none contains it, it falls back to the first module's list,
	 * which requires the page to have at least one module.
	 */
	private ArrayList<Integer> findModuleCompSns(BasicPageBean pageBean, Integer compSn) {
		for (int j = 0; j < pageBean.getArrPageModule().size(); j++) {
			ArrayList<Integer> compSns = pageBean.getArrPageModule().get(j).getArrPageCompSn();
			if (compSns != null && compSns.contains(compSn)) {
				return compSns;
			}
		}
		return pageBean.getArrPageModule().get(0).getArrPageCompSn();
	}

	@Override
	public void onFailure(int requestCode, int errorCode, Object result) {
		if (!isAdded())
			return;
		switch (requestCode){
			case 220211:
				if (translateDialog != null && translateDialog.isShowing()){
					translateDialog.dismiss();
				}
				resetBottomRightEnableByText(getString(R.string.btn_translation), true);
				break;
		}
		super.onFailure(requestCode, errorCode, result);
	}

	/**
	 * Walks the view tree depth-first from a background thread. ViewGroups other than WebView are
	 * recursed into, and any TextView that is not an EditText is translated. Cached texts are set
	 * through a post on the view, and others go to TranslationUtil with a callback. Recursive
	 * results are ignored; only the entry check on translateFailed returns false.
	 */
	public boolean translateViewTree(View rootView) {
	    if (translationCache == null){
			translationCache = new HashMap<>();
		}
		if (translateFailed){
			return false;
		}
		if (rootView instanceof ViewGroup && !(rootView instanceof WebView)) {
			ViewGroup viewGroup = (ViewGroup) rootView;
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				View childView = viewGroup.getChildAt(i);
				translateViewTree(childView);
			}
		} else if (rootView instanceof TextView && !(rootView instanceof EditText) ) {
	        final TextView textView = (TextView) rootView;
			final String text = textView.getText().toString();
			// Empty text needs no translation and does not count as a failure.
			if (TextUtils.isEmpty(text)){
				return true;
			}
			boolean cached;
			synchronized (this) {
				cached = translationCache.containsKey(text);
			}
			if (cached){
				rootView.post(new Runnable() {
					@Override
					public void run() {
						String translated;
						synchronized (MultiPageFragment.this) {
							translated = translationCache.get(text);
						}
						textView.setText(translated);
					}
				});
			}else {
				// The request sends trimmed text, but the cache key stays untrimmed, so a later
				// pass finds it under the view's exact text.
				TranslationUtil.TranslationUtilHolder.INSTANCE.translateText(text.trim(), new TranslateCallback(this, text, rootView));
			}
		}
		return true;
	}

    /**
     * Gathers every displayable string from every component of every page in ascending serial
     * order: content, combo inputs, list titles, item cells, and test plan titles, items, system
     * names, fault texts and button titles. It then filters, removes duplicates and wraps each
     * string as a CorrectionItem whose original and corrected texts start out equal.
     */
    public List<CorrectionItem> collectCorrectionItems(){
		List<CorrectionItem> arr = new ArrayList<CorrectionItem>();
		List<String> strs = new ArrayList<String>();
		Set<Integer> keys = pageBeanMap.keySet();
		ArrayList<Integer> ordSns = new ArrayList<Integer>();
		ordSns.addAll(keys);
		Collections.sort(ordSns);
		for (int i = 0; i < ordSns.size(); i++) {
			Integer sn = ordSns.get(i);
			if (pageBeanMap.get(sn) == null)
				continue;
			for (int j = 0; j < pageBeanMap.get(sn).getArrPageModule().size(); j++) {
				BasicPageBean.PageModule module = pageBeanMap.get(sn).getArrPageModule().get(j);
				for (int k = 0; k < module.getArrPageCompSn().size(); k++) {
				    BasicPageCompBean compBean = pageBeanMap.get(sn).getMapCompSn2Comp()
							.get(module.getArrPageCompSn().get(k));
				    // Content containing three dashes is left out, both here and for item cells.
				    if (!TextUtils.isEmpty(compBean.getContent()) && !compBean.getContent().contains("---")){
						strs.add(compBean.getContent());
					}
					ArrayList<String> arrCombInput = compBean.getArrCombInput();
				    if (arrCombInput != null && arrCombInput.size() > 0){
				    	for (String s : arrCombInput) {
							strs.add(s);
						}
					}
					ArrayList<String> arrTitleForList = compBean.getArrTitleForList();
				    if (arrTitleForList != null && arrTitleForList.size() > 0){
				    	for (String b : arrTitleForList) {
							strs.add(b);
						}
					}
					ArrayList<ArrayList<String>> IcontentList = compBean.getItemContent();
				    if (IcontentList != null && IcontentList.size() > 0){
				        for (int l = 0; l < IcontentList.size(); l++) {
							ArrayList<String> list = IcontentList.get(l);
							if (list != null && list.size() > 0){
								for (String s : list) {
									if (!TextUtils.isEmpty(s) && !s.contains("---")){
										strs.add(s);
									}
								}
							}
							
						}
					}
					BasicTestPlanBean testPlanBean = compBean.getTestPlanBean();
					if (testPlanBean != null){
						ArrayList<String> arrTitle = testPlanBean.getArrTitle();
						if (arrTitle != null && arrTitle.size() > 0){
							for (String t : arrTitle) {
								if (!TextUtils.isEmpty(t)){
									strs.add(t);
								}
							}
						}
						ArrayList<ArrayList<String>> arrItem = testPlanBean.getArrItem();
						if (arrItem != null && arrItem.size() > 0){
							for (int m = 0; m < arrItem.size(); m++) {
								ArrayList<String> list = arrItem.get(m);
								if (list != null && list.size() > 0){
									for (String item : list) {
										if (!TextUtils.isEmpty(item)){
											strs.add(item);
										}
									}
								}
							}
						}
						ArrayList<ArrayList<BasicSystemStatusBean>> arrItemSys = testPlanBean.getArrItemSys();
						if (arrItemSys != null && arrItemSys.size() > 0){
							for (int m = 0; m < arrItemSys.size(); m++) {
								ArrayList<BasicSystemStatusBean> list = arrItemSys.get(m);
								if (list != null && list.size() > 0){
									for (BasicSystemStatusBean sysStatusBean : list) {
										strs.add(sysStatusBean.getSystemName());
										ArrayList<BasicFaultCodeBean> systemFaultCodeBean = sysStatusBean.getSystemFaultCodeBean();
										if (systemFaultCodeBean != null && systemFaultCodeBean.size() > 0){
											for (BasicFaultCodeBean codeBean : systemFaultCodeBean) {
												strs.add(codeBean.getContext());
											}
										}
									}
								}
							}
						}
						ArrayList<ArrayList<BasicButtonBean>> arrItemBtn = testPlanBean.getArrItemBtn();
						if (arrItemBtn != null && arrItemBtn.size() > 0){
							for (int m = 0; m < arrItemBtn.size(); m++) {
								ArrayList<BasicButtonBean> list = arrItemBtn.get(m);
								if (list != null && list.size() > 0){
									for (BasicButtonBean btnBean : list) {
										strs.add(btnBean.getTitle());
									}
								}
							}
						}
						
					}
				}

			}
		}


		// Drops empty strings, HTML and PNG references and three-dash placeholders; i steps back
		// after each removal so the element that shifts into place is checked too.
		for (int i = 0; i < strs.size(); i++) {
			String s = strs.get(i);
			if (TextUtils.isEmpty(s) || s.contains("<html>") || s.contains(".HTML")
					|| s.contains(".html") ||s.contains(".PNG") ||s.contains(".png") || s.contains("---")){
				strs.remove(i);
				i--;
			}
		}
		// Keeps the first occurrence of each string; the inner loop runs from the end so removals
		// never shift an index it has yet to check.
		for (int i = 0; i < strs.size() - 1; i++) {
            for (int j = strs.size() - 1; j > i; j--) {
                if (strs.get(j).equals(strs.get(i))) {
                    strs.remove(j);
                }
            }
        }
		// URLs are skipped entirely; other strings have line and paragraph tags replaced by
		// spaces, so "A<br>B" becomes "A B".
		for (int i = 0; i < strs.size(); i++) {
			String s = strs.get(i);
			if (s.startsWith("https://") || s.startsWith("http://"))
				continue;
			// 替换掉转行标签
			s = s.replace("<br>", " ");
			s = s.replace("<br/>", " ");
			s = s.replace("<p>", " ");
			s = s.replace("</p>", " ");
			s = s.replace("<center>", " ");
			s = s.replace("</center>", " ");
			CorrectionItem correctionItem = new CorrectionItem();
			correctionItem.setOriginalText(s);
			correctionItem.setCorrectionText(s);
			arr.add(correctionItem);
		}
		return arr;
	}

	/**
	 * Sets compView to null on every component of every page, so the in-place update path skips
	 * them; callers set needsRebuild before calling refreshPages so fresh views get built.
	 */
	public void clearComponentViews() {
		Set<Integer> keys = pageBeanMap.keySet();
		ArrayList<Integer> ordSns = new ArrayList<Integer>();
		ordSns.addAll(keys);
		Collections.sort(ordSns);
		for (int i = 0; i < ordSns.size(); i++) {
            Integer sn = ordSns.get(i);
            if (pageBeanMap.get(sn) == null)
                continue;
            for (int j = 0; j < pageBeanMap.get(sn).getArrPageModule().size(); j++) {
                BasicPageBean.PageModule module = pageBeanMap.get(sn).getArrPageModule().get(j);
                for (int k = 0; k < module.getArrPageCompSn().size(); k++) {
                    BasicPageCompBean compBean = pageBeanMap.get(sn).getMapCompSn2Comp()
                            .get(module.getArrPageCompSn().get(k));
                    compBean.compView = null;
                }
            }
        }
	}

	@Override
	public void onDestroy() {
		// The cleared map is the one pageBeanMap refers to, so the page data is gone for any later
		// use.
		MultiPageCompUtils.getInstance().getArrPageBean().clear();
		// Deletes the multi folder under the app's root path when the fragment is destroyed.
		FileUtils.deleteFile(PathUtils.joinPath(PathUtils.getRootPath(), "multi"));
		if (correctionDialog != null){
			correctionDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Carries the fragment, the original untrimmed text and its view for one translation call;
	 * results go into the shared cache and UI changes are posted to the view.
	 */
	static class TranslateCallback implements TranslationUtil.TranslationListener{
		private final MultiPageFragment fragment;
		private final String text;
		private final View view;

		TranslateCallback(MultiPageFragment fragment,String text, View view) {
			this.fragment = fragment;
			this.text = text;
			this.view = view;
		}

		@Override
		public void onResult(String result) {
			synchronized (fragment) {
				// Stored under the original text so later passes and the setter below find it by
				// the view's exact text.
				fragment.translationCache.put(text, result);
			}
			view.post(new TranslatedTextSetter(this));
		}

		/**
		 * Reads the translation back from the cache under the fragment's lock on the view's
		 * thread, then sets it on the view.
		 */
		static class TranslatedTextSetter implements Runnable{
			private final TranslateCallback callback;

			TranslatedTextSetter(TranslateCallback callback) {
				this.callback = callback;
			}

			@Override
			public void run() {
				String translated;
				synchronized (callback.fragment) {
					translated = callback.fragment.translationCache.get(callback.text);
				}
				((TextView)callback.view).setText(translated);
			}
		}

		@Override
		public void onDone() {
			int count;
			synchronized (fragment) {
				// Incremented under the same lock as the cache so concurrent callbacks do not lose
				// counts.
				count = ++fragment.translatedCount;
			}
			fragment.progressBar.setProgress(count);
		}

		@Override
		public void onFail() {
			view.post(new TranslationFailureNotifier(this));
			// Stops translateViewTree from entering any further views; the UI reaction runs
			// through the posted notifier.
			fragment.translateFailed = true;
		}

		/**
		 * On the view's thread: closes the loading dialog and shows a failure toast; the button is
		 * enabled again only while the fragment is still added, because getString needs it
		 * attached.
		 */
		static class TranslationFailureNotifier implements Runnable{
			private final TranslateCallback callback;

			TranslationFailureNotifier(TranslateCallback callback) {
				this.callback = callback;
			}

			@Override
			public void run() {
				if (callback.fragment.translateDialog != null && callback.fragment.translateDialog.isShowing()){
					callback.fragment.translateDialog.dismiss();
				}
				ToastUtils.show(callback.fragment.mContext, R.string.translation_failure);
				if (!callback.fragment.isAdded()) {
					return;
				}
				callback.fragment.resetBottomRightEnableByText(callback.fragment.getString(R.string.btn_translation), true);
			}
		}
	}
}
