/*
 * Handles the confirm and cancel buttons of a dialog owned by an emission-check result fragment.
 * On confirm, when the reporter says the check result is verified, it launches the activity named
 * by `MainActivity.X` and `MainActivity.W`, then releases resources and writes the recorder's log
 * to a file. It then cleans up and ends the process. Otherwise it only asks the reporter to send
 * the check result. Cancel does nothing.
 */
package app.diagnose.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.newgolo.manager.GoloLightManager;
import com.renvenix.x431pro.activity.MainActivity;

import app.util5.NetworkUtils;
import app.dialog.DialogHelper;
import config.AppConfigManager;
import app.device2.AppCleaner;
import app.util5.LaunchLogger;
import app.util5.PathUtils;
import app.diagnose3.HttReporter;
import app.common.toast.DataRecorder;
import app.date.DateFormatter;

public final class AppExitTask extends DialogHelper {

	public AppExitTask(EmissionCheckResultFragment2 emissionCheckResultFragment2) {
		this.owner = emissionCheckResultFragment2;
	}

	@Override
	public final void onConfirm() {
		LaunchLogger.writeLog("HZS", "package=" + MainActivity.X + "--activit=" + MainActivity.W + "---sendresult=" + HttReporter.getInstance(owner.mContext).isVerified());
		if (HttReporter.getInstance(owner.mContext).isVerified()) {
			// The external activity is started only when both the package name and the class name
			// are non-empty.
			if (!TextUtils.isEmpty(MainActivity.W) && !TextUtils.isEmpty(MainActivity.X)) {
				Intent intent = new Intent();
				intent.setClassName(MainActivity.X, MainActivity.W);
				owner.startActivity(intent);
			}
			// Any exception from the release or log-writing steps is printed and swallowed, so
			// cleanup and exit still run.
			try {
				AppConfigManager.getInstance().update(owner.mContext, "");
				GoloLightManager.release();
				DataRecorder.getInstance().stop();
				String log = "" + DataRecorder.getInstance().getRecord();
				String name = PathUtils.getLogPath() + "Golo_" + DateFormatter.format("YYYYMMDD_hh") + ".txt";
				NetworkUtils.writeFile(name, log);
			} catch (Exception e) {
				e.printStackTrace();
			}
			AppCleaner.getInstance().clean(owner.mContext);
			// `System.exit(0)` stops the whole process, so nothing queued after this point runs.
			System.exit(0);
		} else {
			// Without verification the process stays alive and only the check result is sent.
			HttReporter.getInstance(owner.mContext).sendCheckResult();
		}
	}

	@Override
	public final void onCancel() {
	}

	public final EmissionCheckResultFragment2 owner;
}
