/*
 * Shows the pin-selection grid of a diagnose session and leaves building and driving the grid to a
 * shared PinGridController. onAttach runs first and picks the shared PinSelectExPresenter or
 * PinSelectPresenter from the "isSelectPINEx" argument. onCreateFragmentView then gives the
 * presenter the activity, color and window size and builds the grid into a ViewPager, and
 * onActivityCreated passes it the selected-pin data. The static active flag is true from
 * onActivityCreated until onDestroy, which releases and drops the presenter.
 */
package app.diagnose.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import device.DeviceUtils;
import app.diagnose.ui.DiagnoseBaseFragment;
import app.diagnose.ui2.PinGridController;
import app.diagnose.ui2.PinSelectExPresenter;
import app.diagnose.ui2.PinSelectPresenter;
import app.util5.AppUtils;

import com.renvenix.diagnosemodule.bean.BasicSelectPINBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

public class PinSelectFragment extends DiagnoseBaseFragment {
    public static boolean active;
    public PinGridController presenter;
    public Bundle args;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // presenter is already set here because Android calls onAttach before view creation.
        presenter.activity = activity;
        if (activity instanceof DiagnoseActivity) {
            presenter.diagnoseActivity = (DiagnoseActivity) activity;
        }
        presenter.context = activity;
        presenter.whiteColor = activity.getResources().getColor(R.color.white);
        // pinType holds the window percent, e.g. 100 for full screen, or 60 in split mode with
        // multiMode true.
        presenter.multiMode = windowPercent < 100;
        presenter.pinType = windowPercent;
        View view = presenter.activity.getLayoutInflater().inflate(R.layout.layout_viewpager, null);
        presenter.viewPager = (ViewPager) view.findViewById(R.id.pager);
        presenter.buildPinGrid();
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        active = true;
        setTitle(AppUtils.isCanBusMode(mContext) ? R.string.tool_item_name_canbus_test : R.string.obd_pin_check);
        setBottomMenuVisibility(false);
        if (controller != null) {
            // Registers this fragment with the controller as its key listener so key events can
            // reach onKeyDown.
            controller.setKeyListener(this);
        }
        // Expects a BasicSelectPINBean serialized under "diagnose_data"; args was filled in
        // onAttach.
        presenter.setSelectedPin((BasicSelectPINBean) args.getSerializable("diagnose_data"));
        resetRightEnable(PRINT_BUTTON, false);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        args = getArguments();
        if (args == null) {
            // Falls back to getBundle when no fragment arguments were set.
            args = getBundle();
        }
        boolean expand = args.containsKey("isSelectPINEx") ? args.getBoolean("isSelectPINEx", false) : false;
        // Both presenters are shared instances, created on first use
        if (expand) {
            if (PinSelectExPresenter.instance == null) {
                PinSelectExPresenter.instance = new PinSelectExPresenter();
            }
            presenter = PinSelectExPresenter.instance;
        } else {
            if (PinSelectPresenter.instance == null) {
                PinSelectPresenter.instance = new PinSelectPresenter();
            }
            presenter = PinSelectPresenter.instance;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // spanCount receives the orientation constant (1 portrait, 2 landscape), and the grid is
        // not rebuilt here.
        if (!GDApplication.ignoreOrientationChange && presenter.spanCount != newConfig.orientation) {
            presenter.spanCount = newConfig.orientation;
        }
    }

    @Override
    public final void onMultiWindowChange(int percent, int windowSize) {
        super.onMultiWindowChange(percent, windowSize);
        presenter.multiMode = percent < 100;
        // multiMode is always updated, but the grid is rebuilt only when the percent actually
        // changes.
        if (presenter.pinType != percent) {
            presenter.pinType = percent;
            presenter.buildPinGrid();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so it never leaves the screen directly; command "82" is
        // sent only when checkDebounce(2000L, 12817) returns false.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!DeviceUtils.checkDebounce(2000L, 12817)) {
                controller.sendCommand("82", new byte[]{0, 0, 1, 0});
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        active = false;
        // After this the presenter field is null, so no later callback may use it.
        presenter.release();
        presenter = null;
    }


}
