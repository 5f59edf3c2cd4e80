/*
 * Builds the content of the progress dialog held by a DialogManager. It uses the same layout as
 * the message dialog with the progress section made visible. It gives the message view and the
 * progress bar to the manager so that later handler messages update them. The bar runs from 0 to
 * 100 and is drawn in the theme color, or in a fallback color when no theme color is set.
 */
package app.diagnose.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.dialog.BaseDialog;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.util5.AppUtils;

public final class ProgressDialog2 extends BaseDialog {
    public final Bundle args;
    public final DialogManager holder;

    public ProgressDialog2(DialogManager manager, Context c, Bundle argsdata) {
        super(c);
        holder = manager;
        args = argsdata;
    }

    @Override
    public View getCustomView() {
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress_dialog_title, null);
        holder.messageView = v.findViewById(abbi.io.abbisdk.R.id.message);
        holder.progressBar = v.findViewById(R.id.pbDataProgressbar);
        v.findViewById(R.id.layout_show_process).setVisibility(View.VISIBLE);
        holder.progressBar.setProgressMax(100.0F);
        holder.progressBar.setProgressMin(0.0F);
        holder.progressBar.setLabelCount(0);
        holder.progressBar.setLabelTextSize(26.0F);
        // 未配置主题色时返回 -1
        int themeColor = AppUtils.resolveAttrColor(context, R.attr.mainTitleBackgroud);
        // -1 is also the ARGB int of opaque white, so a theme color of pure white takes this
        // fallback path. The default is orange, and the blue theme overrides it with blue.
        if (themeColor == -1) {
            holder.progressBar.setColor(Color.argb(255, 246, 139, 0));
            if (GDApplication.blueTheme) {
                holder.progressBar.setColor(Color.argb(255, 37, 119, 204));
            }
        } else {
            holder.progressBar.setColor(themeColor);
        }
        holder.progressBar.setmRadius(context.getResources().getDimension(R.dimen.dp_8));
        holder.progressBar.setTextIsDisplayable(true);
        // holder.progressDialog must already be this dialog, because cancelable and title are set
        // through it.
        holder.progressDialog.setCancelable(false);
        if (args != null) {
            holder.messageView.setText(args.getString("MessageContent", ""));
            holder.progressDialog.setTitleText(args.getString("MessageTitle", ""));
            // The initial ratio goes through holder.setProgress, which relies on progressBar
            // having been assigned above.
            holder.setProgress(args.getInt("MessageRatio", 0));
        }
        return v;
    }

}
