/*
 * Runs FileUtils.initialize with the shared ECU config on its own thread, away from the thread
 * that starts it.
 */
package com.renvenix.x431pro.activity.ecology.workOrder;

import app.diagnose.stats.FileUtils;

import ecu.EcuItemClickListener;

public final class WorkOrderInitThread extends Thread {

	@Override
	public final void run() {
		FileUtils.initialize(EcuItemClickListener.config);
	}
}
