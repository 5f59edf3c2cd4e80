/*
 * Builds the content of the message dialog held by a DialogManager. It inflates the shared
 * progress_dialog_title layout, gives its message view to the manager so that DialogHandler can
 * update it later, and shows the initial title and content from the Bundle.
 */
package app.diagnose.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.dialog.BaseDialog;

import com.renvenix.x431.R;

public final class MessageDialog extends BaseDialog {

    public final Bundle args;
    public final DialogManager holder;

    public MessageDialog(DialogManager manager, Context c, android.os.Bundle b) {
        super(c);
        holder = manager;
        args = b;
    }

    @Override
    public View getCustomView() {
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress_dialog_title, null);
        holder.messageView = v.findViewById(abbi.io.abbisdk.R.id.message);
        // holder.messageDialog must already refer to this dialog before the view is built, because
        // its cancelable flag and title are set through it.
        holder.messageDialog.setCancelable(false);
        if (args != null) {
            holder.messageView.setText(args.getString("MessageContent", ""));
            holder.messageDialog.setTitleText(args.getString("MessageTitle", ""));
        }
        return v;
    }

}
