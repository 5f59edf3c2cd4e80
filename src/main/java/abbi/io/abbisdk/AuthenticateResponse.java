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
     * The element at index tag must be an octet string. The bytes are cloned, so the caller's
     * changes do not reach the sequence.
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
     * Same names as opcodeName, but any value outside 1..6 gives the text "null" instead of
     * throwing.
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
     * Values 1..4 map to names; anything else, including 0, gives the text "null".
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
     * Any value outside 1..6 throws NullPointerException, since throw null throws one.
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
     * IDS is appended as decimal digits with no separators, e.g. "A", "B", 7, "C" gives "AB7C".
     */
    public static void appendAll(StringBuilder mCdTv, String name, String vin, int IDS, String model) {
        mCdTv.append(name);
        mCdTv.append(vin);
        mCdTv.append(IDS);
        mCdTv.append(model);
    }
    // Walks up the ancestors for a node that provides the local; falls back to its default value
    public static Object findModifierLocal(q1.f_2 f_2, q1.c_2 c_2) {
        // Throws when R().m is false.
        if (!f_2.R().m) {
            throw new IllegalArgumentException(
                    "ModifierLocal accessed from an unattached node".toString());
        }
        if (!f_2.R().m) {
            throw new IllegalStateException("visitAncestors called on an unattached node".toString());
        }
        androidx.compose.ui.e_2.c_2 node = f_2.R().e;
        androidx.compose.ui.node.e_2 layoutNode = r1.h_2.f(f_2);
        while (layoutNode != null) {
            // A layout node whose mask lacks bit 32 is skipped as a whole; only chains that have
            // the bit are scanned.
            if ((layoutNode.x.e.d & 32) != 0) {
                for (; node != null; node = node.e) {
                    if ((node.c & 32) != 0) {
                        androidx.compose.ui.e_2.c_2 candidate = node;
                        m0.d_2 pending = null;
                        while (candidate != null) {
                            if (candidate instanceof q1.f_2) {
                                q1.f_2 provider = (q1.f_2) candidate;
                                if (provider.L().i(c_2)) {
                                    return provider.L().m(c_2);
                                }
                            } else if ((candidate.c & 32) != 0 && candidate instanceof r1.i_2) {
                                androidx.compose.ui.e_2.c_2 child = ((r1.i_2) candidate).o;
                                int matches = 0;
                                for (; child != null; child = child.f) {
                                    if ((child.c & 32) != 0) {
                                        // The first matching child is followed directly without
                                        // allocating. From the second match on, the current
                                        // candidate and each further match go into pending,
                                        // created with room for 16.
                                        if (++matches == 1) {
                                            candidate = child;
                                        } else {
                                            if (pending == null) {
                                                pending = new m0.d_2<>(new androidx.compose.ui.e_2.c_2[16]);
                                            }
                                            if (candidate != null) {
                                                pending.b(candidate);
                                                candidate = null;
                                            }
                                            pending.b(child);
                                        }
                                    }
                                }
                                if (matches == 1) {
                                    continue;
                                }
                            }
                            // This is reached when the candidate is neither a provider holding the
                            // key nor a container with exactly one match. The next candidate comes
                            // from r1.h_2.b(pending).
                            candidate = r1.h_2.b(pending);
                        }
                    }
                }
            }

            // After this layout node's chain, the search moves to layoutNode.y() and starts at its
            // nodes.d. When there is no next layout node, node becomes null and the loop ends.
            layoutNode = layoutNode.y();
            if (layoutNode != null) {
                androidx.compose.ui.node.i_2 nodes = layoutNode.x;
                if (nodes != null) {
                    node = nodes.d;
                    continue;
                }
            }
            node = null;
        }

        // No provider held the key, so the default from c_2.a is returned.
        return c_2.a.invoke();
    }
    public static int sumFour(int dataStartOffset, int mDataRead, int mFrameOffset, int writeLen) {
        return dataStartOffset + mDataRead + mFrameOffset + writeLen;
    }
    public static String appendTwo(StringBuilder mOutdated, String syVidsString, String utValidity) {
        //用拼接法生成字符串
        mOutdated.append(syVidsString);
        // Mutates the caller's builder and returns all its content, including any text it held
        // before.
        mOutdated.append(utValidity);
        return mOutdated.toString();
    }
    public static String appendTagNumber(ASN1TaggedObject instance , StringBuilder contextValues) {
        // Appends the tag number in decimal and returns the whole builder content.
        contextValues.append(instance.getTagNo());
        return contextValues.toString();
    }
    public static void appendAndSetText(StringBuilder report, String version, TextView tv) {
        report.append(version);
        tv.setText(report.toString());
    }
    public static void setProgressDrawableRes(Context context, int id, ProgressBar pb) {
        pb.setProgressDrawable(context.getResources().getDrawable(id));
    }
}
