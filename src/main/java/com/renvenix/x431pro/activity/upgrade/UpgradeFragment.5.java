package com.renvenix.x431pro.activity.upgrade;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import app.common.LoginHelper;
import com.renvenix.x431pro.module.hirepurchase.HirePurchaseHelper;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.remote2.DataSourceService;

import app.data.model.SoftInfo;
import java.util.ArrayList;
import java.util.List;

import app.dialog.SpinnerPopup;
import app.dialog.SpinnerPopup2;
import app.dialog.ForwardDismissListener;
import app.dialog.LoadingDialog3;
import dialog.LoginDialog;

import event.EventListener;
import app.util5.StringUtils;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.upgrade.UpgradeMessageHandler;
import app.common.cache.SoftwareListManager;
import app.common.cache.UpdateChecker;
import app.common.toast.ToastUtils;
import app.cardata.SerialEntry;
import upgrade.ExpandableAdapter;
import device.DeviceUtils;
import analytics.Analytics;
import prefs.PreferenceHelper;
import logging.Logger2;

@SuppressLint("NewApi")
public class UpgradeFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, EventListener {
    /**
     * Being static, this flag outlives the fragment instance. onResume clears it after skipping
     * one reload.
     */
    public static boolean isDebugMode;
    public final String TAG = UpgradeFragment.class.getSimpleName();
    public MyViewPager viewPager;
    public View contentView;
    public ArrayList<View> pageViews;
    public SoftwareListManager pageAdapter;
    public DataSourceService adapterHolder;
    public ExpandableListView downloadedListView;
    public ExpandableListView downloadListView;
    public ExpandableListView downloadedExpandListView;
    public SpinnerPopup autoDownloadListener;
    public List<SoftInfo> expiredSoftList;
    public boolean isSelectAll;
    public ArrayList carList;
    public boolean isFilterOn;
    public PagerSlidingTabStrip tabStrip;
    public UpgradeMessageHandler handler = null;
    public ImageView arrowImage;
    public TextView serialNoText;
    public TextView hintTextView;
    public boolean isListLoaded;
    public String serialNo;
    public SpinnerPopup2 progressDialog;
    public ClearEditText searchEditText;
    public RelativeLayout bottomMenuLayout;
    public LoginDialog loadingDialog = null;
    public boolean isCheckAll = false;
    public boolean isSelectingAll;
    public LinearLayout bottomBar2;
    public LinearLayout bottomRightLayout;
    public Button bottomRightButton;
    public Button bottomMiddleButton;
    public List<SoftInfo> softInfos;
    public boolean dataLoaded = false;
    public boolean firstRefresh = true;
    public TextView freeTipView;
    public TextView text1;
    public boolean divisionUpgradeShow = false;
    public boolean forceUpdate = false;
    public ExpandableAdapter adapter3, categoryAdapterB, adapter6, diagAdapter, carAdapter, backupAdapter, adapter7;
    public io.reactivex.disposables.Disposable disposable;
    public RelativeLayout editPanel;
    public RelativeLayout contentLayout;
    public SpinnerPopup loadingDialog2;
    public RelativeLayout bottomBar;
    public ImageView arrowImage2;
    public TextView categoryTextA;
    public TextView categoryTextB;
    public ArrayList cachedList = new ArrayList<>();
    public UpdateChecker downloadManager;
    public ImageView backIcon;
    public LinearLayout bottomLayout;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // Every exit path, including this rejected double click, still reports the click to
        // tracking.
        if (AppUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.getId() == R.id.tv_spinner_serialNo) {
            loadCarSerialInfo();
            serialNoText.setText(serialNo);
            // The down arrow and click handling are only set when there is more than one serial to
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

            // With no serial entries, no popup is built.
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
            // This cast assumes carList holds only SerialEntry items.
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
                        // Until data has loaded, a selection only shows the loading hint and a
                        // toast. The serial number is left unchanged.
                        if (!dataLoaded) {
                            LoadingDialog3.showLoading(mContext, mContext.getString(R.string.refresh_txt));
                            ToastUtils.show(mContext, getString(R.string.refresh_txt));
                        } else if (position >= 0) {
                            String str = names.get(position);
                            // Picking the serial already shown does nothing.
                            if (!str.equals(serialNoText.getText().toString())) {
                                serialNo = str;
                                // When changeSerialNo returns true, the query below is skipped.
                                // This fragment only queries the new serial itself when the call
                                // returns false.
                                boolean change = AppUtils.changeSerialNo(str, mContext, handler, 1);

                                if (AppUtils.isHirePurchaseEnabled(mContext)) {
                                    HirePurchaseHelper.setStatus(0);
                                    HirePurchaseHelper.setInfo(null);
                                }

                                if (null != searchEditText) {
                                    searchEditText.setText("");
                                }
                                String value = GDApplication.favoritesValue;
                                // The lists are cleared before the user and token check, so if the
                                // check fails the lists stay empty until the next load.
                                clearSoftLists();
                                if (checkUserAndToken()) {
                                    // With no serials on record, selecting starts a login instead
                                    // of a query.
                                    if (carList.size() == 0) {
                                        new LoginHelper(mContext).startLogin();
                                    } else {
                                        if (null != searchEditText) {
                                            searchEditText.setText("");
                                        }
                                        LoadingDialog3.showLoading(mContext, mContext.getString(R.string.refresh_txt));

                                        if (!change) {
                                            downloadManager.queryLatestPublicSofts(serialNo, divisionUpgradeShow, forceUpdate);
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
                    // Closing the popup always sends a refresh message, whether or not a serial
                    // was picked.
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
                    itemHeight = (int) progressDialog.context.getResources().getDimension(R.dimen.spinner_item_height);
                    // Without a positive item height, the popup keeps a default of two rows.
                    offsetY = itemHeight * 2;
                    progressDialog.popupHeight = offsetY;
                    // 根据条目数计算弹窗高度，最多显示三条
                    if (itemHeight > 0) {
                        if (names.size() < 3 && names.size() > 0) {
                            // The height fits n rows plus one pixel between each pair. For
                            // example, itemHeight 40 and two names give 2 - 1 + 2 * 40 = 81.
                            progressDialog.popupHeight = names.size() - 1 + names.size() * itemHeight;
                        } else if (names.size() >= 3) {
                            // Three or more names are capped at three rows plus two pixels, for
                            // example 40 * 3 + 2 = 122, and the list scrolls past that.
                            progressDialog.popupHeight = itemHeight * 3 + 2;
                        }
                    }
                } else {
                    itemHeight = 0;
                    offsetY = 0;
                }
                // For the 200-wide popup, scroll bars and fast scroll are turned off.
                if (progressDialog.popupWidth == 200) {
                    progressDialog.listView.setVerticalScrollBarEnabled(false);
                    progressDialog.listView.setFastScrollEnabled(false);
                }
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // A location of (0, 0) is taken to mean the anchor has no on-screen position yet,
                // and then no popup is shown.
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
        return false;
    }

    @Override
    public final void onMultiWindowChange(int nType, int width) {
        super.onMultiWindowChange(nType, width);
        TextView titleView = (TextView) getActivity().findViewById(R.id.update_content);
        TextView serialNoTitle = (TextView) getActivity().findViewById(R.id.serial_number_title);
        int textsize = NetworkUtils.getDimenPx(mContext, R.dimen.upgrade_center_title_textsize);
        // Modes 67 and 100 show the title and the pro columns with the dimension text size. Modes
        // 50 and 33 hide them and use size 16. Other values change nothing here.
        switch (nType) {
            case 67:
                // The widths are in pixels. Wide screens get 430 in every mode except 33, which
                // gets 230.
                searchEditText.setWidth(DeviceUtils.isWideScreen() ? 430 : 270);
                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                    // adapter6, diagAdapter and carAdapter are used without null checks. Only
                    // adapter7 and adapter3 may be null.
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
        // All adapters are notified for every mode, including unknown ones.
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
                // Page 1 shows the arrow and bottomBar2, page 2 shows the arrow and the right-hand
                // bottom layout, and any other page hides all three.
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
                    // Page 1 with an empty expired list posts message 15 after 50 ms rather than
                    // sending it at once.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            handler.sendEmptyMessage(15);
                        }
                    }, 50);
                }
            }

            // The text is cleared before the adas1 filter reads it, so that filter always runs
            // with an empty string and shows every entry again on the new page.
            if (null != searchEditText) {
                searchEditText.clearFocus();
                searchEditText.setFocusable(false);
                searchEditText.setText("");
            }

            // This branch uses searchEditText and both list views without null checks.
            if (GDApplication.adas1) {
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
            e.printStackTrace();
        }


        updateUnupgradedCount();
        sendStatusMessage(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLayoutForOrientation();
        // When "refresh_upgrade" is true, the reload below is skipped and the preference is reset
        // to false, so it suppresses only one resume.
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
            setTopRightMenuVisibility(true);
            setTopMiddleMenuVisibility(true);
            resetTitleRightMenu(bottomBar);
        }

        // The flag is read before it is set back to true. A resume that starts with it false does
        // no reload, and the next resume will.
        boolean hidden = UpgradeHelper.ResumeFlag.enabled;
        // 恢复标记
        isSelectingAll = false;
        UpgradeHelper.ResumeFlag.enabled = true;
        setEnableMultitasking(true);
        if (hidden) {
            // A set debug flag also skips one reload, and it is cleared so the next resume behaves
            // normally.
            if (!isDebugMode) {
                if (!isListLoaded) {
                    // The reload only runs while the edit panel is absent or hidden.
                    if (editPanel == null || editPanel.getVisibility() == View.GONE) {
                        isFilterOn = true;
                        sendStatusMessage(1, 0);
                        Logger2.d(TAG, "onResume");
                        PreferenceHelper.getInstance(mContext).putLong("remind_update_time", System.currentTimeMillis());
                        Logger2.d("CarIconFragmentForAll", "Upgrade remind update time.");
                        reloadUpgradeData();
                        if (checkUserAndToken() && dataLoaded) {
                            if (carList.size() != 0) {
                                if (null != searchEditText) {
                                    searchEditText.setText("");
                                }
                                // If the saved serial is also empty, the method returns before
                                // showing the loading dialog or querying.
                                if (StringUtils.isEmpty(serialNo)) {
                                    loadSavedSerialNo();
                                    if (StringUtils.isEmpty(serialNo)) {
                                        return;
                                    }
                                }
                                LoadingDialog3.showLoading(mContext, mContext.getString(R.string.refresh_txt));
                                downloadManager.queryLatestPublicSofts(serialNo, divisionUpgradeShow, forceUpdate);
                                Logger2.d(TAG, "onResume: REQ_QUERYLATESTPUBLICSOFTS_CODE");
                            }
                        } else if (!dataLoaded) {
                            if (null != tabStrip) {
                                tabStrip.setFirstChildVisibility(View.GONE);
                                viewPager.setCurrentItem(1);
                            }
                            LoadingDialog3.showLoading(mContext, mContext.getString(R.string.refresh_txt));
                        }

                    }
                } else {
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
        // The login dialog is only dismissed on pause when autoDismissDialog is set.
        if (GDApplication.autoDismissDialog) {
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
        firstRefresh = true;
        isSelectAll = false;
        Analytics.onPageEnd(getActivity(), "UpgradeFragmentForPro");
        setEnableMultitasking(false);
        // The popups are dismissed and dropped so that a later resume does not reuse them.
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
            // Both selections are stored as the upper-cased "all" string, and they are only set
            // when both adapters exist.
            backupAdapter.selectedCategory = GDApplication.appContext.getResources().getString(R.string.all_str).toUpperCase();
            categoryAdapterB.selectedCategory = GDApplication.appContext.getResources().getString(R.string.all_str).toUpperCase();
        }
    }

}
