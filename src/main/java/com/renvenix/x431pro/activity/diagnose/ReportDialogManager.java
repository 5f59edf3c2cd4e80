/*
 * Manages the report dialogs of a diagnosis screen. It builds report file names and the cached PDF
 * path, opens one of eight dialog kinds by number, and passes camera, gallery and crop results to
 * whichever photo-capable dialog is showing. Each dialog it builds gets the same activity, format
 * listener, manager and reportType. The three-argument constructor installs the manager as a
 * BaseActivity host's resultHandler, and dismissAll clears that field again.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import host.ActivityResultHandler;
import app.date.DateFormatter;
import app.diagnose4.DiagnoseController;
import app.dialog.AdasReportDialog;
import app.dialog.DropdownConstants;
import app.dialog.InsuranceInfoDialog;
import app.dialog.MoreInfoDialog;
import app.dialog.MoreInfoDialog2;
import app.dialog.ReportSelectDialog;
import app.dialog.SensingDialog;
import app.dialog.ShopInfoDialog;
import app.dialog.TesterInfoDialog;
import app.dialog.WaterMarkDialog;
import app.diagnose.stats.FileUtils;
import imageloader.ImageLoader;
import logging.Logger2;
import prefs.PreferenceHelper;
import obd.report.ReportData;
import remote.ShopInfo;
import app.diag.SoftPackageFilter;
import aiui.BaseSpeechHandler;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;
import util.runtime.CarInfo;

import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 报告相关弹窗管理类
 */
public final class ReportDialogManager implements ActivityResultHandler {

    /**
     * Owner of every dialog and the source of strings, preferences and the result-handler hook;
     * never reassigned.
     */
    public final Activity activity;
    /**
     * Handed unchanged to each dialog the manager builds; it stays null with either of the two
     * shorter constructors, so those dialogs receive null.
     */
    public ReportFormatListener formCallback;
    /**
     * Report kind. It picks the name segment in buildReportFileName and the directory in
     * getReportFilePath, and it is passed to every dialog. Type 3 also makes showDialog(0) read
     * extra vehicle fields from its arguments.
     */
    public int reportType = 0;
    public int dialogMode = -1;
    public List<ReportData> reportItems;
    public boolean showOnStart = true;
    /**
     * The dialogs for types 1, 3, 4, 5, 6 and 7 are built on first use and then reused. The report
     * dialog (type 0) and the shop dialog (type 2) are rebuilt on every showDialog call and
     * overwrite their fields.
     */
    public MoreInfoDialog formatDialog;
    public TesterInfoDialog detailDialog;
    /**
     * Most recent report dialog. onHostActivityResult sends image results to it, and showDialog(3)
     * hands it to the sensing dialog as its callback.
     */
    public DropdownConstants reportDialog;
    public SensingDialog photoCropDialog;
    public ReportSelectDialog mediaDialog;
    public WaterMarkDialog signatureDialog;
    public InsuranceInfoDialog settingsDialog;
    public MoreInfoDialog2 countryDialog;
    public ShopInfoDialog photoDialog;
    /**
     * Cached result of getReportFilePath. Once set, later calls return it unchanged even if car
     * data or the current time change.
     */
    public String reportFilePath;

