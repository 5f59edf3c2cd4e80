/*
 * Cancelable tip dialog showing the given title and spannable message. Its tip action stores the
 * destroy flag as the "renewal_expired_remind" boolean preference.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.text.SpannableStringBuilder;

import app.dialog.TipDialog;
import prefs.PreferenceHelper;

public final class RenewalDialog extends TipDialog {

    public RenewalDialog(Context context, String title, SpannableStringBuilder message) {
        super(context);
        setTitleText(title);
        setCancelable(true);
        messageText.setText(message);
    }

    @Override
    public final void onTipAction(int testId, boolean destroy) {
        // testId is not used; only destroy is saved.
        PreferenceHelper.getInstance(context).putBoolean("renewal_expired_remind", destroy);
    }

}
