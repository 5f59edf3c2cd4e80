package adas.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * 扩展方法
 */
public final class FragmentExtensionsKt {

    /**
     * Maps a fragment class to its title string by class match, checked in order. Any class not
     * listed falls back to the device connection title, the same as DeviceConnectionFragment.
     */
    public static final int getTitleRes(v70.c_2<? extends Fragment> kClass) {
        if (p70.k_2.b(kClass, p70.a0_2.a(DeviceConnectionFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_device_connection;
        }
        if (p70.k_2.b(kClass, p70.a0_2.a(AdapterFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_device_wifi;
        }
        if (p70.k_2.b(kClass, p70.a0_2.a(ProfileFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_calib_reasons;
        }
        if (p70.k_2.b(kClass, p70.a0_2.a(VehicleParkingFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_vehicle_parking;
        }
        if (p70.k_2.b(kClass, p70.a0_2.a(DeviceResetFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_guide_reset;
        }
        if (p70.k_2.b(kClass, p70.a0_2.a(BeamResetFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_guide_beam_reset;
        }
        if (p70.k_2.b(kClass, p70.a0_2.a(VehicleGroundClearanceFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_vehicle_ground_clearance;
        }
        if (p70.k_2.b(kClass, p70.a0_2.a(GuideInstallFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_guide_install;
        }
        if (p70.k_2.b(kClass, p70.a0_2.a(CalibrationFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_calibration;
        }
        if (p70.k_2.b(kClass, p70.a0_2.a(RollingFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_rolling;
        }
        if (p70.k_2.b(kClass, p70.a0_2.a(DistanceTargetFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_distance_target;
        }
        if (p70.k_2.b(kClass, p70.a0_2.a(UpgradeTaskData.class))) {
            return com.belvorix.adas.R.string.adas_title_device_placement;
        }
        if (p70.k_2.b(kClass, p70.a0_2.a(AlignFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_align;
        }
        if (p70.k_2.b(kClass, p70.a0_2.a(PitchRollAnglesFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_pitch_roll_angles;
        }
        if (p70.k_2.b(kClass, p70.a0_2.a(FenderHeightFragment2.class))) {
            return com.belvorix.adas.R.string.adas_title_fender_height;
        }
        if (p70.k_2.b(kClass, p70.a0_2.a(TargetMountingFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_target_mounting;
        }
        if (p70.k_2.b(kClass, p70.a0_2.a(BeamFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_beam;
        }
        if (p70.k_2.b(kClass, p70.a0_2.a(CalibFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_calib;
        }
        return com.belvorix.adas.R.string.adas_title_device_connection;
    }

    /**
     * Recurses up the parent chain. A fragment with no parent ends the recursion, and each
     * ancestor is added once per nesting level.
     */
    public static final List<Fragment> getParentFragments(Fragment fragment) {
        Fragment parentFragment = fragment.getParentFragment();
        return b70.r_2.q0(parentFragment != null ? b70.u_2.H0(getParentFragments(parentFragment), parentFragment) : b70.w_2.INSTANCE);
    }

    /**
     * Depth-first search in child order: a match among earlier children, or inside them, wins over
     * later siblings. Returns null when no UpgradeDownloader view is found.
     */
    public static final View findFirstFragmentView(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            Class<fz.UpgradeDownloader> type = fz.UpgradeDownloader.class;
            View childAt = viewGroup.getChildAt(i);
            if (type.isInstance(childAt)) {
                return childAt;
            }
            // Only ViewGroups are searched further. A matching view is returned without looking
            // inside it.
            if (childAt != null && (childAt instanceof ViewGroup)) {
                View findFirstFragmentView = findFirstFragmentView((ViewGroup) childAt);
                if (findFirstFragmentView != null) {
                    return findFirstFragmentView;
                }
            }
        }
        return null;
    }
}
