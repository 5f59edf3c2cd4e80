/*
 * Returns a FileProvider content Uri for a file on Android N and later, and a plain file Uri on
 * older versions.
 */
package app.util5;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件Uri辅助类
 */
public final class FileUriHelper {

    /**
     * 获取文件的Uri
     *
     * @param context 上下文
     * @param file 文件
     * @return Uri
     */
    public static Uri getFileUri(Context context, File file) {
        // The authority is the package name plus ".fileprovider". FileProvider throws
        // IllegalArgumentException when no provider with that authority is configured for the
        // file's location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

}
