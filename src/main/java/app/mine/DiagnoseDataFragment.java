/*
 * Lists the .txt files in the diagnose data folder, newest first. Each row has a review button,
 * which opens DtcReportFragment in MineModelActivity with the file's path, and a delete button.
 * The fragment and its adapter share one list of file names. reloadFiles refills that list on
 * resume and on pull-to-refresh.
 */
package app.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import abbi.io.abbisdk.a0_2;
import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import app.diagnose.stats.FileUtils;
import app.util5.PathUtils;
import host.ActivityHost;
import logging.Logger2;

public class DiagnoseDataFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Ends with a separator, so a file name can be appended directly to form a full path.
     */
    public final static String DIAGNOSE_DATA_DIR;

    static {
        DIAGNOSE_DATA_DIR = new StringBuilder().append(PathUtils.getStoragePath()).append(File.separator).append("renvenix").append(File.separator).append("diagnose_system_data").append(File.separator).toString();
    }

    public PullToRefreshListView listView;
    public LayoutInflater inflater;
    public FileListAdapter adapter;
    public ActivityHost hostCallback = null;
    public final ArrayList<String> fileNames = new ArrayList<String>();
    public final NoOpListener noOpListener = new NoOpListener();

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        mContentView = inflater.inflate(R.layout.layout_diagnose_data_for_debug, null);
        this.listView = mContentView.findViewById(R.id.lv_diagnose_data);
        View diagnoseViewShow = mContentView.findViewById(R.id.view_show);
        // The view_show element is always hidden on this screen.
        diagnoseViewShow.setVisibility(View.GONE);
        return mContentView;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Creates the folder when the fragment is attached if it does not exist yet.
        File dir = new File(DIAGNOSE_DATA_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // If the activity does not implement ActivityHost, the cast throws and the error is
            // logged. hostCallback stays null, and onActivityCreated then skips the registration.
            hostCallback = (ActivityHost) activity;
        } catch (Exception e) {
            Logger2.error("XEE", a0_2.concat("BaseDiagnoseFragment infaceFragmentParent Error:", e));
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (hostCallback != null) {
            hostCallback.setActivityResultHandler(noOpListener);
        }
        this.inflater = LayoutInflater.from(mContext);
        // The adapter is given the same fileNames instance, so clearing and refilling it in
        // reloadFiles changes the rows directly.
        adapter = new FileListAdapter();
        adapter.files = fileNames;
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // Only a pull from the top of the list triggers onRefresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public final void onRefresh() {
        // Passes true so the delayed call after loading runs only for a pull-to-refresh.
        reloadFiles(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadFiles(false);
    }

    @Override
    public final void rightBottomClickEvent(int i, View view) {
        super.rightBottomClickEvent(i, view);
    }

    /**
     * The name list is cleared first, so a missing folder or one with no matching files ends in an
     * empty list. Only plain files ending in ".txt" are kept, and the match is case-sensitive:
     * "a.TXT" is skipped. LastModifiedComparator sorts the survivors newest first.
     */
    public final void reloadFiles(boolean isRefresh) {
        fileNames.clear();
        File rootFile = new File(DIAGNOSE_DATA_DIR);
        if (rootFile.exists()) {
            File[] files = rootFile.listFiles();
            ArrayList<File> temp = new ArrayList<>();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (!files[i].isDirectory() && files[i].getName().endsWith(".txt")) {
                        temp.add(files[i]);
                    }
                }
                if (temp.size() > 0) {
                    Collections.sort(temp, new LastModifiedComparator());
                } else {
                    temp = null;
                }
            } else {
                temp = null;
            }
            if (temp != null && temp.size() > 0) {
                for (File f : temp) {
                    fileNames.add(f.getName());
                }
            }
        }
        adapter.files = fileNames;
        adapter.notifyDataSetChanged();
        if (isRefresh) {
            // new Handler() binds to the looper of the thread calling reloadFiles. listView.m()
            // runs there 1000 ms after the list is rebuilt.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.m();
                }
            }, 1000);
        }
    }

    public final class FileListAdapter extends BaseAdapter {
        public ArrayList<String> files = new ArrayList<String>();
        public ViewHolder holder;

        @Override
        public final int getCount() {
            // A null list counts as zero rows.
            return this.files == null ? 0 : this.files.size();
        }

        @Override
        public final Object getItem(int position) {
            // An out-of-range position returns null instead of throwing.
            if (this.files == null || this.files.size() <= position) {
                return null;
            }
            return this.files.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated only when none is recycled. Otherwise its holder is read
            // back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = DiagnoseDataFragment.this.inflater.inflate(R.layout.layout_diagnose_data_json_item, null);
                holder.fileNameView = convertView.findViewById(R.id.tv_file_name);
                holder.reviewButton = convertView.findViewById(R.id.btn_review);
                holder.deleteButton = convertView.findViewById(R.id.btn_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.fileNameView.setText(this.files.get(position));

            // Both click listeners are set again on every bind, so a recycled row always acts on
            // the file for its current position.
            holder.reviewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(final View v) {
                    // The full path is the folder plus the row's name, for example the folder
                    // followed by "report.txt".
                    String filePath = DIAGNOSE_DATA_DIR + FileListAdapter.this.files.get(position);
                    Logger2.debug("wangwu", d0_2.concat("filePath:", filePath));
                    if (new File(filePath).exists()) {
                        // The file is read here only so its content can be logged before the
                        // report screen opens.
                        String content = FileUtils.readFile(filePath);
                        Logger2.error("wangwu", d0_2.concat("**content**:", content));
                        Bundle bun = new Bundle();
                        bun.putString("fragmentName", DtcReportFragment.class.getName());
                        bun.putString("filePath", filePath);
                        Intent intent = new Intent(mContext, MineModelActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK allows startActivity to work from a context that
                        // is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtras(bun);
                        mContext.startActivity(intent);
                    } else {
                        Logger2.error("wangwu", "文件不存在");
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(final View v) {
                    Logger2.debug("wangwu", b0_2.builderOf("filePath:").append(DIAGNOSE_DATA_DIR).append(FileListAdapter.this.files.get(position)).toString());
                    // Only a successful delete removes the entry from the shared list. On failure,
                    // the row stays and only an error is logged.
                    boolean isSuccess = FileUtils.deleteFile(DIAGNOSE_DATA_DIR + FileListAdapter.this.files.get(position));
                    if (isSuccess) {
                        Logger2.debug("wangwu", "删除成功");
                        // Removing by index shifts the later rows up by one. notifyDataSetChanged
                        // rebinds them, so their listeners get the new positions.
                        FileListAdapter.this.files.remove(position);
                        notifyDataSetChanged();
                    } else {
                        Logger2.error("wangwu", "删除失败");
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }

        public final class ViewHolder {
            public TextView fileNameView;
            public Button reviewButton;
            public Button deleteButton;
        }
    }
}
