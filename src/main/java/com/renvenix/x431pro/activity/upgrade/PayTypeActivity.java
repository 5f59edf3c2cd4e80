/*
 * Opens the payment-type screen by showing PayTypeFragment with the launch extras, then checks
 * that the network is up, that the user is logged in and that the account is a super user. If any
 * check fails the activity finishes right away, after a toast in the network and authority cases.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.account2.AccountManager;
import app.common.LoginHelper;
import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;
import app.mine.PayTypeFragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

public class PayTypeActivity extends BaseActivity{

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		setTitleMiddle(R.string.mine_pay);
		// With GDApplication.throttle set, the left title area is hidden.
		if (GDApplication.throttle) {
			titleLeftLayout.setVisibility(View.GONE);
		}
		Bundle bundle = getIntent().getExtras();
		// The fragment is replaced before the checks run, and on every creation, not only on fresh
		// ones.
		replaceFragment(PayTypeFragment.class.getName(), bundle);
		View cachedView = NetworkUtils.cachedView;

		boolean permit = true;
		if(!NetworkUtils.isNetworkAvailable(GDApplication.appContext)) {
			Toast.makeText(GDApplication.appContext, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
			permit = false;
		} else if(LoginHelper.checkLogin(GDApplication.appContext, 1)) {
			if(!AccountManager.getInstance().isSuperUser(GDApplication.appContext)) {
				ToastUtils.show(GDApplication.appContext,
						R.string.unsuppport_authority);
				permit = false;
			}
		} else {
			permit = false;
		}

		if (!permit) {
		    finish();
		}
	}
}
