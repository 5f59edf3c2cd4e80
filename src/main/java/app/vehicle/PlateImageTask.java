/*
 * Shrinks a licence-plate photo, saves it to a fixed path, uploads it, and stores the returned
 * image URL in preferences under the plate number. submitPlate records the photo path and plate in
 * fields and sends request 10016. When that scaling step succeeds, onSuccess chains request 20020,
 * which uploads the saved image. The URL returned by 20020 is stored, and then the original photo
 * is deleted.
 */
package app.vehicle;

import abbi.io.abbisdk.b0_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.diagnose.stats.FileUtils;
import app.image.Analytics;
import app.ait.AitManager;
import http.RequestException;
import logging.Logger2;
import app.net2.RequestSender;
import prefs.PreferenceHelper;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

public final class PlateImageTask extends RequestSender {

    public String picPath;
    public String plateNumber;

    public PlateImageTask(Context context) {
        super(context);
        picPath = "";
        plateNumber = "";
    }

    /**
     * The fields must be set before sending, because the background step and the callbacks read
     * them later.
     */
    public void submitPlate(String picPath, String plateNumber) {
        this.picPath = picPath;
        this.plateNumber = plateNumber;
        sendRequest(10016, false);
    }

    @Override
    public Object doInBackground(int requestId) throws RequestException {
        switch (requestId) {
            case 10016:
                // An empty path returns false, so onSuccess never chains the upload.
                if (TextUtils.isEmpty(picPath))
                    return false;
                Bitmap resizedBmp;
                Bitmap original = Analytics.loadBitmap(picPath);
                if (original != null) {
                    // If scaling yields null, nothing is saved but the method still returns true,
                    // so request 20020 still runs.
                    resizedBmp = Analytics.scaleBitmap(original, 220);
                    if (resizedBmp != null) {
                        FileUtils.saveBitmap(resizedBmp, DiagnoseConstants.LICENSEPLATE_PIC_PATH);
                        // Both bitmaps are recycled once the scaled copy is written.
                        resizedBmp.recycle();
                    }
                    original.recycle();
                    System.gc();
                    return true;
                }
                return false;
            case 20020:
                return new AitManager(context).uploadImage(DiagnoseConstants.LICENSEPLATE_PIC_PATH, false, true);
        }
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 10016:
                // Request 10016 only ever returns a Boolean, so this cast holds.
                if ((Boolean) result)
                    sendRequest(20020, true);
                break;
            case 20020:
                // Request 20020 is expected to return the uploaded image URL as a string.
                String url = (String) result;
                if (!TextUtils.isEmpty(plateNumber) && !TextUtils.isEmpty(url)) {
                    PreferenceHelper.getInstance(context).put(plateNumber, url);
                    Logger2.debug("XEE", b0_2.builderOf("上传车牌成功:plate:").append(plateNumber).append(": ")
                            .append(PreferenceHelper.getInstance(context).get(plateNumber)).toString());
                } else {
                    Logger2.info("XEE", b0_2.builderOf("上传车牌失败:plate:").append(plateNumber).append(": ")
                            .append(PreferenceHelper.getInstance(context).get(DiagnoseConstants.LICENSEPLATE)).toString());
                }
                // The original photo is deleted whether or not a URL came back.
                if (!TextUtils.isEmpty(picPath)) {
                    FileUtils.deleteFile(picPath);
                    Logger2.debug("XEE", b0_2.builderOf("删除文件:").append(picPath).toString());
                }
        }
    }

    /**
     * Failures are ignored, so the photo stays on disk.
     */
    @Override
    public void onFailure(int requestCode, int resultCode, Object result) {}
}
