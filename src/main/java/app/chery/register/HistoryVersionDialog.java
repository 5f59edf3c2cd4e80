/*
 * Abstract base dialog whose custom view is the dialog_chery_history_version layout. The layout is
 * inflated with no parent once per instance, in a field initializer, and returned by
 * getCustomView.
 */
package app.chery.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dialog.BaseDialog;

import com.renvenix.x431.R;

public abstract class HistoryVersionDialog extends BaseDialog {

    public final ViewGroup historyView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_chery_history_version, null);

    @Override
    public final View getCustomView() {
        return historyView;
    }

    public HistoryVersionDialog(Context context) {
        super(context);
    }

}
