/*
 * Shows the repair-help screen with four image buttons found in the activity's view after
 * creation. One onClick switch on the view id handles them all. The video button opens
 * HomeVideoFragment, and the tech button starts InfoActivity only when a network is available. The
 * other two buttons open help documents by prefix and localized title. Every click, including one
 * with an unmatched id, ends with the analytics tracking call.
 */
package training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.info.InfoActivity;
import com.launch.core.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.docs.HelpDocs;
import app.util5.NetworkUtils;

public class RepairHelpFragment extends BaseFragment implements View.OnClickListener {

    public ImageView techIcon;
    public ImageView normalQuestionIcon;
    public ImageView noteIcon;
    public ImageView videoIcon;
    public FragmentActivity hostActivity;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.renvenix.x431.R.layout.layout_repairhelp, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.repair_info_tittle);
        // The views are looked up through the activity, so the inflated layout must already be
        // attached. This fragment is the single listener for all four.
        videoIcon = getActivity().findViewById(
                com.renvenix.x431.R.id.repairhelp_video);
        techIcon = getActivity().findViewById(
                com.renvenix.x431.R.id.repairhelp_tech);
        normalQuestionIcon = getActivity().findViewById(
                com.renvenix.x431.R.id.repairhelp_normal_question);
        noteIcon = getActivity().findViewById(
                com.renvenix.x431.R.id.repairhelp_note);
        videoIcon.setOnClickListener(this);
        techIcon.setOnClickListener(this);
        normalQuestionIcon.setOnClickListener(this);
        noteIcon.setOnClickListener(this);
        // The network check and the offline toast use this cached activity.
        hostActivity = getActivity();

    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        switch (v.getId()) {
            case com.renvenix.x431.R.id.repairhelp_video:
                replaceFragment(HomeVideoFragment.class.getName(),1);
                break;
            case com.renvenix.x431.R.id.repairhelp_tech:
                // Without a network, a short toast replaces starting InfoActivity.
                if (NetworkUtils.isNetworkAvailable(hostActivity)) {
                    InfoActivity.start(getActivity());
                } else {
                    NToast.shortToast(hostActivity,
                            com.renvenix.x431.R.string.common_network_unavailable);
                }
                break;

            case com.renvenix.x431.R.id.repairhelp_normal_question:
                // The "faq_" prefix and the localized question-and-answer title are passed to
                // HelpDocs to open that document.
                HelpDocs.openDocument(getActivity(), "faq_",
                        getString(com.renvenix.x431.R.string.help_common_question_answer));
                break;
            case com.renvenix.x431.R.id.repairhelp_note:
                HelpDocs.openDocument(getActivity(), "product_manual_",
                        getString(com.renvenix.x431.R.string.product_manual));
                break;
            default:
                break;
        }
        // This call runs after the switch, so every click is recorded whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
