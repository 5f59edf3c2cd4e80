/*
 * General-purpose message dialog built on the base dialog's title, message and button slots, with
 * no custom content view. The constructors funnel into two full constructors, one taking resource
 * IDs and one taking strings; cancelable defaults to true and HTML defaults to off. Each show
 * helper fills in the title and message, sets cancelability and a first button, then shows the
 * dialog in one call. The helpers differ mainly in whether back and outside touches can close the
 * dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.renvenix.x431.R;
import logging.Logger2;

public class MessageDialog extends BaseDialog {

    public MessageDialog(Context context){
        super(context);
    }

    public MessageDialog(Context context, int messageId) {
        // Passing null as the title selects the String constructor, so the title text is set to
        // null and the message resource is resolved here.
        this(context, null, context.getResources().getString(messageId), true);
    }

    public MessageDialog(Context context, int titleId, int messageId) {
        this(context, titleId, messageId, true);
    }

    public MessageDialog(Context context, int titleId, int messageId, boolean cancelable) {
        this(context, titleId, messageId, cancelable, false);
    }

    public MessageDialog(Context context, String message) {
        this(context, null, message,true);
    }

    public MessageDialog(Context context, String title, String message, boolean cancelable) {
        this(context, title, message, cancelable, false);
    }

    /**
     * With isHtml, the message string is resolved first so it can be set through the HTML path;
     * otherwise the resource ID goes straight to setMessage.
     */
    public MessageDialog(Context context, int titleId, int messageId, boolean cancelable, boolean isHtml) {
        super(context);
        setTitle(titleId);
        if (isHtml) {
            setHtmlMessage(getContext().getResources().getString(messageId));
        } else {
            setMessage(messageId);
        }
        setCancelable(cancelable);
    }

    public MessageDialog(Context context, String title, String message, boolean cancelable, boolean isHtml) {
        super(context);
        setTitleText(title);
        if (isHtml) {
            setHtmlMessage(message);
        } else {
            setMessage(message);
        }
        setCancelable(cancelable);
    }

    public MessageDialog(Context context, int messageId, boolean cancelable, boolean isHtml) {
        this(context, null, context.getResources().getString(messageId), cancelable, isHtml);
    }

    public MessageDialog(Context context, String message, boolean cancelable, boolean isHtml) {
        this(context, null, message, cancelable, isHtml);
    }

    /**
     * Cancelable, with a single confirm button and no listener of its own.
     */
    public final void showTitleAndMessage(int titleId, int messageId) {
        setTitle(titleId);
        setMessage(messageId);
        setCancelable(true);
        setFirstButton(R.string.btn_confirm, true, null);
        show();
    }

    /**
     * Same as showTitleAndMessage except that it is not cancelable, so back and outside touches do
     * not close it.
     */
    public final void showTitleResId(int titleId, int messageId) {
        setTitle(titleId);
        setMessage(messageId);
        setCancelable(false);
        setFirstButton(R.string.btn_confirm, true, null);
        show();
    }

    public final void showMessage(String title, CharSequence message) {
        setTitleText(title);
        setMessage(message);
        setCancelable(true);
        setFirstButton(R.string.btn_confirm, true, null);
        show();
    }

    public final void showMessageWithButton(String title, String message, String btnName) {
        setTitleText(title);
        setMessage(message);
        setCancelable(true);
        setFirstButton(btnName, true, null);
        show();
    }

    public final void showMessageWithListener(String title, String message, String btnName, View.OnClickListener listener) {
        setTitleText(title);
        setMessage(message);
        setCancelable(false);
        setFirstButton(btnName, true, listener);
        show();
    }

    /**
     * Not cancelable; each of the two buttons gets its own listener.
     */
    public final void showTwoButtons(String title, String message, String btn1Name, View.OnClickListener listener1, String btn2Name, View.OnClickListener listener2) {
        setTitleText(title);
        setMessage(message);
        setCancelable(false);
        setFirstButton(btn1Name, true, listener1);
        setSecondButton(btn2Name, true, listener2);
        show();
    }

    public final void showMessageNotCancelable(String title, String message){
        setTitleText(title);
        setMessage(message);
        setCancelable(false);
        setFirstButton(R.string.btn_confirm, true, null);
        show();
    }

    /**
     * show translate option
     *
     * @param isShowTranslate true, if display translate option
     * @param title dialog title
     * @param message dialog content
     */
    public final void showWithLink(boolean isShowTranslate, String title, CharSequence message) {
        // Title and message text are kept in the base fields firstText and secondText for the
        // translate toggle listener to use. message must not be null, since toString is called on
        // it.
        firstText = title;
        secondText = message.toString();
        if (isShowTranslate) {
            translateButton.setVisibility(View.VISIBLE);
            translateButton.setOnClickListener(new FetchToggleClickListener(this));
        }
        setTitleText(title);
        setMessage(message);
        setCancelable(true);
        setFirstButton(R.string.btn_confirm, true, null);
        show();
    }

    public int mode = 0;
    @Override
    public final void onNoCustomView() {

    }

    @Override
    public final View getCustomView() {
        return null;
    }

    @Override
    public final void onConfigChanged(Configuration newConfig) {
        // After a configuration change such as rotation, the base default size is reapplied so the
        // dialog fits the new screen.
        Logger2.log("jdx", "onConfigChange enter.");
        applyDefaultSize();
    }
}
