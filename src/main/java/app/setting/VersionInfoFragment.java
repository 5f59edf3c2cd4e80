/*
 * Shows the product name with the app version and links to the service agreement and privacy
 * policy. All setup runs in onResume: title and top-right menu, the version text read from the
 * PackageManager, click listeners and padding. Partner versions pass 0 instead of the home-button
 * icon and hide both links; onClick routes each link to its AppUtils viewer.
 */
package app.setting;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.mine.SharedManager;
import device.DeviceUtils;
import abbi.io.abbisdk.m0_2;
import app.util5.AppUtils;
import app.util5.ProductNameUtil;

public class VersionInfoFragment extends BaseFragment implements View.OnClickListener {

	public TextView versionText;
	public View serviceAgreementView;
	public View privacyPolicyView;
	public View rootView;
	public String productName;
	/**
	 * Starts empty and keeps its last value if the package lookup fails, so the text then ends
	 * with the product name and V.
	 */
	public String versionName ="";

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    rootView = inflater.inflate(R.layout.fragment_version_info_lanvoria ,container, false);
	    return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is set only in single-pane layouts.
		if (!DeviceUtils.isDualPaneLayout(mContext))
			setTitle(R.string.version_imformation);
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
		// Partner versions overwrite the menu just set with a single 0 entry.
		if (AppUtils.isPartnerVersion()){
			resetTitleRightMenu(new int[]{0});
		}
		versionText = rootView.findViewById(R.id.tv_version_info);
		productName = ProductNameUtil.getProductName(mContext);


        try
        {
            String pckName = getActivity().getPackageName();
            // NameNotFoundException is only printed, so versionName keeps its previous value.
            versionName = getActivity().getPackageManager().getPackageInfo(pckName, 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        m0_2.appendAndSetText(new StringBuilder().append(productName).append(" V") ,versionName , versionText);

		serviceAgreementView = rootView.findViewById(R.id.rl_service_agreement);
		serviceAgreementView.setOnClickListener(this);
		privacyPolicyView = rootView.findViewById(R.id.rl_privacy_policy);
		privacyPolicyView.setOnClickListener(this);

		if (AppUtils.isPartnerVersion()){
			serviceAgreementView.setVisibility(View.GONE);
			privacyPolicyView.setVisibility(View.GONE);
		}
		SharedManager.getSharedInstance().setValue(29);

		// Padding from padding_left_multi_fragment is applied left and right on every resume.
		if (rootView != null) {
			int padding = (int) getResources().getDimension(R.dimen.padding_left_multi_fragment);
			rootView.setPadding(padding, 0, padding, 0);
		}
	}

	@Override
    public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@SensorsDataInstrumented
	@Override
	public final void onClick(View v) {
		// Routes by view id; the analytics call after the switch runs for any clicked view.
		switch (v.getId()) {
		case R.id.rl_service_agreement:
			AppUtils.showServiceAgreement(getActivity());
			break;
		case R.id.rl_privacy_policy:
			AppUtils.showPrivacyPolicy(getActivity());
			break;
		}
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
