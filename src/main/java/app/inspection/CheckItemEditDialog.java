/*
 * Dialog for creating or editing one custom inspection check item. The user enters the checked
 * part, the result and a remark, picks an importance level and, unless the level is normal, a deal
 * method, and may attach a camera photo. bindItem fills the fields from an existing item, or
 * starts a new one, and shows the dialog, while radio changes keep importanceId and dealMethod in
 * step with the checked buttons. The save button validates the input, writes it back into the
 * item, registers new items and uploads through InspectionUploader, then notifies the
 * ActionListener and dismisses. Photos arrive through an ActivityResultHandler that the
 * constructor registers on the host activity and dismiss clears; each returned photo is compressed
 * and then shown by loadPhoto.
 */
package app.inspection;

import abbi.io.abbisdk.a0_2;
import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.m0_2;
import abbi.io.abbisdk.q0_2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;

import app.diagnose.stats.FileUtils;
import app.common.toast.ToastUtils;
import app.callback6.ActionListener;
import app.net2.ResultListener;

import device.DeviceUtils;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.date.DateFormatter;
import imageloader.ImageLoader;
import imageloader.ImageRequestBuilder;
import imageloader.ImageScaleMode;
import app.config.PathConfig;

import host.ActivityHost;
import host.ActivityResultHandler;

import app.util5.AppUtils;
import app.util5.PhotoPicker;

import java.io.File;

/**
 * Implements the radio-group listener itself, so both the importance group and the deal-method
 * group route into onCheckedChanged; button clicks arrive through the BaseDialog onClick override.
 */
public final class CheckItemEditDialog extends BaseDialog implements RadioGroup.OnCheckedChangeListener {
    /**
     * Root folder for captured photos. The constructor creates it if it is missing, and the camera
     * branch builds every new photo path beneath it.
     */
    public static final String cacheDir = PathConfig.photoCacheDir;
    /**
     * Both fields hold the same constructor argument. activity is used for views, resources and
     * toasts, and ownerActivity for the photo picker and the permission check.
     */
    public final Activity activity;
    public final Activity ownerActivity;

    /**
     * Called after every upload attempt, whether it succeeds or fails, in a fixed order: onMessage
     * with the result text, then onComplete, then onCode with blackColor.
     */
    public final ActionListener callback;

    public final View contentView;
    public final EditText checkPartEdit;
    public final EditText remarkEdit;
    public final EditText checkResultEdit;
    public final RadioButton needDealRadio;
    public final RadioButton suggestDealRadio;
    public final RadioButton normalRadio;
    public final RadioButton fixRadio;
    public final RadioButton replaceRadio;
    public final int blackColor;
    /**
     * These localized labels are what gets stored as deal_method. bindItem compares the stored
     * string against them, so a value matching neither label leaves both radios unchecked.
     */
    public final String fixText;
    public final String replaceText;

    public final LinearLayout dealMethodLayout;
    public final ImageView picImage;
    public final ImageView deleteImage;
    public final PhotoPicker photoPicker;
    /**
     * String resource id of the chosen importance, or 0 while none is chosen. Save rejects 0,
     * stores the id on the item, and also resolves it to text with getString.
     */
    public int importanceId = 0;
    /**
     * Holds fixText, replaceText, an empty string for normal importance, or null before any
     * choice. Save requires it to be non-empty unless the importance is normal.
     */
    public String dealMethod;

    /**
     * Item under edit. bindItem replaces null with a new CommonCheckItem, so the later handlers
     * assume it is set.
     */
    public CommonCheckItem item;
    /**
     * File for the next capture. The camera branch builds it once and later captures in the same
     * dialog reuse it; a 6288 result replaces it with the returned path.
     */
    public String photoPath;
    public ActivityHost parentListener = null;
    /**
     * Set before the upload starts, so the dismiss() calls in the upload callbacks keep the local
     * photo. Any other dismissal deletes a photo taken in this dialog.
     */
    public boolean saved = false;
    /**
     * Local photo path the item had when it was bound. dismiss restores it after discarding a
     * capture that was not saved.
     */
    private String boundPhotoPath;
    /**
     * Read once at construction. It switches the content colours and adds a permission condition
     * to the camera branch.
     */
    public final boolean darkMode = GDApplication.padxPro;

