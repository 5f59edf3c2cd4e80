/*
 * ListView adapter for vehicle condition records. It binds each ConditionDataInfo in the items
 * list to a row showing its number, name, date and remark, and adds share, delete, rename,
 * remote-select and download buttons when showButtons is set. Download state comes from
 * refreshDownloadStatus, which checks whether each item's file exists at the path dataManager
 * gives. dataManager is not assigned in this class, and while it is null the refresh only redraws.
 * Selection lives in the items' check flags, and setChecked keeps it to one item.
 * DeleteClickListener, DeleteConfirmListener and RenameDialog reach into the public fields to
 * change the list and send server requests.
 */
package app.bralevia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.common.LoginHelper;
import app.dialog.SendTextClickListener;
import app.dialog.TextSubmitListener2;
import app.friend2.WebViewFragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

import ecu.download.EcuFlashManager;

import http.ResponseCallback;

import java.io.File;
import java.util.ArrayList;

import logging.Logger2;

import http.RequestParams;

import app.common.toast.ToastUtils;

import app.util5.AppUtils;
import app.util5.DialogManager;
import app.util5.NetworkUtils;

//车况信息 适配器
public final class DataRecordAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    /**
     * The list is shared by reference: appendItems adds to it, DeleteConfirmListener removes from
     * it, and replaceItems swaps in the caller's list without copying it.
     */
    public ArrayList<ConditionDataInfo> items;
    public final Context context;
    /**
     * Read only when a row is first inflated, so a later change affects newly inflated rows but
     * not recycled ones.
     */
    public boolean showRemoteSelect = false;
    public BraleViaManager dataManager;
    /**
     * Set from the constructor's register flag. When false, rows hide the button bar and get no
     * button listeners, and clearChecks and replaceItems skip the download refresh.
     */
    public final boolean showButtons;
    /**
     * Row button text colours: white for enabled items and grey for disabled ones, resolved once
     * in the constructor.
     */
    public final int enabledTextColor;
    public final int disabledTextColor;
    public final DialogManager alertHelper;
    /**
     * Holder of the row bound by the most recent getView call. It is overwritten on every bind,
     * and RenameDialog writes the new name through it.
     */
    public ViewHolder holder;

    public final class ViewHolder {
        public TextView deleteButton;
        public TextView numberText;
        public TextView nameText;
        public TextView dateText;
        public TextView remarkText;
        public TextView shareButton;
        public TextView editButton;
        public TextView remoteSelectButton;
        public TextView downloadStatusButton;
        public View lineView;
        public View spaceView;
        public View buttonsView;
    }

    public DataRecordAdapter(Context context, ArrayList<ConditionDataInfo> items,
                             boolean register, boolean showRemoteSelect) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        showButtons = register;
        // With register true the refresh runs here, but dataManager is still null at this point,
        // so it only calls notifyDataSetChanged. File checks need a later refresh after
        // dataManager is set.
        if (register) {
            refreshDownloadStatus();
        }

        enabledTextColor = context.getResources().getColor(R.color.white);
        disabledTextColor = context.getResources().getColor(R.color.grey_400);
        alertHelper = new DialogManager();
        this.showRemoteSelect = showRemoteSelect;
    }

    /**
     * Returns the index of the first checked item, or -1 when the list is null or nothing is
     * checked. For example, with items 0 to 3 and only item 2 checked, it returns 2.
     */
    public final int findCheckedIndex() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ConditionDataInfo item = items.get(i);
                if (item.isCheck()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Sets each item's download flag from whether a file exists at dataManager.getFilePath(item),
     * then redraws. An existing file makes getView show the downloaded label and disable the
     * download button. Without dataManager it skips the checks and only redraws.
     */
    public final void refreshDownloadStatus() {
        // 刷新是否有下载文件
        if (dataManager != null) {
            for (ConditionDataInfo info : items) {
                String filePathName = dataManager.getFilePath(info);
                info.setDownLoad(new File(filePathName).exists());
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View-holder reuse: a new row is inflated and its views are looked up once, with the
        // holder stored as the tag; a recycled row reads the holder back from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_search_data, null);
            holder = new ViewHolder();
            holder.nameText = convertView.findViewById(R.id.tv_search_data_name);
            holder.numberText = convertView.findViewById(R.id.tv_no);
            holder.dateText = convertView.findViewById(R.id.tv_search_data_date);
            holder.remarkText = convertView.findViewById(R.id.tv_search_data_remark);
            holder.shareButton = convertView.findViewById(R.id.btn_share_record);
            holder.deleteButton = convertView.findViewById(R.id.btn_delet_record);
            holder.remoteSelectButton = convertView.findViewById(R.id.btn_remote_select);
            holder.editButton = convertView.findViewById(R.id.btn_eidt_record);
            holder.downloadStatusButton = convertView.findViewById(R.id.btn_download_status);
            holder.buttonsView = convertView.findViewById(R.id.view_my_data_buttons);
            // showButtons is final, so setting the bar's visibility once at inflation holds for
            // the row's whole life.
            holder.buttonsView.setVisibility(showButtons ? View.VISIBLE : View.GONE);
            holder.lineView = convertView.findViewById(R.id.view_line_item);
            holder.spaceView = convertView.findViewById(R.id.view_space);
            // The spacer gets a listener that only reports the click, so taps on it do nothing
            // else.
            holder.spaceView.setOnClickListener(new ClickTracker());
            if(showRemoteSelect)
                holder.remoteSelectButton.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        ConditionDataInfo item = items.get(position);
        holder.dateText.setText(item.getDateFormat());
        holder.nameText.setText(item.getData_info());
        // Row numbers are one-based: position 0 shows 1.
        holder.numberText.setText("" + (position + 1));
        holder.remarkText.setText(item.getRemark());
        // The divider's activated state mirrors the check flag, marking the selected record.
        holder.lineView.setActivated(item.isCheck());
        // Only the last row shows the spacer; with 5 items, position 4 shows it. The else branch
        // is needed because a recycled row may have been the last row before.
        if (position == getCount() - 1) {
            holder.spaceView.setVisibility(View.VISIBLE);
        }
        else {
            holder.spaceView.setVisibility(View.GONE);
        }

        // Listeners are created on every bind and capture this position's item, so a recycled row
        // never acts on the item it showed before.
        if (showButtons) {// 我的车况，控制操作按钮显示
            // Disabled items only get grey text. Their buttons stay clickable and show the
            // invalid-data message instead of acting.
            holder.shareButton.setTextColor(item.isEnable() ? enabledTextColor : disabledTextColor);
            holder.editButton.setTextColor(item.isEnable() ? enabledTextColor : disabledTextColor);
            holder.downloadStatusButton.setTextColor(item.isEnable() ? enabledTextColor : disabledTextColor);
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (!item.isEnable()){
                        alertHelper.showMessage(context,
                                context.getString(R.string.invalid_data), null);
                    } else {
                        // Each early return reports the click first, because the tracking call at
                        // the end of the method is skipped on these paths.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (!LoginHelper.checkLogin(context, 1)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        // The bundle carries the fragment class name, page URL and title to
                        // MineModelActivity under these keys.
                        Bundle bundle = new Bundle();
                        bundle.putString("fragmentName",
                                WebViewFragment.class.getName());
                        // The base URL comes from this config key, or from the given default. The
                        // query string from buildQueryParams, with the access token, is appended
                        // right after it, followed by &id= and the record id.
                        String url = NetworkUtils.getConfigUrl(context, "hd_ecu_share_data",
                                "https://portal.vendor.example/hd_pro_data_upload/#/share_data/?");

                        StringBuilder builder = new StringBuilder(url);
                        builder.append(buildQueryParams(context, true));
                        builder.append("&id=").append(item.getId());

                        bundle.putString("bundle_key_url", builder.toString());
                        bundle.putString("title",
                                context.getString(R.string.btn_share));
                        Intent intent = new Intent(context, MineModelActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                        // Activity; SINGLE_TOP reuses the activity if it is already on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // A new delete listener on each bind ties the button to this row's item, and it asks
            // for confirmation before anything is removed.
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this, item));

            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (!item.isEnable()){
                        alertHelper.showMessage(context,
                                context.getString(R.string.invalid_data), null);
                    } else {
                        // Opens the rename dialog; the name change, file rename and server update
                        // all happen in RenameDialog.
                        onRename(item);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder.remoteSelectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Asks for confirmation with the record's name in the message. On confirm, the
                    // item's download URL and name go to EcuFlashManager and the host is finished.
                    // That cast needs context to be an Activity, otherwise it throws
                    // ClassCastException.
                    alertHelper.showConfirmMessage(context, context.getString(
                            com.launch.core.R.string.ecu_tip_6, item.getData_info()),
                            new DialogManager.DialogButtonListener() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onConfirm() {
                                    EcuFlashManager.getInstance(context).sendFlashStatus(
                                            2, item.getDown_load_url(),
                                            item.getData_info(), 0);
                                    ((Activity)context).finish();
                                }
                            });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The tag carries the item because the download listener is shared by all rows and
            // reads the item from the clicked view.
            holder.downloadStatusButton.setTag(item);
            // Once downloaded, the button loses its listener, switches to the downloaded label and
            // is disabled; otherwise it offers the download.
            holder.downloadStatusButton.setOnClickListener(item.isDownLoad() ? null : downloadClickListener);
            holder.downloadStatusButton.setText(item.isDownLoad() ?
                    context.getString(R.string.downloaded) : context.getString(R.string.upgrade_apk));
            holder.downloadStatusButton.setEnabled(!item.isDownLoad());
        }
        return convertView;
    }

    /**
     * Builds the common query string from stored login and device values: account, user_id,
     * app_id, serial_number, theme (0 if unset) and the lower-cased language as land. It adds
     * token when that is non-empty, and access_token only when includeAccessToken is true and that
     * token is non-empty.
     */
    public static String buildQueryParams(Context context, boolean includeAccessToken) {
        RequestParams params = new RequestParams(null);

        String account = PreferenceHelper.getInstance(context)
                .getString("login_username");
        params.putString("account", account);
        String userId = PreferenceHelper.getInstance(context).getString("user_id");
        params.putString("user_id", userId);
        params.putString("app_id", "YOUR_APP_ID");
        String token = LoginHelper.getToken();
        if (!TextUtils.isEmpty(token))
            params.putString("token", token);

        String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
        params.putString("serial_number", serialNo);

        params.putInt("theme", PreferenceHelper.getInstance(context)
                .getInt("web_theme_color", 0));

        params.putString("land", AppUtils.getLanguage()
                .toLowerCase());

        String accessToken = LoginHelper.getAccessToken();
        if (!TextUtils.isEmpty(accessToken) && includeAccessToken)
            params.putString("access_token", accessToken);
        return params.toQueryString();
    }

    /**
     * Unchecks every item, and with showButtons also re-checks download files. The final notify
     * redraws even when showButtons is false, which means a second redraw when it is true.
     */
    public final void clearChecks() {
        // 清除选中状态
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ConditionDataInfo info = items.get(i);
                info.setCheck(false);
            }
        }

        if (showButtons) {
            refreshDownloadStatus();
        }

        this.notifyDataSetChanged();
    }

    /** 设置单个记录 */
    public final void setChecked(int index) {
        // Checks only the item at index and unchecks the rest. An index outside the list, such as
        // -1, leaves every item unchecked without throwing. When items is null nothing happens,
        // not even a redraw.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (i == index) {
                    items.get(index).setCheck(true);
                }
                else {
                    items.get(i).setCheck(false);
                }
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Called when a download started from the download button ends. Whatever retCode is, the file
     * check runs again, so each row's state follows what exists on disk.
     */
    public final ResponseCallback downloadClickCallback = new ResponseCallback() {

        @Override
        public void onResult(int retCode, Object retObj) {
            Logger2.debug("ecu_data", "下载结束 code:" + retCode + " object:" + retObj);
            refreshDownloadStatus();
        }
    };

    /**
     * Shared by every row: it reads the item from the view's tag and downloads its URL to the same
     * path refreshDownloadStatus checks. With dataManager null the click is only reported.
     */
    public final View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (dataManager != null) {
                ConditionDataInfo item = (ConditionDataInfo) v.getTag();
                if (!item.isEnable()){
                    alertHelper.showMessage(context,
                            context.getString(R.string.invalid_data), null);
                } else {
                    dataManager.downloadFile(item.getDown_load_url(),
                            dataManager.getFilePath(item), downloadClickCallback);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Appends a page of older records. An empty list takes all of them. Otherwise an item is added
     * only if its id, parsed as a long, is below the current last id, which is read again on each
     * pass. E.g. with last id 100 and incoming 95, 97, 90: 95 is added, 97 is not below 95 and is
     * skipped, and 90 is added. Non-numeric ids throw NumberFormatException.
     */
    public final void appendItems(ArrayList<ConditionDataInfo> items, boolean toast) {
        if (this.items.size() == 0) {
            this.items.addAll(items);
        } else {
            boolean added = false;
            // 只追加 id 小于当前最后一条记录的数据
            for (int i = 0; i < items.size(); i++) {
                long myMinID = Long.parseLong(items.get(i).getId());
                long lastId = Long.parseLong(this.items.get(this.items.size() - 1).getId());
                if (myMinID < lastId) {
                    this.items.add(items.get(i));
                    added = true;
                }
            }
            // When nothing was added and toast is set, the no-more-data toast shows and the checks
            // stay as they were; with toast false, clearChecks still runs.
            if (!added && toast) {
                ToastUtils.show(context, R.string.no_more_data);
                return;
            }
        }

        clearChecks();
    }

    public final void replaceItems (ArrayList<ConditionDataInfo> items) {
        // The adapter now uses the caller's list object. With showButtons the download check runs
        // here and again inside clearChecks.
        this.items = items;
        if (showButtons) {
            refreshDownloadStatus();
        }
        clearChecks();
    }

    /**
     * Opens the rename dialog with the item's file name as both the starting text and the name to
     * compare against, and with its file style as the extension appended on save. The confirm and
     * cancel buttons each get a listener that holds the dialog.
     */
    private void onRename(final ConditionDataInfo item) {
        final String strFileName = item.getFileName();
        final String strFileType = item.getFileStyle();
        Logger2.debug("ecu_data", "strFileName:" + strFileName + " strFileType:" + strFileType);
        RenameDialog dialog = new RenameDialog(this, context, context
                .getString(R.string.custom_file_name), strFileName, strFileName, item, strFileType);
        dialog.applyButtonTheme(2);
        dialog.setFirstButton(R.string.btn_confirm, false, new SendTextClickListener(dialog));
        dialog.setSecondButton(R.string.btn_canlce, false, new TextSubmitListener2(dialog));
        dialog.show();
    }
}
