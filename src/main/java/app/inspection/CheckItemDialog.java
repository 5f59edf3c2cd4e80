/*
 * Shows a dialog for recording the result of one inspection check item: its options are radio
 * buttons (one answer) or check boxes (several answers, where the first box excludes the rest),
 * plus a remark, a deal method and an optional photo. Each option's text is looked up in statusIds
 * to get a status string, which sets the importance label's text and colour and decides whether
 * the deal method row is shown. Photos come back through activityListener, which the host activity
 * receives from the constructor; each photo is compressed and then previewed by loadPhoto. Save
 * copies the choices into item, starts an InspectionUploader and, on success or failure, reports
 * to callback and dismisses. item, statusIds, radioButtons and the contents of checkBoxes are read
 * here but never filled in this file, so they must be set before the options are used.
 */
package app.inspection;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.callback6.ActionListener;
import app.common.toast.ToastUtils;
import app.constants.Constants;
import device.DeviceUtils;
import app.diagnose.stats.FileUtils;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import host.ActivityHost;
import host.ActivityResultHandler;
import imageloader.ImageLoader;
import imageloader.ImageRequestBuilder;
import imageloader.ImageScaleMode;
import logging.Logger2;
import app.net2.ResultListener;
import app.util5.AppUtils;
import app.util5.PhotoPicker;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Map;

/**
 * 巡检功能，录入检查结果对话框
 */
