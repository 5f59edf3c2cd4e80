/*
 * Shows a reward account binding screen for the phone number passed in the arguments. The user can
 * bind WeChat by scanning a generated QR code, or Alipay by submitting a name and account.
 * onActivityCreated builds the QR payload, inflates both page views and starts request 402, which
 * queries the bind status in doInBackground. onSuccess and onFailure set the wechatBound and
 * alipayBound flags and call refreshPages. refreshPages rebuilds the pager with one page for the
 * bound service, or both pages when nothing is bound. Submitting Alipay runs request 401, and a
 * success reply triggers 402 again so the screen shows the new binding.
 */
package app.setting;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.WebViewFragment;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

import analytics.Analytics;
import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.model.DataItemResponse;
import app.net2.BaseResponse2;
import app.report8.ReportPagerAdapter;
import app.upload2.OnViewActionListener;
import dialog.HintDialog;
import logging.Logger2;
import http.RequestException;
import http.RequestParams;
import prefs.PreferenceHelper;
import qrcode.QrCodeEncoder;
import app.util5.NetworkUtils;
import app.util5.StringUtils;

public class RewardBindFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	public ViewPager pager = null;
	/**
	 * Pages handed to RewardPagerAdapter; refreshPages clears and refills it each time, so it
	 * holds one or two views.
	 */
	public ArrayList<View> pageViews = new ArrayList<>();

	public View wechatView;

	public LinearLayout wechatBindWayLayout;
	public LinearLayout wechatNoticeLayout;
	public ImageView qrImageView;
	public Button wechatBindButton;
	public TextView wechatUserText;

	public View alipayView;

	public ClearEditText alipayNameEdit;
	public ClearEditText alipayAccountEdit;
	public Button alipaySubmitButton;

	public TextView phoneText;

	public RewardPagerAdapter pagerAdapter;
	public PagerSlidingTabStrip tabStrip;
	/**
	 * Phone number from the arguments, empty when none was passed. It is used as-is in the QR
	 * payload, in both request bodies and in the signatures.
	 */
	public String phone = "";
	public String nickName = "";
	public String alipayName, alipayAccount;


	/**
	 * Set from the bind status reply; after onSuccess at most one of wechatBound and alipayBound
	 * is true, and WeChat takes precedence.
	 */
	public Boolean wechatBound = false;
	public Boolean alipayBound =false;
	/**
	 * When true, refreshPages shows a WeChat bind failure toast once on the unbound layout and
	 * resets it to false.
	 */
	public Boolean bindFailed = false;

	/**
	 * Supplies server URLs by key, the HTTP client and JSON parsing for both requests.
	 */
	public HintDialog rewardService;
	/**
	 * QR bitmap for the unbound WeChat page; refreshPages puts it back after the bound case has
	 * replaced the image.
	 */
	public BitmapDrawable qrDrawable;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.setting_bind_reward_setting, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getBundle();
		// Only a non-null phone string replaces the empty default.
		if(args != null && null != args.getString("phone")){
			phone = args.getString("phone");
			Logger2.log("RewardBindFragment", phone);
		}
		setTitle(R.string.bind_reward_mine_reward);
		rewardService = new HintDialog(mContext);
		resetTitleRightMenu(R.string.bind_reward_detail, R.string.bind_reward_claim);
		setRightTitleClickInterface(mInterface);
		// A failed key lookup or an empty result falls back to the built-in OAuth address.
		String url ="";
		try {
			url = rewardService.getUrlByKey("wechat_oauth");
		} catch (RequestException e) {
			e.printStackTrace();
		}
		if (StringUtils.isEmpty(url)) {
			String qrBaseValue = GDApplication.favoritesValue;
			url = "http://test.vendor.example/LearningMachine/Playback/wechatOauth";
		}
		// The payload is the OAuth URL plus the pairs phone, cc (stored user id), sign (phone
		// signed with the login token) and access_token.
		String qrCodeInformation = NetworkUtils.UrlBuilder.build(false, url, "phone", phone, "cc",
				PreferenceHelper.getInstance(mContext).getString("user_id"), "sign",
				SignUtils.sign(phone, LoginHelper.getToken()), "access_token", LoginHelper.getAccessToken());

		// Encoded once here as a 300 by 300 bitmap; later refreshes reuse the same drawable.
		Bitmap qrCodeBitmap = QrCodeEncoder.createQrCode(300, 300, qrCodeInformation);
		int analyticsMode = Analytics.mode;
		qrDrawable = new BitmapDrawable(qrCodeBitmap);

		tabStrip = mContentView.findViewById(R.id.tab_reward_setting);
		tabStrip.setShouldExpand(true);
		tabStrip.setTabBackgroundNormal(R.drawable.tab_selected_bg_white);
		tabStrip.setOnPageChangeListener(this);
		tabStrip.updateTabSelection(0);
		tabStrip.setIndicatorHeight(0);
		tabStrip.setIsdividerPaddingShow(false);
		tabStrip.setTextSize(22);
		tabStrip.setTabMarginRight(80);

		pager = mContentView.findViewById(R.id.vp_reward_setting);
		phoneText = mContentView.findViewById(R.id.tv_bind_phone);

		LayoutInflater mInflater = getActivity().getLayoutInflater();
		// Both page views are inflated without a parent so the pager adapter can attach them
		// later.
		wechatView = mInflater.inflate(R.layout.setting_bind_reward_wechat, null);
		qrImageView = wechatView.findViewById(R.id.iv_qr_code);

		wechatBindWayLayout = wechatView.findViewById(R.id.ll_wechat_bind_way);
		wechatNoticeLayout = wechatView.findViewById(R.id.ll_bind_wechat_notice);
		wechatUserText = wechatView.findViewById(R.id.tv_bind_wechat_user);

		wechatBindButton = wechatView.findViewById(R.id.btn_bind_wechat_success);
		wechatBindButton.setOnClickListener(new WechatBindSuccessListener(this));

		phoneText.setText(phone);

		alipayView = mInflater.inflate(R.layout.setting_bind_reward_alipay, null);
		alipayNameEdit = alipayView.findViewById(R.id.edt_bind_alipay_name);
		alipayAccountEdit = alipayView.findViewById(R.id.edt_bind_alipay_account);
		alipaySubmitButton= alipayView.findViewById(R.id.btn_bind_alipay_submit);
		alipaySubmitButton.setOnClickListener(new AlipaySubmitListener(this));

		// Starts empty; refreshPages fills it once the bind status is known.
		pageViews = new ArrayList<View>();

		// Starts the bind status query; the loading dialog shown next is dismissed in the 402
		// branch of onSuccess.
		request(402);
		LoadingDialog.showLoading(getActivity());
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * Moves focus to the selected page's view when the pager has a child at that index; position 0
	 * is also logged.
	 */
	@Override
	public void onPageSelected(int position) {
		if (pager != null){
			View mCurPageView = pager.getChildAt(position);
			if (null != mCurPageView) {
				if (position == 0) {
					Logger2.log("RewardBindFragment", position);
				}

				mCurPageView.requestFocus();
			}
		}
	}

	@Override
	public void onSuccess(int id, Object returnObj) {
		super.onSuccess(id, returnObj );
		switch (id){
			// bind status query
			case 402:
				LoadingDialog.dismissCurrent(getActivity());
				if(returnObj != null){
					DataItemResponse response = (DataItemResponse) returnObj;
					Logger2.log("RewardBindFragment", response.getData());
					// Only code 10000 counts as success. Any other code, such as 10017 from the
					// replaced not-bound reply, leaves both flags false.
					if(response.getCode() == 10000){
						// A nickname wins over an Alipay account: a reply carrying both marks only
						// WeChat as bound.
						if(!StringUtils.isEmpty(response.getData().getNick_name())){
							nickName = response.getData().getNick_name();
							alipayBound = false;
							wechatBound = true;
						}else if(!StringUtils.isEmpty(response.getData().getAlipay_account())){
							alipayName = response.getData().getName();
							alipayAccount = response.getData().getAlipay_account();
							wechatBound = false;
							alipayBound = true;
						}else{
							wechatBound = false;
							alipayBound = false;
						}
					}else{
						wechatBound = false;
						alipayBound = false;
					}
				}else{
					wechatBound = false;
					alipayBound = false;
				}
				refreshPages();
				break;
			// alipay binding
			case 401:
				LoadingDialog.dismissCurrent(mContext);
				if (returnObj != null) {
					BaseResponse2 response = (BaseResponse2) returnObj;
					Logger2.log("RewardBindFragment", response);
					// Re-queries the bind status so refreshPages switches to the locked Alipay
					// page; other codes leave the form as it is and show no message.
					if (response.getCode() == 10000) {
						request(402);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onFailure(int id, int errorCode, Object returnObj) {
		super.onFailure(id, errorCode, returnObj);
		switch (id){
			// A failed status query is shown as the unbound two-page layout.
			case 402:
				wechatBound = false;
				alipayBound = false;
				refreshPages();
				break;
			case 401:
				LoadingDialog.dismissCurrent(mContext);
				ToastUtils.showMessage(mContext, getResources().getString(R.string.regist_merchant_bind_failed));
				break;
			default:
				break;
		}
	}

	@Override
	public Object doInBackground(int id) throws RequestException {
		switch (id){
			case 402:
				BaseResponse2 bindResponse = null;
				String statusUrl = rewardService.getUrlByKey("account_bind_status");
				if (StringUtils.isEmpty(statusUrl)) {
					String statusBaseValue = GDApplication.favoritesValue;
					statusUrl = "http://test.vendor.example/LearningMachine/Playback/isBingding";
				}
				Logger2.log("RewardBindFragment", statusUrl);
				String statusUserId = PreferenceHelper.getInstance(rewardService.context).getString("user_id");
				String statusToken = LoginHelper.getToken();
				// A missing user id or token stops the request by throwing RequestException before
				// any network call.
				if (TextUtils.isEmpty(statusUserId) || TextUtils.isEmpty(statusToken)) {
					throw new RequestException("RewardAction getSignUri method IllegalArgumentException.");
				}
				// The body carries phone and cc (user id), then sign, which is the phone signed
				// with the login token.
				RequestParams statusParams = abbi.io.abbisdk.p0_2.requestParamsOf(null, "phone", phone, "cc", statusUserId);
				String statusSign = SignUtils.sign(phone, statusToken);
				Logger2.log("RewardBindFragment", phone);
				statusParams.put("sign", statusSign);
				Logger2.log("RewardBindFragment", statusParams);
				try {
					String json = rewardService.httpClient.post(statusUrl, statusParams);
					// replace the server's "account not bound" reply with a fixed one
					if (json.contains("\"code\":10017")) {
						json = "{\"code\":10017,\"msg\":\"\\u7528\\u6237\\u672a\\u7ed1\\u5b9a\\u652f\\u4ed8\\u8d26\\u53f7\\uff01\",\"data\":{}}";
					}
					Logger2.log("RewardBindFragment", json);
					// An empty reply leaves bindResponse null, and so does a RequestException from
					// the post, which is only printed; onSuccess treats a null result as not
					// bound.
					if (!TextUtils.isEmpty(json)) {
						// Parsed as DataItemResponse because onSuccess casts the 402 result to
						// that type to read the nickname and account fields.
						bindResponse = (DataItemResponse) rewardService.parseJson(json, DataItemResponse.class);
					}
				} catch (RequestException e) {
					e.printStackTrace();
				}
				return bindResponse;
			case 401:
				BaseResponse2 bindInfoResponse = null;
				String alipay = alipayAccountEdit.getText().toString();
				String name = alipayNameEdit.getText().toString();
				String bindUrl = rewardService.getUrlByKey("alipay_oath");
				if (StringUtils.isEmpty(bindUrl)) {
					String bindBaseValue = GDApplication.favoritesValue;
					bindUrl = "http://test.vendor.example/LearningMachine/Playback/alipayBingding";
				}
				String bindUserId = PreferenceHelper.getInstance(rewardService.context).getString("user_id");
				String bindToken = LoginHelper.getToken();
				if (TextUtils.isEmpty(bindUserId) || TextUtils.isEmpty(bindToken)) {
					throw new RequestException("RewardAction getSignUri method IllegalArgumentException.");
				}
				RequestParams bindParams = abbi.io.abbisdk.p0_2.requestParamsOf(null, "phone", phone, "user_name", name);
				bindParams.put("alipay_account", alipay);
				bindParams.put("cc", PreferenceHelper.getInstance(rewardService.context).getString("user_id"));
				// The signed text is account, phone and name joined in that order; for example,
				// account acc, phone 555 and name Lee give acc555Lee.
				bindParams.put("sign", SignUtils.sign(alipay + phone + name, bindToken));
				Logger2.log("RewardBindFragment", bindParams);
				try {
					String json = rewardService.httpClient.post(bindUrl, bindParams);
					Logger2.log("RewardBindFragment", json);
					if (!TextUtils.isEmpty(json)) {
						bindInfoResponse = rewardService.parseJson(json, BaseResponse2.class);
					}
				} catch (RequestException e) {
					e.printStackTrace();
					// Unlike the status query, a failed post is rethrown instead of being turned
					// into a null result.
					throw e;
				}
				return bindInfoResponse;
			default:
				return super.doInBackground(id);
		}
	}

	/**
	 * Rebuilds the pager from the bind flags. A bound service gets a single page with the tab
	 * strip hidden; when nothing is bound, the WeChat and Alipay pages are shown with tabs. The
	 * unbound branch sets the adapter and links the tab strip itself, then returns early; the
	 * bound branches fall through to the setAdapter call at the end.
	 */
	public void refreshPages(){
		if(wechatBound){
			pageViews.clear();
			pagerAdapter = null;

			tabStrip.setVisibility(View.GONE);
			wechatBindWayLayout.setVisibility(View.GONE);
			wechatNoticeLayout.setVisibility(View.VISIBLE);
			wechatBindButton.setVisibility(View.GONE);
			wechatUserText.setText(nickName);
			// Replaces the QR image with a success picture and shows the nickname instead of the
			// bind instructions.
			qrImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bind_reward_wechat_success));
			pageViews.add(wechatView);
			pagerAdapter = new RewardPagerAdapter(pageViews, getString(R.string.bind_reward_wechat_way));
		}else if(alipayBound){
			pageViews.clear();
			pagerAdapter = null;

			if(!StringUtils.isEmpty(alipayAccount)){
				alipayAccountEdit.setText(alipayAccount);
			}
			if(!StringUtils.isEmpty(alipayName)){
				alipayNameEdit.setText(alipayName);
			}

			alipayAccountEdit.setClearIconVisible(false);
			alipayNameEdit.setClearIconVisible(false);

			// Locks the Alipay form: fields and submit button disabled, clear icons hidden, and
			// the button relabeled as already bound.
			alipayAccountEdit.setEnabled(false);
			alipayNameEdit.setEnabled(false);

			alipaySubmitButton.setClickable(false);
			alipaySubmitButton.setEnabled(false);
			alipaySubmitButton.setText(getResources().getString(R.string.bind_reward_alipay_is_bind));
			tabStrip.setVisibility(View.GONE);
			pageViews.add(alipayView);
			pagerAdapter = new RewardPagerAdapter(pageViews, getString(R.string.bind_reward_alipay_way));
		}else{
			pageViews.clear();
			pagerAdapter = null;
			qrImageView.setImageDrawable(qrDrawable);
			pageViews.add(wechatView);
			pageViews.add(alipayView);
			pagerAdapter = new RewardPagerAdapter(pageViews, getString(R.string.bind_reward_wechat_way),  getString(R.string.bind_reward_alipay_way));
			pager.setAdapter(pagerAdapter);
			tabStrip.setViewPager(pager);

			if(bindFailed){
				bindFailed = false;
				ToastUtils.showMessage(mContext, getResources().getString(R.string.bind_reward_bind_wechat_fail));
			}
			return;
		}

		pager.setAdapter(pagerAdapter);
	}

	/**
	 * Right title menu actions. 0 opens RewardDetailFragment with the phone. 1 opens the claim
	 * rules page in RewardClaimFragment, using a built-in URL when the key lookup fails or returns
	 * empty.
	 */
	public OnViewActionListener mInterface = new OnViewActionListener() {

		@Override
		public void onAction(int actionId, View view) {
			switch (actionId) {
				case 0:
					Logger2.log("RewardBindFragment", actionId);
					Bundle bundle = new Bundle();
					bundle.putString("phone", phone);
					replaceFragment(RewardDetailFragment.class.getName(), bundle);
					break;
				case 1:
					Logger2.log("RewardBindFragment", actionId);
					String reward_strategy = "";
					try {
						reward_strategy = rewardService.getUrlByKey("reward_claim");
					} catch (RequestException e) {
						e.printStackTrace();
					}
					if (StringUtils.isEmpty(reward_strategy)) {
						String claimBaseValue = GDApplication.favoritesValue;
						reward_strategy = "http://static.vendor.example:8000/static/collection/rule.html";
					}
					Bundle bundle1 = WebViewFragment.buildArguments(reward_strategy);
					replaceFragment(RewardClaimFragment.class.getName(), bundle1);
					break;
				default:
					break;
			}

		}
	};

	/**
	 * Pager adapter over the given views; the varargs titles are matched to pages by position.
	 */
	public final class RewardPagerAdapter extends ReportPagerAdapter {
		public String[] titles;

		public RewardPagerAdapter(ArrayList<View> pageViews, String... titles){
			super(pageViews);
			this.titles = titles;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (position > titles.length) {
				return "NULL TITLE";
			}
			return titles[position];
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Leaves for RewardInfoFragment when the user is logged out or offline; when offline, a
		// showing loading dialog is dismissed first.
		if (!LoginHelper.isLoggedIn(mContext)) {
			deleteAndAddFragment(RewardInfoFragment.class.getName(), null);
		}
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			if (LoadingDialog.isLoadingShowing()) {
				LoadingDialog.dismissCurrent(mContext);
			}
			deleteAndAddFragment(RewardInfoFragment.class.getName(), null);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
