/*
 * Shows a diagnostic menu as a grid and sends the chosen item to the diagnose controller. onAttach
 * copies the "MenuList" argument into menuBeans and records each item's original position, so
 * clicks still map to the right item after the search box filters the grid. onActivityCreated
 * wires the search box, grid adapter and bottom buttons. An item click sends its position in a
 * format chosen by menuType and the diagnose status. A translate button fetches translated titles
 * in the background and reports progress through a handler. listReady, set by a delayed runnable,
 * makes onKeyDown swallow keys just after setup and after each click. The search text is kept in
 * preferences under "search_key_tpms", except for menu type "149".
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.BasicMenuWithLabelBean;
import com.renvenix.diagnosemodule.bean.CompressorTest.CompressorTestUtl;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.FeedbackUtil;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import app.common.AppConfig;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog4;
import app.dialog.MessageDialog;
import app.report8.MenuAdapter;
import app.report8.MenuGridAdapter2;
import app.report8.MenuSearchTask;
import app.util2.LocaleUtils;
import logging.Logger2;
import http.RequestException;
import obd.report.TranslationResult;
import prefs.PreferenceHelper;
import print.DataStreamExporter;
import app.util5.StringUtils;
import app.util5.AppUtils;
import app.util5.PathUtils;

public class SyteVexMenuFragment extends DiagnoseBaseFragment implements MenuAdapter.OnMenuClickListener, AdapterView.OnItemClickListener {
    /**
     * Created only in onActivityCreated and only when menuBeans is not empty; otherwise it stays
     * null and filtering does nothing.
     */
    public MenuGridAdapter2 menuAdapter = null;
    /**
     * The argument list as given; used for print content, for type "149" label beans, and by the
     * back key.
     */
    public ArrayList<BasicMenuBean> menuList = null;
    /**
     * Copies of menuList items, each with pos set to its index in menuList, so a filtered grid
     * position can be mapped back to the original item.
     */
    public final ArrayList<BasicMenuBean> menuBeans = new ArrayList<>();
    public GridView gridView;
    /**
     * Grid position selected at setup, read from the "FirstItem" argument.
     */
    public int firstItem = 0;
    /**
     * False until listReadyRunnable runs, 500 ms after setup or 1000 ms after an item click; while
     * false, onKeyDown consumes every key.
     */
    public boolean listReady = false;
    /**
     * Original position of the last clicked item; onResume selects it again in the grid.
     */
    public int selectedIndex = 0;
    public static final int DEFAULT_INT = 0;
    /**
     * Sent with the selected index in click commands and handed to the adapter as systemIndex.
     */
    public int firstItemForDiag = DEFAULT_INT;
    /**
     * Code from the "MenuType" argument. "149" marks compressor-test label menus, "330" and "340"
     * send command "78", and only "310" and "320" keep the help button. equals is called on it in
     * several places, so it must not be null.
     */
    public String menuType;
    public String menuTitle;
    /**
     * Receives progress messages (what 121212, arg1 = percent) from doInBackground. It is created
     * in rightBottomClickEvent before the translation request starts.
     */
    public ProgressHandler translateCallback;
    public ProgressBar progressBar;
    public LoadingDialog4 loadingDialog;
    /**
     * Assigned only after every title has been translated. Once it is set, the translate button
     * just refreshes the grid and makes no new request.
     */
    public TranslationResult translationResult;
    /** 搜索框 */
    public RelativeLayout searchLayout;

    /** 搜索编辑框 */
    public ClearEditText searchEditText;
    /** 搜索关键字 */
    public String searchKey = "";

    /**
     * Registered on the search box in onActivityCreated and removed in onDestroyView.
     */
    public MenuSearchWatcher searchWatcher;

    public boolean filtering = false;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment; it
     * schedules listReadyRunnable.
     */
    public final Handler handler = new Handler();
    public final SearchFilterRunnable searchRunnable = new SearchFilterRunnable();
    private final Runnable listReadyRunnable = new Runnable() {
        @Override
        public void run() {
            listReady = true;
        }
    };

    public String menuHelp;

    /**
     * Prints the argument menu list when it has items, and otherwise falls back to the base
     * content.
     */
    @Override
    public final String getPrintContent() {
        if (this.menuList != null && this.menuList.size() != 0) {
            return DataStreamExporter.buildPrintContent(getActivity(), this.menuList, null, null);
        }
        return super.getPrintContent();
    }


    /**
     * Reads the search box when it runs, not when it is posted, so a delayed run filters by the
     * latest text.
     */
    public final class SearchFilterRunnable implements Runnable {
        @Override
        public final void run() {
            filterMenuItems(searchEditText.getText().toString());
            filtering = false;
        }
    }

    /**
     * A non-empty key equal to the last one returns early. An empty key always passes, so "abs"
     * entered twice filters once, but clearing the box twice restores the full list each time.
     */
    public final void filterMenuItems(String searchKey) {
        if (!TextUtils.isEmpty(searchKey) && !TextUtils.isEmpty(this.searchKey) && searchKey.equals(this.searchKey)) {
            return;
        }
        this.searchKey = searchKey;
        Logger2.info("ykw", "filterCurrentAreaCars enter.searchKey=" + searchKey);
        if (this.menuBeans == null) {
            this.searchEditText.setText("");
            return;
        }
        // With no adapter (the menu was empty at setup), the key is stored but nothing is shown or
        // filtered.
        if (this.menuAdapter != null) {
            if (this.menuBeans != null && !this.menuBeans.isEmpty()) {
                // An empty key restores the full unfiltered list.
                if (TextUtils.isEmpty(searchKey)) {
                    this.menuAdapter.setItems(this.menuBeans);
                } else {
                    // the matching runs off the UI thread
                    ArrayList results = new ArrayList<>();
                    new Thread(new MenuSearchTask(this.menuAdapter, this.menuBeans, searchKey, results)).start();
                }
            } else {
                // An empty menu clears the adapter's items.
                this.menuAdapter.setItems(null);
            }
        }
    }

    /**
     * Starts at 6, or 5 for small non-tablet devices using Chinese, a compact grid or the
     * scanPlusX build. That first value survives only when the orientation is neither portrait nor
     * landscape. Portrait starts from the caricon_count dimension. Chinese with country HK or TW
     * gives 4, or 3 on prosV4Project. Mini devices and the httM, prosV and proMini builds then
     * force 3, which wins over the HK/TW rule. Landscape recomputes 5 or 6. Example: a portrait
     * non-mini device, system language zh, country tw, not prosV4Project, gives 4.
     */
    public final int getColumnCount() {

        int caricon_count = 6;

        if (!AppUtils.isLargeScreenDevice(mContext) && !AppUtils.isTabletDevice(mContext) && (LocaleUtils.getLanguage().equalsIgnoreCase("zh") || AppUtils.isCompactGridDevice(mContext) || GDApplication.scanPlusXApp)) {
            caricon_count = 5;
        }
        int oritation = getResources().getConfiguration().orientation;
        if (oritation == Configuration.ORIENTATION_PORTRAIT) {
            // The dimension value is cast to int, dropping any fraction.
            caricon_count = (int) mContext.getResources().getDimension(R.dimen.caricon_count);
            String countryLanguage = LocaleUtils.getCountry(mContext).toLowerCase();
            if (LocaleUtils.getSystemLanguage(mContext).equals("zh") && (countryLanguage.equals("hk") || countryLanguage.equals("tw"))) {
                if(GDApplication.prosV4Project){
                    caricon_count = 3;
                }else{
                    caricon_count = 4;
                }

            }
            if (AppUtils.isMiniDevice(mContext) || GDApplication.httM || GDApplication.prosV || GDApplication.proMini) {
                caricon_count = 3;
            }
        } else if (oritation == Configuration.ORIENTATION_LANDSCAPE) {
            // 5 for narrow screens, prosV, or the same small-device condition as the first step;
            // any other landscape device gets 6.
            if (AppUtils.isNarrowScreenDevice(mContext) || GDApplication.prosV || (!AppUtils.isWideScreenDevice(mContext) && !AppUtils.isLargeScreenDevice(mContext) && !AppUtils.isTabletDevice(mContext) && (LocaleUtils.getLanguage().
                    equalsIgnoreCase("zh") || AppUtils.isCompactGridDevice(mContext) || GDApplication.scanPlusXApp))) {
                caricon_count = 5;
            } else {
                caricon_count = 6;
            }
        }
        return caricon_count;
    }

    /**
     * Runs the translation for tag 10086, and returns 0 for every tag. Each bean's non-empty, not
     * yet seen title is fetched from a translate page. The text of the element with id
     * "result_box" becomes the translation. A progress message goes out per bean, including
     * skipped duplicates.
     */
    @Override
    public final Object doInBackground(int tag) throws RequestException {
        int progress=0;
        if (tag == 10086) {
            String url = "";
            String result = "";
            HashMap<String, String> hashMap = new HashMap<>();
            for (int i = 0; i < menuBeans.size(); i++) {
                String translated = "";
                // Titles are deduplicated by their untrimmed value, while the request sends the
                // trimmed text.
                if (!"".equals(menuBeans.get(i).getTitle()) && !hashMap.containsKey(menuBeans.get(i).getTitle())) {
                    String text = menuBeans.get(i).getTitle();
                    text = text.trim();
                    String to = LocaleUtils.getLanguage();
                    result = "";
                    try {
                        // The device language from LocaleUtils is used both as the target language
                        // and as the page language.
                        url = String.format("http://translate.google.cn/?text=%s&langpair=auto|%s&hl=%s&newwindow=1&ie=UTF-8&oe=UTF-8", URLEncoder.encode(text, "UTF-8"), to, to);

                        Logger2.debug("yuandong", "url : " + url);
                        // Parser built from a URL reads the page from the network on this
                        // background thread.
                        org.htmlparser.Parser parser = new org.htmlparser.Parser(url);

                        parser.setEncoding(parser.getEncoding());
                        org.htmlparser.filters.HasAttributeFilter andFilter = new org.htmlparser.filters.HasAttributeFilter("id", "result_box");
                        org.htmlparser.util.NodeList nodeList = parser.extractAllNodesThatMatch(andFilter);
                        Logger2.debug("yuandong", "nodeList : " + nodeList.size());
                        Logger2.debug("yuandong", "nodeList" + "  size: " + nodeList.size());
                        for (int j = 0; j < nodeList.size(); j++) {
                            org.htmlparser.Node result_box = nodeList.elementAt(j);
                            org.htmlparser.util.NodeList nv = result_box.getChildren();
                            // One child is taken as it is. Several children are joined with "\n"
                            // between them, so children "a", "b", "c" give "a\nb\nc". With several
                            // matching nodes, a single-child node replaces the text so far, while
                            // a multi-child node appends to it.
                            if (nv.size() == 1) {
                                result = result_box.getFirstChild().toPlainTextString();
                            } else {
                                for (int k = 0; k < nv.size(); k++) {
                                    result += nv.elementAt(k).toPlainTextString();
                                    if (k + 1 != nv.size()) {
                                        result += "\n";
                                    }
                                }
                            }
                        }
                    } catch (org.htmlparser.util.ParserException e) {
                        // Parse and encoding errors are only logged; they leave result empty,
                        // which the check below turns into a failure.
                        e.printStackTrace();
                        Logger2.error("test", "ParserException: " + e.getMessage());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        Logger2.error("test", "UnsupportedEncodingException :" + e.getMessage());
                    }
                    Logger2.debug("test", "result: " + result);
                    // An empty result for any title aborts the whole run. Titles done earlier are
                    // lost too, because the map is published only after the loop, and
                    // translationResult stays null so the next press retries.
                    if ("".equals(result))
                        throw new RequestException("HttpException");
                    if (result != null) {
                        // The &amp; replacement runs after the other entities, so "&amp;lt;"
                        // becomes the text "&lt;" and not "<".
                        translated = result.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&#39;", "\'")
                                .replaceAll("&amp;", "&").replaceAll("&nbsp;", " ");
                    }
                    // Keyed by the original title, so a later bean with the same title reuses this
                    // entry.
                    hashMap.put(menuBeans.get(i).getTitle(), translated);
                }
                // Integer percent of beans handled. Example: with 3 beans, the second one gives 2
                // * 100 / 3 = 66, and the last one always gives 100.
                int max = menuBeans.size();
                int processedCount = i + 1;
                 progress = processedCount * 100 / max;
                Message msg = translateCallback.obtainMessage(121212, progress, 0);
                translateCallback.sendMessage(msg);
            }
            translationResult = new TranslationResult();
            translationResult.setMap(hashMap);
        }
        return 0;
    }

    @Override
    public final String getHeaderTitle() {
        // The menu's own title is shown only when the diagnose library path exists and a title was
        // given; otherwise the generic title resource is used.
        if (PathUtils.exists(DiagnoseConstants.DIAGNOSE_LIB_PATH) && !TextUtils.isEmpty(menuTitle)) {
            return menuTitle;
        }
        return getString(R.string.fragment_title_diagnosemenu);//选择诊断选项
    }

    @Override
    public final String getHelpText() {
        return menuHelp;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Relies on onAttach having set menuType, and on mContentView and controller being
        // available.
        super.onActivityCreated(savedInstanceState);
        /*búsqueda de autos*/
        if (GDApplication.tenantSwitchTwo) {
            // With tenantSwitchTwo, the search row in the layout is used and the title's right
            // menu gets no exit drawable.
            resetTitleRightMenu(0);
        } else {
            resetTitleRightMenu(R.drawable.select_right_top_btn_exit_diag);
        }
        if (GDApplication.tenantSwitchTwo) {

            mContentView.findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
            this.searchEditText=mContentView.findViewById(R.id.edit_search_ds);
        } else {
            mContentView.findViewById(R.id.ll_search).setVisibility(View.GONE);

            LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (mInflater != null) {
                // Otherwise a separate search view is inflated without a parent and placed in the
                // title bar's right area, with its search button hidden.
                searchLayout = (RelativeLayout) mInflater.inflate(R.layout.search_view, null);
                this.searchEditText = searchLayout.findViewById(R.id.edit_search);
                this.searchEditText.setVisibility(View.VISIBLE);
                this.searchLayout.findViewById(R.id.edit_search_btn).setVisibility(View.GONE);
                this.resetTitleRightMenu(searchLayout);
            }


        }

        /*búsqueda de autos*/

        if (this.searchEditText != null) {
            if (menuType.equals("149")) {
                searchEditText.setHint(R.string.please_input_key);
            } else {
                searchEditText.setHint(R.string.please_input_key_main);
            }
            Drawable search_drawable = mContext.getResources().getDrawable(R.drawable.diagnose_search);
            if (AppUtils.isMiniDevice(mContext) || AppUtils.isArtiMiniDevice(mContext)) {
                search_drawable = mContext.getResources().getDrawable(R.drawable.diagnose_search_artimini);
                this.searchEditText.setBackground(mContext.getResources().getDrawable(R.drawable.bottom_button_pressed_bg_artimini));
            }
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            search_drawable.setBounds(0, 0, search_drawable.getMinimumWidth(), search_drawable.getMinimumHeight());
            this.searchEditText.setCompoundDrawables(search_drawable, null, null, null);
            this.searchEditText.setOnClearLister(new ClearSearchListener(this));
            this.searchWatcher = new MenuSearchWatcher(this);
            this.searchEditText.addTextChangedListener(this.searchWatcher);
            this.searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
            this.searchEditText.setOnClickListener(new ShowKeyboardClickListener(this));
        }
        // The saved key is restored for every type but "149". setText fires the text watcher
        // registered above.
        String key = "";
        if (!menuType.equals("149")) {
            key = PreferenceHelper.getInstance(mContext).getString("search_key_tpms");
        }

        if (!StringUtils.isEmpty(key) && searchEditText != null) {            // 还原搜索的关键字
            searchEditText.setText(key);
        }

        // The grid is filled only when there are menu items; otherwise menuAdapter stays null.
        gridView = mContentView.findViewById(R.id.gridview_menu);
        if (menuBeans != null && menuBeans.size() > 0) {
            int colCount = getColumnCount();
            gridView.setVisibility(View.VISIBLE);
            menuAdapter = new MenuGridAdapter2(menuBeans, getActivity());
            menuAdapter.commandSender = controller;
            menuAdapter.systemIndex = firstItemForDiag;
            menuAdapter.modelCode = menuType;
            // The adapter sizes its items for the same column count that the grid is given below.
            menuAdapter.computeItemLayout(colCount);
            final Typeface typeface = GDApplication.appTypeface;
            if (typeface != null) {
                menuAdapter.typeface = typeface;
            }
            gridView.setNumColumns(colCount);
            gridView.setAdapter(menuAdapter);
            gridView.setSelection(firstItem);
            // Item clicks are wired only once diagnosis has started; before that, taps do nothing.
            if (diagStarted) {
                gridView.setOnItemClickListener(this);
            }
        }
        // In multi-window mode the column count follows the window share and overrides the value
        // set above.
        if (isMultiWindow) {
            setColumnsForWindowPercent(getWindowPercent());
        }
        // Button 0 is translation and button 1 is help, matching rightBottomClickEvent. Help is
        // hidden except for menu types "310" and "320".
        initBottomView(new String[0], R.string.btn_translation, R.string.btn_help);
        if (!menuType.equals("310") && !menuType.equals("320")) {
            resetBottomRightVisibility(1, false);
        }
        if (controller.getDiagInfo().getDiagnoseStatue() > 1 && PreferenceHelper.getInstance(getActivity()).getBoolean("is_provides_translation", false)) {
            String lang = LocaleUtils.getLanguage();
            if (!lang.equalsIgnoreCase("ZH") && !lang.equalsIgnoreCase("TW") && !lang.equalsIgnoreCase("HK")
                    && !lang.equalsIgnoreCase("EN")) {
                lang.equalsIgnoreCase("CN");
            }
        }

        // The translation button is hidden in every case.
        resetBottomRightVisibilityByText(getString(R.string.btn_translation), false);

        if (GDApplication.appTypeface == null) {
            // The font loads on an io thread and is delivered on the main thread, only when no
            // font is loaded yet.
            io.reactivex.Observable.create(new TypefaceLoader(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MenuSubscriber(this));
        }
        if(GDApplication.isConnectorTpmsSupported() && DiagnoseController.getInstance().isDiagType("SYTEVEX_DIAG")) {
            AppConfig.flagL = true;
        }

        // Removing before posting leaves at most one pending runnable, so listReady turns true 500
        // ms after the last call.
        handler.removeCallbacks(listReadyRunnable);
        handler.postDelayed(listReadyRunnable, 500);
    }

    @Override
    public final void onAttach(Activity activity) {
        // Only the title and the help flag are copied into each bean, and pos records the index in
        // menuList. Without arguments, menuType stays null.
        super.onAttach(activity);
        Bundle arg = getArguments();
        if (arg != null) {
            menuList = (ArrayList<BasicMenuBean>) arg.getSerializable("MenuList");
            if (menuList != null) {
                menuBeans.clear();
                for (int i = 0; i < menuList.size(); i++) {
                    BasicMenuBean bean = new BasicMenuBean();
                    bean.setPos(i);
                    bean.setHasHelp(menuList.get(i).getHasHelp());
                    bean.setTitle(menuList.get(i).getTitle());
                    menuBeans.add(bean);
                }
            }
            // Bundle.getInt returns 0 when a key is absent, so both positions default to the first
            // item.
            firstItem = arg.getInt("FirstItem");
            firstItemForDiag = arg.getInt("FirstItemForDiag");
            menuType = arg.getString("MenuType");
            menuTitle = arg.getString("MenuTitle");
            menuHelp = arg.getString("MenuHelp");
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater,
                                    ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sytevex_menu, container, false);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // filterMenuItems skips a key equal to the last one, so this only refilters when the text
        // changed since the last filter.
        if (searchEditText != null && !TextUtils.isEmpty(searchEditText.getText().toString())) {
            this.filterMenuItems(searchEditText.getText().toString());
        }
        if (searchEditText != null) {
            searchEditText.clearFocus();
        }

        // gridView is set in onActivityCreated and must exist before a configuration change.
        int colCount = getColumnCount();
        gridView.setNumColumns(colCount);
        if (menuAdapter != null) {
            menuAdapter.computeItemLayout(colCount);
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void rightBottomClickEvent(int btnIdx, View v) {
        super.rightBottomClickEvent(btnIdx, v);
        switch (btnIdx) {

            case 0: {
                if (getBottomIsCheck(0)) {
                    menuAdapter.notifyDataSetChanged();
                    setBottomRightCheck(0, false);
                } else {
                    setBottomRightCheck(0, true);
                    if (this.translationResult == null) {
                        this.loadingDialog = new LoadingDialog4(getActivity(), true, getString(R.string.diag_tip_translating), true);
                        loadingDialog.setCanceledOnTouchOutside(false);
                        progressBar = loadingDialog.progressBar;
                        // Created before request(10086) so that doInBackground has a target for
                        // its progress messages.
                        translateCallback = new ProgressHandler(this);
                        loadingDialog.show();
                        request(10086);
                        resetBottomRightEnableByText(getString(R.string.btn_translation), false);
                        // Returns with the button disabled; onSuccess or onFailure enables it
                        // again.
                        return;
                    } else {
                        menuAdapter.notifyDataSetChanged();
                    }
                }
                resetBottomRightEnableByText(getString(R.string.btn_translation), true);
                break;
            }
            case 1:
                MessageDialog messageDialog = new MessageDialog(getActivity());
                messageDialog.showMessage(getString(R.string.dialog_title_help), menuHelp);
                break;

            default:
                break;
        }
    }

    @Override
    public final void onMultiWindowChange(int windowPercent, int percent) {
        super.onMultiWindowChange(windowPercent, percent);
        setColumnsForWindowPercent(windowPercent);
    }

    /**
     * A 100 % window uses the normal column count, 67 % gives 4, 50 % gives 3, and any other share
     * gives 2 (for example 33 → 2).
     */
    public final void setColumnsForWindowPercent(int windowPercent) {
        int NumColumns = 2;
        if (windowPercent == 100) {
            NumColumns = getColumnCount();
        } else if (windowPercent == 67) {
            NumColumns = 4;
        } else if (windowPercent == 50) {
            NumColumns = 3;
        }
        gridView.setNumColumns(NumColumns);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the list is not ready, every key is consumed, so a quick back press right after
        // setup or a click is ignored.
        if (!listReady) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed. It goes to tab 0 unless a data stream is being recorded.
            // With a non-zero diagnose status, the exit goes through the controller, or through
            // the compressor-test helper for type "149".
            if (MainActivity.returnToHomeOnBack) {
                if (!controller.getDiagInfo().isDatastreamRecord()) {
                    controller.showTab(0);
                }
                return true;
            }
            if (controller.getDiagInfo().getDiagnoseStatue() != 0) {// 通讯状态
                if (menuType.equals("149")) {
                    if (menuList != null && menuList.size() > 0) {
                        // For type "149" the list items are expected to be BasicMenuWithLabelBean;
                        // the first item's menu type is cleared.
                        CompressorTestUtl.getInstance().clearType2ValueForMenuWithLabel(((BasicMenuWithLabelBean) menuList.get(0)).getMenu_type());
                    }
                    CompressorTestUtl.getInstance().onKeyDownClickMenuWithLabel();
                } else {
                    controller.showMessage(null, null, 5);
                }
            } else {
                if (!controller.getDiagInfo().isDatastreamRecord()) {
                    controller.showTab(0);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onItemClick2(int pos) {
        if (AppUtils.shouldIgnoreClick()) {
            return;
        }
        selectedIndex = pos;
        if (pos != AppConfig.selectedIndex) {
            // Any other position resets the shared selection index to -2.
            AppConfig.selectedIndex = -2;
        }
        controller.getDiagInfo().setMenuSelectIndex(selectedIndex);
        // Blocks keys for 1000 ms after a click so a back press cannot race the command just sent.
        listReady = false;
        handler.removeCallbacks(listReadyRunnable);
        handler.postDelayed(listReadyRunnable, 1000);
        // Types "330" and "340" send command "78": "0" followed by the index and firstItemForDiag
        // as two-digit hex. Other types clear the screen first.
        if (!menuType.equals("330") && !menuType.equals("340")) {
            controller.clearScreen();
            if (menuType.equals("149")) {
                ArrayList<BasicMenuWithLabelBean> clickList = new ArrayList<BasicMenuWithLabelBean>();
                BasicMenuWithLabelBean item = (BasicMenuWithLabelBean) menuList.get(pos);
                clickList.add(item);
                CompressorTestUtl.getInstance().retForMenuWithLabelClick(clickList, false);
            } else {
                int requestSelect = 3;
                String content;
                if (controller.getDiagInfo().getDiagnoseStatue() < 2) {
                    // Before status 2 the index is sent as decimal text under request 17, for
                    // example "12" for item 12. From status 2 on, it goes as hex bytes of the
                    // index and firstItemForDiag under request 3.
                    requestSelect = 17;
                    content = String.valueOf(selectedIndex);
                } else {
                    content = ByteHexHelper.intToHexBytes(String.valueOf(selectedIndex)) + ByteHexHelper.intToHexBytes(String.valueOf(firstItemForDiag));
                }
                controller.showMessage(FeedbackUtil.getMenuListType(), content, requestSelect);
            }
        } else {
            controller.showMessage("78", "0" + ByteHexHelper.intToTwoHexString(selectedIndex) + ByteHexHelper.intToTwoHexString(firstItemForDiag), 3);
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter's current, possibly filtered, list. For example, if only
        // original item 7 matches the search, grid position 0 sends pos 7.
        BasicMenuBean bean = (BasicMenuBean) menuAdapter.getItem(position);
        int pos = bean.getPos();
        Logger2.debug("ykw", "当前点击item pos：" + pos);
        onItemClick2(pos);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if(GDApplication.tenantSwitchTwo){
            // With tenantSwitchTwo, the activity's title bar gets a transparent background.
            View titleView = getActivity().findViewById(R.id.head_title);
            if (titleView != null) {
                titleView.setBackgroundResource(R.color.transparent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Selects the last clicked original index; gridView must have been created in
        // onActivityCreated.
        gridView.requestFocus();
        gridView.setSelection(selectedIndex);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The key is saved before the search box loses focus. The box is then made unfocusable, so
        // it does not take focus while paused.
        saveSearchKey();
        if (this.searchEditText != null) {
            this.searchEditText.clearFocus();
            this.searchEditText.setFocusable(false);
        }
    }

    /**
     * Takes the current search text. For type "149" it stays only in the field. For other types it
     * is persisted, and an empty text is written as "" so no stale key comes back in
     * onActivityCreated.
     */
    public final void saveSearchKey() {

        if (this.searchEditText != null) {
            this.searchKey = this.searchEditText.getText().toString();

        }
        if (menuType.equals("149")) {
            return;
        }
        if (!StringUtils.isEmpty(this.searchKey)) {
            PreferenceHelper.getInstance(mContext).putString("search_key_tpms", this.searchKey);
        } else {
            PreferenceHelper.getInstance(mContext).putString("search_key_tpms", "");
        }
    }

    @Override
    public final void onDestroyView() {
        // Saves the key, hides the search box and detaches the watcher and focus listener. The box
        // may be in the title bar, which can outlive this view.
        super.onDestroyView();
        saveSearchKey();
        if (this.searchEditText != null) {
            this.searchEditText.setVisibility(View.GONE);
            if (this.searchWatcher != null) {
                this.searchEditText.removeTextChangedListener(this.searchWatcher);
                this.searchWatcher = null;
            }
            this.searchEditText.setOnFocusChangeListener(null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes this fragment's entry from the controller by class name.
        DiagnoseController.getInstance().removeFragment(getActivity(), SyteVexMenuFragment.class.getName());
    }

    @Override
    public final void onSuccess(int tag, Object content) {
        // Results that arrive after the fragment is detached are dropped, and so is the base
        // handling.
        if (!isAdded()) {
            return;
        }
        if (tag == 10086) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            //翻译完成
            menuAdapter.notifyDataSetChanged();
            resetBottomRightEnableByText(getString(R.string.btn_translation), true);
        }
        super.onSuccess(tag, content);
    }

    @Override
    public final void onFailure(int tag, int qrCode, Object content) {
        if (!isAdded()) {
            return;
        }
        if (tag == 10086) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            //翻译失败
            setBottomRightCheck(0, false);
            resetBottomRightEnableByText(getString(R.string.btn_translation), true);
        }
        super.onFailure(tag, qrCode, content);
    }

}
