package app.inspection;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.JobKt;
import obd.report.ReportData;

/**
 * Steps shared by many screens: a "label value" row of a report, the make row, link-styled text,
 * the Android 8.0 orientation workaround for translucent activities, and small list helpers.
 */
public final class ItemBinder {

    /** Colour of a value the user changed by hand (the orange of the PDF report). */
    private static final String EDITED_COLOR = "#E67A1A";

    /**
     * Shows the bold label followed by the value. With hideIfEmpty an empty value hides the row;
     * an edited value is drawn in orange.
     */
    public static void setItemText(TextView view, String label, String value, boolean hideIfEmpty, boolean edited) {
        if (view == null) {
            return;
        }
        if (hideIfEmpty && TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(label)) {
            sb.append("<b>").append(label).append("</b>");
        }
        if (!TextUtils.isEmpty(value)) {
            String text = value.replace("\r", "<br>");
            if (edited) {
                sb.append("<font color='").append(EDITED_COLOR).append("'>").append(text).append("</font>");
            } else {
                sb.append(text);
            }
        }
        view.setText(Html.fromHtml(sb.toString()));
    }

    public static void bindItem(TextView view, String label, String value, boolean hideIfEmpty, boolean edited) {
        setItemText(view, label, value, hideIfEmpty, edited);
    }

    public static void bindRow(TextView view, String label, String value, boolean hideIfEmpty, boolean edited) {
        setItemText(view, label, value, hideIfEmpty, edited);
    }

    public static void bindLabelValue(TextView view, String label, String value, boolean hideIfEmpty, boolean edited) {
        setItemText(view, label, value, hideIfEmpty, edited);
    }

    public static void bindLabeledText(TextView view, String label, String value, boolean hideIfEmpty, boolean edited) {
        setItemText(view, label, value, hideIfEmpty, edited);
    }

    public static void bindNode(TextView view, String label, String value, boolean hideIfEmpty, boolean edited) {
        setItemText(view, label, value, hideIfEmpty, edited);
    }

    public static void bindNodeText(TextView view, String label, String value, boolean hideIfEmpty, boolean edited) {
        setItemText(view, label, value, hideIfEmpty, edited);
    }

    public static void setLabeledText(TextView view, String label, String value, boolean hideIfEmpty, boolean edited) {
        setItemText(view, label, value, hideIfEmpty, edited);
    }

    public static void setLabelAndValue(TextView view, String label, String value, boolean hideIfEmpty, boolean edited) {
        setItemText(view, label, value, hideIfEmpty, edited);
    }

    public static void setLabelValue(TextView view, String label, String value, boolean hideIfEmpty, boolean edited) {
        setItemText(view, label, value, hideIfEmpty, edited);
    }

    public static void setNodeText(TextView view, String text) {
        view.setText(text);
    }

    /** The make row of the vehicle block; hidden when the settings hide make and year. */
    public static void setBrandItem(TextView view, ReportData report, boolean hidden) {
        if (hidden) {
            view.setVisibility(View.GONE);
            return;
        }
        setItemText(view, view.getContext().getString(R.string.Historical_records_make_txt),
                report.getStrcarType(), false, report.getMakeType() == 1);
    }

    public static void bindMake(TextView view, ReportData report, boolean hidden) {
        setBrandItem(view, report, hidden);
    }

    /** Underlines a text that acts as a link. */
    public static void setClickStyle(TextView view) {
        view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        view.getPaint().setAntiAlias(true);
    }

    /**
     * Android 8.0 refuses a fixed orientation on translucent or floating activities; such an
     * activity needs its orientation cleared before onCreate.
     */
    public static boolean needsOrientationFix(Activity activity) {
        TypedArray ta = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return ta.getBoolean(0, false) || ta.getBoolean(1, false);
        } finally {
            ta.recycle();
        }
    }

    public static boolean needsOreoFix(Activity activity) {
        return needsOrientationFix(activity);
    }

    public static boolean shouldSkipOrientation(Activity activity) {
        return needsOrientationFix(activity);
    }

    /** Clears the orientation the manifest gives the activity. */
    public static void fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applyOreoFix(Activity activity) {
        fixOrientation(activity);
    }

    /** Throws CancellationException when the job of the context is no longer active. */
    public static void ensureActive(CoroutineContext context) {
        JobKt.ensureActive(context);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return CollectionsKt.listOf(items);
    }

    public static <T> List<T> asList(T[] items) {
        return Arrays.asList(items);
    }

    /** A list of the one element, or an empty list for null. */
    public static <T> List<T> nonNullList(T item) {
        return CollectionsKt.listOfNotNull(item);
    }

    public static <T> List<T> singletonList(T item) {
        return Collections.singletonList(item);
    }
}
