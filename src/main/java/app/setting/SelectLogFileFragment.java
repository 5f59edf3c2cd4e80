/*
 * Shows a dialog listing the ".x431" files of the data stream folder, sorted with
 * ReportTimeComparator, with files named in the SelectedFiles argument pre-checked.
 * onActivityCreated builds the list and posts message 1 to refreshHandler, which hands the list to
 * the adapter; row clicks go to ReportFileItemListener. On confirm, the checked items replace the
 * file list and adapter items of the SendDiagnosticLogActivity1 held by PhotoSelectLauncher, and
 * the dialog closes. The window is resized to a percentage of the screen on each resume and
 * configuration change, and lifecycle calls are passed to the analytics tracker.
 */
package app.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.adapter.ReportFileAdapter;
import app.common.toast.ToastUtils;
import app.menu.PhotoSelectLauncher;
import app.util5.PathUtils;
import app.mine.ReportTimeComparator;
import app.util5.ReportUtils;

public class SelectLogFileFragment extends DialogFragment implements View.OnClickListener {

    public FragmentActivity hostActivity;
    public View rootView;
    public ListView logListView;
    public ArrayList<ReportFileInfo> reportFiles;
    /**
     * Files chosen earlier, read from the arguments; null when the key is absent.
     */
    public ArrayList selectedFiles;
    public ReportFileAdapter logAdapter;

    /**
     * Message 1 installs reportFiles as the adapter items and redraws the list; other what values
     * are ignored.
     */
    public final Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 1) {
                logAdapter.items = SelectLogFileFragment.this.reportFiles;
                logAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_select_log_file, container, false);
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Bundle args = getArguments();
        this.hostActivity = getActivity();
        // getArguments must be non-null here, because containsKey is called on it directly.
        if (args.containsKey("SelectedFiles")) {
            this.selectedFiles = (ArrayList) args.getSerializable("SelectedFiles");
        }
        logListView = this.rootView.findViewById(R.id.lv_select_log_file);
        logListView.setOnItemClickListener(new ReportFileItemListener(this));
        ((TextView) this.rootView.findViewById(R.id.tv_confirm)).setOnClickListener(this);
        // reportFiles is still null at this point; the list reaches the adapter through the
        // handler message at the end.
        logAdapter = new ReportFileAdapter(this.hostActivity, this.reportFiles);
        logListView.setAdapter(logAdapter);
        boolean reportsEnabled = ReportUtils.enabled;
        // collect the ".x431" files of the data stream folder
        ArrayList<ReportFileInfo> files = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty and unsorted.
        File[] logFiles = new File(PathUtils.getDataStreamPath()).listFiles();
        if (logFiles != null) {
            for (int j = 0; j < logFiles.length; j++) {
                File file = logFiles[j];
                String name = file.getName();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(file.lastModified());
                // Only names ending in .x431 are kept; for example, a.x431 passes but a.x431.bak
                // does not.
                if (name.endsWith(".x431")) {
                    ReportFileInfo info = new ReportFileInfo();
                    info.setReportName(file.getName());
                    info.setReportTime(calendar.getTime());
                    info.setPath(file.getPath());
                    files.add(info);
                }
            }
            Collections.sort(files, new ReportTimeComparator());
        }
        this.reportFiles = files;
        for (int i = 0; i < this.reportFiles.size(); i++) {
            // A file is checked when the selectedFiles list contains it, matched through that
            // list's contains call.
            if (this.selectedFiles != null && !this.selectedFiles.isEmpty() && this.selectedFiles.contains(this.reportFiles.get(i))) {
                this.reportFiles.get(i).setCheck(true);
            }
        }
        // Posting to the handler defers the adapter update to a later pass of the thread's message
        // loop.
        this.refreshHandler.sendEmptyMessage(1);
    }

    /**
     * Sizes the window as a percentage of the display, taken from integer resources. For example,
     * a width of 1080 with a width value of 80 gives 864 pixels; integer division drops any
     * fraction.
     */
    public void updateDialogSize() {
        int wFlag = getResources().getInteger(R.integer.select_photo_diaglog_wid);
        int hFlag = getResources().getInteger(R.integer.select_photo_dialog_hei);
        Window window = getDialog().getWindow();
        window.setLayout((window.getWindowManager().getDefaultDisplay().getWidth() * wFlag) / 100,
                (window.getWindowManager().getDefaultDisplay().getHeight() * hFlag) / 100);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        updateDialogSize();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateDialogSize();
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Returns null when the adapter has no items; otherwise it returns a new list of the checked
     * items in adapter order, which may be empty.
     */
    public List<ReportFileInfo> getCheckedFiles() {
        ReportFileAdapter adapter = logAdapter;
        ArrayList<ReportFileInfo> checkedFiles;
        if (adapter.items == null) {
            checkedFiles = null;
        } else {
            checkedFiles = new ArrayList<>();
            for (int i = 0; i < adapter.items.size(); i++) {
                if (((ReportFileInfo) adapter.items.get(i)).isCheck()) {
                    checkedFiles.add((ReportFileInfo) adapter.items.get(i));
                }
            }
        }
        return checkedFiles;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // With nothing checked, a toast is shown and the dialog stays open; the click is still
            // tracked before returning.
            if (getCheckedFiles() == null || getCheckedFiles().isEmpty()) {
                ToastUtils.showToast(hostActivity, R.string.common_unselect_any);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            SendDiagnosticLogActivity1 logActivity = PhotoSelectLauncher.diagnosticLogActivity;
            // The checked list becomes both the activity's reportFiles and its data stream adapter
            // items. If no activity is registered, the selection is dropped and the dialog just
            // closes.
            if (logActivity != null) {
                ArrayList checkedFiles = logActivity.reportFiles = (ArrayList) getCheckedFiles();
                ReportFileAdapter adapter = logActivity.dataStreamAdapter;
                adapter.items = checkedFiles;
                adapter.notifyDataSetChanged();
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
