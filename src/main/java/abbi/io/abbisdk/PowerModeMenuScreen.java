/*
 * Drives the power mode menu, shown either as a PowerModeMenuCard overlay or as a list dialog, and
 * routes each choice to another presenter or to WMPromotionsActivity. The dialog click handler and
 * the PowerModeMenuListener callbacks reach the same private helpers. Network work goes through
 * ApiClient, results are stored in ElementRegistry, and most UI follow-ups are posted to the main
 * looper; errors whose message parses to 403 show no dialog. Bus events, received once subscribe
 * registers the presenter, rebuild the overlay, start app integration or upload logs.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import abbi.io.abbisdk.model.WMPromotionObject;
import abbi.io.abbisdk.powermode.ui.testcampaigns.WMPromotionsActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PowerModeMenuScreen extends BaseDialogPresenter implements PowerModeMenuCard.PowerModeMenuListener {

	/**
	 * Created in the constructor only when an activity is current, otherwise in onAttached;
	 * hasActivePromotion hides it when it is shown.
	 */
	private BaseBarView overlay;

	@Override
	public void onBusEvent(String key, Bundle data) {
		super.onBusEvent(key, data);
		switch (key) {
			// Only an existing overlay is rebuilt, with a fresh isAllowToEdit value and the
			// now-current activity; the new card is not shown here.
			case "walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED":
				if (overlay != null) {
					try {
						Activity currentActivity = ActivityTracker2.getInstance().getCurrentActivity();
						if (currentActivity != null) {
							boolean isAllowToEdit = sdk.getSettings().isAllowToEdit();
							overlay = new PowerModeMenuCard(currentActivity, this, isAllowToEdit);
						}
					} catch (Exception e) {
						Logger2.error(e.getMessage());
					}
				}
				break;
			case "walkme.sdk.KEY_SYNC_APP":
				try {
					// After a one-second delay the menu is replaced by IntegrationProgressScreen
					// with a null config, so that screen's Cancel path leads back here.
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							IntegrationProgressScreen presenter = new IntegrationProgressScreen(sdk, sdk.getSettings().getAppKey(), null);
							bindPresenter(presenter);
						}
					}, 1000);
				} catch (Exception e) {
					Logger2.error(e.getMessage());
				}
				break;
			case "walkme.sdk.KEY_SEND_LOGS":
				try {
					String appUrl = sdk.getSettings().getAppUrl();
					if (appUrl != null) {
						// The ${ROUTE} placeholder becomes "logs" and the auth token is added as
						// the first query parameter; for example "base/${ROUTE}" becomes
						// "base/logs?auth=" followed by the token.
						String url = String.format("%s?auth=%s", appUrl.replace("${ROUTE}", "logs"), sdk.getSettings().getAuthToken());
						StringBuilder sb = new StringBuilder();
						sb.append(url);

						JSONObject data1 = SdkSettings.getInstance().getLogJson();
						Iterator<String> keys = data1.keys();
						while (keys.hasNext()) {
							String keyName = keys.next();
							// Each log JSON entry is appended as "&key=value". Only the value is
							// URL-encoded as UTF-8, so a value "a b" is sent as "a+b", while keys
							// go in unchanged.
							sb.append(String.format("&%s=%s", keyName, URLEncoder.encode(data1.get(keyName).toString(), "utf-8")));
						}
						ApiClient api = new ApiClient();
						api.sendLogs(sb.toString(), DiagnoseFragment.getInstance().getDeviceId(), sdk.getSettings().getAppId(), sdk.getSettings().getAuthToken());
					} else {
						Logger2.error("No appUrl!");
					}
				} catch (Exception e) {
					Logger2.error(e0_2.appendMessageToString(e, TextBuilder.build("Error on sending logs ")));
				}
				break;
		}
	}

	public PowerModeMenuScreen(ScreenContext sdk) {
		super(sdk);
		Activity currentActivity = ActivityTracker2.getInstance().getCurrentActivity();
		if (currentActivity != null) {
			boolean isAllowToEdit = sdk.getSettings().isAllowToEdit();
			overlay = new PowerModeMenuCard(currentActivity, this, isAllowToEdit);
			// The bus is initialised only when an activity was current at construction.
			sdk.getBus().init();
		}
	}

	private void showModeOptionsDialog(Context context) {
		try {
			AlertDialog.Builder b = new AlertDialog.Builder(context, Colors.dialogThemeId);
			b.setTitle("What would you like to do?");

			// The array index is the switch value below, so reordering these labels requires
			// changing the cases to match.
			final CharSequence[] modes = {"Capture", "Preview", "Simulate", "Captured Items", "App Info", "Exit Power Mode"};

			b.setItems(modes, new DialogInterface.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
						case 0:
							Logger2.debug("showSelectAdminActionDialog - Capture");
							showCaptureTypeDialog(context);
							break;
						case 1:
							Logger2.debug("showSelectAdminActionDialog - preview");
							// Type 1 means preview and type 2 means simulate; fetchCampaigns uses
							// the type to pick the error text and the follow-up step.
							fetchCampaigns(1);
							break;
						case 2:
							Logger2.debug("showSelectAdminActionDialog - Simulate");
							fetchCampaigns(2);
							break;
						case 3:
							Logger2.debug("showSelectAdminActionDialog - Captured Items");
							fetchElementsAndScreensList();
							break;
						case 4:
							try {
								Logger2.debug("showSelectAdminActionDialog - App Info");
								boolean isAllowToEdit = sdk.getSettings().isAllowToEdit();

								Intent intent = new Intent(context, WMPromotionsActivity.class);
								// State 3 opens the activity on app info; onAppInfo builds the
								// same intent.
								intent.putExtra("activity_state", 3);
								intent.putExtra("is_allow_to_edit", isAllowToEdit);
								context.startActivity(intent);
							} catch (Exception e) {
								Logger2.error(e.getMessage());
							}
							break;
						case 5:
							Logger2.debug("showSelectAdminActionDialog - Exit Power Mode");
							// Exit calls clearSession, the same call that onExitPowerMode makes.
							clearSession();
							break;
					}
					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
				}
			});

			b.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					SensorsDataAutoTrackHelper.trackDialog(dialog, id);
				}
			});
			showDialog(b);
		} catch (Exception e) {
			Logger2.error(e.toString());
		}
	}

	private void showErrorDialog(String errorMessage) {
		try {
			Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
			android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(activity, Colors.dialogThemeId);
			// The message is shown as the title, and the only button just dismisses.
			b.setTitle(errorMessage);
			b.setNegativeButton("OK", new DialogInterface.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					SensorsDataAutoTrackHelper.trackDialog(dialog, id);
				}
			});
			showDialog(b);
		} catch (Exception e) {
			Logger2.error(e.getMessage());
		}
	}

	private void showElementsAndScreens(List<ElementEntry> list, List<Screen> screens) {
		ElementsScreen presenter = new ElementsScreen(sdk, list, screens);
		bindPresenter(presenter);
	}

	private void fetchCampaigns(int type) {
		if (sdk == null) return;
		ApiClient api = new ApiClient();
		// The success callback stores the promotions before posting to the main looper. There,
		// type 2 continues into simulateCampaignsList and any other type opens the promotions
		// activity in state 1.
		api.loadCampaigns(null, sdk.getSettings().getAppId(), sdk.getSettings().getAuthToken(), new ApiClient.CampaignLoadCallback() {
			@Override
			public void onError(Error error) {
				// The error message is read as a status number: 403 produces no dialog, while a
				// null error or a null message still shows one.
				if (error == null || error.getMessage() == null || Integer.parseInt(error.getMessage()) != 403) {
					Handler mainHandler = new Handler(Looper.getMainLooper());
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							showErrorDialog(type == 2 ? "Failed to get campaigns and goals list" : "Failed to get campaigns");
						}
					});
				}
			}

			@Override
			public void onCampaignsLoaded(ArrayList<WMPromotionObject> promotions) {
				ElementRegistry.getInstance().setPromotions(promotions);
				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (type == 2) {
							simulateCampaignsList();
						} else {
							openPromotionsActivity(1);
						}
					}
				});
			}
		});

		// Started right after loadCampaigns without waiting for it, so the saved campaigns may
		// reach ElementRegistry before or after the promotions.
		api.saveCampaigns(sdk.getSettings().getAppId(), sdk.getSettings().getAuthToken(), new ApiClient.SaveCallback() {
			@Override
			public void onSaved() {

			}

			@Override
			public void onCampaignsSaved(ArrayList<Campaign> campaigns) {
				ElementRegistry.getInstance().setCampaigns(campaigns);
			}
		});
	}


	private void showCaptureTypeDialog(final Context context) {
		AlertDialog.Builder b = new AlertDialog.Builder(context, Colors.dialogThemeId);
		b.setTitle("Capture");

		final ArrayList<String> options = new ArrayList<>();
		options.add("Capture Screen");
		options.add("Capture Element");
		options.add("Capture Smart Walk-Thru");

		// The click handler switches on the label text rather than the index, so these option
		// strings and the case labels below must stay identical.
		final CharSequence[] actions = options.toArray(new CharSequence[0]);
		b.setItems(actions, new DialogInterface.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {
				try {
					dialog.dismiss();
					if (sdk != null) {
						String captureType = options.get(which);
						switch (captureType) {
							case "Capture Screen":
								bindPresenter(new CaptureRequest(sdk, null, null, 2, null, null));
								break;
							case "Capture Element":
								bindPresenter(new ElementCapturePresenter(sdk));
								break;
							case "Capture Smart Walk-Thru":
								bindPresenter(new SmartWalkThruScreen(sdk));
								break;
						}
					}
				} catch (Exception e) {
					Logger2.error(e.getMessage());
				}
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});
		b.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackDialog(dialog, id);
			}
		});
		showDialog(b);
	}

	private void openPromotionsActivity(int state) {
		Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
		if (activity != null) {
			boolean isAllowToEdit = sdk.getSettings().isAllowToEdit();

			Intent intent = new Intent(activity, WMPromotionsActivity.class);
			intent.putExtra("activity_state", state);
			intent.putExtra("is_allow_to_edit", isAllowToEdit);
			activity.startActivity(intent);

			// Right after starting the activity, this presenter is replaced by
			// PowerModeMenuPreview.
			bindPresenter(new PowerModeMenuPreview(sdk));
		}
	}

	private void fetchElementsAndScreensList() {
		if (sdk == null) return;
		ApiClient api = new ApiClient();
		// Elements are fetched by project id, while campaigns are loaded by app id.
		api.fetchElements(sdk.getSettings().getProjectId(), sdk.getSettings().getAuthToken(), new ApiClient.ElementsCallback() {
			@Override
			public void onError(Error error) {
				if (error == null || error.getMessage() == null || Integer.parseInt(error.getMessage()) != 403) {
					Handler mainHandler = new Handler(Looper.getMainLooper());
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							showErrorDialog("Failed to get elements and screens list");
						}
					});
				}
			}

			@Override
			public void onElementsLoaded(List<ElementEntry> elements, List<Screen> screens) {
				showElementsAndScreens(elements, screens);
			}
		});
	}

	private void simulateCampaignsList() {
		if (sdk == null) return;
		ApiClient api = new ApiClient();
		// Without a project id nothing is requested and no error dialog is shown.
		if (sdk.getSettings().getProjectId() != null) {
			api.fetchSimulateData(sdk.getSettings().getProjectId(), sdk.getSettings().getAuthToken(), new ApiClient.SimulateCallback() {
				@Override
				public void onError(Error error) {
					if (error == null || error.getMessage() == null || Integer.parseInt(error.getMessage()) != 403) {
						Handler mainHandler = new Handler(Looper.getMainLooper());
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								showErrorDialog("Failed to start Simulate");
							}
						});
					}
				}

				@Override
				public void onGoalsLoaded(List<Goal> goals) {
					// Goals are converted and stored before the activity opens in state 2, so they
					// are already in ElementRegistry when it starts.
					List<GoalItem> simulateGoals = GoalItem.fromGoals(goals);
					ElementRegistry.getInstance().setGoals(simulateGoals);
					openPromotionsActivity(2);
				}
			});
		}
	}

	@Override
	public void subscribe() {
		super.subscribe();
		try {

			// Without a session the bus registration and the preloads below are skipped, so bus
			// events do not reach this presenter.
			if (getSession() == null) return;

			sdk.getBus().register(this);
			forwardEvent(ViewState.hidden());
			// Clears cached promotions so that preview and simulate use the list that
			// fetchCampaigns stores.
			ElementRegistry.getInstance().setPromotions((ArrayList<WMPromotionObject>) null);

			SdkManager.getInstance().refresh();

			// preload icons
			ImageLoader.getInstance().load(IconPaths.airplaneBluePath, (BitmapHolder) null);
			ImageLoader.getInstance().load(IconPaths.airplaneWhitePath, (BitmapHolder) null);
			ImageLoader.getInstance().load(IconPaths.searchIconPath, (BitmapHolder) null);
			ImageLoader.getInstance().load(IconPaths.arrowBackPath, (BitmapHolder) null);
		} catch (Exception e) {
			Logger2.error(e.getMessage());
		}
	}

	@Override
	public void unsubscribe() {
		super.unsubscribe();
	}

	@Override
	public void onAttached() {
		super.onAttached();
		Activity currentActivity = ActivityTracker2.getInstance().getCurrentActivity();
		// Nothing is shown while WMPromotionsActivity is in front. When canShowDialog returns
		// false the list dialog is used; otherwise the visible state is forwarded and the overlay
		// card, built here if needed, is shown.
		if (currentActivity != null && !(currentActivity instanceof WMPromotionsActivity)) {
			boolean canShowDialog = canShowDialog();
			if (!canShowDialog) {
				showModeOptionsDialog(currentActivity);
			} else {
				forwardEvent(ViewState.visible());
				if (overlay == null) {
					boolean isAllowToEdit = sdk.getSettings().isAllowToEdit();
					overlay = new PowerModeMenuCard(currentActivity, this, isAllowToEdit);
				}
				overlay.show();
			}
		}
	}

	@Override
	public void onNewCapture() {
		Activity currentActivity = ActivityTracker2.getInstance().getCurrentActivity();
		if (currentActivity != null) {
			showCaptureTypeDialog(currentActivity);
		}
	}

	@Override
	public void onAppInfo() {
		Context context = ActivityTracker2.getInstance().getCurrentActivity();
		if (context != null) {
			boolean isAllowToEdit = sdk.getSettings().isAllowToEdit();

			Intent intent = new Intent(context, WMPromotionsActivity.class);
			intent.putExtra("activity_state", 3);
			intent.putExtra("is_allow_to_edit", isAllowToEdit);
			context.startActivity(intent);
		}
	}

	@Override
	public void onCapturedItems() {
		fetchElementsAndScreensList();
	}

	@Override
	public void onPreview() {
		fetchCampaigns(1);
	}

	@Override
	public void onSimulate() {
		fetchCampaigns(2);
	}

	@Override
	public void onExitPowerMode() {
		clearSession();
	}

	@Override
	public void onDismissed() {
		// Dismissing the overlay forwards the hidden state, the same state subscribe sets.
		forwardEvent(ViewState.hidden());
	}

	@Override
	public boolean hasActivePromotion() {
		// A shown overlay is hidden and true is returned, so the caller treats it as the active
		// item; otherwise the base class decides.
		if (overlay != null && overlay.isShown()) {
			overlay.hide(true);
			return true;
		}
		return super.hasActivePromotion();
	}
}
