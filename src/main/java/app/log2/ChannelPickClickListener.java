/*
 * Opens the photo picker for the correction dialog's pick button, passing the dialog's photoPaths
 * list.
 */
package app.log2;

import android.view.View;

import app.menu.PhotoSelectLauncher;

/**
 * 图片选择按钮点击监听
 *
 */
public final class ChannelPickClickListener implements View.OnClickListener {
    public final TranslationCorrectDialog dialog;

    public ChannelPickClickListener(TranslationCorrectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // 选择图片
        PhotoSelectLauncher.maxCount = 10;
        // maxCount is static, so it is reset to 10 before every open.
        PhotoSelectLauncher.openPhotoSelector(dialog.context, dialog.photoPaths, false);
    }
}
