/*
 * Lists the sample data-stream files that SampleDataStreamStore finds and lets the user select,
 * delete, rename, refresh and share them from a five-button bottom menu. The fragment, its adapter
 * and bottomMenuListener all share the sampleFileInfos vector, and the check flag on each entry
 * drives every action. Sharing either opens SerialShareDialog, or, when the no-serial preference
 * is on, turns every checked file into a SampleDataInfo queue. That queue is uploaded one entry
 * per request through doInBackground, onSuccess or onFailure, and onUploadResult, with progress
 * shown in progressDialog.
 */
package app.mine;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.OverseaApi;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.data.ModifySimpleDSActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.LoginHelper;
import device.DeviceUtils;
import app.dialog.LoadingDialog4;
import app.diagnose.stats.FileUtils;
import http.RequestException;
import http.RequestParams;
import core.JsonParser;
import app.upload2.OnItemActionListener;
import logging.Logger2;
import app.net2.BaseResponse2;
import prefs.PreferenceHelper;
import sampledata.SampleDataInfo;
import app.settings.SoftwareDataFragment;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.SampleDataStreamStore;
import app.util5.SampleDataStreamStore.SampleFile;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

/**
 * 上传简化diag数据的处理流程: user_id和serial_no	pro_serial_no	system_name	softpackage_id	system_name_id
 *  简化ds文件
 *
 */
public class SampleDsFragment extends BaseFragment {

    /**
     * Request id passed to request and cancelRequest, and matched in doInBackground, onSuccess and
     * onFailure to pick out the upload.
     */
    private static final int SHARE_SAMPLE_DS_INFO = 10001;

    /**
     * Starting value for the rename index. The loop in case 2 replaces it with the first checked
     * position.
     */
    public static final int defaultIndex = 0;
    public ArrayList<BasicSampleDataStreamBean> sampleDataStreams;
    /**
     * Both the adapter and the menu listener read this field on every call, so refreshSampleList
     * can swap in a new vector and only needs notifyDataSetChanged afterwards.
     */
    public Vector<SampleFile> sampleFileInfos = new Vector<>();
    public SampleFileAdapter adapter;
    public FlexboxLayout bottomLayout;
    public ListView listView;
    public String activityName;

    /**
     * true 使用不传序列号的上传接口
     */
    public boolean uploadWithoutSn = false;

