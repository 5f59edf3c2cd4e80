/*
 * FCA login dialog whose body switches between three states held in regionType: 1 shows the
 * auto-auth guide, 2 shows the European FCA login form, and 0 hides the inputs and extra sections.
 * The constructor reads the stored FCA_region preference, wires the link, help and mail buttons,
 * builds a region dropdown only when that stored value is 0, and ends with applyRegionState.
 * Choosing Europe runs checkFcaLogin, which tries a credential-free login through FcaAuthManager
 * for the current car report and falls back to showEuropeFca. Each show or hide method rewrites
 * regionType, pdfName and the register and password URLs that the link listeners read at click
 * time.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.widget.BaseDropDownEditText;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ListDropDownEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import http.ResponseCallback;
import app.diagnose4.DiagnoseController;
import fca.login.FcaAuthManager;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.common.toast.ToastUtils;
import app.util5.DialogManager;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.UrlUtils;
import util.runtime.CarInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * FCA 登录对话框，按地区切换自动授权、欧洲 FCA 登录和其他地区的界面
 */
public final class FcaLoginDialog extends BaseDialog {
    public static final int DEFAULT_REGION_CODE = 0;
    /**
     * Passed to FcaAuthManager when it is first created, so a caller must set it before the first
     * checkFcaLogin; showAutoAuthGuide also reads it.
     */
    public String serialNo = "";
    /**
     * Loaded from FCA_region in the constructor, then rewritten by hideRegionViews (0),
     * showAutoAuthGuide (1) and showEuropeFca (2).
     */
    public int regionType;
    public Context dialogContext;
    public View view;
    /**
     * Gets onResult(1, fcaLoginTask) when the credential-free login reports success.
     */
    public ResponseCallback callback;
    public ClearEditText accountInput;
    public ClearEditText passwordInput;

    public TextView registText;
    public TextView forgotPasswordText;
    public ImageView mailButton;
    public TextView messageTip;
    public TextView fcaHelpButton;
    public TextView mailMessageTip;
    public ListDropDownEditText regionSelector;
    public ArrayList<String> regionList;

    //FCA登录基本信息
    public FcaAuthManager fcaLoginTask;
    //联系邮箱地址
    public String supportEmail;
    // 自动授权的注册地址和忘记密码地址
    public String autoAccount;
    public String autoPassword;
    //常规FCA用户名密码
    public String europeAccountText;
    public String europePasswordText;
    // 常规fca的注册地址和忘记密码地址
    public String europeRegistUrl;
    public String europePassword;

    /**
     * registUrl and passwordUrl are what the two underlined links open; only showAutoAuthGuide and
     * showEuropeFca assign them.
     */
    public String registUrl;
    public String passwordUrl;
    public String accountText;
    public String passwordText;

    // 是否显示北美地区选项
    public boolean americaEnabled = true;
    //对应的pdf文件名
    public String pdfName;

