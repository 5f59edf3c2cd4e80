package app.common;

import android.content.Context;

/**
 * A page's sign-in check. init() reads whether the user is signed in; start() and show() offer the
 * sign-in / registration prompt (LoginPromptListener routes its buttons through this action's context)
 * when the user is not; onFinish() closes the page through the subclass's close hook (onClose, which by
 * default calls closeActivity) when the user is still not signed in.
 */
public abstract class BaseCloseAction {
    public final Context context;
    public boolean signedIn;

    public BaseCloseAction(Context context) {
        this.context = context;
    }

    public void init() {
        signedIn = LoginHelper.isLoggedIn(context);
    }

    public void show() {
        if (!signedIn) {
            new LoginPromptListener(this).showRegisterDialog(context);
        }
    }

    public void start() {
        init();
        show();
    }

    public void onFinish() {
        init();
        if (!signedIn) {
            onClose();
        }
    }

    public void onClose() {
        closeActivity();
    }

    public void closeActivity() {
    }
}
