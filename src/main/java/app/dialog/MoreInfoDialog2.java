package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.diagnose.stats.FileUtils;
import app.menu.RepairShopPresenter;
import app.net2.ResultListener;
import app.util5.PathUtils;
import app.util5.PhotoPicker;
import imageloader.ImageLoader;
import ossupload.OssUploader;
import prefs.PreferenceHelper;
import remote.ShopInfo;

/**
 * The "more information" step shown in place of the format chooser (ReportDialogManager type 1):
 * the shop of the report with its country (chosen in the country list, request 2000) and its
 * photo (camera or gallery, cropped into photoPath by ReportDialogManager). Confirm saves the shop
 * info, uploads a new photo, and tells the report listener; skip only tells the listener.
 */
public final class MoreInfoDialog2 extends BaseTaskDialog {
    /** The shop photo after cropping. */
    public static String photoPath;
    /** Where the camera writes the shop photo. */
    public static String cameraPath;

    public final View contentView;
    public final TextView shopNameText;
    public final TextView countryLabel;
    public final ImageView shopPhotoView;
    public final PhotoPicker photoPicker;
    public final RepairShopPresenter shopPresenter;
    public final String serialNumber;
    public final String photoUploadPath;
    public ShopInfo reportInfo;
    /** The picked file waiting to be cropped. */
    public String pendingText;
    /** A new shop photo is waiting to be uploaded on confirm. */
    public boolean uploadPending;

    public MoreInfoDialog2(Context context, ReportDialogManager.ReportFormatListener formatListener, ReportDialogManager manager, int reportType) {
        super(context, formatListener, manager, reportType);
        setTitle(R.string.more_information);
        PreferenceHelper preferences = PreferenceHelper.getInstance(context);
        serialNumber = preferences.getString("serialNo");
        String date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(System.currentTimeMillis());
        photoUploadPath = "shop/" + date + "/" + preferences.getString("user_id") + "/shopphoto.png";
        photoPath = PathUtils.getCachePhotoPath();
        cameraPath = PathUtils.getCameraPhotoPath();
        photoPicker = new PhotoPicker(context, getOwnerActivity());
        shopPresenter = new RepairShopPresenter(context);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        shopNameText = new TextView(context);
        layout.addView(shopNameText);
        countryLabel = new TextView(context);
        countryLabel.setOnClickListener(this);
        layout.addView(countryLabel);
        shopPhotoView = new ImageView(context);
        // grey until a picture is chosen
        shopPhotoView.setBackgroundColor(0xFFDDDDDD);
        shopPhotoView.setOnClickListener(this);
        layout.addView(shopPhotoView, new LinearLayout.LayoutParams(240, 240));
        contentView = layout;

        secondButton.setVisibility(View.VISIBLE);
        secondButton.setText(R.string.skip);
        thirdButton.setVisibility(View.VISIBLE);
        thirdButton.setText(R.string.common_confirm);
        dismissOnSecond = false;
        dismissOnThird = false;

        shopPresenter.loadShopInfo(serialNumber, new ResultListener() {
            @Override
            public void onResult(int errorCode) {
            }

            @Override
            public void onData(Bundle data) {
                ShopInfo info = (ShopInfo) data.getSerializable("shopInfo");
                if (info == null) {
                    return;
                }
                reportInfo = info;
                shopNameText.setText(TextUtils.isEmpty(info.getCompany_fullname()) ? "" : info.getCompany_fullname());
                countryLabel.setText(TextUtils.isEmpty(info.getCountry()) ? "" : info.getCountry());
                if (!TextUtils.isEmpty(info.getShopPhoto()) && FileUtils.exists(info.getShopPhoto())) {
                    ImageLoader.getInstance().displayImage("file://" + info.getShopPhoto(), shopPhotoView);
                }
            }
        });
    }

    @Override
    public View getCustomView() {
        return contentView;
    }

    @Override
    public void onClick(View v) {
        if (v == countryLabel) {
            // The country list answers with request 2000 and the name in "display".
            Intent intent = new Intent();
            intent.setClassName(context, "com.renvenix.x431pro.activity.login.CountrySelectActivity");
            if (getOwnerActivity() != null) {
                getOwnerActivity().startActivityForResult(intent, 2000);
            }
            return;
        }
        if (v == shopPhotoView) {
            if (context.getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
                photoPicker.takePhoto(cameraPath);
            } else {
                photoPicker.pickLocalImage();
            }
            return;
        }
        super.onClick(v);
    }

    @Override
    public void onSecondClick(View v) {
        dismiss();
        if (formatListener != null) {
            formatListener.onSelectReportFormatBack();
        }
    }

    @Override
    public void onThirdClick(View v) {
        if (reportInfo != null) {
            if (uploadPending && FileUtils.exists(photoPath)) {
                new OssUploader(new EmptyCallback()).upload(photoUploadPath, photoPath);
                uploadPending = false;
            }
            shopPresenter.saveAndUpload(serialNumber, reportInfo);
        }
        dismiss();
        if (formatListener != null) {
            formatListener.onSelectReportFormatBack();
        }
    }
}
