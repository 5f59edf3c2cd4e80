/*
 * Report-detail dialog that gathers shop, tester, customer, service fee, order number, country and
 * shop photo entries before a diagnostic report is produced. onStart binds the views, restores
 * saved values from preferences and the repair-shop presenter, and picks a horizontal or vertical
 * layout. It then starts an asynchronous shop-info load through ShopInfoLoader behind a loading
 * indicator. Saving clicks route through saveReportInfo, which copies the inputs into reportInfo,
 * preferences and the current report, then hands them to the presenter. Views are looked up in
 * onStart, so the click, orientation and save methods rely on onStart having run first.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;
import com.renvenix.x431pro.activity.mine.CountryLocalActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import com.renvenix.x431pro.widget.TesterInfoDropdownEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.g0_2;
import app.common.toast.ToastUtils;
import app.diagnose.stats.FileUtils;
import app.diagnose4.DiagnoseController;
import app.menu.RepairShopPresenter;
import multiwindow.WindowSizeSource;
import app.util5.PathUtils;
import device.DeviceUtils;
import prefs.PreferenceHelper;
import ossupload.OssUploader;
import remote.ShopInfo;
import logging.Logger2;
import app.util5.AppUtils;
import app.util5.PhotoPicker;
import app.util5.ShopInfoStore;
import app.util5.StringUtils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 客户信息界面
 */
public final class ShopInfoFragment extends BaseTaskDialog {

    /**
     * Device serial read from preferences in onStart and passed to both the shop-info load and the
     * save.
     */
    public String serialNo;

    public String testerName;
    public String customerName;
    public Context context22;
    public View contentView = null;
    /**
     * Shop details being edited; created on the first save when still null and reused afterwards.
     */
    public ShopInfo reportInfo;
    /**
     * Request code for the country picker activity started from the country label.
     */
    private static final int REQUEST_CODE_COUNTRY = 2000;

    public EditText companyNameEdit;
    public EditText addressLine1Edit;
    public EditText addressLine2Edit;
    public EditText cityEdit;
    public EditText stateEdit;
    public EditText zipCodeEdit;
    public EditText emailEdit;
    public EditText phoneEdit;
    public TesterInfoDropdownEditText testerEdit;
    public ClearEditText customerEdit;
    public EditText serviceFeeEdit;


    public LinearLayout infoLayout1;
    public LinearLayout infoLayout2;
    public TextView serviceFeeLabel;
    public LinearLayout serviceFeeLayout;
    public TextView countryLabel;
    public TextView orderNoLabel;
    public EditText orderNoEdit;
    public ConfigChangeLayout configChangeLayout;

    public final PreferenceHelper prefs;
    public final RepairShopPresenter reportRepository;
    /**
     * Store the service fee field is prefilled from in onStart.
     */
    public final ShopInfoStore serviceFeeConfig;
    public ImageView shopPicture;
    public PopupWindow popupWindow;
    /**
     * Static, so every new instance's constructor overwrites both paths and all instances share
     * them. photoPath is the file the save step uploads.
     */
    public static String photoPath;
    public static String cameraPath;
    /**
     * When true, a save also uploads the file at photoPath, provided that file exists.
     */
    public boolean uploadPending;
    public final PhotoPicker photoPicker;

    /**
     * Upload key of the form shop/yyyyMMdd/user_id/shopphoto.png. It is fixed at construction, so
     * a dialog left open past midnight keeps the earlier day.
     */
    public final String photoSavePath;
    public String pendingText;

