package com.renvenix.x431pro.activity.upgrade;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.q0_2;
import upgrade.ExpandableAdapter;
import upgrade.TabPagerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.PagerSlidingTabStripLanvoria;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.data.db.DatabaseHelper;
import app.dialog.CommonDialog;
import app.dialog.SpinnerPopup;
import app.dialog.SpinnerPopup2;
import app.dialog.UpgradeDialog;
import event.EventListener;
import app.common.cache.SoftwareListManager;
import app.common.cache.UpdateChecker;
import app.data.model.CarDivisionSoft;
import app.data.model.PadSoftListResponse;
import app.data.model.SmartSelection;
import app.data.model.SoftInfo;
import http.RequestException;
import app.remote2.DataSourceService;
import app.remote2.RequestTask;
import app.remote2.YearRequestTask;
import app.upgrade.SoftVersionComparator;
import app.upgrade.UpgradeCallback;
import app.upgrade.UpgradeMessageHandler;
import app.upgrade.UpgradeReceiver;
import app.upgrade.UpgradeSearchWatcher;
import app.common.ThemeUtils;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import abbi.io.abbisdk.h0_2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import com.renvenix.x431.R;
import app.diagnose.stats.FileUtils;
import app.common.LoginHelper;
import java.util.HashMap;
import java.util.Iterator;
import com.renvenix.x431pro.activity.login.LoginDialog;
import app.util5.NetworkUtils;
import app.cardata.SerialEntry;
import app.database.DatabaseManager;
import prefs.PreferenceHelper;
import logging.Logger2;
import android.app.Activity;
import android.widget.Filterable;
import app.cardata.CarIcon;
import app.cardata.CarVersion;
import com.renvenix.diagnosemodule.utils.AndroidToLan;
import utils.ProductConfig;
import app.dialog.LoadingDialog3;
import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import app.util2.LocaleUtils;
import softlist.DivisionCheckedComparator;
import softlist.DivisionNameComparator;
import softlist.DivisionVersionComparator;
import app.upload2.UsageReporter;
import app.util5.PathUtils;
import utils.UpgradeHelper;
import abbi.io.abbisdk.e0_2;
import android.content.IntentFilter;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import display.DensityUtils;
import event.EventBus;
import event.FileSelectedEvent;
import download.DownloadManager2;
import utils.ScreenUtils;
import app.upgrade.ExpandGroupClickListener;
import app.upgrade.TipsClickListener;
import app.upgrade.GroupCheckClickListener;
import app.upgrade.ChildCheckClickListener;
import app.upgrade.UpgradeGroupClickListener;
import app.upgrade.UpgradeChildClickListener;
import app.upgrade.FilterPopupClickListener;
import app.upgrade.ExpandPanelClickListener;
import app.upgrade.ShowPopupClickListener;
import app.upgrade.HidePanelClickListener;
import app.upgrade.ShowDownloadPanelClickListener;
import app.upgrade.HideFooterClickListener;
import app.upgrade.HideDownloadPanelClickListener;
import app.upgrade.FocusInputClickListener;
import app.upgrade.PagerTabClickListener;
import app.upgrade.ShowSecondPageListener;
import app.upgrade.ShowFirstPageListener;
import app.upgrade.UpgradeGroupClickListener2;
import app.upgrade.SoftChildClickListener;
import app.upgrade.SoftGroupClickListener;
import app.upgrade.ProgramChildClickListener;
import android.view.KeyEvent;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import com.renvenix.x431pro.module.hirepurchase.HirePurchaseHelper;
import app.dialog.ForwardDismissListener;
import device.DeviceUtils;
import analytics.Analytics;
import app.cert.MStationLauncher;
import app.common.AppConfig;
import app.diagnose4.DiagnoseController;
import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.mine.PayTypeFragment;
import android.os.Build;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.pay.renewals.OrderBaseActivity;
import io.reactivex.disposables.Disposable;
import abbi.io.abbisdk.b0_2;
import aiui.SpeechCommandHandler;
import app.data.model.DownloadBean;
import app.upgrade.UpgradeDownloadFragment;
import storage.SessionStore;
import log.LogHelper;
import app.data.model.X431PadSoftListResult;
import app.upgrade.DismissDialogOnClickListener;

/**
 * Implements the click listener for the serial-number spinner and the page listener that both tab
 * strips forward to. It also implements the event listener that onActivityCreated registers for
 * event 146 and onDestroy unregisters.
 */
@SuppressLint({"NewApi"})
public class UpgradeFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, EventListener {
    public static boolean sIsUpgrading;
    /** Set by screens opened from the upgrade screen (the PDF viewer) when its network data need not be reloaded. */
    public static boolean needReloadNetwork;
    public ExpandableListView toolSoftListView;
    public UpgradeReceiver upgradeReceiver;
    public ExpandableListView otherSoftListView;
    public RelativeLayout searchLayout;
    public ExpandableListView divisionDiagListView;
    public boolean isSearching;
    public ExpandableListView divisionToolListView;
    public ExpandableListView searchResultListView;
    // Division packages from the server. onSoftListLoaded matches each one to a software by
    // comparing package IDs without case, then stores the matches on that software.
    public List<CarDivisionSoft> carDivisionList;
    public MyViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    public UpdateChecker updateChecker;
    public PagerSlidingTabStripLanvoria tabStripLanvoria;
    public boolean isDownloading;
    public ArrayList<View> pageViews;
    public TabPagerAdapter pagerAdapter;
    public String userId;
    /**
     * The serial number used.
     */
    public String serialNo;
    public static boolean isDebugMode;
    // Language id sent with version and detail requests. onResult parses it with Integer.parseInt,
    // so it must hold a decimal number when the detail panel is used.
    public String lanId;
    public boolean isUpgradeAll;
    // Applicability flag passed with version-list and detail requests. Like lanId, onResult parses
    // it as an int for the diagnostic and generic detail requests.
    public String softApplyFlag;
    public UpgradeDialog upgradeDialog;
    // Row index, in the visible page's adapter, of the software whose version popup was opened.
    // onItemClick and updateSoftItem use it to pick the row to rewrite. onSoftListLoaded treats
    // the value 0 with firstRefresh as the first-load case.
    public int selectedPosition;
    // Filled from the "softPackageId" bundle key in onActivityCreated. onSoftListLoaded deletes
    // expired local versions only while it is empty.
    public String expireDate;
    public Map<String, SmartSelection> softCategoryMap;
    public List<SoftInfo> localSoftList;
    public String freeUseTime;
    // Server list searched by softId in onItemAction. The first entry with the same id and a
    // non-empty lanId supplies the language for the version request.
    public List<SoftInfo> serverSoftList;
    public List<SoftInfo> padDtoSoftList;
    public SoftwareListManager softwareListManager;
    public ArrayList diagList;
    public boolean isTabChanged;
    public ArrayList toolList;
    public boolean isPaused;
    public ArrayList otherList;
    public ImageView searchIcon;
    // Versions returned for one software, sorted with SoftVersionComparator. The popup shows their
    // version numbers in the same order, so a popup position is also an index into this list.
    public List<SoftInfo> versionList;
    public LinearLayout tabLayout;
    public List<SoftInfo> divisionSoftList;
    public LinearLayout lanvoriaTabLayout;
    public ArrayList divisionDiagList;
    public TextView availableTab;
    public ArrayList divisionToolList;
    public TextView downloadedTab;
    public ImageView availableTabIndicator;
    public ImageView downloadedTabIndicator;
    public SpinnerPopup categoryPopup;
    public LinearLayout bottomLayout;
    public RelativeLayout detailLayout;
    public RelativeLayout bottomLayoutLanvoria;
    public DataSourceService dataSourceService;
    public RelativeLayout bottomLayoutSearch;
    public ExpandableAdapter diagSoftAdapter;
    public Button upgradeButton;
    public ExpandableAdapter diagSoftSearchAdapter;
    public Button selectAllButton;
    public ExpandableAdapter toolSoftAdapter;
    public Button deleteButton;
    public ExpandableAdapter toolSoftSearchAdapter;
    public Button cancelButton;
    public ExpandableAdapter otherSoftAdapter;
    public Button confirmButton;
    public ExpandableAdapter otherSoftSearchAdapter;
    public ExpandableAdapter divisionDiagAdapter;
    public ExpandableAdapter divisionDiagSearchAdapter;
    public TextView upgradeAvailableTitle;
    public ExpandableAdapter divisionToolAdapter;
    public TextView downloadedTitleLanvoria;
    public ExpandableAdapter divisionToolSearchAdapter;
    public ArrayList carList;
    public TextView lanvoriaHint;
    public ExpandableAdapter allSoftAdapter;
    /**
     * The usable list.
     */
    public ArrayList availableList;
    public SpinnerPopup versionPopup;
    public ArrayList selectedList;
    public ArrayList finishedList;
    public SpinnerPopup2 optionPopup;
    public RelativeLayout contentLayout;
    public ArrayList diagSoftList;
    public io.reactivex.disposables.Disposable disposable;
    public ExpandableAdapter searchResultAdapter;
    public List<SoftInfo> pendingUpdateList;
    public ExpandableListView allSoftListView;
    public int availableCount;
    public boolean isDestroyed;
    public SerialNumberDao serialNumberDao;
    public TextView scalableSoftTitle;
    public TextView downloadedTitle;
    public DatabaseHelper databaseHelper;
    public View versionAnchorView;
    public boolean isCheckAll;
    public ExpandableListView diagSoftListView;
    public ClearEditText searchEditText;
    public final String TAG = UpgradeFragment.class.getSimpleName();
    // Created in onActivityCreated. Every method that sends a message (sendRefreshMessage,
    // sendStatusMessage, checkUserAndToken and others) goes through it, so none of them may run
    // before that method.
    public UpgradeMessageHandler handler = null;
    public CommonDialog commonDialog = null;
    public boolean isSelectAll = false;
    public boolean isLoadingShown = false;
    public int downloadCount = 0;
    public UpgradeSearchWatcher searchWatcher = null;
    public boolean isFirstLoad = true;
    public boolean isDivisionUpgradeShown = false;
    public boolean isListLoaded = false;
    public boolean isPatchLoaded = false;
    public boolean isFreeTimeLoaded = false;
    public boolean isAutoRefresh = false;
    public boolean isDivisionMode = false;
    // Classification names of the software that classifySoftList puts in allSoftList2, without
    // duplicates and sorted; getRightSoftNames returns it.
    public ArrayList pendingDownloads = new ArrayList<>();
    // Classification names of the software that classifySoftList puts in availableList, without
    // duplicates and sorted; getLeftSoftNames returns it.
    public ArrayList cachedList = new ArrayList<>();
    /** What the detail-panel observers (UpgradeDataObserver...) hold: the fragment they fill. */
    public final class Loader {
        /**
         * Binds the outer fragment, so an observer given a Loader can fill this fragment's panel.
         * onResult creates a new Loader for each request.
         */
        public final UpgradeFragment fragment = UpgradeFragment.this;
    }

    // Shared by every ExpandableAdapter built here. onItemAction opens the version popup for a
    // row, onConfirm syncs the select-all button, onResult shows a software's details, and
    // onSoftChecked does nothing.
    public final UpgradeCallback softItemListener = new UpgradeCallback() {
        @Override
        public final void onItemAction(View view, String softId, int position) {
            // Both values are kept in fields because the popup callbacks run later, on another
            // call stack, and need the anchor and the row.
            UpgradeFragment.this.versionAnchorView = view;
            UpgradeFragment.this.selectedPosition = position;
            Context mContext = UpgradeFragment.this.mContext;
            // The loading dialog opens before the request starts. onNext closes it only when
            // isLoadingShown is set; onError always closes it.
            LoadingDialog3.showLoading(mContext, mContext.getString(com.renvenix.x431.R.string.refresh_txt));
            io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Object>() {
                @Override
                public final void subscribe(io.reactivex.ObservableEmitter<Object> emitter) throws RequestException {
                    // The request uses the fragment's language unless a server entry with the same
                    // softId has its own. For example, an entry with softId "12" and lanId "1002"
                    // makes the version list for "12" load with "1002".
                    String softLanId = UpgradeFragment.this.lanId;
                    List<SoftInfo> list = UpgradeFragment.this.serverSoftList;
                    if (list != null) {
                        for (SoftInfo softInfo : list) {
                            if (softInfo != null) {
                                String id = softInfo.getSoftId();
                                if (!TextUtils.isEmpty(id) && id.equals(softId) && !StringUtils.isEmpty(softInfo.getLanId())) {
                                    softLanId = softInfo.getLanId();
                                    break;
                                }
                            }
                        }
                    }
                    // Runs on an IO thread because of subscribeOn below. A RequestException thrown
                    // here is passed by RxJava to onError instead of onNext.
                    emitter.onNext(UpgradeFragment.this.dataSourceService.getSoftVersionList(
                            UpgradeFragment.this.serialNo, softId, softLanId, UpgradeFragment.this.softApplyFlag));
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<Object>() {
                @Override
                public final void onNext(Object result) {
                    if (result != null) {
                        PadSoftListResponse response = (PadSoftListResponse) result;
                        // Only a success code fills the popup. Code -1 goes to the handler as
                        // message 5, and any other code shows the server's message as a toast.
                        if (UpgradeFragment.this.isSuccess(response.getCode())) {
                            ArrayList list = new ArrayList<>();
                            UpgradeFragment.this.versionList = response.getX431PadSoftList();
                            List sortList = UpgradeFragment.this.versionList;
                            if (sortList != null) {
                                // The sort runs before the labels are built, so label order and
                                // versionList order always match.
                                Collections.sort(sortList, new SoftVersionComparator());
                                for (SoftInfo softInfo : UpgradeFragment.this.versionList) {
                                    list.add(softInfo.getVersionNo());
                                }
                            }
                            // Without an anchor the popup cannot be placed. Returning here also
                            // skips the dialog dismissal at the end of onNext.
                            if (UpgradeFragment.this.versionAnchorView == null) {
                                return;
                            }
                            UpgradeFragment.this.versionPopup = new SpinnerPopup(UpgradeFragment.this.mContext);
                            // The popup is made as wide as the row's version control, so it lines
                            // up under it.
                            UpgradeFragment.this.versionPopup.popupWidth = UpgradeFragment.this.versionAnchorView.getWidth();
                            SpinnerPopup popup = UpgradeFragment.this.versionPopup;
                            popup.itemClickListener = new AdapterView.OnItemClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                                    try {
                                        // The chosen version is read by popup position, which
                                        // matches the sorted versionList order.
                                        SoftInfo softInfo = UpgradeFragment.this.versionList.get(position);
                                        int page = UpgradeFragment.this.viewPager.getCurrentItem();
                                        boolean matched = true;
                                        ExpandableAdapter adapter = null;
                                        // The adapter of the visible page holds the software whose version is changed
                                        if (UpgradeFragment.this.isDivisionMode) {
                                            if (page == 0) {
                                                adapter = UpgradeFragment.this.allSoftAdapter;
                                            } else if (1 == page) {
                                                adapter = UpgradeFragment.this.divisionDiagAdapter;
                                            } else if (2 == page) {
                                                adapter = UpgradeFragment.this.divisionToolAdapter;
                                            } else if (3 == page) {
                                                adapter = UpgradeFragment.this.toolSoftAdapter;
                                            } else {
                                                matched = false;
                                            }
                                        } else if (page == 0) {
                                            adapter = UpgradeFragment.this.allSoftAdapter;
                                        } else if (1 == page) {
                                            adapter = UpgradeFragment.this.diagSoftAdapter;
                                        } else if (2 == page) {
                                            adapter = UpgradeFragment.this.toolSoftAdapter;
                                        } else if (3 == page) {
                                            adapter = UpgradeFragment.this.otherSoftAdapter;
                                        } else {
                                            matched = false;
                                        }
                                        // The row is rewritten only when the chosen version
                                        // differs from the current one, ignoring case. "V1.10" and
                                        // "v1.10" count as the same and leave the row alone.
                                        // matched is false only for pages above 3, so the adapter
                                        // is never null here.
                                        if (matched && adapter.getSoftList().get(UpgradeFragment.this.selectedPosition)
                                                .getVersionNo()
                                                .compareToIgnoreCase(softInfo.getVersionNo()) != 0) {
                                            // The popup position goes in as the status argument.
                                            // Position 0, the first entry after sorting, restores
                                            // the row's temporary CDN URL; any other position
                                            // clears it.
                                            UpgradeFragment.updateSoftItem(UpgradeFragment.this, adapter, softInfo, position);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Records the list click with the auto-track helper on every
                                    // pick, whether or not the row changed.
                                    SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
                                }
                            };
                            popup.dismissListener = new PopupWindow.OnDismissListener() {
                                @Override
                                public final void onDismiss() {
                                    View anchor = UpgradeFragment.this.versionAnchorView;
                                    if (anchor != null && anchor instanceof CheckBox) {
                                        // The drawable is chosen with later rules winning. The
                                        // default arrow comes first. The red-black arrow is used
                                        // for the new Lanvoria style with theme type 15. The Euro
                                        // 2024 arrow is used under Lanvoria style when that theme is
                                        // on. The version selector is used whenever Lanvoria style is
                                        // off.
                                        int drawableId = com.launch.core.R.drawable.lanvoria_arrow_down;
                                        if (GDApplication.isLanvoriaNewStyle && ThemeUtils.getThemeType(UpgradeFragment.this.mContext) == 15) {
                                            drawableId = com.renvenix.x431.R.drawable.lanvoria_arrow_down_redblack;
                                        }
                                        Resources resources = UpgradeFragment.this.mContext.getResources();
                                        if (AppUtils.isLanvoriaStyle()) {
                                            if (GDApplication.isEuro2024Theme) {
                                                drawableId = com.renvenix.x431.R.drawable.down_euro2024;
                                            }
                                        } else {
                                            drawableId = com.renvenix.x431.R.drawable.upgrade_vesion_down_selector;
                                        }
                                        // setCompoundDrawables draws with the drawable's current
                                        // bounds, so the bounds are set to the drawable's minimum
                                        // size first; otherwise the arrow would not show.
                                        Drawable drawable = resources.getDrawable(drawableId);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                                drawable.getMinimumHeight());
                                        ((CheckBox) UpgradeFragment.this.versionAnchorView).setCompoundDrawables(null, null, drawable, null);
                                    }
                                }
                            };
                            // The popup opens only while nothing is on this fragment's back stack,
                            // so a late response does not open it over a screen pushed on top.
                            if (UpgradeFragment.this.getFragmentManager().getBackStackEntryCount() == 0) {
                                UpgradeFragment.this.versionPopup.show(UpgradeFragment.this.versionAnchorView, list);
                            }
                        } else if (-1 == response.getCode()) {
                            // Server code -1 is sent to the handler as message 5, with both int
                            // arguments 0.
                            Message message = UpgradeFragment.this.handler.obtainMessage(5, 0, 0);
                            UpgradeFragment.this.handler.sendMessage(message);
                        } else {
                            ToastUtils.show(UpgradeFragment.this.mContext, response.getMessage());
                        }
                    }
                    if (UpgradeFragment.this.isLoadingShown) {
                        LoadingDialog3.dismissLoading(UpgradeFragment.this.mContext);
                    }
                }

                @Override
                public final void onComplete() {}

                @Override
                public final void onError(Throwable e) {
                    // The dialog closes on every error, and a toast appears only when the error
                    // has a message.
                    LoadingDialog3.dismissLoading(UpgradeFragment.this.mContext);
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        ToastUtils.show(UpgradeFragment.this.mContext, e.getMessage());
                    }
                }

                @Override
                public final void onSubscribe(io.reactivex.disposables.Disposable d) {}
            });
        }

        @Override
        public final void onConfirm() {
            // Recomputes isCheckAll for the visible page first. The button index is 1, or 0 in the
            // simple menu.
            UpgradeFragment.this.updateSelectedState();
            int buttonIndex = !GDApplication.isSimpleMenu ? 1 : 0;
            // The label and check state follow isSelectAll. On page 1, button 2 (delete mode) is
            // enabled or disabled along with it.
            if (UpgradeFragment.this.isSelectAll) {
                UpgradeFragment.this.resetBottomRightEnable(buttonIndex, true);
                UpgradeFragment.this.setBottomRightCheck(buttonIndex, true);
                UpgradeFragment.this.resetBottomRightViewText(buttonIndex,
                        UpgradeFragment.this.getString(com.renvenix.x431.R.string.common_unselect));
                if (1 == UpgradeFragment.this.viewPager.getCurrentItem()) {
                    UpgradeFragment.this.resetBottomRightEnable(2, true);
                }
            } else {
                UpgradeFragment.this.resetBottomRightEnable(buttonIndex, true);
                UpgradeFragment.this.setBottomRightCheck(buttonIndex, false);
                UpgradeFragment.this.resetBottomRightViewText(buttonIndex,
                        UpgradeFragment.this.getString(com.renvenix.x431.R.string.common_select));
                if (1 == UpgradeFragment.this.viewPager.getCurrentItem()) {
                    UpgradeFragment.this.resetBottomRightEnable(2, false);
                }
            }
        }

        @Override
        public final void onResult(Object item, String flag) {
            SoftInfo softInfo = (SoftInfo) item;
            // Lanvoria builds always open the detail page. Other builds open it only when
            // useSoftDetailPage is set, and otherwise fill the inline detail panel below.
            if (!GDApplication.isLanvoria) {
                if (GDApplication.useSoftDetailPage) {
                    UpgradeFragment.openUpgradeInfo(UpgradeFragment.this, softInfo, flag);
                    return;
                }
                // Fills the inline detail panel in the fragment's own layout instead of opening
                // another screen.
                View contentView = UpgradeFragment.this.mContentView;
                ((TextView) contentView.findViewById(com.renvenix.x431.R.id.name)).setText(softInfo.getSoftName());
                ((TextView) contentView.findViewById(com.renvenix.x431.R.id.version))
                        .setText(String.format(UpgradeFragment.this.getString(com.renvenix.x431.R.string.current_version),
                        softInfo.getVersionNo()));
                TextView version1 = contentView.findViewById(com.renvenix.x431.R.id.version1);
                TextView content1 = contentView.findViewById(com.renvenix.x431.R.id.content1);
                TextView version2 = contentView.findViewById(com.renvenix.x431.R.id.version2);
                TextView content2 = contentView.findViewById(com.renvenix.x431.R.id.content2);
                TextView version3 = contentView.findViewById(com.renvenix.x431.R.id.version3);
                TextView content3 = contentView.findViewById(com.renvenix.x431.R.id.content3);
                TextView version4 = contentView.findViewById(com.renvenix.x431.R.id.version4);
                TextView content4 = contentView.findViewById(com.renvenix.x431.R.id.content4);
                // The four version and content pairs are emptied before the request, so text from
                // the previously shown software does not stay visible while loading.
                version1.setText("");
                content1.setText("");
                version2.setText("");
                content2.setText("");
                version3.setText("");
                content3.setText("");
                version4.setText("");
                content4.setText("");
                View detail = UpgradeFragment.this.detailLayout;
                if (detail != null) {
                    detail.setVisibility(View.VISIBLE);
                }
                // The bottom menu is hidden while the panel is open. onKeyDown and
                // rightTitleClickEvent bring it back when they close the edit panel.
                UpgradeFragment.this.setBottomMenuVisibility(false);
                Context mContext = UpgradeFragment.this.mContext;
                LoadingDialog3.showLoading(mContext, mContext.getString(com.renvenix.x431.R.string.common_loading_tips));
                // Three request kinds: diagnostic software gets its upgrade info with flag "1"
                // turned into a boolean, universal tools use YearRequestTask, and everything else
                // uses RequestTask. All results run on the main thread through a Loader-bound
                // observer.
                if (softInfo.isDiagSoft()) {
                    try {
                        UpgradeFragment.this.dataSourceService.getSoftUpgradeInfo(UpgradeFragment.this.serialNo,
                                softInfo.getSoftPackageID(), Integer.parseInt(UpgradeFragment.this.lanId),
                                Integer.parseInt(UpgradeFragment.this.softApplyFlag),
                                "1".equals(flag)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new UpgradeDataObserver(new Loader()));
                    } catch (RequestException e) {
                        // The request never started, so no observer will close the dialog; it is
                        // closed here.
                        LoadingDialog3.dismissLoading(UpgradeFragment.this.mContext);
                        e.printStackTrace();
                    }
                } else if (softInfo.isUniversalTool()) {
                    DataSourceService service = UpgradeFragment.this.dataSourceService;
                    YearRequestTask request = new YearRequestTask(service, UpgradeFragment.this.serialNo,
                            softInfo.getSoftPackageID(), Integer.parseInt(UpgradeFragment.this.lanId));
                    io.reactivex.Observable.create(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new UpgradeDataObserverB(new Loader()));
                } else {
                    DataSourceService service = UpgradeFragment.this.dataSourceService;
                    RequestTask request = new RequestTask(service, UpgradeFragment.this.serialNo,
                            softInfo.getSoftPackageID(), Integer.parseInt(UpgradeFragment.this.lanId),
                            Integer.parseInt(UpgradeFragment.this.softApplyFlag));
                    io.reactivex.Observable.create(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new UpgradeDataObserverC(new Loader()));
                }
            } else {
                UpgradeFragment.openUpgradeInfo(UpgradeFragment.this, softInfo, flag);
            }
        }

