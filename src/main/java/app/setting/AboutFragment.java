package app.setting;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The about page of the settings menu: opens version info or the disclaimer, shows the auto
 * download state and hides the sale-appraise entry once an appraisal was sent.
 */
public class AboutFragment extends BaseFragment implements View.OnClickListener {

    /** Shows the auto download mode chosen in the auto download dialog. */
    public TextView autoDownloadText;
    /** Hidden by SaleAppraiseReceiver once the appraisal is sent. */
    public View saleAppraiseView;
    public SaleAppraiseReceiver saleAppraiseReceiver;

    /** The auto download dialog's view of this page: the page and the index the user picked. */
    public static class AutoDownloadHost {
        public AboutFragment host;
        public int selectedIndex;
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_lanvoria, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContentView.findViewById(R.id.ll_version_info).setOnClickListener(this);
        mContentView.findViewById(R.id.ll_disclaimer).setOnClickListener(this);
        saleAppraiseReceiver = new SaleAppraiseReceiver(this);
        ContextCompat.registerReceiver(mContext, saleAppraiseReceiver,
                new IntentFilter("action_sale_appraise"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (saleAppraiseReceiver != null) {
            mContext.unregisterReceiver(saleAppraiseReceiver);
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_version_info) {
            replaceFragment(VersionInfoFragment.class.getName(), 1);
        } else if (id == R.id.ll_disclaimer) {
            replaceFragment(DisclaimerFragment2.class.getName(), 1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
