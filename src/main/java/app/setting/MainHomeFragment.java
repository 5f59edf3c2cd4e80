/*
 * Fragment for editing the shop details printed on reports, plus a logo image. onActivityCreated
 * binds the views and applies regional input formats. Outside the North America build it also
 * loads saved shop info by serial number. onClick checks the form field by field and hands the
 * filled ShopInfo to RepairShopPresenter to save. Logo selection goes from camera or gallery
 * through a crop step into onActivityResult, which the host activity forwards through
 * onHostActivityResult while this fragment is its result handler. The popup, the logo and media
 * paths and printInfo are shared between these steps, and the popup and path fields are static, so
 * every instance shares them.
 */
package app.setting;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;
import com.renvenix.x431pro.activity.mine.CountryLocalActivity;
import com.renvenix.x431pro.activity.login.PrintEditInfoActivity;
import com.renvenix.x431pro.activity.setting.SeleteAddressActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.a0_2;
import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.f0_2;
import abbi.io.abbisdk.i0_2;
import abbi.io.abbisdk.n0_2;
import app.common.toast.ToastUtils;
import app.diagnose.stats.FileUtils;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.RepairCategoryDialog;
import app.dialog.TesterInfoDialog;
import host.ActivityHost;
import host.ActivityResultHandler;
import logging.Logger2;
import app.menu.RepairShopPresenter;
import prefs.PreferenceHelper;
import app.settings.AccountShopInfoFragment;
import app.settings.GeneralSettingFragment2;
import app.util5.PathUtils;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PhotoPicker;
import app.util5.StringUtils;
import remote.ShopInfo;

