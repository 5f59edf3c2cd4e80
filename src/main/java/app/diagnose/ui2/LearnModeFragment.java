/*
 * Screen of learning options that wires each option and the bulletin banner to one click handler.
 * On every resume it starts two background requests whose observers update the fragment on the
 * main thread. BulletinCountSubscriber stores the bulletin days and toggles the banner with its
 * notice count, and a later banner click passes those stored days to the bulletin board screen.
 * Most options require login first, then either open an activity or replace this fragment with
 * CarIconFragmentForAll using a mode bundle.
 */
package app.diagnose.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.BulletinBoardActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.LearnFeedBackActivity;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.module.upgrade.model.BulletinDay;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

import app.common.LoginHelper;
import app.remote2.DiagSoftRepository;
import app.remote2.LearnAdasCountSource;
import app.remote2.LearnBulletinDaySource;
import app.upload2.UsageReporter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Scheduler;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import app.util5.AppUtils;

public class LearnModeFragment extends BaseFragment implements View.OnClickListener {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Filled by BulletinCountSubscriber; it stays null until an accepted bulletin response
     * arrives, so a banner click before then puts null into the list extra.
     */
    public ArrayList<BulletinDay> bulletinDays;
    /**
     * Banner shown or hidden by BulletinCountSubscriber and hidden by the close button.
     */
    public RelativeLayout newAreaLayout;
    public ImageView redDot;
    /**
     * Created in onActivityCreated and read in onResume, so onResume depends on onActivityCreated
     * having run first.
     */
    public DiagSoftRepository presenter;
    /**
     * Shows the notice count written by BulletinCountSubscriber.
     */
    public TextView notifyText;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View v) {
        Intent intent;
        // Every branch, including default, reaches the click tracking after the switch.
        switch (v.getId()) {
            case R.id.close:
                // Hides the banner only until the next resume, whose bulletin response can show it
                // again.
                this.newAreaLayout.setVisibility(View.GONE);
                break;
            case R.id.learning_feedback:
                // requireLogin with 4 gates the action; when it returns false, nothing opens.
                if (LoginHelper.requireLogin(this.mContext, 4)) {
                    intent = new Intent();
                    intent.setClass(this.mContext, LearnFeedBackActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.maintance_lib:
                if (LoginHelper.requireLogin(this.mContext, 4)) {
                    RepairInfoActivity.openRepairInfo(this.getActivity());
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getDeviceInfo(this.mContext), "维修资料");
                }
                break;
            case R.id.new_area:
                intent = new Intent();
                intent.setClass(this.mContext, BulletinBoardActivity.class);
                // Passes the days stored by BulletinCountSubscriber.
                intent.putParcelableArrayListExtra("list", this.bulletinDays);
                startActivity(intent);
                break;
            case R.id.operation_dowith_spec:
                if (LoginHelper.requireLogin(this.mContext, 4)) {
                    // This option and the two playback options build the same playback bundle and
                    // differ only in type: 3 here, 0 for playback learning, 1 for playback spec.
                    Bundle bundle = abbi.io.abbisdk.m0_2.bundleOf("playback", "playback");
                    bundle.putInt("type", 3);
                    replaceFragment(CarIconFragmentForAll.class.getName(), bundle);
                }
                break;
            case R.id.operation_playback_learning:
                if (LoginHelper.requireLogin(this.mContext, 4)) {
                    Bundle learningArgs = abbi.io.abbisdk.m0_2.bundleOf("playback", "playback");
                    learningArgs.putInt("type", 0);
                    replaceFragment(CarIconFragmentForAll.class.getName(), learningArgs);
                }
                break;
            case R.id.operation_playback_spec:
                if (LoginHelper.requireLogin(this.mContext, 4)) {
                    Bundle specArgs = abbi.io.abbisdk.m0_2.bundleOf("playback", "playback");
                    specArgs.putInt("type", 1);
                    replaceFragment(CarIconFragmentForAll.class.getName(), specArgs);
                }
                break;
            case R.id.simulation_diagnosis_learning:
                // Simulation learning uses a learn bundle with no type and needs no login.
                Bundle simulationArgs = abbi.io.abbisdk.m0_2.bundleOf("learn", "learn");
                replaceFragment(CarIconFragmentForAll.class.getName(), simulationArgs);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.learn_mode_select, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.home_learn);
        this.presenter = new DiagSoftRepository(this.mContext);
        // Bound here because observers started from onResume write newAreaLayout and notifyText.
        this.newAreaLayout = this.mContentView.findViewById(R.id.new_area);
        this.newAreaLayout.setOnClickListener(this);
        this.redDot = this.mContentView.findViewById(R.id.red);
        ((ImageView) this.mContentView.findViewById(R.id.close)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.simulation_diagnosis_learning)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.operation_playback_learning)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.operation_playback_spec)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.learning_feedback)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.operation_dowith_spec)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.maintance_lib)).setOnClickListener(this);
        this.notifyText = this.mContentView.findViewById(R.id.notify);
    }

    @Override
    public void onResume() {
        super.onResume();
        DiagSoftRepository presenter = this.presenter;
        String baseUrl = presenter.getAitBaseUrl();
        // The count request is sent with parameter cc set to 13 and an empty extra map.
        HashMap params = abbi.io.abbisdk.g0_2.hashMapOf("cc", "13");
        HashMap extraParams = new HashMap<>();
        Observable countStream = io.reactivex.Observable.create(new LearnAdasCountSource(presenter, baseUrl, params, extraParams));
        // Both requests run on the io scheduler and deliver on the main thread, where their
        // observers touch views.
        Scheduler ioScheduler = io.reactivex.schedulers.Schedulers.io();
        countStream.subscribeOn(ioScheduler).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AdasFeedbackSubscriber(this));
        // Runs on every resume, so the banner and count are refreshed each time the screen
        // returns.
        io.reactivex.Observable.create(new LearnBulletinDaySource(this.presenter)).subscribeOn(ioScheduler)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BulletinCountSubscriber(this));
    }
}
