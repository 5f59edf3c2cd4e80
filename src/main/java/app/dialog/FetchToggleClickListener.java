/*
 * Toggles a dialog's title and message between their original text and a translation. owner.flagT
 * records which one is shown: true means translated text is on screen, so a click restores
 * firstText and secondText; false starts a translation request. The translate button is disabled
 * while a request is pending and is re-enabled by both the success and the failure callback.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose4.TranslateListener;
import app.diagnose4.TranslateTask;

import java.util.ArrayList;
import java.util.Map;

public final class FetchToggleClickListener implements View.OnClickListener {
    public final BaseDialog owner;

    public FetchToggleClickListener(BaseDialog dialog) {
        owner = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (owner.flagT) {
            owner.setTitleText(owner.firstText);
            owner.setMessage(owner.secondText);
            owner.flagT = false;
            owner.translateButton.setEnabled(true);
        } else {
            // Empty strings are left out of the request; if both texts are empty, an empty list is
            // still passed to translate.
            ArrayList<String> texts = new ArrayList<>();
            if (!TextUtils.isEmpty(owner.firstText)) {
                texts.add(owner.firstText);
            }
            if (!TextUtils.isEmpty(owner.secondText)) {
                texts.add(owner.secondText);
            }
            // The TranslateTask is created on first use and kept on the owner, so later clicks
            // reuse the same instance.
            if (owner.configHolder == null) {
                owner.configHolder = new TranslateTask(owner.getContext());
            }
            owner.translateButton.setEnabled(false);
                owner.configHolder.translate(texts, new TranslateListener() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        if (!TextUtils.isEmpty(owner.firstText)) {
                            // Translations are looked up with the original text as the key, so a
                            // text absent from the result map yields null from get.
                            owner.setTitleText(result.get(owner.firstText));
                        }
                        if (!TextUtils.isEmpty(owner.secondText)) {
                            owner.setMessage(result.get(owner.secondText));
                        }
                        owner.flagT = true;
                        owner.translateButton.setEnabled(true);
                    }

                    @Override
                    public void onFailure() {
                        // On failure the original texts are restored and flagT stays false, so the
                        // next click sends a new request.
                        owner.setTitleText(owner.firstText);
                        owner.setMessage(owner.secondText);
                        owner.flagT = false;
                        owner.translateButton.setEnabled(true);
                    }
                });
        }
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
