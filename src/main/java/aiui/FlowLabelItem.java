package aiui;

import com.renvenix.x431pro.activity.GDApplication;

import app.common.toast.ToastUtils;

/**
 * The short text label the voice assistant shows after each command: what it understood, or why
 * it could not act.
 */
public final class FlowLabelItem {
    public static FlowLabelItem instance;
    /** The text shown last. */
    public String lastText;

    public static FlowLabelItem getInstance() {
        if (instance == null) {
            instance = new FlowLabelItem();
        }
        return instance;
    }

    public void show(String text) {
        lastText = text;
        ToastUtils.show(GDApplication.appContext, text);
    }
}
