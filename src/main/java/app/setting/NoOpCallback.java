/*
 * Upload listener that ignores every result code and message.
 */
package app.setting;

import ossupload.OssUploader;

public final class NoOpCallback implements OssUploader.UploadListener {
  @Override
  public final void onUploadResult(int code, String message) {
  }
}
