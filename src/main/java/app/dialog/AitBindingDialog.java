/*
 * Builds a binding dialog with two pages, one binding by serial number and verification code and
 * one by account and password, with a tab strip driving a ViewPager. In single mode only the
 * serial page is added and the tabs are hidden. The constructor inflates every view, loads the
 * displayed and English language lists, links the tabs to the pager and attaches all click
 * handlers. Each binding button checks its fields in order, requires login, copies the values onto
 * the owning SerialPickDialog's owner, shows a loading dialog, issues a request with its own code
 * and then dismisses this dialog. The two help buttons share one helpDialog slot.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ListDropDownEditText;
import com.renvenix.x431pro.widget.PagerSlidingTabStripLanvoria;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.diagnose.history.TitledPagerAdapter;
import app.mine.SerialPickDialog;
import device.DeviceUtils;
import app.util5.AppUtils;

/**
 * AIT设备绑定对话框
 */
public abstract class AitBindingDialog extends BaseDialog implements ViewPager.OnPageChangeListener {
    /**
     * Kept for the toasts, the login check and the help dialog, which all run later from click
     * handlers.
     */
    public final Context appContext;
    public View bindingRootView = null;
    public View snBindingView = null;
    public View accountBindingView = null;
    public final ClearEditText snEdit, accountEdit, verificationCodeEdit, passwordEdit;
    public final ListDropDownEditText languageDropDown;

    /**
     * English names read from ait_language_en_array. The serial handler indexes this list with the
     * position chosen in the displayed list, so both arrays must stay aligned item for item, and
     * this one must be at least as long.
     */
    public final ArrayList<String> englishLanguages = new ArrayList<String>();

    public ViewPager bindingPager = null;
    public PagerSlidingTabStripLanvoria bindingTabs;
    public TitledPagerAdapter bindingAdapter = null;
    public ArrayList<View> pageViews = new ArrayList<View>();

    /**
     * Only one help dialog is tracked, and a help click dismisses a showing one before it creates
     * the next.
     */
    public BindingHelpDialog helpDialog;
    /**
     * When true, the account page is never added, so the pager holds just the serial page.
     */
    public boolean singleMode = false;

    public AitBindingDialog(Context context, boolean mode) {
        super(context);
        appContext = context;
        singleMode = mode;
        initDialog();
        bindingRootView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_ait_binding, null);
        snBindingView = LayoutInflater.from(context).inflate(R.layout.layout_ait_sn_binding, null);
        ImageView btnHelpSn = (ImageView) snBindingView.findViewById(R.id.btn_help_sn);
        ImageView btnHelpCode = (ImageView) snBindingView.findViewById(R.id.btn_help_code);
        languageDropDown = (ListDropDownEditText) snBindingView.findViewById(R.id.edit_select_language);
        snEdit = (ClearEditText) snBindingView.findViewById(R.id.edit_ait_sn);
        verificationCodeEdit = (ClearEditText) snBindingView.findViewById(R.id.edit_verification_code);
        Button btnBinding = (Button) snBindingView.findViewById(R.id.btn_binging_sn);
        languageDropDown.setView(languageDropDown);
        // 获取语言数据
        ArrayList<String> languagesTypes = new ArrayList<String>();
        String[] languagesTypesArray = context.getResources().getStringArray(
                R.array.ait_language_array);
        if (null != languagesTypesArray) {
            Collections.addAll(languagesTypes, languagesTypesArray);
        }
        String[] englishTypesArray = context.getResources().getStringArray(
                R.array.ait_language_en_array);
        if (null != englishTypesArray) {
            Collections.addAll(englishLanguages, englishTypesArray);
        }

        languageDropDown.setList(languagesTypes);
        // 账号绑定
        accountBindingView = LayoutInflater.from(context).inflate(
                R.layout.layout_ait_account_binding, null);
        accountEdit = (ClearEditText) accountBindingView.findViewById(R.id.edit_account);
        passwordEdit = (ClearEditText) accountBindingView.findViewById(R.id.edit_password);
        Button btnAccountBinding = (Button) accountBindingView.findViewById(R.id.btn_binging_account);

        pageViews = new ArrayList<View>();
        pageViews.add(snBindingView);
        bindingTabs = (PagerSlidingTabStripLanvoria) bindingRootView.findViewById(R.id.ait_binging_tabs);
        bindingTabs.setShouldExpand(true);
        bindingTabs.setOnPageChangeListener(this);
        bindingTabs.setIsdividerPaddingShow(false);
        bindingTabs.selectTab(0);
        bindingTabs.setTextColor(AppUtils.getThemeColor(context, R.attr.lanvoria_text_color));
        bindingTabs.setIndicatorColor(AppUtils.getThemeColor(context, R.attr.lanvoria_text_color));
        bindingTabs.setIndicatorHeight(5);
        bindingTabs.setTextSize(18);

