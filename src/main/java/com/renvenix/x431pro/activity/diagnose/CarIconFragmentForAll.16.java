package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import adapter.CarIconGridAdapter;
import host.ActivityHost;
import callback.OnActivityResultHandler;
import display.DensityUtils;
import common.RefreshListener;
import common.TextHelper;
import app.diagnose4.DiagnoseController;
import data.SoftDataHelper;
import app.data.db.DatabaseHelper;
import app.diagnose.ui2.CaptureLauncher;
import app.diagnose.ui2.CarIconDismissListener;
import app.diagnose.ui2.CarIconRefreshTask;
import tordanix.ConfigManager;
import app.diagnose.ui2.DeferredDiagnoseTask;
import tordanix.ExtendedSoftListFragment;
import tordanix.PrimarySoftListFragment;
import app.diagnose.ui2.ScanClickListener2;
import app.diagnose.ui2.SoftIdRegistry;
import tordanix.SoftListFragment;
import app.diagnose.ui2.UpdateBroadcastDialog;
import app.dialog.BaseDialog;
import app.dialog.DialogHelper;
import app.dialog.LoginDialog;
import app.dialog.MessageDialog;
import app.common.DialogItemClickListener;
import helper.LocaleHelper;
import helper.PopMenuUtils;
import app.history2.HistoryPresenterFactory;
import app.util2.LocaleUtils;
import logging.Logger2;
import app.cardata.CarIcon;
import page.CarPageController;
import app.diagnose.report.DtcReadListener;
import panel.OnKeyHandler;
import pinyin.PinyinUtils;
import prefs.PreferenceHelper;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.ResourceHelper;
import app.util5.StringUtils;

public class CarIconFragmentForAll extends BaseFragment implements OnKeyHandler, OnActivityResultHandler, RefreshListener {
    public static SparseArray<List<CarIcon>> cachedItemLists;
    public int lastPosition;
    public CarIcon selectedItem;
    public RefreshHandler refreshHandler;
    public SoftDataHelper softDataHelper;
    public IconButton btnAllCars;
    public IconButton btnTruck;
    public GridView firstGridView;
    public IconButton btnPassengerCar;
    public GridView secondGridView;
    public IconButton btnMechanics;
    public GridView thirdGridView;
    public CarIconGridAdapter firstGridAdapter;
    public GridView fourthGridView;
    public CarIconGridAdapter secondGridAdapter;
    public CarIconGridAdapter thirdGridAdapter;
    public GridView fifthGridView;
    public boolean skipSaveKeyword;
    public GridView sixthGridView;
    public CarIconGridAdapter fourthGridAdapter;
    public CarIconGridAdapter fifthGridAdapter;
    public GridView seventhGridView;
    public GridView eighthGridView;
    public ClearEditText searchEditText;
    public GridView ninthGridView;
    public GridView tenthGridView;
    public GridView eleventhGridView;
    public CarIconGridAdapter searchResultAdapter;
    public GridView twelfthGridView;
    public View rootView;
    public SparseArray<View> carSeriesViewCache;
    public GridView thirteenthGridView;
    public HeavydutyPagerSlidingTabStrip heavydutyTabStrip;
    public GridView fourteenthGridView;
    public CarIconGridAdapter sixthGridAdapter;
    public View headerView;
    public PagerSlidingTabStrip carSeriesTabStrip;
    public MyViewPager carViewPager;
    public MyViewPager centerViewPager;
    public CarPageController carPageController;
    public View emptyView;
    public View searchEmptyView;
    public IconButton btnHeavydutyAll;
    public IconButton btnHeavydutyRv;
    public IconButton btnHeavydutyTruck;
    public IconButton btnHeavydutyBus;
    public String carSerialNo;
    public IconButton btnHeavydutyConstruction;
    public PageCallback pageCallback;
    public IconButton btnHeavydutyAgric;
    public IconButton btnHeavydutyTrailer;
    public boolean pageInitialized;
    public IconButton btnHeavydutyEngine;
    public IconButton btnHeavydutyAbs;
    public LoginDialog alertDialog;
    public IconButton btnHeavydutyTrans;
    public DatabaseHelper carDataManager;
    public IconButton bmsButton;
    public View bottomView;
    public RecyclerView detailRecyclerView;
    public SparseArray<DtcReadListener> adapterByType;
    public int selectedIndex = -1;
    public final Handler handler = new Handler();
    public String searchKeyword = "";
    public boolean dataLoaded = false;
    public ActivityHost activityListener = null;
    public boolean isRegistered = false;
    public int carListType = 0;
    public boolean viewsCreated = false;
    public SparseArray<View> pageViews = null;
    public SparseArray<View> carPositions = null;
    public SparseArray<View> diagnoseViews = null;
    public long lastClickTime = 0L;
    public int defaultIndex = 2;

