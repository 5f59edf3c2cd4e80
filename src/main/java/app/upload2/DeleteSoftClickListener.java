/*
 * Handles the clear button of the software clean-up prompt that HomeMessageController shows. A
 * click opens DiagnosticSoftwareClearActivity with the serial number and the package ids chosen
 * for deletion, then records the current time so the prompt waits another thirty days.
 */
package app.upload2;

import abbi.io.abbisdk.b0_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.data.model.SmartSelectionResult;

import com.renvenix.x431pro.activity.diagnose.DiagnosticSoftwareClearActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

import obd.report.TranslationResult;

public final class DeleteSoftClickListener implements View.OnClickListener {
    public final HomeMessageController controller;
    public final String serialNo;
    /**
     * Its smart key map holds the locally installed package ids, each mapped to itself, as built
     * by the login handler of HomeMessageController.
     */
    public final SmartSelectionResult smartResponse;

    public DeleteSoftClickListener(HomeMessageController controller, String serialNo, SmartSelectionResult smartResponse) {
        this.controller = controller;
        this.serialNo = serialNo;
        this.smartResponse = smartResponse;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        TranslationResult translationResult = new TranslationResult();
        // Wraps the package id map so it can travel in the bundle as a Serializable under
        // "AUTO_DELETE".
        translationResult.setMap(smartResponse.getSmartSelectionResponse().getSmartKey());
        Bundle bundle = new Bundle();
        bundle.putString("serialNo", serialNo);
        bundle.putSerializable("AUTO_DELETE", translationResult);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(controller.activity, DiagnosticSoftwareClearActivity.class);
        controller.activity.startActivity(intent);
        // The login handler of HomeMessageController reads a key made of "delete_soft_everyday"
        // and the serial number, and keeps the prompt hidden for thirty days after this time.
        PreferenceHelper.getInstance(controller.activity).putLong(b0_2.builderOf("delete_soft_everyday").append(serialNo).toString(), System.currentTimeMillis());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
