/*
 * Runs a three-tab pager: a searchable, pull-to-refresh list of the user's uploaded records; an
 * upload page; and a web page for friend data. The upload page shows either a local file picker
 * with a QR code and PC link, or an embedded web upload page, depending on a server setting.
 * Record queries go through BraleViaManager.queryData. Results come back in uploadCallbackHolder,
 * which fills the adapter, advances pageNumber and ends the pull-to-refresh by sending message 18
 * to refreshHandler. The host activity forwards back keys and activity results after onAttach
 * registers this fragment; currentPosition routes them to the web helper of the visible tab.
 * onCreateFragmentView must run before onActivityCreated, because the latter looks up every widget
 * inside the pages held in list.
 */
package app.report5;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.WebViewHelper;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;

import app.bralevia.ConditionDataInfo;
import app.bralevia.ConditionDataResponse;
import app.bralevia.DataRecordAdapter;
import app.bralevia.BraleViaManager;
import app.common.KeyListenerHost;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.util5.AppUtils;
import app.util5.DialogManager;
import app.util5.NetworkUtils;
import app.util5.PhotoPicker;
import device.DeviceUtils;
import display.DensityUtils;
import ecu.download.EcuFlashManager;
import host.ActivityHost;
import host.ActivityResultHandler;
import logging.Logger2;
import prefs.PreferenceHelper;
import upgrade.TabPagerAdapter;

public class BraleViaFragment extends BaseFragment implements ViewPager.OnPageChangeListener, ActivityResultHandler, KeyListenerHost.OnKeyDownListener {
    public ViewPager viewPager = null;
    public PagerSlidingTabStrip tabStrip;
    /**
     * Holds the three page views in tab order: 0 is the records list, 1 is upload, 2 is friend
     * data. Code elsewhere reaches pages by these fixed indices.
     */
    public final ArrayList<View> list = new ArrayList<>();
    public KeyListenerHost callback = null;
    public String userId = "";
    public boolean isWebUpload = false; // 是否使用h5上传.
    public ClearEditText editText;
    /**
     * Index of the selected tab, kept up to date by onPageSelected. onKeyDown and
     * onHostActivityResult use it to choose uploadWeb (1) or friendWeb (2).
     */
    public int currentPosition = 0;
    public PullToRefreshListView listView;
    /**
     * After each successful query this is pointed at adapter.items, so from then on it is the same
     * list object the adapter shows.
     */
    public ArrayList<ConditionDataInfo> list_data = new ArrayList<>();
    public DataRecordAdapter adapter;
    /**
     * True means the next query result replaces the list; false means it is appended.
     * resetAndRefresh sets it to true, and so does any query that leaves the list empty.
     */
    public boolean refresh = true;
    public boolean needReload;
    public static final int DEFAULT_INDEX = 0;
    public TextView receive_file;
    public DialogManager CustomDialog;
    /**
     * Set in onAttach when the arguments contain "remoteSelectFlag". It switches the adapter's
     * last constructor flag and makes the back key ask for confirmation.
     */
    public boolean isRefer = false;
    public BraleViaManager manager;
    public WebViewHelper uploadWeb;

    public BraleViaFragment() {
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_tab_viewpager, container, false);
        viewPager = view.findViewById(R.id.viewPager);
        tabStrip = view.findViewById(R.id.tabs);
        tabStrip.setCustomize(DEFAULT_INDEX + 1);
        tabStrip.setShouldExpand(false);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.selectTab(DEFAULT_INDEX);
        tabStrip.setIndicatorHeight(0);
        tabStrip.setIsdividerPaddingShow(false);
        // Converts the large text dimension from pixels to sp so the tab labels use that size.
        int paddingHorizontal_concise_table = DensityUtils.px2sp(getActivity(),
                getResources().getDimension(R.dimen.textsize_large_M));
        tabStrip.setTextSize(paddingHorizontal_concise_table);
        LayoutInflater mLi = LayoutInflater.from(getActivity());

