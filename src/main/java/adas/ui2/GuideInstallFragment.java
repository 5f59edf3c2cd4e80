/*
 * Shows one step of the installation guide, choosing the picture and instruction text from an
 * integer "flag" argument. Value 2 selects the alternate picture and text; every other value,
 * including a missing argument, shows the first variant. The step is then wired to the shared
 * StateSequencer with previous and next actions that report to the failure listener.
 */
package adas.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.docs.StateSequencer;

/**
 * 指引安装
 */
public final class GuideInstallFragment extends BaseAdasFragment {

    /**
     * Read once in onCreate; 2 picks the alternate content and anything else the default.
     */
    public int guideType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.belvorix.adas.R.layout.adas_fragment_guide_install, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 读取参数flag
        Bundle arguments = getArguments();
        // Bundle.getInt returns 0 when "flag" is absent, so a null Bundle and a Bundle without the
        // key both yield 0.
        guideType = arguments != null ? arguments.getInt("flag") : 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView image1 = view.findViewById(com.belvorix.adas.R.id.image1);
        // 0, 1 and any unlisted value share the first picture; only 2 switches, e.g. flag 7 shows
        // adas_guide_install1.
        switch (guideType) {
            case 0:
            case 1:
            default:
                image1.setImageResource(com.belvorix.adas.R.drawable.adas_guide_install1);
                break;
            case 2:
                image1.setImageResource(com.belvorix.adas.R.drawable.adas_guide_install3);
                break;
        }

        TextView tv_step_desc = view.findViewById(com.belvorix.adas.R.id.tv_step_desc);
        // Same split as the picture: 2 gives the step1_2 text and every other value step1, e.g.
        // flag 2 gives adas_guide_install_step1_2 with adas_guide_install3.
        switch (guideType) {
            case 0:
                tv_step_desc.setText(getString(com.belvorix.adas.R.string.adas_guide_install_step1));
                break;
            case 1:
            default:
                tv_step_desc.setText(getString(com.belvorix.adas.R.string.adas_guide_install_step1));
                break;
            case 2:
                tv_step_desc.setText(getString(com.belvorix.adas.R.string.adas_guide_install_step1_2));
                break;
        }

        // Callbacks are listed in the same order as the events: PREV with onDone, NEXT with
        // onFailure.
        getStateSequencer().setMenus(new StateSequencer.SequenceEvent[]{StateSequencer.SequenceEvent.PREV, StateSequencer.SequenceEvent.NEXT}, new Runnable[]{
                () -> getFailureListener().onDone(),
                () -> getFailureListener().onFailure(),
        });
    }
}
