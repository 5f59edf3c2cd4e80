/*
 * Shows a rounded white progress dialog while a background thread asks CampaignManager's adapter
 * to integrate the app key with the settings' app id and auth token, then reports the result on
 * the main thread. On success a confirmation message stays for three seconds before the dialog
 * closes and the config is passed to handleLinkedPromotions. On failure the dialog closes and a
 * retry dialog is offered. subscribe starts the flow on the main looper, and every attempt,
 * including retries, reuses the same ProgressBar and TextView fields.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

public class IntegrationProgressScreen extends BaseDialogPresenter {

	private JSONObject config;
	/**
	 * Both views are built once from the activity that is current at construction, and every
	 * runIntegration call reuses them.
	 */
	private ProgressBar progressBar = new ProgressBar(ActivityTracker2.getInstance().getCurrentActivity(), null, android.R.attr.progressBarStyleSmall);
	private TextView statusText = new TextView(ActivityTracker2.getInstance().getCurrentActivity());
	private String appKey;

	public IntegrationProgressScreen(ScreenContext sdk, String appKey, JSONObject config) {
		super(sdk);
		this.config = config;
		this.appKey = appKey;
	}

	private void runIntegration() {
		try {
			if (statusText == null) return;
			// Set on every run so that a retry replaces the earlier success or status text.
			statusText.setText("Integrating App...");
			final AlertDialog dialog = DialogBuilders.buildProgressDialog(statusText, progressBar).create();
			final GradientDrawable dialogShape = new GradientDrawable();
			dialogShape.setShape(GradientDrawable.RECTANGLE);
			dialogShape.setCornerRadius(50);
			dialogShape.setColor(Color.WHITE);
			if (dialog.getWindow() != null) {
				dialog.getWindow().setBackgroundDrawable(dialogShape);
			}
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			attachDialog(dialog);

			// The integrate call runs off the main thread; its result is captured in a final
			// boolean so the posted runnable can read it.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// With a null or empty appKey the thread returns without posting anything, and
					// the progress dialog stays as shown.
					if (!TextUtils.isEmpty(appKey)) {
						CampaignManager api = CampaignManager.getInstance();
						final boolean success = api.adapter.integrate(appKey, sdk.getSettings().getAppId(), sdk.getSettings().getAuthToken());
						Handler handler = new Handler(Looper.getMainLooper());
						// The result is applied four seconds after integrate returns, so the
						// progress state stays on screen at least that long.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (success) {
									if (progressBar != null) {
										progressBar.setVisibility(View.GONE);
									}
									if (statusText != null) {
										statusText.setText("App successfully integrated");
									}
									Handler handler = new Handler(Looper.getMainLooper());
									// On success the spinner is hidden and the message shown, then
									// after a further 3000 ms the dialog closes and proceed runs.
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											dialog.dismiss();
											proceed();
										}
									}, 3000);
								} else {
									dialog.dismiss();
									showFailureDialog();
								}
							}
						}, 4000);
					}
				}
			});

			thread.start();

		} catch (Exception e) {
			Logger2.error(e.getMessage());
		}
	}

	private void proceed() {
		handleLinkedPromotions(config);
	}

	private void showFailureDialog() {
		// Built from the activity current when the failure is handled, not the one captured when
		// the view fields were created.
		AlertDialog.Builder b = new AlertDialog.Builder(ActivityTracker2.getInstance().getCurrentActivity(), Colors.dialogThemeId);

		b.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				// Try Again reruns the whole flow, building a new progress dialog around the same
				// view fields.
				runIntegration();
				SensorsDataAutoTrackHelper.trackDialog(dialog, id);
			}
		});

		b.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int id) {
				try {
					dialog.dismiss();
					// A null config, as passed by the power mode menu's sync action, returns to
					// PowerModeMenuScreen; any non-null config goes to SimulatePromotionsScreen.
					BaseDialogPresenter proceedPresenter = config == null ? new PowerModeMenuScreen(sdk) : new SimulatePromotionsScreen(sdk);
					bindPresenter(proceedPresenter);
				} catch (Exception e) {
					Logger2.error(e.getMessage());
				}
				SensorsDataAutoTrackHelper.trackDialog(dialog, id);
			}
		});
		int c = Color.parseColor("#f0a7c0");
		String message = "Walkme couldn't connect your app to the console. \nPlease check your app settings and internet connection.";
		showStyledDialog(b, "Oops! something went wrong.", message, c);
	}

	@Override
	public void subscribe() {
		super.subscribe();
		forwardEvent(ViewState.visible());
		Handler mainHandler = new Handler(Looper.getMainLooper());
		// The cleanup calls and runIntegration run in this order on the main looper, so the
		// progress dialog appears only after the cleanup.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					removeLoaderFragment();
					dismissAllCampaigns();
					runIntegration();
				} catch (Exception e) {
					Logger2.error(e.getMessage());
				}
			}
		});
	}

	@Override
	public void unsubscribe() {
		super.unsubscribe();
	}
}
