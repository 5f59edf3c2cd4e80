/*
 * Uploads inspection check items and their photos. It has a single-item mode started by
 * startUpload and batch modes driven by pendingItems or jsonList. Each step is a request id sent
 * through sendRequest, handled in doInBackground, and continued in onSuccess, which chains the
 * next request, retries through retry, or reports to resultListener. An item's local photo is
 * uploaded before the item itself. When the photo succeeds, the next request is UPLOAD_ITEM_LIST
 * if pendingItems is null, otherwise UPLOAD_CHECKED_ITEM_LIST. The fields item, photoPath,
 * retryCount and the two lists carry state between these steps.
 */
package app.inspection;

import abbi.io.abbisdk.b0_2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.ait.AitManager;
import app.net2.RequestSender;
import app.net2.ResultListener;
import app.util5.NetworkUtils;
import app.workorder.WorkOrderManager;
import app.workorder3.WorkOrderAction;

import core.DeviceSession;
import core.JsonParser;

import app.database.DatabaseManager;

import db.config.ConfigDbManager;

import app.database.MainDaoSession;

import http.HttpClient2;
import http.HttpInitializer;
import http.RequestException;
import http.RequestParams;

import logging.Logger2;

import ossupload.OssUploader;

import java.io.File;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class InspectionUploader extends RequestSender {
    private static final int UPLOAD_IMAGE = 10017;
    private static final int UPLOAD_ITEM_LIST = 11016;
    private static final int UPLOAD_CHECKED_ITEM_LIST = 11017;
    private static final int UPLOAD_ITEMS_JSON = 11018;
    public String photoPath = "";
    public CommonCheckItem item;
    /**
     * A first failure takes the count from 2 to 1 and resends once after 5 seconds. A second
     * failure reaches 0, resets the count to 2 and reports onResult(1). Success paths also reset
     * it to 2.
     */
    public int retryCount = 2;
    public OssUploader uploader;
    /**
     * Batch queue whose head is the item being saved; the head is removed only after the server
     * accepts it. A null queue selects single-item mode.
     */
    public List<CommonCheckItem> pendingItems;
    /**
     * JSON payloads, posted one at a time from the head under UPLOAD_ITEMS_JSON.
     */
    public List<String> jsonList;

    public InspectionUploader(Context context) {
        super(context);
    }

    /**
     * 重试
     */
    public final void retry(final int reqId) {
        retryCount--;
        if (retryCount <= 0) {
            retryCount = 2;
            Logger2.error("jdoe", "*********失败********");
            resultListener.onResult(1);
        } else {
            // Thread.sleep blocks whichever thread calls retry for 5 seconds. If the sleep is
            // interrupted, the stack trace is printed and there is neither a resend nor a listener
            // call.
            try {
                Thread.sleep(5000);
                sendRequest(reqId, true);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传图片
     */
    public final void uploadPhoto() {
        // The OssUploader and its listener are created once and then reused. The listener reads
        // item and photoPath when an upload finishes, so those fields must still name the item
        // being uploaded.
        if (uploader == null) {
            uploader = new OssUploader(new OssUploader.UploadListener() {
                @Override
                public void onUploadFinished(int state, String url) {
                    if (state == 0) {
                        item.setPhoto_url(url);
                        item.setPhoto_loacal_path("");
                        Logger2.info("jdoe", b0_2.builderOf("-阿里云上传图片成功-:").append(item.getPhoto_url()).toString());
                        // photoPath still holds the local path after the item's own path was
                        // cleared, which is why the file can still be deleted.
                        File file = new File(photoPath);
                        if (file.exists()) {
                            Logger2.info("jdoe", b0_2.builderOf("-上传图片成功后删除图片-:").append(photoPath).toString());
                            file.delete();
                        }
                        int reqId = pendingItems == null ? UPLOAD_ITEM_LIST : UPLOAD_CHECKED_ITEM_LIST;
                        sendRequest(reqId, true);
                    } else {
                        // An OSS failure reports -1 at once, without going through retry.
                        resultListener.onResult(-1);
                        Logger2.error("jdoe", "-阿里云上传图片失败-:");
                    }
                }
            });
        }

        uploader.upload(item.getAliFilePath(), photoPath);
    }

    public final void startUpload(CommonCheckItem checkItem, ResultListener listener) {
        // The fields are set before the network check so that later callbacks can use them. With
        // no network the listener gets -1 and no request is sent.
        photoPath = checkItem.getPhoto_loacal_path();
        item = checkItem;
        resultListener = listener;

        if (!NetworkUtils.isNetworkAvailable(context)) {
            listener.onResult(-1);
            return;
        }

        // A local photo goes first; the upload callback then sends the item through
        // UPLOAD_ITEM_LIST, provided pendingItems is null.
        if (!TextUtils.isEmpty(photoPath)) {
            uploadPhoto();
        } else {
            sendRequest(UPLOAD_ITEM_LIST, true);
        }
    }

    @Override
    public final Object doInBackground(int reqId) throws RequestException {
        switch (reqId) {
            //上传图片
            case UPLOAD_IMAGE:
                // Uploads through AitManager instead of OssUploader. The returned string is the
                // URL that onSuccess checks for emptiness.
                return new AitManager(context).uploadImage(photoPath,
                        true, true);

            //上传检测单元
            case UPLOAD_ITEM_LIST:
                return new WorkOrderAction(context).saveCheckedItem(item);

            //上传检测单元json数据
            case UPLOAD_ITEMS_JSON:
                // Only the head of jsonList is posted; onSuccess removes it and sends the next
                // one. The URL comes from the config database when one is set, otherwise from a
                // built-in default. The order_id parameter carries the VIN held by
                // WorkOrderManager.
                if (jsonList.size() > 0) {
                    HttpInitializer.init(context);
                    HttpClient2 httpClient = HttpClient2.getInstance(context);
                    // These calls only require the two singletons to exist; they throw
                    // NullPointerException otherwise.
                    Objects.requireNonNull(DeviceSession.getInstance());
                    Objects.requireNonNull(JsonParser.getInstance());
                    ConfigDbManager configDbManager = ConfigDbManager.getInstance(context);
                    MainDaoSession dbSession = DatabaseManager.getInstance(context).session;
                    String orderId = WorkOrderManager.getInstance().vin;
                    String json = jsonList.get(0);
                    try {
                        String configUrl = configDbManager.getUrl("uploadCheckedItemsList");
                        String url = TextUtils.isEmpty(configUrl)
                                ? "https://ecology.vendor.example/SmallSaas/Order/uploadCheckedItemsList?" : configUrl;
                        RequestParams params = new RequestParams(null);
                        params.put("order_id", orderId);
                        params.put("data", json);
                        Logger2.info("WorkOderAction", "uploadCheckedItemsList data:" + json);
                        String response = httpClient.post(url, params);
                        Logger2.error("WorkOderAction", "uploadCheckedItemsList json:" + response);
                        try {
                            // Success means the response's code field equals 0. An unparsable
                            // response or a request error falls through to return false, which
                            // onSuccess retries.
                            return new JSONObject(response).getInt("code") == 0;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (RequestException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
                // 没有JSON数据时继续上传待传检测单元
            case UPLOAD_CHECKED_ITEM_LIST:
                // With jsonList empty, the JSON case falls through to here. The first pending item
                // is then saved and its result is returned for the UPLOAD_ITEMS_JSON request. An
                // empty queue yields null.
                if (pendingItems.size() > 0) {
                    return new WorkOrderAction(context).saveCheckedItem(pendingItems.get(0));
                }
                break;
        }
        return null;
    }

    @Override
    public final void onSuccess(int reqId, Object data) {

        switch (reqId) {
            case UPLOAD_IMAGE:
                String photoUrl = (String) data;
                // An empty URL counts as a failure and goes through retry, which may resend
                // UPLOAD_IMAGE after 5 seconds.
                if (TextUtils.isEmpty(photoUrl)) {
                    retry(UPLOAD_IMAGE);
                    Logger2.error("jdoe", "上传图片失败");
                } else {
                    item.setPhoto_url(photoUrl);
                    item.setPhoto_loacal_path("");
                    retryCount = 2;
                    // Same continuation as in the OssUploader callback, except that the local file
                    // is not deleted here.
                    if (pendingItems == null)
                        sendRequest(UPLOAD_ITEM_LIST, true);
                    else
                        sendRequest(UPLOAD_CHECKED_ITEM_LIST, true);
                }

                break;
            case UPLOAD_CHECKED_ITEM_LIST:
                // Only a true result advances the queue; false or null goes to retry.
                if (data != null && (boolean) data) {
                    retryCount = 2;
                    Bundle bundle = new Bundle();
                    // The name is read from the head before the head is removed, so pendingItems
                    // must still hold the item just saved.
                    bundle.putString("item_name", pendingItems.get(0).getInspection_item() + " "
                            + pendingItems.get(0).getInspection_sub_item());
                    resultListener.onData(bundle);

                    if (pendingItems.size() > 0) {
                        pendingItems.get(0).setUploaded(true);
                        pendingItems.remove(0);
                    }

                    if (pendingItems.size() > 0) {

                        // Example: with queue [A, B] where B has a photo, A's success reports A's
                        // name and removes A. B's photo is then uploaded, and its callback sends
                        // UPLOAD_CHECKED_ITEM_LIST for B.
                        if (!TextUtils.isEmpty(pendingItems.get(0).getPhoto_loacal_path())) {
                            item = pendingItems.get(0);
                            photoPath = pendingItems.get(0).getPhoto_loacal_path();
                            uploadPhoto();
                        } else {
                            sendRequest(UPLOAD_CHECKED_ITEM_LIST, true);
                        }
                    } else {
                        Logger2.info("jdoe", "*********所有常规检查数据上传成功******** ");
                        // When the queue empties, the same Bundle gets all_upLoad set to true and
                        // is delivered a second time. The listener therefore sees the last item's
                        // name twice, the second time with the flag.
                        bundle.putBoolean("all_upLoad", true);
                        resultListener.onData(bundle);
                    }

                } else {
                    retry(UPLOAD_CHECKED_ITEM_LIST);
                }
                break;
            //上传检测单元JSON数据
            case UPLOAD_ITEMS_JSON:
                if (data != null && (boolean) data) {
                    retryCount = 2;
                    if (jsonList.size() > 0)
                        jsonList.remove(0);
                    if (jsonList.size() > 0) {
                        sendRequest(UPLOAD_ITEMS_JSON, true);
                    } else {
                        Logger2.info("jdoe", "上传常规检测单元UPLOAD_ITEMS_JSON成功:");
                        resultListener.onData(null);
                    }
                } else {
                    retry(UPLOAD_ITEMS_JSON);
                }
                break;
            //上传检测单元
            case UPLOAD_ITEM_LIST:
                // data is unboxed directly, so it must be a non-null Boolean. A true result ends
                // single-item mode with onData(null).
                if ((boolean) data) {
                    resultListener.onData(null);
                } else {
                    retry(UPLOAD_ITEM_LIST);
                }

                break;

        }
    }

    @Override
    public final void onFailure(int reqId, int reason, Object data) {
        // UPLOAD_ITEMS_JSON has no case here, so its failures reach no listener. The other listed
        // ids report -1 without retrying.
        switch (reqId) {
            case UPLOAD_IMAGE:
                resultListener.onResult(-1);
                Logger2.error("jdoe", "上传图片失败:");
                break;
            case UPLOAD_ITEM_LIST:
            case UPLOAD_CHECKED_ITEM_LIST:
                resultListener.onResult(-1);
                Logger2.error("jdoe", "上传常规检测单元失败:");
                break;
        }
    }
}
