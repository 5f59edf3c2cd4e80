package com.renvenix.diagnosemodule.wiget;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Map;

/**
 * A message dialog of the vehicle software whose title and message can be shown translated and
 * switched back to the original text.
 */
public class DiagnoseAlertDialog extends AlertDialog {

    protected DiagnoseAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title = "";
        private String message = "";
        private DiagnoseAlertDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title == null ? "" : title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message == null ? "" : message;
            return this;
        }

        public DiagnoseAlertDialog show() {
            dialog = new DiagnoseAlertDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.show();
            return dialog;
        }

        /** Shows the translations of the title and message that translations holds (keyed by source text). */
        public void setTranslateText(Map<String, String> translations) {
            if (dialog == null || translations == null) {
                return;
            }
            String t = translations.get(title.trim());
            String m = translations.get(message.trim());
            dialog.setTitle(t != null ? t : title);
            dialog.setMessage(m != null ? m : message);
        }

        /** Shows the original title and message again. */
        public void resertText() {
            if (dialog == null) {
                return;
            }
            dialog.setTitle(title);
            dialog.setMessage(message);
        }
    }
}
