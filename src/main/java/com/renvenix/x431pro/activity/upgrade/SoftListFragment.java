package com.renvenix.x431pro.activity.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.common.toast.ToastUtils;
import app.data.model.CarDivisionSoft;
import app.data.model.DownloadBean;
import app.data.model.LatestDiagSoftsResponse;
import app.data.model.SoftInfo;
import app.remote2.DataSourceService;
import app.upgrade.ChildClickListener;
import app.upgrade.FocusHideKeyboardListener;
import app.upgrade.GroupClickListener;
import app.upgrade.ListSearchWatcher;
import app.upgrade.UpgradeDownloadFragment;
import app.util2.LocaleUtils;
import app.util5.AppUtils;
import app.util5.StringUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import http.RequestException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import prefs.PreferenceHelper;
import storage.SessionStore;

/**
 * The upgrade centre's software list (the page used when the newer upgrade centre is not switched
 * on): every software the server offers for the connector, with the installed and the newest
 * version; software with a newer version is ticked. The ticked software (and ticked divisions) are
 * handed to the download page.
 */
public class SoftListFragment extends BaseFragment implements View.OnClickListener {
    public static final int REQUEST_SOFT_LIST = 2201;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The whole list from the server; the adapter shows the part that matches the search text. */
    public List<SoftInfo> softList = new ArrayList<>();
    public SoftAdapter adapter;
    public ExpandableListView listView;
    public EditText searchEdit;
    public TextView countView;
    public Button selectAllButton;
    public Button downloadButton;
    public final SelectionHelper selectionHelper = new SelectionHelper();
    public String serialNo;

    /** Keeps the count and the buttons in step with what is ticked. */
    public final class SelectionHelper {
        public int checkedCount;

        public void refresh() {
            int count = 0;
            for (SoftInfo info : softList) {
                if (info.isChecked()) {
                    count++;
                } else if (info.getCarDivisionSoftDtoList() != null) {
                    for (CarDivisionSoft division : info.getCarDivisionSoftDtoList()) {
                        if (division.isChecked()) {
                            count++;
                            break;
                        }
                    }
                }
            }
            checkedCount = count;
            if (countView != null) {
                countView.setText(getString(R.string.upgrade_soft_selected_count, count, softList.size()));
            }
            if (downloadButton != null) {
                downloadButton.setEnabled(count > 0);
            }
            if (selectAllButton != null) {
                selectAllButton.setText(count == softList.size() && count > 0 ? R.string.common_unselect : R.string.select_all);
            }
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upgrade_soft_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        serialNo = PreferenceHelper.getInstance(mContext).getString("savedUpgradeSerialNo");
        if (TextUtils.isEmpty(serialNo)) {
            serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
            PreferenceHelper.getInstance(mContext).putString("savedUpgradeSerialNo", serialNo);
        }
        listView = mContentView.findViewById(R.id.upgrade_soft_list);
        searchEdit = mContentView.findViewById(R.id.upgrade_soft_search);
        countView = mContentView.findViewById(R.id.upgrade_soft_count);
        selectAllButton = mContentView.findViewById(R.id.btn_upgrade_select_all);
        downloadButton = mContentView.findViewById(R.id.btn_upgrade_download);
        selectAllButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        adapter = new SoftAdapter();
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new GroupClickListener(this));
        listView.setOnChildClickListener(new ChildClickListener(this));
        searchEdit.addTextChangedListener(new ListSearchWatcher(this));
        searchEdit.setOnFocusChangeListener(new FocusHideKeyboardListener(this));
        selectionHelper.refresh();
        if (TextUtils.isEmpty(serialNo)) {
            ToastUtils.showToast(mContext, R.string.upgrade_no_serial);
            return;
        }
        request(REQUEST_SOFT_LIST, true);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_SOFT_LIST) {
            String lanId = LocaleUtils.getLanId(LocaleUtils.getLanguage());
            String defaultLanId = LocaleUtils.getLanId("EN");
            return new DataSourceService(mContext).fetchLatestDiagSofts(
                    PreferenceHelper.getInstance(mContext).getString("user_id"), serialNo, lanId, defaultLanId);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (requestCode != REQUEST_SOFT_LIST || !isAdded()) {
            return;
        }
        LatestDiagSoftsResponse response = (LatestDiagSoftsResponse) result;
        if (response == null || !isSuccess(response.getCode())) {
            ToastUtils.showToast(mContext, response == null || TextUtils.isEmpty(response.getMessage())
                    ? getString(R.string.upgrade_soft_list_failed) : response.getMessage());
            return;
        }
        List<SoftInfo> list = response.getX431PadSoftList() == null ? new ArrayList<>() : response.getX431PadSoftList();
        for (SoftInfo info : list) {
            String local = AppUtils.getLocalVersion(mContext, info.getSoftPackageID());
            info.setMaxOldVersion(local);
            info.setChecked(StringUtils.isNewerVersion(info.getVersionNo(), local));
        }
        synchronized (this) {
            softList = list;
        }
        refreshList(this, 0);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        if (requestCode == REQUEST_SOFT_LIST && isAdded()) {
            ToastUtils.showToast(mContext, R.string.upgrade_soft_list_failed);
        }
    }

