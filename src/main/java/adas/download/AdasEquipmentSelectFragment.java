/*
 * Lets the user pick a device serial number, shows the ADAS products the server returns for it,
 * and hands the checked products to a download or update screen. loadSerialNos fills serialNos
 * from the database and settles on a current serial, then calls refreshSoftList. refreshSoftList
 * sets productType from the serial and starts request 2303311. doInBackground runs the query and
 * restores cached checked flags, and onSuccess or onFailure then updates the refresh spinner,
 * buttons and adapter. setupView must run before loadSerialNos, because refreshSoftList uses
 * serialNoView, productAdapter and refreshLayout. The bottom buttons put the matching files in
 * SessionStore under "adasSoftList" and open the next fragment.
 */
package adas.download;

import storage.SessionStore;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter2.ProductListAdapter;
import app.adas.ADASProductBean;
import app.adas.AdasDataManager;
import app.api.AdasSoftApi;
import app.database.DatabaseManager;
import device.DeviceUtils;
import app.dialog.LoadingDialog;
import app.dialog.SpinnerPopup;
import app.cardata.SerialEntry;
import app.common.LoginHelper;
import obd.report.AdasSoftFileBean;
import obd.report.AdasSoftFileResponse;
import obd.report.InterfaceListResponse;
import http.RequestException;
import prefs.PreferenceHelper;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;

public class AdasEquipmentSelectFragment extends BaseFragment implements View.OnClickListener {
    public TextView serialNoView;
    public FlexboxLayout bottomLayout;
    /**
     * Sent to queryProductConfig and reset on every refreshSoftList: 3 for serial type A, 1 for
     * type B, 2 for anything else.
     */
    public int productType = 1;
    public AdasSoftApi adasService;
    public RecyclerView recyclerView;
    public ProductListAdapter productAdapter;
    /**
     * Written by doInBackground for request 2303311 and shown by onSuccess, so it holds the last
     * successfully loaded and sorted product list.
     */
    public List<ADASProductBean> productItems;
    public SwipeRefreshLayout refreshLayout;//刷新布局
    public GridSpacingDecoration spacingDecoration;
    /**
     * Survives repeated loadSerialNos calls and is only filled in there when empty, so a serial
     * picked from the popup stays selected across resume and rotation.
     */
    public String selectedSerialNo;
    public ArrayList<String> serialNos;//序列号列表
    public  final static int DEFAULT_INDEX = 0;//默认序列号下标
    /**
     * Only filled by the 23030619 branch of doInBackground; rightBottomClickEvent swaps a null
     * value for an empty list before filtering.
     */
    public ArrayList softList;
    public SerialNoReceiver loginReceiver;
    /**
     * Makes sure a -1 response code opens the login screen only once per fragment instance; later
     * -1 responses only show the toast.
     */
    public boolean firstErrorShown = true;
    public final void loadSerialNos() {
        // The list object is reused and cleared, so a reload never keeps serials from an earlier
        // call.
        if (serialNos == null) {
            serialNos = new ArrayList<>();
        } else {
            serialNos.clear();
        }
        DatabaseManager databaseManager = DatabaseManager.getInstance(mContext);
        List<SerialEntry> entries = databaseManager.session.serialNumberDao.loadAll();
        for (SerialEntry serialEntry : entries) {
            // Only database entries flagged as selected are offered in the serial picker.
            if (serialEntry.selected) {
                serialNos.add(serialEntry.serialNo);
            }
        }
        // Fallback order: keep the current serial, else use the "serialNo" preference as is,
        // without checking it against serialNos, else the first selected entry. For example, with
        // no current serial, an empty preference and entries [A, B], A is chosen.
        if (TextUtils.isEmpty(selectedSerialNo)) {
            selectedSerialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        }
        if (TextUtils.isEmpty(selectedSerialNo) && !serialNos.isEmpty()) {
            selectedSerialNo = serialNos.get(DEFAULT_INDEX);
        }
        // Runs even when no serial was found; refreshSoftList then shows the serial_invalid toast
        // and starts no request.
        refreshSoftList();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // doInBackground calls this service, so it has to exist before the first refreshSoftList,
        // which onResume triggers after this method.
        adasService = new AdasSoftApi(mContext);
        if (loginReceiver == null) {
            IntentFilter filter = new IntentFilter("login_change_serialno");
            loginReceiver = new SerialNoReceiver(this);
            // Registered once per fragment instance and unregistered in onDestroy. The two must stay
            // paired, or the receiver leaks or is unregistered twice.
            mContext.registerReceiver(loginReceiver, filter);
        }
        // When GDApplication.throttle is set, the root view takes its background from the theme
        // attribute home_page_bg.
        if(GDApplication.throttle)mContentView.setBackgroundResource(AppUtils.resolveThemeAttr(mContext,R.attr.home_page_bg));
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adas_equiment_select, container, false);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onMultiWindowChange(int mode, int windowPercent) {
        super.onMultiWindowChange(mode, windowPercent);
        // Rebuilds the views and reloads the list, so the grid and its data match the new window
        // mode.
        setupView();
        loadSerialNos();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In tablet mode the column count follows windowPercent and is handled through
        // onMultiWindowChange, so a configuration change alone does not rebuild.
        if (AppUtils.isTabletMode()) {
            return;
        }
        setupView();
        loadSerialNos();
    }

