/*
 * Display settings screen with three rows: icon size, colour theme and software. It listens for
 * clicks on these rows and swaps in the matching settings fragment. The layout is inflated in
 * onCreateFragmentView and only searched in onActivityCreated, so rootView must already be set
 * when the rows are looked up. The title is set on creation and set again after a configuration
 * change, unless the device hides titles.
 */
package app.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.mine.SharedManager;
import app.diagnose.ui2.SoftwareClearFragment;
import app.settings.IconSizeFragment;
import app.settings.ThemeSettingFragment;
import app.settings.ThemeSettingsExtendedFragment;
import app.settings.ThemeSettingsFragment;
import device.DeviceUtils;
import app.util5.NetworkUtils;

/**
 * 显示相关设置
 */
public class DisplaySettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept as a field because its visibility depends on a runtime check.
     */
    public RelativeLayout softwareRow;
    public View rootView;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!DeviceUtils.isTitleHidden(mContext)) {
            setTitle(R.string.mine_display);
        }
        // Replaces the title bar's right-hand menu with a single home button.
        resetTitleRightMenu(new int[]{
                R.drawable.select_right_top_btn_home
        });
        rootView.findViewById(R.id.rl_display_icon_size).setOnClickListener(this);
        rootView.findViewById(R.id.rl_display_color_theme).setOnClickListener(this);
        softwareRow = rootView.findViewById(R.id.rl_display_software);
        softwareRow.setOnClickListener(this);
        // The software row is made visible only when this check passes; otherwise it keeps
        // whatever visibility the layout gives it.
        if (NetworkUtils.isSoftwareEntryEnabled(mContext)) {
            softwareRow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setting_display, container, false);

        return rootView;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!DeviceUtils.isTitleHidden(mContext)) {
            setTitle(R.string.mine_display);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedManager.getSharedInstance().setValue(42);
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        Class<?> cls = null;
        int titleId = 0;
        // Every branch passes title id 0. A view id with no case leaves cls null, so no screen is
        // opened, but the click is still tracked below.
        switch (v.getId()) {
            case R.id.rl_display_icon_size:
                titleId = 0;
                cls = IconSizeFragment.class;
                break;
            case R.id.rl_display_color_theme:
                // Two app-wide flags pick the theme screen. Throttle without padiiiUsa opens the
                // extended screen. padiiiUsa, with or without throttle, opens
                // ThemeSettingsFragment. Neither flag opens ThemeSettingFragment.
                if (GDApplication.throttle && !GDApplication.padiiiUsa) {
                    cls = ThemeSettingsExtendedFragment.class;
                } else if (GDApplication.padiiiUsa) {
                    cls = ThemeSettingsFragment.class;
                } else {
                    cls = ThemeSettingFragment.class;
                }
                titleId = 0;
                break;
            case R.id.rl_display_software:
                titleId = 0;
                cls = SoftwareClearFragment.class;
                break;
            default:
                break;
        }
        if (cls != null) {
            // The target screen is passed to replaceFragment by its class name.
            replaceFragment(cls.getName(), titleId);
        }
        // Tracking runs for every click, whether or not a screen was opened.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