    public FcaLoginDialog(Context context, ResponseCallback callback) {
        super(context);
        dialogContext = context;
        this.callback = callback;
        // The stored region decides both the first view shown by applyRegionState and whether the
        // dropdown below is built; a missing preference gives 0.
        regionType = PreferenceHelper.getInstance(context).getInt("FCA_region", 0);
        view = LayoutInflater.from(context).inflate(R.layout.layout_fca_login_dialog, null);
        // helpButton comes from BaseDialog; showEuropeFca and hideRegionViews hide it again.
        helpButton.setVisibility(View.VISIBLE);
        accountInput = view.findViewById(R.id.edit_fca_account);
        passwordInput = view.findViewById(R.id.edit_fca_password);
        registText = view.findViewById(R.id.tv_fca_regist);
        forgotPasswordText = view.findViewById(R.id.tv_fca_password);
        mailButton = view.findViewById(R.id.btn_mail_to);
        messageTip = view.findViewById(R.id.tv_fca_message_tip);
        fcaHelpButton = view.findViewById(R.id.btn_fca_help);
        mailMessageTip = view.findViewById(R.id.tv_mail_to_message);
        setTitle(R.string.fca_login_title);
        // Outside taps and the back key are both ignored, so the dialog closes only through its
        // own buttons or callbacks.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        //注册、忘记密码按钮设置
        registText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
                // The link opens only while a network is available, otherwise the tap only gets
                // tracked; registUrl is read now, so it follows the last region view shown.
                if (NetworkUtils.isNetworkAvailable(dialogContext)) {
                    UrlUtils.openUrlInTab(dialogContext, registUrl);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(dialogContext)) {
                    UrlUtils.openUrlInTab(dialogContext, passwordUrl);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // switched back on right after each call.
        registText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        registText.getPaint().setAntiAlias(true);// 抗锯齿
        forgotPasswordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgotPasswordText.getPaint().setAntiAlias(true);// 抗锯齿
        fcaHelpButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        fcaHelpButton.getPaint().setAntiAlias(true);// 抗锯齿
        //点击打开pdf
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
                // Both help buttons open whatever pdfName the current region view has set.
                openPdf(FcaLoginDialog.this, pdfName);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        fcaHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
                openPdf(FcaLoginDialog.this, pdfName);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        regionSelector = view.findViewById(R.id.edit_select_region);
        // The dropdown exists only when no region was stored; with a stored 1 or 2 the user lands
        // in that view directly and regionSelector is given no list.
        if (regionType == 0) {
            regionList = new ArrayList<>();
            // americaEnabled is already true here, because field initializers run right after
            // super(context) returns; the listener below reads it again on every selection.
            if (americaEnabled) {
                regionList.add(context.getString(R.string.region_america));
            }
            regionList.add(context.getString(R.string.diagnose_europe_title));
            regionList.add(context.getString(R.string.other_name));
            regionSelector.setView(regionSelector);
            regionSelector.setList(regionList);
            regionSelector.setVisibility(View.VISIBLE);
            //地区选择接口，列表不含北美时位置 0 为欧洲、1 为其他
            regionSelector.setSelectItemCallBack(new BaseDropDownEditText.OnItemSelectListener() {
                @Override
                public final void onItemSelected(int position, String region) {
                    // With America listed the positions are 0 America, 1 Europe, 2 Other. Europe
                    // in either list breaks out of the switch into checkFcaLogin, America shows
                    // the auto-auth guide and Other hides the region views; for example position 1
                    // with America listed reaches checkFcaLogin.
                    switch (position) {
                        case 0:
                            if (americaEnabled) {
                                showAutoAuthGuide();
                                return;
                            }
                            break;
                        case 1:
                            if (!americaEnabled) {
                                hideRegionViews();
                                return;
                            }
                            break;
                        case 2:
                            hideRegionViews();
                            return;
                        default:
                            return;
                    }
                    checkFcaLogin();
                }
            });
        }
        //点击发送邮件，打开默认mail应用
        mailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
                // Build and start email client for support contact information
                String[] recipients = new String[]{supportEmail};
                String subjectLine = dialogContext.getString(R.string.fca_email_subject);
                // ACTION_SENDTO with a bare mailto: URI makes only email apps match, while the
                // address and subject travel as extras.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subjectLine);
                // Verify that the intent will resolve to an activity
                PackageManager packageManager = dialogContext.getPackageManager();
                List<ResolveInfo> activities = packageManager.queryIntentActivities(emailIntent, PackageManager.MATCH_ALL);
                // The intent starts only when some activity resolves it, so on a device with no
                // mail app the tap does nothing instead of failing with ActivityNotFoundException.
                if (activities != null && !activities.isEmpty()) {
                    dialogContext.startActivity(emailIntent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs last, after every view field is bound, since each region method writes to those
        // views.
        applyRegionState();
    }

    @Override
    public final View getCustomView() {
        return view;
    }

    /**
     * A stored 2 goes through checkFcaLogin, which goes straight to showEuropeFca for that value;
     * 1 shows the auto-auth guide, 0 hides the region views, and any other value leaves the layout
     * as inflated.
     */
    public final void applyRegionState() {
        switch (regionType) {
            case 2:
                checkFcaLogin();
                break;
            case 1:
                showAutoAuthGuide();
                break;
            case 0:
                hideRegionViews();
                break;
            default:
                break;
        }
    }

    public final void checkFcaLogin() {
        // When the European form is already active no login is tried; otherwise, for example when
        // Europe is picked while regionType is still 0, a loading dialog opens and the
        // credential-free login runs.
        if (regionType == 2) {
            showEuropeFca();
            return;
        }
        LoadingDialog.showLoading(dialogContext);
        // The auth manager is created once and reused for later checks.
        if (null == fcaLoginTask) {
            fcaLoginTask = new FcaAuthManager(dialogContext, serialNo);
        }
        CarInfo carReport = DiagnoseController.getInstance().getCurrentReport();
        //仅用当前report的信息去检查
        if (carReport != null) {
            // dialogContext must be a DiagnoseActivity here, as the cast throws for any other
            // context.
            fcaLoginTask.startLogin((DiagnoseActivity) dialogContext,
                    carReport.getVin(),
                    carReport.getSerialNo(), carReport.getPackageId(), new ResponseCallback() {
                        @Override
                        public final void onResult(int actionCode, Object data) {
                            // Code 0 hands the manager to callback as result 1, and -3 switches to
                            // the European form. Any other code shows a dialog with the returned
                            // data and the code, whose confirm also switches to the European form
                            // while its cancel leaves the view as it is.
                            if (actionCode == 0) {
                                Logger2.info("FcaLogin", "-------支持免登录 功能正常------");
                                callback.onResult(1, fcaLoginTask);
                            } else if (actionCode == -3) {
                                showEuropeFca();
                            } else {
                                Logger2.error("FcaLogin", "******FCA不支持免登录**********");
                                DialogManager dialogManager = new DialogManager();
                                dialogManager.showDialogTitled(dialogContext, data + " Code:" + actionCode,
                                        R.string.fca_remote_tip2, R.string.btn_confirm, true, new DialogManager.DialogButtonListener() {
                                            @Override
                                            public final void onConfirm() {
                                                Logger2.error("FcaLogin", "******FCA支持免登录 功能已经到期**********");
                                                showEuropeFca();
                                            }

                                            @Override
                                            public final void onCancel() {
                                            }
                                        });
                            }
                            // Loading is closed after every result, including when the error
                            // dialog has just been shown.
                            LoadingDialog.dismissCurrent(dialogContext);
                        }
                    });
        } else {
            LoadingDialog.dismissCurrent(dialogContext);
            showEuropeFca();
        }
    }

    /**
     * Clears pdfName and shows the title while hiding every region section; the account field
     * becomes INVISIBLE and keeps its space, but the password field is GONE.
     */
    public final void hideRegionViews() {
        regionType = 0;
        pdfName = "";
        helpButton.setVisibility(View.GONE);
        setTitleVisible(true);
        messageTip.setVisibility(View.GONE);
        view.findViewById(R.id.view_sub_title).setVisibility(View.GONE);
        view.findViewById(R.id.image_autoauth_icon).setVisibility(View.GONE);
        view.findViewById(R.id.view_registration).setVisibility(View.GONE);
        view.findViewById(R.id.view_mail_to).setVisibility(View.GONE);
        accountInput.setVisibility(View.INVISIBLE);
        passwordInput.setVisibility(View.GONE);
    }

    /**
     * Sets help PDF AutoAuth_Guide_WebPortal.pdf and takes the links from autoAccount and
     * autoPassword. The inputs are filled from accountText and passwordText, and the title is
     * hidden while the subtitle, icon and registration section are shown.
     */
    public final void showAutoAuthGuide() {
        helpButton.setVisibility(View.VISIBLE);
        pdfName = "AutoAuth_Guide_WebPortal.pdf";
        regionType = 1;
        registUrl = autoAccount;
        passwordUrl = autoPassword;
        accountInput.setText(accountText);
        passwordInput.setText(passwordText);
        setTitleVisible(false);
        messageTip.setVisibility(View.GONE);
        abbi.io.abbisdk.m0_2.appendAndSetText(abbi.io.abbisdk.b0_2.builderOf("SN:"), serialNo, messageTip);
        view.findViewById(R.id.view_sub_title).setVisibility(View.VISIBLE);
        view.findViewById(R.id.image_autoauth_icon).setVisibility(View.VISIBLE);
        view.findViewById(R.id.view_registration).setVisibility(View.VISIBLE);
        view.findViewById(R.id.view_mail_to).setVisibility(View.GONE);
        accountInput.setVisibility(View.VISIBLE);
        passwordInput.setVisibility(View.VISIBLE);
    }

    public final void showEuropeFca() {
        // Takes the links from europeRegistUrl and europePassword and fills the inputs from the
        // European texts. It hides the inherited help button and shows the tip text and mail-to
        // section.
        pdfName = "europe-fca.pdf";
        regionType = 2;
        registUrl = europeRegistUrl;
        passwordUrl = europePassword;
        helpButton.setVisibility(View.GONE);
        accountInput.setText(europeAccountText);
        passwordInput.setText(europePasswordText);
        setTitleVisible(true);
        messageTip.setVisibility(View.VISIBLE);
        messageTip.setText(R.string.fca_login_message_tip);
        view.findViewById(R.id.view_sub_title).setVisibility(View.GONE);
        view.findViewById(R.id.image_autoauth_icon).setVisibility(View.GONE);
        view.findViewById(R.id.view_registration).setVisibility(View.GONE);
        view.findViewById(R.id.view_mail_to).setVisibility(View.VISIBLE);
        accountInput.setVisibility(View.VISIBLE);
        passwordInput.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the path by plain string concatenation of the document directory and pdfName, shows a
     * file-missing toast when nothing exists there, and otherwise opens the file in
     * PdfSearchActivity with the fixed extras below.
     */
    public static void openPdf(FcaLoginDialog dialog, String pdfName) {
        File pdfFile = new File(PathUtils.getDocumentDir(dialog.dialogContext) + pdfName);
        if (!pdfFile.exists()) {
            ToastUtils.showToast(dialog.dialogContext, dialog.dialogContext.getString(R.string.file_unexists));
        } else {
            //打开pdf
            Intent intent = new Intent(dialog.dialogContext, PdfSearchActivity.class);
            intent.putExtra("file_path", pdfFile.getAbsolutePath());
            intent.putExtra("docType", 5);
            intent.putExtra("remoteReportURL", "");
            intent.putExtra("isShowBtn", false);
            intent.putExtra("is_hide_home", true);
            dialog.dialogContext.startActivity(intent);
        }
    }
}
