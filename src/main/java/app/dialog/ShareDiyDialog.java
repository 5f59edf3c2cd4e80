/*
 * Cancelable plain dialog that applies the dialog_normal theme to its context and shows the share
 * layout, keeping the inflated view, the context and the image view for callers to fill.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;

public final class ShareDiyDialog extends Dialog {
    public final View contentView;
    public final Context context;
    public final ImageView imageView;

    public ShareDiyDialog(Context context) {
        super(context);
        this.context = context;
        getContext().setTheme(R.style.dialog_normal);
        setCancelable(true);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_share_diy, null, false);
        setContentView(contentView);
        imageView = contentView.findViewById(R.id.iv_img);
        TextView textView = contentView.findViewById(R.id.tv_text);
    }
}