    /**
     * Leaves formCallback null and reportType 0, and does not register for activity results.
     */
    public ReportDialogManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only constructor that registers the manager for activity results, which onHostActivityResult
     * relies on; dismissAll undoes the registration.
     */
    public ReportDialogManager(Activity activity, ReportFormatListener listener, int type) {
        this.activity = activity;
        this.formCallback = listener;
        this.reportType = type;

        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).resultHandler = this;
        }
    }

    /**
     * Sets the report kind but leaves the listener null and does not register for activity
     * results.
     */
    public ReportDialogManager(Activity activity, int type) {
        this.activity = activity;
        this.reportType = type;
    }

    /**
     * 生成诊断报告文件名
     */
    public static String buildReportFileName(Context context, String date, int type) {
        // Builds make_VIN_kind_timestamp, then strips characters that are not allowed in file
        // names. The VIN segment is left out when no VIN is found, and the make segment when it
        // equals AUTOSEARCH. For example, series S, VIN V1 and type 2 give S_V1_, then the
        // data-stream string, an underscore and the timestamp digits.
        StringBuilder builder = new StringBuilder();
        String part = "";
        // The make segment falls back in order: series of the current car, make from DiagnoseInfo,
        // soft package id, and finally the generic car-make string.
        CarInfo carInfo = DiagnoseController.getInstance().getCarInfo();
        if (carInfo != null) {
            part = carInfo.getCar_series();
        }

        if (StringUtils.isEmpty(part)) {
            part = DiagnoseInfo.getInstance().getMake();
        }

        // The package id lookup applies only when the context is a DiagnoseActivity; other
        // contexts go straight to the resource fallback.
        if (TextUtils.isEmpty(part) && context instanceof DiagnoseActivity) {
            part = ((DiagnoseActivity) context).getSoftInfo().getSoftPackageid();
        }

        if (StringUtils.isEmpty(part)) {
            part = context.getString(R.string.car_make);
        }

        // Auto-search sessions get no make segment, so the name then starts with the VIN or the
        // kind.
        if (!"AUTOSEARCH".equals(part)) {
            builder.append(part).append("_");
        }

        // The VIN comes from the car info, then DiagnoseInfo, then the stored car_vin preference.
        // If all are empty, the segment and its underscore are skipped.
        if (carInfo != null && !TextUtils.isEmpty(carInfo.getVin())) {
            part = carInfo.getVin();
        } else {
            part = DiagnoseInfo.getInstance().getVin();
        }

        if (TextUtils.isEmpty(part)) {
            part = PreferenceHelper.getInstance(context).get("car_vin");
        }

        if (!StringUtils.isEmpty(part)) {
            builder.append(part).append("_");
        }

        // Type 4386 maps to the readiness report name, the same as type 3.
        if (type != 4386) {
            // Unlisted types such as 4, 5, 6 or 8 fall to the default all-fault name. The position
            // of the default label among the cases has no effect, since every case ends with
            // break.
            switch (type) {
                case 0:
                    part = context.getString(R.string.tv_fault_title);
                    break;
                case 1:
                    part = context.getString(R.string.all_fault_title);
                    break;
                case 2:
                    part = context.getString(R.string.data_stream);
                    break;
                case 3:
                    part = context.getString(R.string.im_readiness_report_name);
                    break;
                default:
                    part = context.getString(R.string.all_fault_title);
                    break;
                case 7:
                    part = context.getString(R.string.adas);
                    break;
                case 10:
                    part = context.getString(R.string.io_test);
                    break;
                case 12:
                    part = context.getString(R.string.batteryTest);
                    break;
                case 13:
                    part = context.getString(R.string.adas_preflight);
                    break;
                case 14:
                    part = context.getString(R.string.str_obfcm_diagnostic);
                    break;
                case 16:
                    part = context.getString(R.string.mul_odo_report);
                    break;
                case 18:
                    part = context.getString(R.string.check_constract_report);
                    break;
            }
        } else {
            part = context.getString(R.string.im_readiness_report_name);
        }

        // The kind segment is always appended. The timestamp is the passed date or, when that is
        // empty, the current time.
        builder.append(part).append("_");
        if (StringUtils.isEmpty(date)) {
            part = DateFormatter.formatNow("YYYY-MM-DD hh:mm:ss");
        } else {
            part = date;
        }

        // Removing dashes, colons and spaces turns a value of the form YYYY-MM-DD hh:mm:ss into
        // one run of characters such as YYYYMMDDhhmmss.
        builder.append(part.replace("-", "").replace(":", "").replace(" ", "").trim());
        date = builder.toString();
        // Final pass over the whole name, so slashes, quotes and similar characters from car data
        // or resource strings cannot form directory parts or invalid names; spaces and newlines
        // are dropped too.
        date = date.replace("\\", "").replace("/", "").replace(":", "").replace("*", "")
                .replace("?", "").replace("\"", "").replace("<", "").replace(">", "")
                .replace("|", "").replace(" ", "").replace("\n", "");
        return date;
    }

    /**
     * Computes the PDF path once and caches it. Either the custom naming scheme or
     * buildReportFileName chooses the base name, and PathUtils supplies the directory for
     * reportType.
     */
    public final String getReportFilePath() {
        if (StringUtils.isEmpty(this.reportFilePath)) {
            String fileName;
            // Custom scheme: series_serial_timestamp_, then the save_as preference, then an
            // underscore and the plate when a licence plate is stored.
            if (AppUtils.useCustomReportName(this.activity)) {
                String saveAs = PreferenceHelper.getInstance(this.activity).getString("save_as", "");
                String plateNumber = PreferenceHelper.getInstance(this.activity).getString("licensePlateNumberDiagnew", "");
                StringBuilder builder = new StringBuilder();
                CarInfo carInfo = DiagnoseController.getInstance().getCarInfo();
                if (carInfo != null) {
                    fileName = carInfo.getCar_series();
                } else {
                    fileName = "";
                }

                if (StringUtils.isEmpty(fileName)) {
                    fileName = DiagnoseInfo.getInstance().getMake();
                }

                String carSeries = fileName;
                if (StringUtils.isEmpty(fileName)) {
                    carSeries = this.activity.getString(R.string.car_make);
                }

                builder.append(carSeries).append("_");
                // With no car info the serial segment is empty, which leaves two underscores in a
                // row after the series.
                builder.append(carInfo != null ? carInfo.getSerialNo() : "").append("_");
                if (StringUtils.isEmpty(null)) {
                    fileName = DateFormatter.formatNow("YYYY-MM-DD hh:mm:ss");
                } else {
                    fileName = null;
                }

                // Example: series S, serial N, empty save_as and plate P give S_N_, the timestamp
                // digits, then _ and _P, so two underscores come before P.
                builder.append(fileName.replace("-", "").replace(":", "").replace(" ", "").trim()).append("_");
                if (!TextUtils.isEmpty(saveAs)) {
                    builder.append(saveAs);
                }

                if (!TextUtils.isEmpty(plateNumber)) {
                    builder.append("_");
                    builder.append(plateNumber);
                }

                // Applies the same character filter as buildReportFileName.
                fileName = builder.toString().replace("\\", "").replace("/", "")
                        .replace(":", "").replace("*", "").replace("?", "")
                        .replace("\"", "").replace("<", "").replace(">", "")
                        .replace("|", "").replace(" ", "").replace("\n", "");
            } else {
                // The default scheme passes a null date, so buildReportFileName uses the current
                // time.
                fileName = buildReportFileName(this.activity, null, this.reportType);
            }

            // Example: base name X becomes the report directory for this type plus /X.pdf.
            this.reportFilePath = PathUtils.getReportDir(this.reportType) + "/" + fileName + ".pdf";
        }

        return this.reportFilePath;
    }

    /**
     * Opens a dialog by number: 0 report, 1 format choice, 2 shop info, 3 sensing, 4 tester info,
     * 5 report selection, 6 watermark, 7 insurance info. Other numbers do nothing, and params is
     * read only for type 0.
     */
    public final void showDialog(int dialogType, String... params) {
        // When report dialogs are disabled for this activity, no type opens anything.
        if (!AppUtils.isReportDialogDisabled(this.activity)) {
            if (dialogType != 0) {
                if (dialogType != 1) {
                    if (dialogType != 2) {
                        if (dialogType != 3) {
                            if (dialogType != 4) {
                                if (dialogType != 5) {
                                    if (dialogType != 6) {
                                        if (dialogType == 7) {
                                            if (this.settingsDialog == null) {
                                                this.settingsDialog = new InsuranceInfoDialog(this.activity, this.formCallback, this, this.reportType);
                                            }

                                            this.settingsDialog.show();
                                        }
                                    } else {
                                        if (this.signatureDialog == null) {
                                            this.signatureDialog = new WaterMarkDialog(this.activity, this.formCallback, this, this.reportType);
                                        }

                                        this.signatureDialog.show();
                                    }
                                } else {
                                    if (this.mediaDialog == null) {
                                        this.mediaDialog = new ReportSelectDialog(this.activity, this.formCallback, this, this.reportType);
                                    }

                                    this.mediaDialog.show();
                                }
                            } else {
                                // The tester dialog's list is refreshed before every show, not
                                // only when the dialog is first created.
                                if (this.detailDialog == null) {
                                    this.detailDialog = new TesterInfoDialog(this.activity, this.formCallback, this, this.reportType);
                                }

                                this.detailDialog.refreshList();
                                this.detailDialog.show();
                            }
                        } else {
                            // The sensing dialog receives the current report dialog as its
                            // callback on each show. It therefore tracks the latest dialog from
                            // type 0, or null if none has been shown yet.
                            if (this.photoCropDialog == null) {
                                this.photoCropDialog = new SensingDialog(this.activity, this.formCallback, this, this.reportType);
                            }

                            SensingDialog cropDialog = this.photoCropDialog;
                            cropDialog.callback = this.reportDialog;
                            cropDialog.show();
                        }
                    } else {
                        // Each call makes a new shop dialog and replaces the field, so
                        // onHostActivityResult reaches only the newest one. Outside touches do not
                        // close it.
                        this.photoDialog = new ShopInfoDialog(this.activity, this.formCallback, this, this.reportType);
                        this.photoDialog.setCanceledOnTouchOutside(false);
                        this.photoDialog.show();
                    }
                } else {
                    // The format dialog needs format support, no lock, a non-branded build and the
                    // option not hidden. If any of these fails, MoreInfoDialog2 is shown instead.
                    if (AppUtils.isReportFormatSupported() && !AppUtils.isReportFormatLocked() && !GDApplication.brandedBuild && !AppUtils.isReportFormatHidden(this.activity)) {
                        if (this.formatDialog == null) {
                            this.formatDialog = new MoreInfoDialog(this.activity, this.formCallback, this, this.reportType);
                            this.formatDialog.setCanceledOnTouchOutside(false);
                        }

                        this.formatDialog.show();
                        // Under voice control the format choice is skipped and reported back at once
                        if (MainActivity.speechEnabled && BaseSpeechHandler.voiceActive) {
                            // needSendAdasMessage is cleared before dismiss, and then the dialog's
                            // own listener, if set, is called directly.
                            AdasReportDialog formDialog = this.formatDialog;
                            formDialog.needSendAdasMessage = false;
                            formDialog.dismiss();
                            ReportFormatListener listener = formDialog.adasListener;
                            if (listener != null) {
                                listener.onSelectReportFormatBack();
                            }
                        }
                    } else {
                        // The fallback dialog is also cached and reused across calls.
                        if (this.countryDialog == null) {
                            this.countryDialog = new MoreInfoDialog2(this.activity, this.formCallback, this, this.reportType);
                            this.countryDialog.setCanceledOnTouchOutside(false);
                        }

                        this.countryDialog.show();
                    }
                }
            } else {
                // params[0], when present, is the report date; otherwise the current time is
                // formatted.
                String date;
                if (params.length > 0) {
                    date = params[0];
                } else {
                    date = DateFormatter.formatNow("YYYY-MM-DD hh:mm:ss");
                }

                DropdownConstants dialog;
                // For type 3, params must hold at least five entries: date, info text, series,
                // model and year. Each non-empty value pre-fills the dialog.
                if (this.reportType == 3) {
                    dialog = new DropdownConstants(this.activity, this.formCallback, this, this.reportType);
                    String info = params[1];
                    String carSeries = params[2];
                    String model = params[3];
                    String year = params[4];
                    if (!StringUtils.isEmpty(info)) {
                        dialog.infoEdit.setText(info);
                    }

                    if (!StringUtils.isEmpty(carSeries)) {
                        dialog.carSeries = carSeries;
                        dialog.carSeriesEdit.setText(carSeries);
                    }

                    if (!StringUtils.isEmpty(model)) {
                        dialog.model = model;
                        dialog.modelEdit.setText(model);
                    }

                    if (!StringUtils.isEmpty(year)) {
                        dialog.year = year;
                        dialog.yearEdit.setText(year);
                    }

                    // Non-empty series, model and year from the fields are written back to the
                    // shared car info, so file names built afterwards use the edited series.
                    if (DiagnoseController.getInstance().getCarInfo() != null) {
                        if (!StringUtils.isEmpty(dialog.carSeriesEdit.getText().toString())) {
                            DiagnoseController.getInstance().getCarInfo().setCar_series(dialog.carSeriesEdit.getText().toString());
                        }

                        if (!StringUtils.isEmpty(dialog.modelEdit.getText().toString())) {
                            DiagnoseController.getInstance().getCarInfo().setModel(dialog.modelEdit.getText().toString());
                        }

                        if (!StringUtils.isEmpty(dialog.yearEdit.getText().toString())) {
                            DiagnoseController.getInstance().getCarInfo().setYear(dialog.yearEdit.getText().toString());
                        }
                    }

                    this.reportDialog = dialog;
                    dialog.setup(this.formCallback, date);
                } else {
                    dialog = new DropdownConstants(this.activity, this.formCallback, this, this.reportType);
                    this.reportDialog = dialog;
                    dialog.setup(this.formCallback, date);
                }

                // Both branches end here: the new report dialog ignores outside touches and is
                // shown.
                dialog = this.reportDialog;
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // Under voice control the report dialog confirms itself right after it is shown.
                if (MainActivity.speechEnabled && BaseSpeechHandler.voiceActive) {
                    dialog.performConfirm();
                }
            }
        }
    }

    /**
     * Passes a host result to the shop, report and country dialogs, checked in that order, but
     * only to those currently showing. By request code: 1 camera photo, 2 picked content URI, 3
     * bitmap in extras (report dialog only), 4 crop finished, 5 picker returning resulType and
     * resultPath, 2000 country choice (country dialog only).
     */
    @Override
    public final void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.photoDialog != null) {
            if (this.photoDialog.isShowing()) {
                ShopInfoDialog shopDialog = this.photoDialog;
                // Any non-OK result discards the camera file, whatever the request code.
                if (resultCode != Activity.RESULT_OK) {
                    FileUtils.delete(ShopInfoDialog.cameraPhotoPath);
                } else if (requestCode != 1) {
                    if (requestCode != 2) {
                        if (requestCode != 4) {
                            // Code 5 with no extras changes nothing; otherwise resultPath is kept
                            // in storeName.
                            if (requestCode == 5) {
                                if (data.getExtras() != null) {
                                    Bundle extras = data.getExtras();
                                    StringBuilder bundleLog = new StringBuilder();
                                    bundleLog.append("bundle:");
                                    bundleLog.append(extras.toString());
                                    Logger2.log("lanfeng", bundleLog.toString());
                                    String resultType = extras.getString("resulType");
                                    shopDialog.storeName = extras.getString("resultPath");
                                    StringBuilder resultLog = new StringBuilder();
                                    resultLog.append("resulType:");
                                    resultLog.append(resultType);
                                    resultLog.append(" resultPath:");
                                    resultLog.append(shopDialog.storeName);
                                    Logger2.log("lanfeng", resultLog.toString());
                                    // resulType 0 is cropped as an image, 1 is refused with a
                                    // toast, and any other value is only logged.
                                    if ("0".equals(resultType)) {
                                        shopDialog.photoPicker.crop(shopDialog.storeName, ShopInfoDialog.cachePhotoPath);
                                    } else if ("1".equals(resultType)) {
                                        ToastUtils.show(shopDialog.context, "很抱歉，暂时不支持视频，请重新拍照");
                                    }

                                    // Set after every code 5 result that carries extras, including
                                    // a refused one.
                                    shopDialog.uploadShopPhoto = true;
                                }
                            }
                        } else {
                            // Code 4: the crop was written to cachePhotoPath, so it is displayed
                            // through a file URI and recorded on shopInfo when shopInfo exists.
                            ImageLoader imageLoader = ImageLoader.getInstance();
                            StringBuilder uri = new StringBuilder();
                            uri.append("file://");
                            uri.append(ShopInfoDialog.cachePhotoPath);
                            imageLoader.displayImage(uri.toString(), shopDialog.shopPhotoView);
                            ShopInfo shopInfo = shopDialog.shopInfo;
                            if (shopInfo != null) {
                                shopInfo.setShopPhoto(ShopInfoDialog.cachePhotoPath);
                            }

                            shopDialog.uploadShopPhoto = true;
                        }
                    } else {
                        // Code 2: the returned URI is resolved to a path, remembered in storeName
                        // and cropped into the cache path.
                        String path = shopDialog.photoPicker.getPath(shopDialog.getOwnerActivity(), data.getData());
                        shopDialog.storeName = path;
                        shopDialog.photoPicker.crop(shopDialog.storeName, ShopInfoDialog.cachePhotoPath);
                        shopDialog.uploadShopPhoto = true;
                    }
                } else if (AppUtils.canCropPhoto()) {
                    shopDialog.photoPicker.crop(ShopInfoDialog.cameraPhotoPath, ShopInfoDialog.cachePhotoPath);
                }
            }
        }

        // Report dialog: in mode 1 images are used as they are; otherwise they go through the crop
        // step, and its code 4 result becomes the selected report image.
        if (this.reportDialog != null) {
            if (this.reportDialog.isShowing()) {
                DropdownConstants dropdownDialog = this.reportDialog;
                StringBuilder logText;
                if (resultCode != Activity.RESULT_OK) {
                    FileUtils.delete(dropdownDialog.cameraPath);
                } else if (requestCode != 1) {
                    if (requestCode != 2) {
                        if (requestCode != 3) {
                            if (requestCode != 4) {
                                if (requestCode == 5) {
                                    if (data.getExtras() != null) {
                                        Bundle extras = data.getExtras();
                                        logText = new StringBuilder();
                                        logText.append("bundle:");
                                        logText.append(extras.toString());
                                        Logger2.log("lanfeng", logText.toString());
                                        String resultType = extras.getString("resulType");
                                        String resultPath = extras.getString("resultPath");
                                        logText = new StringBuilder();
                                        logText.append("resulType:");
                                        logText.append(resultType);
                                        logText.append(" resultPath:");
                                        logText.append(resultPath);
                                        Logger2.log("lanfeng", logText.toString());
                                        if ("0".equals(resultType)) {
                                            // In mode 1 the picked image is used directly instead
                                            // of being cropped.
                                            if (dropdownDialog.mode == 1) {
                                                dropdownDialog.useImage(resultPath);
                                            } else {
                                                dropdownDialog.photoPicker.crop(resultPath, DropdownConstants.cropImagePath);
                                            }
                                        } else if ("1".equals(resultType)) {
                                            ToastUtils.show(dropdownDialog.context, "很抱歉，暂时不支持视频，请重新拍照");
                                        }
                                    }
                                }
                            } else {
                                // Code 4: the previous bitmap is recycled to free its pixels
                                // before the crop is decoded. The path then goes to the static
                                // field, the dialog's onImageCropped and the
                                // report_select_image_path preference.
                                Bitmap oldImage = dropdownDialog.selectedImage;
                                if (oldImage != null) {
                                    oldImage.recycle();
                                }

                                String imagePath = DropdownConstants.cropImagePath;

                                dropdownDialog.selectedImage = BitmapFactory.decodeFile(imagePath);
                                dropdownDialog.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                dropdownDialog.imageView.setImageBitmap(dropdownDialog.selectedImage);
                                dropdownDialog.imageView.setVisibility(View.VISIBLE);
                                DropdownConstants.selectedImagePath = imagePath;
                                dropdownDialog.onImageCropped(imagePath);
                                dropdownDialog.preferences.putString("report_select_image_path", DropdownConstants.selectedImagePath);
                            }
                        } else if (data != null) {
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                if (dropdownDialog.selectedImage != null) {
                                    dropdownDialog.selectedImage.recycle();
                                }

                                dropdownDialog.selectedImage = extras.getParcelable("data");
                                dropdownDialog.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                dropdownDialog.imageView.setImageBitmap(dropdownDialog.selectedImage);
                                dropdownDialog.imageView.setVisibility(View.VISIBLE);
                                boolean saved = true;
                                if (dropdownDialog.selectedImage != null) {
                                    File file = new File(DropdownConstants.cropImagePath);
                                    try (BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file))) {
                                        saved = dropdownDialog.selectedImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                        stream.flush();
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                        saved = false;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        saved = false;
                                    }
                                }

                                // The path is stored only if writing did not fail, so a failed
                                // write leaves the earlier path and preference in place.
                                if (saved) {
                                    DropdownConstants.selectedImagePath = DropdownConstants.cropImagePath;
                                    dropdownDialog.preferences.putString("report_select_image_path", DropdownConstants.selectedImagePath);
                                }
                            }
                        }
                    } else {
                        // Code 2 resolves the content URI to a path, then uses it directly or
                        // crops it depending on mode.
                        String path = dropdownDialog.photoPicker.getPath(dropdownDialog.getOwnerActivity(), data.getData());
                        if (dropdownDialog.mode == 1) {
                            dropdownDialog.useImage(path);
                        } else {
                            dropdownDialog.photoPicker.crop(path, DropdownConstants.cropImagePath);
                        }
                    }
                } else if (dropdownDialog.mode == 1) {
                    String cameraPath = dropdownDialog.cameraPath;
                    dropdownDialog.useImage(cameraPath);
                } else if (AppUtils.canCropPhoto()) {
                    dropdownDialog.photoPicker.crop(dropdownDialog.cameraPath, DropdownConstants.cropImagePath);
                }
            }
        }

        // The country dialog is handled last, so its early returns only end this block; they also
        // skip the uploadPending flag below.
        if (this.countryDialog != null) {
            if (this.countryDialog.isShowing()) {
                MoreInfoDialog2 infoDialog = this.countryDialog;
                StringBuilder logText;
                if (resultCode != Activity.RESULT_OK) {
                    FileUtils.delete(MoreInfoDialog2.cameraPath);
                } else if (requestCode != 1) {
                    if (requestCode != 2) {
                        if (requestCode != 4) {
                            if (requestCode != 5) {
                                // Any code other than 1, 2, 4, 5 and 2000 ends here without
                                // effect.
                                if (requestCode != 2000) {
                                    return;
                                }

                                // Code 2000: the display extra becomes the country label and, when
                                // report info exists, its country. An empty value is ignored.
                                String country = data.getExtras().getString("display");
                                if (!TextUtils.isEmpty(country)) {
                                    infoDialog.countryLabel.setText(country);
                                    if (infoDialog.reportInfo != null) {
                                        infoDialog.reportInfo.setCountry(country);
                                    }
                                }

                                return;
                            }

                            // Code 5 without extras returns before uploadPending is set.
                            if (data.getExtras() == null) {
                                return;
                            }

                            Bundle extras = data.getExtras();
                            logText = new StringBuilder();
                            logText.append("bundle:");
                            logText.append(extras.toString());
                            Logger2.log("lanfeng", logText.toString());
                            String resultType = extras.getString("resulType");
                            infoDialog.pendingText = extras.getString("resultPath");
                            StringBuilder resultLog = new StringBuilder();
                            resultLog.append("resulType:");
                            resultLog.append(resultType);
                            resultLog.append(" resultPath:");
                            resultLog.append(infoDialog.pendingText);
                            Logger2.log("lanfeng", resultLog.toString());
                            if ("0".equals(resultType)) {
                                infoDialog.photoPicker.crop(infoDialog.pendingText, MoreInfoDialog2.photoPath);
                            } else if ("1".equals(resultType)) {
                                ToastUtils.show(infoDialog.context, "很抱歉，暂时不支持视频，请重新拍照");
                            }
                        } else {
                            ImageLoader imageLoader = ImageLoader.getInstance();
                            logText = new StringBuilder();
                            logText.append("file://");
                            logText.append(MoreInfoDialog2.photoPath);
                            imageLoader.displayImage(logText.toString(), infoDialog.shopPhotoView);
                            if (infoDialog.reportInfo != null) {
                                infoDialog.reportInfo.setShopPhoto(MoreInfoDialog2.photoPath);
                            }
                        }
                    } else {
                        infoDialog.pendingText = infoDialog.photoPicker.getPath(infoDialog.getOwnerActivity(), data.getData());
                        infoDialog.photoPicker.crop(infoDialog.pendingText, MoreInfoDialog2.photoPath);
                    }

                    // Reached after code 2, code 4, and code 5 with extras.
                    infoDialog.uploadPending = true;
                } else if (AppUtils.canCropPhoto()) {
                    infoDialog.photoPicker.crop(MoreInfoDialog2.cameraPath, MoreInfoDialog2.photoPath);
                }
            }
        }
    }

    /**
     * Returns the fixed id zero for every manager.
     */
    @Override
    public final long getHandlerId() {
        return 0L;
    }

    /**
     * Handles no key events and returns false for every event.
     */
    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Closes every dialog created so far and clears a BaseActivity host's resultHandler. The
     * dialog fields keep their objects, so later showDialog calls reuse the cached ones.
     */
    public final void dismissAll() {
        // One variable of type AdasReportDialog serves eight of the nine dialog fields; the
        // insurance dialog is closed separately.
        AdasReportDialog dialog = this.reportDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = this.formatDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = this.photoDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = this.countryDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = this.photoCropDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = this.detailDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = this.mediaDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = this.signatureDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        if (this.settingsDialog != null) {
            this.settingsDialog.dismiss();
        }

        // resultHandler is set to null whichever handler it holds at this point.
        Activity owner = this.activity;
        if (owner != null && owner instanceof BaseActivity) {
            ((BaseActivity) owner).resultHandler = null;
        }
    }

    /**
     * Called back once a report format is settled; the voice path in showDialog invokes it
     * directly.
     */
    public interface ReportFormatListener {
        void onSelectReportFormatBack();
    }
}
