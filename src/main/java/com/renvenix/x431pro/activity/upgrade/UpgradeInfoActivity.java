/*
 * Shows the update notes for one software package. onCreate reads the package and request details
 * from the intent and derives numeric language and region ids from the device locale. It then runs
 * one of three requests on an IO thread, chosen by diag_type, with results delivered on the main
 * thread. populateSoftViews fills up to four version and notes pairs from the result. The
 * subscription is kept in disposable so the home menu and onDestroy can cancel it.
 */
package com.renvenix.x431pro.activity.upgrade;

import app.util2.LocaleUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import app.remote2.DataSourceService;
import app.remote2.RequestTask;
import app.remote2.YearRequestTask;

import app.data.model.X431PadSoftListResult;

import app.dialog.LoadingDialog3;

import event.EventBus;
import event.FileSelectedEvent;
import prefs.PreferenceHelper;
import http.RequestException;

import app.util5.AppUtils;
import app.util5.StringUtils;

/**
 * 版本更新内容
 *
 */
public class UpgradeInfoActivity extends BaseActivity {
	/**
	 * Set once from the launching intent in onCreate; any of these may be null if the extra is
	 * absent.
	 */
	public String softName, versionNo, setSoftPackageID, serialNo;
	public DataSourceService upgradeService;
	public io.reactivex.disposables.Disposable disposable;
	public int diag_type;
	public String mode;

	public static final int DEFAULT_CODE = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleAndLayout(R.string.update_content, R.layout.upgrade_info_activity);
		setTitleRightMenus(R.drawable.select_right_top_btn_home);
		upgradeService = new DataSourceService(this);
		softName = getIntent().getStringExtra("softName");
		setSoftPackageID = getIntent().getStringExtra("setSoftPackageID");
		serialNo = getIntent().getStringExtra("serialNo");
		versionNo = getIntent().getStringExtra("versionNo");
		// Missing extra defaults to 1, which selects the queryPadSoftList request below.
		diag_type = getIntent().getIntExtra("diag_type",1);
		mode= getIntent().getStringExtra("mode");

