package app.replay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.report8.DataStreamAdapter;

/**
 * Data-stream replay page: plays back the recording named by the "report_name" argument (its
 * path) under the "report_title" argument. Each recorded line is a frame, "time|name=value|...";
 * the frames are shown one after the other at the pace they were recorded, each in the live data
 * page's columns (name, value). A recording with no readable frame shows "No data".
 */
public class ReplayFragment extends BaseFragment {
    /** Set while the replay was opened from a chat, so Back from its chart returns to the chat. */
    public static boolean openedFromChat = false;
    /** While set, the host's Back leaves the screen instead of popping the back stack. */
    public static boolean isBackLocked = false;

    public ListView recordList;
    public TextView frameView;
    public TextView emptyView;
    /** The recorded lines, as read. */
    public final ArrayList<String> records = new ArrayList<>();
    /** The frames read from the lines: their times and their items. */
    public final ArrayList<Long> frameTimes = new ArrayList<>();
    public final ArrayList<ArrayList<BasicDataStreamBean>> frames = new ArrayList<>();
    /** The items of the frame on screen. */
    public final ArrayList<BasicDataStreamBean> shown = new ArrayList<>();
    public int frameIndex = -1;
    private final Handler player = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(getActivity());
        page.setOrientation(LinearLayout.VERTICAL);
        frameView = new TextView(getActivity());
        frameView.setPadding(16, 8, 16, 8);
        frameView.setTextColor(0xFF424242);
        page.addView(frameView);
        emptyView = new TextView(getActivity());
        emptyView.setText(R.string.noDataTips);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(18);
        emptyView.setTextColor(0xFF616161);
        emptyView.setVisibility(View.GONE);
        page.addView(emptyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        recordList = new ListView(getActivity());
        recordList.setAdapter(new DataStreamAdapter("", shown, getActivity()));
        recordList.setEmptyView(emptyView);
        page.addView(recordList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        if (!TextUtils.isEmpty(args.getString("report_title"))) {
            setTitle(args.getString("report_title"));
        }
        String path = args.getString("report_name");
        records.clear();
        frameTimes.clear();
        frames.clear();
        if (path != null && new File(path).isFile()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    records.add(line);
                    readFrame(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        showFrame(0);
    }

    /** A line "time|name=value|..." becomes a frame; any other line is left out. */
    private void readFrame(String line) {
        String[] parts = line.split("\\|");
        if (parts.length < 2 || !parts[0].matches("\\d+")) {
            return;
        }
        ArrayList<BasicDataStreamBean> items = new ArrayList<>();
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq <= 0) {
                return;
            }
            BasicDataStreamBean bean = new BasicDataStreamBean();
            bean.setTitle(parts[i].substring(0, eq));
            bean.setValue(parts[i].substring(eq + 1));
            items.add(bean);
        }
        frameTimes.add(Long.parseLong(parts[0]));
        frames.add(items);
    }

    /** Shows the frame, then the next one after the time that passed between them when recorded. */
    public void showFrame(final int index) {
        if (index >= frames.size()) {
            return;
        }
        frameIndex = index;
        shown.clear();
        shown.addAll(frames.get(index));
        ((DataStreamAdapter) recordList.getAdapter()).notifyDataSetChanged();
        frameView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
                .format(new Date(frameTimes.get(index))) + "   " + (index + 1) + "/" + frames.size());
        if (index + 1 < frames.size()) {
            player.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFrame(index + 1);
                }
            }, Math.max(0, frameTimes.get(index + 1) - frameTimes.get(index)));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        player.removeCallbacksAndMessages(null);
        isBackLocked = false;
    }
}
