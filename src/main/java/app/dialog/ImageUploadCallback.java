/*
 * Upload listener for the shop image that ignores the result code and message.
 */
package app.dialog;

import ossupload.OssUploader;

/**
 * 图片上传回调，不处理上传结果
 */
public final class ImageUploadCallback implements OssUploader.UploadListener {

    @Override
    public final void onUploadResult(int resultCode, String result) {
    }
}
