/*
 * Shows the simulate mode menu and reacts to events while a simulation runs. On attach it offers
 * to stop simulating or to exit power mode, and both choices first clear stored simulate data and
 * campaigns. While a session exists it listens on the event bus, turning error messages into a
 * dialog and reached goals into a toast. Every touch event goes to a TwoFingerHoldDetector, and a
 * completed hold switches to LoginController.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Toast;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

public class SimulateController extends BaseDialogPresenter implements TwoFingerHoldDetector.HoldListener {

    /**
     * Simulate goals keyed by id, read once from preferences; if loading fails this stays null,
     * and no goal toast is shown.
     */
    private HashMap<Long, String> goalsById;
    private TwoFingerHoldDetector touchDetector;

    public SimulateController(ScreenContext sdkContext) {
        super(sdkContext);
        // The detector receives this presenter as its listener, so a completed hold calls
        // onHoldTriggered.
        touchDetector = new TwoFingerHoldDetector(this);
        try {
            goalsById = PreferenceStore.getInstance().getSimulateGoals();
        } catch (Exception e) {
            Logger2.log(e.getMessage());
        }
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Without a session the presenter neither registers on the bus nor forwards the simulate
        // event, so no error dialogs or goal toasts arrive.
        if (getSession()!=null) {
            sdk.getEventBus().register(this);
            forwardEvent(CaptureEvents.simulateEvent());
        }
    }

    @Override
    public void onAttached() {
        super.onAttached();
        showSimulateDialog();
    }

    @Override
    public void onTouchEvent(MotionEvent ev) {
        // Every touch is passed on, and the detector decides whether it completes a hold.
        touchDetector.handleTouchEvent(ev);
    }

    private void showGoalToast(final String goalName) {
        // Only names found among the stored goal values produce a toast; the lookup checks values,
        // not ids.
        if (!TextUtils.isEmpty(goalName) && goalsById!=null && goalsById.containsValue(goalName) ) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
                        if (activity != null) {
                            Toast toast = Toast.makeText(activity, "Reached Goal "+goalName, Toast.LENGTH_SHORT);
                            // Raises the toast above center by a sixth of the screen height, so on
                            // a screen 1920 pixels tall it sits 320 pixels up.
                            toast.setGravity(Gravity.CENTER, 0, -ViewUtils2.getScreenSize().y / 6);
                            toast.show();
                        }
                    } catch (Exception e) {
                        Logger2.log(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Shows the message carried by a simulate error bus event; the dialog is posted to the main
     * looper, so callers need not be on the UI thread.
     */
    public void showSimulateErrorDialog(String message){
        Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, Colors.dialogThemeId);
        builder.setTitle("Campaign Segmentation Failed");
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        final AlertDialog.Builder finalBuilder = builder;
        Logger2.d("### simulate dialog show");
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showDialog(finalBuilder);
            }
        });
    }

    @Override
    public void onBusEvent(String key, Bundle bundle) {
        // The base handling runs first for every key; only the two simulate keys are handled here,
        // and any other key is ignored.
        super.onBusEvent(key, bundle);
        if ("walkme.sdk.BUS_KEY_SIMULATE_ERROR_MESSAGE".equals(key)) {
            String errorMessage = bundle.getString("message");
            showSimulateErrorDialog(errorMessage);
        }else if("walkme.sdk.BUS_KEY_SIMULATE_GOAL_REACHED_MESSAGE".equals(key)){
            String goalName = bundle.getString("goalName");
            showGoalToast(goalName);
        }
    }

    @Override
    public void onHoldTriggered() {
        bindPresenter(new LoginController(sdk));
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }

    private void showSimulateDialog() {
        Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, Colors.dialogThemeId);
        alertDialog.setTitle("Simulate");
        String[] options = new String[2];
        options[0] = "Stop simulate";
        options[1] = "Exit Power Mode";
        alertDialog.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Both options clear simulate data and campaigns before the switch, so an
                    // index outside 0 and 1 also leaves them cleared.
                    clearSimulateData();
                    dismissAllCampaigns();
                    switch (which) {
                        // Index 1 is the second option, which ends the session; index 0, the
                        // first, returns to SimulatePromotionsScreen.
                        case 1:
                            Logger2.d("showSelectAdminActionDialog - Exit Power Mode");
                            clearSession();
                            break;
                        case 0:
                            Logger2.d("showSelectAdminActionDialog - Stop Simulate");
                            bindPresenter(new SimulatePromotionsScreen(sdk));
                            break;
                        default:
                            break;
                    }
                    dialog.dismiss();
                } catch (Exception e) {
                    Logger2.log(e.toString());
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });

        showDialog(alertDialog);
    }

    private void clearSimulateData() {
        PromotionLoader promotionLoader = PromoManager.getInstance().getPromoData();
        if (promotionLoader != null) {
            promotionLoader.clearPromotionLists();
        }

        // resetSimulatedDevice runs only when a device id is stored, and it has to come before the
        // removals below, because this check reads that key.
        boolean deviceIdentifierExtant = PreferenceStore.getInstance().getString("WalkMeUser", "POWER_MODE_SIMULATE_DEVICE_ID") != null;
        if (deviceIdentifierExtant)
            PreferenceStore.getInstance().resetSimulatedDevice();

        PreferenceStore.getInstance().remove("WalkMeUser", "POWER_MODE_SIMULATE_DEVICE_ID");
        PreferenceStore.getInstance().remove("WalkMeUser", "POWER_MODE_SIMULATE_PROMOTIONS");
        PreferenceStore.getInstance().remove("WalkMeUser", "POWER_MODE_SIMULATE_GOALS_IDS");
        // All three removals are followed by one commit.
        PreferenceStore.getInstance().commit();
    }
}
