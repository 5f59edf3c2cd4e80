/*
 * Opens the detail screen for a tapped entry in the feedback history list. If the entry's read
 * flag differs from its current state, it is updated and saved through the database DAO.
 * DiagLogHistoryDetailActivity is then started with the entry as an extra. One second later, the
 * ReportQueue's current report is passed to each registered PhotoListener, and the click is
 * reported to analytics on both exit paths.
 */
package app.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.setting.DiagLogHistoryDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.database.DatabaseManager;
import app.menu.PhotoListener;
import app.menu.ReportQueue;
import app.model3.DiagLogHistoryInfo;
import app.util5.AppUtils;

public final class HistoryItemClickListener implements AdapterView.OnItemClickListener{
    public final FeedbackHistoryFragment historyFragment;

    public HistoryItemClickListener(FeedbackHistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap within 2000 ms of the previous one on this list is ignored after being tracked, so
        // rapid taps cannot open the detail screen twice.
        if (AppUtils.isFastClick(2000L,historyFragment.listView.getId())) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        // List positions are offset by one from historyItems, so position 1 maps to the first
        // entry.
        DiagLogHistoryInfo info = historyFragment.historyItems.get(position - 1);
        // The database is written only when the flag actually changes, so reopening an
        // already-read entry costs no update.
        if (info.getReaded() != info.getCurrentState()) {
            info.setReaded(info.getCurrentState());
            DatabaseManager.getInstance(historyFragment.mContext).session.diagLogHistoryInfoDao.update(info);
        }

        Intent intent = new Intent(historyFragment.mContext, DiagLogHistoryDetailActivity.class);
        intent.putExtra("diagLogHistoryInfo", info);
        historyFragment.mContext.startActivity(intent);

        historyFragment.listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Notify the registered listeners once the detail screen has opened
                ReportQueue queue = ReportQueue.getInstance(historyFragment.mContext);
                // Listeners are called only when at least one is registered and the queue holds a
                // current report.
                if (queue.listeners.size() > 0 && queue.current != null) {
                    for (PhotoListener listener : queue.listeners) {
                        listener.onPhotosLoaded(queue.current);
                    }
                }
            }
        }, 1000);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