        // Multi mode shows tabs instead of a title. Single mode hides the tabs, removes this
        // dialog as the strip's page listener and shows a fixed title.
        if (singleMode == false) {
            pageViews.add(accountBindingView);
            setTitleVisible(false);
        } else {
            bindingTabs.setVisibility(View.GONE);
            bindingTabs.setOnPageChangeListener(null);
            setTitle(R.string.ait_binding);
        }

        // Both tab titles are passed even in single mode, where the list holds only one page.
        bindingAdapter = new TitledPagerAdapter(pageViews,
                context.getString(R.string.ait_binding_by_serial), context.getString(R.string.ait_binding_by_account));
        bindingPager = (ViewPager) bindingRootView.findViewById(R.id.ait_pager);
        bindingPager.setAdapter(bindingAdapter);
        //关联tabs和pager
        bindingTabs.setViewPager(bindingPager);
        bindingTabs.selectTab(0);

        // 绑定事件添加
        btnBinding.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When DeviceUtils reports a fast repeat click for the 2000 ms window, the click
                // is dropped before any validation runs.
                if (DeviceUtils.isFastDoubleClick(2000L, 37170)) {
                    // Every exit path, early returns included, reports the click to the analytics
                    // helper.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A position of -1 means no language has been picked yet.
                if (languageDropDown.getSelectItemPostion() == -1) {
                    ToastUtils.showToast(appContext, R.string.ait_input_language_tip);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The stored value is the English name at the same index. For example, picking the
                // third displayed language stores englishLanguages.get(2).
                String language = englishLanguages.get(languageDropDown.getSelectItemPostion());
                String sn = snEdit.getText().toString();
                // The serial must be exactly 12 characters. An 11- or 13-character entry gets the
                // same tip as an empty one.
                if (TextUtils.isEmpty(sn) || sn.length() != 12) {
                    ToastUtils.showToast(appContext, R.string.ait_intput_sn_tip);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String code = verificationCodeEdit.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(appContext, R.string.ait_input_verification_code_tip);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Login is checked only after every field passes, so a logged-out user sees the
                // field tips first.
                if (!LoginHelper.requireLogin(appContext, 1)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The cast requires this instance to be a SerialPickDialog. Any other subclass
                // throws ClassCastException here.
                SerialPickDialog pickDialog = (SerialPickDialog) AitBindingDialog.this;
                // All three values are set on the owner before request(38419) is issued, and this
                // dialog is dismissed only after that call.
                pickDialog.owner.language = language;
                pickDialog.owner.serialNumber = sn;
                pickDialog.owner.verificationCode = code;
                LoadingDialog.showLoadingDialog(pickDialog.owner.mContext, pickDialog.owner.mContext.getString(R.string.ait_binding_start_tip), true);
                pickDialog.owner.request(38419);
                pickDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btnAccountBinding.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Follows the same sequence as the serial button, but without the fast-click
                // guard: account first, then password, then login.
                String account = accountEdit.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showToast(appContext, R.string.ait_input_account_tip);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(appContext, R.string.ait_input_password_tip);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!LoginHelper.requireLogin(appContext, 1)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Carries the same SerialPickDialog cast precondition as the serial handler. This
                // path sets account and password and uses request code 38420.
                SerialPickDialog pickDialog = (SerialPickDialog) AitBindingDialog.this;
                pickDialog.owner.account = account;
                pickDialog.owner.password = password;
                LoadingDialog.showLoadingDialog(pickDialog.owner.mContext, pickDialog.owner.mContext.getString(R.string.ait_binding_start_tip), true);
                pickDialog.owner.request(38420);
                pickDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btnHelpCode.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A help dialog that is still showing is dismissed first so two never stack. One
                // that is already closed is simply replaced.
                if (null != helpDialog && helpDialog.isShowing()) {
                    helpDialog.dismiss();
                    helpDialog = null;
                }
                helpDialog = new BindingHelpDialog(appContext);
                helpDialog.show();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btnHelpSn.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Behaves the same as the code help button and opens the same BindingHelpDialog.
                if (null != helpDialog && helpDialog.isShowing()) {
                    helpDialog.dismiss();
                    helpDialog = null;
                }
                helpDialog = new BindingHelpDialog(appContext);
                helpDialog.show();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Requests focus on the pager child at the selected index, if that child exists. In single
     * mode the strip's page listener is cleared in the constructor.
     */
    @Override
    public void onPageSelected(int arg0) {
        if (null != bindingPager) {
            View view = bindingPager.getChildAt(arg0);
            if (null != view) {
                view.requestFocus();
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * Returns the root inflated in the constructor, which holds the tab strip and the pager.
     */
    @Override
    public View getCustomView() {
        return bindingRootView;
    }
}
