package adas2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;

import app.account2.AccountManager;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;

/**
 * Intro screen shown before activation. Its bottom buttons either cancel or move on to
 * AdasActivateFragment.
 */
public class AdasTipFragment extends BaseFragment {
	public View rootView;
	public ImageView adasImage;
	public TextView tipText;
    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_adas_activate_tip, container, false);
		return rootView;
    }

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitle(R.string.home_adas_diag_text);
		
		resetTitleRightMenu( new int[] { R.drawable.select_right_top_btn_home });
		initBottomView( new String[] {}, R.string.common_cancel, R.string.connector_activate);
		
		adasImage = (ImageView)rootView.findViewById(R.id.iv_adas_bg);
		tipText = (TextView)rootView.findViewById(R.id.tv_adas_tip);

		// The red style or hidden launch branding shows the red image and hint. Otherwise only the
		// Lanvoria build changes them, and any other build keeps the layout defaults.
		if(!AppUtils.useRedStyle(mContext) && !GDApplication.adasTpmsHideLaunch){
			if (!AppUtils.isLanvoriaVersion()) {
				return;
			}
			adasImage.setImageResource(R.drawable.adas_bg_lanvoria);
			tipText.setText(R.string.home_page_adas_support_hint_lanvoria);

		}else{

			adasImage.setImageResource(R.drawable.adas_bg_red);
			tipText.setText(R.string.home_page_adas_support_hint_red);
		}
		
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// After a configuration change only the red image is applied again. The Lanvoria image and
		// the hint text are not.
		if(AppUtils.useRedStyle(mContext) || GDApplication.adasTpmsHideLaunch){
			adasImage.setImageResource(R.drawable.adas_bg_red);
		}
	}

	/**
	 * bottom button click
	 * @param rightType
	 * - 0 is the cancel button, 1 is the activate button
	 * */
	@Override
	public final void rightBottomClickEvent(int rightType, View view) {
		super.rightBottomClickEvent(rightType,view);
		if( rightType == 0 ) {
			getActivity().finish();
        }else if(rightType==1){
			// Normal users get a no-permission message instead of the activation screen.
			if (AccountManager.getInstance().isNormalUser(mContext)) {
				ToastUtils.show(mContext, R.string.unsuppport_authority);
			}  else {
				replaceFragment(AdasActivateFragment.class.getName());
			}
	}
	}

}
