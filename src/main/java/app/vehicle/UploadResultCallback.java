/*
 * Receives upload outcomes from a ReportUploadTask and routes them, first dismissing the owner's
 * listener when there is one. A supplied ResponseCallback takes precedence and gets code -2 or 0.
 * Without a callback, a failure is passed to the owner and the reports may be saved. A success
 * with remote type "W" is sent as a chat message to the user in the bundle; any other success is
 * passed to the owner.
 */
package app.vehicle;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import http.ResponseCallback;
import config.AppConfig;
import app.net2.ProgressListener;
import app.remote3.RemoteDiagnoseManager;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.service.MessageSender;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadResultCallback implements ProgressListener {
	public final boolean showProgress;
	public final ResponseCallback callback;
	public final ReportUploadTask uploadTask;
	public final ReportUploader owner;
	public UploadResultCallback(ReportUploader owner, ResponseCallback callback, ReportUploadTask task) {
		this.owner = owner;
		// showProgress is always false, so onProgress never forwards progress.
		this.showProgress = false;
		this.callback = callback;
		this.uploadTask = task;
	}
	@Override
	public final void onResult(int code) {
        if (this.owner.listener != null) {
        	this.owner.listener.dismiss();
        }
        if (this.callback != null) {
        	// On failure the callback gets -2 and an empty string; on success it gets 0 and the
        	// result bundle.
        	this.callback.onResult(-2, "");
        	return;
        }
        final Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess", false);
        // owner.reports must be non-empty here, because its first item is read for the report
        // type.
        bundle.putInt("reportType", this.owner.reports.get(0).version);
        this.owner.sendUploadResult(bundle);
        // The reports are saved only when keepUploadCache is set.
        if (GDApplication.keepUploadCache) {
        	this.owner.saveReport(this.owner.reports);
        }
	}

	//获得上传成功后返回的结果
	@Override
	public final void onData(Bundle resultBundle) {
        if (this.owner.listener != null) {
        	this.owner.listener.dismiss();
        }
        if (this.callback != null) {
        	this.callback.onResult(0, resultBundle);
            return;
        }
        // The remote type "W" check ignores case; a bundle without remote_type takes the owner
        // path.
        if (!resultBundle.containsKey("remote_type") || !"W".equalsIgnoreCase(resultBundle.getString("remote_type"))) {
        	// With keepUploadCache on, the result is passed on only for a forced upload.
        	if (!GDApplication.keepUploadCache || this.uploadTask.forceUpload) {
        		this.owner.sendUploadResult(resultBundle);
        		return;
        	}
        	return;
        }
        RemoteDiagnoseManager manager = RemoteDiagnoseManager.getInstance();
        String userId = resultBundle.getString("user_id");
        String userName = resultBundle.getString("user_name");
        String reportUrl = resultBundle.getString("report_url");
        try {
            JSONObject params = new JSONObject();
            // Builds a single chat message to the user named in the bundle, with the report URL in
            // its extra JSON.
            ChatMessage message = new ChatRoom(userId, userName, AppConfig.ChatType.single).createMessage(1);
            message.setText(manager.context.getString(R.string.report_tip));
            params.put("url", reportUrl);
            params.put("title_name", manager.context.getString(R.string.fragment_title_reprot_remote));
            message.setExtraJson(params);
            new MessageSender().send(message);
            // Message 14 carries the report URL to the manager's handler after the chat message is
            // sent.
            manager.handler.obtainMessage(14, reportUrl).sendToTarget();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
	}

	@Override
	public final void onProgress(int progress) {
        if (this.showProgress && this.owner.listener != null) {
        	this.owner.listener.setProgress(progress);
        }
	}
}
