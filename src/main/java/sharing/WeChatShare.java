/*
 * A lazily created single instance that registers the app id with the WeChat API. shareWebpage
 * sends a webpage message with a title, a description and a 150 by 150 PNG thumbnail of the
 * launcher icon. If WeChat is not installed, it shows a toast instead.
 */
package sharing;

import abbi.io.abbisdk.b0_2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public final class WeChatShare {
    public static WeChatShare instance;
    public final IWXAPI api;
    /**
     * Read once when the class is initialized, so GDApplication.appContext must be set before this
     * class is first used.
     */
    public static final String wechatAppId = GDApplication.appContext.getString(R.string.wechat_app_id);

    public WeChatShare() {
        // The API object is created and then registered with the same id, once per instance.
        api = WXAPIFactory.createWXAPI(GDApplication.appContext, wechatAppId);
        api.registerApp(wechatAppId);
    }

    public static WeChatShare getInstance() {
        if (instance == null) {
            synchronized (WeChatShare.class) {
                if (instance == null) {
                    instance = new WeChatShare();
                }
            }
        }
        return instance;
    }


    public final void shareWebpage(String url, String title, String description) {
        if (this.api.isWXAppInstalled()) {
            WXWebpageObject wXWebpageObject = new WXWebpageObject();
            wXWebpageObject.webpageUrl = url;
            WXMediaMessage wXMediaMessage = new WXMediaMessage(wXWebpageObject);
            wXMediaMessage.title = title;
            wXMediaMessage.description = description;
            Bitmap decodeResource = BitmapFactory.decodeResource(GDApplication.appContext.getResources(), R.drawable.ic_launcher);
            // Only the scaled copy is needed, so the decoded source is recycled right after
            // scaling.
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decodeResource, 150, 150, true);
            decodeResource.recycle();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect.
            createScaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            createScaledBitmap.recycle();
            // The bytes are taken before the stream is closed; closing a ByteArrayOutputStream has
            // no effect on them.
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            try {
                byteArrayOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            wXMediaMessage.thumbData = byteArray;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id starts with "webpage" and appends the current time in
            // milliseconds, so successive requests get different ids.
            req.transaction = b0_2.builderOf("webpage").append(System.currentTimeMillis()).toString();
            req.message = wXMediaMessage;
            req.scene = 0;
            this.api.sendReq(req);
        } else {
            // The toast uses the application context, so it does not depend on any activity.
            Toast.makeText(GDApplication.appContext, R.string.please_install_wx, Toast.LENGTH_SHORT).show();
        }
    }
}