    /** Shows the software matching the search text again and updates the count. */
    public static void refreshList(SoftListFragment fragment, int position) {
        if (!fragment.isAdded()) {
            return;
        }
        String text = fragment.searchEdit == null ? "" : fragment.searchEdit.getText().toString();
        fragment.adapter.getFilter().filter(text);
        fragment.selectionHelper.refresh();
        if (position > 0 && position < fragment.adapter.getGroupCount()) {
            fragment.listView.setSelectedGroup(position);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_upgrade_select_all) {
            boolean select = selectionHelper.checkedCount < softList.size();
            for (SoftInfo info : softList) {
                info.setChecked(select || info.isMust());
            }
            adapter.notifyDataSetChanged();
            selectionHelper.refresh();
        } else if (id == R.id.btn_upgrade_download) {
            startDownload();
        }
    }

    /** Hands the ticked software to the download page. */
    public final void startDownload() {
        ArrayList<DownloadBean> list = new ArrayList<>();
        for (SoftInfo sw : softList) {
            if (sw.isChecked() && sw.getState() != 4) {
                DownloadBean bean = new DownloadBean();
                bean.refType = sw.getRefType();
                bean.cdnUrl = sw.getCdnAllURL();
                bean.sysFuncId = sw.getSysFuncId();
                bean.softName = sw.getSoftName();
                bean.versionNo = sw.getVersionNo();
                bean.fileName = sw.getFileName();
                bean.type = sw.getType();
                bean.serialNo = serialNo;
                bean.md5 = sw.getMd5();
                bean.detailId = sw.getVersionDetailId();
                bean.url = sw.getUrl();
                bean.fileSize = sw.getFileSize();
                bean.lanId = sw.getLanId();
                bean.packageKey = sw.getSoftPackageID();
                bean.softPackageId = sw.getSoftPackageID();
                bean.softId = sw.getSoftId();
                bean.versionDetailId = sw.getVersionDetailId();
                bean.orderSn = sw.getOrderSn();
                bean.isFee = sw.getIsFee();
                bean.maxOldVersion = sw.getMaxOldVersion();
                list.add(bean);
            }
            if (sw.getCarDivisionSoftDtoList() != null) {
                for (CarDivisionSoft division : sw.getCarDivisionSoftDtoList()) {
                    if (division.isChecked() && division.getState() != 4) {
                        DownloadBean bean = new DownloadBean();
                        bean.serialNo = serialNo;
                        bean.softName = division.getSpfNameDesc();
                        bean.versionNo = "V" + division.getvNum();
                        bean.fileName = division.getFileName();
                        bean.type = division.getType();
                        bean.detailId = division.getSpfId();
                        bean.url = division.getUrl();
                        bean.fileSize = division.getFileSize();
                        bean.lanId = sw.getLanId();
                        bean.packageKey = division.getSoftSubPackKey();
                        bean.softPackageId = division.getSoftPackageId();
                        bean.softId = sw.getSoftId();
                        bean.versionDetailId = sw.getVersionDetailId();
                        bean.md5 = division.getMd5();
                        list.add(bean);
                    }
                }
            }
        }
        if (list.isEmpty()) {
            ToastUtils.showToast(mContext, R.string.common_unselect_any);
            return;
        }
        if (getActivity() instanceof UpgradeActivity) {
            ((UpgradeActivity) getActivity()).acquireWakeLock();
        }
        SessionStore.getInstance().put("downloadList", list);
        addFragment(UpgradeDownloadFragment.class.getName(), new Bundle());
    }

    /** Software rows (ticked, name, installed and newest version) with their divisions beneath. */
    public final class SoftAdapter extends BaseExpandableListAdapter implements Filterable {
        private List<SoftInfo> shown = new ArrayList<>();

        public void setList(List<SoftInfo> list) {
            shown = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }

        @Override
        public int getGroupCount() {
            return shown.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<CarDivisionSoft> divisions = shown.get(groupPosition).getCarDivisionSoftDtoList();
            return divisions == null ? 0 : divisions.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return shown.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return shown.get(groupPosition).getCarDivisionSoftDtoList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upgrade_soft, parent, false);
            SoftInfo info = shown.get(groupPosition);
            ((CheckBox) view.findViewById(R.id.upgrade_soft_check)).setChecked(info.isChecked());
            ((TextView) view.findViewById(R.id.upgrade_soft_name)).setText(info.getSoftName());
            ((TextView) view.findViewById(R.id.upgrade_soft_local_version)).setText(
                    TextUtils.isEmpty(info.getMaxOldVersion()) ? "-" : info.getMaxOldVersion());
            ((TextView) view.findViewById(R.id.upgrade_soft_server_version)).setText(info.getVersionNo());
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upgrade_soft, parent, false);
            CarDivisionSoft division = (CarDivisionSoft) getChild(groupPosition, childPosition);
            ((CheckBox) view.findViewById(R.id.upgrade_soft_check)).setChecked(division.isChecked());
            ((TextView) view.findViewById(R.id.upgrade_soft_name)).setText(division.getSpfNameDesc());
            ((TextView) view.findViewById(R.id.upgrade_soft_local_version)).setText("");
            ((TextView) view.findViewById(R.id.upgrade_soft_server_version)).setText("V" + division.getvNum());
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        private Filter filter;

        @Override
        public Filter getFilter() {
            if (filter != null) {
                return filter;
            }
            return filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                    List<SoftInfo> result = new ArrayList<>();
                    synchronized (SoftListFragment.this) {
                        for (SoftInfo info : softList) {
                            String name = info.getSoftName() == null ? "" : info.getSoftName().toLowerCase(Locale.ROOT);
                            String id = info.getSoftPackageID() == null ? "" : info.getSoftPackageID().toLowerCase(Locale.ROOT);
                            if (text.isEmpty() || name.contains(text) || id.contains(text)) {
                                result.add(info);
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = result;
                    results.count = result.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    setList((List<SoftInfo>) results.values);
                    notifyDataSetChanged();
                }
            };
        }
    }
}
