/*
 * Shows the remote-help tip screen and switches its views in response to broadcasts.
 * onCreateFragmentView binds the views and styles them by brand flag. onActivityCreated builds the
 * remote URL, fills the tip texts, registers tipReceiver and wires the help button, and
 * onDestroyView unregisters the receiver. tipReceiver switches among the tip scroll, the default
 * layout and the user-icon tip for its two actions. RemoteLogoHandler, onResume and onPause share
 * defaultText and logoImage. The help button opens RemoteAccountFragment inside MineModelActivity
 * and passes the URL along.
 */
package app.friend2;

import app.util5.AppUtils;

import app.util5.NetworkUtils;

import prefs.PreferenceHelper;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RemoteTipFragment extends com.renvenix.x431pro.activity.BaseFragment {
    public android.widget.TextView techDescText;
    public android.widget.LinearLayout defaultLayout;
    /**
     * Set in onActivityCreated to true only for a brand-family, non-lite build. It decides whether
     * SHOW_WEB_TIP may show the help button and whether the URL is built even when it would be
     * hidden.
     */
    public boolean showHelpButton = false;
    public android.view.View userIconTip;
    public android.widget.TextView loginInfoText;
    public android.widget.TextView helpDescText;
    public android.widget.ImageView logoImage;
    public RemoteLogoHandler logoHandler;
    public android.widget.Button helpButton;
    public android.widget.TextView defaultText;
    /**
     * Stays an empty string when the URL is hidden and showHelpButton is false; the help button
     * builds it on demand in that case.
     */
    public String remoteUrl;
    public android.widget.TextView messageText;
    public android.widget.ScrollView tipScroll;
    /**
     * For SHOW_WEB_TIP, IS_SHOW true shows the tip scroll and fills the message, while false shows
     * the default layout and hides the rest. SHOW_WEB_USER_TECH_BUTTON_TIP shows only the
     * user-icon tip with its two labels.
     */
    public final android.content.BroadcastReceiver tipReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action.equals("SHOW_WEB_TIP")) {
                if (intent.getBooleanExtra("IS_SHOW", false)) {
                    RemoteTipFragment.this.tipScroll.setVisibility(android.view.View.VISIBLE);
                    RemoteTipFragment.this.userIconTip.setVisibility(android.view.View.GONE);
                    // This branch can only turn the help button on. It is left as it was when
                    // showHelpButton is false, and only the IS_SHOW false branch hides it.
                    if (RemoteTipFragment.this.showHelpButton) {
                        RemoteTipFragment.this.helpButton.setVisibility(android.view.View.VISIBLE);
                    }
                    RemoteTipFragment.this.defaultLayout.setVisibility(android.view.View.GONE);
                    // A SOFT_SN extra replaces the saved serialNo as the second format argument;
                    // in both cases remoteUrl is the first.
                    if (intent.hasExtra("SOFT_SN")) {
                        RemoteTipFragment remoteTipFragment = RemoteTipFragment.this;
                        remoteTipFragment.messageText.setText(remoteTipFragment.mContext.getResources().getString(com.renvenix.x431.R.string.web_remote_info_message_tip, new Object[]{RemoteTipFragment.this.remoteUrl, intent.getStringExtra("SOFT_SN")}));
                    } else {
                        android.widget.TextView textView = RemoteTipFragment.this.messageText;
                        android.content.res.Resources resources = RemoteTipFragment.this.mContext.getResources();
                        RemoteTipFragment remoteTipFragment2 = RemoteTipFragment.this;
                        textView.setText(resources.getString(com.renvenix.x431.R.string.web_remote_info_message_tip, new Object[]{remoteTipFragment2.remoteUrl, PreferenceHelper.getInstance(remoteTipFragment2.mContext).getString("serialNo")}));
                    }
                } else {
                    RemoteTipFragment.this.helpButton.setVisibility(android.view.View.GONE);
                    RemoteTipFragment.this.tipScroll.setVisibility(android.view.View.GONE);
                    RemoteTipFragment.this.defaultLayout.setVisibility(android.view.View.VISIBLE);
                    RemoteTipFragment.this.userIconTip.setVisibility(android.view.View.GONE);
                }
            } else if (action.equals("SHOW_WEB_USER_TECH_BUTTON_TIP")) {
                RemoteTipFragment.this.userIconTip.setVisibility(android.view.View.VISIBLE);
                RemoteTipFragment.this.tipScroll.setVisibility(android.view.View.GONE);
                RemoteTipFragment.this.defaultLayout.setVisibility(android.view.View.GONE);
                // Each label is the bracketed title followed by the fault-value string and a
                // colon. For example, titles "Help" and "Value" give "【Help】 Value:".
                String helpDesc = "【" + RemoteTipFragment.this.mContext.getString(com.renvenix.x431.R.string.request_remote_help) + "】 " + RemoteTipFragment.this.mContext.getString(com.renvenix.x431.R.string.tv_fault_value) + ":";
                String techDesc = "【" + RemoteTipFragment.this.mContext.getString(com.renvenix.x431.R.string.help_for_remote) + "】 " + RemoteTipFragment.this.mContext.getString(com.renvenix.x431.R.string.tv_fault_value) + ":";
                RemoteTipFragment.this.helpDescText.setText(helpDesc);
                RemoteTipFragment.this.techDescText.setText(techDesc);
            }
        }
    };

    public RemoteTipFragment() {
    }

    @Override
    public void onActivityCreated(android.os.Bundle bundle) {
        super.onActivityCreated(bundle);
        // Computed before the receiver is registered below, so every broadcast sees the final
        // value.
        this.showHelpButton = com.renvenix.x431pro.activity.GDApplication.isBrandFamily() && !com.renvenix.x431pro.activity.GDApplication.liteEdition;
        // The URL is built and the login info shown unless the app hides the remote URL;
        // showHelpButton overrides that hiding. Otherwise remoteUrl becomes "" and loginInfoText
        // keeps its layout visibility.
        if (!AppUtils.shouldHideRemoteUrl(this.mContext) || this.showHelpButton) {
            this.remoteUrl = app.listener.WebRemoteManager.buildRemoteUrl(getActivity());
            this.messageText.setText(this.mContext.getResources().getString(com.renvenix.x431.R.string.web_remote_info_message_tip, new Object[]{this.remoteUrl, PreferenceHelper.getInstance(this.mContext).getString("serialNo")}));
            this.loginInfoText.setText(this.mContext.getResources().getString(com.renvenix.x431.R.string.remote_web_tech_login_tip, new Object[]{this.remoteUrl}));
            this.loginInfoText.setVisibility(android.view.View.VISIBLE);
        } else {
            this.remoteUrl = "";
        }
        android.content.IntentFilter intentFilter = new android.content.IntentFilter("SHOW_WEB_TIP");
        intentFilter.addAction("SHOW_WEB_USER_TECH_BUTTON_TIP");
        // Paired with the unregister in onDestroyView. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay matched.
        this.mContext.registerReceiver(this.tipReceiver, intentFilter);
        this.helpButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(android.view.View view) {
                // remoteUrl is "" when the URL was hidden, so it is built here and the account
                // screen still receives a URL.
                if (android.text.TextUtils.isEmpty(RemoteTipFragment.this.remoteUrl)) {
                    RemoteTipFragment remoteTipFragment = RemoteTipFragment.this;
                    remoteTipFragment.remoteUrl = app.listener.WebRemoteManager.buildRemoteUrl(remoteTipFragment.getActivity());
                }
                android.os.Bundle args = new android.os.Bundle();
                args.putString("fragmentName", RemoteAccountFragment.class.getName());
                args.putString("title", RemoteTipFragment.this.mContext.getString(com.renvenix.x431.R.string.provide_remote_assistant_on_web));
                // remote_tech_web_url is the key RemoteAccountFragment.setupViews reads from its
                // arguments into its web URL text.
                args.putString("remote_tech_web_url", RemoteTipFragment.this.remoteUrl);
                android.content.Intent intent = new android.content.Intent(RemoteTipFragment.this.mContext, (Class<?>) com.renvenix.x431pro.activity.MineModelActivity.class);
                // SINGLE_TOP reuses a MineModelActivity that is already on top instead of stacking
                // another copy.
                intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtras(args);
                RemoteTipFragment.this.getActivity().startActivity(intent);
                com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public android.view.View onCreateFragmentView(android.view.LayoutInflater layoutInflater, android.view.ViewGroup viewGroup, android.os.Bundle bundle) {
        android.view.View rootView = layoutInflater.inflate(com.renvenix.x431.R.layout.im_default_fragment, viewGroup, false);
        this.userIconTip = rootView.findViewById(com.renvenix.x431.R.id.view_web_remote_tech_user_icon_tip);
        this.helpDescText = rootView.findViewById(com.renvenix.x431.R.id.tv_web_help_description);
        this.techDescText = rootView.findViewById(com.renvenix.x431.R.id.tv_web_tech_description);
        this.tipScroll = rootView.findViewById(com.renvenix.x431.R.id.view_web_remote_default_tip);
        this.defaultLayout = rootView.findViewById(com.renvenix.x431.R.id.view_default);
        this.helpButton = rootView.findViewById(com.renvenix.x431.R.id.btn_lanvoria_help_tip);
        this.loginInfoText = rootView.findViewById(com.renvenix.x431.R.id.tv_web_tech_login_info);
        this.loginInfoText.setLineSpacing(15.0f, 1.0f);
        this.loginInfoText.setMovementMethod(android.text.method.ScrollingMovementMethod.getInstance());
        this.messageText = rootView.findViewById(com.renvenix.x431.R.id.tv_web_message_tip);
        this.messageText.setLineSpacing(15.0f, 1.0f);
        android.widget.ImageView imageView = rootView.findViewById(com.renvenix.x431.R.id.tv_web_message_img);
        this.logoImage = rootView.findViewById(com.renvenix.x431.R.id.default_logo);
        // Created before any message is posted; onResume relies on it existing.
        this.logoHandler = new RemoteLogoHandler(this);
        // Three branches style the screen. Only the first two bind defaultText, which is why
        // RemoteLogoHandler and onPause check it for null.
        if (com.renvenix.x431pro.activity.GDApplication.brandVariant) {
            android.view.View sharedView = NetworkUtils.sharedView;
            if (!(getActivity() instanceof com.renvenix.im.NewIMActivity)) {
                // The background of default_main is cleared unless the host is NewIMActivity.
                rootView.findViewById(com.renvenix.x431.R.id.default_main).setBackgroundResource(0);
            }
            this.logoImage.setBackgroundResource(AppUtils.getAttrResId(getActivity(), com.renvenix.x431.R.attr.lanvoria_im_default_bg));
            this.defaultText = rootView.findViewById(com.renvenix.x431.R.id.default_text);
            this.messageText.setTextColor(AppUtils.getAttrColor(getActivity(), com.renvenix.x431.R.attr.setting_normal_text_color));
            // onResume posts the same message again. Both only set the views to VISIBLE, so the
            // second one changes nothing.
            this.logoHandler.sendEmptyMessageDelayed(40994, 50L);
        } else if (com.renvenix.x431pro.activity.GDApplication.tenantSwitchTwo) {
            this.logoImage.setBackgroundResource(AppUtils.getAttrResId(getActivity(), com.renvenix.x431.R.attr.lanvoria_im_default_bg));
            this.defaultText = rootView.findViewById(com.renvenix.x431.R.id.default_text);
            this.defaultText.setTextColor(getResources().getColor(com.renvenix.x431.R.color.black));
            this.messageText.setTextColor(getResources().getColor(com.renvenix.x431.R.color.black));
        } else {
            // No defaultText is bound on this path, so the logo is shown here directly instead of
            // through the handler.
            this.logoImage.setVisibility(android.view.View.VISIBLE);
            if (com.renvenix.x431pro.activity.GDApplication.padxPro) {
                this.logoImage.setBackgroundResource(AppUtils.getAttrResId(getActivity(), com.renvenix.x431.R.attr.lanvoria_im_default_bg));
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume schedules the reveal 50 ms later.
        this.logoHandler.sendEmptyMessageDelayed(40994, 50L);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only brandVariant builds cancel the pending reveal and hide the pair; other builds keep
        // them as they are across pauses.
        if (com.renvenix.x431pro.activity.GDApplication.brandVariant) {
            this.logoHandler.removeMessages(40994);
            if (this.defaultText != null && this.logoImage != null) {
                this.defaultText.setVisibility(android.view.View.GONE);
                this.logoImage.setVisibility(android.view.View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.mContext.unregisterReceiver(this.tipReceiver);
    }
}
