/*
 * Opens PhotoViewActivity when a photo in the correction dialog's selected-photo list is tapped,
 * passing the whole photo list and the tapped position.
 */
package app.log2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.setting.PhotoViewActivity;

/**
 * 已选图片点击监听
 *
 */
public final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    public final TranslationCorrectDialog dialog;

    public PhotoItemClickListener(TranslationCorrectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击进入图片详情页
        Intent intent = new Intent(dialog.context, PhotoViewActivity.class);
        // position indexes dialog.photoPaths, so the list must show photos in that order; tapping
        // the third photo sends currentPosition 2.
        intent.putExtra("currentPosition", position);
        intent.putExtra("photoList", dialog.photoPaths);
        dialog.context.startActivity(intent);
    }
}
