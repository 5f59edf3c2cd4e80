/*
 * Shows the icon-size setting screen: it reads the stored size, moves the seek bar to the matching
 * stop and shows the matching preview image, then hands the bar to IconSizeSeekBarListener. That
 * listener writes new sizes back and refreshes the preview through this fragment's public fields.
 * The stored value and the bar stop run in opposite directions: 5 sits at progress 100, 6 at 50
 * and 7 at 0, so a larger stored number means a smaller icon.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;

import device.DeviceUtils;
import app.mine.SharedManager;
import prefs.PreferenceHelper;
import app.util5.AppUtils;

/**
 * Lets the user pick an icon size from three seek bar stops, stored under "lanvoria_icon_size" as 5,
 * 6 or 7.
 */
public class IconSizeFragment extends BaseFragment {

    public static final int DEFAULT_SIZE_INDEX = 0;
    public SeekBar iconSizeBar;
    public ImageView iconPreview;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The maxlite flag picks a separate layout; both layouts must contain sb_icon_size and
        // iv_icon_size, which onActivityCreated looks up through the activity.
        return inflater.inflate(GDApplication.maxlite ? R.layout.fragment_icon_size_maxlite : R.layout.fragment_icon_size, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!DeviceUtils.isTablet(mContext)) {
            setTitle(R.string.icon_size);
        }
        // 6 is used when nothing is stored yet, which puts the bar in the middle. A value other
        // than 5, 6 or 7 hits the default branch, leaving the bar at its layout position and the
        // preview without an image.
        int iconSize = PreferenceHelper.getInstance(mContext).getInt("lanvoria_icon_size", 6);
        iconSizeBar = getActivity().findViewById(R.id.sb_icon_size);
        iconPreview =getActivity().findViewById(R.id.iv_icon_size);
        switch (iconSize) {
            case 5:
                iconSizeBar.setProgress(100);
                iconPreview.setImageResource(AppUtils.resolveThemeDrawable(mContext, R.attr.setting_icon_large));
                break;
            case 6:
                iconSizeBar.setProgress(50);
                iconPreview.setImageResource(AppUtils.resolveThemeDrawable(mContext, R.attr.setting_icon_mid));
                break;
            case 7:
                iconSizeBar.setProgress(0);
                iconPreview.setImageResource(AppUtils.resolveThemeDrawable(mContext, R.attr.setting_icon_small));
                break;
            default:
                break;
        }
        if (GDApplication.maxlite) {
            iconSizeBar.setOnFocusChangeListener(new SeekBarSnapListener(this));
        }
        //监听滑动条滑动
        iconSizeBar.setOnSeekBarChangeListener(new IconSizeSeekBarListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (GDApplication.throttle) {
            SharedManager.getSharedInstance().setValue(42);
        } else
            SharedManager.getSharedInstance().setValue(24);
    }
}
