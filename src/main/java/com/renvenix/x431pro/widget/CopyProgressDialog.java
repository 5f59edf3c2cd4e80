/*
 * Progress dialog for a copy operation, built from copy_progress_dialog, whose look depends on the
 * static GDApplication.throttle flag. With the flag set, the right-hand percent label and a
 * throttle progress drawable are used. Without it, the other percent label is shown and the close
 * button gets its background from AppUtils. getProgressText hands callers whichever label is
 * visible, and the close button's DialogDismissClickListener dismisses the dialog and resets the
 * bar and that label.
 */
package com.renvenix.x431pro.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util5.AppUtils;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

public final class CopyProgressDialog extends Dialog {
    public ProgressBar progressBar;
    public Button closeButton;
    public TextView titleText;
    public TextView nameText;
    public TextView countText;
    public TextView progressText;
    public TextView progressRightText;

    public CopyProgressDialog(Context context) {
        super(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.copy_progress_dialog, null);
        this.progressBar = inflate.findViewById(R.id.progress_bar);
        this.closeButton = inflate.findViewById(R.id.copy_progress_close);
        this.titleText = inflate.findViewById(R.id.copy_progress_title);
        this.nameText = inflate.findViewById(R.id.copy_progress_name);
        this.countText = inflate.findViewById(R.id.copy_progress_count);
        this.progressText = inflate.findViewById(R.id.tv_download_progress);
        this.progressRightText = inflate.findViewById(R.id.tv_download_progress_right);
        // Exactly one of the two percent labels is visible, and the flag decides which, so any
        // code that writes progress must follow the same flag.
        TextView progressText;
        if (GDApplication.throttle) {
            this.progressRightText.setVisibility(View.VISIBLE);
            progressText = this.progressText;
            progressText.setVisibility(View.GONE);
        } else {
            this.closeButton.setBackground(AppUtils.getButtonBackground(context));
            this.progressRightText.setVisibility(View.GONE);
            progressText = this.progressText;
            progressText.setVisibility(View.VISIBLE);
        }
        // The listener keeps this dialog, so one click both closes it and clears its progress for
        // the next use.
        this.closeButton.setOnClickListener(new DialogDismissClickListener(this));
        if (GDApplication.throttle) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.round_corner_progress_bar_thottle);
            this.progressBar.setProgressDrawable(drawable);
        }
        requestWindowFeature(1);
        // Touches outside the window do not cancel the dialog while a copy is shown.
        setCanceledOnTouchOutside(false);
        setContentView(inflate);
    }

    public final TextView getProgressText() {
        // Returns the label the constructor made visible, as long as the flag has not changed
        // since then.
        return GDApplication.throttle ? this.progressRightText : this.progressText;
    }
}
