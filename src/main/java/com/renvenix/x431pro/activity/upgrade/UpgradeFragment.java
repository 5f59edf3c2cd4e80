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
import dialog.CommonDialog;
import dialog.LoadingDialog;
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
import remote.SoftInfoRequest;
import remote.ToolInfoRequest;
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

/**
 * Upgrade screen. It lists software across pager pages, shows versions and details, and handles
 * tab, page and button events.
 */
@SuppressLint({"NewApi"})
public class UpgradeFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, EventListener {
    public static boolean sIsUpgrading;
    public ExpandableListView toolSoftListView;
    public UpgradeReceiver upgradeReceiver;
    public ExpandableListView otherSoftListView;
    public RelativeLayout searchLayout;
    public ExpandableListView divisionDiagListView;
    public boolean isSearching;
    public ExpandableListView divisionToolListView;
    public ExpandableListView searchResultListView;
    public List<CarDivisionSoft> carDivisionList;
    public MyViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    public UpdateChecker updateChecker;
    public PagerSlidingTabStripLanvoria tabStripLanvoria;
    public boolean isDownloading;
    public ArrayList<View> pageViews;
    public TabPagerAdapter pagerAdapter;
    public String userId;
    public String serialNo;
    public boolean isDebugMode;
    public String lanId;
    public boolean isUpgradeAll;
    public String softApplyFlag;
    public UpgradeDialog upgradeDialog;
    public int selectedPosition;
    public String expireDate;
    public Map<String, SmartSelection> softCategoryMap;
    public List<SoftInfo> localSoftList;
    public String freeUseTime;
    public List<SoftInfo> serverSoftList;
    public SoftwareListManager softwareListManager;
    public ArrayList diagList;
    public boolean isTabChanged;
    public ArrayList toolList;
    public boolean isPaused;
    public ArrayList otherList;
    public ImageView searchIcon;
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
    public RelativeLayout bottomLayout;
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
    public ArrayList availableList;
    public SpinnerPopup versionPopup;
    public ArrayList selectedList;
    public ArrayList finishedList;
    public SpinnerPopup2 optionPopup;
    public LinearLayout contentLayout;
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
    public ArrayList pendingDownloads = new ArrayList<>();
    public ArrayList cachedList = new ArrayList<>();
    // Callbacks from the software list adapters for version picks, check changes and item clicks.
    public final UpgradeCallback softCallback = new UpgradeCallback() {
        @Override
        public final void onVersionClick(View view, String softId, int position) {
            // Both are saved before the request starts because the response handler anchors the
            // popup to this view and uses this position. A later click overwrites both, even while
            // an earlier request is still pending.
            UpgradeFragment.this.versionAnchorView = view;
            UpgradeFragment.this.selectedPosition = position;
            Context mContext = UpgradeFragment.this.mContext;
            LoadingDialog.show(mContext, mContext.getString(com.renvenix.x431.R.string.refresh_txt));
            io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Object>() {
                @Override
                public final void subscribe(io.reactivex.ObservableEmitter<Object> emitter) throws RequestException {
                    // The fragment's language is the default. The first server entry with the same
                    // softId and a non-empty lanId overrides it. A null list or no match keeps the
                    // default.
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
                    // The request sends the fragment's serial number and apply flag along with the
                    // resolved language.
                    emitter.onNext(UpgradeFragment.this.dataSourceService.getSoftVersionList(
                            UpgradeFragment.this.serialNo, softId, softLanId, UpgradeFragment.this.softApplyFlag));
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<Object>() {
                @Override
                public final void onNext(Object result) {
                    // A null result goes straight to dismissing the loading dialog.
                    if (result != null) {
                        PadSoftListResponse response = (PadSoftListResponse) result;
                        if (UpgradeFragment.this.isSuccess(response.getCode())) {
                            ArrayList list = new ArrayList<>();
                            // The list is sorted in place before the popup labels are built from
                            // it. Label i and versionList entry i therefore always describe the
                            // same version, and onItemClick relies on this when it indexes
                            // versionList by the clicked position.
                            UpgradeFragment.this.versionList = response.getX431PadSoftList();
                            List sortList = UpgradeFragment.this.versionList;
                            if (sortList != null) {
                                Collections.sort(sortList, new SoftVersionComparator());
                                for (SoftInfo softInfo : UpgradeFragment.this.versionList) {
                                    list.add(softInfo.getVersionNo());
                                }
                            }
                            if (UpgradeFragment.this.versionAnchorView == null) {
                                return;
                            }
                            UpgradeFragment.this.versionPopup = new SpinnerPopup(UpgradeFragment.this.mContext);
                            // The popup width matches the anchor so the list lines up under it.
                            UpgradeFragment.this.versionPopup.width = UpgradeFragment.this.versionAnchorView.getWidth();
                            SpinnerPopup popup = UpgradeFragment.this.versionPopup;
                            popup.onItemClickListener = new AdapterView.OnItemClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                                    try {
                                        // Position comes from the popup and indexes the sorted
                                        // versionList. selectedPosition, saved when the version
                                        // view was clicked, indexes the visible page's adapter
                                        // list instead.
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
                                                // Any other page leaves matched false, so no version
                                                // change is made.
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
                                        // The version changes only when the chosen one differs,
                                        // ignoring case, from the one at selectedPosition, so
                                        // picking the current version does nothing. An
                                        // out-of-range selectedPosition throws, and the catch
                                        // below absorbs it.
                                        if (matched && ((SoftInfo) adapter.getList().get(UpgradeFragment.this.selectedPosition))
                                                .getVersionNo()
                                                .compareToIgnoreCase(softInfo.getVersionNo()) != 0) {
                                            UpgradeFragment.changeSoftVersion(UpgradeFragment.this, adapter, softInfo, position);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // This stays outside the try so the click is tracked even when
                                    // the change fails.
                                    SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
                                }
                            };
                            popup.onDismissListener = new PopupWindow.OnDismissListener() {
                                @Override
                                public final void onDismiss() {
                                    View anchor = UpgradeFragment.this.versionAnchorView;
                                    // Only a CheckBox anchor gets its arrow reset; other view
                                    // types are left as they are.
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
                                        Drawable drawable = resources.getDrawable(drawableId);
                                        // setCompoundDrawables draws with the drawable's own
                                        // bounds, so the bounds are set to its minimum size first.
                                        // Without them it has zero size.
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                                drawable.getMinimumHeight());
                                        ((CheckBox) UpgradeFragment.this.versionAnchorView).setCompoundDrawables(null, null, drawable, null);
                                    }
                                }
                            };
                            // The popup is shown only while the fragment manager's back stack is
                            // empty. A response that arrives after a fragment was pushed shows
                            // nothing.
                            if (UpgradeFragment.this.getFragmentManager().getBackStackEntryCount() == 0) {
                                UpgradeFragment.this.versionPopup.show(UpgradeFragment.this.versionAnchorView, list);
                            }
                        } else if (-1 == response.getCode()) {
                            // Code -1 is passed to the handler as message 5 rather than shown as a
                            // toast.
                            Message message = UpgradeFragment.this.handler.obtainMessage(5, 0, 0);
                            UpgradeFragment.this.handler.sendMessage(message);
                        } else {
                            // Any other failure code shows the server's message.
                            ToastUtils.show(UpgradeFragment.this.mContext, response.getMessage());
                        }
                    }
                    // Dismissal depends on the isLoadingShown flag, not on the show call made
                    // before the request.
                    if (UpgradeFragment.this.isLoadingShown) {
                        LoadingDialog.dismiss(UpgradeFragment.this.mContext);
                    }
                }

                @Override
                public final void onComplete() {}

                @Override
                public final void onError(Throwable e) {}

                @Override
                public final void onSubscribe(io.reactivex.disposables.Disposable d) {}
            });
        }

