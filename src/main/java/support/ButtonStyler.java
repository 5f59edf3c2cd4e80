package support;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

import app.inspection.CommonCheckItem;
import logging.Logger2;

/**
 * Small steps shared by many screens: label a button from a string resource, cut pieces of text,
 * add a finished check item and start the next, time stamps and flag logs.
 */
public final class ButtonStyler {

    private ButtonStyler() {
    }

    /** Sets the button's label to the string resource. */
    public static void setText(Context context, int resId, TextView button) {
        button.setText(context.getString(resId));
    }

    public static void applyStyle(Context context, int resId, TextView button) {
        setText(context, resId, button);
    }

    public static void style(Context context, int resId, TextView button) {
        setText(context, resId, button);
    }

    /** Appends text[start, end) and then suffix to out. */
    public static void appendRange(String text, int start, int end, StringBuilder out, String suffix) {
        out.append(text, start, end).append(suffix);
    }

    public static void appendSegment(String text, int start, int end, StringBuilder out, String suffix) {
        appendRange(text, start, end, out, suffix);
    }

    /** Adds the finished item to the list and returns a new item to fill next. */
    public static CommonCheckItem addAndNext(List<CommonCheckItem> items, CommonCheckItem done) {
        items.add(done);
        return new CommonCheckItem();
    }

    public static CommonCheckItem addAndCreate(List<CommonCheckItem> items, CommonCheckItem done) {
        return addAndNext(items, done);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return now();
    }

    /** Logs message + flag under tag. */
    public static void log(String message, boolean flag, String tag) {
        Logger2.log(tag, message + flag);
    }

    public static void logBoolean(String message, boolean flag, String tag) {
        log(message, flag, tag);
    }
}
