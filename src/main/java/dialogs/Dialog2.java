package dialogs;

/**
 * A dialog as its buttons and listeners see it: it can be dismissed. Its buttons and the listeners
 * for button clicks and cancelling are declared here.
 */
public interface Dialog2 {

    void dismiss();

    enum DialogButton {
        POSITIVE, NEGATIVE, NEUTRAL
    }

    interface DialogButtonListener {
        void onClick(Dialog2 dialog, DialogButton button);
    }

    interface DialogCancelListener {
        void onCancel();
    }

    /** What a dialog shows; each kind of dialog brings its own. */
    interface Data {
    }
}