        @Override
        public final void onCheckChanged() {
            // This runs before isSelectAll is read below, so the bottom buttons follow the current
            // selection.
            UpgradeFragment.this.refreshSelectState();
            // The select button sits at index 1, or at index 0 in the simple menu.
            int buttonIndex = !GDApplication.isSimpleMenu ? 1 : 0;
            // With everything selected the button is checked and offers unselect. Otherwise it is
            // unchecked and offers select. It stays enabled in both cases.
            if (UpgradeFragment.this.isSelectAll) {
                UpgradeFragment.this.resetBottomRightEnable(buttonIndex, true);
                UpgradeFragment.this.setBottomRightCheck(buttonIndex, true);
                UpgradeFragment.this.resetBottomRightViewText(buttonIndex,
                        UpgradeFragment.this.getString(com.renvenix.x431.R.string.common_unselect));
                // On page 1, the button at index 2 is enabled only while everything is selected.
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
        public final void onSoftClick(Object item, String flag) {
            // The adapters pass a SoftInfo here; any other item type throws ClassCastException.
            SoftInfo softInfo = (SoftInfo) item;
            // Lanvoria builds always open the detail page. Other builds open it only when
            // useSoftDetailPage is set, and otherwise fill the inline detail panel below.
            if (!GDApplication.isLanvoria) {
                if (GDApplication.useSoftDetailPage) {
                    UpgradeFragment.showSoftDetail(UpgradeFragment.this, softInfo, flag);
                    return;
                }
                View contentView = UpgradeFragment.this.mContentView;
                ((TextView) contentView.findViewById(com.renvenix.x431.R.id.name)).setText(softInfo.getSoftName());
                ((TextView) contentView.findViewById(com.renvenix.x431.R.id.version))
                        .setText(String.format(UpgradeFragment.this.getString(com.renvenix.x431.R.string.current_version),
                        softInfo.getVersionNo()));
                TextView version1 = (TextView) contentView.findViewById(com.renvenix.x431.R.id.version1);
                TextView content1 = (TextView) contentView.findViewById(com.renvenix.x431.R.id.content1);
                TextView version2 = (TextView) contentView.findViewById(com.renvenix.x431.R.id.version2);
                TextView content2 = (TextView) contentView.findViewById(com.renvenix.x431.R.id.content2);
                TextView version3 = (TextView) contentView.findViewById(com.renvenix.x431.R.id.version3);
                TextView content3 = (TextView) contentView.findViewById(com.renvenix.x431.R.id.content3);
                TextView version4 = (TextView) contentView.findViewById(com.renvenix.x431.R.id.version4);
                TextView content4 = (TextView) contentView.findViewById(com.renvenix.x431.R.id.content4);
                // All four version and content slots are cleared so text from the previously shown
                // software does not stay visible while the new info loads.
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
                UpgradeFragment.this.setBottomMenuVisibility(false);
                Context mContext = UpgradeFragment.this.mContext;
                LoadingDialog.show(mContext, mContext.getString(com.renvenix.x431.R.string.common_loading_tips));
                // Diagnostic software, universal tools and everything else each use their own
                // request and observer.
                if (softInfo.isDiagSoft()) {
                    try {
                        // lanId and softApplyFlag must hold decimal integers. parseInt throws
                        // NumberFormatException on null or other text, and the catch below does
                        // not handle that. A flag of "1" is sent as true; anything else is sent as
                        // false.
                        UpgradeFragment.this.dataSourceService.getSoftUpgradeInfo(UpgradeFragment.this.serialNo,
                                softInfo.getSoftPackageID(), Integer.parseInt(UpgradeFragment.this.lanId),
                                Integer.parseInt(UpgradeFragment.this.softApplyFlag),
                                "1".equals(flag)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SoftUpgradeInfoObserver(this));
                    } catch (RequestException e) {
                        // No observer runs after a RequestException, so the loading dialog is
                        // dismissed here.
                        LoadingDialog.dismiss(UpgradeFragment.this.mContext);
                        e.printStackTrace();
                    }
                } else if (softInfo.isUniversalTool()) {
                    DataSourceService service = UpgradeFragment.this.dataSourceService;
                    // Tool info requests carry no softApplyFlag, unlike the other two kinds.
                    ToolInfoRequest request = new ToolInfoRequest(service, UpgradeFragment.this.serialNo,
                            softInfo.getSoftPackageID(), Integer.parseInt(UpgradeFragment.this.lanId));
                    io.reactivex.Observable.create(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ToolInfoObserver(this));
                } else {
                    DataSourceService service = UpgradeFragment.this.dataSourceService;
                    SoftInfoRequest request = new SoftInfoRequest(service, UpgradeFragment.this.serialNo,
                            softInfo.getSoftPackageID(), Integer.parseInt(UpgradeFragment.this.lanId),
                            Integer.parseInt(UpgradeFragment.this.softApplyFlag));
                    io.reactivex.Observable.create(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SoftInfoObserver(this));
                }
            } else {
                UpgradeFragment.showSoftDetail(UpgradeFragment.this, softInfo, flag);
            }
        }

        @Override
        public final void onSoftViewClick(SoftInfo softInfo, View view) {}
    };

    // Writes the available software count into the title that fits the build and theme. In the
    // free-use branch with availableCount 3, the text is the scalable software label, then "(3)
    // ", then the free-use label and freeUseTime.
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
                q0_2.m(new StringBuilder().append(fragment.getString(com.renvenix.x431.R.string.lanvoria_upgrade_available))
                        .append("("), fragment.availableCount, ")", availableTitle);
                textView = fragment.downloadedTitleLanvoria;
                text = fragment.getString(com.renvenix.x431.R.string.downloaded);
            } else {
                fragment.upgradeAvailableTitle.setText(fragment.getString(com.renvenix.x431.R.string.lanvoria_upgrade_available));
                fragment.downloadedTitleLanvoria.setText(fragment.getString(com.renvenix.x431.R.string.downloaded));
                textView = fragment.scalableSoftTitle;
                builder = new StringBuilder();
                text = d0_2.g(builder.append(fragment.getString(com.renvenix.x431.R.string.scalable_software))
                        .append("("), fragment.availableCount, ")");
            }
        } else if (AppUtils.isFreeUseEnabled(fragment.mContext) && !TextUtils.isEmpty(fragment.freeUseTime)) {
            textView = fragment.scalableSoftTitle;
            text = fragment.getString(com.renvenix.x431.R.string.scalable_software) + "(" + fragment.availableCount + ")  "
                    + fragment.getString(com.renvenix.x431.R.string.soft_free_use_time) + fragment.freeUseTime;
        } else {
            textView = fragment.scalableSoftTitle;
            builder = new StringBuilder();
            text = d0_2.g(builder.append(fragment.getString(com.renvenix.x431.R.string.scalable_software))
                    .append("("), fragment.availableCount, ")");
        }
        // One setText covers whichever view the branch above picked.
        textView.setText(text);
    }
}
