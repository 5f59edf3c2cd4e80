/*
 * Holds static helpers for list indexing, string building, provider registration, map and view
 * collection updates, stored-preference checks and duplex names. A shared instance serves as a
 * dialog button listener. The static helpers keep no state; callers own the builders, lists and
 * maps passed in and see them changed.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.jcajce.provider.config.ConfigurableProvider;

import com.renvenix.x431pro.widget.HomeItemView;
import com.belvorix.adas.ADASFragment;

import dialogs.Dialog2;
import prefs.PreferenceHelper;

public final class ViewHelper implements Dialog2.DialogButtonListener {
    /**
     * Shared listener instance whose onClick dismisses the dialog it receives.
     */
    public static final ViewHelper instance = new ViewHelper();

    public static Object getItemRelative(List list, int offset) {
        // offset is added to the size, so it must be negative. With five items, -1 gives the last,
        // -5 the first, and 0 throws.
        return list.get(list.size() + offset);
    }

    public static String appendPackageName(Context context, StringBuilder builder, String suffix) {
        builder.append(context.getPackageName());
        builder.append(suffix);
        return builder.toString();
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatOid(String prefix, ASN1ObjectIdentifier oid, String suffix) {
        return prefix + oid + suffix;
    }

    public static String appendLongAndText(StringBuilder builder, long value, String text) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    public static String appendListSize(List list, StringBuilder builder) {
        builder.append(list.size());
        return builder.toString();
    }

    public static StringBuffer newStringBuffer(String text) {
        return new StringBuffer().append(text);
    }

    public static StringBuilder addAlgorithmAndBuild(StringBuilder builder, ASN1ObjectIdentifier oid, ConfigurableProvider provider, String key, String value) {
        builder.append(oid);
        // The builder's whole content, including anything already in it, becomes the first
        // addAlgorithm argument. The returned builder is new and starts with value.
        provider.addAlgorithm(builder.toString(), key);
        return new StringBuilder().append(value);
    }

    public static HashMap putAndResetMap(HashMap map, String key, String value, ArrayList list, HashMap resetTarget) {
        // map is not cleared: the pair is added, resetTarget is appended to list, and a fresh
        // empty HashMap is returned.
        map.put(key, value);
        list.add(resetTarget);
        return new HashMap();
    }

    public static void applyFontToList(HomeItemView homeItemView, int size, Typeface typeface, int style, ArrayList list) {
        // Applies the text style before adding getView() to the list.
        homeItemView.applyTextStyle(size, typeface, style);
        list.add(homeItemView.getView());
    }

    public static boolean isStoredEmpty(Context context, String key) {
        String value = PreferenceHelper.getInstance(context).getString(key);
        // A null or empty stored value counts as empty.
        return TextUtils.isEmpty(value);
    }

    public static boolean textEqualsIgnoreCase(TextView textView, String value) {
        // value must be non-null; case is ignored, so "OK" matches a view showing "ok".
        return value.equalsIgnoreCase(textView.getText().toString());
    }

    public static Object getItemFromEnd(List list, int offset) {
        // Counts back from the end: with five items, offset 1 gives the last, 5 the first, and 0
        // throws.
        return list.get(list.size() - offset);
    }

    public static String getDuplexModeName(int mode) {
        if (mode == 1) {
            return "SIMPLEX";
        }
        if (mode==2) {
            return "DUPLEX";
        }
        // Any other mode returns the text "null".
        return "null";
    }

    @Override
    public void onClick(Dialog2 dialog, Dialog2.DialogButton button) {
        ADASFragment.Companion companion = ADASFragment.Companion;
        dialog.dismiss();
    }
}
