/*
 * Lists the ADAS software files for a serial and a product list passed in by the previous screen,
 * lets the user check them, and sends the checked files on to the download screen.
 * onActivityCreated reads the serial and products from the bundle and the first file list from
 * SessionStore "adasSoftList". onResume then clears the adapter and starts request 2303406.
 * doInBackground fetches the files, sets checked flags from local versions and sorts checked files
 * first. onSuccess puts that list into the adapter, and updateBottomButtons sets the download
 * state and the select label. The download button writes the checked files back under the same
 * SessionStore key.
 */
package adas.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter2.UpdateListAdapter;
import app.adas.AdasDataManager;
import app.api.AdasSoftApi;
import app.dialog.LoadingDialog;
import obd.report.AdasSoftFileBean;
import obd.report.AdasSoftFileResponse;
import http.RequestException;
import storage.SessionStore;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;

public class AdasUpgradeFragment extends BaseFragment {
    public AdasSoftApi adasService;
    public String serialNo;
    /**
     * Raw list read from the bundle key "adasProductList" and passed unchanged to
     * querySoftFileList.
     */
    public ArrayList productList;
    /**
     * Starts as the list from SessionStore and is replaced only when a file query succeeds with
     * data. updateBottomButtons reads this field, not the adapter items.
     */
    public List<AdasSoftFileBean> softList;
    public SwipeRefreshLayout refreshLayout;//刷新布局
    public RecyclerView recyclerView;
    public UpdateListAdapter softAdapter;
    public FlexboxLayout bottomLayout;
    public static final int NO_INDEX = 0;

    public final void requestSoftList() {
        // Old rows are cleared before the request, so a failed load shows an empty list.
        softAdapter.items = null;
        softAdapter.notifyDataSetChanged();
        request(2303406);
        refreshLayout.setRefreshing(true);
        // Swiping is turned back on while loading, since a non-null result in onSuccess disables
        // it; after that, reloading is done with the refresh button.
        refreshLayout.setEnabled(true);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adas_config_upgrade, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adasService = new AdasSoftApi(mContext);
        // Prefers the bundle from getBundle and falls back to the fragment arguments; with
        // neither, serialNo and productList stay null.
        Bundle bundle = getBundle();
        if (bundle == null) {
            bundle = getArguments();
        }
        if (bundle != null) {
            serialNo = bundle.getString("serial_no", "");
            productList = (ArrayList) bundle.getSerializable("adasProductList");
        }
        // Null when nothing was put under "adasSoftList"; the adapter and updateBottomButtons both
        // accept that.
        softList = (List<AdasSoftFileBean>) SessionStore.getInstance().get("adasSoftList");
        bottomLayout = mContentView.findViewById(R.id.bottom_layout);
        resetBottomRightMenuByFragment(bottomLayout, rightBottomClickInterface, new int[]{R.string.btn_refresh, R.string.common_select, R.string.btn_downlaod});
        // Needs only bottomLayout and softList, so it can run before the list view is set up.
        updateBottomButtons();
        recyclerView = mContentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        softAdapter = new UpdateListAdapter(softList);
        softAdapter.itemClickListener = new SoftCheckChangeListener(this);
        recyclerView.setAdapter(softAdapter);
        refreshLayout = mContentView.findViewById(R.id.refush_layput);
        refreshLayout.setOnRefreshListener(new SoftRefreshListener(this));
    }

    @Override
    public final Object doInBackground(int code) throws RequestException {
        if (code == 2303406) {
            AdasSoftFileResponse getConfigResponse = adasService.querySoftFileList(serialNo, productList);
            // On a failed response softList keeps its earlier value, but the adapter keeps the
            // null items set by requestSoftList.
            if (getConfigResponse.isSuccess() && getConfigResponse.getData() != null) {
                softList = getConfigResponse.getData();
                //初始化数据的checked值
                AdasDataManager.getInstance().checkLocalVersions(mContext,serialNo,softList);
                //排序，已选择的排在前面
                Collections.sort(softList, new UpgradeCheckedComparator());
            }
            return getConfigResponse;
        }
        return super.doInBackground(code);
    }

