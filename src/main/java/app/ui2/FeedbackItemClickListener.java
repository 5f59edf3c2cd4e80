/*
 * Opens the detail of a tapped feedback history row. It looks up the record id, shows the loading
 * view, and runs a FeedbackDetailTask on the IO scheduler. FeedbackDetailObserver binds the result
 * on the main thread and hides the loading view again.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

import app.feedback2.FeedbackDetailTask;
import app.feedback2.FeedbackRequester;

/**
 * 反馈列表子项点击监听器
 */
public final class FeedbackItemClickListener implements AdapterView.OnItemClickListener {
    public final FeedbackFragment activity;

    public FeedbackItemClickListener(FeedbackFragment activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        // The adapter index is the click position minus one, so the row at position 1 maps to item
        // 0.
        int id = activity.historyAdapter.getItem(position - 1).getId();
        activity.historyBinding.loadingView.setVisibility(View.VISIBLE);
        FeedbackRequester requester = activity.feedbackRepository;
        Objects.requireNonNull(requester);
        FeedbackDetailTask task = new FeedbackDetailTask(requester, id);
        // 在IO线程请求详情，主线程回调
        io.reactivex.Observable.create(task)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new FeedbackDetailObserver(activity));
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);

    }
}
