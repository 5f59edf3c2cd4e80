/*
 * Theme picker screen that highlights the stored theme, lets the user pick another, and asks for
 * an app restart before switching. onActivityCreated binds the theme buttons, hides sections
 * according to the GDApplication theme flags, loads theme_type (default 4) and highlights it
 * through applyThemeSelection. A tap in onClick records the new theme value in themeType and
 * highlights one button via setActiveThemeIndex over the themeViews array. If the value differs
 * from the stored one, a dialog either switches the theme or restores the stored highlight. The
 * preview image is set only for the classic themes 4 and 101 to 104.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import device.DeviceUtils;

import app.dialog.DialogHelper;

import app.mine.SharedManager;

import prefs.PreferenceHelper;

import app.common.ThemeUtils;

import app.util5.AppUtils;

public class ThemeSettingFragment extends BaseFragment implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;

    /**
     * The rb_ buttons below are the views highlighted by applyThemeSelection; sixteen of them, all
     * but themeBlackView, also make up themeViews.
     */
    public ImageView themeBlueView;
    public ImageView themeRedBlackView;
    public ImageView themeRedView;
    public ImageView themeOrangeView;
    public ImageView themeGreenView;
    public ImageView themeBlackYellowView;
    public ImageView themeBlackBrightBlueView;
    public ImageView themeBlackBlueView;
    public ImageView themeBlackPurpleView;
    public ImageView themeWhiteRedView;
    public ImageView themeWhiteOrangeView;
    public ImageView themeWhiteGreenView;
    public ImageView themeWhiteBlueView;
    /**
     * Holds the iv_theme_white_orange image; it is not part of themeViews or of the highlighting.
     */
    public ImageView themeBlackView;
    /**
     * The three mm5 buttons share theme values 25, 26 and 21 with the white red, blue and green
     * buttons, so applyThemeSelection highlights both buttons of a pair.
     */
    public ImageView themeWhiteRedMm5View;
    public ImageView themeWhiteBlueMm5View;
    public ImageView themeWhiteGreenMm5View;

    // Switch Theme views
    public ImageView[] themeViews;

    /**
     * Theme value chosen by the latest tap, compared with the stored theme_type to decide whether
     * to prompt; it is loaded from preferences in onActivityCreated. Values assigned in onClick
     * are 4, 20 to 27 and 101 to 104.
     */
    public int themeType = 0;
    // Show themes image view
    public ImageView previewImage;
    // View container for blue theme
    public LinearLayout blueThemeLayout;
    // View container for red theme
    public LinearLayout redThemeLayout;
    /**
     * Theme sections switched on or off by the mm4 and mm5 flags in onActivityCreated;
     * viewThemeNormal is hidden only in the mm5 layout.
     */
    public View viewThemeNormal;
    public View mm4BlackThemeView;
    public View mm4WhiteThemeView;
    public View mm5WhiteThemeView;
    /**
     * Hidden whenever mm4 themes are in use, while previewImage itself is hidden only when mm4 is
     * on without mm5.
     */
    public LinearLayout previewArea;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_themes_lanvoria, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!DeviceUtils.isDualPane(mContext)) {
            setTitle(R.string.settings_theme);
        }
        // Each theme has an rb_ button and an iv_ image; both get this listener and map to the
        // same onClick case, but highlighting only touches the rb_ fields.
        themeBlueView = getActivity().findViewById(R.id.rb_theme_blue);
        themeBlueView.setOnClickListener(this);
        themeRedBlackView = getActivity().findViewById(R.id.rb_theme_red_black);
        themeRedBlackView.setOnClickListener(this);
        themeRedView = getActivity().findViewById(R.id.rb_theme_red);
        themeRedView.setOnClickListener(this);
        themeOrangeView = getActivity().findViewById(R.id.rb_theme_orange);
        themeOrangeView.setOnClickListener(this);
        themeGreenView = getActivity().findViewById(R.id.rb_theme_green);
        themeGreenView.setOnClickListener(this);
        themeBlackYellowView = getActivity().findViewById(R.id.rb_theme_black_yellow);
        themeBlackYellowView.setOnClickListener(this);
        themeBlackBrightBlueView = getActivity().findViewById(R.id.rb_theme_black_bright_blue);
        themeBlackBrightBlueView.setOnClickListener(this);
        themeBlackBlueView = getActivity().findViewById(R.id.rb_theme_black_blue);
        themeBlackBlueView.setOnClickListener(this);
        themeBlackPurpleView = getActivity().findViewById(R.id.rb_theme_black_purple);
        themeBlackPurpleView.setOnClickListener(this);
        themeWhiteRedView = getActivity().findViewById(R.id.rb_theme_white_red);
        themeWhiteRedView.setOnClickListener(this);
        themeWhiteOrangeView = getActivity().findViewById(R.id.rb_theme_white_orange);
        themeWhiteOrangeView.setOnClickListener(this);
        themeWhiteGreenView = getActivity().findViewById(R.id.rb_theme_white_green);
        themeWhiteGreenView.setOnClickListener(this);
        themeWhiteBlueView = getActivity().findViewById(R.id.rb_theme_white_blue);
        themeWhiteBlueView.setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_theme_black)).setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_theme_red_black)).setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_theme_red)).setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_theme_orange)).setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_theme_green)).setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_theme_black_yellow)).setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_theme_black_bright_blue)).setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_theme_black_blue)).setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_theme_black_purple)).setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_theme_white_red)).setOnClickListener(this);
        // Kept in a field, unlike its neighbours, because the mm5 branch below hides its parent
        // view.
        themeBlackView = getActivity().findViewById(R.id.iv_theme_white_orange);
        themeBlackView.setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_theme_white_green)).setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_theme_white_blue)).setOnClickListener(this);

        // mm5
        themeWhiteGreenMm5View = getActivity().findViewById(R.id.rb_theme_white_green_mm5);
        // mm5 buttons are highlighted through indices 13 to 15 of themeViews, which run blue,
        // green, red rather than the order bound here.
        themeWhiteGreenMm5View.setOnClickListener(this);
        themeWhiteRedMm5View = getActivity().findViewById(R.id.rb_theme_white_red_mm5);
        themeWhiteRedMm5View.setOnClickListener(this);
        themeWhiteBlueMm5View = getActivity().findViewById(R.id.rb_theme_white_blue_mm5);
        themeWhiteBlueMm5View.setOnClickListener(this);

        ((ImageView) getActivity().findViewById(R.id.iv_theme_white_red_mm5)).setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_theme_white_blue_mm5)).setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_theme_white_green_mm5)).setOnClickListener(this);

        blueThemeLayout = getActivity().findViewById(R.id.ll_color_theme_blue);
        redThemeLayout = getActivity().findViewById(R.id.ll_color_theme_red);
        viewThemeNormal = mContentView.findViewById(R.id.view_theme_normal);
        mm4BlackThemeView = mContentView.findViewById(R.id.mm4_black_theme);
        mm4WhiteThemeView = mContentView.findViewById(R.id.mm4_white_theme);
        mm5WhiteThemeView = mContentView.findViewById(R.id.mm5_white_theme);
        previewArea = getActivity().findViewById(R.id.preview_area);
        // hideClassicThemes hides the blue and red classic containers, but their buttons are still
        // bound and highlighted as usual.
        if (GDApplication.hideClassicThemes) {
            blueThemeLayout.setVisibility(View.GONE);
            redThemeLayout.setVisibility(View.GONE);
        }
        previewImage = getActivity().findViewById(R.id.iv_show_theme);
        // The mm5 flag is only read when the mm4 flag is set. mm4 alone shows the mm4 black and
        // white sections and hides the preview image and area. mm4 with mm5 hides the normal
        // section, the preview area and the white orange row, and shows the mm5 section.
        if (GDApplication.useMm4Themes) {
            if (GDApplication.useMm5Themes) {
                viewThemeNormal.setVisibility(View.GONE);
                previewArea.setVisibility(View.GONE);
                ((View) themeBlackView.getParent()).setVisibility(View.GONE);
                mm5WhiteThemeView.setVisibility(View.VISIBLE);
            } else {
                previewImage.setVisibility(View.GONE);
                mm4BlackThemeView.setVisibility(View.VISIBLE);
                mm4WhiteThemeView.setVisibility(View.VISIBLE);
                previewArea.setVisibility(View.GONE);

            }
        }

        // Load saved theme setting
        themeType = PreferenceHelper.getInstance(getActivity()).getInt("theme_type", 4);
        // applyThemeSelection does not use themeViews, so it may run before that array is built
        // below; setActiveThemeIndex does need it and is only reached from later clicks.
        applyThemeSelection(themeType);

        // save ImageView objects
        themeViews = new ImageView[]{themeBlueView, themeRedBlackView, themeRedView, themeOrangeView,
                themeGreenView, themeBlackYellowView, themeBlackBrightBlueView, themeBlackBlueView,
                themeBlackPurpleView, themeWhiteRedView, themeWhiteOrangeView, themeWhiteGreenView,
                themeWhiteBlueView, themeWhiteBlueMm5View, themeWhiteGreenMm5View, themeWhiteRedMm5View};

    }

    /**
     * Apply UI Style for themes
     *
     * @param themeVal theme values to set
     */
    public final void applyThemeSelection(int themeVal) {
        // Cancel active effect
        themeBlueView.setActivated(false);
        // Every button is cleared first so that only the buttons for themeVal end up active,
        // whatever was highlighted before, including after a cancelled dialog.
        themeRedBlackView.setActivated(false);
        themeRedView.setActivated(false);
        themeOrangeView.setActivated(false);
        themeGreenView.setActivated(false);
        themeBlackYellowView.setActivated(false);
        themeBlackBrightBlueView.setActivated(false);
        themeBlackBlueView.setActivated(false);
        themeBlackPurpleView.setActivated(false);
        themeWhiteRedView.setActivated(false);
        themeWhiteOrangeView.setActivated(false);
        themeWhiteGreenView.setActivated(false);
        themeWhiteBlueView.setActivated(false);
        themeWhiteGreenMm5View.setActivated(false);
        themeWhiteRedMm5View.setActivated(false);
        themeWhiteBlueMm5View.setActivated(false);


        // Set the currently selected theme button appears looks different
        switch (themeVal) {
            // Only 4, 102, 103, 104 and the default case change the preview image; the 20 to 27
            // themes leave it showing whatever was set before.
            case 102:
                themeRedView.setActivated(true);
                previewImage.setImageResource(AppUtils.getAttrResourceId(getActivity(), R.attr.show_theme_red));
                break;
            case 103:
                themeOrangeView.setActivated(true);
                previewImage.setImageResource(AppUtils.getAttrResourceId(getActivity(), R.attr.show_theme_orange));
                break;
            case 104:
                themeGreenView.setActivated(true);
                previewImage.setImageResource(AppUtils.getAttrResourceId(getActivity(), R.attr.show_theme_green));
                break;
            case 24:
                themeBlackYellowView.setActivated(true);
                break;
            case 22:
                themeBlackBrightBlueView.setActivated(true);
                break;
            case 23:
                themeBlackBlueView.setActivated(true);
                break;
            case 20:
                themeBlackPurpleView.setActivated(true);
                break;
            // 25, 21 and 26 activate both the classic white button and its mm5 counterpart.
            case 25:
                themeWhiteRedView.setActivated(true);
                themeWhiteRedMm5View.setActivated(true);
                break;
            case 27:
                themeWhiteOrangeView.setActivated(true);
                break;
            case 21:
                themeWhiteGreenView.setActivated(true);
                themeWhiteGreenMm5View.setActivated(true);
                break;
            case 26:
                themeWhiteBlueView.setActivated(true);
                themeWhiteBlueMm5View.setActivated(true);
                break;
            case 4:
                themeBlueView.setActivated(true);
                previewImage.setImageResource(AppUtils.getAttrResourceId(getActivity(), R.attr.show_theme_blue));
                break;
            // Any value not listed, including 101, highlights red black; for example, a stored 101
            // activates themeRedBlackView and shows show_theme_red_black.
            default:
                themeRedBlackView.setActivated(true);
                previewImage.setImageResource(AppUtils.getAttrResourceId(getActivity(), R.attr.show_theme_red_black));
                break;
        }
    }

    // set active theme index
    public final void setActiveThemeIndex(int index) {
        // Activates only the view at index and clears all others; an index outside 0 to 15 clears
        // them all. Unlike applyThemeSelection it activates one button, so an mm5 tap does not
        // also highlight its classic counterpart.
        for (int i = 0; i < themeViews.length; i++) {
            themeViews[i].setActivated(index == i);
        }
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {

        // Each case sets the highlight index matching the button's position in themeViews and the
        // theme value that gets saved; for example, rb_theme_white_orange gives index 10 and value
        // 27. Unmatched ids leave themeType as it was.
        switch (v.getId()) {
            case R.id.iv_theme_red_black:
            case R.id.rb_theme_red_black:
                setActiveThemeIndex(1);
                themeType = 101;
                previewImage.setImageResource(AppUtils.getAttrResourceId(getActivity(), R.attr.show_theme_red_black));
                break;
            case R.id.iv_theme_red:
            case R.id.rb_theme_red:
                setActiveThemeIndex(2);
                themeType = 102;
                previewImage.setImageResource(AppUtils.getAttrResourceId(getActivity(), R.attr.show_theme_red));

                break;
            case R.id.iv_theme_orange:
            case R.id.rb_theme_orange:
                setActiveThemeIndex(3);
                themeType = 103;
                previewImage.setImageResource(AppUtils.getAttrResourceId(getActivity(), R.attr.show_theme_orange));
                break;
            case R.id.iv_theme_green:
            case R.id.rb_theme_green:
                setActiveThemeIndex(4);
                themeType = 104;
                previewImage.setImageResource(AppUtils.getAttrResourceId(getActivity(), R.attr.show_theme_green));
                break;
            case R.id.iv_theme_black_yellow:
            case R.id.rb_theme_black_yellow:
                setActiveThemeIndex(5);
                themeType = 24;
                break;
            case R.id.iv_theme_black_bright_blue:
            case R.id.rb_theme_black_bright_blue:
                setActiveThemeIndex(6);
                themeType = 22;
                break;
            case R.id.iv_theme_black_blue:
            case R.id.rb_theme_black_blue:
                setActiveThemeIndex(7);
                themeType = 23;
                break;
            case R.id.iv_theme_black_purple:
            case R.id.rb_theme_black_purple:
                setActiveThemeIndex(8);
                themeType = 20;
                break;
            case R.id.iv_theme_white_red:
            case R.id.rb_theme_white_red:
                setActiveThemeIndex(9);
                themeType = 25;
                break;
            case R.id.iv_theme_white_orange:
            case R.id.rb_theme_white_orange:
                setActiveThemeIndex(10);
                themeType = 27;
                break;
            case R.id.iv_theme_white_green:
            case R.id.rb_theme_white_green:
                setActiveThemeIndex(11);
                themeType = 21;
                break;
            case R.id.iv_theme_white_blue:
            case R.id.rb_theme_white_blue:
                setActiveThemeIndex(12);
                themeType = 26;
                break;
            // The iv_theme_black image selects the blue theme, value 4 at index 0, the same as
            // rb_theme_blue.
            case R.id.iv_theme_black:
            case R.id.rb_theme_blue:
                setActiveThemeIndex(0);
                themeType = 4;
                previewImage.setImageResource(AppUtils.getAttrResourceId(getActivity(), R.attr.show_theme_blue));
                break;
            // These mm5 buttons reuse the white green, red and blue values 21, 25 and 26, so an
            // mm5 pick and the matching classic pick store the same theme.
            case R.id.rb_theme_white_green_mm5:
            case R.id.iv_theme_white_green_mm5:
                setActiveThemeIndex(14);
                themeType = 21;
                break;
            case R.id.rb_theme_white_red_mm5:
            case R.id.iv_theme_white_red_mm5:
                setActiveThemeIndex(15);
                themeType = 25;
                break;
            case R.id.rb_theme_white_blue_mm5:
            case R.id.iv_theme_white_blue_mm5:
                setActiveThemeIndex(13);
                themeType = 26;
                break;
            default:
                break;
        }
        // saved theme settings
        int selectedType = PreferenceHelper.getInstance(getActivity()).getInt("theme_type", 4);

        // Tapping the already stored theme, or an unhandled view while themeType still equals it,
        // shows no dialog; for example, with 4 stored, a tap on rb_theme_red gives 102 and opens
        // the restart prompt.
        if (themeType != selectedType) {// 改变了选中的主题
            // DialogHelper is subclassed inline so its callbacks can reach themeType and
            // applyThemeSelection of this fragment.
            new DialogHelper() {

                @Override
                public final void onConfirm() {
                    // Confirming passes the pending themeType to ThemeUtils.switchTheme; this
                    // handler saves nothing itself.
                    ThemeUtils.switchTheme(getActivity(), themeType);
                }

                @Override
                public final void onCancel() {
                    // Cancelling re-reads the stored theme and redraws its highlight through
                    // applyThemeSelection, undoing the highlight set by the tap.
                    applyThemeSelection(PreferenceHelper.getInstance(getActivity()).getInt(
                            "theme_type", 4));
                }
            }.showSimpleDialog(getActivity(), R.string.dialog_title_default,
                    R.string.settings_restart_app,
                    false);
        }
        // The click is reported to analytics whether or not the dialog opened.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared manager value on every resume, not only the first.
        SharedManager.getSharedInstance().setValue(25);

    }
}
