/*
 * Chooses how simulation starts. If simulate promotions or goal ids are stored in the preference
 * store, control passes straight to SimulateController; otherwise the stored user token is
 * validated and this class's TokenCallback methods act on the result. A two-finger hold in the
 * forwarded touch events opens LoginController.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.view.MotionEvent;

import org.json.JSONObject;

public class SimulatePromotionsScreen extends BaseDialogPresenter implements ApiClient.TokenCallback, TwoFingerHoldDetector.HoldListener {
	private TwoFingerHoldDetector touchHandler = new TwoFingerHoldDetector(this);

	public SimulatePromotionsScreen(ScreenContext sdk) {
		super(sdk);
	}

	private void validateToken(ApiClient.TokenCallback callback) {
		if (sdk != null) {
			JSONObject data = sdk.getSettings().getUserData();
			if (data != null) {
				String authToken = data.optString("token");
				ApiClient apiClient = new ApiClient();
				apiClient.validateToken(callback, authToken);
			} else if (callback != null) {
				callback.onFailure();
			}
		}
	}

	@Override
	public void subscribe() {
		super.subscribe();
		try {
			if (sdk != null) {
				Object simulatePromotions = PreferenceStore.getInstance().get("WalkMeUser", "POWER_MODE_SIMULATE_PROMOTIONS");
				Object simulateGoals = PreferenceStore.getInstance().get("WalkMeUser", "POWER_MODE_SIMULATE_GOALS_IDS");
				// Either stored key on its own is enough to resume simulation.
				if (simulatePromotions != null || simulateGoals != null) {
					SimulateController presenter = new SimulateController(sdk);
					bindPresenter(presenter);
				} else {
					validateToken(this);
				}
			}
		} catch (Exception e) {
			Logger2.error(e.getMessage());
		}
	}

	@Override
	public void onTouchEvent(MotionEvent ev) {
		touchHandler.handleTouchEvent(ev);
	}

	@Override
	public void unsubscribe() {
		super.unsubscribe();
	}

	@Override
	public void onSuccess() {
		if (sdk != null) {
			// On a valid token the user data JSON is used as the config for
			// handleLinkedPromotions.
			handleLinkedPromotions(sdk.getSettings().getUserData());
		}
	}

	@Override
	public void onFailure() {
		if (sdk != null) {
			// On failure the SDK is reset and the stored user data is cleared.
			sdk.reset();
			sdk.getSettings().clearUserData();
		}
	}

	@Override
	public void onHoldTriggered() {
		LoginController presenter = new LoginController(sdk);
		bindPresenter(presenter);
	}
}
