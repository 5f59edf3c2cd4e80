/*
 * Link-styled span for soft version text: it draws in the classic blue color with an underline,
 * and clicking it does nothing.
 */
package app.diagnose.ui2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvenix.x431.R;

public final class ClickableLinkSpan extends ClickableSpan {
    public final SoftVersionSubscriber fragment;

    public ClickableLinkSpan(SoftVersionSubscriber fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The color is read from the owner fragment's resources, so styling is applied only while
        // that fragment is added.
        if (fragment.owner.isAdded()) {
            ds.setColor(fragment.owner.getResources().getColor(R.color.classic_blue));
            ds.setUnderlineText(true);
        }
    }
}
