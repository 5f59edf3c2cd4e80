/*
 * Full-screen activity that scans the "video" folder under PathUtils.getRootPath() and plays the
 * first .mp4 or .MP4 file it lists in VideoFragment. The file is passed as a MessageObj under
 * "MEDIA", with "test" set to true. If the folder is missing, cannot be listed or holds no match,
 * the activity shows a file_unexists toast and finishes.
 */
package com.renvenix.x431pro.activity.video;

import android.os.Bundle;

import app.common.toast.ToastUtils;
import video.VideoFragment;
import com.renvenix.x431pro.activity.BaseActivity;

import java.io.File;

import message.model.MessageObj;

import app.util5.PathUtils;

public class LocalVideoPlayerActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, passed as both the flags and the
        // mask.
        getWindow().setFlags(1024, 1024);
        setContentView(com.renvenix.x431.R.layout.layout_common_fragment);
        setHeadVisibility(8);
        // The scan and fragment setup run only on a fresh start; when a saved state Bundle exists,
        // none of this block runs.
        if (bundle == null) {
            // The folder name is appended directly to the root path, so no separator is added
            // here.
            File file = new File(PathUtils.getRootPath() + "video");
            if (!file.isDirectory()) {
                ToastUtils.show(this.baseActivity, com.renvenix.x431.R.string.file_unexists);
                finish();
                return;
            }
            File[] listFiles = file.listFiles();
            // listFiles returns null when the folder cannot be read, and that case falls through
            // to the toast and finish below.
            if (listFiles != null) {
                int length = listFiles.length;
                int i = 0;
                while (i < length) {
                    File videoFile = listFiles[i];
                    // open the first mp4 file found in the video folder
                    if (videoFile.getName().endsWith(".MP4") || videoFile.getName().endsWith(".mp4")) {
                        MessageObj messageObj = new MessageObj();
                        messageObj.path = videoFile.getPath();
                        Bundle args = new Bundle();
                        args.putParcelable("MEDIA", messageObj);
                        args.putBoolean("test", true);
                        replaceFragment(VideoFragment.class.getName(), args);
                        return;
                    }
                    i++;
                }
            }
            // Reached when the listing is null or no file ends in a matched extension.
            ToastUtils.show(this.baseActivity, com.renvenix.x431.R.string.file_unexists);
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        setTitleMiddle("video");
        setTitleRightMenus(com.renvenix.x431.R.drawable.select_right_top_btn_home);
    }
}
