/*
 * Upload listener that ignores the status code and file URL it receives.
 */
package app.dialog;

import ossupload.OssUploader;

public final class EmptyCallback implements OssUploader.UploadListener {

	@Override
	public final void onUploadResult(int statusCode, String fileUrl) {
		
	}
}
