/*
 * Shows the calib layout and, once its view exists, hands the state sequencer from
 * BaseAdasFragment two events with matching runnables. One runnable reports completion and the
 * other reports failure, both through the fragment's failure listener.
 */
package adas.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvorix.adas.R;

import app.docs.StateSequencer;
import kotlin.jvm.internal.Intrinsics;

public final class CalibFragment extends BaseAdasFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Passing false for attachToRoot lets the container supply layout parameters only; the
        // fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.adas_fragment_calib, container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        // Arguments are null when the fragment was created without a bundle, so both reads are
        // skipped in that case.
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The two arrays line up by position: the first runnable, paired with PREV, calls onDone,
        // and the second, paired with NEXT, calls onFailure.
        this.getStateSequencer().post(new StateSequencer.SequenceEvent[]{StateSequencer.SequenceEvent.PREV, StateSequencer.SequenceEvent.NEXT}, new Runnable[]{new Runnable() {
            @Override
            public final void run() {
                CalibFragment.this.getFailureListener().onDone();
            }
        }, new Runnable() {
            @Override
            public final void run() {
                CalibFragment.this.getFailureListener().onFailure();
            }
        }});
    }
}
