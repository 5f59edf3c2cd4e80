/*
 * Shows a help screen with two rows: one opens the product manual and the other the FAQ, each
 * through HelpDocs.openDocument with a document name prefix and a localized title.
 */
package app.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.docs.HelpDocs;

public class HelpInfoFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help_info, container,false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        RelativeLayout rl_about_manual = mContentView.findViewById(R.id.rl_about_manual);
        rl_about_manual.setOnClickListener(this);
        RelativeLayout rl_about_faq = mContentView.findViewById(R.id.rl_about_faq);
        rl_about_faq.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Ids other than the two rows do nothing here.
        switch (v.getId()) {
            case R.id.rl_about_manual:
            	HelpDocs.openDocument(getActivity(),"product_manual_",getString(R.string.product_manual));
                break;
            case R.id.rl_about_faq:
            	HelpDocs.openDocument(getActivity(),"faq_",getString(R.string.help_common_question_answer));
                break;
            default:
                break;
        }
        // Every click, including unmatched ids, is reported to SensorsData auto-tracking after it
        // is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
