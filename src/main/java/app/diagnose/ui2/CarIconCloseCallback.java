/*
 * Close action for the car icon screen: when asked to close, it finishes the activity that hosts
 * the given fragment.
 */
package app.diagnose.ui2;

import android.content.Context;

import app.common.BaseCloseAction;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

public final class CarIconCloseCallback extends BaseCloseAction {
    public final CarIconFragmentForAll fragment;

    public CarIconCloseCallback(CarIconFragmentForAll fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void closeActivity() {
        fragment.getActivity().finish();
    }
}
