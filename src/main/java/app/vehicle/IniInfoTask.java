package app.vehicle;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.data.db.DatabaseHelper;
import app.net2.RequestSender;
import app.net2.ResultListener;
import app.util.AppHelper;
import app.util2.LocaleUtils;
import app.util5.PathUtils;

import java.io.File;
import java.util.Locale;

import http.RequestException;
import prefs.PreferenceHelper;

/**
 * Reads the INI help text of a downloaded diagnose package in the background. The listener gets
 * onData with "ini_title" and "ini_text" (first line, then the rest), or onResult(0) when the
 * package is not downloaded or has no text.
 */
public final class IniInfoTask extends RequestSender {
    public static final int REQUEST_INI_INFO = 10007;

    public String packageId;

    public IniInfoTask(Context context) {
        super(context);
    }

    public final void loadIniInfo(String packageId, ResultListener listener) {
        this.packageId = packageId;
        this.resultListener = listener;
        sendRequest(REQUEST_INI_INFO, false);
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        if (requestCode != REQUEST_INI_INFO || TextUtils.isEmpty(packageId)) {
            return null;
        }
        String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
        String version = DatabaseHelper.getInstance(context).getVersion(serialNo, packageId);
        if (TextUtils.isEmpty(version)) {
            return null;
        }
        String dir = new PathUtils(context).getDiagLibPath(context, serialNo, packageId, version);
        if (!new File(dir).isDirectory()) {
            return null;
        }
        String language = LocaleUtils.getCountry().toUpperCase(Locale.getDefault());
        String iniText = AppHelper.getIniFilePath(language, dir, null);
        if (TextUtils.isEmpty(iniText)) {
            return null;
        }
        // As on the package info page: the first line is the title, the body keeps the rest.
        Bundle bundle = new Bundle();
        String[] lines = iniText.split("\n");
        if (lines.length > 1) {
            bundle.putString("ini_title", lines[0]);
            bundle.putString("ini_text", "    " + iniText.substring(lines[0].length()));
        } else {
            bundle.putString("ini_title", " ");
            bundle.putString("ini_text", iniText);
        }
        return bundle;
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (requestCode != REQUEST_INI_INFO || resultListener == null) {
            return;
        }
        if (result instanceof Bundle) {
            resultListener.onData((Bundle) result);
        } else {
            resultListener.onResult(0);
        }
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object result) {
        if (requestCode == REQUEST_INI_INFO && resultListener != null) {
            resultListener.onResult(errorCode);
        }
    }
}
