/*
 * Builds and starts the signed download of a connector license for one software version, queued by
 * downloadNewSoftLicense. The base address is the one configured under its key, else a fixed
 * download address. serialNo, ccs, and the non-null versionDetailId, softName with lanId, and
 * versionNo form the query, which buildSignUrlFromList signs with the token. The repository's
 * downloader then fetches into LICENSE_TEMP_ADAS, with a DownloadCallback pointing back at this
 * task; any exception while signing or starting reports 3 with state -1 and softName.
 */
package app.remote2;

import android.text.TextUtils;

import app.callback.ResponseCallback;
import app.common.LanguageUtils;
import app.common.LoginHelper;
import http.RequestException;
import prefs.PreferenceHelper;
import remote.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class LicenseDownloadTask implements Runnable {
    public final DiagSoftRepository repository;
    public final String serialNo;
    public final String versionDetailId;
    public final String softName;
    public final String versionNo;
    public final String localDir;
    public final ResponseCallback responseCallback;
    /**
     * The caller's index, returned unchanged as the second callback argument.
     */
    public final int progress;

    public LicenseDownloadTask(DiagSoftRepository repository, String serialNo,
                               String versionDetailId, String softName,
                               String versionNo, String localDir, ResponseCallback responseCallback, int progress) {
        this.repository = repository;
        this.serialNo = serialNo;
        this.versionDetailId = versionDetailId;
        this.softName = softName;
        this.versionNo = versionNo;
        this.localDir = localDir;
        this.responseCallback = responseCallback;
        this.progress = progress;
    }

    @Override
    public void run() {

        String baseUrl;
        try {
            baseUrl = this.repository.getUrlByKey("dlcenter_x431");
        } catch (RequestException e) {
            e.printStackTrace();
            baseUrl = "";
        }

        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "http://download.vendor.example";
        }

        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("serialNo", serialNo);
        if (versionDetailId != null) {
            paramMap.put("versionDetailId", versionDetailId);
        }
        // ccs is the user id from the stored UserInfo.
        paramMap.put("ccs", ((UserInfo) PreferenceHelper.getInstance(this.repository.context).getObject(UserInfo.class)).getUser_id());
        String lanid = LanguageUtils.getLanId();
        if (softName != null) {
            paramMap.put("softName", softName);
            paramMap.put("lanId", lanid);
        }
        if (versionNo != null) {
            paramMap.put("versionNo", versionNo);
        }

        // Sign order: lanId (only with softName), serial, softName, versionDetailId, versionNo.
        // Each optional value is left out of both query and sign when null; for example, no
        // softName drops lanId too.
        ArrayList<String> listString = new ArrayList<String>();
        if (softName != null) {
            listString.add(lanid);
        }

        listString.add(serialNo);

        if (softName != null) {
            listString.add(softName);
        }
        if (versionDetailId != null) {
            listString.add(versionDetailId);
        }
        if (versionNo != null) {
            listString.add(versionNo);
        }
        try {
            String token = LoginHelper.getAccessTokenOrToken();
            String url = this.repository.buildSignUrlFromList(baseUrl, token, "diag/downloadDiagSoftWsForNewLicence.action", paramMap, listString);
            // LicenseUnpacker later writes the three extracted files beside this temporary file in
            // localDir.
            String path = this.localDir + File.separator + "LICENSE_TEMP_ADAS";
            this.repository.downloader.download(url, path, true, new DownloadCallback(this));
        } catch (Exception e) {
            if (this.responseCallback != null) {
                this.responseCallback.onResponse(3, progress, -1, null, softName);/*失败回调*/
            }
            e.printStackTrace();
        }
    }
}
