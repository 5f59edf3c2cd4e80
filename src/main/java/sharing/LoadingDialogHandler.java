/*
 * Serves two separate roles that share the untyped target field. showLoading stores a new
 * ShareDiyDialog in target, loads a URL image into it with a placeholder chosen by language code,
 * sizes its window to 70% of the screen width and 50% of its height, then shows it. handleMessage
 * casts target to RequestManager and uses message.arg1 as a request id: it removes the matching
 * pending request under a lock, then completes or fails it from the message's Bundle. target must
 * hold a RequestManager whenever handleMessage runs; a dialog left there by showLoading would make
 * the cast throw.
 */
package sharing;

import abbi.io.abbisdk.d0_2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.dialog.ShareDiyDialog;

import app.util5.ResourceHelper;

import com.renvenix.x431.R;

import app.util5.NetworkUtils;

import imageloader.ImageLoader;
import imageloader.ImageRequestBuilder;

import ipc.PendingRequest;
import http.RequestException;
import ipc.RequestManager;

import logging.Logger2;

public class LoadingDialogHandler implements Handler.Callback {

    /**
     * Holds a ShareDiyDialog after showLoading, or the RequestManager given to the one-argument
     * constructor.
     */
    public Object target;
    public static LoadingDialogHandler instance;

    public LoadingDialogHandler() {
    }

    /**
     * Used for the message-handling role; target must be a RequestManager.
     */
    public LoadingDialogHandler(Object rm) {
        target = rm;
    }

    /**
     * The shared instance is built with no target, and showLoading sets one.
     */
    public static LoadingDialogHandler getInstance() {
        if (instance == null) {
            synchronized (LoadingDialogHandler.class) {
                if (instance == null) {
                    instance = new LoadingDialogHandler();
                }
            }
        }
        return instance;
    }

    public void showLoading(String url, Activity activity) {
        ShareDiyDialog dialog = new ShareDiyDialog(activity);
        Logger2.log("wxt", d0_2.concat("url:", url));
        target = dialog;
        ImageRequestBuilder request = ImageLoader.from(dialog.context).loadUrl(url);
        // Language code "1002" selects the hdpro_loading drawable, and any other code selects
        // hdpro_loading_en; the drawable is looked up by name and the resource id below is picked
        // by the same test.
        request.placeholderDrawable = ResourceHelper.getDrawableByName(dialog.context, "",
                NetworkUtils.getLanguageCode().equals("1002") ? "hdpro_loading" : "hdpro_loading_en");
        request.placeholderResId = NetworkUtils.getLanguageCode().equals("1002") ? R.drawable.hdpro_loading : R.drawable.hdpro_loading_en;
        // Options are applied before into(), so the placeholder is in place when loading starts.
        request.applyOptions();
        request.into(dialog.imageView);

        // This is the same dialog made above, read back through target.
        Dialog d = (ShareDiyDialog) target;
        DisplayMetrics displayMetrics = d.getContext().getResources().getDisplayMetrics();
        int screenWith = displayMetrics.widthPixels;//获取屏幕的宽
        int screenHeight = displayMetrics.heightPixels;//获取屏幕的高
        Window dialogWindow = d.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER); // 设置显示位置
        // The int cast truncates; a 1080 by 1920 screen gives a 756 by 960 dialog.
        layoutParams.width = (int) (screenWith * 0.7F);//宽度
        layoutParams.height = (int) (screenHeight * 0.5F);//高度
        dialogWindow.setAttributes(layoutParams);

        // Shown only after the window attributes are set, so it opens at the computed size.
        dialog.show();
    }


    @Override
    public boolean handleMessage(final Message message) {
        RequestManager requestManager = (RequestManager) target;

        // arg1 carries the id that matches the response to its pending request.
        int arg1 = message.arg1;
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            Log.d("MessengerIpcClient", new StringBuilder(41).append("Received response to request: ").append(arg1).toString());
        }
        PendingRequest request;
        // Locking on the manager makes the lookup, removal and finish notice one step for any
        // other code that locks the same object.
        synchronized (requestManager) {
            request = requestManager.pendingRequests.get(arg1);
            // A response with an unknown id is logged and still reported as handled.
            if (request == null) {
                Log.w("MessengerIpcClient", new StringBuilder(50).append("Received response for unknown request: ").append(arg1).toString());
                return true;
            }
            requestManager.pendingRequests.remove(arg1);
            requestManager.onRequestFinished();
        }
        // The request is completed outside the lock, after it has been removed from the pending
        // map.
        Bundle data = message.getData();
        // A true "unsupported" flag fails the request with error code 4; otherwise the whole
        // Bundle is handed to the request.
        if (data.getBoolean("unsupported", false)) {
            request.fail(new RequestException(4, "Not supported by GmsCore", null));
        } else {
            request.complete(data);
        }
        // Every path reports the message as handled.
        return true;
    }
}
