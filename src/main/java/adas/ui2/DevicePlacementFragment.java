package adas.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvorix.adas.R;

import app.docs.StateSequencer;

/**
 * Device placement step: shows where to put the device for the distance measurement; PREV goes
 * back and NEXT goes on.
 */
public final class DevicePlacementFragment extends BaseAdasFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.adas_fragment_device_placement, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getStateSequencer().post(new StateSequencer.SequenceEvent[]{StateSequencer.SequenceEvent.PREV, StateSequencer.SequenceEvent.NEXT},
                new Runnable[]{() -> getFailureListener().onDone(), () -> getFailureListener().onFailure()});
    }
}