public class MainHomeFragment extends BaseFragment implements ActivityResultHandler, View.OnClickListener,
        ReportDialogManager.ReportFormatListener {
    /**
     * These strings are filled from their inputs only when save is clicked, so they hold the last
     * values read, not the live text.
     */
    public String email;
    public String zipcode;
    public String fax;
    /**
     * Read from the "serialNo" preference in the non-North-America branch; it keys both the load
     * there and the later save.
     */
    public String serialNumber;
    public String addressLine1;
    public String addressLine2;
    public String city;
    public String province;
    /**
     * Preference store used for the serial number and the persisted report logo path.
     */
    public PreferenceHelper deviceHelper;
    public ClearEditText garageNameInput;
    public View garageNameLayout;
    public ClearEditText companyAddressInput;
    public ClearEditText telephoneInput;
    public ClearEditText emailInput;
    public ClearEditText zipcodeInput;
    public ClearEditText faxInput;
    public ClearEditText addressLine1Input;
    public View addressLine1Layout;
    public ClearEditText addressLine2Input;
    public View addressLine2Layout;
    public ClearEditText countryInput;
    public String companyName;
    public String companyAddress;
    public String telephone;
    public View telephoneLayout;
    public View emailLayout;
    public View zipcodeLayout;
    public View companyAddressLayout;
    public View countryLayout;
    public View faxLayout;
    /**
     * Set in onActivityCreated and returned by getHandlerId; onDestroyView passes it to the host
     * to release this fragment as result handler.
     */
    public long createTime = 0L;
    /**
     * Loads shop info in onActivityCreated and saves it after a fully valid save click.
     */
    public RepairShopPresenter printInfoManager;
    public ActivityHost hostActivity = null;

    /**
     * Static, so the last chosen logo path is seen by every instance; set to imagePath whenever a
     * new logo is shown.
     */
    public static String reportLogoPath = "";
    public Bitmap logoBitmap;
    public ImageView logoImageView;
    /**
     * Static popup for choosing the logo source; it is null until built, and dismissLogoPopup sets
     * it back to null on every close.
     */
    public static PopupWindow logoPopupWindow;
    public PhotoPicker imagePicker;
    public String resultPath;
    /**
     * Crop output and capture target paths, assigned at the end of onActivityCreated and read by
     * the picker cases in onActivityResult; static, so shared by all instances.
     */
    public static String imagePath;
    public static String videoPath;
    public TextView endTimeView;
    /**
     * Shop data edited by this form; the address and country pickers write into it directly, and
     * save fills in the remaining fields before uploading.
     */
    public ShopInfo printInfo = new ShopInfo();
    public ClearEditText cityInput;
    public View cityLayout;
    public ClearEditText provinceInput;
    public View provinceLayout;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created first because the click handlers and onActivityResult both call the picker.
        imagePicker = new PhotoPicker(getActivity(), this);
        // This timestamp is the handler id that getHandlerId reports to the host.
        createTime = System.currentTimeMillis();
        try {
            // If the activity does not implement ActivityHost the cast throws ClassCastException,
            // which is caught and logged, leaving hostActivity null.
            hostActivity = (ActivityHost) getActivity();
            if (hostActivity != null) {
                hostActivity.setActivityResultHandler(this);
            }
        } catch (Exception ex) {
            Logger2.error("EE", a0_2.concat("infaceFragmentParent Error:", ex));
        }
        printInfoManager = new RepairShopPresenter(mContext);
        // Inside PrintEditInfoActivity the fragment's own background is made transparent.
        if (getActivity() instanceof PrintEditInfoActivity) {
            mContentView.findViewById(R.id.layout_fragment).setBackgroundResource(R.color.transparent);
        }
        /*
         * 右上角显示
         */
        if (!GDApplication.mrAdaptation){
            // The top-right menu button is added only when the adaptation flag is off.
            int resNormal = R.drawable.select_right_top_btn_home;
            resetTitleRightMenu(new int[] { resNormal });
        }
        deviceHelper = PreferenceHelper.getInstance(mContext);
        printInfoManager = new RepairShopPresenter(mContext);
        // Must run before any view field is used below, because it looks every input and layout up
        // in mContentView.
        initWidgetsVariable();
        mContentView.findViewById(
                R.id.iv_company_country).setOnClickListener(
                this);
        countryInput.setOnClickListener(this);
        ScrollView sView = mContentView.findViewById(R.id.sv_print_info);
        // North America: inputs capitalise their first letter, phone and fax use the North
        // American phone format, and the country row is hidden. No save or logo click listener is
        // attached in this branch.
        if (AppUtils.isNorthAmericaVersion()) {
            garageNameInput.setFirstLetterCaps(true);
            companyAddressInput.setFirstLetterCaps(true);
            telephoneInput.setNAPhoneFormat(true);
            emailInput.setFirstLetterCaps(true);
            zipcodeInput.setFirstLetterCaps(true);
            faxInput.setNAPhoneFormat(true);
            addressLine1Input.setFirstLetterCaps(true);
            addressLine2Input.setFirstLetterCaps(true);
            cityInput.setFirstLetterCaps(true);
            provinceInput.setFirstLetterCaps(true);
            countryLayout.setVisibility(View.GONE);
        } else {
            ((Button) mContentView.findViewById(R.id.btn_save))
                    .setOnClickListener(this);
            logoImageView = mContentView.findViewById(R.id.pop_iv01);
            // Either brand check replaces the default logo image with the brand drawable.
            if (AppUtils.usesBrandLogo(mContext)
                    || AppUtils.usesBrandLogoVariant(mContext)) {
                logoImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.u2_normal_topdon));
            }
            logoImageView.setOnClickListener(this);
            if (AppUtils.usesPostcodeLabel(mContext)) {
                TextView zip_title = mContentView.findViewById(R.id.zip_title);
                zip_title.setText(R.string.postcode);
            }
            companyAddressLayout.setVisibility(View.GONE);
            garageNameInput.setNextFocusForwardId(R.id.tvCompanyAddressLine1);
            if (AppUtils.showsFaxField(mContext)) {
                faxLayout.setVisibility(View.VISIBLE);
            }
            serialNumber = deviceHelper.getString("serialNo");
            // The loading dialog appears before the asynchronous load; ShopInfoCallback receives
            // the loaded result.
            LoadingDialog.showLoading(mContext);
            printInfoManager.loadShopInfo(serialNumber, new ShopInfoCallback(MainHomeFragment.this));
            if (GDApplication.isLanvoriaFamily()) {
                throw null;
            }
        }
        // These static paths are refreshed on every creation; the camera, crop and decode cases in
        // onActivityResult read them.
        imagePath = PathUtils.getImagePath();
        videoPath = PathUtils.getVideoPath();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered on the activity for the "login" action and is unregistered in
        // onDestroy on the same activity.
        IntentFilter intentFilter = f0_2.intentFilterOf("login");
        getActivity().registerReceiver(loginReceiver, intentFilter);
    }

    /**
     * Created at construction, so it already exists when onCreate registers it.
     */
    public final LoginReceiver loginReceiver = new LoginReceiver();

    // 以文本中的 "时:分" 作为初始时间，否则使用传入的小时
    public final void showTimePicker(TextView et, int startTimeorendTime) {
        // Example: text "08:30" splits into ["08", "30"], giving hour 8 and minute 30; text "8" or
        // empty keeps the passed hour with minute 0. A non-numeric part makes Integer.valueOf
        // throw NumberFormatException.
        int hourOfDay = startTimeorendTime;
        int minute = 0;
        if (!StringUtils.isEmpty(et.getText().toString())) {
            String[] hour_minutes = et.getText().toString().split(":");
            if (hour_minutes.length > 1) {
                hourOfDay = Integer.valueOf(hour_minutes[0]);
                minute = Integer.valueOf(hour_minutes[1]);
            }
        }
        // The dialog uses 24-hour mode and ClockTimeSetListener receives the target view.
        new TimePickerDialog(getActivity(), new ClockTimeSetListener(et), hourOfDay, minute, true).show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
        // A result that is not OK only deletes the file at videoPath, discarding a cancelled
        // camera shot.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Camera capture: the shot at videoPath is cropped into imagePath, unless AppUtils
                // reports that captures cannot be processed.
                case 1: // camera capture
                    if (!AppUtils.canProcessCapture())
                        return;
                    imagePicker.crop(videoPath, imagePath);
                    break;
                case 2: // local image picked
                    // Gallery pick: the returned URI is resolved to a file path, which is then
                    // cropped into imagePath.
                    resultPath = imagePicker.getPath(getActivity(), data.getData());
                    imagePicker.crop(resultPath, imagePath);
                    break;
                case 3: // cropped bitmap returned in extras
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // The previous logo bitmap is recycled before being replaced so its
                            // pixels are freed; the new path is also persisted under
                            // "report_logo_path".
                            if (logoBitmap != null) {
                                logoBitmap.recycle();
                            }
                            logoBitmap = extras.getParcelable("data");
                            logoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            logoImageView.setImageBitmap(logoBitmap);
                            logoImageView.setVisibility(View.VISIBLE);
                            reportLogoPath = imagePath;
                            deviceHelper.putString("report_logo_path", reportLogoPath);
                        }
                    }
                    break;
                case 4: // image file written to imagePath
                    if (logoBitmap != null) {
                        logoBitmap.recycle();
                    }
                    // BitmapFactory returns null when the file cannot be decoded, leaving the
                    // image view empty; unlike the extras case, the path goes onto printInfo
                    // instead of into preferences.
                    logoBitmap = BitmapFactory.decodeFile(imagePath);
                    logoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    logoImageView.setImageBitmap(logoBitmap);
                    logoImageView.setVisibility(View.VISIBLE);
                    reportLogoPath = imagePath;
                    if (printInfo != null) {
                        printInfo.setShopPhoto(reportLogoPath);
                    }
                    break;
                case 5: // result from the capture screen
                    if (data.getExtras() == null)
                        return;
                    Bundle bundle = data.getExtras();
                    Logger2.debug("yuchen", b0_2.builderOf("bundle:").append(bundle.toString()).toString());
                    // Capture screen result: type "0" is a photo and is cropped like a gallery
                    // image, type "1" is a video and only shows a not-supported message, and any
                    // other type does nothing.
                    String resulType = bundle.getString("resulType");
                    resultPath = bundle.getString("resultPath");
                    Logger2.debug("yuchen", i0_2.builderOf("resulType:", resulType, " resultPath:").append(resultPath).toString());
                    if ("0".equals(resulType)) {
                        imagePicker.crop(resultPath, imagePath);
                    } else if ("1".equals(resulType)) {
                        ToastUtils.showMessage(mContext, "很抱歉，暂时不支持视频，请重新拍照");
                    }
                    break;
                case 1000:
                    ShopInfo shopInfo = (ShopInfo) data.getSerializableExtra("data");
                    if (shopInfo != null) {
                        // The parts are joined with no separators, so "A", "B", "C" and "12 Road"
                        // show as "ABC12 Road"; printInfo keeps each part and the coordinates
                        // separately.
                        companyAddressInput.setText(shopInfo.getProvince() + shopInfo.getCity() + shopInfo.getDistrict() + shopInfo.getCompany_address());
                        printInfo.setProvince(shopInfo.getProvince());
                        printInfo.setCity(shopInfo.getCity());
                        printInfo.setDistrict(shopInfo.getDistrict());
                        printInfo.setCompany_address((shopInfo.getCompany_address()));
                        printInfo.setLat(shopInfo.getLat());
                        printInfo.setLon(shopInfo.getLon());
                    }
                    break;
                case 2000:
                    Bundle bundle2 = data.getExtras();
                    String countryName = bundle2.getString("display");
                    // An empty "display" value leaves both the field and printInfo unchanged.
                    if (!TextUtils.isEmpty(countryName)) {
                        countryInput.setText(countryName);
                        if(printInfo!=null){
                            printInfo.setCountry(countryName);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            FileUtils.deleteFile(videoPath);
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Every case ends in break, including the early validation exits, so the analytics click
        // tracking at the end runs for each click.
        switch (v.getId()) {
            // The country icon and the country field both open the country list, whose result
            // returns as request code 2000.
            case R.id.iv_company_country:
            case R.id.tvCompanyContry://选择国家
                Intent intent = new Intent();
                intent.setClass(mContext, CountryLocalActivity.class);
                getActivity().startActivityForResult(intent, 2000);
                break;
            case R.id.pop_btnCamera:
                // Each popup button starts the picker and then closes the popup; the picker result
                // arrives later in onActivityResult.
                imagePicker.takePhoto(videoPath);
                dismissLogoPopup();
                break;
            case R.id.pop_btnLocalImage:
                imagePicker.pickLocalImage();
                dismissLogoPopup();
                break;
            case R.id.pop_btnCancel:
                dismissLogoPopup();
                break;
            case R.id.pop_iv01:
                // Logo tap: without the logo menu it goes straight to the gallery; otherwise it
                // shows or closes the source popup, building it first if needed, and hides the
                // keyboard.
                if (!Logger2.isLogoMenuEnabled()) {
                    imagePicker.pickLocalImage();
                    dismissLogoPopup();
                } else {
                    if (logoPopupWindow != null) {
                        if (logoPopupWindow.isShowing()) {
                            logoPopupWindow.dismiss();
                            logoPopupWindow = null;
                        } else {
                            showLogoPopupAtAnchor();
                        }
                    } else {
                        showLogoPopup();
                    }
                    showLogoPopupAtAnchor();
                    NetworkUtils.hideKeyboard(getActivity());
                }
                break;
            case R.id.btn_save:
                if (NetworkUtils.isClickBlocked()) break;
                InputMethodManager inputManager = (InputMethodManager) v
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Checks run in this order and stop at the first failure with a message: garage
                // name, company address when its row is shown, address lines, province, city,
                // telephone, zipcode, email presence, email format.
                companyName = garageNameInput.getText().toString();
                if (StringUtils.isEmpty(companyName)) {
                    ToastUtils.showMessage(mContext, n0_2.appendStringResToString(mContext, R.string.content_can_not_null,
                            new StringBuilder().append(mContext.getString(R.string.print_garage_name_txt))));
                } else {
                    companyAddress = companyAddressInput.getText().toString();
                    if (companyAddressLayout.isShown()
                            && StringUtils.isEmpty(companyAddress)) {
                        ToastUtils.showMessage(mContext, n0_2.appendStringResToString(mContext, R.string.content_can_not_null,
                                new StringBuilder().append(mContext.getString(R.string.print_company_address_txt))));
                    } else {
                        addressLine1 = addressLine1Input.getText().toString();
                        addressLine2 = addressLine2Input.getText().toString();
                        // Address Line 1、Address Line 2不能同时为空
                        if (addressLine1Layout.isShown() && addressLine2Layout.isShown()) {

                            // An error needs both rows shown, both lines empty and AppUtils not
                            // allowing empty lines; one filled line is enough.
                            if (StringUtils.isEmpty(addressLine1) && StringUtils.isEmpty(addressLine2) && !AppUtils.allowsEmptyAddressLines(mContext)) {
                                ToastUtils.showMessage(mContext, mContext.getString(R.string.address_line_error_tips));
                                break;
                            }
                        }
                        province = provinceInput.getText().toString();
                        // A hidden province or city row skips its check, so hidden fields may be
                        // saved empty.
                        if (provinceLayout.isShown() && StringUtils.isEmpty(province)) {
                            ToastUtils.showMessage(mContext, mContext.getString(R.string.address_province_tips));
                            break;
                        }
                        city = cityInput.getText().toString();
                        if (cityLayout.isShown() && StringUtils.isEmpty(city)) {
                            ToastUtils.showMessage(mContext, mContext.getString(R.string.address_city_error_tips));
                            break;
                        }
                        zipcode = zipcodeInput.getText().toString();

                        telephone = telephoneInput.getText().toString();
                        // The phone is checked only when required and the field is not in North
                        // American format, so such numbers skip both the empty and the pattern
                        // checks.
                        if (AppUtils.requiresPhoneNumber() && !telephoneInput.naPhoneFormat) {
                            if (StringUtils.isEmpty(telephone)) {
                                ToastUtils.showError(mContext, R.string.factoryphone_null);
                                break;
                            } else if (!StringUtils.isPhoneNumber(telephone)) {
                                ToastUtils.showError(mContext, R.string.phone_number_error);
                                break;
                            }
                        }
                        email = emailInput.getText().toString();
                        fax = faxInput.getText().toString();
                        if (printInfo == null)
                            printInfo = new ShopInfo();
                        // Serial, name, telephone and country reach printInfo before the zipcode
                        // and email checks, so a later failure leaves them set in memory but not
                        // saved.
                        printInfo.setSerial_number(StringUtils.isEmpty(serialNumber)? "" : serialNumber);
                        printInfo.setCompany_fullname(companyName);
                        printInfo.setTelephone(telephone);
                        printInfo.setCountry(countryInput.getText().toString());
                        // Zipcode and email are always required here regardless of which rows are
                        // shown; fax is never checked.
                        if (StringUtils.isEmpty(zipcode)) {
                            ToastUtils.showMessage(mContext, n0_2.appendStringResToString(mContext, R.string.content_can_not_null,
                                    new StringBuilder().append(mContext.getString(R.string.register_hint_zipcode))));
                        } else if (StringUtils.isEmpty(email)) {
                            ToastUtils.showMessage(mContext, n0_2.appendStringResToString(mContext, R.string.content_can_not_null,
                                    new StringBuilder().append(mContext.getString(R.string.register_hint_email))));
                        } else {
                            if (StringUtils.isEmail(email)) {
                                printInfo.setEmail(email);
                                printInfo.setZipcode(zipcode);
                                printInfo.setFax(fax);
                                printInfo.setAddressline1(addressLine1);
                                printInfo.setAddressline2(addressLine2);
                                printInfo.setCity(city);
                                printInfo.setAddressProvince(province);
                                // Only a fully valid form reaches the presenter; a
                                // PrintEditInfoActivity host is then told the info was saved.
                                printInfoManager.saveAndUpload(serialNumber, printInfo);
                                ToastUtils.showSuccess(mContext, R.string.print_save_info_success_txt);
                                if (getActivity() instanceof PrintEditInfoActivity)
                                    ((PrintEditInfoActivity) getActivity()).onPrintInfoSaved();
                            } else
                                ToastUtils.showError(mContext, R.string.register_email_format);
                        }

                    }
                }
                break;
            case R.id.iv_tester_info:
            case R.id.tv_tester_info: {
                // Opens the tester info dialog with this fragment and a new report dialog manager;
                // touching outside does not close it.
                TesterInfoDialog dialog = new TesterInfoDialog(mContext, this, new ReportDialogManager(getActivity()), 0);
                dialog.checkLocale();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            }
            case R.id.tvend_time:
                // End time starts at 22:00 and the email field at 9:00 when their text holds no
                // "hour:minute" value.
                showTimePicker(endTimeView, 22);
                break;
            case R.id.tvEmail:
                showTimePicker(emailInput, 9);
                break;
            case R.id.tvCompanyAddress://地址信息
                // Taps repeated within 2000 ms are dropped, and the address screen can also be
                // blocked by AppUtils; its result returns as request code 1000.
                if (AppUtils.isFastClick(2000L)) {
                    break;
                }
                if (AppUtils.isAddressSelectionBlocked(mContext))
                    break;
                getActivity().startActivityForResult(new Intent(getActivity(), SeleteAddressActivity.class), 1000);
                break;
            case R.id.tvCompanyZipcode:
                String title = getString(R.string.repair_category);
                // The zipcode field opens the repair category dialog, and TagTextCallback receives
                // the chosen category.
                BaseDialog repairCardDialog = new RepairCategoryDialog(getActivity(), new TagTextCallback(MainHomeFragment.this));
                repairCardDialog.setTitleText(title);
                repairCardDialog.show();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        // A first Back press closes the logo popup; the key is never consumed, since false is
        // returned either way.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dismissLogoPopup();
            return false;
        }
        return false;
    }

    @Override
    public final void onHostActivityResult(int requestCode, int resultCode, Intent intent) {
        // onClick starts its requests with getActivity().startActivityForResult, so they return to
        // the activity, and this forwarding is how they reach onActivityResult.
        onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onSelectReportFormatBack() {

    }

    @Override
    public final long getHandlerId() {
        // The same creation timestamp is released in onDestroyView.
        return createTime;
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.setting_printinfo_txt);
    }

    // 关闭Logo选择窗口
    public final void dismissLogoPopup() {
        // Does nothing when no popup exists; resetting to null makes the next logo tap build a
        // fresh popup.
        if (logoPopupWindow != null) {
            logoPopupWindow.dismiss();
            logoPopupWindow = null;
        }
    }

    // 创建Logo选择窗口
    public final void showLogoPopup() {
        // Size follows the screen: portrait uses half the width and a quarter of the height, so
        // 1080x1920 gives 540x480; landscape uses a third of each, so 1920x1080 gives 640x360. The
        // popup is only built here, not shown.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View layout = layoutInflater.inflate(R.layout.layout_report_logo_popup_dialog, null);
        final Button btnCamera = layout.findViewById(R.id.pop_btnCamera);
        final Button btnLocalImage = layout.findViewById(R.id.pop_btnLocalImage);
        final Button btnCancel = layout.findViewById(R.id.pop_btnCancel);
        btnCamera.setOnClickListener(this);
        btnLocalImage.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        if (height > width) {
            logoPopupWindow = new PopupWindow(layout, width / 2, height / 4);
        } else {
            logoPopupWindow = new PopupWindow(layout, width / 3, height / 3);
        }
        // A background drawable is set together with outside touch so that touching outside can
        // close the popup.
        logoPopupWindow.setFocusable(true);
        logoPopupWindow.setOutsideTouchable(true);
        logoPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public final void showLogoPopupAtAnchor() {
        if (!isAdded())
            return;
        // Centres the popup under the logo: a 300 px logo with a 540 px popup gives (300 - 540) /
        // 2 = -120. Nothing is shown while the popup is unbuilt.
        int xoffset = logoImageView.getMeasuredWidth();
        if (logoPopupWindow != null) {
            xoffset = (xoffset - logoPopupWindow.getWidth()) / 2;
            logoPopupWindow.showAsDropDown(logoImageView, xoffset, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final int getSelectItem() {

        // Returns the selection of an AccountShopInfoFragment, or else a GeneralSettingFragment2,
        // found by class-name tag; 17 is returned when neither is present.
        Fragment fragment = getFragmentManager().findFragmentByTag(
                AccountShopInfoFragment.class.getName());
        if (fragment != null && fragment instanceof BaseFragment) {
            return ((BaseFragment) fragment).getSelectItem();
        }
        fragment = getFragmentManager().findFragmentByTag(
                GeneralSettingFragment2.class.getName());
        if (fragment != null && fragment instanceof BaseFragment) {
            return ((BaseFragment) fragment).getSelectItem();
        }

        return 17;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // A showing popup is rebuilt for the new screen size and shown again under the logo.
        if (logoPopupWindow != null && logoPopupWindow.isShowing()) {
            logoPopupWindow.dismiss();
            showLogoPopup();
            if (logoPopupWindow != null) {
                showLogoPopupAtAnchor();
            }
        }
        // The focused field gives up focus and takes it again after the change.
        if (garageNameInput != null && garageNameInput.hasFocus()) {
            garageNameInput.clearFocus();
            garageNameInput.requestFocus();
        }
        if (telephoneInput != null && telephoneInput.hasFocus()) {
            telephoneInput.clearFocus();
            telephoneInput.requestFocus();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater paramLayoutInflater,
                                     ViewGroup paramViewGroup, Bundle paramBundle) {
        View view;
        // The same layout is inflated in every orientation.
        int layoutId = R.layout.mine_printeditinfo_new_land;
        view = paramLayoutInflater.inflate(layoutId,
                paramViewGroup, false);
        return view;
    }

    /**
     * Looks up every form view; it needs mContentView in place and must run before any of these
     * fields is used.
     */
    private void initWidgetsVariable() {
        endTimeView = mContentView.findViewById(R.id.tvend_time);

        garageNameInput = (ClearEditText) mContentView
                .findViewById(R.id.tvGarageName);
        garageNameLayout = mContentView
                .findViewById(R.id.layoutGarageName);
        companyAddressLayout = mContentView
                .findViewById(R.id.layoutCompanyAddress);
        companyAddressInput = (ClearEditText) mContentView
                .findViewById(R.id.tvCompanyAddress);
        telephoneInput = (ClearEditText) mContentView
                .findViewById(R.id.tvTelephone);
        telephoneLayout = mContentView.findViewById(R.id.layoutTelephone);
        emailInput = (ClearEditText) mContentView
                .findViewById(R.id.tvEmail);
        emailLayout = mContentView.findViewById(R.id.layoutEmail);
        zipcodeLayout = mContentView.findViewById(R.id.layoutCompanyZipcode);
        zipcodeInput = (ClearEditText) mContentView
                .findViewById(R.id.tvCompanyZipcode);
        faxLayout = mContentView.findViewById(R.id.layoutFax);
        faxInput = (ClearEditText) mContentView
                .findViewById(R.id.tvFax);

        addressLine1Layout = mContentView.findViewById(R.id.layoutCompanyAddressLine1);
        addressLine1Input = mContentView.findViewById(R.id.tvCompanyAddressLine1);

        addressLine2Layout = mContentView.findViewById(R.id.layoutCompanyAddressLine2);
        addressLine2Input = mContentView.findViewById(R.id.tvCompanyAddressLine2);
        cityLayout = mContentView.findViewById(R.id.layoutCompanyAddressCity);
        cityInput = mContentView.findViewById(R.id.tvCompanyAddressCity);
        provinceLayout = mContentView.findViewById(R.id.layoutCompanyAddressProvince);
        provinceInput = mContentView.findViewById(R.id.tvCompanyAddressProvince);
        countryLayout = mContentView.findViewById(R.id.layoutCompanyContry);
        countryInput = (ClearEditText) mContentView
                .findViewById(R.id.tvCompanyContry);

    }

    @Override
    public final void onDestroy() {
        // Recycles the logo bitmap, then unregisters the receiver that onCreate registered on the
        // activity.
        if (logoBitmap != null)
            logoBitmap.recycle();
        logoBitmap = null;
        super.onDestroy();
        if (loginReceiver != null) {
            getActivity().unregisterReceiver(loginReceiver);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        try {
            // While the activity is not finishing, the host drops this handler by its createTime
            // id and the popup is closed; the handler reference is cleared afterwards in either
            // case.
            if (hostActivity != null && !getActivity().isFinishing()) {
                hostActivity.releaseActivityResultHandler(createTime);
                dismissLogoPopup();
            }
        } catch (Exception ex) {

        }
        if (hostActivity != null)
            hostActivity.setActivityResultHandler(null);
    }

    @Override
    public final void onPause() {
        // The popup is closed on pause so it is not left showing over a paused screen.
        dismissLogoPopup();
        super.onPause();
    }
}
