/*
 * Click handler that saves the image of the message at the activity's current position into a
 * shared image folder. When that message has no image path, it saves the activity's temporary
 * image instead. Each copy goes through DownloadFileManager.copyFile; the new file is then passed
 * to MediaScanner and a toast shows its path, or an IOException shows a failure toast. With
 * neither path set nothing is copied, and the click is tracked in every case.
 */
package app.im;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.m0_2;

import android.view.View;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.im.ShowImageDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import global.AppContext;

import java.io.File;
import java.io.IOException;

import download.DownloadFileManager;

import message.model.MessageObj;

import media.MediaScanner;

public final class ShowImageSaveListener implements View.OnClickListener {


    public final ShowImageDetailActivity activity;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
            // position must be a valid index into messageList, and the element there must be a
            // MessageObj.
            MessageObj messageObj = (MessageObj) activity.messageList.get(activity.position);
            String imagePath = messageObj.imagePath;
            if (imagePath != null) {
                String dir = m0_2.appendToString(new StringBuilder().append(ShowImageDetailActivity.baseDir), AppContext.appFolder, "/share/image/");
                File fromFile = new File(imagePath);
                // Keeps only the name after the last slash: "/data/img/a.png" gives "a.png", and a
                // path with no slash, where lastIndexOf returns -1, is used whole.
                File destFile = new File(b0_2.builderOf(dir).append(imagePath.substring(imagePath.lastIndexOf("/") + 1)).toString());
                try {
                    DownloadFileManager.copyFile(fromFile, destFile);
                    MediaScanner.scan(destFile.getAbsolutePath(), activity.hostActivity);
                    NToast.longToast(activity.hostActivity, "SAVE:" + destFile.getAbsolutePath(), 48);

                } catch (IOException e) {
                    e.printStackTrace();
                    NToast.longToast(activity.hostActivity, "SAVE FAILED", 48);
                }
            } else if (activity.tempImagePath != null) {
                File fromFile = new File(activity.tempImagePath);
                // The copy path is built from tempImagePath and ".jpg", so the copy sits beside
                // the temporary file.
                File destFile = new File(m0_2.appendToString(new StringBuilder(), activity.tempImagePath, ".jpg"));
                try {
                    DownloadFileManager.copyFile(fromFile, destFile);
                    MediaScanner.scan(destFile.getAbsolutePath(), activity.hostActivity);
                    NToast.longToast(activity.hostActivity, "SAVE:" + destFile.getAbsolutePath(), 48);
                } catch (IOException e) {
                    e.printStackTrace();
                    NToast.longToast(activity.hostActivity, "SAVE FAILED", 48);
                }
            }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public ShowImageSaveListener(ShowImageDetailActivity activity) {
        this.activity = activity;
    }
}
