package abbi.io.abbisdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The power mode's dialogs, built on the screen in front. */
public final class DialogBuilders {

    private DialogBuilders() {
    }

    public interface LoginDialogListener {
        void onCancel();

        void onLogin(String username, String password);
    }

    public static EditText createInputField(String text, String hint, int inputType) {
        EditText input = new EditText(ActivityTracker2.getInstance().getCurrentActivity());
        input.setInputType(inputType);
        input.setHint(hint);
        if (text != null) {
            input.setText(text);
        }
        return input;
    }

    /** Username and password fields with Login and Cancel buttons (their clicks are set by the caller). */
    public static AlertDialog.Builder createLoginDialog(EditText username, EditText password, String title) {
        Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = ViewUtils2.dpToPx(24);
        layout.setPadding(padding, 0, padding, ViewUtils2.dpToPx(8));
        layout.addView(username);
        layout.addView(password);
        return new AlertDialog.Builder(activity, Colors.dialogThemeId)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton("LOGIN", null)
                .setNegativeButton("Cancel", null);
    }

    public static AlertDialog.Builder buildProgressDialog(TextView status, ProgressBar progressBar) {
        Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ViewUtils2.dpToPx(20);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(progressBar);
        status.setPadding(padding, 0, 0, 0);
        layout.addView(status);
        return new AlertDialog.Builder(activity, Colors.dialogThemeId).setView(layout);
    }
}
