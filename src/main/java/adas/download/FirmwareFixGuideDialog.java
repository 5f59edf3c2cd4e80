/*
 * Shows the firmware fix guide as a dialog whose window is centred and stretched to most of the
 * screen, with its content row horizontal on tablets and vertical elsewhere. onCreate stores the
 * activity and sets the style, and onCreateView inflates rootView. onActivityCreated fills the
 * title and registers this dialog as the ConfigChangeLayout listener, and onStart runs the first
 * sizing pass. Later configuration changes reported by that layout rerun the same sizing and
 * orientation logic, and the remaining overrides forward lifecycle events to Sensors Data fragment
 * tracking.
 */
package adas.download;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import device.DeviceUtils;

public class FirmwareFixGuideDialog extends DialogFragment implements ConfigChangeLayout.OnConfigChangeListener {

    /**
     * Inflated in onCreateView and read by onActivityCreated, which runs later, so the lookups
     * there find the dialog's views.
     */
    public View   rootView;
    /**
     * Captured in onCreate; onConfigChanged and adjustDialogSize need it for the device check and
     * the screen metrics.
     */
    public FragmentActivity activity;
    public ConfigChangeLayout configChangeLayout;
    public View   titleLayout;

    /**
     * Ignores newConfig and recomputes from current state, so onStart can call it with an empty
     * Configuration; the window is resized before the orientation is set.
     */
    @Override
    public void onConfigChanged(Configuration newConfig) {
        boolean isPad = DeviceUtils.isPad(activity);
        adjustDialogSize();
        if (isPad) {
            configChangeLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            configChangeLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    // Centers the dialog and sizes it to 98% of the screen width and 90% of its height.
    public final void adjustDialogSize() {
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        int width = display.widthPixels;
        int height = display.heightPixels;
        // getDialog() returns a dialog only once it has been created, which is why sizing is first
        // triggered from onStart rather than earlier callbacks.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Multiplying before dividing keeps integer precision: a 1080 by 1920 screen gives a 1058
        // by 1728 pixel window.
        p.width = width * 98 / 100;
        p.height = height * 9 / 10;
        window.setAttributes(p);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        titleLayout = rootView.findViewById(R.id.layout_title);
        titleLayout.setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(R.string.fix_guide_title);
        configChangeLayout = rootView.findViewById(R.id.config_change_layout);
        configChangeLayout.setListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setCancelable(true);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_firmware_fix_guide, container, false);
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by now, so the first sizing and orientation pass can run here.
        onConfigChanged(new Configuration());
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
