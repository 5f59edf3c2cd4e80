/*
 * Sends usage counts for main-menu functions, tools, car models and translations to the server.
 * Each report first checks network availability. It then builds an RxJava Observable whose body
 * looks up the endpoint by key, uses a region-specific default when the lookup is empty, and posts
 * form parameters through the shared ProductService. Subscribing on the io scheduler moves the
 * blocking post off the caller's thread. The Observable never emits, and a RequestException is
 * only printed.
 */
package app.upload2;

import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import http.RequestException;
import http.RequestParams;
import logging.Logger2;
import app.util5.NetworkUtils;
import app.net.service.ProductService;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.login.listener.NetworkRequestCallback;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import app.util5.AppUtils;

// Reports function usage (main menu, car model, translation) to the server
// in the background; request failures are only printed.
public final class UsageReporter extends NetworkRequestCallback {

    /**
     * Also read by FunctionCountTask, which takes its URL lookup and HTTP client from this field.
     */
    public ProductService client;

    public UsageReporter() {
        super(GDApplication.appContext);
        if (client == null) {
            client = new ProductService(GDApplication.appContext);
        }
    }

    /**
     * Report main menu func use
     */
    public final void reportMainMenuUse(final String serialNo, final String functionName) {
        // Without a network connection the call returns at once and the report is dropped, not
        // queued.
        if (NetworkUtils.isNetworkAvailable(GDApplication.appContext)) {
            // The source emits nothing; it exists only to run the post on a background thread.
            io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public final void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    ProductService service = client;
                    try {
                        String url = service.getUrlByKey("mainFunctionCount");
                        if (TextUtils.isEmpty(url)) {
                            if (AppUtils.isChinaRegion(GDApplication.appContext)) {
                                url = "http://usage-domestic.example/app/mainFunctionCount";
                            } else {
                                url = "http://usage-overseas.example/app/mainFunctionCount";
                            }
                        }
                        RequestParams params = new RequestParams(null);
                        params.put("productSerialNo", serialNo);
                        params.put("function", functionName);
                        // The raw response is only logged at debug level; the caller never sees
                        // it.
                        Logger2.debug("xlc", "mainMenuUse json:" + service.httpClient.post(url, params));
                    } catch (RequestException e) {
                        e.printStackTrace();
                    }
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
        }
    }

    /**
     * Report the use of a tool of the tool box; the tool box is a main menu function, so the tool
     * is counted as one.
     */
    public final void reportToolUse(final String serialNo, final String toolName) {
        // A tool is counted through the main-menu endpoint, with the tool name sent as the
        // function name.
        reportMainMenuUse(serialNo, toolName);
    }

    /**
     * Report common car model use
     */
    public final void reportCarModelUse(final String serialNo, final String softPackageId, final int type) {
        if (NetworkUtils.isNetworkAvailable(GDApplication.appContext)) {
            io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public final void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    ProductService service = client;
                    try {
                        // Same lookup and fallback as the main-menu report, only under a different
                        // key.
                        String url = service.getUrlByKey("commonCarModel");
                        if (TextUtils.isEmpty(url)) {
                            if (AppUtils.isChinaRegion(GDApplication.appContext)) {
                                url = "http://usage-domestic.example/app/commonCarModel";
                            } else {
                                url = "http://usage-overseas.example/app/commonCarModel";
                            }
                        }
                        RequestParams params = new RequestParams(null);
                        params.put("productSerialNo", serialNo);
                        params.put("softPackageId", softPackageId);
                        // The type is sent as decimal text; for example, 2 becomes "2".
                        params.put("type", "" + type);
                        Logger2.debug("xlc", "carmodeUse json:" + service.httpClient.post(url, params));
                    } catch (RequestException e) {
                        e.printStackTrace();
                    }
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
        }
    }

    /**
     * Report a single translation call
     */
    public final void reportTranslation(final String userId, final int characterNum, final String langType) {
        if (NetworkUtils.isNetworkAvailable(GDApplication.appContext)) {
            io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public final void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    ProductService service = client;
                    try {
                        String url = service.getUrlByKey("addTranslation");
                        if (TextUtils.isEmpty(url)) {
                            if (AppUtils.isChinaRegion(GDApplication.appContext)) {
                                url = "http://usage-domestic.example/app/addTranslation";
                            } else {
                                url = "http://usage-overseas.example/app/addTranslation";
                            }
                        }
                        RequestParams params = new RequestParams(null);
                        params.put("userId", userId);
                        // Both values are sent as text; a null langType would be sent as "null",
                        // because string concatenation turns null into that word.
                        params.put("characterNum", "" + characterNum);
                        params.put("langType", "" + langType);
                        Logger2.debug("xlc", "translationCount json:" + service.httpClient.post(url, params));
                    } catch (RequestException e) {
                        e.printStackTrace();
                    }
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
        }
    }

    /**
     * Lazy singleton holder.
     */
    public static final class UsageReporterHolder {
        /**
         * The JVM creates this instance the first time the holder class is used, so creation is
         * lazy and happens once even with concurrent callers.
         */
        public static final UsageReporter instance = new UsageReporter();
    }
}