        @Override
        public final void onSoftChecked(SoftInfo softInfo, View view) {}
    };

    // Writes availableCount into one title view; which view and which text depend on the build
    // style. In the free-use branch, a count of 5 gives the scalable-software label, then "(5)  ",
    // then the free-use label followed by freeUseTime.
    public static void updateSoftCount(UpgradeFragment fragment) {
        TextView textView;
        StringBuilder builder;
        String text;
        // In the older Lanvoria style, the downloaded title is the view set at the end and gets plain
        // text. In the newer style both Lanvoria titles get plain text, and the scalable software
        // title is the view set at the end.
        if (GDApplication.isLanvoria) {
            if (!GDApplication.isLanvoriaNewStyle) {
                TextView availableTitle = fragment.upgradeAvailableTitle;
                q0_2.appendAndSetText(new StringBuilder().append(fragment.getString(com.renvenix.x431.R.string.lanvoria_upgrade_available))
                        .append("("), fragment.availableCount, ")", availableTitle);
                textView = fragment.downloadedTitleLanvoria;
                text = fragment.getString(com.renvenix.x431.R.string.downloaded);
            } else {
                fragment.upgradeAvailableTitle.setText(fragment.getString(com.renvenix.x431.R.string.lanvoria_upgrade_available));
                fragment.downloadedTitleLanvoria.setText(fragment.getString(com.renvenix.x431.R.string.downloaded));
                textView = fragment.scalableSoftTitle;
                builder = new StringBuilder();
                text = d0_2.appendToString(builder.append(fragment.getString(com.renvenix.x431.R.string.scalable_software))
                        .append("("), fragment.availableCount, ")");
            }
        } else if (AppUtils.isFreeUseEnabled(fragment.mContext) && !TextUtils.isEmpty(fragment.freeUseTime)) {
            // Used only when free use is enabled for the context and freeUseTime is non-empty;
            // otherwise the plain count branch below is used.
            textView = fragment.scalableSoftTitle;
            text = fragment.getString(com.renvenix.x431.R.string.scalable_software) + "(" + fragment.availableCount + ")  "
                    + fragment.getString(com.renvenix.x431.R.string.soft_free_use_time) + fragment.freeUseTime;
        } else {
            textView = fragment.scalableSoftTitle;
            builder = new StringBuilder();
            text = d0_2.appendToString(builder.append(fragment.getString(com.renvenix.x431.R.string.scalable_software))
                    .append("("), fragment.availableCount, ")");
        }
        // Exactly one of the branches above picks the view and the text, so this single call
        // writes the title in every case.
        textView.setText(text);
    }

	public TextView categoryTextA;

	// Software for the granular-diagnosis page. resetState clears it only when that mode is on,
	// and refreshBottomBar disables the select button when it is an empty list.
	public List<SoftInfo> proSoftList;

	public LinearLayout bottomBar2;

	// These three fields are reused by the first-run guide as its next and got-it buttons.
	public Button bottomLeftButton;
	public Button bottomRightButton;
	public Button bottomThirdButton;

	public ImageView arrowImage2;

	public RelativeLayout bottomMenuLayout;

	/**
	 * Commonly used car adapter.
	 */
	public ExpandableAdapter carAdapter;
	// The same instance as diagAdapter (initDownloadableList assigns both), so a category set
	// through either name reaches the downloadable list.
	public ExpandableAdapter categoryAdapterB;
	// Extra-page adapter, the same object as extraAdapter. It is created only for ADAS builds, and
	// the code that uses it checks for null where that matters.
	public ExpandableAdapter adapter3;
	// Page-1 adapter in force-update mode; otherAdapter points to the same object.
	public ExpandableAdapter adapter4;
	// Page-2 adapter in force-update mode, the same object as downloadableAdapterHolder.
	public ExpandableAdapter adapter5;
	// Made by initDownloadedList in downloaded mode. The layout methods toggle its display flags,
	// and clearSoftLists empties it.
	public ExpandableAdapter adapter6;
	// Granular-diagnosis page adapter, created only in that mode; every use checks it for null or
	// guards it with the mode flag.
	public ExpandableAdapter adapter7;
	public ExpandableAdapter extraAdapter;

	// In force-update mode, holds software whose package ID starts with "IMM_" or equals
	// "RESETPROG" and for which compareVersion is false.
	public ArrayList otherProList;

	// Force-update software without the "IMM_" or "RESETPROG" IDs. The version check then also
	// puts each one into proUpToDateList or proOutdatedList.
	public ArrayList leftList;

	// Software for which compareVersion is false. The delete-mode button prunes it,
	// refreshBottomBar enables download when it is non-empty, and voice download searches it.
	public ArrayList allSoftList2;
	public List<SoftInfo> allSoftList;
	public List<SoftInfo> expiredSoftList;
	public ArrayList proUpToDateList;
	public ArrayList proOutdatedList;

	public TextView hintTextView;
	// Set by classifySoftList when any software placed in allSoftList2 is expired or expiring. It
	// drives the red dot on the tab strip or on the tab buttons.
	public boolean hasExpiredSoft = false;

	// Set when a list load finishes or when loadCarSerialInfo sees a new serial number or user,
	// and cleared by resetState. The serial popup refuses to switch while it is false.
	public boolean dataLoaded = false;

	public app.dialog.LoginDialog loadingDialog = null;

	// Copied from GDApplication.guardTheft in onActivityCreated before the pages are built. It
	// moves page 1 to adapter4, page 2 to adapter5 and the downloadable list to page 3.
	public boolean forceUpdate = false;

	// Force-update software with the "IMM_" prefix or the "RESETPROG" ID.
	public ArrayList leftSoftNames;

	public ExpandableListView downloadableListView, downloadedListView,
			expiredListView, softListView;
	public ExpandableAdapter backupAdapter, diagAdapter;

	// Set when the bundle has "one_click_download". The next finished list load then starts a
	// download and removes that key.
	public boolean downloadOneClick;

    public final void updateSelectedState() {
        // Starts false, so page 0 and pages with nothing checked end with isCheckAll false.
        isCheckAll = false;
        if (1 == viewPager.getCurrentItem()) {
			// On page 1 a checked mandatory item also counts, unlike pages 2 and 3, and so does
			// any checked division of an unchecked parent.
			List<SoftInfo> softInfos = (forceUpdate ? adapter4 : carAdapter).getSoftList();
			if (softInfos != null && softInfos.size() > 0) {
				for (SoftInfo sInfo : softInfos) {
					if (sInfo.isChecked()) {
						isCheckAll = true;
						break;
					} else if (sInfo.isHaveDivisions()
							&& sInfo.getCarDivisionSoftDtoList() != null) {
						for (CarDivisionSoft d : sInfo
								.getCarDivisionSoftDtoList()) {
							if (d.isChecked()) {
								isCheckAll = true;
								break;
							}
						}
					}
				}
			}
		} else if (2 == viewPager.getCurrentItem()) {
			// Page 2 ignores mandatory items that are checked, but still counts their checked
			// divisions.
			List<SoftInfo> softInfos = (forceUpdate ? adapter5 : diagAdapter).getSoftList();
			if (softInfos != null && softInfos.size() > 0) {
				for (SoftInfo sInfo : softInfos) {
					if (sInfo.isChecked() && !sInfo.isMust()) {
						isCheckAll = true;
						break;
					} else if (sInfo.isHaveDivisions()
							&& sInfo.getCarDivisionSoftDtoList() != null) {
						for (CarDivisionSoft d : sInfo
								.getCarDivisionSoftDtoList()) {
							if (d.isChecked()) {
								isCheckAll = true;
								break;
							}
						}
					}
				}
			}
		} else if (3 == viewPager.getCurrentItem()) {
			// Force upgrade
			if (forceUpdate && diagAdapter.getSoftList() != null
					&& diagAdapter.getSoftList().size() > 0) {
				for (SoftInfo sInfo : diagAdapter.getSoftList()) {
					if (sInfo.isChecked() && !sInfo.isMust()) {
						isCheckAll = true;
						break;
					} else if (sInfo.isHaveDivisions()
							&& sInfo.getCarDivisionSoftDtoList() != null) {
						for (CarDivisionSoft d : sInfo
								.getCarDivisionSoftDtoList()) {
							if (d.isChecked()) {
								isCheckAll = true;
								break;
							}
						}
					}
				}
			}

			// Page 3 joins up to three lists: the force-update list, the ordered-software list and
			// the granular list. Any one of them with a selection makes isCheckAll true.
			if (GDApplication.orderSoftEnabled && adapter3.getSoftList() != null
					&& adapter3.getSoftList().size() > 0) {
				for (SoftInfo sInfo : adapter3.getSoftList()) {
					if (sInfo.isChecked() && !sInfo.isMust()) {
						isCheckAll = true;
						break;
					} else if (sInfo.isHaveDivisions()
							&& sInfo.getCarDivisionSoftDtoList() != null) {
						for (CarDivisionSoft d : sInfo
								.getCarDivisionSoftDtoList()) {
							if (d.isChecked()) {
								isCheckAll = true;
								break;
							}
						}
					}
				}
			}

			if (GDApplication.isProListEnabled() && adapter7.getSoftList() != null
					&& adapter7.getSoftList().size() > 0) {
                // The granular list has no division check, so only its top-level, non-mandatory
                // rows count.
                for (SoftInfo sInfo : adapter7.getSoftList()) {
					if (sInfo.isChecked() && !sInfo.isMust()) {
						isCheckAll = true;
						break;
					}
				}
			}
		}
	}

	/**
	 * Classify the list of software.
	 */
	public final void classifySoftList() {
		// Nothing is loaded yet, so every list stays as it is.
		if (allSoftList == null)
			return;
		// Missing lists are created so the loop below can add without null checks. Lists that
		// already exist are appended to and not emptied; clearSoftLists nulls them before a fresh
		// load.
		if (expiredSoftList == null)
			expiredSoftList = new ArrayList<>();

		if (availableList == null)
			availableList = new ArrayList();
		if (allSoftList2 == null) {
			allSoftList2 = new ArrayList();
		}

		if (diagSoftList == null)
			diagSoftList = new ArrayList();

		if (leftList == null)
			leftList = new ArrayList();

		if (leftSoftNames == null)
			leftSoftNames = new ArrayList();

		if (proUpToDateList == null)
			proUpToDateList = new ArrayList();
		if (finishedList == null)
			finishedList = new ArrayList();
		if (proOutdatedList == null)
			proOutdatedList = new ArrayList();
		if (otherProList == null)
			otherProList = new ArrayList();
		// Package IDs already in availableList before this pass. Outside force-update mode,
		// software with these IDs is skipped, so running the method twice does not duplicate rows.
		HashMap softMap = new HashMap<>();
		for (int i = 0; i < availableList.size(); i++) {
			SoftInfo si1 = (SoftInfo) availableList.get(i);
			softMap.put(si1.getSoftPackageID(), si1);
		}
        // Recomputed on every pass, so it only reflects the software classified now.
        hasExpiredSoft = false;
		// resetState clears allSoftList while holding the same lock, so a clear cannot happen in
		// the middle of this loop.
		synchronized (allSoftList) {
			for (SoftInfo softInfo : allSoftList) {
				// Type-1 software that is a required package, or that has the
				// "LICENSEPLATE_RECOGNITION_APP" ID, becomes mandatory. Toggle and select-all then
				// skip it.
				if (softInfo.getType() == 1 && (NetworkUtils.isRequiredPackage(softInfo.getSoftPackageID()) || "LICENSEPLATE_RECOGNITION_APP".equals(softInfo.getSoftPackageID()))) {
					softInfo.setMust(true);
				}

				// In force-update mode each software is first put on one side: "IMM_" or
				// "RESETPROG" software goes to leftSoftNames and finishedList or otherProList, and
				// the rest to leftList and proUpToDateList or proOutdatedList. For example,
				// "IMM_ABC" with compareVersion true ends up in leftSoftNames and finishedList.
				if (forceUpdate) {
					if (softInfo.getSoftPackageID().startsWith("IMM_") || softInfo.getSoftPackageID().equalsIgnoreCase("RESETPROG")) {
						leftSoftNames.add(softInfo);
						if (StringUtils.compareVersion(softInfo.getVersionNo(), softInfo.getMaxOldVersion())) {
							finishedList.add(softInfo);
						} else {
							otherProList.add(softInfo);
						}
					} else {
						leftList.add(softInfo);
						if (StringUtils.compareVersion(softInfo.getVersionNo(), softInfo.getMaxOldVersion())) {
							proUpToDateList.add(softInfo);
						} else {
							proOutdatedList.add(softInfo);
						}
					}

					// Software already in availableList before this pass is not added again. Here,
					// unlike the non-forced path, there is no contains check, so a repeated call
					// can add duplicates to allSoftList2.
					if (softMap.get(softInfo.getSoftPackageID()) != null) {
						continue;
					}
					if (StringUtils.compareVersion(softInfo.getVersionNo(), softInfo.getMaxOldVersion())) {
						availableList.add(softInfo);
					} else {
						allSoftList2.add(softInfo);
						if (softInfo.getExpired() || softInfo.isExpiring()) {
							hasExpiredSoft = true;
						}
					}
					// Skipping the rest means force-update software never reaches the
					// ordered-software step below, so diagSoftList stays empty in this mode.
					continue;
				}

				if (softMap.get(softInfo.getSoftPackageID()) == null) {
					if (StringUtils.compareVersion(softInfo.getVersionNo(), softInfo.getMaxOldVersion())) {
						// contains checks keep the lists free of duplicates when the same object
						// appears twice in allSoftList.
						if (!availableList.contains(softInfo)) {
							availableList.add(softInfo);
						}

						// Empty classifications and "0" add no name. Other values are turned into
						// display names and collected once each.
						if (!StringUtils.isEmpty(softInfo.getSoftClassific())
								&& (!("0"
								.equals(softInfo.getSoftClassific())))) {
							if (!cachedList.contains(AppUtils
									.getClassificName(softInfo.getSoftClassific()))) {
								cachedList.add(AppUtils
										.getClassificName(softInfo
												.getSoftClassific()));
							}
						}
					} else {
						if (!allSoftList2.contains(softInfo)) {
							allSoftList2.add(softInfo);
						}
	                    if (softInfo.getExpired() || softInfo.isExpiring()) {
	                        hasExpiredSoft = true;
	                    }
	                    if (!StringUtils.isEmpty(softInfo.getSoftClassific())
								&& (!("0"
								.equals(softInfo.getSoftClassific())))) {
							if (!pendingDownloads.contains(AppUtils
									.getClassificName(softInfo.getSoftClassific()))) {
								pendingDownloads.add(AppUtils
										.getClassificName(softInfo
												.getSoftClassific()));
							}
						}
					}
				}

				// With ordering on, each diagnostic software that has an order number is cloned
				// into diagSoftList. Checking the clone does not change the row in allSoftList.
				if (GDApplication.orderSoftEnabled && softInfo.isDiagSoft()
						&& !StringUtils.isEmpty(softInfo.getOrderSn())) {
					SoftInfo softTemp = softInfo.clone();
					diagSoftList.add(softTemp);
				}
			}
			// Both name lists are sorted once after the loop, so the filter popups see them in a
			// fixed order.
			FileUtils
                    .sortList(cachedList);
			FileUtils.sortList(
                    pendingDownloads);

		}
	}

    /**
     * Returns 1 when the list of the current page holds software that is not mandatory, otherwise 0.
     *
     * @return
     */
    public final int getSelectionState() {
        // Page 0 and pages above 3 always return 0.
        int forceSoftWarn = 0;
        if (viewPager.getCurrentItem() == 1) {
            List<SoftInfo> softList = (forceUpdate ? adapter4 : carAdapter).getSoftList();
            if (softList != null && softList.size() > 0) {
                for (SoftInfo softInfo : softList) {
                    if (!softInfo.isMust()) {
                        forceSoftWarn = 1;
                        break;
                    }
                }
            }
        } else if (viewPager.getCurrentItem() == 2) {
            List<SoftInfo> softList = (forceUpdate ? adapter5 : diagAdapter).getSoftList();
            if (softList != null && softList.size() > 0) {
                for (SoftInfo softInfo : softList) {
                    if (!softInfo.isMust()) {
                        forceSoftWarn = 1;
                        break;
                    }
                }
            }
        } else if (viewPager.getCurrentItem() == 3) {
            List<SoftInfo> softList = null;
            // Page 3 checks a single list, chosen in priority order: force-update, then ordered
            // software, then granular.
            if (forceUpdate) {
                softList = diagAdapter.getSoftList();
            } else if (GDApplication.orderSoftEnabled) {
                softList = adapter3
                        .getSoftList();
            } else if (GDApplication.isProListEnabled()) {
                softList = adapter7
                        .getSoftList();
            }
            if (softList != null && softList.size() > 0) {
                for (SoftInfo softInfo : softList) {
                    if (!softInfo.isMust()) {
                        forceSoftWarn = 1;
                        break;
                    }
                }
            }
        }
        return forceSoftWarn;
    }

    public final void loadCarSerialInfo() {
        // The DAO is fetched lazily, so this method also works before onActivityCreated has set
        // it.
        if (serialNumberDao == null) {
            serialNumberDao = DatabaseManager.getInstance(mContext)
                    .session.serialNumberDao;
        }
        String temporarySerialNo = PreferenceHelper.getInstance(mContext)
                .getString("savedUpgradeSerialNo");
        // Only when no upgrade serial is saved and a user is logged in: the car serial is used, or
        // the heavy-duty serial when the car serial is empty, and the result is saved so later
        // calls find it.
        if (StringUtils.isEmpty(temporarySerialNo) && !StringUtils.isEmpty(LoginHelper.getCurrentUser())) {
            String carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
            String heavydutySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
            String carAndHeavydutySerialNo = PreferenceHelper.getInstance(mContext).getString("carAndHeavydutySerialNo");
            if (TextUtils.isEmpty(carSerialNo)) {
                temporarySerialNo = heavydutySerialNo;
            } else {
                temporarySerialNo = carSerialNo;
            }
            PreferenceHelper.getInstance(mContext).putString("savedUpgradeSerialNo", temporarySerialNo);
        }
        String userId = PreferenceHelper.getInstance(mContext).getString("user_id");
        if (!temporarySerialNo.equals(serialNo) || !userId.equals(this.userId)) {
            // The serial number or the user has changed, so the data should be refreshed.
            dataLoaded = true;
        }
        // Both fields are updated after the comparison above, so the next call compares against
        // these values.
        serialNo = temporarySerialNo;
        this.userId = userId;

        // Keeps only enabled entries whose serial number is a car, heavy-duty or combined serial.
        // For example, with two car serials of which one is disabled, carList has one entry.
        List<SerialEntry> originalList = serialNumberDao.loadAll();
        carList = new ArrayList();

        if (originalList != null) {
            for (SerialEntry serialEntry : originalList) {
                if (AppUtils.isCarSerialNo(
                        serialEntry.serialNo, mContext)
                        || AppUtils.isHeavydutySerialNo(serialEntry.serialNo, mContext)
                        || AppUtils.isCarAndHeavydutySerialNo(
                        serialEntry.serialNo, mContext)) {
                    if (serialEntry.enabled) {
                        carList.add(serialEntry);
                    }
                }
            }
        }
        // With no usable device, serialNo is emptied, so callers that check for an empty serial
        // skip the update check.
        if (carList.size() == 0){
            serialNo = "";
        }
    }

    /**
     * Refreshes the bottom buttons for the current page.
     *
     * @param fragment
     */
    public static void refreshBottomBar(UpgradeFragment fragment) {
        // getString needs an attached fragment, so a detached fragment returns before anything
        // changes.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.updateSelectedState();
        // The refresh button's index depends on whether the bottom buttons are swapped. It is
        // enabled here whatever is selected.
        fragment.resetBottomRightEnable(GDApplication.bottomButtonsSwapped ? 1 : 0, true);
        int forceSoftWarn=fragment.getSelectionState();
        // A selection turns on select, delete mode (2) and download (3), and relabels the select
        // button to unselect.
        if (fragment.isCheckAll) {
            // Set the download button if there is a choice
            fragment.resetBottomRightEnable(!GDApplication.bottomButtonsSwapped ? 1 : 0, true);
            fragment.resetBottomRightEnable(! GDApplication.bottomButtonsSwapped ? 3 : 3, true);
            fragment.resetBottomRightEnable(! GDApplication.bottomButtonsSwapped ? 2 : 2, true);
            fragment.setBottomRightCheck(!GDApplication.bottomButtonsSwapped ? 1 : 0, true);
            fragment.resetBottomRightViewText(!GDApplication.bottomButtonsSwapped ? 1 : 0,
                    fragment.getString(R.string.common_unselect));
        } else {
            // With only mandatory items on the page, select and delete are off, and download stays
            // usable only while allSoftList2 still has entries.
            if(forceSoftWarn==0) {
                fragment.resetBottomRightEnable(!GDApplication.bottomButtonsSwapped ? 1 : 0, false);
                fragment.resetBottomRightEnable(3, fragment.allSoftList2 != null && fragment.allSoftList2.size() > 0);
                fragment.resetBottomRightEnable(2, false);
            }else{
                fragment.resetBottomRightEnable(!GDApplication.bottomButtonsSwapped ? 1 : 0, true);
                fragment.resetBottomRightEnable(3, true);
                fragment.resetBottomRightEnable(2, true);
                fragment.setBottomRightCheck(!GDApplication.bottomButtonsSwapped ? 1 : 0, false);
            }
            fragment.resetBottomRightViewText(!GDApplication.bottomButtonsSwapped ? 1 : 0,
                    fragment.getString(R.string.common_select));
        }
        // If there is no software to update, it is not checked.
        if (fragment.forceUpdate) {
            return;
        }
        // On page 2, when allSoftList2 is null or non-empty, only delete mode follows the
        // selection. Only an empty allSoftList2 resets and disables the select and download
        // buttons.
        if (2 == fragment.viewPager.getCurrentItem()) {
            if(fragment.allSoftList2==null|| fragment.allSoftList2.size() != 0) {
                if (fragment.allSoftList2 != null && fragment.allSoftList2.size() > 0) {
                    fragment.resetBottomRightEnable(2, fragment.isCheckAll);
                }
                return;
            }

            fragment.setBottomRightCheck(!GDApplication.bottomButtonsSwapped ? 1 : 0, false);
            fragment.getBottomRightView(!GDApplication.bottomButtonsSwapped ? 1 : 0)
                    .setBackgroundDrawable(AppUtils.getBottomButtonBackground(fragment.mContext));
            fragment.resetBottomRightEnable(!GDApplication.bottomButtonsSwapped ? 1 : 0, false);
            fragment.resetBottomRightEnable(3, false);
            fragment.resetBottomRightViewText(!GDApplication.bottomButtonsSwapped ? 1 : 0,
                    fragment.getString(R.string.common_select));
        } else if (3 == fragment.viewPager.getCurrentItem()) {
            // With ordering on, an empty ordered list on page 3 resets and disables the select
            // button.
            if (GDApplication.orderSoftEnabled
                    && fragment.diagSoftList != null
                    && fragment.diagSoftList.size() == 0) {
                fragment.setBottomRightCheck(!GDApplication.bottomButtonsSwapped ? 1 : 0, false);
                fragment.getBottomRightView(!GDApplication.bottomButtonsSwapped ? 1 : 0)
                        .setBackgroundDrawable(AppUtils.getBottomButtonBackground(fragment.mContext));
                fragment.resetBottomRightEnable(!GDApplication.bottomButtonsSwapped ? 1 : 0, false);
                fragment.resetBottomRightViewText(!GDApplication.bottomButtonsSwapped ? 1 : 0,
                        fragment.getString(R.string.common_select));
            }

            // The granular page gets the same reset when its list is an empty list, not when it is
            // null.
            if (GDApplication.isProListEnabled()) {
                if (fragment.proSoftList != null && fragment.proSoftList.size() == 0) {
                    fragment.setBottomRightCheck(!GDApplication.bottomButtonsSwapped ? 1 : 0, false);
                    fragment.getBottomRightView(!GDApplication.bottomButtonsSwapped ? 1 : 0)
                            .setBackgroundDrawable(AppUtils.getBottomButtonBackground(fragment.mContext));
                    fragment.resetBottomRightEnable(!GDApplication.bottomButtonsSwapped ? 1 : 0, false);
                    fragment.resetBottomRightViewText(!GDApplication.bottomButtonsSwapped ? 1 : 0,
                            fragment.getString(R.string.common_select));
                }
            }
        }
    }

	/**
	 * Initialize the usable list.
	 */
	public final void initDownloadableList() {

		// One new adapter is stored as both diagAdapter and categoryAdapterB, so later code can
		// reach it under either name.
		categoryAdapterB = diagAdapter = new ExpandableAdapter(
				mContext,
				softItemListener);

		// Needs pageViews to be built. The downloadable list is page 3 in force-update mode,
		// otherwise page 2.
		downloadableListView = ((ExpandableListView) pageViews
                .get(forceUpdate ? 3 : 2)
				.findViewById(R.id.pull_refresh_downloadable_list_view));
		if (GDApplication.hideListDivider) {
			downloadableListView.setDivider(null);
		}
		if (GDApplication.useFocusSelector) {
			downloadableListView
					.setSelector(getResources()
							.getDrawable(
									R.drawable.lanvoria_bg_focus_transparent));
		}
		// Removes the framework's expand arrow; the adapter draws its own group rows.
		downloadableListView.setGroupIndicator(null);
		downloadableListView.setAdapter(diagAdapter);
		categoryAdapterB.listView = downloadableListView;
		downloadableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					@SensorsDataInstrumented
					public boolean onGroupClick(
							ExpandableListView parent, View v,
							int groupPosition,
							long id) {
						// Logs the group position for each click before any change.
						Logger2
								.debug("dev",
										h0_2.concat("onGroupClick enter,groupPosition=",
												groupPosition));
						try {
							SoftInfo softInfo = diagAdapter
									.getSoftList().get(
											groupPosition);
							// Mandatory software cannot be toggled unless it is marked as selectable.
							if (softInfo != null
									&& (!softInfo.isMust()
									|| softInfo
									.isSpecailSoftbeMust())
									&& (softInfo.isMust()
									|| !NetworkUtils
									.isRequiredPackage(softInfo
											.getSoftPackageID()))) {
								// Reached for non-mandatory software that is not a required
								// package, and for mandatory software flagged by
								// isSpecailSoftbeMust. Non-mandatory required packages and plain
								// mandatory software stay as they are.
								softInfo.setChecked(
										!softInfo.isChecked());
								if (softInfo
										.getCarDivisionSoftDtoList() != null
										&& (!softInfo
										.getCarDivisionSoftDtoList()
										.isEmpty())) {
									Iterator iterator = softInfo
											.getCarDivisionSoftDtoList()
											.iterator();
									do {
										if (!iterator.hasNext()) {
											break;
										}
										CarDivisionSoft division = (CarDivisionSoft) iterator
												.next();
										// A division follows the parent's new check state only
										// when it is optional and compareVersion(vNum,
										// maxOldVersion) holds. Other divisions keep their state.
										if (!division.isMust()
												&& StringUtils
												.compareVersion(division
														.getvNum(),
														division
																.getMaxOldVersion())) {
											division.setChecked(
													softInfo.isChecked());
										}
									}
									while (true);
								}
								diagAdapter.notifyDataSetChanged();
								// onConfirm recomputes isCheckAll and updates the select-all
								// button to match the new checks.
								softItemListener.onConfirm();
							}
						} catch (Exception e) {
							// A group index outside the adapter's list is swallowed here, and the
							// click is still tracked.
							e.printStackTrace();
						}
						SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
						// Returning true consumes the click, so the framework does not also expand
						// or collapse the group.
						return true;
					}
				});
		downloadableListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					@SensorsDataInstrumented
					public boolean onChildClick(
							ExpandableListView parent,
							View v,
							int groupPosition,
							int childPosition,
							long id) {
						Logger2
								.debug("dev",
										d0_2.concat("onChildClick enter,groupPosition=",
												groupPosition,
												",childPos=",
												childPosition));

						try {
							// A division toggles directly, with no mandatory or version check,
							// unlike the group toggle above.
							CarDivisionSoft s = diagAdapter
									.getSoftList().get(
											groupPosition)
									.getCarDivisionSoftDtoList()
									.get(
											childPosition);
							s.setChecked(!s.isChecked());
							diagAdapter.notifyDataSetChanged();
							softItemListener.onConfirm();
						} catch (Exception e) {
							e.printStackTrace();
						}
						SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
						return true;
					}

				});
	}

	/**
	 * Initialize the downloaded list.
	 */
	public final void initDownloadedList() {
		// adapter6 is set to downloaded mode but is not attached to a list view here. Other
		// methods change its display flags, and clearSoftLists empties it.
		adapter6 = new ExpandableAdapter(
				mContext,
				softItemListener);
		adapter6.downloadedMode = true;

		// Page 0 always holds the expired-software list, whatever the build.
		expiredListView = (ExpandableListView) pageViews
				.get(0)
				.findViewById(R.id.pull_refresh_downloaded_list_view);
		expiredListView.setGroupIndicator(null);
		// Uses getActivity(), so this method must run while the fragment is attached.
		expiredListView
				.setChildDivider(getActivity().getResources().getDrawable(
						R.drawable.list_divider_bg));
		if (GDApplication.hideListDivider) {
			expiredListView.setDivider(null);
		}
		if (GDApplication.useFocusSelector) {
			expiredListView.setSelector(getResources().getDrawable(
					R.drawable.lanvoria_bg_focus_transparent));
		}
		// The handler fills the expired list through expiredAdapter (adapter6 is the granular list's).
		expiredAdapter = new ExpandableAdapter(mContext, softItemListener);
		expiredAdapter.downloadedMode = true;
		expiredListView.setAdapter(expiredAdapter);
		expiredAdapter.listView = expiredListView;

		expiredListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					@SensorsDataInstrumented
					public boolean onGroupClick(
							ExpandableListView parent, View v,
							int groupPosition, long id) {
						// Group positions are also indexes into expiredSoftList, so the adapter's
						// groups must stay in that list's order. The expansion flag stored on the
						// software mirrors the view.
						if (expiredListView.isGroupExpanded(groupPosition)) {
							expiredListView.collapseGroup(groupPosition);
							expiredSoftList.get(groupPosition).setExpansion(
									false);
						} else {
							expiredListView
									.expandGroup(groupPosition, true);
							expiredSoftList.get(groupPosition).setExpansion(
									true);
						}
						SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
						return true;
					}

				});

		expiredListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			@SensorsDataInstrumented
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {
				// Setting "refresh_upgrade" makes onResume skip the full reload when the user
				// comes back from the detail screen, and clear the flag.
				PreferenceHelper.getInstance(mContext).putBoolean(
						"refresh_upgrade", true);
				Intent intent = new Intent(mContext,
						UpgradeExpiredVersionDetailActivity.class);
				Bundle bundle = new Bundle();
				// The detail screen receives the software name, the current serial and the
				// parcelable child record selected.
				bundle.putString("softName", expiredSoftList.get(groupPosition)
						.getSoftName());
				bundle.putString("serialNo", serialNo);
				bundle.putParcelable("remindList",
						(Parcelable) expiredSoftList.get(groupPosition)
								.getExpiredSoftDtoList().get(childPosition));
				intent.putExtras(bundle);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
				return true;
			}

		});

	}

    public final void updateTabStripLayout() {
        // Runs only on non-simple layouts and screens that are not large. tabStrip is set only
        // outside lanvoria builds.
        if (!GDApplication.isSimpleLayout && !AppUtils.isLargeScreen(mContext)) {
            // -1 and -2 are LayoutParams.MATCH_PARENT and WRAP_CONTENT.
            int width = -1;
            int height = -2;
            int screenEnlarged = mContext.getResources().getConfiguration().orientation;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.setMargins(10, 0, 0, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            // In portrait the hint text sits to the left of the serial-number title; in landscape
            // it only gets the left margin and vertical centering.
            if (screenEnlarged == Configuration.ORIENTATION_PORTRAIT) {
                params.addRule(RelativeLayout.LEFT_OF, R.id.serial_number_title);
            }
            tabStrip.setSameWidth(true);
            // The red dot tracks hasExpiredSoft as it was at the last classification.
            tabStrip.setRedDotVisible(hasExpiredSoft);
            hintTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            hintTextView.setLayoutParams(params);
        }
    }

	public ExpandableListView otherExpiredListView;
	// When true, onSoftListLoaded skips its status message so the current tab is kept.
	public boolean keepCurrentTab;
	public ExpandableListView purchasedListView;
	// Shared list manager. onSoftListLoaded gives it the category data, its context serves the
	// preference reads, and styleTabButtons highlights the tab button for a page.
	public SoftwareListManager pageAdapter;
	// The upgradable count last computed by updateUnupgradedCount; resetState sets it back to 0.
	public int refreshCount;
	public List<SoftInfo> downloadSoftList;
	// Set from the "one_click_upgrade" bundle key. After a finished list load, onSoftListLoaded
	// removes that key and starts a download. isRefreshing returns it.
	public boolean isUpdatingButton;
	public ArrayList downloadList;
	// Read only when sortByCheckState is on, to write the sort keys into each row's isBuy field.
	public List<SoftInfo> availableSoftList;
	public TextView countView;
	public ArrayList otherExpiredList;
	public SpinnerPopup2 spinnerPopup;
	public RelativeLayout editPanel;
	public RelativeLayout titlePanel;
	public ExpandableAdapter expiredAdapter;
	public ExpandableAdapter downloadableAdapter;
	public Button bottomMiddleButton;
	public ExpandableAdapter downloadedAdapter;
	public ExpandableAdapter availableAdapter;
	public ExpandableAdapter otherExpiredAdapter;
	public ExpandableAdapter purchasedAdapter;
	public TextView categoryText;
	// On lanvoria builds this is the expired-tab button. Its visibility decides whether
	// onPageSelected moves page 0 on to page 1.
	public TextView freeTipView;
	public ExpandableAdapter searchAdapter;
	public TextView serialNoText;
	public ExpandableListView availableListView;
	public LoginDialog loginDialog = null;
	// Whole days of free use left, from the last software the reminder loop examined.
	public int freeDays = 0;
	// Makes the first refresh after a pause skip restyling the tab buttons; onPause sets it again.
	public boolean firstRefresh = true;
	// When either ready flag is true, onSoftListLoaded picks the start tab from the list sizes and
	// sets the red dot; when both are false it hides the dot.
	public boolean upgradeListReady = false;
	public boolean downloadListReady = false;

	/**
	 * Checks whether a software matches the searched word; IMMO only matches
	 * anti-theft software (classific 6), EV matches new-energy software (classific 3).
	 */
	public final boolean isSoftMatched(SoftInfo soft, String word, String type) {
		if ("IMMO".equalsIgnoreCase(type)) {
			// IMMO needs an exact, case-insensitive name match and classification "6". For
			// example, "abc" matches a software named "ABC" only if it is classified "6".
			if (soft.getSoftName().equalsIgnoreCase(word) && "6".equals(soft.getSoftClassific())) {
				Logger2.i("softmatch", "--IMMO- \u5339\u914d\u6210\u529f-word:" + word + " getSoftName:" + soft.getSoftName()
						+ " \u7c7b\u578b:" + soft.getSoftClassific()
						+ " \uff080-\u516c\u5171\uff1b1-\u5546\u7528\u8f66\uff1b2-\u4e58\u7528\u8f66\uff1b3-\u65b0\u80fd\u6e90\uff1b4-\u6469\u6258\u8f66\uff1b5-\u7535\u6c60\u5305\uff1b6-\u9632\u76d7\uff1b7-\u5168\u90e8\uff09");
				return true;
			}
		} else if ("EV".equalsIgnoreCase(type)) {
			// EV uses a case-sensitive substring match. "AB" matches a software named "ABC"
			// classified "3", but "ab" does not.
			if (soft.getSoftName().contains(word) && "3".equals(soft.getSoftClassific())) {
				Logger2.i("softmatch", "--EV- \u5339\u914d\u6210\u529f-word:" + word + " getSoftName:" + soft.getSoftName()
						+ " \u7c7b\u578b:" + soft.getSoftClassific()
						+ " \uff080-\u516c\u5171\uff1b1-\u5546\u7528\u8f66\uff1b2-\u4e58\u7528\u8f66\uff1b3-\u65b0\u80fd\u6e90\uff1b4-\u6469\u6258\u8f66\uff1b5-\u7535\u6c60\u5305\uff1b6-\u9632\u76d7\uff1b7-\u5168\u90e8\uff09");
				return true;
			}
		} else if (soft.getSoftName().equalsIgnoreCase(word)) {
			Logger2.i("softmatch", "--word- \u5339\u914d\u6210\u529f-:" + word + " getSoftName:" + soft.getSoftName()
					+ " \u7c7b\u578b:" + soft.getSoftClassific()
					+ " \uff080-\u516c\u5171\uff1b1-\u5546\u7528\u8f66\uff1b2-\u4e58\u7528\u8f66\uff1b3-\u65b0\u80fd\u6e90\uff1b4-\u6469\u6258\u8f66\uff1b5-\u7535\u6c60\u5305\uff1b6-\u9632\u76d7\uff1b7-\u5168\u90e8\uff09");
			return true;
		}
		return false;
	}

	public final void showUpgradeCenterTip() {
		// Reports main-menu use with one fixed label on page 0 and another on every other page.
		if (viewPager.getCurrentItem() == 0) {
			UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(serialNo, "升级中心已过期续费");
		} else {
			UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(serialNo, "升级中心可升级续费");
		}
	}

	public final void onSoftListLoaded() {
		// The sort key stored in isBuy falls into three bands: checked rows get 1000+i, unchecked
		// optional rows 8500+i, unchecked mandatory rows 9000+i. Row 2 gets "1002", "8502" or
		// "9002". The bands stay apart while the list has fewer than 500 rows.
		if (GDApplication.sortByCheckState) {
			// Store a sort key in isBuy according to the selection state
			for (int i = 0; i < availableSoftList.size(); i++) {
				SoftInfo soft = availableSoftList.get(i);
				soft.setIsBuy(String.valueOf(!soft.isChecked() ? soft.isMust() ? i + 9000 : i + 8500 : i + 1000));
			}
		}
		// Category data is handed over before divisions are attached and before classification.
		pageAdapter.setCategoryData(allSoftList, softCategoryMap);

		// Attach the division softwares to their packages
		List<SoftInfo> softList = allSoftList;
		List<CarDivisionSoft> divisionList = carDivisionList;
		Logger2.d("division", "fillUpgradeListDivisionInfo enter.");
		// Nothing is attached when either list is null or empty, and software keeps whatever
		// division data it already had.
		if (softList != null && !softList.isEmpty() && divisionList != null && !divisionList.isEmpty()) {
			for (SoftInfo soft : softList) {
				// Each software collects every division whose package ID equals its own, ignoring
				// case; one division can match only software with that ID.
				ArrayList<CarDivisionSoft> divisions = new ArrayList<>();
				for (CarDivisionSoft division : divisionList) {
					if (soft.getSoftPackageID().equalsIgnoreCase(division.getSoftPackageId())) {
						divisions.add(division);
					}
				}
				if (!divisions.isEmpty()) {
					soft.setHaveDivisions(true);
					// The division's installed version is read from Division.ini in the vehicle
					// folder of the saved upgrade serial. The key is the sub-package key, in the
					// language section of the software's language.
					String savedSerialNo = PreferenceHelper.getInstance(pageAdapter.context).getString("savedUpgradeSerialNo");
					for (CarDivisionSoft division : divisions) {
						String maxOldVersion = FileUtils.readIniValue(
								PathUtils.getVehiclePath(pageAdapter.context, savedSerialNo, division.getSoftPackageId())
										+ File.separator + "Division.ini",
								division.getSoftSubPackKey(),
								AndroidToLan.toLan(LocaleUtils.getLanguageByLanId(soft.getLanId())));
						division.setMaxOldVersion(maxOldVersion);
						// A division newer than what is installed copies its parent's check state;
						// older or equal ones are unchecked.
						if (StringUtils.isNewerVersion(division.getvNum(), maxOldVersion)) {
							division.setChecked(soft.isChecked());
							continue;
						}
						division.setChecked(false);
					}
					synchronized (divisions) {
						// Collections.sort is stable, so running three sorts leaves the order
						// decided by the checked comparator, then version, then name.
						Collections.sort(divisions, new DivisionNameComparator());
						Collections.sort(divisions, new DivisionVersionComparator());
						Collections.sort(divisions, new DivisionCheckedComparator());
					}
					soft.setCarDivisionSoftDtoList(divisions);
				}
			}
		}
		// Classification runs after divisions are attached and before the expired clean-up, which
		// reads the lists it fills.
		classifySoftList();

		// Remove local versions that are no longer allowed for expired softwares
		if (AppUtils.isAutoDeleteExpired(mContext) && StringUtils.isEmpty(expireDate)) {
			StringBuffer buffer = new StringBuffer();
			HashMap<String, SoftInfo> softMap = new HashMap<>();
			Map<String, CarIcon> iconMap = DatabaseHelper.getInstance(mContext).getCarIconMap(serialNo);
			if (allSoftList != null) {
				for (int i = 0; i < allSoftList.size(); i++) {
					// Only software of types 3 and 6 is mapped; installed packages that match
					// nothing in the map count as not on the server.
					if (allSoftList.get(i).getType() == 3 || allSoftList.get(i).getType() == 6) {
						softMap.put(allSoftList.get(i).getSoftPackageID(), allSoftList.get(i));
					}
				}
			}
			if (softMap.size() != 0) {
				PathUtils pathUtils = new PathUtils(mContext);
				for (Map.Entry<String, CarIcon> entry : iconMap.entrySet()) {
					CarIcon carIcon = entry.getValue();
					List<CarVersion> versions = databaseHelper.getCarVersions(serialNo, carIcon.softPackageId);
					SoftInfo soft = softMap.get(carIcon.softPackageId);
					// An installed package absent from the map has every version's files deleted
					// and its name recorded. Control then reaches deleteSoftware below for that
					// icon.
					if (soft == null && versions != null) {
						String name;
						if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
							name = carIcon.getZhShowName(mContext);
						} else {
							name = carIcon.name;
						}
						buffer.append(name + ",");
						for (int i = 0; i < versions.size(); i++) {
							FileUtils.deleteFile(pathUtils.getSoftPath(serialNo, carIcon.softPackageId, versions.get(i).versionNo));
						}
					} else {
						// Otherwise, a package with no recorded versions is left alone. This
						// includes a missing server entry with null versions.
						if (versions == null) {
							continue;
						}
						int deletedCount = 0;
						for (int i = 0; i < versions.size(); i++) {
							String versionPath = pathUtils.getSoftPath(serialNo, carIcon.softPackageId, versions.get(i).versionNo);
							// A version is removed when the server entry is expired and
							// StringUtils.isNewerVersion(installed, server) holds. With a server
							// version of V10.20 and installed V10.30 and V10.10, only V10.30 is
							// removed if the check holds for it alone.
							if (soft.getExpired() && StringUtils.isNewerVersion(versions.get(i).versionNo, soft.getVersionNo())) {
								FileUtils.deleteFile(versionPath);
								databaseHelper.deleteCarVersion(versions.get(i));
								deletedCount++;
								String name;
								if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
									name = carIcon.getZhShowName(mContext);
								} else {
									name = carIcon.name;
								}
								buffer.append(name + versions.get(i).versionNo + ",");
								// Related packages also lose their database rows for versions
								// newer than the server's, but their files are not deleted here.
								ArrayList<String> relatedIds = AppUtils.getRelatedPackageIds(carIcon.serialNo, carIcon.softPackageId);
								if (!relatedIds.isEmpty()) {
									for (String relatedId : relatedIds) {
										List<CarVersion> relatedVersions = databaseHelper.getCarVersions(serialNo, relatedId);
										for (int j = 0; j < relatedVersions.size(); j++) {
											if (StringUtils.isNewerVersion(relatedVersions.get(j).versionNo, soft.getVersionNo())) {
												databaseHelper.deleteCarVersion(relatedVersions.get(j));
											}
										}
									}
								}
							}
						}
						// The software is deleted only when every installed version was removed;
						// in the example above one of two was, so it stays.
						if (deletedCount != versions.size()) {
							continue;
						}
					}
					UpgradeHelper.deleteSoftware(carIcon, mContext);
				}
			}
			// The buffer is used only as a flag: any deletion sends message 14. The names
			// themselves are not passed on.
			if (!StringUtils.isEmpty(buffer.toString())) {
				handler.sendEmptyMessage(14);
			}
		}
		refreshBottomBar(this);
		// Status message 1 is skipped when keepCurrentTab asks to stay on the current tab.
		if (!keepCurrentTab) {
			sendStatusMessage(1, 0);
		}

		// Remind the user when the free use period ends or has ended
		if (!isAutoRefresh || AppUtils.isSpecialMode(mContext)) {
			// The reminder block runs under the fragment's lock, so two list loads cannot compute
			// and save free_time at the same time.
			synchronized (this) {
				if (!ProductConfig.isRestricted() || AppUtils.isSpecialMode(mContext)) {
					boolean remind = PreferenceHelper.getInstance(mContext).getBoolean("expired_remind", true);
					// Both dates have day precision, so freeNew is a whole number of days in
					// milliseconds.
					DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					long freeTime = PreferenceHelper.getInstance(mContext).getLong("free_time", 0L);
					List<SoftInfo> list = allSoftList;
					if (list != null) {
						long freeNew = 0L;
						// 0: no reminder, 1: free use ends soon, 2: free use ends within 7 days, 3: expired
						int state = 0;
						for (SoftInfo soft : list) {
							// Only type-3 software is checked for free-use end dates.
							if (3 != soft.getType()) {
								continue;
							}
							// With expiry reminders on, the first expired software sets state 3
							// and ends the scan.
							if (GDApplication.remindExpired && soft.getExpired()) {
								state = 3;
								break;
							}
							try {
								if (StringUtils.isEmpty(soft.getFreeUseEndTime())
										|| StringUtils.isEmpty(soft.getServerCurrentTime())) {
									// Software missing either date is skipped, and freeNew keeps
									// its previous value.
									continue;
								}
								Date endDate = format.parse(soft.getFreeUseEndTime());
								Date currentDate = format.parse(soft.getServerCurrentTime());
								freeNew = endDate.getTime() - currentDate.getTime();
								// 30 days: 2592000000 ms, 7 days: 604800000 ms
								if (freeNew > 604800000L && freeNew <= 2592000000L) {
									state = 1;
									break;
								}
								if (freeNew >= 0L && freeNew <= 604800000L) {
									// Within 7 days, the state is 2 when expiry reminders are on
									// and 1 otherwise. For example, 5 days left gives freeNew
									// 432000000.
									state = GDApplication.remindExpired ? 2 : 1;
									break;
								}
								// A past end date gives state 3 only with expiry reminders on;
								// otherwise the scan moves on to the next software.
								if (freeNew < 0L && GDApplication.remindExpired) {
									state = 3;
									break;
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						// Integer division drops the fraction: 10 days and 12 hours left becomes
						// 10, and -12 hours becomes 0.
						freeDays = (int) (freeNew / 86400000L);
						Logger2.d(TAG, "freeTime: " + freeTime + ", freeNew: " + freeNew + ", state: " + state);
						Logger2.d(TAG, "DAY30: 2592000000, DAY7: 604800000, DAY1: 86400000");
						// diff compares the saved free_time with the current value. If 10 days
						// were saved and 9 days remain, diff is 86400000, which is not less than a
						// day, so overOneDay is true and the reminder can show again. On the same
						// day diff is 0, so it stays false.
						long diff = freeTime - freeNew;
						Logger2.d(TAG, "freeDay: " + freeDays + ", freeTime - freeNew: " + diff);
						boolean overOneDay = !(diff < 86400000L && diff >= 0L);
						Logger2.d(TAG, "overOneDay: " + overOneDay + ", remind: " + remind);
						// Stays true for state 0 as well, so free_time is also updated when no
						// reminder applies.
						boolean saveFreeTime = true;
						switch (state) {
							case 1:
								// State 1 reminds only when at least a day has passed since the
								// saved value, reminders are on and the device is not in special
								// mode; otherwise free_time is not saved.
								if (!overOneDay || !remind || AppUtils.isSpecialMode(mContext)) {
									saveFreeTime = false;
									break;
								}
								Message message = handler.obtainMessage(3, 0, 0);
								handler.sendMessage(message);
								break;
							case 2:
								if (AppUtils.isSpecialMode(mContext)) {
									saveFreeTime = false;
									break;
								}
								if (overOneDay && remind) {
									Message remindMessage = handler.obtainMessage(3, 0, 0);
									handler.sendMessage(remindMessage);
								} else if (freeNew <= 604800000L && freeTime > 604800000L) {
									Message remindMessage = handler.obtainMessage(3, 0, 0);
									handler.sendMessage(remindMessage);
								} else {
									saveFreeTime = false;
								}
								break;
							case 3:
								// An expired state never saves free_time, so the saved value stays
								// from the last non-expired load.
								saveFreeTime = false;
								if (GDApplication.remindExpired) {
									Message expiredMessage = handler.obtainMessage(4, 0, 0);
									handler.sendMessage(expiredMessage);
								}
								break;
							default:
								break;
						}
						if (saveFreeTime) {
							PreferenceHelper.getInstance(mContext).putLong("free_time", freeNew);
						}
					}
				}
			}
		}
		// Marks the load as done, so the serial popup accepts a switch again.
		dataLoaded = true;
		Activity activity = getActivity();
		if (activity != null) {
			// The tab and view updates are posted to the UI thread because this method can be
			// reached off it.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!GDApplication.useButtonTabs) {
						// With no expired software, the first tab is hidden and page 1 is shown;
						// otherwise page 0 is shown. Button-tab builds use freeTipView as the
						// first tab.
						if (expiredSoftList == null || expiredSoftList.size() <= 0) {
							tabStrip.setFirstTabVisibility(View.GONE);
							viewPager.setCurrentItem(1);
						} else {
							tabStrip.setFirstTabVisibility(View.VISIBLE);
							viewPager.setCurrentItem(0);
						}
					} else {
						if (expiredSoftList == null || expiredSoftList.size() <= 0) {
							freeTipView.setVisibility(View.GONE);
							viewPager.setCurrentItem(1);
						} else {
							freeTipView.setVisibility(View.VISIBLE);
							viewPager.setCurrentItem(0);
						}
					}
					if (searchEditText != null) {
						// Leaves the search box unfocused and unfocusable, so the keyboard does
						// not open after a reload.
						searchEditText.clearFocus();
						searchEditText.setFocusable(false);
					}
					((Filterable) expiredListView.getAdapter()).getFilter().filter("");
					// Filtering with an empty string makes both lists show all rows again after
					// the reload. The downloadable list is page 1 in force-update mode and page 2
					// otherwise.
					ExpandableListView listView = forceUpdate ? downloadedListView : downloadableListView;
					((Filterable) listView.getAdapter()).getFilter().filter("");
					LoadingDialog3.dismissLoading(mContext);
					if ((upgradeListReady || downloadListReady) && availableList != null) {
						if (!GDApplication.useButtonTabs) {
							// With nothing to show on the first pages, the start page is 1.
							// Force-update mode checks finishedList instead of availableList.
							if (forceUpdate ? finishedList.size() == 0 && expiredSoftList.size() == 0
									: availableList.size() == 0 && expiredSoftList.size() == 0) {
								viewPager.setCurrentItem(1);
							}
							tabStrip.setRedDotVisible(hasExpiredSoft);
						} else {
							// Button tabs choose the start page in this order: expired software
							// (page 0), then upgradable (page 1), else downloadable (page 2).
							// styleTabButtons highlights the matching button.
							if (expiredSoftList.size() == 0) {
								if (availableList.size() == 0) {
									pageAdapter.styleTabButtons(2, bottomLayout);
									viewPager.setCurrentItem(2);
								} else {
									pageAdapter.styleTabButtons(1, bottomLayout);
									viewPager.setCurrentItem(1);
								}
							} else {
								pageAdapter.styleTabButtons(0, bottomLayout);
								viewPager.setCurrentItem(0);
							}
							if (hasExpiredSoft) {
								View anchorView = NetworkUtils.cachedView;
								if (!GDApplication.hideRedDot) {
									bottomLayout.findViewById(com.renvenix.x431.R.id.red_textview).setVisibility(View.VISIBLE);
								} else {
									bottomLayout.findViewById(com.renvenix.x431.R.id.red_textview).setVisibility(View.GONE);
								}
							} else {
								bottomLayout.findViewById(com.renvenix.x431.R.id.red_textview).setVisibility(View.GONE);
							}
						}
					} else if (!GDApplication.useButtonTabs) {
						tabStrip.setRedDotVisible(false);
					} else {
						bottomLayout.findViewById(com.renvenix.x431.R.id.red_textview).setVisibility(View.GONE);
					}
					// The first refresh after a pause, with row 0 selected, only clears the flag;
					// later refreshes on button tabs restyle the current page's button.
					if (selectedPosition == 0 && firstRefresh) {
						firstRefresh = false;
					} else if (GDApplication.useButtonTabs && !upgradeListReady && !downloadListReady) {
						pageAdapter.styleTabButtons(viewPager.getCurrentItem(), bottomLayout);
					}
					// Broadcasts that the latest-software query has finished.
					activity.sendBroadcast(new Intent("queryLatestSoftsOver"));
					if (isUpdatingButton || downloadOneClick) {
						// The one-click key is removed from the bundle first, so a later load does
						// not start a second download. The download then uses the checks on the
						// current page.
						getBundle().remove(isUpdatingButton ? "one_click_upgrade" : "one_click_download");
						isUpdatingButton = false;
						downloadOneClick = false;
						startDownload(false, false);
					}
				}
			});
		}
	}


    public TextView text1;
    public ImageView arrowImage;
    public ImageView backIcon;
    public LinearLayout bottomRightLayout;

    public RelativeLayout layoutTop;

    public ExpandableListView downloadedExpandListView;

    public ExpandableListView downloadableListView2;

    public ExpandableListView downloadListView;
    public ExpandableListView listViewMain;

    // Runs the server update query. Each checkUpdate call passes the current serial, the division
    // flag and the force-update flag.
    public UpdateChecker downloadManager;

    public ExpandableAdapter extraListAdapter;
    public ExpandableAdapter otherAdapter;
    public ExpandableAdapter downloadableAdapterHolder;

    // Read once from preferences in onActivityCreated and passed to UpdateChecker's constructor.
    public boolean certificateSeparation;
    // The "is_division_upgrade_show" preference. onActivityCreated clears it for one app setting
    // on devices where division upgrade is disabled.
    public boolean divisionUpgradeShow = false;
    public boolean destroyed;

    public List<SoftInfo> displaySoftList;

    // Language code for the device locale. Traditional-Chinese regions get their own code, and
    // other Chinese locales get the mainland code.
    public String langCode;
    // Category language code; only mainland Chinese locales use their own code, all others use
    // English.
    public String categoryId;

    // Registered in onActivityCreated. onDestroyView unregisters it and sets it to null, so
    // onDestroy skips a second unregister, which would throw.
    public UpgradeReceiver sessionReceiver = null;
    public UpgradeSearchWatcher pendingTask;
    public TextView categoryTextB;

    public RelativeLayout bottomBar;

    public Button button1;
    public Button button3;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment is registered only for event 146; onEvent ignores every other id.
        EventBus.get(FileSelectedEvent.class).register(this, new int[]{146});

        destroyed = false;
        // The "softPackageId" bundle value goes into expireDate, which turns off the
        // expired-version clean-up in onSoftListLoaded.
        if (getBundle() != null && getBundle().containsKey("softPackageId")) {
            expireDate = getBundle().getString("softPackageId");
        }
        if (getBundle() != null && getBundle().containsKey("one_click_upgrade")) {
            isUpdatingButton = true;
        }

        if (getBundle() != null && getBundle().containsKey("one_click_download")) {
            downloadOneClick = true;
        }

        databaseHelper = DatabaseHelper.getInstance(mContext);
        // The list manager needs the database helper, so the helper is fetched first.
        pageAdapter = new SoftwareListManager(mContext, databaseHelper);
        divisionUpgradeShow = PreferenceHelper.getInstance(mContext).getBoolean("is_division_upgrade_show", false);
        // The PRO3 V5 app turns the division upgrade off on these devices
        boolean divisionDisabled = e0_2.isSettingEqual(mContext, "apk_soft_name", "X431_PRO3_V5_APP")
                && NetworkUtils.isDivisionDisabled();
        divisionUpgradeShow = divisionUpgradeShow && !divisionDisabled;
        certificateSeparation = PreferenceHelper.getInstance(mContext).getBoolean("is_certificate_separation", false);
        PreferenceHelper.getInstance(mContext).getBoolean("enable_breakpointresume", false);

        setBGNoTransparent(false);
        Logger2.log("jdoe", "onActivityCreated，isDivisionUpgradeShow=" + divisionUpgradeShow);
        // The handler must exist before UpdateChecker, which receives it in its constructor.
        handler = new UpgradeMessageHandler(this);
        downloadManager = new UpdateChecker(getActivity(), pageAdapter, certificateSeparation, handler, this);

        arrowImage = (ImageView) mContentView.findViewById(com.renvenix.x431.R.id.upgrade_type_tips);
        // These views exist only in some layouts, so each listener is set only when its view is
        // found.
        if (arrowImage != null) {
            arrowImage.setOnClickListener(new TipsClickListener(this));
        }

        bottomBar2 = (LinearLayout) mContentView.findViewById(com.renvenix.x431.R.id.type_select);
        if (bottomBar2 != null) {
            bottomBar2.setOnClickListener(new FilterPopupClickListener(this));
        }

        bottomRightLayout = (LinearLayout) mContentView.findViewById(com.renvenix.x431.R.id.type_select_downloaded);
        if (bottomRightLayout != null) {
            bottomRightLayout.setOnClickListener(new ShowPopupClickListener(this));
        }

        categoryTextA = (TextView) mContentView.findViewById(com.renvenix.x431.R.id.type);
        arrowImage2 = (ImageView) mContentView.findViewById(com.renvenix.x431.R.id.type_arrow);

        categoryTextB = (TextView) mContentView.findViewById(com.renvenix.x431.R.id.type_downloaded);
        backIcon = (ImageView) mContentView.findViewById(com.renvenix.x431.R.id.type_arrow_downloaded);

        editPanel = (RelativeLayout) mContentView.findViewById(com.renvenix.x431.R.id.more_area);

        // Read before the pages are built, because the page count and the adapter layout depend on
        // it.
        forceUpdate = GDApplication.guardTheft;
        displaySoftList = new ArrayList<>();

        String language = GDApplication.language;
        DownloadManager2.getInstance().upgradePageOpened = true;

        if (GDApplication.httM) {
            getActivity().findViewById(com.renvenix.x431.R.id.size).setVisibility(View.GONE);
        }
        if (!AppUtils.isInstallMode()) {
            setTitle(AppUtils.useUpdateTitle(mContext) ? com.renvenix.x431.R.string.home_item_name_uptate : com.launch.core.R.string.home_softupdate_text);
        } else {
            setTitle("");
        }
        resetTitleRightMenu(new int[]{com.renvenix.x431.R.drawable.select_right_top_btn_home});
        // Button order: maxlite puts select first and refresh second, other builds the reverse;
        // delete mode, download or install, and buy follow at 2, 3 and 4. This is why
        // select-button indexes elsewhere depend on maxlite.
        if (GDApplication.maxlite) {
            initBottomView(new String[]{}, new int[]{!GDApplication.lanvoria ? com.renvenix.x431.R.string.common_unselect : com.renvenix.x431.R.string.select_all,
                    com.renvenix.x431.R.string.btn_refresh, com.renvenix.x431.R.string.btn_delmode, AppUtils.isInstallMode() ? com.renvenix.x431.R.string.install : com.renvenix.x431.R.string.upgrade_download_txt,
                    com.renvenix.x431.R.string.cy_buy});
        } else {

            initBottomView(new String[]{}, new int[]{com.renvenix.x431.R.string.btn_refresh,
                    !GDApplication.lanvoria ? com.renvenix.x431.R.string.common_unselect : com.renvenix.x431.R.string.select_all,
                    com.renvenix.x431.R.string.btn_delmode, AppUtils.isInstallMode() ? com.renvenix.x431.R.string.install : com.renvenix.x431.R.string.upgrade_download_txt,
                    com.renvenix.x431.R.string.cy_buy});
        }
        // The buy button and the delete-mode button start hidden.
        resetBottomRightVisibility(4, false);
        resetBottomRightVisibilityByText(getString(com.renvenix.x431.R.string.btn_delmode), false);
        hintTextView = (TextView) mContentView.findViewById(com.renvenix.x431.R.id.tv_upgrade_num);

        // The hint and its parent get wrap-content heights, so longer counts or a second line are
        // not cut off.
        ViewGroup.LayoutParams titleParam = hintTextView.getLayoutParams();
        titleParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        hintTextView.setLayoutParams(titleParam);
        ViewGroup titleLayout = (ViewGroup) hintTextView.getParent();
        ViewGroup.LayoutParams param = titleLayout.getLayoutParams();
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleLayout.setLayoutParams(param);

        hintTextView.setText(getString(com.renvenix.x431.R.string.scalable_software) + "(" + 0 + ")");

        serialNoText = (TextView) mContentView.findViewById(com.renvenix.x431.R.id.tv_spinner_serialNo);

        if (GDApplication.throttle) {
            q0_2.setTextColorRes(mContext, com.launch.core.R.color.successful_installation, hintTextView);
        }
        TextView tvRemarks = (TextView) mContentView.findViewById(com.renvenix.x431.R.id.tv_remarks);
        TextView departmentTitle = (TextView) mContentView.findViewById(com.renvenix.x431.R.id.upgrade_version);

        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(60f),
                DensityUtils.dpToPx(60f));
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imgParams.addRule(RelativeLayout.CENTER_VERTICAL);

        if (GDApplication.lanvoria){
            ViewGroup linearLayout = mContentView.findViewById(androidx.core.R.id.title);
            if (GDApplication.throttle) {
                linearLayout.getChildAt(1).setVisibility(View.GONE);
            } else {
                hintTextView.setVisibility(View.GONE);
                TextView textView3 = mContentView.findViewById(com.renvenix.x431.R.id.textView3);
                textView3.setText(com.renvenix.x431.R.string.lanvoria_upgrade_app);
                ((TextView)linearLayout.getChildAt(2)).setText(com.renvenix.x431.R.string.lanvoria_upgrade_downloaded_version);
                ((TextView) linearLayout.getChildAt(3)).setText(com.renvenix.x431.R.string.lanvoria_upgrade_late_version);
            }

            LayoutInflater li = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // On lanvoria builds the search bar is inflated separately and placed in the title's
            // right menu in onResume.
            bottomBar = (RelativeLayout) li.inflate(com.renvenix.x431.R.layout.search_view_lanvoria, null);
            searchEditText = (ClearEditText) bottomBar.findViewById(com.renvenix.x431.R.id.edit_search_cars);
            // Shrink the search text for the larger system font scales
            float f = getResources().getConfiguration().fontScale;
            // Exact float comparison: only font scales of exactly 1.15 and 1.3 shrink the text to
            // 18sp and 16sp.
            if (f == 1.15f) {
                searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            } else if (f == 1.3f){
                searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            }

            if (!GDApplication.throttle) {
                TextView subTitle = (TextView) mContentView.findViewById(com.renvenix.x431.R.id.size);
                subTitle.setVisibility(View.GONE);
            } else {
                searchEditText.setTextColor(getResources().getColor(com.renvenix.x431.R.color.black));

            }

            if (GDApplication.maxlite) {
                searchEditText.setMaxWidth(DensityUtils.dpToPx(130f));
            }

        }else{
            searchEditText = (ClearEditText) mContentView.findViewById(com.renvenix.x431.R.id.edit_search_cars);
            if (GDApplication.pro3s) {
                searchEditText.setMaxWidth(300);
                searchEditText.setEllipsize(TextUtils.TruncateAt.END);
            } else if (GDApplication.proMini) {
                searchEditText.setMaxWidth(250);
                searchEditText.setEllipsize(TextUtils.TruncateAt.END);
                searchEditText.setTextSize(ScreenUtils.getTextSize(getActivity(), com.renvenix.x431.R.dimen.common_text_size));
            }
        }

        if (searchEditText != null) {
            // Search input is limited to 20 characters. UpgradeSearchWatcher reacts to each text
            // change.
            searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            pendingTask = new UpgradeSearchWatcher(this);
            searchEditText.addTextChangedListener(pendingTask);
            searchEditText.setOnClickListener(new FocusInputClickListener(this));
        }

        boolean isCN = LocaleUtils.getLanguage().equalsIgnoreCase("zh");
        // Taiwan gets the Taiwan code, and Hong Kong and Macau the Hong Kong code, both with
        // English categories. Other Chinese locales use the mainland code for both; other
        // languages use their own code and English categories.
        if (isCN) {
            if (LocaleUtils.getCountry().
                    equalsIgnoreCase("TW")) {
                langCode = LocaleUtils.toLanguageCode("TW");
                categoryId = LocaleUtils.toLanguageCode("EN");
            } else if (LocaleUtils.getCountry().
                    equalsIgnoreCase("HK") || LocaleUtils.getCountry().
                    equalsIgnoreCase("MO")) {
                langCode = LocaleUtils.toLanguageCode("HK");
                categoryId = LocaleUtils.toLanguageCode("EN");
            } else {
                langCode = LocaleUtils.toLanguageCode("CN");
                categoryId = langCode;
            }
        } else {
            langCode = LocaleUtils.toLanguageCode(LocaleUtils.getLanguage());
            categoryId = LocaleUtils.toLanguageCode("EN");
        }
        serialNumberDao = DatabaseManager.getInstance(mContext).session.serialNumberDao;

        dataSourceService = new DataSourceService(mContext);
        LayoutInflater mInflater = getActivity().getLayoutInflater();
        // Pages 0 and 1 use the downloaded layout and page 2 the downloadable one. ADAS, granular
        // and force-update builds add pages at the end. For example, ADAS plus granular gives five
        // pages, with the granular list at index 4.
        pageViews = new ArrayList<>();
        if (GDApplication.throttle) {
            pageViews.add(mInflater.inflate(com.renvenix.x431.R.layout.t_upgrade_downloaded_list_view, null));
            pageViews.add(mInflater.inflate(com.renvenix.x431.R.layout.t_upgrade_downloaded_list_view, null));
            pageViews.add(mInflater.inflate(com.renvenix.x431.R.layout.t_upgrade_downloadable_list_view, null));
        } else {
            pageViews.add(mInflater.inflate(com.renvenix.x431.R.layout.upgrade_downloaded_list_view, null));
            pageViews.add(mInflater.inflate(com.renvenix.x431.R.layout.upgrade_downloaded_list_view, null));
            pageViews.add(mInflater.inflate(com.renvenix.x431.R.layout.upgrade_downloadable_list_view, null));
            if (GDApplication.adas1) {
                pageViews.add(mInflater.inflate(com.renvenix.x431.R.layout.upgrade_downloaded_list_view, null));
            }
            if (GDApplication.isGranularDiagnosis()) {
                pageViews.add(mInflater.inflate(com.renvenix.x431.R.layout.upgrade_downloaded_list_view, null));
            }
            if (forceUpdate) {
                pageViews.add(mInflater.inflate(com.renvenix.x431.R.layout.upgrade_downloadable_list_view, null));
            }

        }

        // Tab titles are chosen in this order: ADAS, granular, force-update, default. The default
        // has three titles and the others four.
        pagerAdapter = GDApplication.adas1 ?
                new TabPagerAdapter(pageViews, getString(com.renvenix.x431.R.string.to_upgrade),
                        getString(com.renvenix.x431.R.string.lanvoria_upgrade_available),
                        GDApplication.esProject ? getString(com.renvenix.x431.R.string.update_main_soft) : getString(com.renvenix.x431.R.string.downloaded),
                        getString(com.renvenix.x431.R.string.carproblem_mine)) : GDApplication.isGranularDiagnosis() ? new TabPagerAdapter(pageViews, getString(com.renvenix.x431.R.string.to_upgrade),
                getString(com.renvenix.x431.R.string.lanvoria_upgrade_available),
                GDApplication.esProject ? getString(com.renvenix.x431.R.string.update_main_soft) : getString(com.renvenix.x431.R.string.downloaded),
                getString(com.renvenix.x431.R.string.particle_soft))
                : forceUpdate ? new TabPagerAdapter(pageViews, getString(com.renvenix.x431.R.string.to_upgrade),
                getString(com.renvenix.x431.R.string.upgrade_tab_immo_downloadable),
                getString(com.renvenix.x431.R.string.upgrade_tab_common_downloadable),
                getString(com.renvenix.x431.R.string.downloaded))
                : new TabPagerAdapter(pageViews, getString(com.renvenix.x431.R.string.to_upgrade), getString(com.renvenix.x431.R.string.lanvoria_upgrade_available), GDApplication.esProject ? getString(com.renvenix.x431.R.string.update_main_soft) : getString(com.renvenix.x431.R.string.downloaded));
        viewPager = (MyViewPager) getActivity().findViewById(com.renvenix.x431.R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // Lanvoria builds replace the tab strip with buttons in the title bar.
        if (GDApplication.lanvoria) {
            // Tab switch shown in the title bar instead of the tab strip
            ViewGroup module = null;
    		// For maxlite and plain lanvoria, the inflated root is the switch row itself. For
    		// lanvoria2023 the row is the child with id module inside the root.
    		if (GDApplication.maxlite)
    		{
    			module = (LinearLayout) mInflater.inflate(com.renvenix.x431.R.layout.diag_module_title_swtich_maxlite, null);
    			bottomLayout = (LinearLayout) module;
    		}
            else {
                View cachedView = NetworkUtils.cachedView;
                if (GDApplication.lanvoria2023) {
                    module = (RelativeLayout) mInflater.inflate(com.renvenix.x431.R.layout.diag_module_title_swtich_lanvoria2023_for_upgrade, null);
                    bottomLayout = module.findViewById(com.renvenix.x431.R.id.module);
                } else {
                    module = (LinearLayout) mInflater.inflate(com.renvenix.x431.R.layout.diag_module_title_swtich_upgrade, null);
                    bottomLayout = (LinearLayout) module;
                }
            }
            resetTitleMiddleMenu(module);

            // The buttons for the upgradable, downloaded and expired tabs each switch pages
            // through their own listener classes.
            countView = (TextView) bottomLayout.findViewById(com.renvenix.x431.R.id.new_session);
            countView.setText(getString(com.renvenix.x431.R.string.lanvoria_upgrade_available) + "(" + 0 + ")");
            countView.setTextColor(getResources().getColor(AppUtils.getAttrResId(mContext, com.renvenix.x431.R.attr.lanvoria_theme_shade_font_color)));
            text1 = (TextView) bottomLayout.findViewById(com.renvenix.x431.R.id.pervious_sessions);
            boolean isThrottle = GDApplication.throttle;
            text1.setText(getString(com.renvenix.x431.R.string.downloaded));
            countView.setOnClickListener(new PagerTabClickListener(this));
            text1.setOnClickListener(new ShowSecondPageListener(this));

            freeTipView = (TextView) bottomLayout.findViewById(com.renvenix.x431.R.id.expired);
            freeTipView.setOnClickListener(new ShowFirstPageListener(this));

            tabStripLanvoria = (PagerSlidingTabStripLanvoria) getActivity().findViewById(com.renvenix.x431.R.id.table);
            tabStripLanvoria.setShouldExpand(false);
            // The hidden lanvoria tab strip is still bound to the pager, so it forwards page
            // changes to onPageSelected.
            tabStripLanvoria.setViewPager(viewPager);
            tabStripLanvoria.setOnPageChangeListener(this);
            tabStripLanvoria.selectTab(0);
            tabStripLanvoria.setIsdividerPaddingShow(false);
            tabStripLanvoria.setVisibility(View.GONE);
            if (GDApplication.throttle) {
                countView.setBackgroundResource(AppUtils.getAttrResId(mContext, com.renvenix.x431.R.attr.diag_module_top_button_left));
                countView.setTextColor(AppUtils.getAttrColor(mContext, com.renvenix.x431.R.attr.setting_normal_text_color));
                text1.setBackgroundResource(AppUtils.getAttrResId(mContext, com.renvenix.x431.R.attr.diag_module_top_button_right_pressed));
                q0_2.setTextColorRes(mContext, com.renvenix.x431.R.color.white, text1);
            }

            if (GDApplication.focusMode) {
                freeTipView.setSelected(true);
                countView.setSelected(true);
                text1.setSelected(true);
            }

        } else {
            tabStrip = (PagerSlidingTabStrip) getActivity().findViewById(com.renvenix.x431.R.id.table);
            if (!GDApplication.keepTabBackground && !NetworkUtils.usesDefaultTabBackground(mContext)) {
                tabStrip.setTabBackgroundNormal(com.renvenix.x431.R.drawable.tab_selected_bg_white);
            }
            tabStrip.setTabPaddingTop(7);
            tabStrip.setShouldExpand(false);
            tabStrip.setViewPager(viewPager);
            tabStrip.setIsdividerPaddingShow(false);
            tabStrip.setOnPageChangeListener(this);
            tabStrip.setTextColorResource(ThemeUtils.getThemeColor(getActivity()));
            tabStrip.setIndicatorColorResource(ThemeUtils.getThemeColor(getActivity()));
            tabStrip.setSameWidth(true);
            tabStrip.setTabMarginRight((int) GDApplication.appContext.getResources().getDimension(com.chad.library.R.dimen.dp_10));
        }

        // Force-update builds place adapter4 on page 1 and adapter5 on page 2, and
        // initDownloadableList puts diagAdapter on page 3. Other builds place carAdapter on page
        // 1, diagAdapter on page 2, and the ADAS and granular adapters after them.
        boolean guardTheft = forceUpdate;
        initDownloadedList();
        if (guardTheft) {
            adapter4 = otherAdapter = new ExpandableAdapter(mContext, softItemListener);
            downloadedListView = (ExpandableListView) pageViews.get(1).findViewById(com.renvenix.x431.R.id.pull_refresh_downloaded_list_view);
            if (GDApplication.hideDivider) {
                downloadedListView.setDivider(null);
            }
            if (GDApplication.focusMode) {
                downloadedListView.setSelector(getResources().getDrawable(com.renvenix.x431.R.drawable.lanvoria_bg_focus_transparent));
            }
            // 不显示默认的GrouopView

            downloadedListView.setGroupIndicator(null);
            downloadedListView.setAdapter(adapter4);
            otherAdapter.listView = downloadedListView;
            downloadedListView.setOnGroupClickListener(new GroupCheckClickListener(this));
            downloadedListView.setOnChildClickListener(new ChildCheckClickListener(this));

            adapter5 = downloadableAdapterHolder = new ExpandableAdapter(mContext, softItemListener);
            downloadableListView2 = (ExpandableListView) pageViews.get(2).findViewById(com.renvenix.x431.R.id.pull_refresh_downloadable_list_view);

            if (GDApplication.hideDivider) {
                downloadableListView2.setDivider(null);
            }
            if (GDApplication.focusMode) {
                downloadableListView2.setSelector(getResources().getDrawable(com.renvenix.x431.R.drawable.lanvoria_bg_focus_transparent));
            }
            // 不显示默认的GrouopView
            downloadableListView2.setGroupIndicator(null);
            downloadableListView2.setAdapter(adapter5);
            downloadableAdapterHolder.listView = downloadableListView2;
            downloadableListView2.setOnGroupClickListener(new UpgradeGroupClickListener(this));
            downloadableListView2.setOnChildClickListener(new UpgradeChildClickListener(this));

            // Called after the force-update adapters so the downloadable list takes page 3, which
            // only that mode adds.
            initDownloadableList();
        } else {
            carAdapter = backupAdapter = new ExpandableAdapter(mContext, softItemListener);
            downloadedExpandListView = (ExpandableListView) pageViews.get(1).findViewById(com.renvenix.x431.R.id.pull_refresh_downloaded_list_view);
            downloadedExpandListView.setGroupIndicator(null);

            if (GDApplication.hideDivider) {
                downloadedExpandListView.setDivider(null);
            }
            if (GDApplication.focusMode) {
                downloadedExpandListView.setSelector(getResources().getDrawable(com.renvenix.x431.R.drawable.lanvoria_bg_focus_transparent));
            }
            downloadedExpandListView.setAdapter(carAdapter);
            backupAdapter.listView = downloadedExpandListView;
            downloadedExpandListView.setOnGroupClickListener(new UpgradeGroupClickListener2(this));
            downloadedExpandListView.setOnChildClickListener(new SoftChildClickListener(this));

            initDownloadableList();

            if (GDApplication.adas1) {
                adapter3 = extraAdapter = new ExpandableAdapter(mContext, softItemListener);
                downloadListView = (ExpandableListView) pageViews.get(3).findViewById(com.renvenix.x431.R.id.pull_refresh_downloaded_list_view);
                downloadListView.setGroupIndicator(null);
                downloadListView.setAdapter(adapter3);
                extraAdapter.listView = downloadListView;
                downloadListView.setOnGroupClickListener(new SoftGroupClickListener(this));
                downloadListView.setOnChildClickListener(new ProgramChildClickListener(this));
            }
            if (GDApplication.isGranularDiagnosis()) {
                adapter7 = new ExpandableAdapter(mContext, softItemListener);
                // The granular list follows the ADAS page when both exist, so its index is 4
                // instead of 3.
                listViewMain = (ExpandableListView) pageViews.get(GDApplication.adas1 ? 4 : 3).findViewById(com.renvenix.x431.R.id.pull_refresh_downloaded_list_view);
                listViewMain.setGroupIndicator(null);
                listViewMain.setAdapter(adapter7);
                adapter7.listView = listViewMain;
                listViewMain.setOnGroupClickListener(new ExpandGroupClickListener(this));
            }
        }

        // The saved serial is loaded first. reloadUpgradeData then refreshes carList and may empty
        // serialNo, so two refresh messages are queued.
        loadSavedSerialNo();
        userId = PreferenceHelper.getInstance(mContext).getString("user_id");
        sendRefreshMessage();
        reloadUpgradeData();

        IntentFilter filter = new IntentFilter();
        // Login, logout, serial change, screen-off and system-dialog broadcasts all go to
        // UpgradeReceiver.
        filter.addAction("login_and_change_serialno");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("logout");
        filter.addAction("login");
        filter.addAction("need_refresh_upgradefragment");
        sessionReceiver = new UpgradeReceiver(this);
        mContext.registerReceiver(sessionReceiver, filter);

        // Without a serial number, try the saved one once before checking for updates
        if (StringUtils.isEmpty(serialNo)) {
            loadSavedSerialNo();
        }
        // A logged-in user with no usable device sees the login dialog; with a device the search
        // is cleared and the update query starts.
        if (!StringUtils.isEmpty(serialNo) && checkUserAndToken()) {
            if (carList.size() == 0) {
                new LoginDialog(mContext).showLoginDialog();
            } else {
                if (searchEditText != null) {
                    searchEditText.setText("");
                }
                LoadingDialog3.showLoading(mContext, mContext.getString(com.renvenix.x431.R.string.refresh_txt));
                downloadManager.checkUpdate(serialNo, divisionUpgradeShow, forceUpdate);
            }
        }
        updateTabStripLayout();
        // First-run feature guide, shown only once
        if (GDApplication.supportGuide && !PreferenceHelper.getInstance(mContext).getBoolean("fun_guide_info", false)) {
            // The preference is set before the guide opens, so it appears only once even if the
            // screen closes early.
            PreferenceHelper.getInstance(mContext).putBoolean("fun_guide_info", true);
            contentLayout = (RelativeLayout) getActivity().findViewById(com.renvenix.x431.R.id.guide_1);
            bottomMenuLayout = (RelativeLayout) getActivity().findViewById(com.renvenix.x431.R.id.guide_2);
            layoutTop = (RelativeLayout) getActivity().findViewById(com.renvenix.x431.R.id.guide_3);

            bottomLeftButton = (Button) getActivity().findViewById(com.renvenix.x431.R.id.guide_next_1);
            button1 = (Button) getActivity().findViewById(com.renvenix.x431.R.id.guide_nomore_watch_1);

            bottomRightButton = (Button) getActivity().findViewById(com.renvenix.x431.R.id.guide_next_2);
            button3 = (Button) getActivity().findViewById(com.renvenix.x431.R.id.guide_nomore_watch_2);

            bottomMiddleButton = (Button) getActivity().findViewById(com.renvenix.x431.R.id.guide_know_3);

            contentLayout.setVisibility(View.VISIBLE);

            bottomLeftButton.setOnClickListener(new ExpandPanelClickListener(this));
            button1.setOnClickListener(new HidePanelClickListener(this));
            bottomRightButton.setOnClickListener(new ShowDownloadPanelClickListener(this));
            button3.setOnClickListener(new HideFooterClickListener(this));
            bottomMiddleButton.setOnClickListener(new HideDownloadPanelClickListener(this));
        }
    }

    public View contentView;
    // A popup closed in onPause, on configuration changes and when an automatic download starts.
    public SpinnerPopup autoDownloadListener;
    public boolean isFilterOn;
    // The serial-number popup built on each spinner click; automatic downloads close it.
    public SpinnerPopup2 progressDialog;
    // When set, onResume clears the search text; onResume then resets it to false.
    public boolean isSelectingAll;
    public List<SoftInfo> softInfos;
    public SpinnerPopup loadingDialog2;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // A fast second click is tracked but otherwise ignored.
        if (AppUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.getId() == R.id.tv_spinner_serialNo) {
            // The device list is read again on each click, so devices added elsewhere appear.
            loadCarSerialInfo();
            serialNoText.setText(serialNo);
            // The arrow and the click listener are kept only when there is more than one device to
            // choose from.
            if (carList.size() > 1) {
                Drawable drawable = mContext.getResources().getDrawable(
                        GDApplication.lanvoria ? com.launch.core.R.drawable.lanvoria_arrow_down
                                : AppUtils.getAttrResourceId(mContext, R.attr.upgrade_arrow_down));
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                serialNoText.setCompoundDrawables(null, null, drawable, null);
                serialNoText.setOnClickListener(this);
            } else {
                serialNoText.setCompoundDrawables(null, null, null, null);
                serialNoText.setOnClickListener(null);
            }

            // With no device there is nothing to show, so the click ends here.
            if (carList.size() < 1) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            Drawable drawable = mContext.getResources().getDrawable(
                    GDApplication.lanvoria ? com.launch.core.R.drawable.lanvoria_arrow_up
                            : AppUtils.getAttrResourceId(mContext, R.attr.upgrade_arrow_up));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            serialNoText.setCompoundDrawables(null, null, drawable, null);
            serialNoText.setOnClickListener(this);
            final ArrayList<String> names = new ArrayList<String>();
            for (SerialEntry entry : (ArrayList<SerialEntry>) carList) {
                names.add(entry.serialNo);
            }
            progressDialog = new SpinnerPopup2(mContext);
            progressDialog.popupWidth = serialNoText.getWidth();
            serialNoText.getHeight();

            progressDialog.itemClickListener = new AdapterView.OnItemClickListener() {

                @Override
                @SensorsDataInstrumented
                public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // While a load is running the switch is refused: the loading dialog and a
                        // toast show instead.
                        if (!dataLoaded) {
                            LoadingDialog3.showLoading(mContext, mContext.getString(R.string.refresh_txt));
                            ToastUtils.show(mContext, getString(R.string.refresh_txt));
                        } else if (position >= 0) {
                            String str = names.get(position);
                            // Picking the serial already shown does nothing.
                            if (!str.equals(serialNoText.getText().toString())) {
                                serialNo = str;
                                // The return value decides below whether this code also starts the
                                // update query.
                                boolean change = AppUtils.changeSerialNo(str, mContext, handler, 1);

                                if (AppUtils.isHirePurchaseEnabled(mContext)) {
                                    HirePurchaseHelper.setStatus(0);
                                    HirePurchaseHelper.setInfo(null);
                                }

                                if (null != searchEditText) {
                                    searchEditText.setText("");
                                }
                                String value = GDApplication.favoritesValue;
                                // Lists are emptied before the new serial's data arrives, so rows
                                // from the old device are not shown.
                                clearSoftLists();
                                if (checkUserAndToken()) {
                                    if (carList.size() == 0) {
                                        LoginHelper.startLoginActivity(mContext);
                                    } else {
                                        if (null != searchEditText) {
                                            searchEditText.setText("");
                                        }
                                        LoadingDialog3.showLoading(mContext, mContext.getString(R.string.refresh_txt));

                                        // When changeSerialNo reports true, no check is started
                                        // here.
                                        if (!change) {
                                            downloadManager.checkUpdate(serialNo, divisionUpgradeShow, forceUpdate);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            };

            progressDialog.dismissListener = new PopupWindow.OnDismissListener() {

                @Override
                public final void onDismiss() {
                    // Closing the popup sends refresh message 1.
                    sendRefreshMessage();
                }
            };

            View anchor = serialNoText;
            if (anchor != null) {
                // A popup width of exactly 200 gets the lanvoria or MM5 item layout, the same as on
                // lanvoria builds.
                if (!GDApplication.lanvoria && progressDialog.popupWidth != 200) {
                    progressDialog.listView.setAdapter(new ArrayAdapter<>(progressDialog.context,
                            R.layout.simple_spinner_item_upgrade, names));
                } else {
                    View currentView = NetworkUtils.currentView;
                    int itemLayout = GDApplication.isMM5 ? R.layout.simple_spinner_item_mm5
                            : R.layout.simple_spinner_item_lanvoria;
                    progressDialog.listView.setAdapter(new ArrayAdapter<>(progressDialog.context, itemLayout, names));
                }
                // ForwardDismissListener passes the window's dismissal on to the popup.
                progressDialog.popupWindow.setOnDismissListener(new ForwardDismissListener(progressDialog));
                Adapter adapter = progressDialog.listView.getAdapter();
                int itemHeight;
                int offsetY;
                if (adapter != null) {
                    int maxWidth = 0;
                    for (int index = 0; index < adapter.getCount(); index++) {
                        View itemView = adapter.getView(index, null, progressDialog.listView);
                        itemView.measure(0, 0);
                        if (itemView.getMeasuredWidth() > maxWidth) {
                            maxWidth = itemView.getMeasuredWidth();
                        }
                    }
                    // Reserves two rows of height as the upward offset. popupHeight is n-1 plus n
                    // rows for fewer than 3 entries, otherwise 3 rows plus 2. With 48-pixel rows:
                    // 2 entries give 97, 5 entries give 146 and scroll.
                    itemHeight = (int) progressDialog.context.getResources().getDimension(R.dimen.spinner_item_height);
                    offsetY = itemHeight * 2;
                    progressDialog.popupHeight = offsetY;
                    // 根据条目数计算弹窗高度，最多显示三条
                    if (itemHeight > 0) {
                        if (names.size() < 3 && names.size() > 0) {
                            progressDialog.popupHeight = names.size() - 1 + names.size() * itemHeight;
                        } else if (names.size() >= 3) {
                            progressDialog.popupHeight = itemHeight * 3 + 2;
                        }
                    }
                } else {
                    itemHeight = 0;
                    offsetY = 0;
                }
                // The width-200 layout shows no scroll bars.
                if (progressDialog.popupWidth == 200) {
                    progressDialog.listView.setVerticalScrollBarEnabled(false);
                    progressDialog.listView.setFastScrollEnabled(false);
                }
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // An anchor reported at (0, 0) gets no popup.
                if (location[0] != 0 || location[1] != 0) {
                    // 下方空间不足时向上弹出
                    if (progressDialog.context.getResources().getDisplayMetrics().heightPixels - location[1] - itemHeight
                            < progressDialog.popupHeight) {
                        progressDialog.popupWindow.showAtLocation(anchor, 0, location[0], location[1] - offsetY);
                    } else {
                        progressDialog.popupWindow.showAsDropDown(anchor);
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // tenantSwitchTwo takes priority over lanvoria, and throttle is only checked on lanvoria builds.
        int layout = 0;
        if (GDApplication.tenantSwitchTwo) {
            layout = R.layout.upgrade_fragment_for_euro2024;
        } else {
            if (GDApplication.lanvoria) {
                layout = GDApplication.throttle ? R.layout.upgrade_fragment_for_throttle : R.layout.upgrade_fragment_for_lanvoria;
            } else {
                layout = R.layout.upgrade_fragment_for_pro;
            }
        }
        return inflater.inflate(layout, container, false);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // On non-lanvoria builds, back first closes an open edit panel. It disposes the pending
        // subscription, restores the bottom menu and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != editPanel && editPanel.getVisibility() != View.GONE && !GDApplication.lanvoria) {
                if (null != disposable && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                editPanel.setVisibility(View.GONE);
                setBottomMenuVisibility(true);
                return true;
            }
        }
        // Every key other than back, and back with the panel closed, is left to the host.
        return false;
    }

    @Override
    public final void onMultiWindowChange(int nType, int width) {
        super.onMultiWindowChange(nType, width);
        TextView titleView = getActivity().findViewById(R.id.update_content);
        TextView serialNoTitle = getActivity().findViewById(R.id.serial_number_title);
        int textsize = NetworkUtils.getDimenPx(mContext, R.dimen.upgrade_center_title_textsize);
        // Each nType sets the search width in pixels: 67 and 100 show the update-content title and
        // the pro column, while 50 and 33 hide them and use 16sp text.
        switch (nType) {
            case 67:
                searchEditText.setWidth(DeviceUtils.isWideScreen() ? 430 : 270);
                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                    adapter6.showPro = true;
                    diagAdapter.setShowPro(true);
                    carAdapter.setShowPro(true);
                    if (adapter7 != null) {
                        adapter7.showPro = true;
                    }
                    if (adapter3 != null) {
                        adapter3.setShowPro(true);
                    }
                }
                serialNoTitle.setTextSize(textsize);
                serialNoText.setTextSize(textsize);
                hintTextView.setTextSize(textsize);
                break;
            case 100:
                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                    adapter6.showPro = true;
                    diagAdapter.setShowPro(true);
                    carAdapter.setShowPro(true);
                    if (adapter7 != null) {
                        adapter7.showPro = true;
                    }
                    if (adapter3 != null) {
                        adapter3.setShowPro(true);
                    }
                }
                searchEditText.setWidth(DeviceUtils.isWideScreen() ? 430 : 350);
                serialNoTitle.setTextSize(textsize);
                serialNoText.setTextSize(textsize);
                hintTextView.setTextSize(textsize);
                break;
            case 50:
                if (titleView != null) {
                    titleView.setVisibility(View.GONE);
                    adapter6.showPro = false;
                    diagAdapter.setShowPro(false);
                    carAdapter.setShowPro(false);
                    if (adapter7 != null) {
                        adapter7.showPro = false;
                    }
                    if (adapter3 != null) {
                        adapter3.setShowPro(false);
                    }
                }
                searchEditText.setWidth(DeviceUtils.isWideScreen() ? 430 : 200);
                serialNoTitle.setTextSize(16);
                serialNoText.setTextSize(16);
                hintTextView.setTextSize(16);
                break;
            case 33:
                if (titleView != null) {
                    titleView.setVisibility(View.GONE);
                    adapter6.showPro = false;
                    diagAdapter.setShowPro(false);
                    carAdapter.setShowPro(false);
                    if (adapter7 != null) {
                        adapter7.showPro = false;
                    }
                    if (adapter3 != null) {
                        adapter3.setShowPro(false);
                    }
                }
                searchEditText.setWidth(DeviceUtils.isWideScreen() ? 230 : 130);
                serialNoTitle.setTextSize(16);
                serialNoText.setTextSize(16);
                hintTextView.setTextSize(16);
                break;
            default:
                break;
        }
        // All adapters are redrawn afterwards, so their showPro change takes effect.
        adapter6.notifyDataSetChanged();
        diagAdapter.notifyDataSetChanged();
        carAdapter.notifyDataSetChanged();
        if (adapter7 != null) {
            adapter7.notifyDataSetChanged();
        }
        if (adapter3 != null) {
            adapter3.notifyDataSetChanged();
        }
    }

    /** 翻页事件监听 **/
    @Override
    public final void onPageSelected(int page) {
        try {
            if (arrowImage != null && bottomBar2 != null) {
                // Page 1 shows the upgradable-list filter and page 2 the downloaded-list filter.
                // Every other page hides both and the tips arrow.
                switch (page) {
                    case 1:
                        arrowImage.setVisibility(View.VISIBLE);
                        bottomBar2.setVisibility(View.VISIBLE);
                        bottomRightLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        arrowImage.setVisibility(View.VISIBLE);
                        bottomBar2.setVisibility(View.GONE);
                        bottomRightLayout.setVisibility(View.VISIBLE);
                        break;
                    case 0:
                    default:
                        arrowImage.setVisibility(View.GONE);
                        bottomBar2.setVisibility(View.GONE);
                        bottomRightLayout.setVisibility(View.GONE);
                        break;
                }
            }
            // Focus moves to the new page's view.
            pageViews.get(page).requestFocus();

            if (GDApplication.lanvoria) {
                // On lanvoria builds, page 0 is skipped for page 1 once the free tip is hidden.
                if (freeTipView.getVisibility() == View.GONE && page == 0) {
                    viewPager.setCurrentItem(1);
                }
                pageAdapter.styleTabButtons(page, bottomLayout);
            } else {
                // On non-lanvoria builds with an empty expired list, page 0 is skipped for page 1.
                // ViewPager calls this listener again for page 1, so this call returns early and
                // leaves the count and status updates to that second call.
                if (null != expiredSoftList && expiredSoftList.size() == 0 && 0 == page) {
                    viewPager.setCurrentItem(1);
                    return;
                } else if (expiredSoftList != null && expiredSoftList.size() == 0 && page == 1) {
                    // Page 1 with no expired software sends message 15 after 50 ms.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            handler.sendEmptyMessage(15);
                        }
                    }, 50);
                }
            }

            // Every page change empties and unfocuses the search.
            if (null != searchEditText) {
                searchEditText.clearFocus();
                searchEditText.setFocusable(false);
                searchEditText.setText("");
            }

            if (GDApplication.adas1) {
                // The search text was just emptied, so ADAS builds refilter with an empty string.
                // Status message (0, 100) follows after 300 ms.
                String str = searchEditText.getText().toString();
                if (2 == viewPager.getCurrentItem()) {
                    if (downloadListView.getAdapter() instanceof Filterable) {
                        ((Filterable) (downloadListView.getAdapter())).getFilter().filter(str);
                    }
                } else if (viewPager.getCurrentItem() == 0) {
                    if (downloadedExpandListView.getAdapter() instanceof Filterable) {
                        ((Filterable) (downloadedExpandListView.getAdapter())).getFilter().filter(str);
                    }
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        sendStatusMessage(0, 100);
                    }
                }, 300);
            }

        } catch (Exception e) {
            // Any failure in the page switch is printed, and the count and status update below
            // still run.
            e.printStackTrace();
        }

        // Stores the new upgradable count and broadcasts it, then sends status message (0, 0).
        updateUnupgradedCount();
        sendStatusMessage(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart(getActivity(), "UpgradeFragmentForPro");
        updateLayoutForOrientation();
        // The flag is set by the detail, expired-detail and buy screens. When it is true, this
        // resume skips the reload and clears the flag.
        isListLoaded = PreferenceHelper.getInstance(mContext).getBoolean("refresh_upgrade", false);
        if (GDApplication.lanvoria) {
            setTitle("");
        }

        if (isSelectingAll) {
            if (null != searchEditText) {
                searchEditText.setText("");
            }
        }

        if (GDApplication.lanvoria) {
            // On lanvoria builds the title menus come back and the search bar returns to the right
            // menu on each resume.
            setTopRightMenuVisibility(true);
            setTopMiddleMenuVisibility(true);
            resetTitleRightMenu(bottomBar);
        }

        // The resume flag is read, then set to true; a resume that finds it false does not reload.
        boolean hidden = UpgradeHelper.ResumeFlag.enabled;
        // 恢复标记
        isSelectingAll = false;
        UpgradeHelper.ResumeFlag.enabled = true;
        setEnableMultitasking(true);
        if (hidden) {
            // isDebugMode lets one resume pass without a reload, and that resume clears it.
            if (!isDebugMode) {
                if (!isListLoaded) {
                    if (editPanel == null || editPanel.getVisibility() == View.GONE) {
                        // A reload happens only with the edit panel closed. It marks the filter
                        // on, sends status 1, saves the reminder time and rereads serial and
                        // devices.
                        isFilterOn = true;
                        sendStatusMessage(1, 0);
                        Logger2.d(TAG, "onResume");
                        PreferenceHelper.getInstance(mContext).putLong("remind_update_time", System.currentTimeMillis());
                        Logger2.d("CarIconFragmentForAll", "Upgrade remind update time.");
                        reloadUpgradeData();
                        // The query starts only for a logged-in user after a finished load; while
                        // a load is still running, page 1 and the loading dialog are shown
                        // instead.
                        if (checkUserAndToken() && dataLoaded) {
                            if (carList.size() != 0) {
                                if (null != searchEditText) {
                                    searchEditText.setText("");
                                }
                                if (StringUtils.isEmpty(serialNo)) {
                                    loadSavedSerialNo();
                                    if (StringUtils.isEmpty(serialNo)) {
                                        return;
                                    }
                                }
                                LoadingDialog3.showLoading(mContext, mContext.getString(R.string.refresh_txt));
                                downloadManager.checkUpdate(serialNo, divisionUpgradeShow, forceUpdate);
                                Logger2.d(TAG, "onResume: REQ_QUERYLATESTPUBLICSOFTS_CODE");
                            }
                        } else if (!dataLoaded) {
                            if (null != tabStrip) {
                                tabStrip.setFirstTabVisibility(View.GONE);
                                viewPager.setCurrentItem(1);
                            }
                            LoadingDialog3.showLoading(mContext, mContext.getString(R.string.refresh_txt));
                        }

                    }
                } else {
                    // The returning screen asked for no reload; the flag is cleared so the next
                    // resume reloads.
                    PreferenceHelper.getInstance(mContext).putBoolean("refresh_upgrade", false);
                }
            } else {
                isDebugMode = false;
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (GDApplication.autoDismissDialog) {
            // The loading dialog is closed on pause only when the build asks for it.
            if ((null != loadingDialog) && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        if (null != searchEditText) {
            searchEditText.clearFocus();
            searchEditText.setFocusable(false);
        }

        // 重置标记
        isFilterOn = false;
        // These resets mean the next refresh is treated as the first after a pause, with no
        // select-all pending.
        firstRefresh = true;
        isSelectAll = false;
        Analytics.onPageEnd(getActivity(), "UpgradeFragmentForPro");
        setEnableMultitasking(false);
        // Both popups are closed and set to null, so a later resume starts without them.
        if (null != autoDownloadListener) {
            autoDownloadListener.dismiss();
            autoDownloadListener = null;
        }

        if (null != loadingDialog2) {
            loadingDialog2.dismiss();
            loadingDialog2 = null;
        }
        NetworkUtils.release(getActivity());
    }

    public final void resetAllLabels() {
        if (categoryTextB != null) {
            categoryTextB.setText(R.string.all_str);
        }
        if (categoryTextA != null) {
            categoryTextA.setText(R.string.all_str);
        }
        if (backupAdapter != null && categoryAdapterB != null) {
            // The category is stored upper case, matching the upper-case "all" that startDownload
            // compares the category label with.
            backupAdapter.selectedCategory = GDApplication.appContext.getResources().getString(R.string.all_str).toUpperCase();
            categoryAdapterB.selectedCategory = GDApplication.appContext.getResources().getString(R.string.all_str).toUpperCase();
        }
    }

    // Upgrade screen: holds the software lists and their adapters, and handles the bottom
    // buttons, the select-all toggle and the orientation-dependent layout.

    public PagerSlidingTabStripLanvoria customTabStrip;
    public List<SoftInfo> softInfoList;
    public ExpandableListView mainListView;
    // Set through setBusy and read through isBusy.
    public boolean busy = false;

    public final void toggleSelectAll(boolean allPages) {
        // Pages without optional software are left unchanged; the check covers only the current
        // page, even when allPages is true.
        if (getSelectionState() == 0) {
            return;
        }
        String locSelectAllStr = getBottomRightViewText(!GDApplication.maxlite ? 1 : 0);
        boolean shouldCheckSelect;
        // The current label decides the direction: "unselect" clears checks and relabels to
        // select, anything else checks and relabels to unselect. The select button is index 0 on
        // maxlite, otherwise 1.
        if (getString(R.string.common_unselect).equals(locSelectAllStr)) {
            shouldCheckSelect = false;
            resetBottomRightViewText(!GDApplication.maxlite ? 1 : 0, getString(R.string.common_select));
            setBottomRightCheck(!GDApplication.maxlite ? 1 : 0, false);
        } else {
            resetBottomRightViewText(!GDApplication.maxlite ? 1 : 0, getString(R.string.common_unselect));
            setBottomRightCheck(!GDApplication.maxlite ? 1 : 0, true);
            shouldCheckSelect = true;
        }
        if(forceUpdate) {
            if(1 == this.viewPager.getCurrentItem() || allPages) {
                if(this.adapter4.getSoftList() != null && this.adapter4.getSoftList().size() > 0) {
                    for (SoftInfo myInfo : this.adapter4.getSoftList()) {
                        // Force-update pages skip mandatory and locked packages. Divisions change
                        // only when optional and newer than the installed version.
                        if(!myInfo.isMust() && !NetworkUtils.isLockedSoftPackage(myInfo.getSoftPackageID())) {
                            myInfo.setChecked(shouldCheckSelect);
                        }

                        if(myInfo.getCarDivisionSoftDtoList() != null && !myInfo.getCarDivisionSoftDtoList().isEmpty()) {
                            for (CarDivisionSoft divInfo : myInfo.getCarDivisionSoftDtoList()) {
                                if(!divInfo.isMust() && StringUtils.isNewerVersion(divInfo.getvNum(), divInfo.getMaxOldVersion())) {
                                    divInfo.setChecked(shouldCheckSelect);
                                }
                            }
                        }
                    }

                    this.adapter4.notifyDataSetChanged();
                }
            }

            if(2 == this.viewPager.getCurrentItem() || allPages) {
                if(this.adapter5.getSoftList() != null && this.adapter5.getSoftList().size() > 0) {
                    for (SoftInfo myInfo : this.adapter5.getSoftList()) {
                        if(!myInfo.isMust() && !NetworkUtils.isLockedSoftPackage(myInfo.getSoftPackageID())) {
                            myInfo.setChecked(shouldCheckSelect);
                        }

                        if(myInfo.getCarDivisionSoftDtoList() != null && !myInfo.getCarDivisionSoftDtoList().isEmpty()) {
                            for (CarDivisionSoft divInfo : myInfo.getCarDivisionSoftDtoList()) {
                                if(!divInfo.isMust() && StringUtils.isNewerVersion(divInfo.getvNum(), divInfo.getMaxOldVersion())) {
                                    divInfo.setChecked(shouldCheckSelect);
                                }
                            }
                        }
                    }

                    this.adapter5.notifyDataSetChanged();
                }
            }

            if(3 == this.viewPager.getCurrentItem() || allPages) {
                if(this.diagAdapter.getSoftList() != null && this.diagAdapter.getSoftList().size() > 0) {
                    for (SoftInfo myInfo : this.diagAdapter.getSoftList()) {
                        if(!myInfo.isMust() && !NetworkUtils.isLockedSoftPackage(myInfo.getSoftPackageID())) {
                            myInfo.setChecked(shouldCheckSelect);
                        }

                        if(myInfo.getCarDivisionSoftDtoList() != null && !myInfo.getCarDivisionSoftDtoList().isEmpty()) {
                            for (CarDivisionSoft divInfo : myInfo.getCarDivisionSoftDtoList()) {
                                if(!divInfo.isMust() && StringUtils.isNewerVersion(divInfo.getvNum(), divInfo.getMaxOldVersion())) {
                                    divInfo.setChecked(shouldCheckSelect);
                                }
                            }
                        }
                    }

                    this.diagAdapter.notifyDataSetChanged();
                }
            }
        } else {
            if(1 == this.viewPager.getCurrentItem() || allPages) {
                if(this.carAdapter.getSoftList() != null && this.carAdapter.getSoftList().size() > 0) {
                    for (SoftInfo carInfo : this.carAdapter.getSoftList()) {
                        // Page 1 outside force-update mode changes only optional rows whose server
                        // version is newer, so rows already up to date stay unchecked.
                        if(!carInfo.isMust() && StringUtils.isNewerVersion(carInfo.getVersionNo(), carInfo.getMaxOldVersion())) {
                            carInfo.setChecked(shouldCheckSelect);
                        }

                        if(carInfo.getCarDivisionSoftDtoList() != null && !carInfo.getCarDivisionSoftDtoList().isEmpty()) {
                            for (CarDivisionSoft divInfo : carInfo.getCarDivisionSoftDtoList()) {
                                if(!divInfo.isMust() && StringUtils.isNewerVersion(divInfo.getvNum(), divInfo.getMaxOldVersion())) {
                                    divInfo.setChecked(shouldCheckSelect);
                                }
                            }
                        }
                    }

                    this.carAdapter.notifyDataSetChanged();
                }
            }

            if(2 == this.viewPager.getCurrentItem() || allPages) {
                if(this.diagAdapter.getSoftList() != null && this.diagAdapter.getSoftList().size() > 0) {
                    for (SoftInfo carInfo : this.diagAdapter.getSoftList()) {
                        if(!carInfo.isMust() && !NetworkUtils.isLockedSoftPackage(carInfo.getSoftPackageID())) {
                            carInfo.setChecked(shouldCheckSelect);
                        }

                        if(carInfo.getCarDivisionSoftDtoList() != null && !carInfo.getCarDivisionSoftDtoList().isEmpty()) {
                            for (CarDivisionSoft divInfo : carInfo.getCarDivisionSoftDtoList()) {
                                if(!divInfo.isMust() && StringUtils.isNewerVersion(divInfo.getvNum(), divInfo.getMaxOldVersion())) {
                                    divInfo.setChecked(shouldCheckSelect);
                                }
                            }
                        }
                    }

                    this.diagAdapter.notifyDataSetChanged();
                    // Delete mode becomes enabled when this call is selecting and disabled when it
                    // clears.
                    this.resetBottomRightEnable(2, !this.getString(R.string.common_unselect).equals(locSelectAllStr));
                }
            }

            if(3 == this.viewPager.getCurrentItem() || allPages) {
                if(GDApplication.adas1) {
                    if(this.adapter3.getSoftList() != null && this.adapter3.getSoftList().size() > 0) {
                        for (SoftInfo carInfo : this.adapter3.getSoftList()) {
                            if(!carInfo.isMust() && StringUtils.isNewerVersion(carInfo.getVersionNo(), carInfo.getMaxOldVersion())) {
                                carInfo.setChecked(shouldCheckSelect);
                            }

                            if(carInfo.getCarDivisionSoftDtoList() != null && !carInfo.getCarDivisionSoftDtoList().isEmpty()) {
                                for (CarDivisionSoft divInfo : carInfo.getCarDivisionSoftDtoList()) {
                                    if(!divInfo.isMust() && StringUtils.isNewerVersion(divInfo.getvNum(), divInfo.getMaxOldVersion())) {
                                        divInfo.setChecked(shouldCheckSelect);
                                    }
                                }
                            }
                        }

                        this.adapter3.notifyDataSetChanged();
                    }
                }

                // Granular rows have no divisions, so only the top-level check changes.
                if(GDApplication.isGranularDiagnosis()) {
                    if(this.adapter7.getSoftList() != null && this.adapter7.getSoftList().size() > 0) {
                        for (SoftInfo smartInfo : this.adapter7.getSoftList()) {
                            if(!smartInfo.isMust() && StringUtils.isNewerVersion(smartInfo.getVersionNo(), smartInfo.getMaxOldVersion())) {
                                smartInfo.setChecked(shouldCheckSelect);
                            }
                        }

                        this.adapter7.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    @Override
    public final void rightBottomClickEvent(int position, View view) {
        super.rightBottomClickEvent(position, view);
        Context context;
        // Position meanings follow the button order set in onActivityCreated: on maxlite, 0 is
        // select and 1 is refresh, otherwise the reverse; 2 is delete mode, 3 download, 4 buy.
        switch(position) {
            case 0:
                if (GDApplication.maxlite) {
                    this.toggleSelectAll(false);
                    return;
                }

                // A refresh empties every list first, then rereads serial and devices and starts
                // the query when the user is logged in.
                this.clearSoftLists();
                if (this.checkUserAndToken()) {
                    this.reloadUpgradeData();
                    if (this.carList.size() == 0) {
                        (new LoginDialog(this.mContext)).showLoginDialog();
                    } else {
                        if (this.searchEditText != null) {
                            this.searchEditText.setText("");
                        }

                        LoadingDialog3.showLoading(this.mContext, this.mContext.getString(R.string.refresh_txt));
                        this.downloadManager.checkUpdate(this.serialNo, this.divisionUpgradeShow, this.forceUpdate);
                    }
                }
                break;
            case 1:
                if (GDApplication.maxlite) {
                    this.clearSoftLists();
                    if (this.checkUserAndToken()) {
                        this.reloadUpgradeData();
                        if (this.carList.size() == 0) {
                            (new LoginDialog(this.mContext)).showLoginDialog();
                        } else {
                            if (this.searchEditText != null) {
                                this.searchEditText.setText("");
                            }

                            LoadingDialog3.showLoading(this.mContext, this.mContext.getString(R.string.refresh_txt));
                            this.downloadManager.checkUpdate(this.serialNo, this.divisionUpgradeShow, this.forceUpdate);
                        }
                    }
                    return;
                }

                this.toggleSelectAll(false);
                break;
            case 2:
                // Delete mode works only on page 2.
                if (this.viewPager.getCurrentItem() != 2) {
                    break;
                }

                StringBuffer datainfoBuffer = new StringBuffer();
                // Walks backwards so removing a checked row does not shift rows not yet visited.
                // For [A checked, B, C], A is removed and "C,B" is written.
                for(int index = this.allSoftList2.size() - 1; index >= 0; --index) {
                    if (!((SoftInfo)this.allSoftList2.get(index)).isChecked()) {
                        if (StringUtils.isNotEmpty(datainfoBuffer.toString())) {
                            datainfoBuffer.append(",");
                        }

                        datainfoBuffer.append(((SoftInfo)this.allSoftList2.get(index)).getSoftPackageID());
                    } else {
                        this.allSoftList2.remove(index);
                    }
                }

                this.diagAdapter.notifyDataSetChanged();

                if (this.allSoftList2.size() == 0) {
                    this.setBottomRightCheck(!GDApplication.maxlite ? 1 : 0, false);
                    this.getBottomRightView(!GDApplication.maxlite ? 1 : 0).setBackgroundDrawable(AppUtils.getBottomButtonBackground(this.mContext));
                    this.resetBottomRightEnable(!GDApplication.maxlite ? 1 : 0, false);
                    this.resetBottomRightEnable(3, false);
                    this.resetBottomRightViewText(!GDApplication.maxlite ? 1 : 0, this.getString(R.string.common_select));
                    this.resetBottomRightEnable(2, false);
                } else {
                    this.updateSelectedState();
                    if (this.isCheckAll) {
                        this.resetBottomRightEnable(2, true);
                        this.resetBottomRightViewText(!GDApplication.maxlite ? 1 : 0, this.getString(R.string.common_unselect));
                        this.setBottomRightCheck(!GDApplication.maxlite ? 1 : 0, true);
                    } else {
                        this.resetBottomRightEnable(2, false);
                        this.resetBottomRightViewText(!GDApplication.maxlite ? 1 : 0, this.getString(R.string.common_select));
                        this.setBottomRightCheck(!GDApplication.maxlite ? 1 : 0, false);
                    }
                }

                // Stores the package IDs that stay unchecked for this serial number
                String unchecked = datainfoBuffer.toString();
                // The unchecked package IDs are written to the "commonsoft" file in a folder named
                // after the serial.
                FileUtils.writeFile(unchecked.getBytes(), new StringBuilder().append(PathUtils.getBasePath()).append(PathUtils.appDir).append(this.serialNo).toString(), "commonsoft");
                break;
            case 3:
                // Builds that require Wi-Fi refuse to download on any network type other than 1.
                if (AppUtils.requiresWifiForUpgrade(this.mContext) && NetworkUtils.getNetworkType(this.mContext) != 1) {
                    ToastUtils.show(this.mContext, R.string.upgrade_software_need_wifi_tips);
                    return;
                }

                this.startDownload(false, false);
                break;
            case 4:
                String bottomRightText = this.getBottomRightViewText(4);
                // When the button reads as buy, MStationLauncher starts for the serial and nothing
                // else runs.
                if (this.getString(R.string.cy_buy).equals(bottomRightText)) {
                    (new MStationLauncher(this.getActivity(), this.serialNo, null)).start(this.serialNo);
                    return;
                }

                if (GDApplication.throttle && !Boolean.parseBoolean(GDApplication.showBuyRenewalValue)) {
                    PreferenceHelper.getInstance(this.mContext).putBoolean("refresh_upgrade", true);
                    if (!GDApplication.mallSupported) {
                        Intent intent = new Intent(this.mContext, PayTypeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("serialNo", this.serialNo);
                        intent.putExtras(bundle);
                        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP.
                        intent.setFlags(67108864);
                        this.mContext.startActivity(intent);
                    } else {
                        HomeFragment2.sInstance.openRenewalWeb(this.serialNo);
                    }
                } else {
                    if ("".equalsIgnoreCase(LocaleUtils.getRegionCode()) && (AppUtils.isWebPayProduct(this.mContext) || AppUtils.isWebPayRegion(this.mContext) || GDApplication.europro5 || AppUtils.isWebPaySeries(this.mContext) || AppUtils.isWebPayModel(this.mContext))) {
                        NormalWebActivity.startWebPageCompat(this.getActivity(), NetworkUtils.UrlBuilder.build(AppConfig.Urls.renewPay), this.getString(R.string.mine_pay));
                        return;
                    }
                    if (AppUtils.supportsOrderRenewal(this.mContext) && AppUtils.isOrderEnabled()) {
                        Intent intent = new Intent(this.mContext, OrderBaseActivity.class);
                        intent.setFlags(67108864);
                        this.mContext.startActivity(intent);
                        return;
                    }

                    if (Boolean.parseBoolean(GDApplication.showBuyRenewalValue)) {
                        // During diagnosis a dialog asks first, and its yes button reopens
                        // DiagnoseActivity instead of the renewal page.
                        if (MainActivity.isInDiagnose || DiagnoseController.getInstance().isDiagnosing()) {
                            context = this.mContext;
                            BaseDialog messageDialog = new MessageDialog(context, context.getString(R.string.common_title_tips), this.mContext.getString(R.string.is_quit_diag), false);
                            messageDialog.applyButtonTheme(2);
                            messageDialog.setFirstButton(R.string.yes, true, new View.OnClickListener() {
                                @Override
                                public void onClick(View clickedView) {
                                    AppUtils.openActivity(UpgradeFragment.this.mainActivity, DiagnoseActivity.class, null);
                                }
                            });
                            messageDialog.show();
                            return;
                        }

                        // Each renewal path sets "refresh_upgrade", so returning does not trigger
                        // a full reload.
                        PreferenceHelper.getInstance(this.mContext).putBoolean("refresh_upgrade", true);
                        if (GDApplication.mallSupported) {
                            HomeFragment2.sInstance.openRenewalWeb(this.serialNo);
                        } else {
                            HomeFragment2.sInstance.openRenewalShop(this.serialNo);
                        }
                        return;
                    }

                    PreferenceHelper.getInstance(this.mContext).putBoolean("refresh_upgrade", true);
                    if (GDApplication.tenantSwitchTwo && !NetworkUtils.isTenantBound()) {
                        DeviceUtils.showTenantSwitch(this.mContext);
                    } else if ((!GDApplication.mallSupported || AppUtils.isInAppPayProduct() || AppUtils.isInAppPayRegion()) && !AppUtils.isWebRenewalOnly(this.mContext)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("serialNo", this.serialNo);
                        bundle.putBoolean("isShowExpirationBtn", true);
                        this.addFragment(PayTypeFragment.class.getName(), bundle);
                    } else {
                        HomeFragment2.sInstance.openRenewalWeb(this.serialNo);
                    }
                }

                // Only the throttle path and the last branch chain reach this report; the early
                // returns above skip it.
                this.showUpgradeCenterTip();
                break;
        }

    }

    @Override
    public final void rightTitleClickEvent(int position, View view) {
        super.rightTitleClickEvent(position, view);
        switch(position) {
            case 0:
                // Position 0 closes an open edit panel and cancels its request, unless the build
                // keeps the panel. In either case the click ends here.
                if (this.editPanel != null && this.editPanel.getVisibility() != View.GONE) {
                    if (!GDApplication.keepEditPanel) {
                        if (this.disposable != null && !this.disposable.isDisposed()) {
                            this.disposable.dispose();
                        }

                        this.editPanel.setVisibility(View.GONE);
                        this.setBottomMenuVisibility(true);
                    }
                    return;
                }
            default:
        }
    }

    public final void updateLayoutForOrientation() {
        // Layouts without this view skip all the changes below.
        TextView tipsTextView = this.getActivity().findViewById(R.id.update_content);
        if(tipsTextView != null) {
            int orientation = this.getResources().getConfiguration().orientation;
            // Portrait (1) hides the update-content column in every adapter; landscape (2) shows
            // it.
            if(orientation == 1) {
                tipsTextView.setVisibility(View.GONE);
                if(this.adapter6 != null) {
                    this.adapter6.showUpdateContent = false;
                }

                if(this.diagAdapter != null) {
                    this.diagAdapter.setShowUpdateContent(false);
                }

                if(this.carAdapter != null) {
                    this.carAdapter.setShowUpdateContent(false);
                }

                if(this.adapter7 != null) {
                    this.adapter7.showUpdateContent = false;
                }

                if(this.adapter3 != null) {
                    this.adapter3.setShowUpdateContent(false);
                }

                if(this.adapter5 != null) {
                    this.adapter5.setShowUpdateContent(false);
                }

                if(this.adapter4 != null) {
                    this.adapter4.setShowUpdateContent(false);
                }
            } else if(orientation == 2) {
                tipsTextView.setVisibility(View.VISIBLE);
                if(this.adapter6 != null) {
                    this.adapter6.showUpdateContent = true;
                }

                if(this.diagAdapter != null) {
                    this.diagAdapter.setShowUpdateContent(true);
                }

                if(this.carAdapter != null) {
                    this.carAdapter.setShowUpdateContent(true);
                }

                if(this.adapter7 != null) {
                    this.adapter7.showUpdateContent = true;
                }

                if(this.adapter3 != null) {
                    this.adapter3.setShowUpdateContent(true);
                }

                if(this.adapter5 != null) {
                    this.adapter5.setShowUpdateContent(true);
                }

                if(this.adapter4 != null) {
                    this.adapter4.setShowUpdateContent(true);
                }
            }

            // Multi-window sizing runs only when the activity has a parent and the device supports
            // multi-window, or on maximus4 builds.
            if(this.getActivity().getParent() != null) {
                boolean supportsMultiWindow = DeviceUtils.supportsMultiWindow();
                if(supportsMultiWindow || GDApplication.maximus4) {
                    TextView titleTextView;
                    float textSize;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this.getActivity().getParent().isInMultiWindowMode()) {
                        titleTextView = this.getActivity().findViewById(R.id.serial_number_title);
                        textSize = (float)NetworkUtils.getDimensionSize(this.mContext, R.dimen.upgrade_center_title_textsize);
                        // 33 and 50 hide the content column, narrow the search and use 14sp and
                        // 16sp; 67 keeps the column with the dimension text size.
                        int windowPercent = this.getWindowPercent();
                        switch(windowPercent) {
                            case 33:
                                this.searchEditText.setWidth(130);
                                tipsTextView.setVisibility(View.GONE);
                                if(this.adapter6 != null) {
                                    this.adapter6.showUpdateContent = false;
                                }

                                if(this.diagAdapter != null) {
                                    this.diagAdapter.setShowUpdateContent(false);
                                }

                                if(this.carAdapter != null) {
                                    this.carAdapter.setShowUpdateContent(false);
                                }

                                if(this.adapter7 != null) {
                                    this.adapter7.showUpdateContent = false;
                                }

                                if(this.adapter3 != null) {
                                    this.adapter3.setShowUpdateContent(false);
                                }

                                if(this.adapter5 != null) {
                                    this.adapter5.setShowUpdateContent(false);
                                }

                                if(this.adapter4 != null) {
                                    this.adapter4.setShowUpdateContent(false);
                                }

                                textSize = 14.0F;
                                titleTextView.setTextSize(textSize);
                                this.serialNoText.setTextSize(textSize);
                                this.hintTextView.setTextSize(textSize);
                                break;
                            case 50:
                                this.searchEditText.setWidth(200);
                                tipsTextView.setVisibility(View.GONE);
                                if(this.adapter6 != null) {
                                    this.adapter6.showUpdateContent = false;
                                }

                                if(this.diagAdapter != null) {
                                    this.diagAdapter.setShowUpdateContent(false);
                                }

                                if(this.carAdapter != null) {
                                    this.carAdapter.setShowUpdateContent(false);
                                }

                                if(this.adapter7 != null) {
                                    this.adapter7.showUpdateContent = false;
                                }

                                if(this.adapter3 != null) {
                                    this.adapter3.setShowUpdateContent(false);
                                }

                                if(this.adapter5 != null) {
                                    this.adapter5.setShowUpdateContent(false);
                                }

                                if(this.adapter4 != null) {
                                    this.adapter4.setShowUpdateContent(false);
                                }

                                textSize = 16.0F;
                                titleTextView.setTextSize(textSize);
                                this.serialNoText.setTextSize(textSize);
                                this.hintTextView.setTextSize(textSize);
                                break;
                            case 67:
                                this.searchEditText.setWidth(270);
                                titleTextView.setTextSize(textSize);
                                this.serialNoText.setTextSize(textSize);
                                this.hintTextView.setTextSize(textSize);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Outside multi-window the content column is always shown, whatever the
                        // orientation branch chose.
                        tipsTextView.setVisibility(View.VISIBLE);
                        if(this.adapter6 != null) {
                            this.adapter6.showUpdateContent = true;
                        }

                        if(this.diagAdapter != null) {
                            this.diagAdapter.setShowUpdateContent(true);
                        }

                        if(this.carAdapter != null) {
                            this.carAdapter.setShowUpdateContent(true);
                        }

                        if(this.adapter7 != null) {
                            this.adapter7.showUpdateContent = true;
                        }

                        if(this.adapter3 != null) {
                            this.adapter3.setShowUpdateContent(true);
                        }

                        if(this.adapter5 != null) {
                            this.adapter5.setShowUpdateContent(true);
                        }

                        if(this.adapter4 != null) {
                            this.adapter4.setShowUpdateContent(true);
                        }
                    }
                }
            }

            // Every existing adapter is redrawn, so the flag changes show.
            if(this.adapter6 != null) {
                this.adapter6.notifyDataSetChanged();
            }

            if(this.diagAdapter != null) {
                this.diagAdapter.notifyDataSetChanged();
            }

            if(this.carAdapter != null) {
                this.carAdapter.notifyDataSetChanged();
            }

            if(this.adapter7 != null) {
                this.adapter7.notifyDataSetChanged();
            }

            if(this.adapter3 != null) {
                this.adapter3.notifyDataSetChanged();
            }

            if(this.adapter5 != null) {
                this.adapter5.notifyDataSetChanged();
            }

            if(this.adapter4 != null) {
                this.adapter4.notifyDataSetChanged();
            }
        }

    }

    @Override
    public final boolean speechDeleteSth(String nickName) {
        String softType = SpeechCommandHandler.getInstance().softType;
        LogHelper.print("speechLog","--speechDeleteSth:"+nickName + " specialWords:"+softType);
        // Voice delete moves page 1 to page 0 before searching.
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
        }
        if ( carAdapter.getSoftList() != null && carAdapter.getSoftList().size() > 0) {
            for ( SoftInfo softInfo : carAdapter.getSoftList()) {
                if (!softInfo.isMust()) {
                    if (isSoftMatched(softInfo, nickName, softType)) {
                        // After the unselect label is written, toggleSelectAll, if the page has
                        // optional software, clears every page's checks; the match then ends as
                        // the only checked row. Otherwise it returns at once, and the match is
                        // checked on top of the existing checks.
                        resetBottomRightViewText(GDApplication.reverseBottomIndex ? 0 : 1, getString(R.string.common_unselect));
                        setBottomRightCheck(GDApplication.reverseBottomIndex ? 0 : 1,true);
                        toggleSelectAll(true);
                        softInfo.setChecked(true);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final boolean speechDownLoadSoft(String nickName) {
        String softType = SpeechCommandHandler.getInstance().softType;
        LogHelper.print("speechLog","--speechDownLoadSoft:"+nickName +" specialWords:"+softType);
        // The upgradable list is searched first, then allSoftList2; the first match is downloaded.
        if (carAdapter.getSoftList() != null && carAdapter.getSoftList().size() > 0) {
            for ( SoftInfo softInfo : carAdapter.getSoftList()) {
                if(isSoftMatched(softInfo,nickName,softType)) {
                    selectAndDownload(softInfo);
                    return true;
                }
            }
        }
        if ( allSoftList2 != null && allSoftList2.size() > 0) {
            for (SoftInfo softInfo : (ArrayList<SoftInfo>)allSoftList2) {
                if(isSoftMatched(softInfo,nickName,softType)) {
                    selectAndDownload(softInfo);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void speechRefresh() {
        // Picks the refresh button's index for the swapped or normal layout and clicks it with no
        // view.
        int position = GDApplication.reverseBottomIndex ? 1 : 0;
        rightBottomClickEvent(position, null);
    }

    @Override
    public final void speechSelectAll() {
        int position = GDApplication.reverseBottomIndex ? 0 : 1;
        String bottomRightViewText = getBottomRightViewText(position);
        // Acts only while the button offers select, so a repeated voice command does not undo it.
        if (getString(R.string.common_select).equals(bottomRightViewText)) {
            toggleSelectAll(false);
        }
    }

    @Override
    public final void speechUnSelect() {
        int position = GDApplication.reverseBottomIndex ? 0 : 1;
        String bottomRightViewText = getBottomRightViewText(position);
        if (getString(R.string.common_unselect).equals(bottomRightViewText)) {
            toggleSelectAll(false);
        }
    }

    public final void selectAndDownload(SoftInfo softInfo) {
        int position = GDApplication.reverseBottomIndex ? 0 : 1;
        // Same sequence as voice delete, then a download across all pages.
        resetBottomRightViewText(position, getString(R.string.common_unselect));
        setBottomRightCheck(position, true);
        toggleSelectAll(true);
        softInfo.setChecked(true);
        startDownload(true, false);
    }

    public final boolean startDownload(boolean isDownloadAll, boolean isExcuteAuto) {
        // 获取需要下载的软件列表
        ArrayList<SoftInfo> tempList = new ArrayList<>();
        // Stays true while nothing is found; then, unless all pages were requested, a toast is
        // shown (except for automatic runs) and false is returned.
        boolean isTip = true;
        if (forceUpdate) {
            if (1 == viewPager.getCurrentItem()
                    || isDownloadAll || isExcuteAuto) {
                // While a search narrows the list, allSoftList is also scanned, so checked rows of
                // these kinds (special, AutoSearch, ECUAID, type 2, mandatory types 1 and 5) are
                // taken even when the filter hides them.
                if (adapter4.getSoftList() != null
                        && adapter4.getSoftList().size() > 0
                        && searchEditText != null && !StringUtils.isEmpty(searchEditText.getText().toString()) && allSoftList != null) {
                    for (SoftInfo sw : allSoftList) {
                        if (sw.isChecked() && (NetworkUtils.isSpecialSoft(sw.getSoftPackageID())
                                || sw.getSoftPackageID().equalsIgnoreCase("AutoSearch")
                                || isEcuAidSerial(sw.getSoftPackageID())
                                || sw.getType() == 2
                                || ((sw.isMust() && sw.getType() == 1))
                                || ((sw.isMust() && sw.getType() == 5)))) {
                            tempList.add(sw);
                            isTip = false;
                        }
                    }
                }
                if (adapter4.getSoftList() != null
                        && adapter4.getSoftList().size() > 0) {
                    for (SoftInfo sw : adapter4.getSoftList()) {
                        if (sw.isChecked() && !tempList.contains(sw)) {
                            tempList.add(sw);
                            isTip = false;
                        }

                        if (sw.isHaveDivisions() && sw.getCarDivisionSoftDtoList() != null) {
                            for (CarDivisionSoft carDivisionSoft : sw.getCarDivisionSoftDtoList()) {
                                // A parent is added when any of its divisions is checked, even if
                                // the parent itself is not, so its divisions can become beans
                                // below.
                                if (carDivisionSoft.isChecked() && !tempList.contains(sw)) {
                                    tempList.add(sw);
                                    isTip = false;
                                }
                            }
                        }
                    }
                }
            }
            if (2 == viewPager.getCurrentItem()
                    || isDownloadAll) {
                if (adapter5.getSoftList() != null
                        && adapter5.getSoftList().size() > 0) {
                    for (SoftInfo sw : adapter5.getSoftList()) {
                        if (sw.isChecked() && (NetworkUtils.isSpecialSoft(sw.getSoftPackageID())
                                || sw.getSoftPackageID().equalsIgnoreCase("AutoSearch")
                                || isEcuAidSerial(sw.getSoftPackageID())
                                || sw.getType() == 2
                                || ((sw.isMust() && sw.getType() == 1))
                                || ((sw.isMust() && sw.getType() == 5)))) {
                            tempList.add(sw);
                            isTip = false;
                        }
                    }
                }
                if (adapter5.getSoftList() != null
                        && adapter5.getSoftList().size() > 0) {
                    for (SoftInfo sw : adapter5.getSoftList()) {
                        if (sw.isChecked() && !tempList.contains(sw)) {
                            tempList.add(sw);
                            isTip = false;
                        }

                        if (sw.isHaveDivisions() && sw.getCarDivisionSoftDtoList() != null) {
                            for (CarDivisionSoft carDivisionSoft : sw.getCarDivisionSoftDtoList()) {
                                if (carDivisionSoft.isChecked() && !tempList.contains(sw)) {
                                    tempList.add(sw);
                                    isTip = false;
                                }
                            }
                        }
                    }
                }
            }
            if (3 == viewPager.getCurrentItem()
                    || isDownloadAll) {
                if (diagAdapter.getSoftList() != null
                        && diagAdapter.getSoftList().size() > 0) {
                    for (SoftInfo sw : diagAdapter.getSoftList()) {
                        if (sw.isChecked() && (NetworkUtils.isSpecialSoft(sw.getSoftPackageID())
                                || sw.getSoftPackageID().equalsIgnoreCase("AutoSearch")
                                || isEcuAidSerial(sw.getSoftPackageID())
                                || sw.getType() == 2
                                || ((sw.isMust() && sw.getType() == 1))
                                || ((sw.isMust() && sw.getType() == 5)))) {
                            tempList.add(sw);
                            isTip = false;
                        }
                    }
                }
                if (diagAdapter.getSoftList() != null
                        && diagAdapter.getSoftList().size() > 0) {
                    for (SoftInfo sw : diagAdapter.getSoftList()) {
                        if (sw.isChecked() && !tempList.contains(sw)) {
                            tempList.add(sw);
                            isTip = false;
                        }

                        if (sw.isHaveDivisions() && sw.getCarDivisionSoftDtoList() != null) {
                            for (CarDivisionSoft carDivisionSoft : sw.getCarDivisionSoftDtoList()) {
                                if (carDivisionSoft.isChecked() && !tempList.contains(sw)) {
                                    tempList.add(sw);
                                    isTip = false;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if (1 == viewPager.getCurrentItem()
                    || isDownloadAll || isExcuteAuto) {
                if (carAdapter.getSoftList() != null
                        && carAdapter.getSoftList().size() > 0) {
                    // Outside force-update mode, a category other than "ALL" also triggers the
                    // full-list scan.
                    if (searchEditText != null
                            && (!StringUtils.isEmpty(searchEditText.getText().toString())
                            || (categoryText != null && !b0_2.textEquals(categoryText, GDApplication.appContext.getResources().getString(R.string.all_str).toUpperCase())))
                            && allSoftList != null) {
                        for (SoftInfo sw : allSoftList) {
                            if (sw.isChecked() && (NetworkUtils.isSpecialSoft(sw.getSoftPackageID())
                                    || sw.getSoftPackageID().equalsIgnoreCase("AutoSearch")
                                    || isEcuAidSerial(sw.getSoftPackageID())
                                    || sw.getType() == 2
                                    || ((sw.isMust() && sw.getType() == 1))
                                    || ((sw.isMust() && sw.getType() == 5)))) {
                                tempList.add(sw);
                                isTip = false;
                            }
                        }
                    }

                    for (SoftInfo sw : carAdapter.getSoftList()) {
                        if (sw.isChecked() && !tempList.contains(sw)) {
                            tempList.add(sw);
                            isTip = false;
                        }

                        if (sw.isHaveDivisions() && sw.getCarDivisionSoftDtoList() != null) {
                            for (CarDivisionSoft carDivisionSoft : sw.getCarDivisionSoftDtoList()) {
                                if (carDivisionSoft.isChecked() && !tempList.contains(sw)) {
                                    tempList.add(sw);
                                    isTip = false;
                                }
                            }
                        }
                    }
                }
            }

            if (2 == viewPager.getCurrentItem()
                    || isDownloadAll) {
                if (carAdapter.getSoftList() != null
                        && carAdapter.getSoftList().size() > 0) {
                    for (SoftInfo sw : carAdapter.getSoftList()) {
                        if (sw.isChecked() && (NetworkUtils.isSpecialSoft(sw.getSoftPackageID())
                                || sw.getSoftPackageID().equalsIgnoreCase("AutoSearch")
                                || isEcuAidSerial(sw.getSoftPackageID())
                                || sw.getType() == 2
                                || ((sw.isMust() && sw.getType() == 1))
                                || ((sw.isMust() && sw.getType() == 5)))) {
                            tempList.add(sw);
                            isTip = false;
                        }
                    }
                }
                if (diagAdapter.getSoftList() != null
                        && diagAdapter.getSoftList().size() > 0) {
                    for (SoftInfo sw : diagAdapter.getSoftList()) {
                        if (sw.isChecked() && !tempList.contains(sw)) {
                            tempList.add(sw);
                            isTip = false;
                        }

                        if (sw.isHaveDivisions() && sw.getCarDivisionSoftDtoList() != null) {
                            for (CarDivisionSoft carDivisionSoft : sw.getCarDivisionSoftDtoList()) {
                                if (carDivisionSoft.isChecked() && !tempList.contains(sw)) {
                                    tempList.add(sw);
                                    isTip = false;
                                }
                            }
                        }
                    }
                }
            }
            if (3 == viewPager.getCurrentItem()) {

                // In extra mode page 3 takes the special rows from allSoftList and the checked
                // rows from extraAdapter; otherwise the granular list supplies both.
                if(GDApplication.isExtraMode()){
                    if (carAdapter.getSoftList() != null
                            && carAdapter.getSoftList().size() > 0) {
                        if (allSoftList != null) {
                            for (SoftInfo sw : allSoftList) {
                                if (sw.isChecked() && (NetworkUtils.isSpecialSoft(sw.getSoftPackageID())
                                        || sw.getSoftPackageID().equalsIgnoreCase("AutoSearch")
                                        || isEcuAidSerial(sw.getSoftPackageID())
                                        || sw.getType() == 2
                                        || ((sw.isMust() && sw.getType() == 1))
                                        || ((sw.isMust() && sw.getType() == 5)))) {
                                    tempList.add(sw);
                                    isTip = false;
                                }
                            }
                        }
                    }
                    if (extraAdapter.getSoftList() != null
                            && extraAdapter.getSoftList().size() > 0) {
                        for (SoftInfo sw : extraAdapter.getSoftList()) {
                            if (sw.isChecked() && !tempList.contains(sw)) {
                                tempList.add(sw);
                                isTip = false;
                            }
                        }
                    }
                }else {

                    if (adapter7.getSoftList() != null
                            && adapter7.getSoftList().size() > 0) {
                        for (SoftInfo sw : adapter7.getSoftList()) {
                            if (sw.isChecked() && (NetworkUtils.isSpecialSoft(sw.getSoftPackageID())
                                    || sw.getSoftPackageID().equalsIgnoreCase("AutoSearch")
                                    || isEcuAidSerial(sw.getSoftPackageID())
                                    || sw.getType() == 2
                                    || ((sw.isMust() && sw.getType() == 1))
                                    || ((sw.isMust() && sw.getType() == 5))
                            )) {
                                tempList.add(sw);
                                isTip = false;
                            }
                        }
                    }
                    if (adapter7.getSoftList() != null
                            && adapter7.getSoftList().size() > 0) {
                        for (SoftInfo sw : adapter7.getSoftList()) {
                            if (sw.isChecked() && !tempList.contains(sw)) {
                                tempList.add(sw);
                                isTip = false;
                            }

                            if (sw.isHaveDivisions() && sw.getCarDivisionSoftDtoList() != null) {
                                for (CarDivisionSoft carDivisionSoft : sw.getCarDivisionSoftDtoList()) {
                                    if (carDivisionSoft.isChecked() && !tempList.contains(sw)) {
                                        tempList.add(sw);
                                        isTip = false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (isTip && !isDownloadAll) {
            if (!isExcuteAuto) {
                ToastUtils.show(mContext, R.string.common_unselect_any);
            }
            return false;
        }

        Bundle bundle = new Bundle();
        // Automatic runs mark the bundle and close the serial popup and the other popup.
        if (isExcuteAuto) {
            bundle.putString("AUTO_DOWNLOAD", "AUTO_DOWNLOAD");
            if (progressDialog != null)
                progressDialog.dismissPopup();
            if (autoDownloadListener != null)
                autoDownloadListener.dismiss();
        }
        if (tempList.size() > 0) {
            // The wake lock is taken only when something is queued and the host is
            // UpgradeActivity.
            if (getActivity() instanceof UpgradeActivity) {
                ((UpgradeActivity) getActivity()).acquireWakeLock();
            }
        }

        final SessionStore sp = SessionStore.getInstance();

        // 去除软件包ID重复的软件
        for (int i = 0; i < tempList.size() - 1; i++) {
            // Inner loop goes from the end, so removals do not skip entries; the first row with
            // each package ID is kept. [A, B, A2, C] where A2 shares A's ID becomes [A, B, C].
            for (int j = tempList.size() - 1; j > i; j--) {
                if (tempList.get(j).getSoftPackageID().equals(tempList.get(i).getSoftPackageID())) {
                    tempList.remove(j);
                }
            }
        }
        ArrayList<DownloadBean> list = new ArrayList<>();
        // Beans carry the saved upgrade serial from preferences, not the serialNo field.
        String savedUpgradeSerial = PreferenceHelper.getInstance(pageAdapter.context).getString("savedUpgradeSerialNo");
        if (tempList.size() > 0) {
            for (SoftInfo sw : tempList) {
                // Rows in state 4 and unchecked parents produce no bean, though their checked
                // divisions still do.
                if (4 != sw.getState()) {
                    if (sw.isChecked()) {
                        DownloadBean downloadBean = new DownloadBean();
                        downloadBean.refType = sw.getRefType();
                        if(!isExcuteAuto || "1".equals(sw.getIsCDNWorkDefault())){//自动下载时仅在接口返回支持cdn才使用cdn地址
                            downloadBean.cdnUrl = sw.getCdnAllURL();
                        }
                        downloadBean.sysFuncId = sw.getSysFuncId();
                        downloadBean.softName = sw.getSoftName();
                        downloadBean.versionNo = sw.getVersionNo();
                        downloadBean.fileName = sw.getFileName();
                        downloadBean.progress = sw.getProgress();
                        downloadBean.state = sw.getState();
                        downloadBean.type = sw.getType();
                        downloadBean.serialNo = savedUpgradeSerial;
                        downloadBean.md5 = sw.getMd5();
                        //类型为6的为增量升级详情id字段
                        downloadBean.detailId = sw.getType() == 6 ? sw.getIncreVerisonDetailId() : sw.getVersionDetailId();
                        downloadBean.url = sw.getUrl();
                        downloadBean.fileSize = sw.getFileSize();
                        downloadBean.lanId = sw.getLanId();
                        downloadBean.packageKey = sw.getSoftPackageID();
                        sw.getFreeUseEndTime();
                        downloadBean.softId = sw.getSoftId();
                        downloadBean.versionDetailId = sw.getVersionDetailId();
                        downloadBean.orderSn = sw.getOrderSn();
                        downloadBean.isFee = sw.getIsFee();
                        downloadBean.maxOldVersion = sw.getMaxOldVersion();
                        downloadBean.pubSoftPackageName = sw.getPubSoftPackageName();
                        list.add(downloadBean);
                    }
                }
                if (sw.isHaveDivisions()) {
                    for (CarDivisionSoft carDivisionSoft : sw.getCarDivisionSoftDtoList()) {
                        if (carDivisionSoft.getState() != 4) {
                            if (carDivisionSoft.isChecked()) {
                                DownloadBean downloadBean = new DownloadBean();
                                downloadBean.serialNo = savedUpgradeSerial;
                                downloadBean.softName = carDivisionSoft.getSpfNameDesc();
                                // Division versions get a "V" prefix: vNum "1.02" becomes "V1.02".
                                // Language, soft id, detail id and order number come from the
                                // parent.
                                downloadBean.versionNo = "V"+carDivisionSoft.getvNum();
                                downloadBean.fileName = carDivisionSoft.getFileName();
                                downloadBean.progress = carDivisionSoft.getProgress();
                                downloadBean.state = carDivisionSoft.getState();
                                downloadBean.type = carDivisionSoft.getType();
                                downloadBean.detailId = carDivisionSoft.getSpfId();
                                downloadBean.url = carDivisionSoft.getUrl();
                                if(!isExcuteAuto || "1".equals(sw.getIsCDNWorkDefault())) {//自动下载时仅在接口返回支持cdn才使用cdn地址
                                    downloadBean.cdnUrl = carDivisionSoft.getCdnAllURL();
                                }
                                downloadBean.fileSize = carDivisionSoft.getFileSize();
                                downloadBean.lanId = AndroidToLan.toLan(LocaleUtils.toLanguageName(sw.getLanId()));
                                downloadBean.packageKey = carDivisionSoft.getSoftSubPackKey();
                                downloadBean.softPackageId = carDivisionSoft.getSoftPackageId();
                                downloadBean.softId = sw.getSoftId();
                                downloadBean.versionDetailId = sw.getVersionDetailId();
                                downloadBean.orderSn = sw.getOrderSn();
                                downloadBean.md5 = carDivisionSoft.getMd5();
                                list.add(downloadBean);
                            }
                        }
                    }
                }

            }
        }
        //把点击下载升级的downloadList保存下来
        sp.put("downloadList", list);
        // The list reaches UpgradeDownloadFragment through SessionStore under "downloadList", and
        // the bundle carries only the automatic-run marker.
        addFragment(UpgradeDownloadFragment.class.getName(), bundle);
        return true;
    }

    public static void updateSoftItem(UpgradeFragment fragment, ExpandableAdapter softPKG, SoftInfo softInfo2, int status) {
        // A row with a temporary CDN URL gets it back for status 0 and loses its CDN URL for any
        // other status. Rows without one keep their URL.
        if (!StringUtils.isEmpty(softPKG.getSoftList().get(fragment.selectedPosition).getCdnAllURLTMP())) {
            softPKG.getSoftList().get(fragment.selectedPosition).setCdnAllURL(status == 0 ? softPKG.getSoftList().get(fragment.selectedPosition).getCdnAllURLTMP() : null);
        }
        // The remaining fields are copied one by one from the chosen version into the row at
        // selectedPosition, then the list is redrawn.
        softPKG.getSoftList().get(fragment.selectedPosition).setVersionNo(softInfo2.getVersionNo());
        softPKG.getSoftList().get(fragment.selectedPosition).setVersionDetailId(softInfo2.getVersionDetailId());
        softPKG.getSoftList().get(fragment.selectedPosition).setSoftName(softInfo2.getSoftName());
        softPKG.getSoftList().get(fragment.selectedPosition).setSoftId(softInfo2.getSoftId());
        softPKG.getSoftList().get(fragment.selectedPosition).setSoftUpdateTime(softInfo2.getSoftUpdateTime());
        softPKG.getSoftList().get(fragment.selectedPosition).setSoftPackageID(softInfo2.getSoftPackageID());
        softPKG.getSoftList().get(fragment.selectedPosition).setDiagVehicleType(softInfo2.getDiagVehicleType());
        softPKG.getSoftList().get(fragment.selectedPosition).setSoftApplicableArea(softInfo2.getSoftApplicableArea());
        softPKG.getSoftList().get(fragment.selectedPosition).setFileSize(softInfo2.getFileSize());
        softPKG.getSoftList().get(fragment.selectedPosition).setServerCurrentTime(softInfo2.getServerCurrentTime());
        softPKG.getSoftList().get(fragment.selectedPosition).setFreeUseEndTime(softInfo2.getFreeUseEndTime());
        softPKG.getSoftList().get(fragment.selectedPosition).setLanId(softInfo2.getLanId());
        softPKG.notifyDataSetChanged();
    }

    public static void openUpgradeInfo(UpgradeFragment fragment, SoftInfo softInfo, String mode) {
        int type;
        // Diagnostic software is type 1, universal tools type 2, everything else type 3.
        if (softInfo.isDiagSoft()) {
            type = 1;
        } else if (softInfo.isUniversalTool()) {
            type = 2;
        } else {
            type = 3;
        }
        // Makes the next resume skip the reload when the user returns from the detail screen.
        PreferenceHelper.getInstance(fragment.mContext).putBoolean("refresh_upgrade",true);
        Intent intent = new Intent(fragment.getActivity(), UpgradeInfoActivity.class);
        intent.putExtra("softName", softInfo.getSoftName());
        intent.putExtra("setSoftPackageID", softInfo.getSoftPackageID());
        intent.putExtra("serialNo", fragment.serialNo);
        intent.putExtra("versionNo", softInfo.getVersionNo());
        intent.putExtra("diag_type", type);
        intent.putExtra("mode", mode);
        fragment.getActivity().startActivity(intent);
    }

	public boolean isLoadingList = false;

	public static void updateSoftVersionViews(UpgradeFragment fragment, X431PadSoftListResult content) {
		TextView oldVersionView1 = fragment.mContentView.findViewById(R.id.version1);
		TextView contentView1 = fragment.mContentView.findViewById(R.id.content1);
		TextView oldVersionView2 = (TextView) fragment.mContentView
				.findViewById(R.id.version2);
		TextView contentView2 = fragment.mContentView.findViewById(R.id.content2);
		TextView oldVersionView3 = (TextView) fragment.mContentView
				.findViewById(R.id.version3);
		TextView contentView3 = fragment.mContentView.findViewById(R.id.content3);
		TextView oldVersionView4 = (TextView) fragment.mContentView
				.findViewById(R.id.version4);
		TextView contentView4 = fragment.mContentView.findViewById(R.id.content4);

		// Shows up to four versions; a row is visible only if that entry exists and has a version
		// number. Missing explanations fall back to a fixed string. A list of two hides rows 3 and
		// 4.
		if (content.getX431PadSoftList().size() > 0
				&& !StringUtils.isEmpty(content.getX431PadSoftList().get(0).getVersionNo())) {
			oldVersionView1.setVisibility(View.VISIBLE);
			oldVersionView1.setText(content.getX431PadSoftList().get(0).getVersionNo());
			contentView1.setVisibility(View.VISIBLE);
			contentView1
					.setText(content.getX431PadSoftList().size() > 0 && !StringUtils
							.isEmpty(content.getX431PadSoftList().get(0).getSoftExplain()) ? content
							.getX431PadSoftList().get(0).getSoftExplain() : fragment.getString(R.string.cloud_no_plate_number_tip));
		} else {
			oldVersionView1.setVisibility(View.GONE);
			contentView1.setVisibility(View.GONE);
		}

		if (content.getX431PadSoftList().size() > 1
				&& !StringUtils.isEmpty(content.getX431PadSoftList().get(1).getVersionNo())) {
			oldVersionView2.setVisibility(View.VISIBLE);
			oldVersionView2.setText(content.getX431PadSoftList().get(1).getVersionNo());
			contentView2.setVisibility(View.VISIBLE);
			contentView2
					.setText(content.getX431PadSoftList().size() > 1 && !StringUtils
							.isEmpty(content.getX431PadSoftList().get(1).getSoftExplain()) ? content
							.getX431PadSoftList().get(1).getSoftExplain() : fragment.getString(R.string.cloud_no_plate_number_tip));
		} else {
			oldVersionView2.setVisibility(View.GONE);
			contentView2.setVisibility(View.GONE);
		}

		if (content.getX431PadSoftList().size() > 2
				&& !StringUtils.isEmpty(content.getX431PadSoftList().get(2).getVersionNo())) {
			oldVersionView3.setVisibility(View.VISIBLE);
			oldVersionView3.setText(content.getX431PadSoftList().get(2).getVersionNo());
			contentView3.setVisibility(View.VISIBLE);
			contentView3
					.setText(content.getX431PadSoftList().size() > 2 && !StringUtils
							.isEmpty(content.getX431PadSoftList().get(2).getSoftExplain()) ? content
							.getX431PadSoftList().get(2).getSoftExplain() : fragment.getString(R.string.cloud_no_plate_number_tip));
		} else {
			oldVersionView3.setVisibility(View.GONE);
			contentView3.setVisibility(View.GONE);
		}

		if (content.getX431PadSoftList().size() > 3
				&& !StringUtils.isEmpty(content.getX431PadSoftList().get(3).getVersionNo())) {
			oldVersionView4.setVisibility(View.VISIBLE);
			oldVersionView4.setText(content.getX431PadSoftList().get(3).getVersionNo());
			contentView4.setVisibility(View.VISIBLE);
			contentView4
					.setText(content.getX431PadSoftList().size() > 3 && !StringUtils
							.isEmpty(content.getX431PadSoftList().get(3).getSoftExplain()) ? content
							.getX431PadSoftList().get(3).getSoftExplain() : fragment.getString(R.string.cloud_no_plate_number_tip));
		} else {
			oldVersionView4.setVisibility(View.GONE);
			contentView4.setVisibility(View.GONE);
		}

	}

	public static void showExpiredDialog(UpgradeFragment fragment) {
		MessageDialog dialog = new MessageDialog(fragment.mContext);
		// A dialog with the expired title and message; the confirm button dismisses it.
		dialog.showMessageWithListener(fragment.mContext.getString(R.string.expired_prompt_title),
				fragment.mContext.getString(com.launch.core.R.string.expired_prompt),
				fragment.mContext.getString(R.string.confirm), new DismissDialogOnClickListener(dialog));
	}

	public final void reloadUpgradeData() {
		// The serial and device list are refreshed before the message is queued, so the handler
		// reads current values.
		loadCarSerialInfo();
		sendRefreshMessage();
	}

	public final boolean checkUserAndToken(){
		String userId = PreferenceHelper.getInstance(mContext).getString("user_id");
		String userToken = LoginHelper.getToken();
		String state = PreferenceHelper.getInstance(mContext).getString("login_state", "0");

		// Requires a user id, a token and a login state other than "0"; a missing login state
		// counts as "0".
		boolean hasUserToken = !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(userToken);
		if(state != null && state.equals("0")){
			hasUserToken = false;
		}
		if(!hasUserToken){
			String appLabel = GDApplication.appLabel;
			int needReLeval = LoginHelper.DEFAULT_VALUE;
			Logger2.log(TAG, "checkUserAndToken:MSG_RELOGINEX");
			// Every false result has already queued message 6 before returning.
			Message msg = handler.obtainMessage(6, 0, 0);
			handler.sendMessage(msg);
		}
		return hasUserToken;
	}

	public final void clearSoftLists() {
		// Lists are set to null and each existing adapter is emptied and redrawn; classifySoftList
		// creates fresh lists on the next load. cachedList and pendingDownloads are kept.
		allSoftList = null;
		displaySoftList = new ArrayList<>();
		availableList = null;
		if (carAdapter != null) {
			carAdapter.setData(null);
			carAdapter.notifyDataSetChanged();
		}
		allSoftList2 = null;
		if (diagAdapter != null) {
			diagAdapter.setData(null);
			diagAdapter.notifyDataSetChanged();
		}
		diagSoftList = null;
		if (adapter3 != null) {
			adapter3.setData(null);
			adapter3.notifyDataSetChanged();
		}
		proSoftList = null;
		if (adapter7 != null) {
			adapter7.setData(null);
			adapter7.notifyDataSetChanged();
		}
		leftList = null;
		leftSoftNames = null;
		expiredSoftList = null;
		if (adapter6 != null) {
			adapter6.setData(null);
			adapter6.notifyDataSetChanged();
		}
		proUpToDateList = null;
		if (adapter5 != null) {
			adapter5.setData(null);
			adapter5.notifyDataSetChanged();
		}
		finishedList = null;
		if (adapter4 != null) {
			adapter4.setData(null);
			adapter4.notifyDataSetChanged();
		}
	}

	public final void loadSavedSerialNo() {
		serialNo = PreferenceHelper.getInstance(mContext).getString("savedUpgradeSerialNo");
		// Falls back to the car serial, then the heavy-duty serial, with no login check, and saves
		// the result even when both are empty.
		if (TextUtils.isEmpty(serialNo)) {
			String carSerial = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
			String commercialSerial = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
			if (!TextUtils.isEmpty(carSerial)) {
				serialNo = carSerial;
			} else {
				serialNo = commercialSerial;
			}
			PreferenceHelper.getInstance(mContext).putString("savedUpgradeSerialNo", serialNo);
		}
	}

	public final List<String> getLeftSoftNames() {
		// Classification names of available software, built in classifySoftList.
		return cachedList;
	}

	public final List<String> getRightSoftNames() {
		// Classification names of downloadable software, built in classifySoftList.
		return pendingDownloads;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public final Object doInBackground(int id) throws RequestException {
		return super.doInBackground(id);
	}

	public final boolean resetUpgradeState() {
		// Resets first, then returns the login check, which queues message 6 when it fails.
		resetUpgradeState(this);
		return checkUserAndToken();
	}

	/** The page state reset without the login check (the handler's form; a failed check sends it message 6). */
	public static void resetUpgradeState(UpgradeFragment fragment) {
		fragment.resetState();
	}

	private void resetState() {
		// Clearing dataLoaded blocks serial switching in the popup until the next load finishes.
		dataLoaded = false;
		refreshCount = 0;
		// A pending "need_refresh" updates the icons for both saved serials once, then clears the
		// preference.
		if (PreferenceHelper.getInstance(mContext).getBoolean("need_refresh", false)) {
			String carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
			String commercialSerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
			databaseHelper.updateAllIcons(carSerialNo, commercialSerialNo, false);
			PreferenceHelper.getInstance(mContext).putBoolean("need_refresh", false);
		}
		if (allSoftList != null) {
			// Clears under the same lock classifySoftList holds. A list that does not support
			// clear() keeps its entries, and the exception is printed.
			synchronized (allSoftList) {
				try {
					allSoftList.clear();
				} catch (UnsupportedOperationException e) {
					e.printStackTrace();
				}
			}
		} else {
			// A missing list is replaced by an empty one, so classifySoftList finds something to
			// read.
			allSoftList = new ArrayList<SoftInfo>();
		}
		if (GDApplication.isGranularDiagnosis()) {
			if (proSoftList != null) {
				synchronized (proSoftList) {
					try {
						proSoftList.clear();
					} catch (UnsupportedOperationException e) {
						e.printStackTrace();
					}
				}
			} else {
				proSoftList = new ArrayList<SoftInfo>();
			}
		}
	}

	public final boolean isEcuAidSerial(String sn) {
		// Case-insensitive, so "ecuaid" also matches.
		return "ECUAID".equalsIgnoreCase(sn);
	}

	public final boolean isRefreshing() {
		return isUpdatingButton;
	}

	public final boolean isBusy() {
		return busy;
	}

	public final void sendRefreshMessage() {
		// Message 1 with both int arguments 0.
		Message msg = handler.obtainMessage(1, 0, 0);
		handler.sendMessage(msg);
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateLayoutForOrientation();
		// An open popup is closed because its anchor may move after the change.
		if (autoDownloadListener != null) {
			autoDownloadListener.dismiss();
		}
		updateTabStripLayout();
		// The first tab stays hidden while there is no expired software.
		if (expiredSoftList == null || expiredSoftList.size() == 0) {
			if (null != tabStrip) {
				tabStrip.setFirstTabVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger2.log(TAG, "onCreate");
	}

	@Override
	public final void onDestroy() {
		if (this.sessionReceiver != null) {
			// Only a receiver that onDestroyView did not already remove is unregistered.
			if (mContext != null && this.sessionReceiver != null) {
				mContext.unregisterReceiver(sessionReceiver);
				this.sessionReceiver = null;
				Logger2.log(TAG, "onDestroy: unregisterReceiver:mBroadcast");
			}
		}
		EventBus.get(FileSelectedEvent.class).unregister(this);
		super.onDestroy();
	}

	@Override
	public final void onDestroyView() {
		destroyed = true;
		// Setting dataLoaded here lets a popup callback arriving after the view is gone pass the
		// loading check.
		dataLoaded = true;
		Logger2.log(TAG, "onDestroyView");
		if (this.sessionReceiver != null) {
			if (mContext != null && this.sessionReceiver != null) {
				mContext.unregisterReceiver(sessionReceiver);
				this.sessionReceiver = null;
				Logger2.log(TAG, "onDestroyView: unregisterReceiver:mBroadcast");
			}
		}
		super.onDestroyView();
	}

	@Override
	public final void onFailure(int id, int code, Object errorMsg) {
		super.onFailure(id, code, errorMsg);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public final void onStart() {
		super.onStart();
		Logger2.log(TAG, "onStart");
	}

	@Override
	public final void onSuccess(int id, Object result) {	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.setOnTouchListener(new TouchListener());
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public final void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	public final void sendStatusMessage(int bitMask, int param) {
		// Message 2, with the mask as arg1 and the parameter as arg2.
		Message msg = handler.obtainMessage(2,
				bitMask, param);
		handler.sendMessage(msg);
	}

	@Override
	public final boolean speechComfirm() {
		return startDownload(false, false);
	}

	@Override
	public final int speechDelete() {
		// Returns -3 while page 1 is showing, 0 otherwise.
		if (1 == viewPager.getCurrentItem()) {
			return -3;
		}
		return 0;
	}

	public final void setCurrentSerialNo(String serialNo) {
		// The value is stored in freeUseTime, which updateSoftCount appends to the title in
		// free-use mode.
		this.freeUseTime = serialNo;
	}

	public final void setShowTips(boolean isTips) {
		isLoadingList = isTips;
	}

	public final void setNeedConfirm(boolean needConfirm) {
		// When true, onSoftListLoaded skips the free-use reminders unless the device is in special
		// mode.
		isAutoRefresh = needConfirm;
	}

	/**
	 * Event 146 starts an update check for the saved serial number.
	 */
	@Override
	public final void onEvent(Object obj, int id, Object... param) {
		if (id == 146) {
			// Unlike the other query paths, no loading dialog is shown before the query.
			if (StringUtils.isEmpty(serialNo)) {
				loadSavedSerialNo();
				if (StringUtils.isEmpty(serialNo)) {
					return;
				}
			}
			downloadManager.checkUpdate(serialNo, divisionUpgradeShow,
					forceUpdate);
		}
	}

	public final void setBusy(boolean busy) {
		this.busy = busy;
	}

	public final void updateUnupgradedCount() {
		// Missing lists are created first, so the count and the lists read later are never null.
		if (availableList == null) {
			availableList = new ArrayList();
		}

		if (allSoftList2 == null) {
			allSoftList2 = new ArrayList();
		}

		if (diagSoftList == null) {
			diagSoftList = new ArrayList();
		}
		if (expiredSoftList == null) {
			expiredSoftList = new ArrayList();
		}
		int numCount = 0;
		// Counts available software whose server version is newer. Three rows with one already
		// current give 2.
		for (SoftInfo info : (ArrayList<SoftInfo>) availableList) {
			if (StringUtils.isNewerVersion(info.getVersionNo(),
					info.getMaxOldVersion())) {
				numCount++;
			}
		}
		// Combined serials store the count as the car count. Heavy-duty serials store it as the
		// heavy-duty count, and car serials as the car count, each zeroing the other. An empty
		// serial stores nothing.
		if (TextUtils.isEmpty(serialNo)
				|| !AppUtils.isCarAndHeavydutySerialNo(serialNo, mContext)) {
			if (!TextUtils.isEmpty(serialNo) && AppUtils.isHeavyDutySerial(serialNo, mContext)) {
				PreferenceHelper.getInstance(mContext).putInt(AppUtils.getHeavyUpgradeCountKey(), numCount);
				PreferenceHelper.getInstance(mContext).putInt(AppUtils.getCarUpgradeCountKey(), 0);
			} else if (!TextUtils.isEmpty(serialNo)
					&& AppUtils.isCarSerialNo(serialNo, mContext)) {
				PreferenceHelper.getInstance(mContext).putInt(AppUtils.getCarUpgradeCountKey(), numCount);
				PreferenceHelper.getInstance(mContext).putInt(AppUtils.getHeavyUpgradeCountKey(), 0);
			}
		} else {
			PreferenceHelper.getInstance(mContext).putInt(AppUtils.getCarUpgradeCountKey(), numCount);
			PreferenceHelper.getInstance(mContext).putInt(AppUtils.getHeavyUpgradeCountKey(), 0);
		}
		refreshCount = numCount;

		// Broadcasts the new count and marks the update data request as done.
		Intent intent = new Intent("unupgradeSoftNumChanged");
		mContext.sendBroadcast(intent);
		PreferenceHelper.getInstance(mContext).putBoolean("isRequestUpdateDataOK", true);
	}
}
