/*
 * Shows a legend of readiness states as three icon and label pairs. The labels, and the icon of
 * the not-supported entry, change when the argument isIMReadinessDetailFragment is true. The views
 * are found through the hosting activity in onActivityCreated, so the views with those ids must
 * already be in the activity's hierarchy by then. The other lifecycle overrides only forward
 * events to the Sensors Data tracking helpers.
 */
package app.diagnose.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ImReadinessFragment extends Fragment {
    /**
     * The default mode is used when there are no arguments or the key is absent.
     */
    public boolean detailMode = false;
    public View rootView;
    public TextView readyText, notReadyText, notSupportText;
    public ImageView notSupportIcon;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            detailMode = data.getBoolean("isIMReadinessDetailFragment", false);
        }
        ImageView readyIcon = getActivity().findViewById(R.id.iv_im_ready);
        readyText = getActivity().findViewById(R.id.tv_im_ready);

        ImageView notReadyIcon = getActivity().findViewById(R.id.iv_im_not_ready);
        notReadyText = getActivity().findViewById(R.id.tv_im_not_ready);

        notSupportIcon = getActivity().findViewById(R.id.iv_im_not_support);
        notSupportText = getActivity().findViewById(R.id.tv_im_not_support);
        // Only the not-supported icon changes between modes; the ready and not-ready icons keep
        // the drawables from the layout.
        if (detailMode) {
            readyText.setText(R.string.im_value_status_4);
            notReadyText.setText(R.string.im_value_status_6);

            notSupportIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.im_disable));
            notSupportText.setText(R.string.im_value_status_7);
        } else {
            readyText.setText(R.string.im_value_status_2);
            notReadyText.setText(R.string.im_value_status_5);

            notSupportIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.im_unsupported));
            notSupportText.setText(R.string.im_value_status_255);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_im_readiness_drawer, container, false);
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