public final class CheckItemDialog extends BaseDialog implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
    public static final String TAG = Constants.TAG;
    /**
     * Holds the same object as hostActivity; hostActivity is the one passed to the camera
     * launchers and to PhotoPicker.
     */
    public final Activity activity;
    public final Activity hostActivity;
    /**
     * Called in the same order after either upload outcome: onMessage with the saved option text,
     * then onComplete, then onCode with importanceColor.
     */
    public final ActionListener callback;
    public final View rootView;
    /**
     * The item being edited: Save writes into it, and dismiss reads its local photo path; if it is
     * null, Save only closes the dialog.
     */
    public CommonCheckItem item;
    public final ImageView picImage,deleteImage;
    public final EditText remarkEdit;
    public final TextView subTitleText, noticeText, importanceText;
    /**
     * Option text to status string resource; the lookups unbox into int, so option text missing
     * from the map throws a NullPointerException.
     */
    public Map<String,Integer> statusIds;
    public final ArrayList<String> resultList=new ArrayList<>();
    public final LinearLayout dealMethodLayout;
    /**
     * Built by Save from the checked option texts; resetViews empties it, which the check box
     * append loop relies on.
     */
    public String resultOption="";
    public final PhotoPicker cameraHelper;
    /**
     * photoPath is the path given to takePhoto and the one read back by the result handler's case
     * 1; dealMethod is fixText, replaceText or an empty string.
     */
    public String photoPath,dealMethod;
    /** The local photo taken while this dialog is open, if any. */
    private String takenPhotoPath;
    /** The photo's name in the upload store, relative to imageDir for the local copy. */
    public String aliFilePath;
    /** The local folder of the check item photos. */
    public static final String imageDir = app.config.PathConfig.photoCacheDir;
    /**
     * Index 0 is treated as the exclusive first option, the same box as checkBox1: every loop over
     * this list starts at 1 and handles checkBox1 on its own.
     */
    public final ArrayList<CheckBox> checkBoxes=new ArrayList<>();
    public final CheckBox checkBox1,checkBox2,checkBox3,checkBox4,checkBox5
            ,checkBox6,checkBox7,checkBox8,checkBox9;
    /**
     * Save scans this list in order and takes the text of the first checked button.
     */
    public final ArrayList<RadioButton> radioButtons=new ArrayList<>();
    public final RadioButton radioButton1,radioButton2,radioButton3,radioButton4,radioButton5, radioButton6, radioFix, radioReplace;
    /**
     * importanceId 0 means no status chosen yet, and Save then leaves the item's importance alone;
     * importanceColor starts as black and is what callback.onCode receives.
     */
    public int importanceId = 0,normalColor,dealColor,suggestColor,importanceColor;
    public final String fixText;
    public final String replaceText;
    /**
     * Receives activityListener so camera results reach this dialog; it stays null when the
     * activity is not an ActivityHost.
     */
    public ActivityHost parentListener = null;
    /**
     * Set once Save starts an upload, so dismiss leaves the photo file for the uploader.
     */
    public boolean uploading=false;
    public String extraInfo = "";
    /**
     * Selects the dark colour scheme below and the system camera path in onClick.
     */
    public final boolean padxPro = GDApplication.isPadxPro;

    public CheckItemDialog(Activity activity, ActionListener actionListener) {
        super(activity);
        this.activity = activity;
        this.hostActivity=activity;
        this.callback = actionListener;
        // If activity is not an ActivityHost, the cast throws, the error is logged, and photos
        // taken later are never delivered to this dialog.
        try {
            parentListener = ((ActivityHost)activity);
            if (parentListener != null) {
                parentListener.setActivityResultHandler(activityListener);
            }
        }catch (Exception e){
            Logger2.error("haizhi", "infaceFragmentParent Error:" + e);
        }
        cameraHelper=new PhotoPicker(this.activity, hostActivity);
        rootView = LayoutInflater.from(this.activity).inflate(
                R.layout.layout_input_check_item_info, null);
        picImage=rootView.findViewById(R.id.btn_pic_image);
        deleteImage=rootView.findViewById(R.id.btn_delete_image);
        Button btnCamera=rootView.findViewById(R.id.btn_camera);
        Button saveBtn=rootView.findViewById(R.id.btn_info_save);
        // Every button routes to onClick, which tells them apart by view id.
        picImage.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        dealMethodLayout=rootView.findViewById(R.id.view_deal_method);
        remarkEdit=rootView.findViewById(R.id.edit_remark);
        subTitleText=rootView.findViewById(R.id.tv_sub_title);
        noticeText=rootView.findViewById(R.id.tv_notice_tip);
        TextView label_ht1=rootView.findViewById(R.id.tv_text_tip1);
        TextView label_ht2=rootView.findViewById(R.id.tv_text_tip2);
        importanceText=rootView.findViewById(R.id.tv_show_importace);
        RadioGroup radioGroups_items=rootView.findViewById(R.id.radio_group_items);
        RadioGroup radioGroups_result=rootView.findViewById(R.id.radio_group_suggest);
        // Both groups share one listener; onCheckedChanged(RadioGroup, int) tells option buttons
        // from fix and replace by the checked id.
        radioGroups_result.setOnCheckedChangeListener(this);
        radioGroups_items.setOnCheckedChangeListener(this);
        checkBox1=rootView.findViewById(R.id.checkbox_btn_1);
        checkBox2=rootView.findViewById(R.id.checkbox_btn_2);
        checkBox3=rootView.findViewById(R.id.checkbox_btn_3);
        checkBox4=rootView.findViewById(R.id.checkbox_btn_4);
        checkBox5=rootView.findViewById(R.id.checkbox_btn_5);
        checkBox6=rootView.findViewById(R.id.checkbox_btn_6);
        checkBox7=rootView.findViewById(R.id.checkbox_btn_7);
        checkBox8=rootView.findViewById(R.id.checkbox_btn_8);
        checkBox9=rootView.findViewById(R.id.checkbox_btn_9);
        radioButton1=rootView.findViewById(R.id.rbtn_1);
        radioButton2=rootView.findViewById(R.id.rbtn_2);
        radioButton3=rootView.findViewById(R.id.rbtn_3);
        radioButton4=rootView.findViewById(R.id.rbtn_4);
        radioButton5=rootView.findViewById(R.id.rbtn_5);
        radioButton6=rootView.findViewById(R.id.rbtn_6);
        radioFix=rootView.findViewById(R.id.rbtn_fix);
        radioReplace=rootView.findViewById(R.id.rbtn_replace);
        // The three status colours are read once; updateImportance and the check box handler copy
        // one of them into importanceColor.
        normalColor=this.activity.getResources().getColor(R.color.xiaos_common_check_normal);
        suggestColor=this.activity.getResources().getColor(R.color.yellow_normal);
        dealColor=this.activity.getResources().getColor(R.color.ecology_check_red_result);
        importanceColor=this.activity.getResources().getColor(R.color.black);
        fixText=this.activity.getString(R.string.ecology_fix);
        replaceText=this.activity.getString(R.string.ecology_replace);
        // On this device type the panel gets a dark background and every option, label and the
        // remark field switch to white text.
        if(padxPro){
            int color=this.activity.getResources().getColor(R.color.white);
            rootView.setBackgroundResource(R.color.color_494949);
            subTitleText.setTextColor(color);
            checkBox1.setTextColor(color);
            checkBox2.setTextColor(color);
            checkBox3.setTextColor(color);
            checkBox4.setTextColor(color);
            checkBox5.setTextColor(color);
            checkBox6.setTextColor(color);
            checkBox7.setTextColor(color);
            checkBox8.setTextColor(color);
            checkBox9.setTextColor(color);
            radioButton1.setTextColor(color);
            radioButton2.setTextColor(color);
            radioButton3.setTextColor(color);
            radioButton4.setTextColor(color);
            radioButton5.setTextColor(color);
            radioButton6.setTextColor(color);
            radioFix.setTextColor(color);
            radioReplace.setTextColor(color);
            label_ht1.setTextColor(color);
            label_ht2.setTextColor(color);
            remarkEdit.setTextColor(color);
        }
    }

    /**
     * Hides and clears every option button and the deal method row, so the next item's options
     * start from nothing; the check boxes list is emptied too.
     */
    public void resetViews() {
        for (CheckBox box : new CheckBox[]{checkBox1, checkBox2, checkBox3, checkBox4, checkBox5,
                checkBox6, checkBox7, checkBox8, checkBox9}) {
            // The listener is removed before unchecking, otherwise each uncheck would run
            // onCheckedChanged, whose last-box rule would check checkBox1 again; the boxes stay
            // silent until a listener is set again.
            box.setOnCheckedChangeListener(null);
            box.setChecked(false);
            box.setVisibility(View.GONE);
        }
        for (RadioButton button : new RadioButton[]{radioButton1, radioButton2, radioButton3,
                radioButton4, radioButton5, radioButton6}) {
            button.setChecked(false);
            button.setVisibility(View.GONE);
        }
        radioFix.setChecked(false);
        radioReplace.setChecked(false);
        checkBoxes.clear();
        dealMethodLayout.setVisibility(View.GONE);
        importanceText.setVisibility(View.GONE);
        // Clears the remark, option text and deal method left by the previous item so Save starts
        // from empty values.
        remarkEdit.setText("");
        resultOption = "";
        dealMethod = "";
    }

    /**
     * Sets the label from a chosen radio option: a normal status hides the deal method row and
     * clears dealMethod, while deal and suggest-deal show the row and keep any fix or replace
     * already chosen. A status outside these three still sets the label text and importanceId, but
     * keeps the previous colour.
     */
    public void updateImportance(RadioButton radioButton){
        final int importanceId = statusIds.get(radioButton.getText().toString());
        switch (importanceId){
            case R.string.status_normal:
                importanceText.setTextColor(normalColor);
                importanceColor=normalColor;
                dealMethodLayout.setVisibility(View.GONE);
                dealMethod="";
                break;
            case R.string.status_deal:
                importanceText.setTextColor(dealColor);
                importanceColor=dealColor;
                if(dealMethodLayout.getVisibility()==View.GONE){
                    dealMethodLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.string.status_suggest_deal:
                importanceText.setTextColor(suggestColor);
                importanceColor=suggestColor;
                if(dealMethodLayout.getVisibility()==View.GONE){
                    dealMethodLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
        // The label reads the status string in parentheses and is made visible after the first
        // choice.
        importanceText.setText("(" + this.activity.getString(importanceId) + ")");
        this.importanceId=importanceId;
        if(importanceText.getVisibility()==View.GONE){
            importanceText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 使用图片加载框架加载图片
     */
    public void loadPhoto(){
        // A local file path wins over the stored URL, so a new photo is previewed even when the
        // item already has an uploaded one.
        if(!TextUtils.isEmpty(item.getPhoto_loacal_path())){
            try {
                ImageRequestBuilder requestBuilder=ImageLoader.from(activity).loadUrl("file://" + item.getPhoto_loacal_path());//加载本地图片
                requestBuilder.cacheable = false;
                requestBuilder.cacheable = false;
                requestBuilder.scaleMode = ImageScaleMode.NONE;
                requestBuilder.errorResId = R.drawable.select_btn_diagnose_graph_normal;
                requestBuilder.applyOptions();
                requestBuilder.into(picImage);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(!TextUtils.isEmpty(item.getPhoto_url())){
            // A fixed processing query is appended to the stored URL before loading; a failed load
            // shows the errorResId drawable.
            ImageRequestBuilder requestBuilder=ImageLoader.from(activity).loadUrl(Uri.parse(item.getPhoto_url() + "?x-oss-process=image/resize,l_100").toString());//加载网络图片
            requestBuilder.cacheable = false;
            requestBuilder.cacheable = false;
            requestBuilder.scaleMode = ImageScaleMode.NONE;
            requestBuilder.errorResId = R.drawable.select_btn_diagnose_graph_normal;
            requestBuilder.applyOptions();
            requestBuilder.into(picImage);
        }else{
            // With no photo both views are hidden, and Save treats a hidden picture as a photo
            // that was removed.
            deleteImage.setVisibility(View.GONE);
            picImage.setVisibility(View.GONE);
            return;
        }
        picImage.setVisibility(View.VISIBLE);
        deleteImage.setVisibility(View.VISIBLE);
    }

    /**
     * 按钮的点击事件
     * @param checkBox  the compound button whose state has changed
     * @param isChecked  the new checked state of buttonView
     */
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // Starts as the normal status, which is what the label shows when checkBox1 itself is
        // being unchecked.
        int status=R.string.status_normal;
        // Checking the first box clears every other box and the deal method and hides the deal
        // row; each uncheck here calls this method again, but this outer call runs its switch
        // last, so checkBox1's status ends up on the label.
        if(checkBox.getId()==R.id.checkbox_btn_1) {
            if (isChecked) {
                status = statusIds.get(checkBox.getText().toString());
                dealMethod = "";
                for (int i = 1; i < checkBoxes.size(); i++) {
                    if (checkBoxes.get(i).isChecked()) {
                        checkBoxes.get(i).setChecked(false);
                    }
                }
                dealMethodLayout.setVisibility(View.GONE);
            }
        }else {
            if(isChecked){
                // Checking any other box shows the deal row and unchecks checkBox1; that nested
                // call sets a normal label, which this call then overwrites.
                dealMethodLayout.setVisibility(View.VISIBLE);
                if(checkBox1.isChecked()){
                    checkBox1.setChecked(false);
                }
            }
            boolean hasCheck=false;
            // The last checked box's status wins unless a deal status is met first, which stops
            // the scan: boxes 2 (suggest) and 4 (deal) give deal, boxes 2 (deal) and 3 (suggest)
            // also give deal, but 2 (suggest) and 3 (normal) give normal.
            for(int i=1;i<checkBoxes.size();i++){
                CheckBox c=checkBoxes.get(i);
                if(c.isChecked()){
                    hasCheck=true;
                    status=statusIds.get(c.getText().toString());
                    if(status==R.string.status_deal){
                        break;
                    }
                }
            }
            // Unchecking the last remaining box checks checkBox1 again, so in check box mode some
            // option is always selected.
            if(!hasCheck){
                checkBox1.setChecked(true);
            }
            if (importanceText.getVisibility() == View.GONE) {
                importanceText.setVisibility(View.VISIBLE);
            }
        }
        switch (status){
            case R.string.status_deal:
                importanceText.setTextColor(dealColor);
                importanceColor=dealColor;
                break;
            case R.string.status_normal:
                importanceText.setTextColor(normalColor);
                importanceColor=normalColor;
                break;
            case R.string.status_suggest_deal:
                importanceText.setTextColor(suggestColor);
                importanceColor=suggestColor;
                break;
        }
        importanceText.setText("(" + this.activity.getString(status) + ")");
        importanceId=status;
        // Reports the change to the analytics helper, as every handler here does at its end.
        SensorsDataAutoTrackHelper.trackViewOnClick(checkBox);
    }

    /**
     * 组件点击事件
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int viewId=view.getId();
        if(viewId==R.id.btn_camera){//使用相机
            //是否有SD卡
            if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                ToastUtils.showToastRes(activity, R.string.notSdCard);
            } else {
                // On this device type the system camera is launched with request code 6288; when
                // that launch returns false, or on other devices, PhotoPicker takes the photo into
                // photoPath instead.
                if(!padxPro || !DeviceUtils.launchSystemCamera(hostActivity, 6288)) {
                    cameraHelper.takePhoto(photoPath);
                }
                super.onClick(view);
            }
        }else if(viewId==R.id.btn_delete_image){//删除图片
            // Only the views are hidden here; the photo URL and local file are cleared by Save,
            // which reads a hidden picture as a deleted photo.
            deleteImage.setVisibility(View.GONE);
            picImage.setVisibility(View.GONE);
            super.onClick(view);
        }else if(viewId==R.id.btn_info_save){//保存
            if(this.item==null){
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            boolean hasSelect=false;
            // Radio mode saves the first checked button's text. In check box mode checkBox1 alone
            // gives its text; otherwise each checked box's text is appended with a trailing space,
            // so boxes A and B give "A B ".
            if(this.item.isRadioButton()){
               for(int i = 0; i< radioButtons.size(); i++){
                  if(radioButtons.get(i).isChecked()){
                      RadioButton radioButton = radioButtons.get(i);
                      resultOption= radioButton.getText().toString();
                      hasSelect=true;
                      break;
                  }
               }

            }else{
                if(checkBox1.isChecked()){
                    hasSelect=true;
                    resultOption=checkBox1.getText().toString();
                }else {
                    for (int i = 1; i < checkBoxes.size(); i++) {
                        if (checkBoxes.get(i).isChecked()) {
                            hasSelect = true;
                            resultOption = resultOption + checkBoxes.get(i).getText() + " ";
                        }
                    }
                }
            }
            if(hasSelect){
                item.setResult_option(resultOption);
                // importanceId stays 0 until a status is chosen, and the item's importance is then
                // left unchanged.
                if(importanceId!=0){
                    item.setImportance_id(importanceId);
                    item.setImportance(activity.getString(importanceId));
                }
                item.setDeal_method(dealMethod);
                item.setCheck(true);
                item.setRemark(remarkEdit.getText().toString());
                // A hidden picture clears the photo URL and deletes the local file, so removing a
                // photo only takes effect on Save.
                if(picImage.getVisibility()==View.GONE){
                    item.setPhoto_url("");
                    if(!TextUtils.isEmpty(item.getPhoto_loacal_path())){
                        FileUtils.deleteFile(item.getPhoto_loacal_path());
                        Logger2.debug("haizhi","删除图片:"+item.getPhoto_loacal_path());
                        item.setPhoto_loacal_path("");
                    }
                }
            }
            // With nothing selected the dialog stays open and nothing is written to item.
            if(!hasSelect){
                ToastUtils.showToast(activity, activity.getString(R.string.ecology_must_select_item));
            }else{
                // Set before the upload starts so a dismiss during or after it keeps the photo
                // file.
                uploading=true;
                LoadingDialog.showLoadingDialog(activity,activity.getString(R.string.tbox_uploading),false);
                InspectionUploader uploader=new InspectionUploader(activity);
                // onResult is the failure path and marks the item not uploaded with a toast;
                // onData is success; both close the loading dialog, notify callback and dismiss.
                uploader.startUpload(item, new ResultListener() {
                    @Override
                    public void onResult(int i) {
                        LoadingDialog.dismissCurrent(activity);
                        item.setUploaded(false);
                        ToastUtils.showToast(activity, activity.getString(R.string.ecology_record_upload_failed));
                        callback.onMessage(item.getResult_option());
                        callback.onComplete();
                        callback.onCode(importanceColor);
                        dismiss();
                    }

                    @Override
                    public void onData(Bundle b) {
                        LoadingDialog.dismissCurrent(activity);
                        item.setUploaded(true);
                        callback.onMessage(item.getResult_option());
                        callback.onComplete();
                        callback.onCode(importanceColor);
                        dismiss();
                    }
                });
                super.onClick(view);
            }
        }else{
            super.onClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public View getCustomView() {
        return rootView;
    }

    @Override
    public void dismiss(){
        // The handler is cleared afterwards so results arriving after closing are not delivered
        // here.
        super.dismiss();
        // A local photo taken in this dialog and not saved is removed on close. Once an upload has
        // started, the file is left for the uploader.
        if (item != null && !TextUtils.isEmpty(item.getPhoto_loacal_path()) && !uploading
                && item.getPhoto_loacal_path().equals(takenPhotoPath)) {
            FileUtils.deleteFile(item.getPhoto_loacal_path());
            item.setPhoto_loacal_path("");
        }
        // Reset so a reused dialog does not delete a later item's photo that it did not take.
        takenPhotoPath = null;
        if (parentListener != null) {
            parentListener.setActivityResultHandler(null);
        }
    }

    /**
     * radioButton.check()会调用
     */
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Option buttons 1 to 6 update the status label; fix and replace store their localized
        // text as the deal method, which Save copies into the item.
        switch (id){
            case R.id.rbtn_1:
                updateImportance( radioButton1);
                break;
            case R.id.rbtn_2:
                updateImportance( radioButton2);
                break;
            case R.id.rbtn_3:
                updateImportance( radioButton3);
                break;
            case R.id.rbtn_4:
                updateImportance( radioButton4);
                break;
            case R.id.rbtn_5:
                updateImportance( radioButton5);
                break;
            case R.id.rbtn_6:
                updateImportance( radioButton6);
                break;
            case R.id.rbtn_fix:
                dealMethod=fixText;
                break;
            case R.id.rbtn_replace:
                dealMethod=replaceText;
                break;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup,id);
    }

    /**
     * Receives the host activity's results: only RESULT_OK is handled, for request code 6288 from
     * the system camera and for request code 1, which reads photoPath.
     */
    public final ActivityResultHandler activityListener = new ActivityResultHandler() {

        @Override
        public boolean onKeyEvent(KeyEvent event) {
            return false;
        }

        @Override
        public void onHostActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 6288:
                        Logger2.debug("haizhi", "data:" + data.toString());
                        if (resultCode != Activity.RESULT_OK) {
                            return;
                        }

                        Bundle b = data.getExtras();
                        if (b == null) {
                            return;
                        }
                        Logger2.debug("haizhi", "bundle:" + b);
                        // The extras carry a result type and a file path under these keys; type
                        // "0" is a photo and type "1" a video, which is refused with a toast.
                        String resultType = b.getString("resulType");
                        String filePath = b.getString("resultPath");
                        Logger2.debug("haizhi", "resulType:" + resultType + " resultPath:" + filePath);
                        if ("0".equals(resultType)) {//图片
                            // The path is stored as photoPath, marked as taken in this dialog so
                            // dismiss without upload deletes it, and set on the item before
                            // compression.
                            photoPath = filePath;
                            takenPhotoPath = filePath;
                            item.setPhoto_loacal_path(photoPath);
                            // The preview refreshes only when compression calls onData; onResult
                            // is ignored, so after a compression failure the path stays on the
                            // item but the image is not shown.
                            new ImageCompressTask(activity).compressImage(photoPath,new ResultListener() {
                                @Override
                                public void onResult(int i) {

                                }

                                @Override
                                public void onData(Bundle b) {
                                    loadPhoto();
                                }
                            });
                        }else if("1".equals(resultType)){
                            ToastUtils.showToast(activity,"很抱歉，暂时不支持视频，请重新拍照");
                        }
                        break;
                    case 1:
                        // Case 1 reuses the photoPath given to takePhoto and continues only when
                        // AppUtils confirms the camera result.
                        if(AppUtils.isCameraResultValid()){
                            // As for 6288, the file is marked as taken here so an unsaved close
                            // removes it.
                            takenPhotoPath = photoPath;
                            item.setPhoto_loacal_path(photoPath);
                            new ImageCompressTask(activity).compressImage(photoPath,new ResultListener() {
                                @Override
                                public void onResult(int i) {

                                }

                                @Override
                                public void onData(Bundle b) {
                                    loadPhoto();
                                }
                            });
                        }
                        break;
                }
            }
        }

        @Override
        public long getHandlerId() {
            return 0;
        }
    };
}
