/*
 * Supplies the view for a calibration-parameter screen by inflating its layout; nothing beyond
 * BaseAdasFragment's own behaviour is added here.
 */
package adas.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvorix.adas.R;

public final class CalibrationParameterFragment2 extends BaseAdasFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.adas_fragment_calibration_parameter2, container, false);
    }
}
