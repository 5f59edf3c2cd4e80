/*
 * Shows one appraisal record fetched by the id passed in the fragment's bundle. onAttach stores
 * the id, and onActivityCreated binds the views, builds the image options and starts request
 * 40014. doInBackground posts the id, parses the reply and keeps the first record in appraiseInfo;
 * onSuccess then posts message 0 so AppraiseHandler copies that record into the views. The three
 * sub-rating labels show their text in a popup view while pressed. initViews must run before the
 * handler fires, since the handler writes into the view fields it fills.
 */
package appraise;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.cloud.api.DiagnoseService;
import app.renromex.CarBrandHelper;
import app.dialog.LoadingDialog;
import app.common.toast.ToastUtils;

import model.AppraiseInfo;
import model.AppraiseResponse;
import model.ImageData;
import model.JsonData;
import model.ResponseData;

import image.ImageLoader;
import image.ImageOptions;

import prefs.PreferenceHelper;

import display.CircleTransform;

import logging.Logger2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import http.RequestException;
import http.RequestParams;

/**
 * The lint warning is suppressed because AppraiseHandler is an inner class that needs the
 * fragment's view fields.
 */
@SuppressLint("HandlerLeak")
public class AppraiseFragment extends BaseFragment implements View.OnTouchListener {

	public DiagnoseService appraiseApi = null;
	/**
	 * Raw record list from the response data; only its first element is used, as appraiseInfo.
	 */
	public ArrayList appraiseList = null;
	/**
	 * Stays null until a reply with records is parsed; onSuccess and onConfigurationChanged both
	 * check it before posting message 0, because the handler reads it without a check.
	 */
	public AppraiseInfo appraiseInfo = null;
	public String appraiseId;
	public RatingBar ratingBar;
	public ImageOptions imageOptions = null;

	public ImageView faceIcon, sexIcon, carIcon; // 评价人头像，性别和车标

	public TextView nameView, signatureView, carNumView, carStyleView, carNameView, dateView, contentView,
		attitudeView, serveView, skillView, showView;

	/**
	 * Indexed by level minus one in getRatingLabel; each array needs at least three entries,
	 * because level 3 and unknown levels read index 2.
	 */
	public String[] attitudeArray, serveArray, skillArray;

