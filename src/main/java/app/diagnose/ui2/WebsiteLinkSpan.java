package app.diagnose.ui2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.util5.AppUtils;
import app.util5.UrlUtils;
import com.renvenix.x431.R;

public final class WebsiteLinkSpan extends ClickableSpan {
    public final DiagnoseFragment fragment;

    public WebsiteLinkSpan(DiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The colour comes from the lanvoria_text_color theme attribute, so the link follows the
        // current theme; the underline marks it as clickable.
        ds.setColor(AppUtils.getThemeColor(fragment.mContext, R.attr.lanvoria_text_color));
        ds.setUnderlineText(true);
    }

    @Override
    public final void onClick(View widget) {
        // Opens the fixed distributors page in a tab from the fragment's activity.
        UrlUtils.openUrlInTab(fragment.getActivity(), "http://vendor.example/distributors/");
    }
}
