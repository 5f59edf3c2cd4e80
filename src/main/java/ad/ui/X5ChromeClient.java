/*
 * Extension callbacks for the ad page's X5 web view, where only media permission requests are
 * handled. A request builds a prompt naming microphone and camera from the resource bit mask, then
 * shows a message dialog. Its forbid and allow buttons are PermissionDenyListener and
 * PermissionAllowListener, each holding the callback, origin string and mask, so the answer is
 * delivered when the user taps. Every other callback is empty or returns null or false.
 */
package ad.ui;

import abbi.io.abbisdk.b0_2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.renvenix.x431.R;
import com.renvenix.x431pro.module.ad.ADShowActivity;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebChromeClientExtension;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.MediaAccessPermissionsCallback;

import java.util.HashMap;

import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import logging.Logger2;

public final class X5ChromeClient implements IX5WebChromeClientExtension {
    public final ADShowActivity activity;

    public X5ChromeClient(ADShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPermissionRequest(String any, long resource, MediaAccessPermissionsCallback callback) {
        // One phrase is appended per requested resource. Resource 6 (4|2) appends the microphone
        // phrase, then the camera phrase. Resource 0 appends neither, yet the dialog is still
        // shown.
        StringBuilder builder = b0_2.builderOf(any);
        // 4: 麦克风, 2: 摄像头
        if ((resource & 4L) != 0) {
            builder.append(activity.getResources().getString(R.string.wants_to_use_microphone));
            Logger2.info("mira", "请求麦克风权限");
        }
        if ((resource & 2L) != 0) {
            builder.append(activity.getResources().getString(R.string.wants_to_use_camera));
            Logger2.info("mira", "请求摄像头权限");
        }
        // The title is hidden, so the whole prompt is the built message. Forbid is the second
        // button and allow the first.
        BaseDialog dialog = new MessageDialog(activity);
        dialog.setTitleVisible(false);
        dialog.setMessage(builder.toString());
        dialog.setSecondButton(R.string.forbidden, true, new PermissionDenyListener(callback, any, resource));
        dialog.setFirstButton(R.string.allow, true, new PermissionAllowListener(callback, any, resource));
        dialog.show();
        // Returns true right after showing the dialog. The decision reaches the web view later,
        // through the callback, once a button is tapped.
        return true;
    }

    /**
     * Empty: no print or full-screen handling is done for the ad page.
     */
    @Override
    public void onPrintPage() {
    }

    @Override
    public void h5videoRequestFullScreen(String videoNtmlFilePath) {
    }

    @Override
    public void h5videoExitFullScreen(String videoNtmlFilePath) {
    }

    @Override
    public void requestFullScreenFlash() {
    }

    @Override
    public void exitFullScreenFlash() {
    }

    @Override
    public void jsRequestFullScreen() {
    }

    @Override
    public void jsExitFullScreen() {
    }

    /**
     * filePathCallback is never invoked, so file chooser requests get no result here.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri[]> filePathCallback, String acceptType, String capture) {
    }

    @Override
    public void onBackforwardFinished(int step) {
    }

    @Override
    public void onAllMetaDataFinished(IX5WebViewExtension ix5WebViewExtension, HashMap<String, String> hashMap) {

    }

    /**
     * No miscellaneous callbacks are handled; null is returned for every key.
     */
    @Override
    public Object onMiscCallBack(String s, Bundle bundle) {
        return null;
    }

    @Override
    public void onX5ReadModeAvailableChecked(HashMap<String, String> hashMap) {

    }

    /**
     * Returns false, so no favorite is saved.
     */
    @Override
    public boolean onAddFavorite(IX5WebViewExtension ix5WebViewExtension, String s, String s1, JsResult jsResult) {
        return false;
    }

    @Override
    public void onColorModeChanged(long l) {

    }

    @Override
    public void onPrepareX5ReadPageDataFinished(IX5WebViewExtension ix5WebViewExtension, HashMap<String, String> hashMap) {

    }

    @Override
    public void onPromptNotScalable(IX5WebViewExtension ix5WebViewExtension) {

    }

    @Override
    public void onPromptScaleSaved(IX5WebViewExtension ix5WebViewExtension) {

    }

    /**
     * Returns null, so no separate chrome client instance is supplied.
     */
    @Override
    public Object getX5WebChromeClientInstance() {
        return null;
    }

    @Override
    public void addFlashView(View view, ViewGroup.LayoutParams layoutParams) {

    }

    @Override
    public boolean onSavePassword(ValueCallback<String> valueCallback, String s, String s1, String s2, String s3, String s4, boolean b) {
        return false;
    }

    @Override
    public boolean onSavePassword(String s, String s1, String s2, boolean b, Message message) {
        return false;
    }

    @Override
    public void onHitTestResultForPluginFinished(IX5WebViewExtension ix5WebViewExtension, IX5WebViewBase.HitTestResult hitTestResult, Bundle bundle) {

    }

    @Override
    public void onHitTestResultFinished(IX5WebViewExtension ix5WebViewExtension, IX5WebViewBase.HitTestResult hitTestResult) {

    }

    @Override
    public View getVideoLoadingProgressView() {
        return null;
    }

    @Override
    public void acquireWakeLock() {

    }

    @Override
    public void releaseWakeLock() {

    }

    /**
     * Returns null, so no application context is supplied to the extension.
     */
    @Override
    public Context getApplicationContex() {
        return null;
    }

    @Override
    public boolean onPageNotResponding(Runnable runnable) {
        return false;
    }
}
