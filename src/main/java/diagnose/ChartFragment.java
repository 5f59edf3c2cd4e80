package diagnose;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Base of the diagnosis chart pages; like the data stream and vehicle pages they keep the
 * activity's bottom bar shown (see BaseFragment).
 */
public abstract class ChartFragment extends BaseFragment {
}
