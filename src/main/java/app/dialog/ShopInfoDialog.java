/*
 * Shows the dialog where the repair shop's details are entered before a report: name and phone,
 * plus either address lines, email, fax and zipcode, or a picked address, store type and business
 * hours. The constructor inflates the form and chooses between those two layouts with a four-part
 * AppUtils/GDApplication test that onData and the confirm branch repeat, so the three copies must
 * stay in step. It then starts an asynchronous load through RepairShopPresenter that fills the
 * fields, and it listens on the EventBus for location results. onClick handles every tap and ends
 * with the confirm button saving through saveAndUpload or the skip button closing, both followed
 * by manager.showDialog(1).
 */
package app.dialog;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;
import com.renvenix.x431pro.activity.setting.SeleteAddressActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import events.EventBus;
import events.EventData;
import events.EventListener;
import events.EventMessage;
import app.diagnose.stats.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.net2.ResultListener;
import ossupload.OssUploader;
import app.util5.PathUtils;
import logging.Logger2;
import prefs.PreferenceHelper;
import remote.ShopInfo;
import app.menu.RepairShopPresenter;
import aiui.TtsManager;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.PhotoPicker;
import app.util5.ShopInfoStore;
import app.util5.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ShopInfoDialog extends BaseTaskDialog {
    public View infoView = null;
    /**
     * These values are copied from the input fields only when the confirm button is pressed; until
     * then they hold their initial values.
     */
    public String companyName = "";
    public String companyAddress = "";
    public String telephone = "";
    public String email = "";
    public String zipcode = "";
    public String fax = "";
    public String storeName;
    public String addressLine1;
    public String addressLine2;
    public String city;
    public String province;
    /**
     * Starts empty and is replaced by the loaded record in onData, so confirm writes into
     * whichever instance is current and keeps fields the form never shows, such as the coordinates
     * set by the location event.
     */
    public ShopInfo shopInfo = new ShopInfo();
    public RepairCategoryDialog categoryDialog;
    public TimePickerDialog timePickerDialog;
    /**
     * Static, so every instance shares these two paths; each constructor reassigns them from
     * PathUtils.
     */
    public static String cachePhotoPath;//logo图片路径
    public static String cameraPhotoPath;
    public final EditText companyNameField;
    public final EditText companyAddressField;
    /**
     * Holds the zipcode in the plain layout and the store type in the detailed layout, where its
     * tag carries the category id saved on confirm.
     */
    public final EditText storeTypeField;
    public final EditText emailField;
    /**
     * emailField holds the email or, in the detailed layout, the start of business hours; faxField
     * likewise holds the fax or the end of business hours.
     */
    public final EditText phoneField;
    public final EditText faxField;
    public final EditText addressLine1Field;
    public final EditText addressLine2Field;
    public final EditText cityField;
    public final EditText provinceField;
    /**
     * Object key "shop/<date>/<user_id>/shopphoto.png", where the date is eight digits of year,
     * month and day taken when the dialog is built.
     */
    public final String photoUploadPath;
    public final PhotoPicker photoPicker;
    public final ImageView shopPhotoView;
    public final String serialNumber;
    public Context context31;
    public final RepairShopPresenter shopInfoManager;
    /**
     * Static and shared by all instances; dismissLogoPopup nulls it so the next photo tap builds a
     * new popup.
     */
    public static PopupWindow logoPopup;
    /**
     * Confirm uploads the cached photo only while this is true and the cache file exists.
     */
    public boolean uploadShopPhoto;

    public ShopInfoDialog(Context context, ReportDialogManager.ReportFormatListener listener, ReportDialogManager dialogManager, int from) {
        super(context, listener, dialogManager, from);
        String date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(System.currentTimeMillis());
        // context31 is still unset at this point
        photoUploadPath = "shop/" + date + "/" + PreferenceHelper.getInstance(context31).getString("user_id") + "/shopphoto.png";
        context31 = context;

        setTitle(R.string.report_test_institutions);
        PreferenceHelper preferece = PreferenceHelper.getInstance(context);
        ShopInfoStore shopInfoStore = ShopInfoStore.instance;
        infoView = LayoutInflater.from(context).inflate(R.layout.layout_input_institutions_info, null);
        photoPicker = new PhotoPicker(context31, getOwnerActivity());
        thirdButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        secondButton.setText(R.string.skip);
        thirdButton.setText(R.string.common_confirm);
        applyButtonTheme(2);

        LinearLayout companyFaxLayout = infoView.findViewById(R.id.ll_company_fax);
        companyNameField = infoView.findViewById(R.id.edit_company_name);
        companyAddressField = infoView.findViewById(R.id.edit_company_address);
        storeTypeField = infoView.findViewById(R.id.edit_company_zipcode);
        emailField = infoView.findViewById(R.id.edit_company_emial);
        // Checks the address format when focus leaves the field; it only shows a toast and does
        // not block leaving the field.
        emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!StringUtils.isEmail(emailField.getText().toString())) {
                        ToastUtils.showMessage(context31, R.string.register_email_format);
                    }
                }
            }
        });
        phoneField = infoView.findViewById(R.id.edit_company_phone);
        faxField = infoView.findViewById(R.id.edit_company_fax);
        addressLine1Field = infoView.findViewById(R.id.edit_company_address_line1);
        addressLine2Field = infoView.findViewById(R.id.edit_company_address_line2);
        cityField = infoView.findViewById(R.id.edit_company_address_city);
        provinceField = infoView.findViewById(R.id.edit_company_address_province);
        // Detailed layout: the address is picked on another screen and email, fax and zipcode
        // fields are turned into read-only pickers for start time, end time and store type, which
        // is why focus is removed and clicks go to onClick.
        if (AppUtils.supportsShopDetails() && !AppUtils.excludesShopDetails() && !GDApplication.brandedBuild && !AppUtils.showsFaxField(context31)) {
            companyFaxLayout.setVisibility(View.VISIBLE);
            faxField.setVisibility(View.VISIBLE);
            faxField.setVisibility(View.VISIBLE);
            addressLine1Field.setVisibility(View.GONE);
            addressLine2Field.setVisibility(View.GONE);
            cityField.setVisibility(View.GONE);
            provinceField.setVisibility(View.GONE);
            companyAddressField.setFocusable(false);
            companyAddressField.setOnClickListener(this);
            storeTypeField.setFocusable(false);
            storeTypeField.setOnClickListener(this);
            storeTypeField.setHint(R.string.shop_type);
            emailField.setFocusable(false);
            emailField.setOnClickListener(this);
            emailField.setHint(R.string.shop_business_start);
            faxField.setFocusable(false);
            faxField.setOnClickListener(this);
            faxField.setHint(R.string.shop_business_end);
        } else {
            // Plain layout keeps the address-line fields and hides the single address field, so
            // the confirm checks that use isShown skip the address field here.
            companyAddressField.setVisibility(View.GONE);

            if (AppUtils.showsFaxField(context31)) {
                companyFaxLayout.setVisibility(View.VISIBLE);
                faxField.setVisibility(View.VISIBLE);
                // With the fax row visible, the email keyboard action moves on to the next field
                // instead of finishing.
                emailField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
        }
        shopPhotoView = infoView.findViewById(R.id.iv_shop_picture);
        if (AppUtils.isAltLogoDevice(context31) || AppUtils.isAltLogoProduct(context31)) {
            shopPhotoView.setImageDrawable(context31.getResources().getDrawable(R.drawable.u2_normal_topdon));
        }
        shopPhotoView.setOnClickListener(this);
        serialNumber = preferece.getString("serialNo");
        shopInfoManager = new RepairShopPresenter(context31);

        // The loading indicator is dismissed in both callbacks, so an error result and a data
        // result each close it.
        LoadingDialog.showLoading(context31);
        shopInfoManager.loadShopInfo(serialNumber, new ResultListener() {
            @Override
            public void onResult(int errorCode) {
                // Returns early when the view is null so a late callback does not touch the form.
                if (infoView == null) {
                    return;
                }
                LoadingDialog.dismissCurrent(context31);
            }

            @Override
            public void onData(Bundle data) {
                if (infoView == null) {
                    return;
                }
                LoadingDialog.dismissCurrent(context31);
                ShopInfo loaded = (ShopInfo) data.getSerializable("shopInfo");
                // When no record comes back the empty ShopInfo is kept and the fields stay blank;
                // empty values are written as "" rather than left unset.
                if (loaded != null) {
                    shopInfo = loaded;
                    companyNameField.setText(StringUtils.isEmpty(shopInfo.getCompany_fullname()) ? "" : shopInfo.getCompany_fullname());
                    phoneField.setText(StringUtils.isEmpty(shopInfo.getTelephone()) ? "" : shopInfo.getTelephone());

                    if (AppUtils.supportsShopDetails() && !AppUtils.excludesShopDetails() && !GDApplication.brandedBuild && !AppUtils.showsFaxField(context31)) {
                        emailField.setText(StringUtils.isEmpty(shopInfo.getStart_business_hours()) ? "" : shopInfo.getStart_business_hours());
                        if (!StringUtils.isEmpty(shopInfo.getStore_type())) {
                            // The stored store type is a numeric string, for example "3", turned
                            // into its display name for the text while the raw string goes into
                            // the tag for saving.
                            storeTypeField.setText(RepairCategoryDialog.getCategoryName(Integer.valueOf(shopInfo.getStore_type())));
                            storeTypeField.setTag(shopInfo.getStore_type());
                        }
                        faxField.setText(StringUtils.isEmpty(shopInfo.getEnd_business_hours()) ? "" : shopInfo.getEnd_business_hours());
                        if (!StringUtils.isEmpty(shopInfo.getProvince())) {
                            shopInfo.getProvince();
                        }
                        if (!StringUtils.isEmpty(shopInfo.getCity())) {
                            shopInfo.getCity();
                        }
                        if (!StringUtils.isEmpty(shopInfo.getDistrict())) {
                            shopInfo.getDistrict();
                        }
                        if (!TextUtils.isEmpty(shopInfo.getCompany_address())) {
                            shopInfo.getCompany_address();
                        }
                        // In the detailed layout the visible address is the manually adjusted
                        // text, not the separate province, city and district parts.
                        companyAddressField.setText(shopInfo.getManualModifyAddr());
                    } else {
                        emailField.setText(StringUtils.isEmpty(shopInfo.getEmail()) ? "" : shopInfo.getEmail());
                        storeTypeField.setText(StringUtils.isEmpty(shopInfo.getZipcode()) ? "" : shopInfo.getZipcode());
                        faxField.setText(StringUtils.isEmpty(shopInfo.getFax()) ? "" : shopInfo.getFax());
                        addressLine1Field.setText(StringUtils.isEmpty(shopInfo.getAddressline1()) ? "" : shopInfo.getAddressline1());
                        addressLine2Field.setText(StringUtils.isEmpty(shopInfo.getAddressline2()) ? "" : shopInfo.getAddressline2());
                        cityField.setText(StringUtils.isEmpty(shopInfo.getCity()) ? "" : shopInfo.getCity());
                        provinceField.setText(StringUtils.isEmpty(shopInfo.getAddressProvince()) ? "" : shopInfo.getAddressProvince());
                    }
                }

                String path = shopInfo.getPhoto_url();
                if (!StringUtils.isEmpty(path)) {
                    ImageLoader.getInstance().displayImage("file://" + path, shopPhotoView);
                }
            }
        });
        cachePhotoPath = PathUtils.getCachePhotoPath();
        cameraPhotoPath = PathUtils.getCameraPhotoPath();

        EventMessage msg = new EventMessage("location", 1000);
        // Applies a location result: the event carries a ShopInfo whose address parts and
        // coordinates are copied into this dialog's own shopInfo, leaving name, phone and hours
        // untouched; the local name shadows the field, hence the outer-class qualifier.
        EventBus.getInstance().register(msg, new EventListener() {
            @Override
            public void onEvent(EventData event) {
                ShopInfo shopInfo = (ShopInfo) event.data;
                companyAddressField.setText(shopInfo.getManualModifyAddr());
                ShopInfoDialog.this.shopInfo.setProvince(shopInfo.getProvince());
                ShopInfoDialog.this.shopInfo.setCity(shopInfo.getCity());
                ShopInfoDialog.this.shopInfo.setDistrict(shopInfo.getDistrict());
                ShopInfoDialog.this.shopInfo.setCompany_address(shopInfo.getCompany_address());
                ShopInfoDialog.this.shopInfo.setLon(shopInfo.getLon());
                ShopInfoDialog.this.shopInfo.setLat(shopInfo.getLat());
                ShopInfoDialog.this.shopInfo.setManualModifyAddr(shopInfo.getManualModifyAddr());
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onStart() {
        super.onStart();
        refreshWindow();
    }

    @Override
    public final View getCustomView() {
        return infoView;
    }

    @Override
    public final void onStop() {
        super.onStop();
        dismissLogoPopup();
        if (null != categoryDialog && categoryDialog.isShowing())
            categoryDialog.dismiss();
        if (null != timePickerDialog && timePickerDialog.isShowing())
            timePickerDialog.dismiss();
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // In the detailed layout this field opens the category picker; its result is handed to
            // a ValueSelectListener built with this dialog.
            case R.id.edit_company_zipcode://选择店铺类型
                categoryDialog = new RepairCategoryDialog(getContext(), new ValueSelectListener(this));
                categoryDialog.setTitleText("选择类别");
                categoryDialog.show();
                break;
            case R.id.edit_company_address:
                // Taps closer than two seconds apart are ignored; the analytics call is made here
                // because the early return skips the one at the end of the method.
                if (AppUtils.isFastClick(2000L)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                getContext().startActivity(new Intent(context31, SeleteAddressActivity.class));
                break;
            case R.id.edit_company_emial:
                // Start-time field defaults to 9:00 and the end-time field to 22:00 when empty.
                showTimePicker(emailField, 9);
                break;
            case R.id.edit_company_fax:
                showTimePicker(faxField, 22);
                break;
            case R.id.iv_shop_picture:
                // The photo popup only appears when Logger2.isEnabled() is true; otherwise the tap
                // does nothing.
                if (Logger2.isEnabled()) {
                    if (logoPopup != null) {
                        if (logoPopup.isShowing()) {
                            logoPopup.dismiss();
                        }
                    } else {
                        DisplayMetrics dm = context31.getResources().getDisplayMetrics();
                        int heightPixels = dm.heightPixels;
                        int widthPixels = dm.widthPixels;
                        View view = LayoutInflater.from(context31).inflate(R.layout.layout_report_logo_popup_dialog, null);
                        Button pop_btnCamera = view.findViewById(R.id.pop_btnCamera);
                        Button pop_btnLocalImage = view.findViewById(R.id.pop_btnLocalImage);
                        Button pop_btnCancel = view.findViewById(R.id.pop_btnCancel);

                        pop_btnCamera.setOnClickListener(this);
                        pop_btnLocalImage.setOnClickListener(this);
                        pop_btnCancel.setOnClickListener(this);

                        // Portrait takes half the width and a quarter of the height, for example
                        // 1080x1920 gives 540x480; landscape takes a third of each, so 1920x1080
                        // gives 640x360.
                        if (heightPixels > widthPixels) {
                            logoPopup = new PopupWindow(view, widthPixels / 2, heightPixels / 4);
                        } else {
                            logoPopup = new PopupWindow(view, widthPixels / 3, heightPixels / 3);
                        }

                        logoPopup.setFocusable(true);
                        logoPopup.setOutsideTouchable(true);
                        // A background drawable is set together with outside-touchable so a touch
                        // outside the popup closes it.
                        logoPopup.setBackgroundDrawable(new BitmapDrawable());
                    }

                    if (logoPopup != null) {
                        // The negative x offset shifts the popup left by its extra width, lining
                        // up its right edge with the right edge of the photo.
                        logoPopup.showAsDropDown(shopPhotoView, -(logoPopup.getWidth() - shopPhotoView.getWidth()), 0);
                    }

                }

                break;
            case R.id.pop_btnCamera:
                //拍照上传
                photoPicker.takePhoto(cameraPhotoPath);
                dismissLogoPopup();
                break;
            case R.id.pop_btnLocalImage:
                photoPicker.pickLocalImage();
                dismissLogoPopup();
                break;
            case R.id.pop_btnCancel:
                dismissLogoPopup();
                break;
            case R.id.button2:
                // Skipping closes without saving and moves straight on to dialog 1, the same step
                // a successful confirm takes.
                dismissLogoPopup();
                needSendAdasMessage = false;
                dismiss();
                manager.showDialog(1);
                break;
            case R.id.button3:
                companyName = companyNameField.getText().toString();
                companyAddress = companyAddressField.getText().toString();
                telephone = phoneField.getText().toString();
                email = emailField.getText().toString();
                zipcode = storeTypeField.getText().toString();
                fax = faxField.getText().toString();
                addressLine1 = addressLine1Field.getText().toString();
                addressLine2 = addressLine2Field.getText().toString();
                city = cityField.getText().toString();
                province = provinceField.getText().toString();

                // The first failed check wins and sets the message; the hidden-field checks use
                // visibility so a field the current layout hides is never required.
                String inputVerfiyMsg = "";
                boolean inputVerfiyResult = true;
                if (StringUtils.isEmpty(companyName)) {
                    inputVerfiyMsg = context31.getString(R.string.print_garage_name_txt);
                    inputVerfiyMsg = inputVerfiyMsg + context31.getString(R.string.content_can_not_null);
                    inputVerfiyResult = false;
                    companyNameField.requestFocus();
                } else if (companyAddressField.isShown() && StringUtils.isEmpty(companyAddress)) {
                    inputVerfiyMsg = context31.getString(R.string.print_company_address_txt);
                    inputVerfiyMsg = inputVerfiyMsg + context31.getString(R.string.content_can_not_null);
                    inputVerfiyResult = false;
                } else if (addressLine1Field.isShown() && addressLine2Field.isShown()
                        && (StringUtils.isEmpty(addressLine1) && StringUtils.isEmpty(addressLine2))) {
                    inputVerfiyMsg = context31.getString(R.string.address_line_error_tips);
                    inputVerfiyResult = false;
                } else if (cityField.getVisibility() == View.VISIBLE && StringUtils.isEmpty(city)) {
                    inputVerfiyMsg = context31.getString(R.string.address_city_error_tips);
                    inputVerfiyResult = false;
                } else if (provinceField.isShown() && StringUtils.isEmpty(province)) {
                    inputVerfiyMsg = context31.getString(R.string.address_province_tips);
                    inputVerfiyResult = false;
                } else if (StringUtils.isEmpty(telephone)) {
                    inputVerfiyMsg = context31.getString(R.string.factoryphone_null);
                    inputVerfiyResult = false;
                } else if (!StringUtils.isPhoneNumber(telephone)) {
                    inputVerfiyMsg = context31.getString(R.string.mine_bind_phone_error);
                    inputVerfiyResult = false;
                }

                boolean updateSuccess = false;
                if (!inputVerfiyResult) {
                    // When the click was triggered automatically the message is also spoken and
                    // clickResult becomes -1 so the caller sees the failure.
                    if (autoClicked) {
                        TtsManager.getInstance().announce(inputVerfiyMsg);
                        autoClicked = false;
                        clickResult = -1;
                    }
                    ToastUtils.showText(context31, inputVerfiyMsg);
                } else {
                    shopInfo.setSerial_number(serialNumber);
                    shopInfo.setCompany_fullname(companyName);
                    shopInfo.setTelephone(telephone);

                    // Same layout test as in the constructor; the detailed layout saves the
                    // category id from the tag, or "" when no category was chosen, and the two
                    // time fields as business hours.
                    if (AppUtils.supportsShopDetails() && !AppUtils.excludesShopDetails() && !GDApplication.brandedBuild && !AppUtils.showsFaxField(context31)) {
                        shopInfo.setStore_type(storeTypeField.getTag() != null ? (String) storeTypeField.getTag() : "");
                        shopInfo.setStart_business_hours(email);
                        shopInfo.setEnd_business_hours(fax);
                        updateSuccess = true;
                    } else {
                        // The plain layout adds its own checks after the common ones: zipcode must
                        // be filled and email must be filled and valid, each failure shows a toast
                        // and leaves updateSuccess false so the dialog stays open.
                        if (StringUtils.isEmpty(zipcode)) {
                            ToastUtils.showText(context31, context31.getString(R.string.register_hint_zipcode) + context31.getString(R.string.content_can_not_null));
                        } else {
                            if (!StringUtils.isEmpty(email)) {
                                if (!StringUtils.isEmail(email)) {
                                    ToastUtils.showMessage(context31, R.string.register_email_format);
                                } else {
                                    shopInfo.setEmail(email);
                                    shopInfo.setZipcode(zipcode);
                                    shopInfo.setFax(fax);
                                    shopInfo.setAddressline1(addressLine1);
                                    shopInfo.setAddressline2(addressLine2);
                                    shopInfo.setCity(city);
                                    shopInfo.setAddressProvince(province);

                                    updateSuccess = true;
                                }
                            } else {
                                ToastUtils.showText(context31, context31.getString(R.string.register_hint_email) + context31.getString(R.string.content_can_not_null));
                            }
                        }
                    }

                    if (updateSuccess) {
                        // The photo upload runs alongside the save; its callback does nothing with
                        // the result, so the save does not wait for it.
                        if (uploadShopPhoto && FileUtils.exists(cachePhotoPath)) {
                            EmptyCallback uploadCallback = new EmptyCallback();
                            OssUploader uploader = new OssUploader(uploadCallback);
                            uploader.upload(photoUploadPath, cachePhotoPath);
                        }
                        shopInfoManager.saveAndUpload(serialNumber, shopInfo);
                    }
                }

                // Only a successful save closes the dialog and moves on; any failed check keeps
                // the user on the form.
                if (updateSuccess) {
                    dismissLogoPopup();
                    needSendAdasMessage = false;
                    dismiss();
                    manager.showDialog(1);
                }
                break;
        }
        // Records the click for analytics after every branch that does not return early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Safe to call repeatedly; after the first call the popup is null and later calls do nothing.
     */
    public final void dismissLogoPopup() {
        if (logoPopup != null) {
            logoPopup.dismiss();
            logoPopup = null;
        }
    }

    /**
     * Opens a 24-hour picker preset from the field when it holds "hour:minute", for example
     * "08:30" gives 8 and 30; text without a colon falls back to the given default hour and minute
     * 0, while a non-numeric part makes Integer.valueOf throw a NumberFormatException.
     */
    public final void showTimePicker(TextView editText, int content) {
        int hour = content;
        int minute = 0;
        if (!StringUtils.isEmpty(editText.getText().toString())) {
            String text = editText.getText().toString();
            String texts[] = text.split(":");
            if (texts.length > 1) {
                hour = Integer.valueOf(texts[0]);
                minute = Integer.valueOf(texts[1]);
            }
        }
        // The chosen time is written back into the field by TimeFormatListener, and the dialog is
        // kept so onStop can close it.
        timePickerDialog = new TimePickerDialog(getContext(), TimePickerDialog.THEME_HOLO_LIGHT,
                new TimeFormatListener(editText), hour, minute, true);
        timePickerDialog.show();
    }

}
