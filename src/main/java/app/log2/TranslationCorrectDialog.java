/*
 * Lists translation corrections for review, lets the user attach photos, and on confirm uploads
 * those photos while handing the changed items to WifiUploadCallback. Rows come from
 * CorrectionTranslationAdapter. It receives a CorrectionCallbackAdapter wrapping this dialog, so
 * ModifyTranslationDialog can edit the shared translations list and refresh translationAdapter.
 * The photo grid's adapter works on the same photoPaths list, so deleting a photo in the grid also
 * removes it from the list this dialog uploads from. The dialog puts itself in
 * PhotoSelectLauncher.pendingTask when built, and on dismiss clears that slot only if the slot
 * still holds this dialog.
 */
package app.log2;

import abbi.io.abbisdk.b0_2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.menu.PhotoSelectLauncher;
import app.model3.PhotoInfo;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.vehicle.ImageUploader;
import correction.CorrectionTranslationAdapter;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.NoScrollGridView;
import com.renvenix.x431pro.widget.NoScrollerListView;

import correction.CorrectionItem;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import obd.report.CarSoftInfo;
import display.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 翻译纠错对话框
 */
public final class TranslationCorrectDialog extends BaseDialog {
    public NoScrollerListView listView;
    public CorrectionTranslationAdapter translationAdapter;
    public Context context;
    public View contentView = null;
    public TextView uploadButton;
    /**
     * The caller's list, used in place: the constructor may rewrite its items, and edits made in
     * ModifyTranslationDialog land here.
     */
    public List<CorrectionItem> translations;
    /**
     * Picked photos; the same instance backs PhotoAdapter, so any change here shows in the grid
     * after a notify.
     */
    public  ArrayList<PhotoInfo> photoPaths = new ArrayList<>() ;
    public NoScrollGridView photoGrid;
    public PhotoAdapter photoAdapter;
    public ModifyTranslationDialog modifyDialog;
    public CarSoftInfo saveListener;
    /**
     * Built in the field initializer, so it already exists when the constructor passes it to the
     * list adapter.
     */
    public CorrectionCallbackAdapter callbackAdapter = new CorrectionCallbackAdapter(this);

    /**
     * 构造函数
     *
     * @param context      上下文对象
     * @param translations 纠错翻译信息
     */
    public TranslationCorrectDialog(Context context, List<CorrectionItem> translations, CarSoftInfo saveListener) {
        super(context);
        this.context = context;
        // Items whose original or correction text is exactly "CONSULT HANDBOOK" get the localized
        // string instead; the match is case-sensitive, and a null or empty list skips this pass.
        if (translations != null && !translations.isEmpty()) {
            String translatedText = context.getString(com.renvenix.x431.R.string.diagnose_consult_handbook);
            for (CorrectionItem translation : translations) {
                if ("CONSULT HANDBOOK".equals(translation.getOriginalText())) {
                    translation.setOriginalText(translatedText);
                }
                if ("CONSULT HANDBOOK".equals(translation.getCorrectionText())) {
                    translation.setCorrectionText(translatedText);
                }
            }
        }
        this.translations = translations;
        this.saveListener = saveListener;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_correct_translation, null);
        setTitle(R.string.btn_correct_translation);//纠错翻译
        firstButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        secondButton.setText(R.string.common_cancel);
        firstButton.setText(R.string.common_confirm);
        applyButtonTheme(2);
        // Sizes the window to 80% of the screen width before the content is filled in.
        applyDefaultSize();
        listView = contentView.findViewById(R.id.listview_correct_translation);
        translationAdapter = new CorrectionTranslationAdapter(this.context, this.translations, callbackAdapter);
        listView.setAdapter(translationAdapter);

