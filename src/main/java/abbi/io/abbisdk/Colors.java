/*
 * Holds shared style values as mutable static fields: hex color strings that callers turn into
 * ints with Color.parseColor (as createInputField does), pixel margins and padding, a font size,
 * an ARGB overlay color and a dialog theme resource id. The margin and padding values are
 * converted from dp through ViewUtils2.dpToPx once, when the class is first initialized, so they
 * reflect whatever that method reads at that moment.
 */
package abbi.io.abbisdk;

import android.graphics.Color;

public class Colors {

    public static String sdkVersion = "1.4.1";
    public static int marginLarge = ViewUtils2.dpToPx(16);
    public static int fontSize = 15;
    public static String primaryColor = "#338FFC";
    public static String errorColor = "#d64518";
    public static String textColor = "#222222";
    public static String hintColor = "#c0c6d5";
    public static String secondaryTextColor = "#888888";
    public static String dangerColor = "#EF5350";
    /**
     * Alpha 200 out of 255 makes the black overlay mostly opaque while letting the screen beneath
     * show through.
     */
    public static final int overlayColor = Color.argb(200, 0, 0, 0);
    public static int marginSmall = ViewUtils2.dpToPx(8);
    public static int paddingSmall = ViewUtils2.dpToPx(4);
    /**
     * Eight-digit strings are read by Color.parseColor as AARRGGBB, so the leading pair is the
     * alpha and FF means fully opaque; six-digit strings are opaque.
     */
    public static String successColor = "#FF00B768";
    public static String editingColor = "#FF0078FF";
    public static String rosyColor = "#be6e96";
    public static String pinkColor = "#FFFF76A7";
    public static String lightGrayColor = "#E5E5E5";
    public static String blueColor = "#FF0062D8";
    public static String brightBlueColor = "#FF0084FF";
    public static String borderGrayColor = "#cccccc";
    public static String accentBlueColor = "#FF0078FF";
    public static String translucentGrayColor = "#82333333";
    public static String darkGrayColor = "#FF333333";
    public static String shadowColor = "#4D000000";
    public static String translucentWhiteColor = "#f0ffffff";
    public static String pinkRedColor = "#ff0960";
    public static String charcoalColor = "#FF3B3B3B";
    public static String mediumGrayColor = "#FF939393";
    public static String silverGrayColor = "#969696";
    public static String roseColor = "#FF7BB0";
    public static String yellowColor = "#FFEF00";
    public static String mintColor = "#FF1CD986";
    public static String deepBlueColor = "#0006ee";
    public static String plumColor = "#FF6B0B3E";
    public static String whiteColor = "#FFFFFF";
    public static String amberColor = "#FFE235";
    public static String blackGrayColor = "#313131";
    public static String royalBlueColor = "#FF0058CB";
    /**
     * Resolved at compile time from the AppCompat library's resource table, unlike the dp values
     * above.
     */
    public static final int dialogThemeId = R.style.Theme_AppCompat_Light_Dialog_Alert;

}
