package app.common.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short messages for the user. Callers name the same job in many ways (show, showToast, showText,
 * showMessage...): all of them end in {@link #post}. One toast is on screen at a time; a new one
 * replaces it. Safe to call from any thread: the toast is shown on the main thread.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    /**
     * Shows text; duration is Toast.LENGTH_SHORT or LENGTH_LONG, gravity 0 keeps the system place.
     */
    public static void post(Context context, CharSequence text, int duration, int gravity) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable r = () -> {
            if (current != null) {
                current.cancel();
            }
            current = Toast.makeText(app, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (gravity != 0) {
                current.setGravity(gravity, 0, 0);
            }
            current.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    private static CharSequence text(Context context, int resId) {
        if (context == null || resId == 0) {
            return null;
        }
        return context.getText(resId);
    }

    /** A third int argument is a duration when it is LENGTH_SHORT/LENGTH_LONG, else a gravity. */
    private static void postExtra(Context context, CharSequence text, int durationOrGravity) {
        if (durationOrGravity == Toast.LENGTH_SHORT || durationOrGravity == Toast.LENGTH_LONG) {
            post(context, text, durationOrGravity, 0);
        } else {
            post(context, text, Toast.LENGTH_SHORT, durationOrGravity);
        }
    }

    /** The boolean of the four-argument forms puts the toast in the middle of the screen. */
    private static void postCentered(Context context, CharSequence text, int duration, boolean center) {
        post(context, text, duration, center ? Gravity.CENTER : 0);
    }

    public static void show(Context c, CharSequence s) { post(c, s, Toast.LENGTH_SHORT, 0); }
    public static void show(Context c, int id) { post(c, text(c, id), Toast.LENGTH_SHORT, 0); }
    public static void show(Context c, int id, int extra) { postExtra(c, text(c, id), extra); }
    public static void show(Context c, CharSequence s, int duration, boolean center) { postCentered(c, s, duration, center); }

    public static void showToast(Context c, CharSequence s) { show(c, s); }
    public static void showToast(Context c, int id) { show(c, id); }
    public static void showToast(Context c, int id, int extra) { show(c, id, extra); }

    public static void showShort(Context c, CharSequence s) { show(c, s); }
    public static void showShort(Context c, int id) { show(c, id); }
    public static void showShortToast(Context c, int id) { show(c, id); }

    public static void showLong(Context c, int id) { post(c, text(c, id), Toast.LENGTH_LONG, 0); }
    public static void showLongToast(Context c, CharSequence s) { post(c, s, Toast.LENGTH_LONG, 0); }
    public static void showLongToast(Context c, int id) { showLong(c, id); }
    public static void showLongToastText(Context c, CharSequence s) { showLongToast(c, s); }
    public static void showToastLong(Context c, CharSequence s) { showLongToast(c, s); }
    public static void showToastLong(Context c, int id) { showLong(c, id); }

    public static void showText(Context c, CharSequence s) { show(c, s); }
    public static void showTextToast(Context c, CharSequence s) { show(c, s); }
    public static void showToastText(Context c, CharSequence s) { show(c, s); }
    public static void showPrompt(Context c, CharSequence s) { show(c, s); }
    public static void showMessage(Context c, CharSequence s) { show(c, s); }
    public static void showMessage(Context c, int id) { show(c, id); }
    public static void showMessage(Context c, CharSequence s, int duration, boolean center) { show(c, s, duration, center); }
    public static void showErrorMessage(Context c, CharSequence s) { show(c, s); }
    public static void showCustomToast(Context c, CharSequence s, int duration, boolean center) { show(c, s, duration, center); }
    public static void showToastWithFlag(Context c, CharSequence s, int duration, boolean center) { show(c, s, duration, center); }
    public static void showWithDuration(Context c, CharSequence s, int duration, boolean center) { show(c, s, duration, center); }

    public static void showTextRes(Context c, int id) { show(c, id); }
    public static void showMessageById(Context c, int id) { show(c, id); }
    public static void showMessageRes(Context c, int id) { show(c, id); }
    public static void showRes(Context c, int id) { show(c, id); }
    public static void showResText(Context c, int id) { show(c, id); }
    public static void showResource(Context c, int id) { show(c, id); }
    public static void showStringRes(Context c, int id) { show(c, id); }
    public static void showToastById(Context c, int id) { show(c, id); }
    public static void showToastRes(Context c, int id) { show(c, id); }
    public static void showToastResShort(Context c, int id) { show(c, id); }
    public static void showInActivity(Context c, int id) { show(c, id); }
    public static void showProgress(Context c, int id) { show(c, id); }
    public static void showHint(Context c, int id) { show(c, id); }
    public static void showNotice(Context c, int id) { show(c, id); }
    public static void showAlert(Context c, int id) { show(c, id); }
    public static void showTip(Context c, CharSequence s) { show(c, s); }
    public static void showTip(Context c, int id) { show(c, id); }

    public static void showError(Context c, CharSequence s) { show(c, s); }
    public static void showError(Context c, int id) { show(c, id); }
    public static void showErrorRes(Context c, int id) { show(c, id); }
    public static void showErrorToast(Context c, CharSequence s) { show(c, s); }
    public static void showErrorToast(Context c, int id) { show(c, id); }
    public static void showFailureToast(Context c, int id) { show(c, id); }
    public static void showWarning(Context c, CharSequence s) { show(c, s); }
    public static void showWarning(Context c, int id) { show(c, id); }
    public static void showWarningToast(Context c, int id) { show(c, id); }
    public static void showSuccess(Context c, CharSequence s) { show(c, s); }
    public static void showSuccess(Context c, int id) { show(c, id); }

    public static void showToastWithDuration(Context c, int id, int duration) { post(c, text(c, id), duration, 0); }
    public static void showAt(Context c, int id, int gravity) { post(c, text(c, id), Toast.LENGTH_SHORT, gravity); }
    public static void showAtGravity(Context c, int id, int gravity) { showAt(c, id, gravity); }
    public static void showWarningAtGravity(Context c, int id, int gravity) { showAt(c, id, gravity); }
    public static void showWithGravity(Context c, int id, int gravity) { showAt(c, id, gravity); }
    public static void showToastWithGravity(Context c, int id, int gravity) { showAt(c, id, gravity); }
    public static void showToastWithGravity(Context c, CharSequence s, int duration, int gravity) { post(c, s, duration, gravity); }
}