    @Override
    public final void onSuccess(int code, Object result) {
        super.onSuccess(code, result);
        if (!isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        switch (code) {
            case 2303406:
                // A null result keeps swipe-to-refresh enabled, so the user can pull to retry.
                if (result == null) {
                    ToastUtils.showToast(mContext, R.string.load_data_null);
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setRefreshing(false);
                    // Any non-null result, success or error, disables swiping.
                    refreshLayout.setEnabled(false);
                    AdasSoftFileResponse response = (AdasSoftFileResponse) result;
                    if (response.isSuccess() && response.getData() != null) {
                        softAdapter.items = softList;
                        softAdapter.notifyDataSetChanged();
                        updateBottomButtons();
                    } else {
                        // Code 405 shows the shared no-data text; every other error shows the
                        // server message.
                        if(response.getCode()!=405) {
                            ToastUtils.showToast(mContext, response.getMessage());
                        }else{
                            ToastUtils.showToast(mContext, R.string.load_data_null);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onFailure(int code, int status, Object exception) {
        if (!isAdded()) {
            return;
        }
        super.onFailure(code, status, exception);
        switch (code) {
            case 2303406:
                // Guarded because a failure can arrive before onActivityCreated has assigned the
                // view.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                softAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the download screen, so manual check
        // changes are replaced by the fresh server state.
        requestSoftList();
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.adas_equiment_select);
    }

    @Override
    public final void rightBottomClickEvent(int index, View rightButton) {
        if (rightButton == null) {
            return;
        }
        try {
            Object tag = rightButton.getTag(R.id.view_tag_menu);
            if (tag instanceof Integer) {
                int titleId = (int) tag;
                if (AppUtils.isFastClick(2000L, titleId)) {
                    return;
                }
                switch (titleId) {
                    case R.string.common_select:
                        // The button works as a toggle chosen by its current label. While it reads
                        // common_select, all items are checked, the label becomes common_unselect
                        // and download is enabled. Otherwise all items are unchecked and download
                        // is disabled.
                        String selectStr = getBottomRightViewTextByTag(bottomLayout, R.string.common_select);
                        String unSelect = getString(R.string.common_select);
                        if (unSelect.equals(selectStr)) {
                            //全选
                            List<AdasSoftFileBean> currentData = softAdapter.items;
                            if (currentData != null) {
                                for (AdasSoftFileBean bean : currentData) {
                                    bean.setChecked(true);
                                }
                            }
                            softAdapter.notifyDataSetChanged();
                            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
                            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_downlaod), true);
                        } else {
                            //取消全选
                            List<AdasSoftFileBean> currentData = softAdapter.items;
                            if (currentData != null) {
                                for (AdasSoftFileBean bean : currentData) {
                                    bean.setChecked(false);
                                }
                            }
                            softAdapter.notifyDataSetChanged();
                            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_downlaod), false);
                        }
                        break;
                    case R.string.btn_refresh:
                        //重新加载
                        requestSoftList();
                        break;
                    case R.string.btn_downlaod:
                        //跳转到下载界面
                        ArrayList<AdasSoftFileBean> checkedItems = softAdapter.getCheckedItems();
                        if (checkedItems.isEmpty()) {
                            ToastUtils.showToast(mContext,R.string.common_unselect_any);
                        } else {
                            // Replaces the "adasSoftList" entry with only the checked files; the
                            // bundle carries just the serial.
                            SessionStore.getInstance().put("adasSoftList", checkedItems);
                            Bundle bundle = new Bundle();
                            bundle.putString("serial_no", serialNo);
                            replaceFragment(AdasConfigDownloadFragment.class.getName(), bundle, true);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getSelectItem() {
        return 74;
    }

    /**
     * Scans softList and stops as soon as both a checked and an unchecked file are seen. Download
     * is enabled only if a file is checked, and the label reads select whenever a file is
     * unchecked. For example, [checked, unchecked] enables download and shows select. An empty or
     * null list disables download and sets the label to unselect.
     */
    public final void updateBottomButtons() {
        boolean hasChecked = false;
        boolean hasUnChecked = false;
        if (softList != null && !softList.isEmpty()) {
            for (AdasSoftFileBean bean : softList) {
                if (bean.isChecked()) {
                    hasChecked = true;
                } else {
                    hasUnChecked = true;
                }
                if (hasChecked && hasUnChecked) {
                    break;
                }
            }
        }
        resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_downlaod), hasChecked);
        if (hasUnChecked) {
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
        } else {
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
        }
    }
}
