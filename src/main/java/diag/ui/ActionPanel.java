/*
 * Abstract titled dialog with no custom view; subclasses supply the start, stop and reset actions
 * that this package's click listeners call.
 */
package diag.ui;

import android.content.Context;
import android.view.View;

import app.dialog.BaseDialog;

public abstract class ActionPanel extends BaseDialog
{
    public ActionPanel(final Context context, final String title)
    {
        super(context);
        setTitleText(title);
    }

    @Override
    public final View getCustomView()
    {
        return null;
    }

    public abstract void runStart();

    public abstract void runStop();

    public abstract void runReset();
}
