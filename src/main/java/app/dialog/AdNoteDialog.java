/*
 * Shows the native ads in a list one at a time in a dialog, starting at an index given by the
 * caller. onCreate binds the views and renders the first ad through showAd, which keeps the index
 * in range, fills in title and description, appends a tappable link when the ad has a click URL,
 * and dims the previous or next button at either end. Taps on the buttons, the jump view or the
 * link go through onClick or the span to showAd or openAdUrl. openAdUrl chooses a browser tab, an
 * in-app activity or a broadcast from the ad's URL type and then closes the dialog. onStart sizes
 * the window as a share of the screen width that depends on orientation.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvenix.x431.R;
import com.renvenix.x431pro.module.ad.ADShowActivity;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import com.launch.adlibrary.nativ.NativeADDataRef;

import ad.ui.AdManager;
import app.util5.AppUtils;
import app.util5.StringUtils;
import app.util5.UrlUtils;
import app.common.toast.ToastUtils;
import logging.Logger2;

import java.util.ArrayList;

public final class AdNoteDialog extends Dialog implements View.OnClickListener {
    public final Context context;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so every read
     * below works on the caller's list.
     */
    public ArrayList<NativeADDataRef> ads = new ArrayList<>();
    public int index; // 当前广告页
    public TextView titleView;
    public TextView contentView;
    public TextView previousButton;
    public TextView nextButton;

    public AdNoteDialog(Context context, ArrayList<NativeADDataRef> ADList, int adIndex) {
        super(context);
        // The theme is set on the dialog's context right after super, before onCreate inflates the
        // layout.
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        this.context = context;
        ads = ADList;
        index = adIndex;
    }

    public final void adjustWidth() {
        Configuration configuration = getContext().getResources().getConfiguration();
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        int orientation = configuration.orientation;
        // The width share is 0.6 in landscape, 0.9 in portrait and 0.5 for any other orientation;
        // for example, a portrait screen 1080 px wide gives a window of 972 px.
        float factor = 0.5f;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            factor = 0.6f;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            factor = 0.9f;
        }
        params.width = (int) (width * factor);
        window.setAttributes(params);
    }

    /**
     * Type 1 steps back and type 2 steps forward; any other value, such as the 3 passed by
     * onCreate, only redraws the current ad. The views must already be bound by onCreate.
     */
    public final void showAd(int type) {
        if (type == 1) {// 上个
            index = index - 1;
        } else if (type == 2) {// 下个
            index = index + 1;
        }
        // The index is clamped into 0..size-1, so a step past either end shows the same ad again;
        // for example, with 3 ads, index 2 and type 2 become 3, which is set back to 2.
        if (index <= 0) {
            index = 0;
        }
        if (index >= ads.size() - 1) {
            index = ads.size() - 1;
        }
        // setText replaces the previous description, so the link appended below is added once per
        // render and does not pile up.
        titleView.setText(ads.get(index).getTitle());
        contentView.setText(ads.get(index).getDesc());
        SpannableString spannableString = null;
        if (!StringUtils.isEmpty(ads.get(index).getClickUrl())) {
            spannableString = new SpannableString("了解详情>>");
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(@NonNull View widget) {
                    openAdUrl();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.classic_blue));
                }
            };
            // The span covers all 6 characters of the link text, and the fully transparent
            // highlight removes the colour flash when it is tapped.
            spannableString.setSpan(clickableSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setHighlightColor(Color.parseColor("#00000000"));
        }
        if (spannableString != null) {
            contentView.append(spannableString);
        }
        // LinkMovementMethod is needed for taps to reach the ClickableSpan.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // The end buttons are only dimmed, not disabled, so a tap on them still reaches showAd,
        // where the clamp turns it into a redraw.
        if (index == 0) {
            previousButton.setAlpha(0.5f);
        } else {
            previousButton.setAlpha(1f);
        }
        if (index == ads.size() - 1) {
            nextButton.setAlpha(0.5f);
        } else {
            nextButton.setAlpha(1f);
        }
    }

    @Override
    public final void onClick(View view) {
        // Returns early when AppUtils.isFastClick, given 500 and this view's id, reports the tap
        // as a too-quick repeat.
        if (AppUtils.isFastClick(500, view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_previous:// 上个
                showAd(1);
                break;
            case R.id.tv_next:// 下个
                showAd(2);
                break;
            case R.id.tv_ad_jump:
                openAdUrl();
                break;
            case R.id.close:
                dismiss();
                break;
            default:
                break;
        }
    }

    public final void openAdUrl() {
        // Acts only when the current ad has a non-empty click URL. That URL is first passed
        // through AdManager.buildAdUrl with the ad's URL type, and the dialog closes afterwards
        // for every type, including types not listed.
        Logger2.log("cycode", "执行广告点击：" + ads.get(index).getTitle() + ",type：" + ads.get(index).getUrlType());
        String clickUrl = ads.get(index).getClickUrl();
        if (!TextUtils.isEmpty(clickUrl)) {
            String url = AdManager.buildAdUrl(clickUrl, ads.get(index).getUrlType());
            switch (ads.get(index).getUrlType()) {
                case "01":// 浏览器访问
                case "04":
                    // A failure to open the tab is caught and shown as a toast, so the dialog
                    // still closes.
                    try {
                        UrlUtils.openUrlInTab(context, url);
                    } catch (Exception e) {
                        ToastUtils.showToast(context, context.getString(R.string.browser_error));
                    }
                    break;
                case "02":// 打开具体页面
                    //具体页面的路由
                    Intent intent = new Intent(context, ADShowActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                    break;
                case "03":// 执行内部指令
                    // Internal commands go out as a broadcast with the built URL in the cmd extra,
                    // for any receiver registered for this action.
                    Intent intent1 = new Intent("AD_INTERNAL_FUNCTION");
                    intent1.putExtra("cmd", url);
                    context.sendBroadcast(intent1);
                    break;
                default:
                    break;
            }
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before the closing showAd(3) call, because showAd writes to all
        // four view fields.
        setContentView(R.layout.layout_ad_note_content);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ConfigChangeLayout configChangeHandlerLinearLayout = findViewById(R.id.root);
        configChangeHandlerLinearLayout.setListener(new ConfigChangeDelegate(this));
        TextView jumpView = findViewById(R.id.tv_ad_jump);
        jumpView.setOnClickListener(this);
        titleView = findViewById(R.id.tv_ad_title);
        contentView = findViewById(R.id.tv_ad_content);
        previousButton = findViewById(R.id.tv_previous);
        previousButton.setOnClickListener(this);
        nextButton = findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        showAd(3);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Sizing runs on every start, once the window exists, so the width follows the orientation
        // in effect at that time.
        adjustWidth();
    }
}
