/*
 * Builds the account/password dialog for FCA login, which cannot be cancelled by back or outside
 * taps. It has links to registration and password-reset pages, two help controls that open a
 * locally stored PDF guide, and, for product type 3 only, a region drop-down. The chosen region
 * lives in regionCode, which callers read when a button is pressed: drop-down positions 0 and 1
 * give 1 and 2, and 3 means nothing is chosen yet. registUrl and passwordUrl are assigned by the
 * caller after construction and read only when a link is tapped.
 */
package fca.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.common.toast.ToastUtils;
import app.dialog.BaseDialog;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.UrlUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.widget.BaseDropDownEditText;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ListDropDownEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;

/**
 * 构件登录账号密码界面
 */
public final class FcaLoginDialog extends BaseDialog {

    public View rootView;
    /**
     * Context given at construction. It is used for network checks, preferences, toasts and
     * starting the PDF viewer.
     */
    public Context context58;
    public TextView registTv;
    public TextView passwordTv;
    public ClearEditText accountEdit;
    public ClearEditText passwordEdit;
    /**
     * Read at click time, so an assignment made after construction still takes effect.
     */
    public String registUrl;
    public String passwordUrl;
    /**
     * Equals productType when that is not 3. Otherwise it is 1 or 2 from the drop-down, or 3 while
     * nothing is selected.
     */
    public int regionCode;

    /**
     * 查看帮助按钮
     */
    public TextView helpBtn;

    public ListDropDownEditText regionDropDown;
    /**
     * Created only when productType is 3, and null otherwise.
     */
    public ArrayList<String> regionList;

    public FcaLoginDialog(Context context, int productType) {
        super(context);
        context58 = context;
        // Inflated without a parent. getCustomView returns it as the dialog's content.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_fca_login_dialog, null);
        // helpButton is inherited from BaseDialog and is made visible here.
        helpButton.setVisibility(View.VISIBLE);
        accountEdit = rootView.findViewById(R.id.edit_fca_account);
        passwordEdit = rootView.findViewById(R.id.edit_fca_password);
        registTv = rootView.findViewById(R.id.tv_fca_regist);
        passwordTv = rootView.findViewById(R.id.tv_fca_password);
        helpBtn = rootView.findViewById(R.id.btn_fca_help);
        setTitle(R.string.fca_login_title);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        registTv.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                final String URL = registUrl;
                // Without a network the tap does nothing and shows no message.
                if (NetworkUtils.isNetworkAvailable(context58)) {
                    UrlUtils.openUrlInTab(context58, URL);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        passwordTv.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                final String URL = passwordUrl;
                if (NetworkUtils.isNetworkAvailable(context58)) {
                    UrlUtils.openUrlInTab(context58, URL);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // setFlags replaces every paint flag with the underline flag, which is why anti-aliasing
        // is turned back on right after each call.
        registTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        registTv.getPaint().setAntiAlias(true);
        passwordTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        passwordTv.getPaint().setAntiAlias(true);
        helpBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        helpBtn.getPaint().setAntiAlias(true);

        // The inherited header button and the in-layout help link both open the same guide.
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openGuidePdf(FcaLoginDialog.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openGuidePdf(FcaLoginDialog.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        regionDropDown = rootView.findViewById(R.id.edit_select_region);
        if (productType != 3) {
            // Any productType other than 3 fixes the region and hides the selector. For example,
            // productType 1 gives regionCode 1.
            regionCode = productType;
            regionDropDown.setVisibility(View.GONE);
        } else {
            // Restores the last chosen region, where the default 3 means none was chosen.
            regionCode = PreferenceHelper.getInstance(context58).getInt("NISSAN_SGW_region", 3);
            regionList = new ArrayList<>();
            regionList.add(context.getString(R.string.diagnose_europe_title));
            regionList.add(context.getString(R.string.region_america));
            regionDropDown.setView(regionDropDown);
            regionDropDown.setList(regionList);
            regionDropDown.setVisibility(View.VISIBLE);
            regionDropDown.setSelectItemCallBack(new BaseDropDownEditText.OnItemSelectListener() {

                @Override
                public void onItemSelected(int position, String value) {
                    Logger2.debug("haizhi", "选择了第:" + regionDropDown.getSelectItemPostion() + " position" + position + " value:" + value);
                    // Positions are 0-based and codes 1-based, so position 0 stores 1 and position
                    // 1 stores 2. The code is saved at once, so the next dialog preselects it.
                    regionCode = position + 1;
                    PreferenceHelper.getInstance(context58).putInt("NISSAN_SGW_region", regionCode);
                }
            });
            // 3--不默认选中，即为没有选中
            if (regionCode != 3) {
                // Maps the saved code back to a list position. For example, code 2 selects
                // position 1.
                regionDropDown.setSelectItemPostion(regionCode - 1);
            }
        }

        // The dialog's own title is hidden, and the layout's subtitle, icon and registration row
        // are shown instead; the mail row stays hidden.
        setTitleVisible(false);
        rootView.findViewById(R.id.view_sub_title).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.image_autoauth_icon).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.view_registration).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.view_mail_to).setVisibility(View.GONE);
        accountEdit.setVisibility(View.VISIBLE);
        passwordEdit.setVisibility(View.VISIBLE);
    }

    public static void openGuidePdf(FcaLoginDialog dialog) {
        String fileName = "AutoAuth_Guide_WebPortal.pdf";
        String abbi_DIAG_MAIN_DIR = PathUtils.getBaseDirectory(dialog.context58);
        // The path is joined by plain concatenation, so the base directory string must end with a
        // separator for the file to be found.
        File file = new File(abbi_DIAG_MAIN_DIR + fileName);
        if (!file.exists()) {
            // A missing guide gives a toast, and no activity is started.
            ToastUtils.showToast(dialog.context58, dialog.context58.getString(R.string.file_unexists));
            return;
        }
        // Opens PdfSearchActivity on the file's absolute path with fixed extras: isShowBtn false,
        // is_hide_home true and an empty remoteReportURL.
        Intent intent = new Intent(dialog.context58, PdfSearchActivity.class);
        intent.putExtra("file_path", file.getAbsolutePath());
        intent.putExtra("docType", 5);
        intent.putExtra("remoteReportURL", "");
        intent.putExtra("isShowBtn", false);
        intent.putExtra("is_hide_home", true);
        dialog.context58.startActivity(intent);
    }

    @Override
    public final View getCustomView() {
        return rootView;
    }
}