    public ShopInfoFragment(Context context, ReportDialogManager.ReportFormatListener listener, ReportDialogManager controller1, int reportType) {
        super(context, listener, controller1, reportType);
        ArrayList<String> imagePaths = new ArrayList<>();
        Format format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        photoSavePath = "shop/" + format.format(Long.valueOf(System.currentTimeMillis())) + "/" + PreferenceHelper.getInstance(context).getString("user_id") + "/shopphoto.png";
        this.context22 = context;
        setTitle(R.string.more_information);
        prefs = PreferenceHelper.getInstance(context);
        reportRepository = new RepairShopPresenter(context);
        serviceFeeConfig = ShopInfoStore.instance;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_input_more_info_us, null);
        photoPicker = new PhotoPicker(context22, getOwnerActivity());
        secondButton.setVisibility(View.VISIBLE);
        thirdButton.setVisibility(View.VISIBLE);
        secondButton.setText(R.string.skip);
        // The add button is shown only when ADAS is available; otherwise only skip and confirm
        // appear.
        if (isAdasAvailable()) {
            firstButton.setVisibility(View.VISIBLE);
            firstButton.setText(R.string.add);
            setButtonTextColor(1, context22.getResources().getColor(R.color.black));
        }
        thirdButton.setText(R.string.common_confirm);
        applyButtonTheme(2);
        applyButtonTheme(1);
        photoPath = PathUtils.getPhotoPath();
        cameraPath = PathUtils.getCameraPath();
    }

    @Override
    public final double getWidthRatio(int widthPercent) {
        // Maps split-window percent to a width ratio: 100 gives 0, 67 gives 0.5, 50 gives 0.45, 33
        // gives 0.3, and any other value gives 0.5.
        if (widthPercent == 100) {
            return 0;
        } else if (widthPercent == 67) {
            return 0.5;
        } else if (widthPercent == 50) {

            return 0.45;
        } else if (widthPercent == 33) {
            return 0.3;
        }
        return 0.5;
    }

    /**
     * Empty body, so the base class's default sizing is not applied for this dialog.
     */
    @Override
    public final void applyDefaultSize() {

    }


    @Override
    public final void applyWindowPercent(int widthPercent) {
        super.applyWindowPercent(widthPercent);
        // A full-width window puts the two info columns side by side at natural width; narrower
        // windows stack them at full width. This needs the views bound in onStart.
        if (widthPercent == 100) {
            configChangeLayout.setOrientation(LinearLayout.HORIZONTAL);
            infoLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            infoLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            configChangeLayout.setOrientation(LinearLayout.VERTICAL);
            infoLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            infoLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }


    @Override
    public final View getCustomView() {
        return contentView;
    }


    @Override
    public final void onStart() {
        super.onStart();
        // Views are looked up here rather than in the constructor, so every other method that
        // touches them must run after onStart.
        configChangeLayout = contentView.findViewById(R.id.config_change_layout);
        infoLayout1 = contentView.findViewById(R.id.ll_more_info1);
        infoLayout2 = contentView.findViewById(R.id.ll_more_info2);


        // Initial choice from device type; the actual configuration orientation is applied again
        // near the end of onStart.
        if (DeviceUtils.isTablet(context22)) {
            configChangeLayout.setOrientation(LinearLayout.HORIZONTAL);
            updateOrientation(Configuration.ORIENTATION_LANDSCAPE);
        } else {
            configChangeLayout.setOrientation(LinearLayout.VERTICAL);
            updateOrientation(Configuration.ORIENTATION_PORTRAIT);
        }


        // Re-lays out the columns whenever the container reports a configuration change.
        configChangeLayout.setListener(newConfig -> updateOrientation(newConfig.orientation));

        testerEdit = contentView.findViewById(R.id.edit_tester);
        testerEdit.setView(testerEdit);
        testerEdit.setFirstLetterCaps(true);
        customerEdit = contentView.findViewById(R.id.edit_customer);
        customerEdit.setFirstLetterCaps(true);

        if (AppUtils.isRedVersion(context22)) {
            TextView tvJobNo = contentView.findViewById(R.id.tv_jobNo);
            tvJobNo.setText(R.string.customer_info_red);
            customerEdit.setHint(R.string.customer_info_red);
        }


        shopPicture = contentView.findViewById(R.id.iv_shop_picture);
        if (AppUtils.isTopdonVersion(context22) || AppUtils.isTopdonBrand(context22)) {
            shopPicture.setImageDrawable(context22.getResources().getDrawable(R.drawable.u2_normal_topdon));
        }
        if (GDApplication.tenantSwitchTwo) {
            shopPicture.setImageResource(R.drawable.u2_shop_euro);
        }
        shopPicture.setOnClickListener(this);

        // 初始化输入框
        companyNameEdit = contentView.findViewById(R.id.edit_company_name);
        addressLine1Edit = contentView.findViewById(R.id.edit_address_line1);
        addressLine2Edit = contentView.findViewById(R.id.edit_address_line2);
        cityEdit = contentView.findViewById(R.id.edit_address_city);
        stateEdit = contentView.findViewById(R.id.edit_address_state);
        zipCodeEdit = contentView.findViewById(R.id.edit_zipcode);
        emailEdit = contentView.findViewById(R.id.edit_company_emial);
        phoneEdit = contentView.findViewById(R.id.edit_company_phone);


        testerName = reportRepository.getLastTester();
        if (!StringUtils.isEmpty(testerName)) {
            testerEdit.setText(testerName);
        }
        // The customer name is restored only when the g0_2.isEmpty check on the field passes and
        // the current VIN equals the last VIN, so a different vehicle starts blank.
        customerName = prefs.getString("report_customer_name");
        if (!StringUtils.isEmpty(customerName) && g0_2.isEmpty(customerEdit)) {
            if (prefs.getString("car_vin", "").equals(prefs.getString("last_car_vin", "")))
                customerEdit.setText(customerName);
        }

        TextView addTesterButton = contentView.findViewById(R.id.tv_add_tester);
        addTesterButton.setOnClickListener(this);

        // 服务费配置
        serviceFeeEdit = contentView.findViewById(R.id.edit_service_fee);
        // Prefilled from ShopInfoStore; the fee title and input rows are made visible only when
        // newUsReport is set.
        serviceFeeEdit.setText(serviceFeeConfig.readProperty("report_diag_service_fee"));
        serviceFeeLabel = contentView.findViewById(R.id.tv_service_fee_title);
        serviceFeeLayout = contentView.findViewById(R.id.ll_service_fee_input);

        if (GDApplication.newUsReport) {
            serviceFeeLabel.setVisibility(View.VISIBLE);
            serviceFeeLayout.setVisibility(View.VISIBLE);
        }

        countryLabel = contentView.findViewById(R.id.tv_country);
        countryLabel.setOnClickListener(this);
        serialNo = prefs.getString("serialNo");

        // 订单号显示控制
        orderNoLabel = contentView.findViewById(R.id.tv_order_no);
        orderNoEdit = contentView.findViewById(R.id.et_order_no);
        // The order number row is always shown, but its saved value is restored only for the same
        // VIN as last time.
        orderNoLabel.setVisibility(View.VISIBLE);
        orderNoEdit.setVisibility(View.VISIBLE);
        if (prefs.getString("car_vin", "").equals(prefs.getString("last_car_vin", ""))) {
            orderNoEdit.setText(prefs.getString("repair_order_no", ""));
        }


        // The tester list is set and the last tester applied again after the earlier restore, so
        // the field ends up holding getLastTester's value even when it is empty.
        ArrayList<String> testerList = (ArrayList) reportRepository.getTesters();
        testerEdit.setList(testerList);
        testerEdit.setText(reportRepository.getLastTester());

        // Applies the actual current orientation, overriding the tablet-based choice made above.
        if (context22.getResources() != null && context22.getResources().getConfiguration() != null) {
            updateOrientation(context22.getResources().getConfiguration().orientation);
        }
        // Shows a loading indicator; ShopInfoLoader receives this dialog so the loaded result can
        // reach it.
        LoadingDialog.showLoading(context22);
        reportRepository.loadShopInfo(serialNo, new ShopInfoLoader(this));
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        switch (view.getId()) {
            // Add: for report type 1 the repair_type preference must be 1 or 4, or a tip is shown
            // instead. Tracking is called before each early return because the shared call at the
            // end is skipped.
            case R.id.button1:

                if (reportType == 1 && PreferenceHelper.getInstance(context22).getInt("repair_type", 0) != 1 && PreferenceHelper.getInstance(context22).getInt("repair_type", 0) != 4) {
                    ToastUtils.showToast(context22, R.string.system_code_merger_tip);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                if (!saveReportInfo(true)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Cleared before dismiss, as on every closing path here; the manager then opens
                // dialog 5.
                needSendAdasMessage = false;
                dismiss();
                manager.showDialog(5);
                break;
            // Skip closes without saving and notifies the listener.
            case R.id.button2:
                needSendAdasMessage = false;
                dismiss();
                if (formatListener != null) {
                    formatListener.onSelectReportFormatBack();
                }

                break;
            // Confirm validates and saves first; an invalid email keeps the dialog open.
            case R.id.button3:

                if (!saveReportInfo(true)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                needSendAdasMessage = false;
                dismiss();
                if (formatListener != null) {
                    formatListener.onSelectReportFormatBack();
                }

                break;

            // Adding a tester saves without validation, so typed values survive while dialog 4 is
            // shown.
            case R.id.tv_add_tester:

                needSendAdasMessage = false;
                saveReportInfo(false);
                dismiss();
                manager.showDialog(4);
                break;
            case R.id.tv_country:
                Intent intent = new Intent();
                intent.setClass(context22, CountryLocalActivity.class);
                // The picker is launched from the owner activity, and only when a format listener
                // is set.
                if (formatListener != null) {
                    this.getOwnerActivity().startActivityForResult(intent, REQUEST_CODE_COUNTRY);
                }
                break;
            case R.id.iv_shop_picture:
                // With debug logging on, tapping the picture shows a choice popup. The break sits
                // inside this if, so otherwise control falls through to the local-image case.
                if (Logger2.isDebugEnabled()) {

                    // An existing popup is dismissed if showing and then shown again below; a new
                    // one is built only after dismissPopup has cleared the field.
                    if (popupWindow != null) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    } else {
                        DisplayMetrics mDisplayMetrics = context22.getResources().getDisplayMetrics();
                        int screenHeight = mDisplayMetrics.heightPixels;
                        int screenWidth = mDisplayMetrics.widthPixels;
                        // 开启弹出窗
                        View contentView = LayoutInflater.from(context22).inflate(R.layout.layout_report_logo_popup_dialog, null);
                        Button btnCamera = contentView.findViewById(R.id.pop_btnCamera);
                        Button btnLocalImage = contentView.findViewById(R.id.pop_btnLocalImage);
                        Button btnCancel = contentView.findViewById(R.id.pop_btnCancel);

                        // 设置按钮监听
                        btnCamera.setOnClickListener(this);
                        btnLocalImage.setOnClickListener(this);
                        btnCancel.setOnClickListener(this);
                        int popMainHeight = 0;
                        int popMainWidth = 0;
                        // Portrait uses half the width and a quarter of the height, landscape a
                        // third of each: 1080×1920 gives 540×480, 1920×1080 gives 640×360.
                        if (screenHeight > screenWidth) {
                            //竖屏
                            popMainWidth = screenWidth / 2;
                            popMainHeight = screenHeight / 4;
                        } else {
                            popMainWidth = screenWidth / 3;
                            popMainHeight = screenHeight / 3;
                        }

                        popupWindow = new PopupWindow(contentView, popMainWidth, popMainHeight);
                        popupWindow.setFocusable(true);
                        // 设置点击窗口外边窗口消失
                        popupWindow.setOutsideTouchable(true);
                        // A background drawable is set alongside outside-touchable so taps outside
                        // close the window.
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    }
                    if (popupWindow != null) {
                        // The negative x offset right-aligns popup and picture: a 540-wide popup
                        // under a 200-wide picture shifts by -340.
                        popupWindow.showAsDropDown(shopPicture, -(popupWindow.getWidth() - shopPicture.getWidth()), 0);
                    }
                    break;
                }
                // 不弹出选择窗时直接选择本地图片
            case R.id.pop_btnLocalImage:
                photoPicker.pickLocalImage();
                dismissPopup();
                break;
            case R.id.pop_btnCamera:
                // Camera output goes to the static cameraPath set in the constructor.
                photoPicker.takePhoto(cameraPath);
                dismissPopup();
                break;
            case R.id.pop_btnCancel:
                dismissPopup();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Nulls the field so the next picture tap builds a new popup.
     */
    public final void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }


    /**
     * In split-window mode, the window percent from a WindowSizeSource context decides the layout
     * and the orientation argument is ignored. Without such a context nothing changes.
     */
    public final void updateOrientation(int orientation) {
        if (AppUtils.isSplitWindow()) {
            if (context22 instanceof WindowSizeSource) {
                applyWindowPercent(((WindowSizeSource) context22).getWindowPercent());
            }
            return;
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            configChangeLayout.setOrientation(LinearLayout.HORIZONTAL);
            infoLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            infoLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            configChangeLayout.setOrientation(LinearLayout.VERTICAL);
            infoLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            infoLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 保存用户输入的信息
     *
     * @param validate 是否验证输入数据
     * @return true-保存成功 或 false-验证失败
     */
    public final boolean saveReportInfo(boolean validate) {


        // An empty email is accepted. A malformed one fails only when validate is true; otherwise
        // it is saved as typed.
        String email = emailEdit.getText().toString();
        if (!TextUtils.isEmpty(email) && !StringUtils.isValidEmail(email)) {
            if (validate) {
                ToastUtils.showToast(context22, R.string.register_email_format);
                return false;
            }
        }

        String companyName = companyNameEdit.getText().toString();
        String addressLine1 = addressLine1Edit.getText().toString();
        String addressLine2 = addressLine2Edit.getText().toString();
        String city = cityEdit.getText().toString();
        String province = stateEdit.getText().toString();
        String zipCode = zipCodeEdit.getText().toString();
        String tester = testerEdit.getText().toString();
        String serviceFee = serviceFeeEdit.getText().toString();
        String country = countryLabel.getText().toString();

        // An existing reportInfo is reused, so any of its fields not set below keep their values.
        if (reportInfo == null) {
            reportInfo = new ShopInfo();
        }

        reportInfo.setCompany_fullname(companyName);
        reportInfo.setAddressline1(addressLine1);
        reportInfo.setAddressline2(addressLine2);
        reportInfo.setCity(city);
        reportInfo.setAddressProvince(province);
        reportInfo.setZip_code(zipCode);
        reportInfo.setTelephone(phoneEdit.getText().toString());
        reportInfo.setEmail(email);
        reportInfo.setService_fee(serviceFee);
        reportInfo.setCountry(country);

        // The tester goes to the presenter, while customer name, fee and order number go to
        // preferences for onStart to read back.
        reportRepository.setLastTester(tester);

        prefs.putString("report_customer_name", customerEdit.getText().toString());
        prefs.putString("report_diag_service_fee", serviceFeeEdit.getText().toString());
        prefs.putString("repair_order_no", orderNoEdit.getText().toString());
        // The order number is also copied onto the current report when one exists.
        if (DiagnoseController.getInstance().getCurrentReport() != null) {
            DiagnoseController.getInstance().getCurrentReport().setRepair_order_no(orderNoEdit.getText().toString());
        }

        // The photo upload starts before saveAndUpload, and its outcome is ignored by
        // ImageUploadCallback.
        if (uploadPending) {
            if (FileUtils.exists(photoPath)) {
                new OssUploader(new ImageUploadCallback()).upload(photoSavePath, photoPath);
            }
        }
        // Reached whenever validation has not failed, so every path except a failed email check
        // returns true.
        reportRepository.saveAndUpload(serialNo, reportInfo);
        return true;
    }

}