    public final void setupView() {
        // Runs again on every resume and window change, and it replaces productAdapter each time,
        // so checked marks held only by the old adapter are dropped until the list is loaded
        // again.
        setTitle(R.string.adas_equiment_select);
        //底部按钮栏
        bottomLayout = mContentView.findViewById(R.id.bottom_layout);
        resetBottomRightMenuByFragment(bottomLayout, rightBottomClickInterface, new int[]{R.string.btn_downlaod, R.string.check_updated});
        // Both actions stay disabled until a config load succeeds or the user checks an item.
        resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_downlaod), false);
        resetBottomRightEnableByText(bottomLayout, getString(R.string.check_updated), false);
        //序列号选择框
        serialNoView = mContentView.findViewById(R.id.tv_spinner_serialNo);
        serialNoView.setOnClickListener(this);

        //recyclerview
        recyclerView = mContentView.findViewById(R.id.recycler_view);
        // Column count: phones use 2. In tablet mode windowPercent 33, 50 and 67 give 1, 2 and 3,
        // and any other value gives 4. On a pad outside tablet mode it is 3 inside MutiActivity
        // and 4 otherwise.
        int spanCount=2 ;
        Context context = mContext;
        if (AppUtils.isTabletMode()) {
            if (windowPercent == 33)
                spanCount = 1;
            else if (windowPercent == 50)
                spanCount = 2;
            else if (windowPercent == 67)
                spanCount = 3;
            else
                spanCount = 4;
        } else if (DeviceUtils.isPad(mContext)) {
            //平板模式，多窗口时
            if (getActivity() instanceof MutiActivity) {
                spanCount = 3;
            } else {
                spanCount = 4;
            }
        }
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        int spacing = getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4);
        // The decoration object is created once per fragment, and it is added only when the
        // RecyclerView has none, so repeated setupView calls do not stack extra spacing.
        if (spacingDecoration == null) {
            spacingDecoration = new GridSpacingDecoration(spacing);
        }
        if(recyclerView.getItemDecorationCount()==0) {
            recyclerView.addItemDecoration(spacingDecoration);
        }
        // Built with the serial current at this moment; refreshSoftList later calls setData with
        // the up-to-date serial.
        productAdapter = new ProductListAdapter(selectedSerialNo);
        productAdapter.onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The buttons follow the checked state after each click: they are enabled if any
                // item is checked and disabled if none is.
                ArrayList<ADASProductBean> selects = productAdapter.getCheckedItems();
                if (productAdapter.getCheckedItems().isEmpty()) {
                    resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_downlaod), false);
                    resetBottomRightEnableByText(bottomLayout, getString(R.string.check_updated), false);
                } else {
                    resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_downlaod), true);
                    resetBottomRightEnableByText(bottomLayout, getString(R.string.check_updated), true);
                }
                // Passes the adapter's current data for this serial to AdasDataManager;
                // doInBackground later restores checked flags from readCachedList for the same
                // serial.
                AdasDataManager.getInstance().loadProductList(selectedSerialNo, productAdapter.data, true);
            }
        };
        recyclerView.setAdapter(productAdapter);
        refreshLayout = mContentView.findViewById(R.id.refush_layput);//刷新布局
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshSoftList();
            }
        });
    }

    public final void refreshSoftList() {
        // Without a serial there is nothing to query, so the method stops after the toast and the
        // spinner is not started.
        if (TextUtils.isEmpty(selectedSerialNo)) {
            ToastUtils.showToast(mContext, R.string.serial_invalid);
            return;
        }
        serialNoView.setText(selectedSerialNo);
        // The dropdown arrow and the click handler are shown only when there is more than one
        // serial to choose from. With one serial the view is plain text, and this overrides the
        // listener that setupView sets.
        if (serialNos.size() > 1) {
            serialNoView.setTextAppearance(mContext, AppUtils.resolveThemeAttr(mContext, R.attr.feedback_spinner));
            Drawable btnIcon = this.getResources().getDrawable(AppUtils.resolveThemeAttr(mContext, R.attr.feedback_spinner_drop_down_arrow));
            btnIcon.setBounds(0, 0, btnIcon.getMinimumWidth(), btnIcon.getMinimumHeight());
            serialNoView.setCompoundDrawables(null, null, btnIcon, null);
            serialNoView.setOnClickListener(this);
        } else {
            serialNoView.setCompoundDrawables(null, null, null, null);
            serialNoView.setOnClickListener(null);
        }
        // Serial type A is checked first, so a serial that matches both type checks gets
        // productType 3.
        if (AppUtils.isAdasSerialTypeA(selectedSerialNo, mContext)) {
            productType = 3;
        } else if (AppUtils.isAdasSerialTypeB(selectedSerialNo, mContext)) {
            productType = 1;
        } else {
            productType = 2;
        }
        // Empties the list while the request runs, so a failed load leaves an empty list rather
        // than the products of the previous serial.
        productAdapter.setData(selectedSerialNo, null);
        request(2303311);
        refreshLayout.setRefreshing(true);
    }

    @Override
    public final Object doInBackground(int code) throws RequestException {
        // Request 2303311 loads the product config; the response is returned even when it failed,
        // so onSuccess can show the matching error.
        if (code == 2303311) {
            InterfaceListResponse getConfigResponse = adasService.queryProductConfig(selectedSerialNo, productType);
            if (getConfigResponse!=null&&getConfigResponse.isSuccess() && getConfigResponse.getData() != null) {
                List<ADASProductBean> tmpList = AdasDataManager.getInstance().readCachedList(selectedSerialNo);
                productItems = getConfigResponse.getData();
                //按showType从大到小排序
                Collections.sort(productItems, new ShowTypeComparator());
                //更新显示状态
                if (tmpList != null && !tmpList.isEmpty() && getConfigResponse.getData() != null && !getConfigResponse.getData().isEmpty()) {
                    for (ADASProductBean bean : productItems) {
                        // Matches with ADASProductBean.equals and copies only the checked flag;
                        // products not found in the cache keep the flag the server sent.
                        int pos = tmpList.indexOf(bean);
                        if (pos != -1) {
                            bean.setChecked(tmpList.get(pos).isChecked());
                        }
                    }
                }
            }
            return getConfigResponse;
        }
        if(code==23030619){
            // Queries the files for the current productItems, so this branch needs a successful
            // 2303311 load first to have a product list.
            AdasSoftFileResponse getConfigResponse = adasService.querySoftFileList(selectedSerialNo, productItems);
            if (getConfigResponse!=null&&getConfigResponse.isSuccess() && getConfigResponse.getData() != null) {
                softList = getConfigResponse.getData();
                //初始化数据的checked值
                AdasDataManager.getInstance().checkLocalVersions(mContext,selectedSerialNo,softList);
                //排序，已选择的排在前面
                Collections.sort(softList, new SoftCheckedComparator());
                // A product is marked as having a new version when at least one checked file has
                // the same alias. For example, if a product has alias X and a file with alias X is
                // checked, hasNewVersion becomes true.
                for (ADASProductBean product:productItems) {
                    for (AdasSoftFileBean bean :(ArrayList<AdasSoftFileBean>)softList) {
                        if(product.getAliasValue().equals(bean.getAdasAlias())&&bean.isChecked()){
                            product.setHasNewVersion(true);
                            break;
                        }
                    }
                }
            }
            return getConfigResponse;
        }
        return super.doInBackground(code);
    }

    @Override
    public final void onSuccess(int code, Object result) {
        super.onSuccess(code, result);
        // The result can arrive after the fragment is detached; touching views or resources then
        // would fail, so the method exits.
        if (!isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        switch (code) {
            case 2303311:
                if (result == null) {
                    refreshLayout.setRefreshing(false);
                    ToastUtils.showToast(mContext, R.string.load_data_null);
                    return;
                } else {
                    InterfaceListResponse response = (InterfaceListResponse) result;
                    // On success both buttons are enabled and control falls through past case
                    // 23030619 to the shared tail, which stops the spinner and shows productItems.
                    if (response.isSuccess() && response.getData() != null) {
                        resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_downlaod), true);
                        resetBottomRightEnableByText(bottomLayout, getString(R.string.check_updated), true);
                    } else {
                        if (!isAdded()) return;
                        refreshLayout.setRefreshing(false);
                        // Error codes map to fixed messages: -1 shows 658 and opens login once,
                        // 405 means no data, 500 means a network error, and 771 and 800 have their
                        // own texts. Any other code shows the server message.
                        switch (response.getCode()) {
                            case -1:
                                ToastUtils.showToast(mContext, R.string.feedback_error_tips_658);
                                if (firstErrorShown) {
                                    LoginHelper.startLoginActivity(mContext);
                                    firstErrorShown = false;
                                }
                                break;
                            case 405:
                                ToastUtils.showToast(mContext, R.string.load_data_null);
                                break;
                            case 500:
                                ToastUtils.showToast(mContext, R.string.network_error);
                                break;
                            case 771:
                                ToastUtils.showToast(mContext, R.string.adas_product_error_771);
                                break;
                            case 800:
                                ToastUtils.showToast(mContext, R.string.adas_product_error_800);
                                break;
                            default:
                                ToastUtils.showToast(mContext, response.getMessage());
                                break;
                        }
                        // Returns before the shared tail, so the list stays as emptied by
                        // refreshSoftList.
                        return;
                    }
                }
            case 23030619:
                break;
            default:
                return;
        }
        // Shared tail for a successful 2303311 load and for 23030619.
        refreshLayout.setRefreshing(false);
        productAdapter.setData(selectedSerialNo, productItems);
    }

    @Override
    public final void onFailure(int code, int status, Object exception) {
        if (!isAdded()) {
            return;
        }
        // The super call and the UI updates run only while the fragment is attached.
        super.onFailure(code, status, exception);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        switch (code) {
            case 2303311:
                // Only redraws the adapter, which still holds the empty list set by
                // refreshSoftList.
                productAdapter.notifyDataSetChanged();
                break;
            case 23030619:
                productAdapter.setData(selectedSerialNo, productItems);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Inside MutiActivity the top-right menu shows a home button.
        if (getActivity() instanceof MutiActivity) {
            resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        }
        // Every resume rebuilds the views and reloads from the server, including a return from the
        // download or update screen.
        setupView();
        loadSerialNos();
    }

    @Override
    public final void rightBottomClickEvent(int index, View rightButton) {
        if (rightButton == null) {
            return;
        }
        try {
            // The tag is the string id of the button title, so the switch below picks the action
            // from the label rather than from the index.
            Object tag = rightButton.getTag(R.id.view_tag_menu);
            if (tag instanceof Integer) {
                int titleId = (int) tag;
                // A second tap on the same button within 2000 ms is ignored.
                if (AppUtils.isFastClick(2000L, titleId)) {
                    return;
                }
                ArrayList<ADASProductBean> selects = productAdapter.getCheckedItems();
                boolean hasSelect = false;
                if (!selects.isEmpty()) {
                    for (ADASProductBean bean : selects) {
                        if (bean.isChecked()) {
                            hasSelect = true;
                            break;
                        }
                    }
                }
                // Both actions need at least one product whose checked flag is set; otherwise a
                // toast is shown and nothing is opened.
                if (!hasSelect) {
                    ToastUtils.showToast(mContext, R.string.common_unselect_any);
                    return;
                }
                if (softList == null) {
                    softList = new ArrayList();
                }
                // Files are matched to the selected products by alias and put under
                // "adasSoftList", which AdasUpgradeFragment reads on creation. If softList was
                // never loaded, the list put there is empty.
                List selectFile = filterSelectedSoft(selects, softList);
                SessionStore.getInstance().put("adasSoftList", selectFile);
                switch (titleId) {
                    case R.string.btn_downlaod:
                        Bundle bundle0 = new Bundle();
                        bundle0.putString("serial_no", selectedSerialNo);
                        // Passed under "adasProductList", which AdasUpgradeFragment uses to query
                        // its file list.
                        bundle0.putSerializable("adasProductList", selects);
                        replaceFragment(AdasConfigDownloadFragment.class.getName(), bundle0, true);
                        break;
                    case R.string.check_updated:
                        Bundle bundle = new Bundle();
                        bundle.putString("serial_no", selectedSerialNo);
                        bundle.putSerializable("adasProductList", selects);
                        replaceFragment(AdasUpgradeFragment.class.getName(), bundle, true);
                        break;
                }
            }
        } catch (Exception e) {
            // Any failure while building the bundle or opening the fragment is only printed, and
            // the screen stays as it is.
            e.printStackTrace();
        }
    }

    @Override
    public final int getSelectItem() {
        return 74;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.tv_spinner_serialNo) {
            // No popup is shown when there are no serials.
            if (serialNos.size() < 1) return;
            SpinnerPopup popup = new SpinnerPopup(mContext);
            popup.popupWidth = serialNoView.getWidth();
            popup.itemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes serialNos, the same list the popup shows, so a negative
                    // position is ignored.
                    if (position < 0) return;
                    try {
                        String selectStr = serialNos.get(position);
                        // Picking the serial that is already selected does not reload the list.
                        if (!selectStr.equals(selectedSerialNo)) {
                            selectedSerialNo = selectStr;
                            refreshSoftList();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            popup.show(serialNoView, serialNos);
        }
    }


    /**
     * Keeps the files whose alias equals the alias of any selected product, in source order and
     * including duplicates. For example, selected aliases [A] with file aliases [A, B, A] give [A,
     * A]. No selected products give an empty list.
     */
    public final List<AdasSoftFileBean> filterSelectedSoft(ArrayList<ADASProductBean> selects, List<AdasSoftFileBean> source) {
        List result = new ArrayList<>();
        ArrayList aliasList = new ArrayList();
        for (ADASProductBean productBean : selects) {
            aliasList.add(productBean.getAliasValue());
        }
        for (AdasSoftFileBean softFileBean : source) {
            if (aliasList.contains(softFileBean.getAdasAlias())) {
                result.add(softFileBean);
            }
        }
        return result;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (loginReceiver != null) {
            mContext.unregisterReceiver(loginReceiver);
        }
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.adas_equiment_select);
    }
}
