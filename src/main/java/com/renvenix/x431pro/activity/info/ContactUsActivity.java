/*
 * Shows the contact page with a region-dependent title and breadcrumb. The e-mail button starts
 * one of two tool launches. The click_copy phrase inside the tips text becomes a blue,
 * non-underlined link that copies a region-dependent support address to the clipboard. Both spans
 * cover the same character range, so the custom underline span and the clickable span draw the
 * same text.
 */
package com.renvenix.x431pro.activity.info;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.toolbox.ToolLauncher;
import app.util5.AppUtils;

public class ContactUsActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public TextView tipsView;
    public UnderlineSpan underlineSpan;

    public ContactUsActivity() {
        // Overrides only the paint, so despite its type it sets the colour and removes the
        // underline instead of adding one.
        this.underlineSpan = new UnderlineSpan() {
            @Override
            public final void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(ContactUsActivity.this.getResources().getColor(R.color.classic_blue));
                textPaint.setUnderlineText(false);
            }
        };
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.contact_us_layout);
        // isAustralia picks between the repair-info and info-centre titles, while the breadcrumb
        // below always starts with the info-centre text.
        setTitle(AppUtils.isAustralia(this.baseActivity) ? R.string.home_item_name_repairinfo : R.string.home_info_center_text);
        ((TextView) findViewById(androidx.core.R.id.title)).setText(getString(R.string.home_info_center_text) + ">" + getString(R.string.general_info) + ">" + getString(R.string.home_contact_us));
        ((Button) findViewById(R.id.write_email)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // The launch type depends on whether Gmail is installed
                if (AppUtils.getLaunchIntent(ContactUsActivity.this.baseActivity, "com.google.android.gm") == null) {
                    // getLaunchIntent returning null selects tool 128; any non-null launch intent
                    // selects tool 48.
                    ToolLauncher.getInstance().launchTool(ContactUsActivity.this.baseActivity, 128);
                } else {
                    ToolLauncher.getInstance().launchTool(ContactUsActivity.this.baseActivity, 48);
                }
                // The analytics click event is recorded after either launch.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.tipsView = findViewById(R.id.contact_us_tips);
        // The chosen tips string must contain the click_copy text; if it does not, indexOf gives
        // -1 and setSpan rejects the negative start.
        String string = getString(AppUtils.isAustralia(this.baseActivity) ? R.string.contact_us_tips_au : R.string.contact_us_tips);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        int indexOf = string.indexOf(getString(R.string.click_copy));
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; for example, with click_copy found at index
        // 20 and 4 characters long, the span covers indices 20 to 24.
        spannableStringBuilder.setSpan(this.underlineSpan, indexOf, getString(R.string.click_copy).length() + indexOf, 33);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
        this.tipsView.setMovementMethod(LinkMovementMethod.getInstance());
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // Copies the support e-mail address to the clipboard
                ((ClipboardManager) ContactUsActivity.this.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", AppUtils.isAustralia(ContactUsActivity.this.baseActivity) ? "info@contact-au.example" : "support@contact.example"));
                // The toast confirms the copy right after the clip is set.
                Toast.makeText(ContactUsActivity.this, R.string.copy_file_end, Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public final void updateDrawState(TextPaint textPaint) {
                // The superclass applies the default link colour and underline first, and the next
                // two lines override both.
                super.updateDrawState(textPaint);
                textPaint.setColor(ContactUsActivity.this.getResources().getColor(R.color.classic_blue));
                textPaint.setUnderlineText(false);
            }
        }, indexOf, getString(R.string.click_copy).length() + indexOf, 33);
        // setText runs after both spans are attached, so the view shows them.
        this.tipsView.setText(spannableStringBuilder);
    }
}
