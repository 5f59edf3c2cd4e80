/*
 * Opens PhotoSelectActivity for choosing screenshots and passes state to it through static fields
 * rather than intent extras. Only selectedPhotos is set here. maxCount defaults to 5, and the
 * other static fields are there for other code to fill in.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.setting.PhotoSelectActivity;
import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;

import java.util.ArrayList;
import java.util.List;

import app.common.toast.ToastUtils;

import app.log2.TranslationCorrectDialog;

import app.ui2.FeedbackFragment.UiCallback;

public final class PhotoSelectLauncher {
    public static int maxCount = 5;
    public static SendDiagnosticLogActivity1 diagnosticLogActivity;
    public static TranslationCorrectDialog pendingTask;
    public static UiCallback pendingCallback;
    public static ArrayList selectedPhotos;

    public static void openPhotoSelector(Context context, List photos, boolean cannotDeselect) {
        // Without mounted external storage, a toast is shown and nothing else changes, so
        // selectedPhotos keeps whatever it held before.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            ToastUtils.show(context, R.string.empty_sdcard, 0);
            return;
        }
        ArrayList photoSelectList = new ArrayList();
        // Each call replaces the shared list with a new copy, which drops earlier selections. A
        // null photos argument gives an empty list.
        selectedPhotos = photoSelectList;
        if (photos != null) {
            photoSelectList.addAll(photos);
        }
        Intent intent = new Intent(context, PhotoSelectActivity.class);
        // The extra is added only when true, so the activity sees it as missing rather than false
        // in the other case.
        if (cannotDeselect) {
            intent.putExtra("isCannotDeselect", true);
        }
        intent.putExtra("isScreenShot", true);
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, for example an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
