package diagnose;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Base of the diagnosis vehicle pages; like the data stream and chart pages they keep the
 * activity's bottom bar shown (see BaseFragment).
 */
public abstract class VehicleFragment extends BaseFragment {
}
