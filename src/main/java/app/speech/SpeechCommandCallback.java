/*
 * Speech callback that takes the text between the first "(" and the first ")" of a result and
 * launches that soft package on the controller's current activity with "0".
 */
package app.speech;

import aiui.SpeechCallback;

import logging.Logger2;

import app.util5.AppUtils;

public final class SpeechCommandCallback implements SpeechCallback {
    public final SpeechCmdController owner;

    public SpeechCommandCallback(final SpeechCmdController lsnr) {
        owner = lsnr;
    }

    @Override
    public void onResult(final String xmlResult) {
        Logger2.log("AI车型广播，多结果选择：" + xmlResult);

        try {
            int startIndex = xmlResult.indexOf("(");
            int endIndex = xmlResult.indexOf(")");
            // Skipped unless both characters exist and are in order. For example, "a(123)" yields
            // 123, while "x)(y)" does nothing because the first ) comes before the (.
            if ((startIndex != -1) && (endIndex != -1) && (startIndex < endIndex)) {
                String softPackageIDString = xmlResult.substring(startIndex + 1, endIndex);
                Logger2.log(softPackageIDString);
                AppUtils.launchSoftPackage(owner.currentActivity,
                        softPackageIDString, "0");
            }
        } catch (Exception e) {
            // Any failure, including a null result or an error from the launch, is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
    }
}
