/*
 * Posts a function-usage count for one product serial number and software package when subscribed
 * as an RxJava source, borrowing the URL lookup and HTTP client of the owning UsageReporter. The
 * endpoint comes from the configured key, with a region-specific default when the lookup is empty.
 * Nothing is ever emitted, and request failures are only printed.
 */
package app.upload2;

import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import http.RequestException;
import http.RequestParams;
import logging.Logger2;
import app.net.service.ProductService;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.util5.AppUtils;

// Reports use of a special function for a product serial number and software package.
public final class FunctionCountTask implements ObservableOnSubscribe<String> {

    public final UsageReporter owner;
    public final String serialNo;
    public final String packageId;
    public final int type;

    public FunctionCountTask(UsageReporter owner, String serialNo, String softPackageId) {
        this.owner = owner;
        this.serialNo = serialNo;
        this.packageId = softPackageId;
        // The constructor always sets the type to 0, so every request from this class sends "0".
        this.type = 0;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) throws Exception {
        ProductService service = owner.client;
        try {
            String url = service.getUrlByKey("addFunctionCount");
            // A null or empty lookup result selects the built-in address for the device's region,
            // decided by AppUtils.isChinaRegion.
            if (TextUtils.isEmpty(url)) {
                if (AppUtils.isChinaRegion(GDApplication.appContext)) {
                    url = "http://usage-domestic.example/app/addFunctionCount";
                } else {
                    url = "http://usage-overseas.example/app/addFunctionCount";
                }
            }
            RequestParams params = new RequestParams(null);
            params.put("productSerialNo", serialNo);
            params.put("softPackageId", packageId);
            params.put("type", "" + type);
            Logger2.debug("xlc", "specialUse json:" + service.httpClient.post(url, params));
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }
}
