/*
 * Lets the user choose one of four themes and asks for confirmation before switching.
 * onActivityCreated finds each theme's button and preview image in the activity's views and routes
 * all eight to onClick. It then reads the saved theme code and shows it through selectTheme.
 * onClick activates the tapped choice, updates the preview and records the code in themeType. If
 * that code differs from the saved one, a dialog either calls ThemeUtils.switchTheme or, on
 * cancel, re-selects the saved theme. The blue and green rows are made visible here only on large
 * screens.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.ThemeUtils;
import device.DeviceUtils;
import app.dialog.DialogHelper;
import app.mine.SharedManager;
import prefs.PreferenceHelper;
import app.util5.AppUtils;

public class ThemeSettingsExtendedFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Code of the theme currently shown as chosen, which may differ from the saved one; the
	 * dialog's confirm reads this field when it runs.
	 */
	public int themeType = 0;
	public static final int defaultValue = 0;
	public ImageView themePreview;
	public ImageView normalThemeButton;
	public ImageView blueThemeButton;
	public ImageView greenThemeButton;
	public ImageView redBlackThemeButton;
	/**
	 * Made visible in onActivityCreated only on large screens; otherwise they keep the visibility
	 * set in the layout.
	 */
	public ConstraintLayout blueThemeLayout,greenThemeLayout;

	/**
	 * Clears all four buttons first so at most one stays activated. 4, the normal theme this page
	 * keeps, shows as 106 does; codes other than 4 and 105 to 108 leave every button off and the
	 * preview unchanged.
	 */
	public final void selectTheme(int theme) {
		normalThemeButton.setActivated(false);
		redBlackThemeButton.setActivated(false);
		blueThemeButton.setActivated(false);
		greenThemeButton.setActivated(false);
		switch (theme) {
			case 105: // red black
				redBlackThemeButton.setActivated(true);
				themePreview.setImageResource(AppUtils.resolveAttr(getActivity(), R.attr.show_theme_red_black));
				break;
			case 4: // normal, as this page stores it
			case 106: // red
				normalThemeButton.setActivated(true);
				themePreview.setImageResource(AppUtils.resolveAttr(getActivity(), R.attr.show_theme_red));
				break;
			case 107: // blue
				blueThemeButton.setActivated(true);
				themePreview.setImageResource(AppUtils.resolveAttr(getActivity(), R.attr.show_theme_blue));
				break;
			case 108: // green
				greenThemeButton.setActivated(true);
				themePreview.setImageResource(AppUtils.resolveAttr(getActivity(), R.attr.show_theme_green));
				break;
			default:
				break;
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!DeviceUtils.isTablet(mContext)) {
			setTitle(R.string.settings_theme);
		}
		// These lookups search the activity's view hierarchy, so the fragment's layout must
		// already be attached there.
		blueThemeLayout = getActivity().findViewById(R.id.theme_blue);
		greenThemeLayout = getActivity().findViewById(R.id.theme_green);
		normalThemeButton = getActivity().findViewById(R.id.rb_theme_normal);
		normalThemeButton.setOnClickListener(this);
		// Each theme has a button and a preview image, and both go to the same onClick case.
		ImageView imageView = getActivity().findViewById(R.id.iv_theme_normal);
		imageView.setOnClickListener(this);

		redBlackThemeButton = getActivity().findViewById(R.id.rb_theme_red_black);
		redBlackThemeButton.setOnClickListener(this);
		imageView = getActivity().findViewById(R.id.iv_theme_red_black);
		imageView.setOnClickListener(this);

		blueThemeButton = getActivity().findViewById(R.id.rb_theme_blue);
		blueThemeButton.setOnClickListener(this);
		imageView = getActivity().findViewById(R.id.iv_theme_blue);
		imageView.setOnClickListener(this);

		greenThemeButton = getActivity().findViewById(R.id.rb_theme_green);
		greenThemeButton.setOnClickListener(this);
		imageView = getActivity().findViewById(R.id.iv_theme_green);
		imageView.setOnClickListener(this);

		themePreview = getActivity().findViewById(R.id.iv_show_theme);
		themeType = PreferenceHelper.getPreferences(getActivity()).getInt("theme_type", 4);
		// Shown before selectTheme runs, so on large screens a saved blue or green theme appears
		// in a visible row.
		if (AppUtils.isLargeScreen(mContext)) {
			blueThemeLayout.setVisibility(View.VISIBLE);
			greenThemeLayout.setVisibility(View.VISIBLE);
		}
		selectTheme(themeType);
	}

	@Override
	@SensorsDataInstrumented
	public final void onClick(View v) {
		final int viewId = v.getId();
		// Each case repeats selectTheme's activation inline and also sets themeType; an
		// unrecognised id changes nothing but still reaches the comparison below.
		switch (viewId) {
			case R.id.rb_theme_normal:
			case R.id.iv_theme_normal:
				normalThemeButton.setActivated(true);
				redBlackThemeButton.setActivated(false);
				blueThemeButton.setActivated(false);
				greenThemeButton.setActivated(false);
				// Normal is kept as 4, the same value used when nothing is saved, so choosing
				// normal with no saved theme opens no dialog. selectTheme shows 4 as normal.
				themeType = 4;
				themePreview.setImageResource(AppUtils.resolveAttr(getActivity(), R.attr.show_theme_red));
				break;
			case R.id.rb_theme_blue:
			case R.id.iv_theme_blue:
				normalThemeButton.setActivated(false);
				redBlackThemeButton.setActivated(false);
				blueThemeButton.setActivated(true);
				greenThemeButton.setActivated(false);
				themeType = 107;
				themePreview.setImageResource(AppUtils.resolveAttr(getActivity(), R.attr.show_theme_blue));
				break;
			case R.id.rb_theme_green:
			case R.id.iv_theme_green:
				normalThemeButton.setActivated(false);
				redBlackThemeButton.setActivated(false);
				blueThemeButton.setActivated(false);
				greenThemeButton.setActivated(true);
				themeType = 108;
				themePreview.setImageResource(AppUtils.resolveAttr(getActivity(), R.attr.show_theme_green));
				break;
			case R.id.rb_theme_red_black:
			case R.id.iv_theme_red_black:
				normalThemeButton.setActivated(false);
				redBlackThemeButton.setActivated(true);
				blueThemeButton.setActivated(false);
				greenThemeButton.setActivated(false);
				themeType = 105;
				themePreview.setImageResource(AppUtils.resolveAttr(getActivity(), R.attr.show_theme_red_black));
				break;
		}
		final int newTheme = themeType;
		// Compared with the saved code rather than the previous tap: with 107 saved, tapping green
		// gives 108 and opens the dialog, while tapping blue again gives 107 and opens none.
		int currentTheme = PreferenceHelper.getPreferences(getActivity()).getInt("theme_type", 4);
		if (newTheme != currentTheme) {
			(new DialogHelper() {
				@Override
				public final void onConfirm() {
					// Passes the themeType field as it stands when the user confirms.
					ThemeUtils.switchTheme(ThemeSettingsExtendedFragment.this.getActivity(), themeType);
				}

				@Override
				public final void onCancel() {
					// Reads the saved code again, so the buttons and preview return to what is
					// stored.
					int type = PreferenceHelper.getPreferences(ThemeSettingsExtendedFragment.this.getActivity()).getInt("theme_type", 4);
					selectTheme(type);
				}
			}).showSimpleDialog(getActivity(), R.string.dialog_title_default, R.string.settings_restart_app, false);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_setting_themes_throttle, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The throttle flag decides which of two values is given to the shared manager on each
		// resume.
		if (GDApplication.throttle) {
			SharedManager.getSharedInstance().setValue(42);
		} else {
			SharedManager.getSharedInstance().setValue(25);
		}
	}
}
