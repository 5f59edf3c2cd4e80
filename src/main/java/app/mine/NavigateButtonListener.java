/*
 * A message dialog whose first button swaps TabulationFragment's content to
 * ActivateConnectorFragment, using the arguments given at construction, and then tells the
 * fragment that its activity changed.
 */
package app.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.dialog.MessageDialog;

public final class NavigateButtonListener extends MessageDialog {
    ///////////////////////////////////////////////////////////////////////////
    // Member variables
    ///////////////////////////////////////////////////////////////////////////
    public final TabulationFragment fragment;
    public final Bundle arguments;
    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////
    public NavigateButtonListener(TabulationFragment fragment, Context context, Bundle arguments) {
        super(context);
        this.fragment = fragment;
        this.arguments = arguments;
    }
    @Override
    public void onFirstClick(View v) {
        // The Bundle is handed over as given. Replacement and notification both happen before the
        // superclass click handler runs.
        fragment.replaceFragment(ActivateConnectorFragment.class.getName(), arguments, 1);
        fragment.notifyActivityChanged();
        super.onFirstClick(v);
    }
}