        uploadButton = contentView.findViewById(R.id.tv_upload_image);
        uploadButton.setOnClickListener(new ChannelPickClickListener(this));
        photoGrid = contentView.findViewById(R.id.gradview_image);
        photoAdapter = new PhotoAdapter(this.context, this.photoPaths);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
        if (GDApplication.tenantSwitchTwo) {
            TextView index_title = contentView.findViewById(R.id.tv_index_title);
            TextView original_title = contentView.findViewById(R.id.tv_original_title);
            TextView correction_title = contentView.findViewById(R.id.tv_correction_title);
            TextView operation_title = contentView.findViewById(R.id.tv_operation_title);
            index_title.setBackgroundResource(R.color.transparent_25);
            original_title.setBackgroundResource(R.color.transparent_25);
            correction_title.setBackgroundResource(R.color.transparent_25);
            operation_title.setBackgroundResource(R.color.transparent_25);
            uploadButton.setBackgroundResource(R.drawable.selector_button_euro2024);
        }
        PhotoSelectLauncher.pendingTask = this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // The checks run in order: fast click, then network, then login. Each failure
                // returns without dismissing, so the user can try again.
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.show(context, R.string.common_network_unavailable);
                    return;
                }
                // A false result from requireLogin ends the confirm here, and this method shows no
                // message of its own.
                if (!LoginHelper.requireLogin(context, 1)) {
                    return;
                }
                List<CorrectionItem> translationList = new ArrayList<>();
                // Only items whose correction differs from the original by String.equals are
                // submitted; for example, three rows with one edited yield a list of one.
                for (CorrectionItem translation : translations) {
                    if (!translation.getOriginalText().equals(translation.getCorrectionText())) {
                        translationList.add(translation);
                    }
                }
                if (translationList.size() > 0) {
                    ArrayList<String> photos = new ArrayList<>();
                    if (photoPaths != null && photoPaths.size() > 0) {
                        for (int i = 0; i < photoPaths.size(); i++) {
                            photos.add(photoPaths.get(i).getPhotoPath());
                        }
                    }
                    // Photos are required: if items have changed but no photo is attached, the
                    // upload-first toast is shown and nothing is sent.
                    if (photos.size() > 0) {
                        LoadingDialog.showLoadingRes(context, R.string.onlineprograming_uploading);
                        ImageUploader imageUploader = new ImageUploader(context);
                        // This method closes neither the loading dialog nor this dialog; the
                        // changed items travel with WifiUploadCallback to the upload.
                        imageUploader.uploadImages(photos,new WifiUploadCallback(this,translationList));
                    } else {
                        ToastUtils.show(context, R.string.upload_photo_first_tip);//请先上传相册照片
                    }
                } else {
                    ToastUtils.show(context, R.string.no_error_correction_tip);//无错误需纠错
                }
                break;
            case R.id.button2:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Grid adapter over the PhotoInfo list; getCount and getItem treat a null list as empty.
     */
    public final class PhotoAdapter extends BaseAdapter {
        public Context context;
        public List<PhotoInfo> photos;
        public LayoutInflater inflater;

        public PhotoAdapter(Context context, List<PhotoInfo> photos) {
            this.context = context;
            this.photos = photos;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (photos == null) {
                return 0;
            }
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            if (photos == null) {
                return null;
            }
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated only when there is no recycled view; otherwise the holder
            // stored in the view's tag is reused.
            PhotoViewHolder holder;
            if (convertView == null) {
                holder = new PhotoViewHolder();
                convertView = inflater.inflate(R.layout.item_add_image, null);
                // Every cell is a fixed dp_100 square, whatever the size of the image.
                convertView.setLayoutParams(new ViewGroup.LayoutParams(this.context.getResources().getDimensionPixelSize(R.dimen.dp_100), this.context.getResources().getDimensionPixelSize(R.dimen.dp_100)));
                holder.photoView = convertView.findViewById(R.id.iv_photo);
                holder.deleteView = convertView.findViewById(R.id.iv_delete);
                convertView.setTag(holder);
            } else {
                holder = (PhotoViewHolder) convertView.getTag();
            }
            RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(b0_2.builderOf("file://").append(photos.get(position).getPhotoPath()).toString());
            // Memory and disk caching are both off, so every bind decodes the file again, and a
            // file replaced at the same path is never shown stale.
            requestBuilder = requestBuilder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontTransform();
            requestBuilder.into(holder.photoView);
            holder.deleteView.setVisibility(View.VISIBLE);
            if (GDApplication.tenantSwitchTwo) {
                holder.deleteView.setBackgroundResource(R.drawable.share_img_delete);
            }
            // The click handler keeps this bind's position. The grid binds again after
            // notifyDataSetChanged, so later taps use the updated indexes. Removing the photo from
            // photoPaths, the list used for the upload, drops it from the confirm.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoPaths.remove(position);
                    photos = photoPaths;
                    PhotoAdapter.this.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    /**
     * Keeps a cell's two image views in its tag, so recycled cells skip findViewById.
     */
    public final class PhotoViewHolder {
        public ImageView photoView;
        public ImageView deleteView;
    }

    @Override
    public double getWidthRatio(int orientation) {
        double ratio = 0.5;
        switch (orientation) {
            case 33:
                ratio = 0.33;
                break;
            case 50:
                ratio = 0.45;
                break;
            case 100:
                ratio = 0.8;
                break;
        }
        return ratio;
    }

    @Override
    public void onConfigChanged(Configuration newConfig) {
        applyDefaultSize();
    }

    @Override
    public void applyDefaultSize() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        params.width = (int) (width * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
    }

    @Override
    public void applyWindowPercent(int dialogPercent) {
        double dialogRatio = getWidthRatio(dialogPercent);
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        if (context != null) {
            if (context instanceof Activity) {
                width = DensityUtils.getScreenSize((Activity) context)[0];
            }
        }
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        params.width = (int) (width * dialogRatio);
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (this == PhotoSelectLauncher.pendingTask) {
            PhotoSelectLauncher.pendingTask = null;
        }
    }

    @Override
    public View getCustomView() {
        return contentView;
    }

    /**
     * Declares no methods; the instance passed around is a CorrectionCallbackAdapter, which
     * callers cast to reach this dialog.
     */
    public interface TranslationListener {
    }

}
