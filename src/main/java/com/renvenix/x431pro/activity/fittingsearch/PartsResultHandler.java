/*
 * Turns the page's parts form into a release dialog for the owning fragment: with a non-empty
 * parts list and an attached activity it opens ReleaseDialog with the vehicle factory, series,
 * year, the fragment's fault code and system, and the parts; with null or empty data it shows a
 * no-fittings toast.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.R;

import java.util.List;
import java.util.Objects;

import release.FittingsForm;
import release.ReleaseDialog;

import app.common.toast.ToastUtils;

public final class PartsResultHandler implements BeimaiWebFragment.PartsCallback {
    public final BeimaiWebFragment owner;

    public PartsResultHandler(BeimaiWebFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPartsLoaded(FittingsForm data) {
        if (data != null && data.getPartsdata() != null&& data.getPartsdata().size() != 0) {
            FragmentActivity activity = owner.getActivity();
            List<FittingsForm.FittingsPart> partsdata = data.getPartsdata();
            Objects.toString(activity);
            Objects.toString(partsdata);
            // Data present but a detached fragment shows nothing, neither dialog nor toast.
            if (activity != null && partsdata != null) {
                ReleaseDialog dlg = new ReleaseDialog(
                        activity,
                        data.getFactory(),
                        data.getSeries(),
                        data.getYearname(),
                        owner.faultCode, owner.system,
                        partsdata
                );
                dlg.show();
            }
        } else {
            ToastUtils.show(owner.getActivity(), R.string.no_fittings_info);
        }
    }
}