		// Example: zh-TW gives the TW language id with the EN region id; zh-HK and zh-MO give HK
		// with EN; any other zh gives CN for both; a non-Chinese locale such as fr gives its own
		// id with the EN region id.
		if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")){
			if (LocaleUtils.getCountry().equalsIgnoreCase("TW")) {
				languageId = LocaleUtils.getLanguageId("TW");
				regionId = LocaleUtils.getLanguageId("EN");
			} else if (LocaleUtils.getCountry().equalsIgnoreCase("HK") || LocaleUtils.getCountry().equalsIgnoreCase("MO")) {
				languageId = LocaleUtils.getLanguageId("HK");
				regionId = LocaleUtils.getLanguageId("EN");
			} else {
				// 简体中文时地区ID与语言ID相同
				languageId = LocaleUtils.getLanguageId("CN");
				regionId = languageId;
			}
		}else{
			languageId = LocaleUtils.getLanguageId(LocaleUtils.getLanguage());
			regionId = LocaleUtils.getLanguageId("EN");
		}

		((TextView)contentView.findViewById(R.id.name)).setText(softName);

		((TextView)contentView.findViewById(R.id.version)).setText(String.format(getString(R.string.current_version), versionNo));
		((Button)contentView.findViewById(R.id.introduction)).setOnClickListener(new IntroductionClickListener());
		((Button)contentView.findViewById(R.id.cover)).setOnClickListener(new CoverClickListener());
		// When this flag is set, the title, name and all eight version and notes views get the
		// larger text style before any data arrives.
		if (GDApplication.throttle){
			((TextView)contentView.findViewById(R.id.tips_title)).setTextAppearance(this, R.style.lanvoria_normal_text_18);
			((TextView)contentView.findViewById(R.id.name)).setTextAppearance(this, R.style.lanvoria_normal_text_18);
			((TextView)contentView.findViewById(R.id.version1)).setTextAppearance(this, R.style.lanvoria_normal_text_18);
			((TextView)contentView.findViewById(R.id.content1)).setTextAppearance(this, R.style.lanvoria_normal_text_18);
			((TextView)contentView.findViewById(R.id.version2)).setTextAppearance(this, R.style.lanvoria_normal_text_18);
			((TextView)contentView.findViewById(R.id.content2)).setTextAppearance(this, R.style.lanvoria_normal_text_18);
			((TextView)contentView.findViewById(R.id.version3)).setTextAppearance(this, R.style.lanvoria_normal_text_18);
			((TextView)contentView.findViewById(R.id.content3)).setTextAppearance(this, R.style.lanvoria_normal_text_18);
			((TextView)contentView.findViewById(R.id.version4)).setTextAppearance(this, R.style.lanvoria_normal_text_18);
			((TextView)contentView.findViewById(R.id.content4)).setTextAppearance(this, R.style.lanvoria_normal_text_18);
		}

		setBottomVisibleIfNotDiagnose(false);
		// The loading dialog is dismissed only from onNext, onError or the RequestException catch
		// below.
		LoadingDialog3.showLoading(mContext, mContext.getString(R.string.common_loading_tips));
		if(diag_type == 1){
			try {
				// "1".equals(mode) is false when mode is null; languageId and regionId must be
				// decimal strings since both are parsed to int here.
				upgradeService.queryPadSoftList(serialNo,
						setSoftPackageID, Integer.parseInt(languageId), Integer.parseInt(regionId),
						"1".equals(mode))
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new io.reactivex.Observer<X431PadSoftListResult>() {

					@Override
					public void onSubscribe(io.reactivex.disposables.Disposable d) {
						// Kept so onTitleRightMenuClick and onDestroy can cancel the request while
						// it is still running.
						disposable = d;
					}

					@Override
					public void onNext(X431PadSoftListResult x431PadSoftListResult) {
						LoadingDialog3.dismissLoading(mContext);
						// A null result just closes the dialog and leaves the version views as
						// laid out.
						if (x431PadSoftListResult != null) {
							populateSoftViews(UpgradeInfoActivity.this, x431PadSoftListResult);
						}
					}

					@Override
					public void onError(Throwable e) {
						LoadingDialog3.dismissLoading(mContext);
					}

					@Override
					public void onComplete() {

					}
				});
			} catch (RequestException e) {
				// Only a RequestException thrown while building this query is caught; the other
				// two branches have no such catch.
				LoadingDialog3.dismissLoading(mContext);
				e.printStackTrace();
			}
		}else if(diag_type == 2){
			// The year-based request takes only the language id; the region id is not passed.
			io.reactivex.Observable.create(new YearRequestTask(upgradeService, serialNo, setSoftPackageID, Integer.parseInt(languageId)))
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new io.reactivex.Observer<X431PadSoftListResult>() {

						@Override
						public void onSubscribe(io.reactivex.disposables.Disposable d) {
							disposable = d;
						}

						@Override
						public void onNext(X431PadSoftListResult x431PadSoftListResult) {
							LoadingDialog3.dismissLoading(mContext);
							if (x431PadSoftListResult != null) {
								populateSoftViews(UpgradeInfoActivity.this, x431PadSoftListResult);
							}
						}

						@Override
						public void onError(Throwable e) {
							LoadingDialog3.dismissLoading(mContext);
						}

						@Override
						public void onComplete() {

						}
					});
		}else {
			// Any diag_type other than 1 or 2 falls here and uses both language and region ids.
			io.reactivex.Observable.create(new RequestTask(upgradeService, serialNo,
					setSoftPackageID, Integer.parseInt(languageId), Integer.parseInt(regionId)))
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new io.reactivex.Observer<X431PadSoftListResult>() {

						@Override
						public void onSubscribe(io.reactivex.disposables.Disposable d) {
							disposable = d;
						}

						@Override
						public void onNext(X431PadSoftListResult x431PadSoftListResult) {
							LoadingDialog3.dismissLoading(mContext);
							if (x431PadSoftListResult != null) {
								populateSoftViews(UpgradeInfoActivity.this, x431PadSoftListResult);
							}
						}

						@Override
						public void onError(Throwable e) {
							LoadingDialog3.dismissLoading(mContext);
						}

						@Override
						public void onComplete() {

						}
					});
		}
	}


	/**
	 * Both hold numeric strings chosen from the locale in onCreate and are parsed with
	 * Integer.parseInt for each request.
	 */
	public String languageId, regionId;

	@Override
	public final void onTitleRightMenuClick(int id, View v) {
		super.onTitleRightMenuClick(id, v);
		// The pending query is disposed first, so a late result cannot reach populateSoftViews on
		// a finishing activity.
		if (id == 0) {
			if (disposable != null && !disposable.isDisposed()) {
				disposable.dispose();
			}
			// Writes false to "refresh_upgrade" before closing the screen and posting event 39314
			// on the FileSelectedEvent bus.
			PreferenceHelper.getInstance(mContext).putBoolean("refresh_upgrade", false);
			finish();
			EventBus.get(FileSelectedEvent.class).post(39314);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The same cancel check as the home menu, so a request still running when the screen goes
		// away delivers no result.
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		// The new-session buttons are shown while paused only if the feature is enabled, and
		// onResume always hides them again.
		if(AppUtils.isNewSessionEnabled()){
			showNewSessionButtons();
		}

	}

	@Override
	public final void onResume() {
		super.onResume();
		hideNewSession();
	}

	/**
	 * Static, so it works only on the passed activity's contentView. Entry i of the list fills
	 * pair i+1 for the first four entries; a pair is shown only if its entry exists and has a
	 * non-empty version, and empty notes fall back to the cloud_no_plate_number_tip string.
	 */
	public static void populateSoftViews(UpgradeInfoActivity activity, X431PadSoftListResult result) {
		try {
			// Example: a list of two entries whose second version is empty shows pair 1 and hides
			// pairs 2 to 4.
			if (result.getX431PadSoftList().size() > 0 &&
					!StringUtils.isEmpty(result.getX431PadSoftList().get(0).getVersionNo())) {
				((TextView) activity.contentView.findViewById(R.id.version1)).setVisibility(View.VISIBLE);
				((TextView) activity.contentView.findViewById(R.id.version1)).setText(result.getX431PadSoftList().get(0).getVersionNo());
				((TextView) activity.contentView.findViewById(R.id.content1)).setVisibility(View.VISIBLE);
				((TextView) activity.contentView.findViewById(R.id.content1)).setText(result.getX431PadSoftList().size() > 0 && !StringUtils.isEmpty(
						result.getX431PadSoftList().get(0).getSoftExplain()) ? result.getX431PadSoftList().get(0).getSoftExplain() : activity.getString(R.string.cloud_no_plate_number_tip));
			} else {
				((TextView) activity.contentView.findViewById(R.id.version1)).setVisibility(View.GONE);
				((TextView) activity.contentView.findViewById(R.id.content1)).setVisibility(View.GONE);
			}
			// When GDApplication.lanvoria is set, pairs 2 to 4 are always hidden, so only the first
			// entry can appear.
			if (!GDApplication.lanvoria && result.getX431PadSoftList().size() > 1 &&
					!StringUtils.isEmpty(result.getX431PadSoftList().get(1).getVersionNo())) {
				((TextView) activity.contentView.findViewById(R.id.version2)).setVisibility(View.VISIBLE);
				((TextView) activity.contentView.findViewById(R.id.version2)).setText(result.getX431PadSoftList().get(1).getVersionNo());
				((TextView) activity.contentView.findViewById(R.id.content2)).setVisibility(View.VISIBLE);
				((TextView) activity.contentView.findViewById(R.id.content2)).setText(result.getX431PadSoftList().size() > 1 && !StringUtils.isEmpty(result.getX431PadSoftList().get(1).getSoftExplain()) ?
						result.getX431PadSoftList().get(1).getSoftExplain() : activity.getString(R.string.cloud_no_plate_number_tip));
			} else {
				((TextView) activity.contentView.findViewById(R.id.version2)).setVisibility(View.GONE);
				((TextView) activity.contentView.findViewById(R.id.content2)).setVisibility(View.GONE);
			}

			// Pairs 3 and 4 follow the same rule with list indexes 2 and 3.
			if (!GDApplication.lanvoria && result.getX431PadSoftList().size() > 2 &&
					!StringUtils.isEmpty(result.getX431PadSoftList().get(2).getVersionNo())) {
				((TextView) activity.contentView.findViewById(R.id.version3)).setVisibility(View.VISIBLE);
				((TextView) activity.contentView.findViewById(R.id.version3)).setText(result.getX431PadSoftList().get(2).getVersionNo());
				((TextView) activity.contentView.findViewById(R.id.content3)).setVisibility(View.VISIBLE);
				((TextView) activity.contentView.findViewById(R.id.content3)).setText(result.getX431PadSoftList().size() > 2 && !StringUtils.isEmpty(result.getX431PadSoftList().get(2).getSoftExplain()) ?
						result.getX431PadSoftList().get(2).getSoftExplain() : activity.getString(R.string.cloud_no_plate_number_tip));
			} else {
				((TextView) activity.contentView.findViewById(R.id.version3)).setVisibility(View.GONE);
				((TextView) activity.contentView.findViewById(R.id.content3)).setVisibility(View.GONE);
			}

			if (!GDApplication.lanvoria && result.getX431PadSoftList().size() > 3 &&
					!StringUtils.isEmpty(result.getX431PadSoftList().get(3).getVersionNo())) {
				((TextView) activity.contentView.findViewById(R.id.version4)).setVisibility(View.VISIBLE);
				((TextView) activity.contentView.findViewById(R.id.version4)).setText(result.getX431PadSoftList().get(3).getVersionNo());
				((TextView) activity.contentView.findViewById(R.id.content4)).setVisibility(View.VISIBLE);
				((TextView) activity.contentView.findViewById(R.id.content4)).setText(result.getX431PadSoftList().size() > 3 && !StringUtils.isEmpty(result.getX431PadSoftList().get(3).getSoftExplain()) ?
						result.getX431PadSoftList().get(3).getSoftExplain() : activity.getString(R.string.cloud_no_plate_number_tip));
			} else {
				((TextView) activity.contentView.findViewById(R.id.version4)).setVisibility(View.GONE);
				((TextView) activity.contentView.findViewById(R.id.content4)).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any exception, such as a null list, stops filling at that point; pairs not yet
			// reached keep their earlier state.
			e.printStackTrace();
		}
	}
}
