/*
 * Shows the remote-assistance account screen as one page in a ViewPager. The page holds the saved
 * login user name and password, a web URL passed in the arguments, and an underlined link that
 * opens EmailDialog to mail those details. setupViews builds the page and needs pager already set,
 * which onCreateFragmentView does first; onMultiWindowChange calls it again so the layout is
 * chosen anew. pendingShow remembers that the account button was tapped, so each rebuild shows the
 * credentials again. The serial number, user name and password read from preferences are the
 * fields EmailDialog later sends through SendEmailCallback.
 */
package app.friend2;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.common.toast.ToastUtils;
import prefs.PreferenceHelper;
import app.dialog.LoadingDialog;
import app.dialog.SubmitTextClickListener;
import app.dialog.SubmitValueClickListener;
import logging.Logger2;
import app.net2.ApiClient;
import app.report8.ReportPagerAdapter;
import app.util5.DialogManager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteAccountFragment extends com.renvenix.x431pro.activity.BaseFragment {
    public ViewPager pager = null;
    public String serialNo;
    public String loginUser;
    public boolean pendingShow = false;
    public Button accountButton;
    public TextView mailboxText;
    public SendEmailCallback emailCallback;
    public String loginPass;
    public static final int requestCode = 0;
    public TextView tipText;
    public View contentView;
    public TextView passwordText;
    public TextView webUrlText;
    public TextView userNameText;

    public final void setupViews() {
        // A windowPercent below 100 picks the multi-window layout variant; 100 or more picks the
        // full one.
        this.contentView = getActivity().getLayoutInflater().inflate(this.windowPercent < 100 ? com.renvenix.x431.R.layout.remote_assistant_fragment_muliti : com.renvenix.x431.R.layout.remote_assistant_fragment, null);
        this.accountButton = this.contentView.findViewById(com.renvenix.x431.R.id.btn_get_account);
        this.userNameText = this.contentView.findViewById(com.renvenix.x431.R.id.tv_user_name);
        this.passwordText = this.contentView.findViewById(com.renvenix.x431.R.id.tv_password);
        this.mailboxText = this.contentView.findViewById(com.renvenix.x431.R.id.tv_send_to_mailbox);
        this.webUrlText = this.contentView.findViewById(com.renvenix.x431.R.id.tv_web_url);
        this.tipText = this.contentView.findViewById(com.renvenix.x431.R.id.tv_web_message_tip3);
        // Paint.setFlags replaces the paint's flags rather than adding to them, so after this line
        // only the underline flag is set.
        this.mailboxText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.mailboxText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The dialog is prefilled with the last address saved under web_remote_tech_email,
                // which EmailDialog writes whenever a valid address is entered.
                EmailDialog emailDialog = new EmailDialog(RemoteAccountFragment.this, RemoteAccountFragment.this.mContext, RemoteAccountFragment.this.getString(R.string.text_attentions), PreferenceHelper.getInstance(RemoteAccountFragment.this.mContext).getString("web_remote_tech_email"));
                emailDialog.setCanceledOnTouchOutside(false);
                String emailPrompt = RemoteAccountFragment.this.getString(R.string.mine_et_email_prompt);
                if (emailDialog.messageView != null) {
                    emailDialog.messageView.setVisibility(View.VISIBLE);
                    emailDialog.messageView.setText(emailPrompt);
                }
                emailDialog.setFirstButton(R.string.btn_confirm, false, new SubmitValueClickListener(emailDialog));
                emailDialog.setSecondButton(R.string.btn_canlce, true, new SubmitTextClickListener(emailDialog));
                // This overrides the false set a few lines above, so a touch outside the dialog
                // does cancel it.
                emailDialog.setCanceledOnTouchOutside(true);
                emailDialog.applyButtonTheme(2);
                emailDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.accountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Setting pendingShow before showing makes every later rebuild in setupViews show
                // the credentials again without another tap.
                RemoteAccountFragment.this.pendingShow = true;
                RemoteAccountFragment.this.showAccount();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // On a rebuild this runs before the preference reads below, so it shows the values loaded
        // by the previous setupViews call. On the first build pendingShow is still false.
        if (this.pendingShow) {
            showAccount();
        }
        this.tipText.setLineSpacing(15.0f, 1.0f);
        Bundle arguments = getArguments();
        this.bundle = arguments;
        if (arguments != null) {
            this.webUrlText.setText(arguments.getString("remote_tech_web_url"));
        }
        this.serialNo = PreferenceHelper.getInstance(getActivity()).getString("serialNo");
        this.loginUser = PreferenceHelper.getInstance(this.mContext).getString("login_username");
        this.loginPass = PreferenceHelper.getInstance(this.mContext).getString("login_password");
        ArrayList<View> arrayList = new ArrayList<>();
        arrayList.add(this.contentView);
        // Each rebuild gives the pager a new adapter holding only the freshly inflated page.
        this.pager.setAdapter(new ReportPagerAdapter(arrayList));
        if (GDApplication.brandUi2023) {
            abbi.io.abbisdk.q0_2.setTextColorRes(this.mContext, R.color.center_blue, this.mailboxText);
            abbi.io.abbisdk.q0_2.setTextColorRes(this.mContext, R.color.center_blue, this.webUrlText);
        }
    }

    /**
     * Receives the send-email reply. A success dialog appears only when the request succeeded and
     * the JSON has code 0. A failed request, a missing or non-zero code, or unparsable JSON all
     * fall through to the failure toast.
     */
    public final class SendEmailCallback extends ApiClient {
        public SendEmailCallback(Context context) {
            super(context);
        }

        @Override
        public void onResult(boolean success, String json, int resultCode) {
            Logger2.log("devuser", "toEmail结果:" + json);
            LoadingDialog.dismissCurrent(this.context);
            // The loading dialog is closed before this check, so it closes even after the fragment
            // is detached. The check also has to come before getString, which throws when the
            // fragment is not attached.
            if (!RemoteAccountFragment.this.isAdded()) {
                return;
            }
            if (success) {
                try {
                    JSONObject response = new JSONObject(json);
                    if (response.has("code") && response.getInt("code") == 0) {
                        new DialogManager().showMessage(this.context, this.context.getString(R.string.success), null);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ToastUtils.show(this.context, RemoteAccountFragment.this.getString(R.string.failed));
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // pager has to be assigned before setupViews, which sets its adapter.
        View rootView = layoutInflater.inflate(R.layout.layout_viewpager, viewGroup, false);
        this.pager = rootView.findViewById(R.id.pager);
        setupViews();
        return rootView;
    }

    @Override
    public void onMultiWindowChange(int splitSize, int splitSizeOriginal) {
        super.onMultiWindowChange(splitSize, splitSizeOriginal);
        // Rebuilding re-runs the windowPercent test in setupViews and rewires the new views'
        // listeners.
        setupViews();
    }

    /**
     * Depends on setupViews having bound the three views; it also reveals the mailbox link.
     */
    public final void showAccount() {
        this.userNameText.setText(this.loginUser);
        this.passwordText.setText(this.loginPass);
        this.mailboxText.setVisibility(View.VISIBLE);
    }
}