    /**
     * Upload queue. Each request sends only element 0, and a success removes it.
     */
    public List<SampleDataInfo> simpleDsInfoList;
    /**
     * Built in onActivityCreated and used only on the no-serial upload path. onUploadResult
     * dismisses it.
     */
    public LoadingDialog4 progressDialog;
    public OverseaApi uploadApi;
    /**
     * Progress counters shown as "uploaded / total". startUpload resets both, and onUploadResult
     * raises uploadedCount.
     */
    public int uploadedCount;
    public int totalCount;

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.sample_datastream);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_show_sample_ds, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Only the value "ReportActivity" matters: it keeps the share button visible and is
        // checked again in onResume.
        if (bundle != null && bundle.containsKey("activityName")) {
            activityName = bundle.getString("activityName");
        }

        uploadWithoutSn = PreferenceHelper.getInstance(getActivity()).getBoolean("is_enable_upload_data_samples_no_sn", false);

        if (!DeviceUtils.isPad(mContext)) {
            setTitle(R.string.sample_datastream);
        }
        if (GDApplication.Q0) {
            ((TextView) mContentView.findViewById(R.id.tv_cardtitle)).setText(getString(R.string.simple_data).toUpperCase());
        }
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        bottomLayout = mContentView.findViewById(R.id.bottom_layout);
        listView = mContentView.findViewById(R.id.lv_select_sample_ds_file);
        if (GDApplication.H) {
            listView.setBackground(mContext.getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.muti_right_background)));
            listView.setDivider(null);
        }
        adapter = new SampleFileAdapter();
        listView.setAdapter(adapter);
        // The order of these labels fixes the positions 0 to 4 that bottomMenuListener switches
        // on: select, delete, rename, refresh, share.
        resetBottomRightMenuByFragment(bottomLayout, bottomMenuListener, new int[]{
                R.string.common_select,
                R.string.btn_del,
                R.string.btn_rename,
                R.string.btn_refresh,
                R.string.btn_share
        });
        // The share button is only hidden, not removed, so it keeps position 4 from any other
        // caller.
        if (!Objects.equals(SampleDsFragment.this.activityName, "ReportActivity")) {
            resetBottomRightVisibilityByText(bottomLayout, getString(R.string.btn_share), false);
        }
        // sampleFileInfos is still the empty vector created with the field, so this disables the
        // four buttons until the first refreshSampleList fills the list.
        updateBottomButtons();

        // 初始化进度对话框
        progressDialog = new LoadingDialog4(mContext, getResources().getString(R.string.common_title_tips), "");
        // The dialog cannot be cancelled by the user, so it stays up until onUploadResult
        // dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The listView check skips the reload before onActivityCreated has built the views and the
        // adapter that refreshSampleList touches.
        if (isVisibleToUser && listView != null) {
            refreshSampleList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(activityName)
                && "ReportActivity".equals(activityName)) {
            getUserVisibleHint();
        }
        // The list is reloaded from storage on every resume, so files added or changed by
        // ModifySimpleDSActivity show up on return.
        refreshSampleList();
    }

    public final OnItemActionListener bottomMenuListener = new OnItemActionListener() {
        @Override
        public void onAction(int position, View v) {
            // The checked entries are counted once, up front. Delete, rename and share all decide
            // from this count.
            int selected_cnt = 0;
            if (adapter.owner().sampleFileInfos != null
                    && adapter.owner().sampleFileInfos.size() > 0) {
                for (int i = 0; i < adapter.owner().sampleFileInfos
                        .size(); i++) {
                    if (adapter.owner().sampleFileInfos.get(i)
                            .isCheck()) {
                        selected_cnt++;
                    }
                }
            }
            switch (position) {
                case 0://选择/全不选
                    // The first button's label acts as the toggle state: unless it currently reads
                    // "unselect", this press selects all and flips the label.
                    if (!getString(R.string.common_unselect).equalsIgnoreCase(getBottomRightViewText(bottomLayout, 0))) {
                        // Above 9999 entries, only the first 9999 get checked. For example, with
                        // 10050 files, indices 0 to 9998 are checked and the last 51 are not, yet
                        // the label still flips to "unselect".
                        if (sampleFileInfos.size() > 9999) {
                            if (adapter.owner().sampleFileInfos != null
                                    && adapter.owner().sampleFileInfos.size() > 0) {
                                for (int i = 0; i < Math
                                        .min(adapter.owner().sampleFileInfos.size(), 9999); i++) {
                                    adapter.owner().sampleFileInfos.get(i)
                                            .setCheck(true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
                        } else if (sampleFileInfos.size() > 0) {
                            if (adapter.owner().sampleFileInfos != null
                                    && adapter.owner().sampleFileInfos.size() > 0) {
                                for (int i = 0; i < adapter.owner().sampleFileInfos
                                        .size(); i++) {
                                    adapter.owner().sampleFileInfos.get(i)
                                            .setCheck(true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
                        } else {
                            // With no entries there is nothing to check, so the label is set back
                            // to "select".
                            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                        }
                    } else {
                        // The label read "unselect", so every entry is cleared and the label
                        // returns to "select".
                        if (adapter.owner().sampleFileInfos != null
                                && adapter.owner().sampleFileInfos.size() > 0) {
                            for (int i = 0; i < adapter.owner().sampleFileInfos
                                    .size(); i++) {
                                adapter.owner().sampleFileInfos.get(i)
                                        .setCheck(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                    }
                    break;
                case 1://删除
                    if (selected_cnt == 0) {
                        ToastUtils.showToast(getActivity(), R.string.common_unselect_any);
                        return;
                    }
                    // Nothing is deleted until the user confirms. Cancel does nothing.
                    new DialogHelper() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            ArrayList<Integer> list = new ArrayList<Integer>();
                            // Each checked file's .DAT file under sampleDir is deleted from disk,
                            // and its index is recorded for removal from the list.
                            for (int i = 0; i < sampleFileInfos.size(); i++) {
                                if (sampleFileInfos.get(i).isCheck()) {
                                    FileUtils.deleteFile(SampleDataStreamStore.sampleDir
                                            + sampleFileInfos.get(i).getFilename()
                                            + ".DAT");
                                    list.add(i);
                                }
                            }
                            if (list.size() > 0) {
                                // Indices are removed from last to first so the earlier recorded
                                // positions still point at the same entries. For example, with
                                // entries 1 and 3 checked out of 5, entry 3 goes first, then entry
                                // 1.
                                for (int i = list.size() - 1; i > -1; i--) {
                                    sampleFileInfos.remove(sampleFileInfos
                                            .get(list.get(i)));
                                }
                            }
                            adapter.notifyDataSetChanged();
                            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
                            // If the deletion emptied the list, this disables the select, share,
                            // delete and rename buttons.
                            updateBottomButtons();
                        }
                    }.showDialogWithListeners(getActivity(), R.string.dialog_title_default, R.string.is_del_message, true);

                    break;
                case 2://重命名
                    // Rename needs exactly one checked entry. Two or more, or none, only show a
                    // toast.
                    if (selected_cnt > 1) {
                        ToastUtils.showToast(getActivity(), R.string.toast_need_only_one_report);
                        return;
                    }
                    if (selected_cnt == 0 || selected_cnt < 0) {
                        ToastUtils.showToast(getActivity(), R.string.common_unselect_any);
                        return;
                    }
                    int selectIndex = defaultIndex;
                    for (int i = 0; i < sampleFileInfos.size(); i++) {
                        if (sampleFileInfos.get(i).isCheck()) {
                            selectIndex = i;
                            break;
                        }
                    }
                    final String filename = sampleFileInfos.get(selectIndex).getFilename();

                    // The current file name is passed twice along with its list index, so the
                    // dialog has both the starting text and the entry to rename.
                    RenameDialog renameDialog = new RenameDialog(SampleDsFragment.this, mContext,
                            getString(R.string.input_ds_record_file_name), filename,
                            filename, selectIndex);

                    renameDialog.setInputType(2);
                    renameDialog.showInputDialog(false);
                    break;
                case 3://刷新
                    // refreshSampleList calls hideLoading synchronously, so this loading dialog is
                    // dismissed within the same call.
                    LoadingDialog.showLoading(mContext);
                    refreshSampleList();
                    break;
                case 4://分享
                    // In no-serial mode any number of checked files, from one up, can be shared in
                    // one batch.
                    if (uploadWithoutSn) {
                        // 上传不需要序列号
                        if (selected_cnt == 0) {
                            ToastUtils.showToast(getActivity(), R.string.select_one_sample_ds);
                            return;
                        }
                        // This returns only when the stored login_state is "0" and
                        // FileUtils.checkLoginState also returns false. Any other stored state
                        // goes straight to the upload.
                        if ("0".equals(PreferenceHelper.getInstance(mContext).getString("login_state", "0"))
                                && !FileUtils.checkLoginState(mContext)) {
                            return;
                        }
                        startUpload(SampleDsFragment.this);
                        return;
                    }
                    // The serial-number path shares exactly one file and requires
                    // LoginHelper.requireLogin to pass.
                    if (selected_cnt != 1) {
                        ToastUtils.showToast(getActivity(), R.string.select_one_sample_ds);
                        return;
                    }
                    if (!LoginHelper.requireLogin(mContext, 1)) {
                        return;
                    }
                    startUpload(SampleDsFragment.this);
                    break;
            }
        }
    };

    /**
     * Replaces the whole vector with a fresh scan from SampleDataStreamStore. Then it hides any
     * loading dialog, resets the toggle label, updates the buttons and redraws the list. Last,
     * updateSelectAllText sets the label to match the loaded check flags.
     */
    public final void refreshSampleList() {
        sampleFileInfos = SampleDataStreamStore.findSampleFiles("",
                "", "", "", 0);
        hideLoading();
        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
        updateBottomButtons();
        adapter.notifyDataSetChanged();
        updateSelectAllText();
    }


    /**
     * In no-serial mode it builds the upload queue from every checked file, sets the counters,
     * fires the first request and shows "0 / N". Otherwise it only opens SerialShareDialog.
     */
    public static void startUpload(SampleDsFragment dataListFragment) {
        if (dataListFragment.uploadWithoutSn) {
            //上传不需要序列号
            if (dataListFragment.simpleDsInfoList == null) {
                dataListFragment.simpleDsInfoList = new ArrayList<>();
            }
            // The queue is cleared first because a failed earlier batch leaves its unsent entries
            // in the list.
            dataListFragment.simpleDsInfoList.clear();
            for (int idx = 0; idx < dataListFragment.sampleFileInfos.size(); idx++) {
                SampleFile sampleFileInfo = dataListFragment.sampleFileInfos.get(idx);
                if (!sampleFileInfo.isCheck()) {
                    continue;
                }
                SampleDataInfo simpleDsInfo;
                try {
                    // Each file is converted with the fixed serial string shown here.
                    simpleDsInfo = sampleFileInfo.toSampleDSInfo("98000000000X");
                    Logger2.print("msp", "simpleDSInfo: " + simpleDsInfo.toString());
                } catch (RequestException e) {
                    e.printStackTrace();
                    ToastUtils.showMessage(dataListFragment.mContext, R.string.share_failure);
                    // A conversion error aborts the whole batch before any request is sent.
                    // Entries already queued stay until the next startUpload clears them.
                    return;
                }
                dataListFragment.simpleDsInfoList.add(simpleDsInfo);
            }
            // For a batch of three files, totalCount becomes 3 and the first progress text reads
            // "0 / 3".
            dataListFragment.uploadedCount = 0;
            dataListFragment.totalCount = dataListFragment.simpleDsInfoList.size();
            dataListFragment.request(SHARE_SAMPLE_DS_INFO);
            dataListFragment.showUploadProgress();
            return;
        }
        SerialShareDialog serialDialog = new SerialShareDialog(dataListFragment, dataListFragment.mContext,
                dataListFragment.getString(R.string.login_input_serial));
        serialDialog.setInputType(2);
        serialDialog.showInputDialog(false);
    }


    /**
     * 分享简化ds文件
     */
    @Override
    public final Object doInBackground(int actionId) throws RequestException {
        // Sends the head of simpleDsInfoList as one form post and parses the reply as
        // BaseResponse2. An empty reply returns null, which onUploadResult treats as a failure.
        switch (actionId) {
            case SHARE_SAMPLE_DS_INFO:
                // The OverseaApi client is created on first use and reused for every chained
                // request.
                if (uploadApi == null) {
                    uploadApi = new OverseaApi(mContext);
                }
                OverseaApi manager = uploadApi;
                SampleDataInfo info = simpleDsInfoList.get(0);
                String url = manager.getUrl("uploadDataFlow");
                // If getUrl returns an empty string, the fixed upload address is used instead.
                if (TextUtils.isEmpty(url)) {
                    url = "http://upload.example/Home/OverseaApi/uploadDataFlow";
                }
                RequestParams params = new RequestParams(null);
                params.put("serial_no", info.getSerial_no());
                params.put("system_name", info.getSystem_name());
                params.put("softpackage_id", info.getSoftpackage_id());
                params.put("system_name_id", info.getSystem_name_id());
                params.put("simple_ds_file", info.getSimple_ds_file());
                // The optional fields are added only when they are non-empty, so blank values are
                // left out of the form entirely.
                if (!TextUtils.isEmpty(info.getPro_serial_no())) {
                    params.put("pro_serial_no", info.getPro_serial_no());
                }
                if (!TextUtils.isEmpty(info.getVehicle_softname())) {
                    params.put("vehicle_softname", info.getVehicle_softname());
                }
                if (!TextUtils.isEmpty(info.getModel())) {
                    params.put("model", info.getModel());
                }
                if (!TextUtils.isEmpty(info.getYear())) {
                    params.put("year", info.getYear());
                }
                if (!TextUtils.isEmpty(info.getVin())) {
                    params.put("vin", info.getVin());
                }
                // Without a stored user_id the request throws RequestException instead of posting.
                String userId = PreferenceHelper.getInstance(manager.context).get("user_id");
                if (TextUtils.isEmpty(userId)) {
                    throw new RequestException("BaseManager getSignUrl method IllegalArgumentException.");
                }
                params.put("user_id", userId);
                String json = manager.httpClient.post(url, params);
                return !TextUtils.isEmpty(json) ? JsonParser.getInstance().fromJson(json, BaseResponse2.class) : null;
            default:
                return super.doInBackground(actionId);
        }
    }

    @Override
    public final void onSuccess(int id, Object result) {
        super.onSuccess(id, result);
        switch (id) {
            case SHARE_SAMPLE_DS_INFO:
                onUploadResult(result);
                break;
        }
    }

    @Override
    public final void onFailure(int id, int state, Object result) {
        super.onFailure(id, state, result);
        switch (id) {
            case SHARE_SAMPLE_DS_INFO:
                onUploadResult(null);
                break;
        }
    }

    /**
     * Handles one upload reply. A null object means failure. On failure the queue is not cleared,
     * so the unsent entries wait for the next startUpload.
     */
    public final void onUploadResult(Object object) {
        if (object != null) {
            BaseResponse2 baseResponse2 = (BaseResponse2) object;
            if (baseResponse2.isSuccess()) {
                // Each request uploads only the head of simpleDsInfoList. A success drops that
                // head, so the next request sends the following entry. A rejected response ends
                // the batch as a failed request does.
                simpleDsInfoList.remove(0);
            } else {
                onUploadResult(null);
                return;
            }
            // While entries remain, another request is chained under the same id, after the old
            // one is cancelled. uploadedCount rises on every chained request, so three files that
            // all succeed show 0 / 3, then 1 / 3, then 2 / 3.
            if (!simpleDsInfoList.isEmpty()) {
                uploadedCount++;
                cancelRequest(SHARE_SAMPLE_DS_INFO);
                request(SHARE_SAMPLE_DS_INFO);
                showUploadProgress();
                return;
            }
            // The success toast appears only after the last queued entry has been accepted.
            ToastUtils.showMessage(mContext, R.string.share_success);
            // The no-serial batch ends by dismissing progressDialog. The serial path instead
            // reaches hideLoading at the bottom, which dismisses the shared loading dialog.
            if (uploadWithoutSn) {
                if (progressDialog == null) {
                    return;
                }
                progressDialog.dismiss();
                return;
            }
        } else {
            ToastUtils.showMessage(mContext, R.string.share_failure);
            if (uploadWithoutSn) {
                if (progressDialog == null) {
                    return;
                }
                progressDialog.dismiss();
                return;
            }
        }
        hideLoading();
    }

    /**
     * Rebuilds the message on every call and shows the dialog again. For example, with
     * uploadedCount 2 and totalCount 5, the second line ends in ": 2 / 5".
     */
    public final void showUploadProgress() {
        if (progressDialog != null) {
            String message = mContext.getResources().getString(R.string.custom_diaglog_message) + "\n";
            message += mContext.getResources().getString(R.string.down_progress_txt) + ": " + uploadedCount + " / " + totalCount;
            progressDialog.setMessageText(message);
            progressDialog.show();
        }
    }

    public final void hideLoading() {
        LoadingDialog.dismissCurrent(mContext);
    }

    /**
     * 更新底部各按钮状态
     */
    public final void updateBottomButtons() {
        // The four buttons are enabled or disabled together, based only on whether the list is
        // empty. Refresh is never touched, so it stays usable on an empty list.
        if (sampleFileInfos.size() == 0) {
            resetBottomRightEnableByText(bottomLayout, getString(R.string.common_select), false);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_share), false);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_del), false);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_rename), false);
        } else {
            resetBottomRightEnableByText(bottomLayout, getString(R.string.common_select), true);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_share), true);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_del), true);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_rename), true);
        }
    }

    /**
     * Sets the toggle label to "unselect" only when every entry is checked, and to "select"
     * otherwise. An empty or null list leaves the label as it is.
     */
    public final void updateSelectAllText() {
        if (sampleFileInfos != null && sampleFileInfos.size() > 0) {
            boolean isAllSelected = true;
            for (int i = 0; i < sampleFileInfos.size(); i++) {
                if (!sampleFileInfos.get(i).isCheck()) {
                    isAllSelected = false;
                    break;
                }
            }
            if (isAllSelected) {
                resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
            } else {
                resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!DeviceUtils.isPad(mContext)) {
            setTitle(R.string.sample_datastream);
        }
    }

    /**
     * Returns the selection reported by the SoftwareDataFragment found by its class-name tag, and
     * the fixed value 31 when no such BaseFragment exists.
     */
    @Override
    public final int getSelectItem() {
        Fragment mParent = getFragmentManager().findFragmentByTag(SoftwareDataFragment.class.getName());
        if (mParent != null && mParent instanceof BaseFragment) {
            return ((BaseFragment) mParent).getSelectItem();
        } else {
            return 31;
        }
    }

    /**
     * Row adapter over the outer sampleFileInfos, read again on each call so it follows the vector
     * that refreshSampleList swaps in.
     */
    public final class SampleFileAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            if (null != sampleFileInfos) {
                return sampleFileInfos.size();
            }
            return 0;
        }

        @Override
        public final Object getItem(int position) {
            // Returns null for a position past the end of the list, not an exception.
            if (null != sampleFileInfos && sampleFileInfos.size() > position) {
                return sampleFileInfos.get(position);
            }
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // Rows are inflated once and then reused through the ViewHolder stored in the view's
            // tag.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_list_sample_ds_file_info, null);
                if (GDApplication.H) {
                    LinearLayout sample_list_item = convertView.findViewById(R.id.sample_list_item);
                    sample_list_item.setBackground(SampleDsFragment.this.mContext.getResources().getDrawable(AppUtils.getAttrResId(SampleDsFragment.this.mContext, R.attr.setting_normal_item_background)));
                }
                viewHolder.tvFileName = (TextView) convertView
                        .findViewById(R.id.tv_file_name);
                viewHolder.tvTitleInfo = (TextView) convertView
                        .findViewById(R.id.tv_title_info);
                viewHolder.tvTime = (TextView) convertView
                        .findViewById(R.id.tv_time);
                if (GDApplication.L1) {
                    viewHolder.tvFileName.setTextColor(Color.WHITE);
                    viewHolder.tvTitleInfo.setTextColor(Color.WHITE);
                    viewHolder.tvTime.setTextColor(Color.WHITE);
                }
                if (GDApplication.Q0) {
                    viewHolder.tvFileName.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimenSize(mContext, R.dimen.sp_16));
                    viewHolder.tvTitleInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimenSize(mContext, R.dimen.sp_16));
                    viewHolder.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimenSize(mContext, com.chad.library.R.dimen.sp_14));
                }
                viewHolder.cbSelect = (CheckBox) convertView
                        .findViewById(R.id.cb_list_sample_ds);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.cbSelect.setVisibility(View.VISIBLE);

            // The check state is set on every bind because a reused row still shows the previous
            // entry's state.
            viewHolder.cbSelect.setChecked(isItemChecked(position));
            viewHolder.cbSelect
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            owner().sampleFileInfos.get(position)
                                    .setCheck(!owner().sampleFileInfos.get(position)
                                            .isCheck());
                            notifyDataSetChanged();
                            updateSelectAllText();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

            SampleFile sampleFileInfo = sampleFileInfos.get(position);
            // Status types 1, 2 and 3 map to their own labels. Any other value keeps the default
            // label.
            String status_string = getString(R.string.adas_type_0);
            if (sampleFileInfo.getStatus_type() == 1) {
                status_string = getString(R.string.item_ds_status_0_rate);
            } else if (sampleFileInfo.getStatus_type() == 2) {
                status_string = getString(R.string.item_ds_status_statis);
            } else if (sampleFileInfo.getStatus_type() == 3) {
                status_string = getString(R.string.item_ds_status_high);
            }
            viewHolder.tvFileName.setText(sampleFileInfo.getFilename());
            // The title joins five parts with "/", using the words Model, Year and SysName for
            // empty fields. For example, an entry with no model and no year reads
            // "softname/Model/Year/sysname/status".
            String title = sampleFileInfo.getVehicleSoftname() + "/" +
                    (TextUtils.isEmpty(sampleFileInfo.getModel()) ? "Model" : sampleFileInfo.getModel()) + "/" +
                    (TextUtils.isEmpty(sampleFileInfo.getYear()) ? "Year" : sampleFileInfo.getYear()) + "/" +
                    (TextUtils.isEmpty(sampleFileInfo.getSysName()) ? "SysName" : sampleFileInfo.getSysName()) + "/" +
                    status_string;


            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // getCreateDate is passed to Date(long), which reads it as epoch milliseconds. The
            // pattern then formats it in the device's default time zone.
            Date date = new Date(sampleFileInfo.getCreateDate());

            String time = simpleDateFormat.format(date);

            viewHolder.tvTime.setText(time);

            viewHolder.tvTitleInfo.setText(title);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A click that comes too soon after the last one only reaches the tracking
                    // call and opens nothing.
                    if (NetworkUtils.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    if (sampleFileInfos != null
                            && sampleFileInfos.size() > position) {
                        // 转换SampleFileInfo中的记录点集
                        sampleDataStreams = sampleFileInfos.get(position)
                                .getArSampleDataStream();

                        // Every point in the file's stream list is converted before the file entry
                        // is passed on. The last opened list also stays in sampleDataStreams.
                        for (int i = 0; i < sampleDataStreams.size(); i++) {
                            sampleDataStreams.get(i).doConversion();
                        }
                        Intent intent = new Intent(mContext,
                                ModifySimpleDSActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole file entry is passed as a Serializable extra under
                        // "SampleDSFileInfo".
                        bundle.putSerializable("SampleDSFileInfo",
                                sampleFileInfos.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

            });

            // The row's activated state follows its check flag, so its look matches the checkbox.
            convertView.setActivated(isItemChecked(position));
            return convertView;

        }

        /**
         * Returns false for a null or empty list. Otherwise it reads the entry's own check flag.
         */
        public final boolean isItemChecked(int position) {
            if (sampleFileInfos != null && sampleFileInfos.size() > 0) {
                return sampleFileInfos.get(position).isCheck();
            } else {
                return false;
            }
        }

        public final class ViewHolder {
            public CheckBox cbSelect;
            public TextView tvFileName;
            public TextView tvTitleInfo;
            public TextView tvTime;
        }

        /**
         * Gives the menu listener and the row click handlers a way to reach the enclosing
         * fragment's fields.
         */
        final SampleDsFragment owner() {
            return SampleDsFragment.this;
        }
    }


}
