/*
 * Lets the user pick one report file from a folder and returns it to the calling activity. Setup
 * reads the folder path, target VIN and report type from the arguments. Request 6433 then loads
 * the folder's regular files, newest first, into the shared files list. Its success starts 6434,
 * which drops entries whose PDF title lacks a suitable Vin, and 6434's success hands that same
 * list to the adapter. The confirm button checks the checked entry's title again before finishing
 * with its name, path and report type, or shows a not-supported message.
 */
package app.report5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;
import app.upload2.OnItemActionListener;
import logging.Logger2;
import http.RequestException;
import app.report6.PdfUtils;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.DialogManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MergeReportFragment3 extends BaseFragment {
    /**
     * Shared between loading and display: 6433 appends to it, 6434 prunes it in place, and the
     * adapter reads this same list object, so the checked flags live on these entries.
     */
    public final ArrayList<ReportFileEntry> files = new ArrayList<ReportFileEntry>();
    public PullToRefreshListView listView;
    /**
     * Report type under which 6434 accepts any Vin instead of requiring a match with reportVin.
     */
    public static final int DEFAULT_TYPE = 0;
    public ReportAdapter adapter;
    public int reportType;

    public String pdfPath;
    public String reportVin;
    /**
     * Handler for the bottom confirm button; action id 0 is the only one acted on.
     */
    public final OnItemActionListener confirmListener = new OnItemActionListener() {

        @Override
        public void onAction(int id, View view) {
            if (id == 0) {
                ReportFileEntry selectedReport = adapter.getSelectedReport();
                if (selectedReport == null) {
                    ToastUtils.showToast(mContext, getString(R.string.sys_code_compare_select_hint));
                } else {
                    // The title must parse as JSON with a Vin key; unlike 6434, this check ignores
                    // reportType and reportVin.
                    String pdfReportTitle = PdfUtils.readPdfTitle(selectedReport.filePath);
                    if (!TextUtils.isEmpty(pdfReportTitle)) {
                        try {
                            JSONObject object = new JSONObject(pdfReportTitle);
                            if (object.has("Vin")) {
                                Intent mIntent = new Intent();
                                Bundle mBundle = new Bundle();
                                mBundle.putString("selectPDFFileName", selectedReport.fileName);
                                mBundle.putString("selectPDFFileNamePath", selectedReport.filePath);
                                mBundle.putInt("reportType",reportType);

                                mIntent.putExtras(mBundle);
                                // RESULT_OK with the chosen name, path and type ends this screen,
                                // and the return skips the message below.
                                getActivity().setResult(Activity.RESULT_OK, mIntent);
                                getActivity().finish();
                                return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached when the title is empty, is not JSON, or has no Vin key.
                    DialogManager dialogManager = new DialogManager();
                    dialogManager.showMessage(mContext, getString(R.string.not_support_merging_tip), null);

                }
            }
        }
    };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle bundl) {
        View v = inflater.inflate(R.layout.fragment_health_report, container, false);
        // getBundle is tried first, with getArguments as the fallback; a missing reportType key
        // reads as 0, which is DEFAULT_TYPE.
        Bundle bundle = getBundle();
        if (bundle == null) {
            bundle = getArguments();
        }
        if(bundle != null){
            pdfPath = bundle.getString("add_pdf_path");
            reportVin = bundle.getString("report_vin");
            reportType = bundle.getInt("reportType");
            Logger2.debug("haizhi", "add_pdf_path:" + pdfPath+" report_vin:"+reportVin);
        }
        v.findViewById(R.id.view_index_bg).setVisibility(View.GONE);

        listView = v.findViewById(R.id.listView);
        LinearLayout rootLayout = v.findViewById(R.id.bottom_layout);

        // Installs the confirm button, whose clicks go to confirmListener.
        resetBottomRightMenuByFragment(rootLayout, confirmListener, R.string.btn_confirm);

        adapter = new ReportAdapter();

        listView.setAdapter(adapter);
        // Pull-to-refresh is disabled, so loading happens once, from onActivityCreated.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnItemClickListener(new ReportItemClickListener(this));
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.select_merge_files_tip);
        // Shown before the listing request; onSuccess for 6433 dismisses it, and 6434 runs without
        // showing it again.
        LoadingDialog.showLoading(mContext);
        request(6433, false);
    }

    @Override
    public Object doInBackground(int id) throws RequestException {
        Object result = null;
        switch (id) {
            case 6433: {
                // A missing folder is created, after which it lists as empty.
                File testFile = new File(pdfPath);
                if(!testFile.exists()){
                    testFile.mkdirs();
                }
                File directory = new File(pdfPath);

                if (directory.exists()) {
                    File[] filesTemp = directory.listFiles();
                    ArrayList<File> pdfFiles = new ArrayList<File>();
                    // listFiles gives null for an I/O error or a path that is not a folder; that
                    // case and an empty folder both leave pdfFiles empty, and a warning is logged.
                    if (filesTemp != null && filesTemp.length > 0) {
                        for (int i = 0; i < filesTemp.length; i++) {
                            File file = filesTemp[i];
                            // Subfolders are skipped, and a regular file is taken whatever its
                            // extension.
                            if (file.isFile()) {
                                pdfFiles.add(file);
                            }
                        }
                        // Newest modification time first: files modified at 2000 and 1000 are
                        // listed in that order.
                        Collections.sort(pdfFiles, new NewestFirstComparator());
                    }
                    if (pdfFiles.size() > 0) {
                        for (File pdfFile : pdfFiles) {
                            // Entries are appended to whatever files already holds.
                            files.add(new ReportFileEntry(pdfFile.getAbsolutePath(), pdfFile.getName()));
                        }
                    } else {
                        Logger2.warn("haizhi", "当前路径下没有文件:" + pdfPath);
                    }
                }
                // The list is returned by reference; onSuccess reads the field rather than result.
                result = files;
                break;
            }
            case 6434: {
                // keep only reports whose title carries a VIN that fits the requested report type
                if(files.size() >0) {
                    Iterator<ReportFileEntry> iterator = files.iterator();
                    while (iterator.hasNext()) {
                        // Each entry starts out rejected and is kept only if its title parses as
                        // JSON with a Vin that passes the type test.
                        boolean isMerging = false;
                        ReportFileEntry reportFileEntry = iterator.next();
                        String pdfReportTitle = PdfUtils.readPdfTitle(reportFileEntry.filePath);
                        if(!TextUtils.isEmpty(pdfReportTitle)){
                            try {
                                JSONObject object = new JSONObject(pdfReportTitle);
                                // Example: with reportType 0, any Vin passes; with another type, a
                                // title Vin of abc matches a reportVin of ABC, because the
                                // comparison ignores case.
                                if (object.has("Vin")
                                        && (reportType == DEFAULT_TYPE || object.getString("Vin").equalsIgnoreCase(reportVin))) {
                                    isMerging = true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if(!isMerging){
                            // Removing through the iterator lets the list shrink while it is being
                            // walked, without a ConcurrentModificationException.
                            iterator.remove();
                        }
                    }
                }
                break;
            }
        }

        // For 6434 this is null; its success handler uses the pruned files field instead.
        return result;
    }

    @Override
    public void onSuccess(int id, Object result) {
        switch (id) {
            case 6433: {
                LoadingDialog.dismissCurrent(mContext);
                // Chains the filtering step so that it runs after listing has filled files.
                request(6434, false);
                break;
            }
            case 6434:
                LoadingDialog.dismissCurrent(mContext);
                // The adapter gets the same list object, not a copy.
                adapter.reports = files;
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onFailure(int id, int code, Object result) {
    }

    /**
     * List adapter over reports; toggleItem lets at most one entry be checked at a time.
     */
    public final class ReportAdapter extends BaseAdapter {
        public final LayoutInflater inflater = LayoutInflater.from(getActivity());
        public List<ReportFileEntry> reports = null;
        /**
         * Points to the row most recently bound and is reassigned on each getView call.
         */
        public ViewHolder holder;

        public final class ViewHolder {
            public TextView nameText;
            public ImageView checkBox;
            public RelativeLayout checkArea;
            public LinearLayout itemLayout;
        }

        /**
         * Computes the row's flipped state, clears every row, then applies the flipped value to
         * that row. Tapping the checked row unchecks it, and tapping another row moves the check
         * there. Returns the new state.
         */
        public boolean toggleItem(int position) {
            boolean isItemChecked = !reports.get(position).selected;
            if (reports != null && reports.size() > 0) {
                for (int i = 0; i < reports.size(); i++)
                    reports.get(i).selected = false;
            }
            reports.get(position).selected = isItemChecked;
            notifyDataSetChanged();
            return isItemChecked;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.lanvoria_new_report_list_item, null);
                holder.nameText = convertView.findViewById(R.id.tv_report_name);
                holder.checkBox = convertView.findViewById(R.id.cb_list_select);
                holder.checkArea = convertView.findViewById(R.id.cb_list_select_area);
                holder.itemLayout = convertView.findViewById(R.id.ll_new_report_item);
                if (GDApplication.useActivatedCheckBox) {
                    holder.checkBox
                            .setBackgroundResource(AppUtils.getAttrResId(getActivity(),
                                    R.attr.common_checkbox_type2));
                }
                // Row background depends on application flags; the themed or setting background
                // takes priority over the 431x one.
                if (GDApplication.useThemedItemBackground || GDApplication.useSettingItemBackground) {
                    holder.itemLayout.setBackground(mContext.getResources().getDrawable
                            (AppUtils.getAttrResId(mContext, R.attr.setting_normal_item_background)));
                } else if (GDApplication.use431xItemBackground) {
                    convertView.findViewById(R.id.view_space).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.ll_new_report_item2).setBackgroundResource(R.drawable.setting_item_background_431x);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (reports != null) {
                holder.nameText.setText(reports.get(position).fileName);
            }
            holder.checkBox.setVisibility(View.VISIBLE);
            // With the activated-style check box, the checked state shows through setActivated;
            // otherwise the background swaps between the themed checked drawable and the normal
            // one.
            if (GDApplication.useActivatedCheckBox)
                holder.checkBox.setActivated(isChecked(position));
            else
                holder.checkBox
                        .setBackgroundResource(isChecked(position) ? AppUtils
                                .getAttrResId(getActivity(), R.attr.lanvoria_check_box_checked) : R.drawable.lanvoria_check_box_normal);
            // A new listener is set on every bind, so a recycled row toggles the position it now
            // shows.
            holder.checkArea.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    toggleItem(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            convertView.setActivated(isChecked(position));
            convertView.setId(position);
            return convertView;
        }

        /**
         * Returns false when the list is absent or empty.
         */
        public boolean isChecked(int position) {
            if (reports != null && reports.size() > 0) {
                return reports.get(position).selected;
            }
            return false;
        }

        @Override
        public int getCount() {
            return reports != null ? reports.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return reports.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns the first checked entry, or null when none is checked or the list is absent.
         */
        ReportFileEntry getSelectedReport() {
            if (reports != null && reports.size() > 0) {
                for (int i = 0; i < reports.size(); i++) {
                    if (reports.get(i).selected) {
                        return reports.get(i);
                    }
                }
            }
            return null;
        }

    }
}
