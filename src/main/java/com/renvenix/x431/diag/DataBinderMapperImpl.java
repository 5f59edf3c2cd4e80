/*
 * Maps this module's data-binding layouts to their generated binding classes. Two static tables
 * must stay in step. layoutCodes turns a layout resource id into a case number from 1 to 9, and
 * layoutTags turns a root view tag back into its layout id. getDataBinder finds the case, then
 * checks that the view carries the exact "layout/<name>_0" tag before building the binding. A
 * layout outside the table yields null, leaving it to other mappers such as the dependency
 * returned by collectDependencies.
 */
package com.renvenix.x431.diag;

import abbi.io.abbisdk.l0_2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.FeedbackFromCustomersCommitLayoutBinding;
import app.databinding.FeedbackFromCustomersCommitLayoutEuro2024Binding;
import app.databinding.FeedbackFromCustomersHistoryDetailLayoutBinding;
import app.databinding.FragmentAutoDiagnoseEuroBinding;
import app.databinding.FragmentVehiclesInfoEuroBinding;
import app.databinding.LayoutMergeApplicationBinding;
import app.databinding.LayoutMergePadBinding;
import app.databinding.DetailPanelBinding;
import app.databinding.LayoutMergePadOriginalPad7Binding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, which is how unknown layouts are told apart,
     * so case numbers start at 1.
     */
    public static final SparseIntArray layoutCodes = new SparseIntArray(9);

    static {
        // Each layout added here also needs a tag in layoutTags and a case in the switch of
        // getDataBinder. The numbers are only switch keys.
        layoutCodes.put(R.layout.feedback_from_customers_commit_layout, 1);
        layoutCodes.put(R.layout.feedback_from_customers_commit_layout_euro2024, 2);
        layoutCodes.put(R.layout.feedback_from_customers_history_detail_layout, 3);
        layoutCodes.put(R.layout.fragment_auto_diagnose_euro, 4);
        layoutCodes.put(R.layout.fragment_vehicles_info_euro, 5);
        layoutCodes.put(R.layout.layout_merge_application, 6);
        layoutCodes.put(R.layout.layout_merge_pad, 7);
        layoutCodes.put(R.layout.layout_merge_pad_original, 8);
        layoutCodes.put(R.layout.layout_merge_pad_original_pad7, 9);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layout) {
        // For example, layout_merge_pad gives 7 and goes to case 7, while a layout from another
        // module gives 0 and falls through to return null.
        int localizedLayoutId = layoutCodes.get(layout);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout whose view has no tag is treated as an error and throws, rather than
            // returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its exact _0 tag. Any other tag on a known layout throws
            // IllegalArgumentException with the received tag in the message.
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/feedback_from_customers_commit_layout_0".equals(tag)) {
                        return new FeedbackFromCustomersCommitLayoutBinding(view);
                    }
                    throw new IllegalArgumentException(l0_2.concat("The tag for feedback_from_customers_commit_layout is invalid. Received: ", tag));
                case 2:
                    if ("layout/feedback_from_customers_commit_layout_euro2024_0".equals(tag)) {
                        return new FeedbackFromCustomersCommitLayoutEuro2024Binding(view);
                    }
                    throw new IllegalArgumentException(l0_2.concat("The tag for feedback_from_customers_commit_layout_euro2024 is invalid. Received: ", tag));
                case 3:
                    if ("layout/feedback_from_customers_history_detail_layout_0".equals(tag)) {
                        return new FeedbackFromCustomersHistoryDetailLayoutBinding(view);
                    }
                    throw new IllegalArgumentException(l0_2.concat("The tag for feedback_from_customers_history_detail_layout is invalid. Received: ", tag));
                case 4:
                    if ("layout/fragment_auto_diagnose_euro_0".equals(tag)) {
                        return new FragmentAutoDiagnoseEuroBinding(view);
                    }
                    throw new IllegalArgumentException(l0_2.concat("The tag for fragment_auto_diagnose_euro is invalid. Received: ", tag));
                case 5:
                    if ("layout/fragment_vehicles_info_euro_0".equals(tag)) {
                        return new FragmentVehiclesInfoEuroBinding(view);
                    }
                    throw new IllegalArgumentException(l0_2.concat("The tag for fragment_vehicles_info_euro is invalid. Received: ", tag));
                case 6:
                    if ("layout/layout_merge_application_0".equals(tag)) {
                        return new LayoutMergeApplicationBinding(view);
                    }
                    throw new IllegalArgumentException(l0_2.concat("The tag for layout_merge_application is invalid. Received: ", tag));
                case 7:
                    if ("layout/layout_merge_pad_0".equals(tag)) {
                        return new LayoutMergePadBinding(view);
                    }
                    throw new IllegalArgumentException(l0_2.concat("The tag for layout_merge_pad is invalid. Received: ", tag));
                // The layout layout_merge_pad_original is bound by DetailPanelBinding. Keep this
                // pairing if either one is renamed.
                case 8:
                    if ("layout/layout_merge_pad_original_0".equals(tag)) {
                        return new DetailPanelBinding(view);
                    }
                    throw new IllegalArgumentException(l0_2.concat("The tag for layout_merge_pad_original is invalid. Received: ", tag));
                case 9:
                    if ("layout/layout_merge_pad_original_pad7_0".equals(tag)) {
                        return new LayoutMergePadOriginalPad7Binding(view);
                    }
                    throw new IllegalArgumentException(l0_2.concat("The tag for layout_merge_pad_original_pad7 is invalid. Received: ", tag));
                // Cannot be reached by the nine stored codes; any other code drops to the null
                // return.
                default:
                    break;
            }
        }
        // Null tells the caller that this mapper does not own the layout.
        return null;
    }

    /** None of this module's layouts is a merge layout with several roots. */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layout) {
        return null;
    }

    /** The layout id of a root tag "layout/<name>_0", or 0 for a tag of another module. */
    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // An unknown tag maps to 0 rather than null, to fit the int return.
        Integer layoutId = layoutTags.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * The reverse of layoutCodes, keyed by root tag. Static initializers run in textual order when
     * the class loads, so this map is full before any method can use it.
     */
    public static final java.util.HashMap<String, Integer> layoutTags = new java.util.HashMap<>(9);

    static {
        layoutTags.put("layout/feedback_from_customers_commit_layout_0", R.layout.feedback_from_customers_commit_layout);
        layoutTags.put("layout/feedback_from_customers_commit_layout_euro2024_0", R.layout.feedback_from_customers_commit_layout_euro2024);
        layoutTags.put("layout/feedback_from_customers_history_detail_layout_0", R.layout.feedback_from_customers_history_detail_layout);
        layoutTags.put("layout/fragment_auto_diagnose_euro_0", R.layout.fragment_auto_diagnose_euro);
        layoutTags.put("layout/fragment_vehicles_info_euro_0", R.layout.fragment_vehicles_info_euro);
        layoutTags.put("layout/layout_merge_application_0", R.layout.layout_merge_application);
        layoutTags.put("layout/layout_merge_pad_0", R.layout.layout_merge_pad);
        layoutTags.put("layout/layout_merge_pad_original_0", R.layout.layout_merge_pad_original);
        layoutTags.put("layout/layout_merge_pad_original_pad7_0", R.layout.layout_merge_pad_original_pad7);
    }

    /** This module declares no binding variables of its own beyond those of the base adapters. */
    @Override
    public final String convertBrIdToString(int id) {
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Lists the base adapters mapper as the only dependency. It is asked about layouts and ids
        // for which this class returns null or 0.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
