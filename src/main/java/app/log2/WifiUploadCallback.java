/*
 * After the photos are uploaded, joins the returned strings and starts CorrectionUploadTask with
 * photoList serialized by Gson, delivering its result to CorrectionSubscriber.
 */
package app.log2;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import http.ResponseCallback;

/**
 * 图片上传回调函数
 *
 */
public final class WifiUploadCallback implements ResponseCallback {
    public final TranslationCorrectDialog dialog;
    public final List photoList;

    public WifiUploadCallback(TranslationCorrectDialog dialog, List photoList) {
        this.dialog = dialog;
        this.photoList = photoList;
    }

    @Override
    public final void onResult(int requestCode, Object result) {
        // A closed dialog stops the flow here, so no correction is posted.
        if (!dialog.isShowing()) {
            return;
        }
        ArrayList list = (ArrayList) result;
        String json = new Gson().toJson(photoList);
        // 以逗号拼接上传结果
        StringBuilder builder = new StringBuilder();
        // Example: ["a","b","c"] becomes "a,b,c"; a null or empty result leaves the builder empty,
        // and the task omits compare_img.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                builder.append((String) list.get(i));
                if (i != list.size() - 1) {
                    builder.append(",");
                }
            }
        }
        CorrectionUploadTask task = new CorrectionUploadTask(dialog, json, builder);
        // The task blocks on the network, so it runs on the io scheduler; results return on the
        // main thread, where the subscriber updates dialogs and toasts.
        io.reactivex.Observable.create(task).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CorrectionSubscriber(dialog));
    }
}
