/*
 * Handles Tencent XG push callbacks, most of which only log their result. A shown notification and
 * a text message both send the web_im_newchats broadcast. A text message also plays the new_im_web
 * sound through a SoundPlayer that is created on first use and then reused. For clicked
 * notifications and text messages, the custom content is parsed as JSON only to log its "key"
 * value. The tag, account and attribute callbacks do nothing.
 */
package com.renvenix.x431pro.receiver;

import android.content.Context;
import android.content.Intent;

import com.renvenix.x431.R;
import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import media.audio.SoundPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public class IMMessageReceiver extends XGPushBaseReceiver {
	/**
	 * Created lazily in onTextMessage and then kept for later messages that reach this same
	 * receiver instance.
	 */
	public SoundPlayer mSoundPlayer;
	// 通知点击回调
	@Override
	public final void onNotificationClickedResult(Context context,
										   XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		// Stays empty when the action type is neither clicked nor delete, so an empty line is
		// logged at the end.
		String text = "";
		if (message.getActionType() == NotificationAction.clicked
				.getType()) {
			text = "通知被打开 :" + message;
		} else if (message.getActionType() == NotificationAction.delete
				.getType()) {
			text = "通知被清除 :" + message;
		}

		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// Null or empty custom content skips parsing. Malformed JSON is caught and only its stack
		// trace is printed, so the log line below still runs.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				// isNull is true both for a missing key and for an explicit JSON null, so neither
				// case logs a value.
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Logger2.w("get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Logger2.w(text);

	}

	// 注册回调
	@Override
	public final void onRegisterResult(Context context, int errorCode,
								 XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// An error code of 0 means success and logs the token. Any other code logs the result
		// object together with the code.
		if (errorCode == 0) {
			text = "注册成功1. token：" + message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Logger2.w(text);
	}

	// 反注册回调
	@Override
	public final void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Logger2.w(text);
	}

	@Override
	public final void onSetTagResult(Context context, int errorCode, String tagName) {

	}

	@Override
	public final void onDeleteTagResult(Context context, int errorCode, String tagName) {

	}

	// 通知展示
	@Override
	public final void onNotificationShowedResult(Context context,
										   XGPushShowedResult notifiShowedRlt) {
		if (context == null || notifiShowedRlt == null) {
			return;
		}

		Logger2.w("您有1条新消息, 通知被展示 ， " + notifiShowedRlt.toString()+", "+"PushChannel:"+notifiShowedRlt.getPushChannel());
		context.sendBroadcast(new Intent("web_im_newchats"));
	}

	// 消息接收回调
	@Override
	public final void onTextMessage(Context context, final XGPushTextMessage message) {
		String text = "收到消息:" + message.toString();
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Logger2.w("get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The player is built from the first context that reaches this method and is reused after
		// that.
		if (mSoundPlayer == null){
			mSoundPlayer = new SoundPlayer(context);
		}

		// Playback failures are caught, so the log line and the broadcast below still happen.
		try {
			mSoundPlayer.playResource(R.raw.new_im_web, false); // 播放铃声

		}catch (Exception e){
			e.printStackTrace();
		}

		Logger2.w(text);
		context.sendBroadcast(new Intent("web_im_newchats"));
	}

	@Override
	public final void onDeleteAccountResult(Context context, int errorCode, String data) {

	}

	@Override
	public final void onSetAccountResult(Context context, int errorCode, String data) {

	}

	@Override
	public final void onSetAttributeResult(Context context, int errorCode, String data) {

	}

	@Override
	public final void onDeleteAttributeResult(Context context, int errorCode, String data) {

	}

	@Override
	public final void onQueryTagsResult(Context context, int i, String s, String s1) {
		// The second string is logged as the operation name and the first one as the data.
		Logger2.w("action - onQueryTagsResult, errorCode:" + i + ", operateName:" + s1 + ", data: " + s);
	}
}
