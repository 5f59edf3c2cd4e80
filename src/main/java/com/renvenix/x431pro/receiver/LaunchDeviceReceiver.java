/*
 * Device admin receiver that posts 629145 on the EventBus channel for FileSelectedEvent when admin
 * rights are enabled; disabling does nothing.
 */
package com.renvenix.x431pro.receiver;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import event.FileSelectedEvent;

import event.EventBus;

public class LaunchDeviceReceiver extends DeviceAdminReceiver {


	@Override
	public final void onEnabled(Context context, Intent intent) {
		EventBus.get(FileSelectedEvent.class).post(629145);
	}

	@Override
	public final void onDisabled(Context context, Intent intent) {
	}

}
