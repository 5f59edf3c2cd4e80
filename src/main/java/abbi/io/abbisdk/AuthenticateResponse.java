/*
 * Static helpers with no shared state: copying an octet string out of an ASN.1 sequence, wrapping
 * one string in a Bundle, mapping small integers to constant names, appending values to
 * caller-owned StringBuilders, summing four ints, and updating a TextView or ProgressBar. Each
 * method stands alone, so no call order matters.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.bouncycastle.asn1.ASN1TaggedObject;
import org.spongycastle.asn1.ASN1OctetString;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.util.Arrays;

public final class AuthenticateResponse {
    /**
     * The int argument is a position in the sequence, not an ASN.1 tag number; getInstance rejects
     * an element that isn't an octet string, and Arrays.clone hands back a separate copy of its
     * bytes.
     */
    public static byte[] getOctetStringAt(ASN1Sequence otherInfo, int tag){
        return Arrays.clone((ASN1OctetString.getInstance(otherInfo.getObjectAt(tag))).getOctets());

    }
    public static Bundle createStringBundle(String key, String value) {
        Bundle bundle1 = new Bundle();
        bundle1.putString(key, value);
        return bundle1;
    }
    /**
     * Values 1..6 give fixed names; anything else, e.g. 0 or 7, gives the four-letter text "null",
     * not a null reference.
     */
    public static String opcodeNameOrNull(int ordinal) {
        if (ordinal == 1) {
            return "CONTINUOUS";
        }
        if (ordinal == 2) {
            return "TEXT";
        }
        if (ordinal == 3) {
            return "BINARY";
        }
        if (ordinal == 4) {
            return "PING";
        }
        if (ordinal == 5) {
            return "PONG";
        }
        if (ordinal == 6) {
            return "CLOSING";
        }
        return "null";
    }

    /**
     * Same scheme for 1..4; any other value returns the text "null".
     */
    public static String wifiCipherName(int wifiCipherNotSet) {
        if (wifiCipherNotSet == 1) {
            return "WIFICIPHER_WEP";
        }
        if (wifiCipherNotSet == 2) {
            return "WIFICIPHER_WPA";
        }
        if (wifiCipherNotSet == 3) {
            return "WIFICIPHER_NOPASS";
        }
        if (wifiCipherNotSet == 4) {
            return "WIFICIPHER_INVALID";
        }
        return "null";
    }
    /**
     * Same names as opcodeNameOrNull, but a value outside 1..6 reaches throw null, which raises a
     * NullPointerException instead of returning text.
     */
    public static String opcodeName(int ordinal) {
        if (ordinal == 1) {
            return "CONTINUOUS";
        }
        if (ordinal == 2) {
            return "TEXT";
        }
        if (ordinal == 3) {
            return "BINARY";
        }
        if (ordinal == 4) {
            return "PING";
        }
        if (ordinal == 5) {
            return "PONG";
        }
        if (ordinal != 6) {
            throw null;
        }
        return "CLOSING";
    }
    /**
     * Appends the four values in order with no separator, the int as decimal text: "A", "B", 7,
     * "C" adds "AB7C".
     */
    public static void appendAll(StringBuilder mCdTv, String name, String vin, int IDS, String model) {
        mCdTv.append(name);
        mCdTv.append(vin);
        mCdTv.append(IDS);
        mCdTv.append(model);
    }
    // Walks up the ancestors for a node that provides the local; falls back to its default value
    public static Object findModifierLocal(androidx.compose.ui.modifier.ModifierLocalModifierNode f_2, androidx.compose.ui.modifier.ModifierLocal c_2) {
        // The node's own lookup: the nearest ancestor that provides the local, else its default.
        return f_2.getCurrent(c_2);
    }
    /**
     * Plain int addition, so a total past Integer.MAX_VALUE wraps to a negative number.
     */
    public static int sumFour(int dataStartOffset, int mDataRead, int mFrameOffset, int writeLen) {
        return dataStartOffset + mDataRead + mFrameOffset + writeLen;
    }
    public static String appendTwo(StringBuilder mOutdated, String syVidsString, String utValidity) {
        //用拼接法生成字符串
        mOutdated.append(syVidsString);
        mOutdated.append(utValidity);
        // Returns the whole builder content, including whatever the caller had put there before.
        return mOutdated.toString();
    }
    public static String appendTagNumber(ASN1TaggedObject instance , StringBuilder contextValues) {
        contextValues.append(instance.getTagNo());
        return contextValues.toString();
    }
    public static void appendAndSetText(StringBuilder report, String version, TextView tv) {
        report.append(version);
        // The TextView shows the full accumulated builder, not only version.
        tv.setText(report.toString());
    }
    public static void setProgressDrawableRes(Context context, int id, ProgressBar pb) {
        pb.setProgressDrawable(context.getResources().getDrawable(id));
    }
}