	/**
	 * <fuction>初始化界面</fuction>
	 */
	public final void initViews() {
		setTitle(R.string.title_appraise);
		// Views are found through the activity, so this must run after the layout is attached, as
		// it does from onActivityCreated and onConfigurationChanged.
		ratingBar = (RatingBar) getActivity().findViewById(R.id.ratingBar_gobal);
		ratingBar.setProgress(0);
		ratingBar.setMax(5);

		faceIcon = (ImageView) getActivity().findViewById(R.id.icon_face);
		nameView = (TextView) getActivity().findViewById(R.id.tv_name);
		sexIcon = (ImageView) getActivity().findViewById(R.id.img_sex);
		carIcon = (ImageView) getActivity().findViewById(R.id.car_icon);
		signatureView = (TextView) getActivity().findViewById(R.id.tv_signature);
		carNumView = (TextView) getActivity().findViewById(R.id.tv_carnum);
		carNameView = (TextView) getActivity().findViewById(R.id.tv_carname);
		carStyleView = (TextView) getActivity().findViewById(R.id.tv_carstyle);
		dateView = (TextView) getActivity().findViewById(R.id.tv_date);
		contentView = (TextView) getActivity().findViewById(R.id.tv_appraise_content);
		attitudeView = (TextView) getActivity().findViewById(R.id.tv_attitude);
		serveView = (TextView) getActivity().findViewById(R.id.tv_serve);
		skillView = (TextView) getActivity().findViewById(R.id.tv_skill);
		showView = (TextView) getActivity().findViewById(R.id.appraise_show);

		// Touch listeners rather than click listeners, so onTouch can show the popup on press and
		// hide it on release.
		attitudeView.setOnTouchListener(this);
		serveView.setOnTouchListener(this);
		skillView.setOnTouchListener(this);

		attitudeArray = mContext.getResources().getStringArray(R.array.appraise_attitude_array);
		serveArray = mContext.getResources().getStringArray(R.array.appraise_serve_array);
		skillArray = mContext.getResources().getStringArray(R.array.appraise_skill_array);

		// Lets a long comment scroll inside its view.
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	// 显示评价信息
	private class AppraiseHandler extends Handler {
		/**
		 * Only message 0 is handled; it is posted only after a record has been stored.
		 */
		@Override
		public final void handleMessage(Message msg) {
			// 成功获取车主信息后
			if (msg.what == 0) {
				carNumView.setText(appraiseInfo.getCar_plate());
				carNameView.setText(appraiseInfo.getCar_name());
				carStyleView.setText(appraiseInfo.getCar_series());
				// 获取评论内容
				contentView.setText(appraiseInfo.getContent());

				// 设置评价星级
				ratingBar.setProgress(appraiseInfo.getTotal());
				signatureView.setText(appraiseInfo.getSignature());
				nameView.setText(appraiseInfo.getNick_name());

				// date
				long timeStamp = appraiseInfo.getCreated() * 1000L;
				String dateText;
				if (timeStamp == 0L) {
					dateText = "";
				} else {
					DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
					// A fixed GMT+8 zone means the day shown does not depend on the device's zone.
					format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
					dateText = format.format(new Date(timeStamp));
				}
				dateView.setText(dateText);

				// 车标图片
				String carLogoUrl = appraiseInfo.getCar_logo();
				ImageLoader.getInstance().displayImage(carLogoUrl, carIcon, imageOptions);

				String sex = appraiseInfo.getSex();
				// Types 1, 2 and 3 select the attitude, serve and skill label arrays.
				attitudeView.setText(getRatingLabel(AppraiseFragment.this, 1, appraiseInfo.getAttitude()));
				serveView.setText(getRatingLabel(AppraiseFragment.this, 2, appraiseInfo.getServe()));
				skillView.setText(getRatingLabel(AppraiseFragment.this, 3, appraiseInfo.getSkill()));

				// Only the exact string "1" gets the boy icon; any other value gets the girl icon.
				sexIcon.setImageResource(sex.equals("1") ? R.drawable.sex_boy_unchecked : R.drawable.sex_girl_unchecked);

				String countryCode = PreferenceHelper.getInstance(mContext).getString("current_country");
				// A country code of CN, in any case, passes "1" and every other code passes "2";
				// the URL is also kept in avatarUrl.
				avatarUrl = CarBrandHelper.getUserFaceUrl(appraiseInfo.getUser_id(), null, countryCode.equalsIgnoreCase("CN") ? "1" : "2");

				ImageLoader.getInstance().displayImage(avatarUrl, faceIcon, imageOptions);
			}
		}
	}

	/**
	 * 获取多语言评论
	 */
	public static String getRatingLabel(AppraiseFragment fragment, int type, String level) {
		// Attitude labels are the default, so a type outside 1 to 3 still returns an attitude
		// label.
		String labels[] = fragment.attitudeArray;
		switch (type) {
			case 1:
				labels = fragment.attitudeArray;
				break;
			case 2:
				labels = fragment.serveArray;
				break;
			case 3:
				labels = fragment.skillArray;
				break;
		}

		// Levels "1" to "3" map to indices 0 to 2; for example, type 2 with level "2" returns
		// serveArray[1]. Any other level falls back to index 2, the same as "3".
		if (level.equals("1")) {
			return labels[0];
		} else if (level.equals("2")) {
			return labels[1];
		} else if (level.equals("3")) {
			return labels[2];
		} else {
			return labels[2];
		}
	}

	/**
	 * One handler per fragment; both the load path and the configuration change post message 0 to
	 * it.
	 */
	public final AppraiseHandler uiHandler = new AppraiseHandler();

	public String avatarUrl = "";

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.golo_appraise_fragment, container, false);
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// The record id is read from the bundle under "id" before any request is built.
		Bundle bundle = getBundle();
		appraiseId = bundle.getString("id");
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
		builder.loadingImageRes = R.drawable.ic_golo_logo_default;
		builder.emptyImageRes = R.drawable.ic_golo_logo_default;
		builder.failureImageRes = R.drawable.ic_golo_logo_default;
		builder.cacheInMemory = true;
		builder.cacheOnDisk = true;
		builder.considerExif = true;
		// These options are shared by the avatar and the car logo. They show the default logo
		// while loading, for an empty URL and on failure, and they cache in memory and on disk.
		builder.displayer(new CircleTransform(0));
		imageOptions = builder.build();
		appraiseApi = new DiagnoseService(getActivity());
		// This dialog is closed in onSuccess or onFailure for tag 40014.
		LoadingDialog.showLoading(mContext);
		// 40014 is the tag that doInBackground, onSuccess and onFailure each test for this
		// request.
		request(40014);
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Views are looked up again, then refilled from the record already loaded, without a new
		// request.
		initViews();
		if (appraiseInfo != null) {
			uiHandler.obtainMessage(0).sendToTarget();
		}
	}

	@Override
	public final Object doInBackground(int tag) throws RequestException {
		// 获取指定ID的车主信息
		if (40014 == tag) {
			// Posts the id to the URL registered under appraise.get_id_appraise, with the same
			// params both built into the URL and sent as the body.
			DiagnoseService api = appraiseApi;
			String id = appraiseId;
			String url = api.getUrlByKey("appraise.get_id_appraise");
			RequestParams params = api.getRequestParams();
			params.put("id", id);
			String json = api.httpClient.post(api.buildUrl(url, params), params);
			AppraiseResponse response;
			// An empty reply leaves response null, which leads to the failure toast below.
			if (!TextUtils.isEmpty(json)) {
				ResponseData responseData = api.parseJson(json, ResponseData.class);
				response = new AppraiseResponse();
				response.setResponse(responseData);
				try {
					// The raw JSON is parsed a second time to read the img and json strings of the
					// first data element.
					JSONArray jsonArray = new JSONObject(json).getJSONArray("data");
					if (jsonArray != null && jsonArray.length() > 0) {
						JSONObject jsonObject = jsonArray.getJSONObject(0);
						String imgString = jsonObject.getString("img");
						String jsonString = jsonObject.getString("json");
						Logger2.debug("Appraise", "imgString:" + imgString + "|jsonString=" + jsonString);
						// 空数组表示没有数据
						if (imgString.startsWith("[") && imgString.endsWith("]")) {
							response.setImg(null);
						} else {
							response.setImg(api.parseJson(imgString, ImageData.class));
						}
						if (jsonString.startsWith("[") && jsonString.endsWith("]")) {
							response.setJson(null);
						} else {
							response.setJson(api.parseJson(jsonString, JsonData.class));
						}
					} else {
						// A data array that is present but empty is treated like an empty reply.
						response = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("Appraise", "Error[1101]:" + e);
				}
			} else {
				response = null;
			}
			if (response == null) {
				ToastUtils.show(getActivity(), R.string.tip_fail_to_getappraise);
				return null;
			} else {
				// A reply without records leaves appraiseInfo unchanged and only shows the toast.
				appraiseList = (ArrayList) response.getResponse().getData();
				if (appraiseList != null && appraiseList.size() > 0) {
					appraiseInfo = (AppraiseInfo) appraiseList.get(0);
				} else {
					ToastUtils.show(getActivity(), R.string.tip_fail_to_getappraise);
				}
			}
		}

		// Always null; the result travels through appraiseInfo, not the return value.
		return null;
	}

	@Override
	public final void onSuccess(int tag, Object result) {
		if (tag == 40014) {
			LoadingDialog.dismissCurrent(getActivity());
			if (appraiseInfo != null) {
				uiHandler.obtainMessage(0).sendToTarget();
			}
		} else {
			super.onSuccess(tag, result);
		}
	}

	@Override
	public final void onFailure(int tag, int errorType, Object result) {
		if (tag == 40014) {
			LoadingDialog.dismissCurrent(getActivity());
			ToastUtils.show(getActivity(), R.string.tip_fail_to_getappraise);
		} else {
			super.onFailure(tag, errorType, result);
		}
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// ACTION_UP and ACTION_CANCEL hide the popup. Every other action shows the touched label's text there.
		// Returning true keeps the gesture so the later ACTION_UP arrives.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			showView.setVisibility(View.INVISIBLE);
		} else {
			CharSequence content;
			int id = view.getId();
			if (id == R.id.tv_attitude) {
				content = attitudeView.getText();
			} else if (id == R.id.tv_serve) {
				content = serveView.getText();
			} else if (id == R.id.tv_skill) {
				content = skillView.getText();
			} else {
				// Touches on any other view are not consumed and are left to default handling.
				return false;
			}

			showView.setText(content);
			showView.setVisibility(View.VISIBLE);
		}

		return true;
	}

}
