/*
 * Static helpers used by the ADAS screens. One maps a fragment class to its title string by a
 * chain of equality checks. One collects a fragment's ancestor fragments, nearest first. One
 * searches a view tree depth-first for the first view of a given type.
 */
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
     * Compares the KClass with each known fragment class in turn and returns the first match's
     * title resource, e.g. CalibFragment gives adas_title_calib. A class not in the chain,
     * including null, falls through to the device-connection title. DeviceConnectionFragment maps
     * to that same value too, so the returned id alone can't tell the two apart.
     */
    public static final int getTitleRes(kotlin.reflect.KClass<? extends Fragment> kClass) {
        // Order does not affect the result because each class appears once; a new screen needs its
        // own branch above the fallback or it will show the device-connection title.
        if (kotlin.jvm.internal.Intrinsics.areEqual(kClass, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DeviceConnectionFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_device_connection;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(kClass, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DeviceWifiFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_device_wifi;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(kClass, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ReasonFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_calib_reasons;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(kClass, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(VehicleParkingFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_vehicle_parking;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(kClass, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DeviceResetFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_guide_reset;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(kClass, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(BeamResetFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_guide_beam_reset;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(kClass, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(VehicleGroundClearanceFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_vehicle_ground_clearance;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(kClass, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(GuideInstallFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_guide_install;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(kClass, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CalibrationFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_calibration;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(kClass, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RollingFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_rolling;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(kClass, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DistanceTargetFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_distance_target;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(kClass, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DevicePlacementFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_device_placement;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(kClass, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AlignFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_align;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(kClass, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PitchRollAnglesFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_pitch_roll_angles;
        }
        // FenderHeightFragment2 is matched here and not HeightInputFragment, so that screen gets
        // the fallback title unless a branch is added.
        if (kotlin.jvm.internal.Intrinsics.areEqual(kClass, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(FenderHeightFragment2.class))) {
            return com.belvorix.adas.R.string.adas_title_fender_height;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(kClass, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(TargetMountingFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_target_mounting;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(kClass, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(BeamFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_beam;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(kClass, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CalibFragment.class))) {
            return com.belvorix.adas.R.string.adas_title_calib;
        }
        // Fallback for any unlisted class.
        return com.belvorix.adas.R.string.adas_title_device_connection;
    }

    /**
     * Returns every ancestor fragment, nearest parent first and root last; a fragment with no
     * parent gives an empty list. Trace for D inside C inside B inside A: A gives []; B gives
     * reversed([] + A) = [A]; C gives reversed(reversed([A]) + B) = [B, A]; D gives reversed([A,
     * B] + C) = [C, B, A]. Recursion depth equals the nesting depth.
     */
    public static final List<Fragment> getParentFragments(Fragment fragment) {
        Fragment parentFragment = fragment.getParentFragment();
        return kotlin.collections.CollectionsKt.reversed(parentFragment != null ? kotlin.collections.CollectionsKt.plus(kotlin.collections.CollectionsKt.reversed(getParentFragments(parentFragment)), parentFragment) : kotlin.collections.EmptyList.INSTANCE);
    }

    /**
     * Depth-first, pre-order search of the children of viewGroup for the first view that is an
     * app.flow.UpgradeDownloader; the root itself is never tested. Returns null when no descendant
     * matches.
     */
    public static final View findFirstFragmentView(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            Class<app.flow.UpgradeDownloader> type = app.flow.UpgradeDownloader.class;
            View childAt = viewGroup.getChildAt(i);
            // A match is returned before its own children are searched, so an outer match wins
            // over one nested inside it.
            if (type.isInstance(childAt)) {
                return childAt;
            }
            // Only ViewGroups are descended into; a non-null result from a subtree stops the loop,
            // so later siblings are not visited.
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
