/*
 * OSS progress callback with an empty body, attached to every put request that OssUploader.upload
 * builds.
 */
package ossupload;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

public final class ProgressListener implements OSSProgressCallback {
    // Upload progress is not reported.
    @Override
    public final void onProgress(Object request, long currentSize, long totalSize) {
    }
}