    public interface MenuResultListener {
        void onResult(List<MenuVirtualDiagSoft> result);
    }

    /**
     * On the pad home page a pin/delete menu is shown for the item; otherwise the
     * delete confirmation for the soft package (and its merged children) is shown.
     */
    public final void showItemActions(CarIcon item, int position, boolean isSearchMode) {
        // The pin/delete pop menu appears only in pad mode, outside search, on the first page. The
        // item at position 0 there gets no menu at all.
        if (NetworkUtils.isPadMode() && !isSearchMode && getCurrentPageIndex() == 0) {
            if (position != 0) {
                selectedItem = item;
                // An isTop value of 1 means the item is pinned, so the first entry offers unpin.
                // Any other value offers pinning.
                int topTextId = item.getIsTop().intValue() == 1 ? R.string.unpin : R.string.topping;
                FragmentActivity context = getActivity();
                // Each row's tag is its index in this array: 0 for pin/unpin, 1 for delete. The
                // click callback tells the rows apart by that tag.
                int[] showPopId = new int[]{topTextId, R.string.btn_del};
                PopMenuUtils.OnItemClickCallback itemCallback = popMenuItemHandler;
                boolean showArrow = PopMenuUtils.arrowEnabled;
                final View view = context.getLayoutInflater().inflate(R.layout.th_diag_diaglog_pop_menu, null);
                final Dialog dialog = new Dialog(context, R.style.DialogStyle);
                dialog.setContentView(view);
                final LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.title_right_pop_menu_main);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);

                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(0, DensityUtils.dpToPx(NetworkUtils.getDimensionPx(context, R.dimen.home_page_padding_value)), 0, 0);
                DialogItemClickListener itemClickListener = new DialogItemClickListener(itemCallback, dialog);
                for (int i = 0; i < showPopId.length; i++) {
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setTag(i);
                    linearLayout.setLayoutParams(linearParams);
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                    linearLayout.setOnClickListener(itemClickListener);
                    linearLayout.setPadding(0, DensityUtils.toPxInt(NetworkUtils.getDimensionPx(context, R.dimen.home_page_margin_top)), 0, 0);

                    TextView textView1 = new TextView(context);
                    textView1.setMinWidth(350);
                    textView1.setTextColor(AppUtils.getColorAttr(context, R.attr.setting_input_text_color));
                    textView1.setBackgroundDrawable(AppUtils.getSelectorDrawable(context));
                    textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, context.getResources().getDimensionPixelSize(R.dimen.sp_16));
                    textView1.setGravity(Gravity.CENTER);
                    textView1.setIncludeFontPadding(false);
                    textView1.setText(showPopId[i]);
                    linearLayout.addView(textView1);
                    mainLayout.addView(linearLayout);
                }
                dialog.show();
            }
        } else if (pageViews.get(29, null) == null) {
            // Items whose softPackageId is empty, "MT_" or "EV" get no delete dialog.
            if (!"".equals(item.softPackageId) && !"MT_".equals(item.softPackageId) && !"EV".equals(item.softPackageId)) {
                // In this branch only an informational message is shown. Nothing is offered for
                // deletion.
                if (AppUtils.hasMergedChildren(item.softPackageId, item.vehiclePath)) {
                    String softPackageId = AppUtils.buildChildSoftId(item.serialNo, item.vehiclePath, item.areaId);
                    CarIcon carIcon = carDataManager.findCarIcon(item.serialNo, softPackageId);
                    // Names come from getZhShowName when the app language is "zh", and from
                    // localizeName otherwise. The same rule is used for every name in the dialogs
                    // below.
                    String version = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? carIcon.getZhShowName(mContext) : carIcon.localizeName();
                    String tip = String.format(getString(R.string.delete_merge_child_tip), version);

                    new MessageDialog(mContext).showMessage(mContext.getResources().getString(R.string.dialog_title_default), tip);
                } else {
                    List<String> mergechildList = AppUtils.getChildSoftIds(item.vehiclePath, item.softPackageId);
                    if (!mergechildList.isEmpty()) {
                        StringBuffer softStr = new StringBuffer();
                        CarIcon carIcon = null;
                        // This builds one sentence listing every merged child that is found in the
                        // database. Children that are not found are left out.
                        for (int i = 0; i < mergechildList.size(); i++) {
                            carIcon = carDataManager.findCarIcon(item.serialNo, mergechildList.get(i));
                            if (null != carIcon) {
                                String version;
                                if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                                    version = carIcon.getZhShowName(mContext);
                                } else {
                                    version = carIcon.localizeName();
                                }
                                //新能源特殊处理
                                if (SoftIdRegistry.extraSoftIds.get(mergechildList.get(i)) != null
                                        || (mergechildList.get(i).startsWith("EV_") && !version.contains(mContext.getString(R.string.diagnose_new_energy_text)))) {
                                    StringBuilder builder = abbi.io.abbisdk.b0_2.e(version);
                                    version = abbi.io.abbisdk.n0_2.d(mContext, R.string.diagnose_new_energy_text, builder);
                                }

                                int lastIndex = mergechildList.size() - 1;
                                softStr.append(version);
                                // Separators follow LocaleHelper.isChineseLocale, not the "zh"
                                // language check used for the names. Chinese uses "、" between
                                // names and "。" at the end; other locales use "," and ".".
                                boolean needSymbol = LocaleHelper.isChineseLocale();
                                if (i != lastIndex) {
                                    softStr.append(needSymbol ? "、" : ",");
                                } else {
                                    softStr.append(needSymbol ? "。" : ".");
                                }
                            } else {
                                // If the last child is missing, the separator left by the previous
                                // name becomes the end mark. For example, A and B found but C
                                // missing turns "A、B、" into "A、B。". A missing middle child needs
                                // no repair.
                                if (i == mergechildList.size() - 1) {
                                    if (i != 0) {
                                        if (softStr.length() > 0) {
                                            softStr.replace(softStr.length() - 1, softStr.length(), "");
                                            softStr.append(LocaleHelper.isChineseLocale() ? "。" : ".");
                                        }
                                    }
                                }
                            }
                        }
                        String version = "";
                        if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                            version = item.getZhShowName(mContext);
                        } else {
                            version = item.localizeName();
                        }
                        String tip = String.format(getString(R.string.delete_merge_parent_tip1), version);
                        String tip2 = String.format(getString(R.string.delete_merge_parent_tip2), version, version);
                        String mergetip = abbi.io.abbisdk.d0_2.d(tip + " " + softStr, tip2);

                        // Confirming deletes the parent together with the listed children.
                        DialogHelper dialog = new CarIconRefreshTask(this, mergechildList, item);
                        dialog.showDialogWithTwoButtons(mContext, mContext.getResources().getString(R.string.dialog_title_default), mergetip);
                        // Under ADAS learn diagnosis the confirmation is dismissed right after it
                        // is shown, so no delete can be confirmed from here.
                        if (GDApplication.adas1 && DiagnoseController.getInstance().isDiagType("LEARN_DIAG")) {
                            dialog.dismissDialog();
                        }
                    } else {

                        String version = "";
                        if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                            version = item.getZhShowName(mContext);
                        } else {
                            version = item.localizeName();
                        }
                        String msg = String.format(getString(R.string.dialog_content_delthissoftfile), version);

                        // Confirming deletes only this soft package.
                        DialogHelper dialog = new DeferredDiagnoseTask(this, item);
                        dialog.showDialogWithTwoButtons(mContext, mContext.getResources().getString(R.string.dialog_title_default), msg);
                        if (GDApplication.adas1 && DiagnoseController.getInstance().isDiagType("LEARN_DIAG")) {
                            dialog.dismissDialog();
                        }
                    }
                }
            }
        }
    }

    /**
     * Every TextView's tag must be an Integer index. selectedIndex picks the highlighted tab and
     * is also the index into getDataList().
     */
    public static void updateTabColors(CarIconFragmentForAll carIconFragment, List<TextView> textViews, int selectedIndex) {
        for (int i = 0; i < textViews.size(); i++) {
            if (((Integer) textViews.get(i).getTag()).intValue() == selectedIndex) {
                textViews.get(i).setTextColor(carIconFragment.getResources().getColor(R.color.white));
                textViews.get(i).setBackgroundResource(R.drawable.muti_left_item_bg_pressed_pad9);
            } else {
                textViews.get(i).setTextColor(carIconFragment.getResources().getColor(R.color.black));
                textViews.get(i).setBackgroundResource(0);
            }
        }
        // Remembered so that later refreshes reuse the tab chosen here.
        carIconFragment.defaultIndex = selectedIndex;
        if (carIconFragment.getDataList() != null) {
            // With search text present, the new tab's list is filtered by it. Otherwise the full
            // list is shown in the current icon list mode.
            if (!StringUtils.isEmpty(carIconFragment.searchEditText.getText().toString())) {
                carIconFragment.searchResultAdapter.filterItems(carIconFragment.getDataList().get(selectedIndex), carIconFragment.searchEditText.getText().toString());
            } else {
                carIconFragment.searchResultAdapter.refreshItems(carIconFragment.getDataList().get(selectedIndex), GDApplication.iconListMode);
            }
        }
    }

    public static void showUpgradeTip(CarIconFragmentForAll carIconFragment, final Activity context, String localVersion) {

        BaseDialog dialog = new UpdateBroadcastDialog(carIconFragment, context);
        dialog.setTitle(R.string.remind_update_title);
        dialog.setMessage(context.getString(R.string.vinscan_download_tip, localVersion));
        dialog.setSecondButton(R.string.btn_canlce, true, null);
        dialog.setFirstButton(R.string.go_upgradeCenter, true, null);
        dialog.applyButtonTheme(2);
        dialog.show();
    }

    public static void showCarTypeDialog(CarIconFragmentForAll carIconFragment) {
        MessageDialog dialog = new MessageDialog(carIconFragment.mContext);
        dialog.setTitle(R.string.car_type);
        dialog.setContentView(R.layout.select_car_type);
        dialog.setCanceledOnTouchOutside(true);
        TextView normalCar = (TextView) dialog.findViewById(R.id.normal_car);
        normalCar.setOnClickListener(new CaptureLauncher(carIconFragment, dialog));
        TextView liteCar = (TextView) dialog.findViewById(R.id.lite_car);
        liteCar.setOnClickListener(new ScanClickListener2(carIconFragment, dialog));
        dialog.show();
        dialog.setOnDismissListener(new CarIconDismissListener(carIconFragment));
    }

    /**
     * Returning false leaves every key event unconsumed for the host to handle.
     */
    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    public final void attachScrollListener(GridView gridView) {
        gridView.setOnScrollListener(new GridScrollListener(gridView));
    }

    @Override
    public final void onFragmentRefresh() {}

    /**
     * This resets all update bookkeeping to "never checked". The first-usage time restarts now and
     * the pending-update counts drop to 0 for both normal and heavy-duty software.
     */
    public final void resetUpdateRequestParams() {
        Logger2.debug("dev", "initRequestUpdateDataParameter enter.");
        PreferenceHelper.with(mContext).putLong("outlineFirstUsageTime", System.currentTimeMillis());
        PreferenceHelper.with(mContext).putBoolean("isRequestUpdateDataOK", false);
        PreferenceHelper.with(mContext).putLong("update_time", 0L);
        PreferenceHelper.with(mContext).putLong("remind_update_time", 0L);
        PreferenceHelper.with(mContext).putInt("unupdateSoftwareNum", 0);
        PreferenceHelper.with(mContext).putInt("unupdateSoftwareNumForHeavyduty", 0);

        // The broadcast lets receivers of this action pick up the zeroed counts.
        Intent intent = new Intent("unupgradeSoftNumChanged");
        mContext.sendBroadcast(intent);
    }

    /**
     * Treats a call within 300 ms of the last accepted one as a duplicate.
     */
    public final synchronized boolean isRecentDuplicateClick() {
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - lastClickTime;
        // Only a positive gap under 300 ms counts as a duplicate. A gap of 0 or a clock that went
        // backwards is accepted. For example, with the last accepted call at 1000 ms, a call at
        // 1250 is rejected and leaves lastClickTime at 1000; a call at 1310 is accepted.
        boolean isDuplicate = 0 < deltaTime && deltaTime < 300;
        if (!isDuplicate) {
            lastClickTime = currentTime;
        }
        return isDuplicate;
    }

    /**
     * Re-clicking an activated type button reloads that type's list. If more than one is
     * activated, each reloads in this order.
     */
    public final void refreshCarIcon() {
        Logger2.debug("dev", "refreshCarList enter.");
        if (btnAllCars.isActivated()) {
            btnAllCars.callOnClick();
        }
        if (btnTruck.isActivated()) {
            btnTruck.callOnClick();
        }
        if (btnPassengerCar.isActivated()) {
            btnPassengerCar.callOnClick();
        }
        if (btnMechanics.isActivated()) {
            btnMechanics.callOnClick();
        }
    }

    public final void refreshImmoSearch() {
        if (adapterByType != null && carSeriesViewCache != null && carSeriesViewCache.size() > 0) {
            try {
                // The selected tab index is a position among carSeriesViewCache's keys, not a key.
                // That key then selects the listener in adapterByType.
                int currentItem = getSelectedTabIndex();
                int key = carSeriesViewCache.keyAt(currentItem);
                adapterByType.get(key).onReadResult(getCurrentCarList(), searchEditText.getText().toString());
            } catch (Exception e) {
                Logger2.error("CarIconFragmentForAll", "refreshImmoSearch exception:", e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * With an empty keyword, listener gets the input list itself, synchronously on the caller's
     * thread. Otherwise a new list is built on a worker thread and listener runs on that thread.
     * UI work in it must be posted to the main thread.
     */
    public final void filterSoftList(final List<MenuVirtualDiagSoft> softs, final String keyword, final MenuResultListener listener) {
        if (TextUtils.isEmpty(keyword)) {
            listener.onResult(softs);
        } else {
            final List<MenuVirtualDiagSoft> result = new ArrayList<>();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (MenuVirtualDiagSoft s : softs) {
                        if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                            String name = s.getVirSoftName();
                            if (TextUtils.isEmpty(name)) {
                                continue;
                            }
                            // Punctuation, both ASCII and full-width, plus spaces and newlines is
                            // stripped before pinyin conversion, so the keyword matches the bare
                            // characters.
                            String regEx = "[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]";
                            name = Pattern.compile(regEx).matcher(name).replaceAll("").trim();
                            String pinyinAll = PinyinUtils.getPinyin(name);
                            String pinyinShort = PinyinUtils.getPinyinInitials(name);
                            if (TextUtils.isEmpty(pinyinAll) && TextUtils.isEmpty(pinyinShort)) {
                                continue;
                            }
                            // A match is accepted when the keyword appears, ignoring case, in the
                            // full pinyin or in the initials. It is also accepted when it appears
                            // case-sensitively in the stripped name, or, with full-text search on,
                            // in the raw name ignoring case.
                            if (!(pinyinAll.toLowerCase().contains(keyword.toLowerCase())
                                    || pinyinShort.toLowerCase().contains(keyword.toLowerCase())
                                    || name.contains(keyword)
                                    || (LocaleHelper.isFullTextSearch() && s.getVirSoftName().toLowerCase().contains(keyword.toLowerCase())))) {
                                continue;
                            }
                        } else if (s.getVirSoftPackageId().contains("RESET") && !TextUtils.isEmpty(s.getVirSoftName())) {
                            if (!ResourceHelper.getAppString(mContext, s.getVirSoftPackageId(), s.getVirSoftName()).toLowerCase().contains(keyword.toLowerCase())) {
                                continue;
                            }
                        } else {
                            // A Toast on this worker thread needs a Looper. One item with an empty
                            // name stops the whole filter, and no result is delivered.
                            if (StringUtils.isEmpty(s.getVirSoftName())) {
                                Looper.prepare();
                                ToastUtils.showToast(mContext, R.string.load_data_failed);
                                Looper.loop();
                                return;
                            }
                            if (!s.getVirSoftName().toLowerCase().contains(keyword.toLowerCase())) {
                                continue;
                            }
                        }
                        result.add(s);
                    }
                    listener.onResult(result);
                }
            }).start();
        }
    }

    /**
     * These are the account and software-change actions that make the list reload.
     */
    public final void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("softs_updated");
        filter.addAction("login");
        filter.addAction("LoginActivityKeyBack");
        filter.addAction("login_change_serialno");
        filter.addAction("softs_added");
        mContext.registerReceiver(softsUpdateReceiver, filter);
    }

    public final void saveSearchKeyword() {
        EditText text = searchEditText;
        if (text != null) {
            searchKeyword = text.getText().toString();
        }
        // An empty keyword, or skipSaveKeyword set, stores "" so that no keyword is restored
        // later.
        if (!TextHelper.isEmpty(searchKeyword) && !skipSaveKeyword) {
            PreferenceHelper.with(mContext).putString(getSearchKeywordKey(), searchKeyword);
        } else {
            PreferenceHelper.with(mContext).putString(getSearchKeywordKey(), "");
        }
    }

    public final void replaceCarListFragment(Bundle bundle) {
        String name = SoftListFragment.class.getName();
        // carListType 0 selects the primary list and 3 the extended list. Every other value falls
        // back to the plain soft list.
        if (carListType == 0) {
            name = PrimarySoftListFragment.class.getName();
        } else if (3 == carListType) {
            name = ExtendedSoftListFragment.class.getName();
        }
        replaceFragment(name, bundle);
    }

    public final void clearHeavydutyActivated() {
        btnHeavydutyAll.setActivated(false);
        btnHeavydutyRv.setActivated(false);
        btnHeavydutyTruck.setActivated(false);
        btnHeavydutyBus.setActivated(false);
        btnHeavydutyConstruction.setActivated(false);
        btnHeavydutyAgric.setActivated(false);
        btnHeavydutyTrailer.setActivated(false);
        btnHeavydutyEngine.setActivated(false);
        btnHeavydutyAbs.setActivated(false);
        btnHeavydutyTrans.setActivated(false);
    }

    public final void clearCarTypeActivated() {
        btnAllCars.setActivated(false);
        btnTruck.setActivated(false);
        btnPassengerCar.setActivated(false);
        btnMechanics.setActivated(false);
    }

    public final void registerConfigListener() {
        // This applies only when hosted as a child of MainActivity. It replaces any listener set
        // there before.
        if (getActivity() != null && getActivity().getParent() != null && getActivity().getParent() instanceof MainActivity) {
            ((MainActivity) getActivity().getParent()).onConfigChangeListener = new ConfigChangeLayout.OnConfigChangeListener() {
                @Override
                public final void onConfigChanged(Configuration newConfig) {
                    // On the heavy-duty Euro Pro build, configuration changes are ignored here.
                    if (GDApplication.hdEuroProProject) {
                        return;
                    }
                    // The views are rebuilt only while this fragment is not visible.
                    if (!isVisible()) {
                        // In multi-window mode with multi-window support, the rebuild is posted as
                        // message 1 after 500 ms instead of running now. Bursts within the
                        // duplicate window are dropped.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getActivity().getParent() != null
                                && getActivity().getParent().isInMultiWindowMode()) {
                            if (AppUtils.isSupportMultiWindow()) {
                                if (!isRecentDuplicateClick()) {
                                    refreshHandler.sendEmptyMessageDelayed(1, 500L);
                                }
                                return;
                            }
                        }
                        setupViews();
                        // History is told about the change only when registered, not throttled and
                        // not offline.
                        if (isRegistered && !GDApplication.throttle && !AppUtils.isOfflineMode()) {
                            HistoryPresenterFactory.get(mContext).onConfigChanged(newConfig);
                        }
                        ConfigManager.getInstance().onConfigChanged(mContext, newConfig);
                        // A non-empty search is re-applied so the rebuilt views show the same
                        // filtered result.
                        if (searchEditText != null && !abbi.io.abbisdk.g0_2.q(searchEditText)) {
                            filterByKeyword(searchEditText.getText().toString(), false);
                        }
                        updateTabLayout(true, true);
                        if (searchEditText != null) {
                            searchEditText.clearFocus();
                        }
                    }
                }
            };
        }
    }

    public final void showSoftKeyboard(EditText editText, boolean moveCursorToEnd) {
        // Focus comes first, because the input method is shown for the focused view.
        editText.requestFocus();
        if (moveCursorToEnd) {
            editText.setSelection(editText.getText().toString().length());
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