        // The add order fixes the page indices that the rest of the class relies on, and matches
        // the order of the three titles passed to TabPagerAdapter.
        list.add(mLi.inflate(R.layout.layout_ecu_data_list, null));
        list.add(mLi.inflate(R.layout.layout_ecu_upload_data, null));
        list.add(mLi.inflate(R.layout.layout_denso_xwalk_activity, null));  // 添加好友数据
        TabPagerAdapter mPagerAdapter = new TabPagerAdapter(list, getString(R.string.my_data), getString(R.string.upload_data), getString(R.string.add_friend_data));
        viewPager.setAdapter(mPagerAdapter);
        tabStrip.setViewPager(viewPager);
        // currentPosition outlives the view, so a recreated view reopens the last selected tab
        // instead of DEFAULT_INDEX.
        tabStrip.selectTab(currentPosition);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Registers for key events only when the host implements KeyListenerHost. Otherwise
        // callback stays null and onDestroy skips unregistering.
        if (activity instanceof KeyListenerHost) {
            try {
                callback = (KeyListenerHost) activity;
                callback.setKeyListener(this);
            } catch (ClassCastException e) {
                throw new ClassCastException(activity + " must implement FragmentCallback.OnMenuOnClickListener");
            }
        }
        if (activity instanceof ActivityHost) {
            try {
                parentCallback = (ActivityHost) activity;
                parentCallback.setActivityResultHandler(this);
            } catch (Exception e) {
                // A failure to register the result handler is only logged, so the fragment keeps
                // working without activity results.
                Logger2.error("XEE", abbi.io.abbisdk.a0_2.concat("BaseDiagnoseFragment infaceFragmentParent Error:", e));
            }
        }
        Bundle bundle = getArguments();
        // Falls back to getBundle() when no arguments were set, so the "remoteSelectFlag" check
        // still sees that bundle.
        if (bundle == null) {
            bundle = getBundle();
        }
        if (bundle != null) {
            if (bundle.containsKey("remoteSelectFlag")) {
                isRefer = true;
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears both registrations so the host activity stops calling back into this destroyed
        // fragment.
        if (callback != null) {
            callback.setKeyListener(null);
        }
        if (parentCallback != null) {
            parentCallback.setActivityResultHandler(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the stored "user_id" check against the cached userId fails, reloads userId from
        // preferences and restarts the query from page 1.
        if (!abbi.io.abbisdk.e0_2.isSettingEqual(mContext, "user_id", userId)) {
            userId = PreferenceHelper.getInstance(mContext).getString("user_id");
            resetAndRefresh();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any non-empty value of this setting switches the upload tab to the web page; an empty or
        // missing value keeps the local picker.
        String hd_use_web_upload_ecu = NetworkUtils.getString(mContext, "hd_use_web_upload_ecu", "");
        if (!TextUtils.isEmpty(hd_use_web_upload_ecu)) {
            isWebUpload = true;
        }
        CustomDialog = new DialogManager();
        PreferenceHelper preferences = PreferenceHelper.getInstance(mContext);
        userId = preferences.getString("user_id");
        // The manager reports every query, upload and modify result to uploadCallbackHolder.
        manager = new BraleViaManager(mContext, uploadCallbackHolder);
        editText = list.get(DEFAULT_INDEX).findViewById(
                R.id.edit_condition_input);
        listView = list.get(DEFAULT_INDEX).findViewById(R.id.list_PullToRefreshListView);
        btnSearch = list.get(DEFAULT_INDEX).findViewById(
                R.id.btn_condition_search);
        editText = list.get(DEFAULT_INDEX).findViewById(R.id.edit_condition_input);
        // The adapter differs only in its last flag, which follows isRefer.
        if (isRefer) {
            adapter = new DataRecordAdapter(mContext, list_data, true, true);

        } else {
            adapter = new DataRecordAdapter(mContext, list_data, true, false);
        }
        // Gives the adapter the same manager, so its actions also report back to
        // uploadCallbackHolder.
        adapter.dataManager = manager;

        //下载我的上传数据并对其相关操作
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new ListRefreshListener(this));
        // Enables pulling in both directions; ListRefreshListener handles the refresh.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        btnSearch.setOnClickListener(new SearchClickListener(this));
        editText.addTextChangedListener(new SearchTextWatcher(this));
        view_result = list.get(DEFAULT_INDEX + 1).findViewById(R.id.view_result);
        image_delete = list.get(DEFAULT_INDEX + 1).findViewById(R.id.image_delete_file);
        btnUpdata = list.get(DEFAULT_INDEX + 1).findViewById(R.id.btn_upload);
        // Stays disabled until onHostActivityResult accepts a picked file under the size limit.
        btnUpdata.setEnabled(false);
        receive_file = list.get(DEFAULT_INDEX + 1).findViewById(R.id.tv_file_result);
        // 显示本地或是web端的上传view
        list.get(DEFAULT_INDEX + 1).findViewById(R.id.view_web_view).setVisibility(isWebUpload ? View.VISIBLE : View.GONE);
        // Exactly one upload view is visible: the web view when isWebUpload is true, the local
        // picker view otherwise.
        list.get(DEFAULT_INDEX + 1).findViewById(R.id.view_my_upload_view).setVisibility(isWebUpload ? View.GONE : View.VISIBLE);
        list.get(DEFAULT_INDEX + 1).findViewById(R.id.btn_add_file).setOnClickListener(new BaseFragment3(BraleViaFragment.this));
        TextView fil_tip = list.get(DEFAULT_INDEX + 1).findViewById(R.id.tv_file_tip);
        // The tip is filled with 1 and "<20MB", matching the under-20 check in
        // onHostActivityResult.
        fil_tip.setText(mContext.getString(R.string.hd_upload_file_tip, 1, "<20MB"));
        TextView url = list.get(DEFAULT_INDEX + 1).findViewById(R.id.tv_pc_url);
        // Shows the PC upload address from the server setting, or the built-in default when the
        // setting is absent.
        url.setText(NetworkUtils.getString(mContext, "hd_pc_upload_url", "https://upload.diag.example/hd_pro_data_upload/#/pc"));
        ImageView image_qr_code = list.get(DEFAULT_INDEX + 1).findViewById(R.id.iv_generated_qr_code);
        String mobileUrl = NetworkUtils.getString(mContext, "hd_upload_qr_url", "https://upload.diag.example/hd_pro_data_upload/#/mobile?");
        // The QR code encodes the mobile address plus buildQueryParams(mContext, false). The two
        // web pages below use true instead.
        String rqUrl = mobileUrl + DataRecordAdapter.buildQueryParams(mContext, false);
        Logger2.debug("ecudev", "rqUrl:" + rqUrl);
        // Side length passed to createQrBitmap for both width and height: 250 normally, 238 on P10
        // devices.
        int b = 250;
        // P10 使用较小的二维码
        if (GDApplication.isAiSystemP10()) {
            b = 238;
        }
        Drawable drawable = new BitmapDrawable(mContext.getResources(), AppUtils.createQrBitmap(rqUrl, b, b, null));
        image_qr_code.setBackground(drawable);
        btnUpdata.setOnClickListener(new UploadEcuClickListener(this));
        image_delete.setOnClickListener(new ActionClickListener(this));
        // 上传数据h5页面
        uploadWeb = new WebViewHelper(this);
        // Binds the web view and progress bar inside page 1 (upload), then loads the upload
        // address with query parameters appended.
        uploadWeb.hostedInActivity = true;
        uploadWeb.bindWebView((WebView) list.get(1).findViewById(R.id.webview), (ProgressBar) list.get(1).findViewById(R.id.webview_progressbar));
        String uploadUrl = NetworkUtils.getString(mContext, "hd_ecu_data_upload", "https://upload.diag.example/hd_pro_data_upload/#/upload?");
        uploadWeb.loadUrl(uploadUrl + DataRecordAdapter.buildQueryParams(mContext, true), "");
        //添加好友Tab页面
        friendWeb = new WebViewHelper(this);
        friendWeb.hostedInActivity = true;
        friendWeb.bindWebView((WebView) list.get(2).findViewById(R.id.webview), (ProgressBar) list.get(2).findViewById(R.id.webview_progressbar));
        String addFriendUrl = NetworkUtils.getString(mContext, "hd_ecu_add_friend_data", "https://upload.diag.example/hd_pro_data_upload/#/add_friend_data?");
        friendWeb.loadUrl(addFriendUrl + DataRecordAdapter.buildQueryParams(mContext, true), "");
        // Starts the first query for the records tab, using pageNumber 1.
        requestData();
    }

    public String filePath;
    public Button btnUpdata;

    public View view_result;
    public ImageView image_delete;
    public WebViewHelper friendWeb;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger2.debug("ecudev", "onKeyDown mCurrenPage:" + currentPosition);
        // The back key goes first to the web helper of the visible tab, so web history navigation
        // can consume it. Only when that helper declines does the method continue.
        if (currentPosition == 1) {
            if (uploadWeb.handleBackKey(keyCode, event)) {
                return true;
            }
        } else if (currentPosition == 2) {
            if (friendWeb.handleBackKey(keyCode, event)) {
                return true;
            }
        }

        // In refer mode the back key is always consumed. Confirming sends flash status -2 and
        // finishes the activity; cancelling leaves the screen as it is.
        if (isRefer) {
            CustomDialog.showConfirmMessage(mContext, mContext.getString(com.launch.core.R.string.ecu_tip_5), new DialogManager.DialogButtonListener() {
                @Override
                public void onConfirm() {
                    EcuFlashManager.getInstance(mContext).sendFlashStatus(-2, "", "", 0);
                    getActivity().finish();
                }

                @Override
                public void onCancel() {
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // Returning false lets every other key event pass through unhandled.
        return false;
    }

    @Override
    public long getHandlerId() {
        return 0;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Switching back to tab 0 restarts the list from page 1 with replace mode.
        currentPosition = position;
        if (position == 0) {
            resetAndRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public Button btnSearch;
    /**
     * Next page to request. Each query result recomputes it from the list size.
     */
    public int pageNumber = 1;

    /**
     * Queries only when the network is available and LoginHelper.checkLogin passes. Either failure
     * dismisses the loading dialog and posts message 18 after 500 ms, so a pending pull-to-refresh
     * still ends.
     */
    public final void requestData() {
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(mContext);
        if (!isNetworkAvailable) {
            // 网络异常
            LoadingDialog.dismissCurrent(mContext);
            refreshHandler.sendEmptyMessageDelayed(18, 500);
            // The network toast is suppressed while DeviceUtils.isFastClick reports a repeat, so
            // repeated failed refreshes don't stack toasts.
            if (!DeviceUtils.isFastClick(2000, 4743)) {
                ToastUtils.showText(mContext, mContext.getString(R.string.network));
            }
            return;
        } else {
            boolean result = LoginHelper.checkLogin(mContext, 1);
            if (!result) {
                LoadingDialog.dismissCurrent(mContext);
                refreshHandler.sendEmptyMessageDelayed(18, 500);
                return;
            }
        }
        manager.queryData(pageNumber);
    }

    /**
     * Keeps the items whose isFitInput accepts the search text, in their original order, and makes
     * the adapter show only those. For example, 3 items with one match leave the adapter showing 1
     * item. The result is a new list, so temp itself is not changed.
     */
    public static void filterAndShow(BraleViaFragment fragment, String wait_filter, ArrayList<ConditionDataInfo> temp, DataRecordAdapter adapter) {
        ArrayList<ConditionDataInfo> temp2 = new ArrayList<>();

        for (ConditionDataInfo info : temp) {
            if (info.isFitInput(wait_filter)) {
                temp2.add(info);
            }
        }
        adapter.replaceItems(temp2);

        Logger2.debug("ecudev", abbi.io.abbisdk.p0_2.appendSizeToString(temp2,
                abbi.io.abbisdk.i0_2.builderOf("已有数据输入条件:", wait_filter, " 查询到:")));
    }

    /**
     * Resets paging and switches to replace mode before querying, so the reply overwrites the list
     * instead of appending.
     */
    public final void resetAndRefresh() {
        pageNumber = 1;
        refresh = true;
        requestData();
    }

    public ActivityHost parentCallback;

    /**
     * Dispatches on optType: 2 handles a record query result, 1 an upload result, and 8 only logs
     * a successful modify. Other values are ignored.
     */
    public final BraleViaManager.Callback uploadCallbackHolder = new BraleViaManager.Callback() {
        @Override
        public void onUploadResult(int optType, boolean success, String result) {
            // Results that arrive after the fragment is detached are dropped, because every branch
            // touches the context or views.
            if (!isAdded()) {
                return;
            }
            switch (optType) {
                case 2:
                    if (success) {
                        // Read before parsing. Non-empty search text is passed to appendItems and
                        // triggers filterAndShow after the update.
                        String condition = editText.getText().toString().trim();
                        try {
                            Gson gson = new Gson();
                            ConditionDataResponse conditionDataResponse = gson.fromJson(result, ConditionDataResponse.class);
                            LoadingDialog.dismissCurrent(mContext);
                            // Response code 800 only shows a toast; the data in the same response
                            // is still processed.
                            if (conditionDataResponse != null && conditionDataResponse.getCode() == 800) {
                                ToastUtils.showToast(mContext, R.string.onlineprograming_tip_need_buy_no_mall);
                            }
                            // Ends the pull-to-refresh before the list is updated, on the success
                            // path and in the JSON error handler alike.
                            refreshHandler.sendEmptyMessage(18);
                            if (conditionDataResponse != null && conditionDataResponse.getData() != null && conditionDataResponse.getData().size() > 0) {
                                if (refresh) {
                                    adapter.replaceItems((ArrayList<ConditionDataInfo>) conditionDataResponse.getData());
                                } else {
                                    adapter.appendItems((ArrayList<ConditionDataInfo>) conditionDataResponse.getData(), !TextUtils.isEmpty(condition));
                                }
                                list_data = adapter.items;
                                // Integer division over the loaded count, assuming 50 items per
                                // page. With 120 items, 120 / 50 + 1 gives page 3; with 50 items
                                // it gives page 2.
                                pageNumber = list_data.size() / 50 + 1;
                                Logger2.debug("ecudev", "我的数据在线查询结果个数:" + list_data.size());
                                Logger2.debug("ecudev", "我的数据在线查询结果当前页:" + pageNumber);
                                // Applies the search text on top of the freshly loaded items, so a
                                // search stays in effect across refreshes.
                                if (!TextUtils.isEmpty(condition) && list_data.size() > 0) {
                                    filterAndShow(BraleViaFragment.this, condition, list_data, adapter);
                                }
                            } else {
                                // An empty or missing data list clears whatever was shown before.
                                list_data.clear();
                                adapter.replaceItems(list_data);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            LoadingDialog.dismissCurrent(mContext);
                            refreshHandler.sendEmptyMessage(18);
                        }
                        // Also runs after a JSON error. A non-empty list switches to append mode
                        // for the next pull; an empty one resets to page 1 and replace mode.
                        if (list_data.size() > 0) {
                            refresh = false;
                        } else {
                            pageNumber = 1;
                            refresh = true;
                        }
                    }
                    break;
                case 1:
                    // The loading dialog is dismissed whether or not the upload succeeded. Only
                    // success offers a dialog that clears the chosen file and returns to tab 0.
                    LoadingDialog.dismissCurrent(mContext);
                    if (success) {
                        CustomDialog.showMessage(mContext, mContext.getString(R.string.tbox_upload_success), new DialogManager.DialogButtonListener() {

                            @Override
                            public void onConfirm() {
                                clearUploadResult(BraleViaFragment.this);
                                viewPager.setCurrentItem(DEFAULT_INDEX);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    } else {
                        CustomDialog.showMessage(mContext, mContext.getString(R.string.tbox_upload_fail), null);
                    }
                    break;
                case 8:
                    if (success) {
                        Logger2.debug("ecudev", "修改成功");
                    }
                    break;
            }
        }
    };

    /**
     * Returns the upload tab to its no-file state: text and tag emptied, result row hidden, upload
     * button disabled.
     */
    public static void clearUploadResult(BraleViaFragment fragment) {
        fragment.receive_file.setText("");
        fragment.receive_file.setTag("");
        fragment.view_result.setVisibility(View.INVISIBLE);
        fragment.btnUpdata.setEnabled(false);
    }

    /**
     * Only message 18 is handled; it ends the list's refresh state. The null check covers messages
     * handled while listView is not yet set.
     */
    public final Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 18: 结束列表的刷新状态
            if (msg.what == 18) {
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }
        }
    };
    /**
     * Whether the last picked file passed the size check. It also decides the text color and
     * whether the upload button is enabled.
     */
    public boolean isUpFileSizeOk = false;

    @Override
    public void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.debug("ecudev", "--------ecu------onFragmentResult---------:" + currentPosition);
        // Results are routed by the visible tab. Tab 1 uses the local picker or the upload web
        // page, depending on isWebUpload; tab 2 always goes to the friend web page.
        if (currentPosition == 1) {
            if (!isWebUpload) {
                // The path is resolved through uploadWeb's fileChooserHelper. When that helper is
                // null the path becomes "", and the File built from it is handled by the exists
                // check below.
                if (requestCode == 0x1001) {
                    if (resultCode == getActivity().RESULT_OK) {
                        Uri uri = data.getData();
                        PhotoPicker picker = uploadWeb.fileChooserHelper;
                        filePath = picker != null ? picker.getPath(uploadWeb.activity, uri) : "";
                        Logger2.debug("ecudev", "path:" + filePath);
                        File file = new File(filePath);
                        // The file name is stored as the tag before the exists check, so it is set
                        // even when the file is then rejected.
                        receive_file.setTag(file.getName());
                        if (file.exists()) {
                            try {
                                long size = AppUtils.getFileSize(file);
                                // Treats size as bytes and divides by 1048576 to get MiB; only
                                // files strictly under 20 are accepted. For example, 15728640
                                // bytes is 15.0 and passes, while 20971520 bytes is 20.0 and
                                // fails.
                                if ((size / 1048576.0) < 20) {
                                    isUpFileSizeOk = true;
                                } else {
                                    isUpFileSizeOk = false;
                                }
                                // An accepted file is shown in black, a rejected one in red, with
                                // its formatted size after the name.
                                receive_file.setTextColor(isUpFileSizeOk ? mContext.getResources().getColor(R.color.black) : mContext.getResources().getColor(R.color.red_500));
                                String s = AppUtils.formatFileSize(size);
                                s = file.getName() + " " + "(" + s + ")";
                                receive_file.setText(s);
                                btnUpdata.setEnabled(isUpFileSizeOk);
                                view_result.setVisibility(View.VISIBLE);
                                // Returning here keeps the result row visible. Every other path
                                // falls through and hides it.
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    // Reached for a cancelled pick, a missing file or a size-read error on request
                    // 0x1001; the result row is hidden.
                    view_result.setVisibility(View.INVISIBLE);
                }
            } else {
                //H5 接收回调
                uploadWeb.onUploadResult(requestCode, resultCode, data);
            }
        } else if (currentPosition == 2) {
            //H5 接收回调
            friendWeb.onUploadResult(requestCode, resultCode, data);
        }
    }
}