    /**
     * Handles the host's activity results while this dialog is registered; dismiss unregisters it
     * by passing null.
     */
    public final ActivityResultHandler resultListener = new ActivityResultHandler() {
        @Override
        public long getHandlerId() {
            return 0;
        }

        @Override
        public boolean onKeyEvent(KeyEvent event) {
            return false;
        }

        @Override
        public void onHostActivityResult(int requestCode, int resultCode, Intent intent) {
            // Non-OK results, such as a cancelled capture, change nothing: photoPath and the item
            // stay as they were.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    // Result for request code 6288, the same code passed to the permission check
                    // in the camera branch. The extras carry resulType: "0" means a photo whose
                    // file is named in resultPath, and "1" means a video, which is refused with a
                    // toast.
                    case 6288: {
                        Logger2.debug("haizhi", b0_2.builderOf("data:").append(intent.toString()).toString());
                        if (resultCode == Activity.RESULT_OK) {
                            Bundle bundle = intent.getExtras();
                            if (bundle == null) {
                                return;
                            }
                            Logger2.debug("haizhi", "bundle:" + bundle);
                            String resulType = bundle.getString("resulType");
                            String resultPath = bundle.getString("resultPath");
                            Logger2.debug("haizhi", q0_2.concat("resulType:", resulType, " resultPath:", resultPath));
                            if ("0".equals(resulType)) {
                                photoPath = resultPath;
                                item.setPhoto_loacal_path(resultPath);
                                // The path is stored on the item before compression. The preview
                                // refreshes only when the compressor reports data through onData;
                                // onResult does nothing.
                                new ImageCompressTask(activity).compressImage(photoPath, new ResultListener() {
                                    @Override
                                    public void onResult(int result) {

                                    }

                                    @Override
                                    public void onData(Bundle data) {
                                        loadPhoto();
                                    }
                                });
                            } else if ("1".equals(resulType)) {
                                ToastUtils.show(activity, "很抱歉，暂时不支持视频，请重新拍照");
                            }
                        }
                        break;
                    }
                    // Request code 1 carries no path, so the photoPath prepared in the camera
                    // branch is taken as the captured file, provided AppUtils.checkCamera passes.
                    case 1:
                        if (!AppUtils.checkCamera())
                            break;
                        item.setPhoto_loacal_path(photoPath);
                        new ImageCompressTask(activity).compressImage(photoPath, new ResultListener() {
                            @Override
                            public void onResult(int result) {

                            }

                            @Override
                            public void onData(Bundle data) {
                                loadPhoto();
                            }
                        });
                        break;
                }
            }
        }
    };

    /**
     * If the activity implements ActivityHost, the constructor registers the result handler on it.
     * A failed cast is caught and logged, which leaves parentListener null so dismiss skips
     * unregistering.
     */
    public CheckItemEditDialog(Activity activity, ActionListener callback) {
        super(activity);
        this.activity = activity;
        this.ownerActivity = activity;
        this.callback = callback;
        try {
            this.parentListener = (ActivityHost) activity;
            if (parentListener != null) {
                parentListener.setActivityResultHandler(resultListener);
            }
        } catch (Exception e) {
            Logger2.error("haizhi", a0_2.concat("infaceFragmentParent Error:", e));
        }
        // Creates the photo root before any capture path under it is built.
        File cacheFile = new File(cacheDir);
        if (!cacheFile.exists()) {
            FileUtils.createFile(cacheFile);
        }
        photoPicker = new PhotoPicker(this.activity, ownerActivity);
        contentView = LayoutInflater.from(this.activity).inflate(com.renvenix.x431.R.layout.layout_input_custom_check_item_info, null);

        dealMethodLayout = contentView.findViewById(R.id.view_deal_method);
        picImage = contentView.findViewById(R.id.btn_pic_image);

        deleteImage = contentView.findViewById(R.id.btn_delete_image);
        Button camera = contentView.findViewById(R.id.btn_camera);
        Button saveBtn = contentView.findViewById(R.id.btn_info_save);
        // All four buttons route to this dialog's onClick, which tells them apart by view id.
        picImage.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        camera.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        checkPartEdit = contentView.findViewById(R.id.edit_check_part);
        remarkEdit = contentView.findViewById(R.id.edit_remark);
        checkResultEdit = contentView.findViewById(R.id.edit_check_result);
        EditText instructionEdit = contentView.findViewById(R.id.edit_instruction);

        RadioGroup suggestGroup = contentView.findViewById(R.id.radio_group_suggest);
        suggestGroup.setOnCheckedChangeListener(this);
        RadioGroup importance = contentView.findViewById(R.id.radio_group_importance);
        importance.setOnCheckedChangeListener(this);
        needDealRadio = contentView.findViewById(R.id.rbtn_need_deal);
        suggestDealRadio = contentView.findViewById(R.id.rbtn_suggest_deal);
        normalRadio = contentView.findViewById(R.id.rbtn_normal);
        fixRadio = contentView.findViewById(R.id.rbtn_fix);
        replaceRadio = contentView.findViewById(R.id.rbtn_replace);
        int greenColor = this.activity.getResources().getColor(com.renvenix.x431.R.color.glossy_green);
        int orangeColor = this.activity.getResources().getColor(com.renvenix.x431.R.color.yellow_normal);
        int redColor = this.activity.getResources().getColor(com.renvenix.x431.R.color.red_500);
        blackColor = this.activity.getResources().getColor(com.renvenix.x431.R.color.black);
        fixText = this.activity.getString(com.renvenix.x431.R.string.ecology_fix);
        replaceText = this.activity.getString(com.renvenix.x431.R.string.ecology_replace);
        // In dark mode, labels, radios and edit text are recoloured white on a dark background.
        if (darkMode) {
            int textWhite = this.activity.getResources().getColor(com.renvenix.x431.R.color.white);
            contentView.setBackgroundResource(com.renvenix.x431.R.color.color_494949);
            needDealRadio.setTextColor(textWhite);
            suggestDealRadio.setTextColor(textWhite);
            normalRadio.setTextColor(textWhite);
            ((TextView) contentView.findViewById(com.renvenix.x431.R.id.tv_text_tip01)).setTextColor(textWhite);
            ((TextView) contentView.findViewById(com.renvenix.x431.R.id.tv_text_tip02)).setTextColor(textWhite);
            ((TextView) contentView.findViewById(com.renvenix.x431.R.id.tv_text_tip03)).setTextColor(textWhite);
            ((TextView) contentView.findViewById(com.renvenix.x431.R.id.tv_text_tip04)).setTextColor(textWhite);
            ((TextView) contentView.findViewById(com.renvenix.x431.R.id.tv_text_tip05)).setTextColor(textWhite);
            fixRadio.setTextColor(textWhite);
            replaceRadio.setTextColor(textWhite);
            checkPartEdit.setTextColor(textWhite);
            checkResultEdit.setTextColor(textWhite);
            remarkEdit.setTextColor(textWhite);
        }

    }

    /**
     * Records the incoming photo path before loadPhoto runs, so dismiss can tell a new capture
     * from the existing photo. show() calls this method with null, which starts a blank item.
     */
    public void bindItem(CommonCheckItem item) {
        this.item = item;
        boundPhotoPath = item != null ? item.getPhoto_loacal_path() : null;
        setTitleText(activity.getString(com.renvenix.x431.R.string.ecology_custom_fault_location));
        if (this.item != null) {
            loadPhoto();
            Logger2.debug("haizhi", b0_2.builderOf("initData:").append(this.item.getResult_option()).toString());
            checkResultEdit.setText(this.item.getResult_option());
            remarkEdit.setText(this.item.getRemark());
            checkPartEdit.setText(this.item.getInspection_sub_item());

            // setChecked fires onCheckedChanged, which is how importanceId and dealMethod are
            // filled for an existing item. The deal-method radio is set first, so a later
            // importance case that reveals the row can copy the method that is already checked.
            if (fixText.equals(this.item.getDeal_method())) {
                fixRadio.setChecked(true);
            } else if (replaceText.equals(this.item.getDeal_method())) {
                replaceRadio.setChecked(true);
            }
            // Importance is stored as a string resource id and matched directly against the three
            // R.string constants. Any other value, including 0, checks nothing and leaves
            // importanceId at 0, so save will demand a choice.
            switch (this.item.getImportance_id()) {
                case com.renvenix.x431.R.string.status_deal:
                    needDealRadio.setChecked(true);
                    break;
                case com.renvenix.x431.R.string.status_suggest_deal:
                    suggestDealRadio.setChecked(true);
                    break;
                case com.renvenix.x431.R.string.status_normal:
                    normalRadio.setChecked(true);
                    break;
            }
        } else {
            this.item = new CommonCheckItem();
        }
        // Calls super.show directly because this class's show() calls back into bindItem.
        super.show();
    }

    public void loadPhoto() {
        if (!TextUtils.isEmpty(item.getPhoto_loacal_path())) {
            try {
                ImageRequestBuilder paramImage = ImageLoader.from(activity).loadUrl("file://" + item.getPhoto_loacal_path());
                paramImage.applyDefaults();
                paramImage.cacheable = false;
                paramImage.scaleMode = ImageScaleMode.NONE;
                paramImage.placeholderResId = com.renvenix.x431.R.drawable.select_btn_diagnose_graph_normal;
                paramImage.applyOptions();
                paramImage.into(picImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (TextUtils.isEmpty(item.getPhoto_url())) {
                deleteImage.setVisibility(View.GONE);
                picImage.setVisibility(View.GONE);
                return;
            } else {
                // request a resized thumbnail of the remote photo
                ImageRequestBuilder paramImage = ImageLoader.from(activity).loadUrl(
                        Uri.parse(item.getPhoto_url() + "?x-oss-process=image/resize,l_100").toString());
                paramImage.applyDefaults();
                paramImage.cacheable = false;
                paramImage.scaleMode = ImageScaleMode.NONE;
                paramImage.placeholderResId = com.renvenix.x431.R.drawable.select_btn_diagnose_graph_normal;
                paramImage.applyOptions();
                paramImage.into(picImage);
            }
        }
        // Both load branches reach this point, so a shown image always has its delete button
        // visible beside it.
        picImage.setVisibility(View.VISIBLE);
        deleteImage.setVisibility(View.VISIBLE);
    }

    /**
     * Both radio groups share this handler, so the checked id alone selects the case.
     */
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbtn_need_deal:
                importanceId = com.renvenix.x431.R.string.status_deal;
                // Choosing a deal importance reveals the deal-method row. If a method radio is
                // already checked, its label is copied into dealMethod, because a radio that stays
                // checked fires no further change.
                if (dealMethodLayout.getVisibility() == View.GONE) {
                    dealMethodLayout.setVisibility(View.VISIBLE);
                    if (fixRadio.isChecked()) {
                        dealMethod = fixText;
                    } else if (replaceRadio.isChecked()) {
                        dealMethod = replaceText;
                    }
                }
                break;
            case R.id.rbtn_suggest_deal:
                importanceId = com.renvenix.x431.R.string.status_suggest_deal;
                if (dealMethodLayout.getVisibility() == View.GONE) {
                    dealMethodLayout.setVisibility(View.VISIBLE);
                    if (fixRadio.isChecked()) {
                        dealMethod = fixText;
                    } else if (replaceRadio.isChecked()) {
                        dealMethod = replaceText;
                    }
                }
                break;
            case R.id.rbtn_normal:
                // Normal importance needs no method: dealMethod becomes empty and the row is
                // hidden, and save accepts that combination.
                importanceId = com.renvenix.x431.R.string.status_normal;
                dealMethod = "";
                dealMethodLayout.setVisibility(View.GONE);
                break;
            case R.id.rbtn_fix:
                dealMethod = fixText;
                break;
            case R.id.rbtn_replace:
                dealMethod = replaceText;
                break;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // Only hides the preview. At save time a hidden picImage clears photo_url and deletes
            // the local file.
            case R.id.btn_delete_image:
                deleteImage.setVisibility(View.GONE);
                picImage.setVisibility(View.GONE);
                super.onClick(v);
                break;
            case R.id.btn_camera: {
                // Capturing requires mounted external storage; otherwise a toast is shown and this
                // branch ends.
                String SDCardState = Environment.getExternalStorageState();
                if (!SDCardState.equals(Environment.MEDIA_MOUNTED)) {
                    ToastUtils.showResource(activity, com.renvenix.x431.R.string.notSdCard);
                    break;
                }
                // The target path is built only once per dialog, so a retake overwrites the same
                // file. For example, user id 42 yields the relative path
                // custom/<date>/42/custom_<millis>.jpg, which is stored with setAliFilePath; the
                // local folder and file are built from cacheDir and these relative paths.
                if (TextUtils.isEmpty(photoPath)) {
                    String path = b0_2.builderOf("custom/")
                            .append(DateFormatter.format("YYYYMMDD"))
                            .append("/")
                            .append(PreferenceHelper.getInstance(activity).getString("user_id"))
                            .append("/")
                            .toString();
                    String childPath = b0_2.builderOf(path, "custom_")
                            .append(System.currentTimeMillis())
                            .append(".jpg")
                            .toString();
                    item.setAliFilePath(childPath);
                    File imageFile = new File(m0_2.appendToString(new StringBuilder(), cacheDir, path));
                    if (!imageFile.exists()) {
                        FileUtils.createFile(imageFile);
                    }
                    photoPath = d0_2.concat(cacheDir, childPath);
                }
                if (!darkMode || !DeviceUtils.hasPermission(ownerActivity, 6288)) {
                    photoPicker.takePhoto(photoPath);
                }
                super.onClick(v);
                break;
            }
            case R.id.btn_info_save:
                if (item == null) {
                    dismiss();
                    break;
                }
                boolean checkSaved = true;
                // Validation requires non-empty part and result text and a chosen importance, plus
                // a deal method unless the importance is normal. For example, "suggest deal" with
                // neither fix nor replace checked fails with the fill-all tip.
                if (DeviceUtils.isEmpty(checkPartEdit.getText().toString())
                        || DeviceUtils.isEmpty(checkResultEdit.getText().toString())
                        || importanceId == 0 || (DeviceUtils.isEmpty(dealMethod) && importanceId != com.renvenix.x431.R.string.status_normal)) {
                    ToastUtils.showTip(activity, activity.getString(com.renvenix.x431.R.string.ecology_input_all_tip));
                    checkSaved = false;
                } else {
                    item.setResult_option(checkResultEdit.getText().toString());
                    item.setInspection_sub_item(checkPartEdit.getText().toString());
                    item.setImportance_id(importanceId);
                    item.setImportance(activity.getString(importanceId));
                    item.setIsCustom(true);
                    item.setDeal_method(dealMethod);
                    item.setCheck(true);
                    item.setRemark(remarkEdit.getText().toString());
                    // A hidden preview means the user deleted the photo, so the remote URL is
                    // cleared and the local file is removed from disk.
                    if (picImage.getVisibility() == View.GONE) {
                        item.setPhoto_url("");
                        if (!TextUtils.isEmpty(item.getPhoto_loacal_path())) {
                            FileUtils.deleteFile(item.getPhoto_loacal_path());
                            Logger2.debug("haizhi", b0_2.builderOf("删除图片:").append(item.getPhoto_loacal_path()).toString());
                            item.setPhoto_loacal_path("");
                        }
                    }
                    // An item id of 0 marks a new item. It receives the current time in seconds,
                    // so 12345678 ms becomes id 12345, and is added to otherItems once; saving it
                    // again does not add a duplicate.
                    if (item.getItem_id() == 0) {
                        item.setItem_id(System.currentTimeMillis() / 1000);
                        InspectionItemRegistry.getInstance().otherItems.add(item);
                    }
                }
                // On failure the dialog stays open with the user's input. Tracking is recorded
                // here because the return skips the call at the end of the method.
                if (!checkSaved) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                saved = true;
                LoadingDialog.showLoadingDialog(activity, activity.getString(com.renvenix.x431.R.string.tbox_uploading), false);
                // Both outcomes close the loader, set the uploaded flag, notify the callback in
                // the same order and dismiss; a failure also shows a toast. The item was already
                // updated above, so a failed upload only leaves uploaded false.
                new InspectionUploader(activity).startUpload(item, new ResultListener() {
                    @Override
                    public void onResult(int result) {
                        LoadingDialog.dismissCurrent(activity);
                        item.setUploaded(false);
                        ToastUtils.show(activity, activity.getString(com.renvenix.x431.R.string.ecology_record_upload_failed));
                        callback.onMessage(item.getResult_option());
                        callback.onComplete();
                        callback.onCode(blackColor);
                        dismiss();
                    }

                    @Override
                    public void onData(Bundle data) {
                        LoadingDialog.dismissCurrent(activity);
                        item.setUploaded(true);
                        callback.onMessage(item.getResult_option());
                        callback.onComplete();
                        callback.onCode(blackColor);
                        dismiss();
                    }
                });
            default:
                super.onClick(v);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // A photo captured in this dialog is discarded unless the item was saved, and the bound
        // path is restored. This depends on item being non-null, which bindItem() guarantees.
        if (!TextUtils.isEmpty(item.getPhoto_loacal_path()) && !saved
                && !item.getPhoto_loacal_path().equals(boundPhotoPath)) {
            FileUtils.deleteFile(item.getPhoto_loacal_path());
            Logger2.debug("haizhi", "删除getPhoto_loacal_path");
            item.setPhoto_loacal_path(boundPhotoPath == null ? "" : boundPhotoPath);
        }
        // Stops the host from delivering activity results to a closed dialog.
        if (parentListener != null) {
            parentListener.setActivityResultHandler(null);
        }
    }

    @Override
    public View getCustomView() {
        return contentView;
    }

    /**
     * A plain show() opens the dialog for a new item, and bindItem then calls super.show.
     */
    @Override
    public void show() {
        bindItem(null);
    }

}
