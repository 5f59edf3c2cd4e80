/*
 * Holds one named attribute whose value lives in one of several typed fields, with an integer type
 * code saying which field is meaningful. The float and int constructors set that code (901 or 902)
 * and fill the other numeric field with a sentinel (Integer.MIN_VALUE or Float.NaN). The copy
 * constructor takes every field from its source. toString reads the code to choose which field to
 * print after "name:", and formatHex renders code-902 values.
 */
package attribute;

import abbi.io.abbisdk.SdkHelpers2;
import abbi.io.abbisdk.StringFormatter;
import abbi.io.abbisdk.TextBuilder;

public final class Attribute {
    public int type;
    public String name;
    public int intValue;
    public boolean boolValue;
    public float floatValue;
    public String stringValue;

    /**
     * Stores the value as type 901, which toString prints as a plain float.
     */
    public Attribute(String name, float value) {
        super();
        this.intValue = Integer.MIN_VALUE;
        this.stringValue = null;
        this.name = name;
        this.type = 901;
        this.floatValue = value;
    }

    /**
     * Stores the value as type 902, which toString prints through formatHex rather than as a
     * decimal.
     */
    public Attribute(String name, int value) {
        super();
        this.floatValue = Float.NaN;
        this.stringValue = null;
        this.name = name;
        this.type = 902;
        this.intValue = value;
    }

    /**
     * The sentinel assignments are overwritten right away, so the copy ends up with exactly the
     * source's type and all five value fields.
     */
    public Attribute(Attribute that) {
        super();
        this.intValue = Integer.MIN_VALUE;
        this.floatValue = Float.NaN;
        this.stringValue = null;
        this.name = that.name;
        this.type = that.type;
        this.intValue = that.intValue;
        this.floatValue = that.floatValue;
        this.stringValue = that.stringValue;
        this.boolValue = that.boolValue;
    }

    @Override
    public final String toString() {
        String base = StringFormatter.appendAndBuild(new StringBuilder(), this.name, ':');
        Object trailing;
        // Codes 901 and 905 both print floatValue, 900 prints intValue in decimal, and any code
        // with no case prints "????" in place of a value.
        switch (this.type) {
            case 900: {
                trailing = TextBuilder.of(base).append(this.intValue);
                break;
            }
            case 902: {
                StringBuilder sb2 = TextBuilder.of(base);
                String hex = formatHex(this.intValue);
                trailing = sb2.append(hex);
                break;
            }
            case 901: {
                trailing = new StringBuilder().append(base).append(this.floatValue);
                break;
            }
            case 905: {
                trailing = new StringBuilder().append(base).append(this.floatValue);
                break;
            }
            case 904: {
                trailing = TextBuilder.of(base).append(this.boolValue);
                break;
            }
            case 903: {
                StringBuilder tb = TextBuilder.of(base);
                String sv = this.stringValue;
                trailing = tb.append(sv);
                break;
            }
            default: {
                trailing = TextBuilder.of(base).append("????");
                break;
            }
        }
        return trailing.toString();
    }

    /**
     * Whatever appendHex produces from the eight-zero seed, only the final eight characters are
     * kept and then prefixed with '#'.
     */
    public static String formatHex(int value) {
        String full = SdkHelpers2.appendHex(value, TextBuilder.of("00000000"), "");
        int start = full.length() - 8;
        String tail = full.substring(start);
        return TextBuilder.of("#").append(tail).toString();
    }
}
