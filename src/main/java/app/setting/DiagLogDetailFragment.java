package app.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.List;

import app.menu.PhotoListener;
import app.menu.ReportQueue;
import app.model3.DiagLogHistoryInfo;

/**
 * Detail of one diagnosis log sent as feedback (argument "diagLogHistoryInfo"): its file, the
 * connector, the vehicle software, when it was sent and how far the server has handled it. While
 * shown it listens to the feedback history (ReportQueue), so a newer state of the same log
 * replaces the one shown.
 */
public class DiagLogDetailFragment extends BaseFragment implements PhotoListener {
    public DiagLogHistoryInfo info;
    public TextView nameText;
    public TextView serialText;
    public TextView softText;
    public TextView timeText;
    public TextView stateText;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        nameText = new TextView(getActivity());
        serialText = new TextView(getActivity());
        softText = new TextView(getActivity());
        timeText = new TextView(getActivity());
        stateText = new TextView(getActivity());
        root.addView(nameText);
        root.addView(serialText);
        root.addView(softText);
        root.addView(timeText);
        root.addView(stateText);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            info = (DiagLogHistoryInfo) args.getSerializable("diagLogHistoryInfo");
        }
        showInfo();
        ReportQueue queue = ReportQueue.getInstance(mContext);
        if (!queue.listeners.contains(this)) {
            queue.listeners.add(this);
        }
    }

    public final void showInfo() {
        if (info == null || mContentView == null) {
            return;
        }
        nameText.setText(getString(R.string.diaglog_detail_name) + ": " + valueOf(info.getLogName()));
        serialText.setText(getString(R.string.diaglog_detail_serial) + ": " + valueOf(info.getSerialNo()));
        softText.setText(getString(R.string.diaglog_detail_soft) + ": " + valueOf(info.getSubSoftPackageId()));
        timeText.setText(getString(R.string.diaglog_detail_time) + ": " + valueOf(info.getFeedbackTime()));
        int state;
        switch (info.getCurrentState()) {
            case 0:
                state = R.string.diagloghistory_pending;
                break;
            case 2:
                state = R.string.diaglog_state_done;
                break;
            default:
                state = R.string.diaglog_state_processing;
                break;
        }
        stateText.setText(getString(R.string.diaglog_detail_state) + ": " + getString(state));
    }

    private static String valueOf(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    @Override
    public void onPhotosLoaded(List<DiagLogHistoryInfo> list) {
        if (info == null || list == null || info.getId() == null) {
            return;
        }
        for (DiagLogHistoryInfo item : list) {
            if (info.getId().equals(item.getId())) {
                info = item;
                showInfo();
                return;
            }
        }
    }

    @Override
    public void onStatus(int what, int total, String message) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReportQueue.getInstance(mContext).listeners.remove(this);
    }
}
