package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;

import app.diagnose4.DiagnoseController;
import app.sensing.SensingReport;
import app.util5.AppUtils;
import app.util5.PathUtils;
import app.util5.PhotoPicker;
import prefs.PreferenceHelper;

/**
 * The report dialog (ReportDialogManager type 0): the report date, the car (series, model,
 * year), a remark, the fault description (from SensingDialog, which hands its result back
 * through onResult and shows this dialog again) and a picture from the camera or the gallery.
 * Confirm saves them where the report is built from (preferences and the diagnosis CarInfo) and
 * tells the report listener. It also holds OPEN_DIALOG_ITEM, the tester drop-down entry that
 * opens the tester dialog.
 */
public final class DropdownConstants extends BaseTaskDialog {
    /** The drop-down entry that opens the tester dialog instead of being written into the field. */
    public static final String OPEN_DIALOG_ITEM = "+";
    /** Where the chosen picture is cropped to. */
    public static String cropImagePath;
    /** The picture the report uses (also saved as "report_select_image_path"). */
    public static String selectedImagePath;

    public final View contentView;
    public final PreferenceHelper preferences;
    public final PhotoPicker photoPicker;
    public final String cameraPath;
    /** 1: the picked photo is used as it is, without the crop step (the device cannot crop). */
    public int mode;
    public Bitmap selectedImage;
    public final ImageView imageView;
    public final TextView dateText;
    public final TextView sensingText;
    public final EditText infoEdit;
    public final EditText carSeriesEdit;
    public final EditText modelEdit;
    public final EditText yearEdit;
    public String carSeries;
    public String model;
    public String year;
    public String reportDate;
    public ReportDialogManager.ReportFormatListener listener;

    public DropdownConstants(Context context, ReportDialogManager.ReportFormatListener formatListener, ReportDialogManager manager, int reportType) {
        super(context, formatListener, manager, reportType);
        setTitle(R.string.report_info);
        preferences = PreferenceHelper.getInstance(context);
        photoPicker = new PhotoPicker(context, getOwnerActivity());
        cameraPath = PathUtils.join(PathUtils.getCameraPath(), "report_camera.jpg");
        cropImagePath = PathUtils.join(PathUtils.getPhotoPath(), "report_select_image.png");
        mode = AppUtils.canCropPhoto() ? 0 : 1;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        dateText = new TextView(context);
        layout.addView(dateText);
        carSeriesEdit = addEdit(layout, "Car series");
        modelEdit = addEdit(layout, context.getString(R.string.my_customer_car_model));
        yearEdit = addEdit(layout, context.getString(R.string.car_year));
        infoEdit = addEdit(layout, context.getString(R.string.comment));
        sensingText = new TextView(context);
        sensingText.setText(R.string.sensing_info);
        sensingText.setOnClickListener(this);
        layout.addView(sensingText);
        imageView = new ImageView(context);
        // grey until a picture is chosen
        imageView.setBackgroundColor(0xFFDDDDDD);
        imageView.setOnClickListener(this);
        layout.addView(imageView, new LinearLayout.LayoutParams(240, 240));
        contentView = layout;

        util.runtime.CarInfo car = DiagnoseController.getInstance().getCarInfo();
        carSeries = car == null || car.getCar_series() == null ? "" : car.getCar_series();
        model = car == null || car.getModel() == null ? "" : car.getModel();
        year = car == null || car.getYear() == null ? "" : car.getYear();
        carSeriesEdit.setText(carSeries);
        modelEdit.setText(model);
        yearEdit.setText(year);
        infoEdit.setText(preferences.getString("report_comment", ""));
        onResult(preferences.getString("report_sensing_normal"));

        secondButton.setVisibility(View.VISIBLE);
        secondButton.setText(R.string.common_cancel);
        thirdButton.setVisibility(View.VISIBLE);
        thirdButton.setText(R.string.common_confirm);
        dismissOnThird = false;
    }

    private static EditText addEdit(LinearLayout layout, String hint) {
        EditText edit = new EditText(layout.getContext());
        edit.setHint(hint);
        edit.setSingleLine(true);
        layout.addView(edit);
        return edit;
    }

    /** The listener told on confirm and the report date shown. */
    public void setup(ReportDialogManager.ReportFormatListener listener, String date) {
        this.listener = listener;
        this.reportDate = date;
        dateText.setText(date);
    }

    @Override
    public View getCustomView() {
        return contentView;
    }

    /** The fault description chosen in SensingDialog (its JSON; "" when cleared). */
    public void onResult(String sensingJson) {
        if (TextUtils.isEmpty(sensingJson)) {
            sensingText.setText(R.string.sensing_info);
            return;
        }
        SensingReport report = SensingReport.parseJson(sensingJson);
        if (report != null && report.getSensingMap() != null && !report.getSensingMap().isEmpty()) {
            sensingText.setText(TextUtils.join(", ", report.getSensingMap().values()));
        }
    }

    /** Shows the picture at path as it is (no crop) and keeps it as the report's picture. */
    public void useImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (selectedImage != null) {
            selectedImage.recycle();
        }
        selectedImage = BitmapFactory.decodeFile(path);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(selectedImage);
        imageView.setVisibility(View.VISIBLE);
        selectedImagePath = path;
        preferences.putString("report_select_image_path", path);
        onImageCropped(path);
    }

    /** The picture at path is now the report's picture: it replaces the camera's temporary file. */
    public void onImageCropped(String path) {
        if (!path.equals(cameraPath)) {
            new java.io.File(cameraPath).delete();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == imageView) {
            // camera when the device has one, else the gallery
            if (context.getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
                photoPicker.takePhoto(cameraPath);
            } else {
                photoPicker.pickLocalImage();
            }
            return;
        }
        if (v == sensingText) {
            // the sensing dialog shows this dialog again when confirmed
            hide();
            manager.showDialog(3);
            return;
        }
        super.onClick(v);
    }

    @Override
    public void onThirdClick(View v) {
        performConfirm();
    }

    /** Saves what was entered for the report, closes and tells the listener. */
    public void performConfirm() {
        carSeries = carSeriesEdit.getText().toString();
        model = modelEdit.getText().toString();
        year = yearEdit.getText().toString();
        util.runtime.CarInfo info = DiagnoseController.getInstance().getCarInfo();
        if (info != null) {
            if (!TextUtils.isEmpty(carSeries)) {
                info.setCar_series(carSeries);
            }
            if (!TextUtils.isEmpty(model)) {
                info.setModel(model);
            }
            if (!TextUtils.isEmpty(year)) {
                info.setYear(year);
            }
        }
        preferences.putString("report_comment", infoEdit.getText().toString());
        if (!TextUtils.isEmpty(selectedImagePath)) {
            preferences.putString("report_select_image_path", selectedImagePath);
        }
        dismiss();
        if (listener != null) {
            listener.onSelectReportFormatBack();
        }
    }
}
