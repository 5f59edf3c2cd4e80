/*
 * A message dialog whose first button, after the base handling, broadcasts "show_update" from the
 * version fragment's activity. The second button runs only the base handling.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dialog.MessageDialog;

public final class UpdateBroadcastButton extends MessageDialog {
	public final VersionFragment fragment;
	
    public UpdateBroadcastButton(VersionFragment fragment, Context context) {
    	super(context);
    	this.fragment = fragment;
    }
    
    @Override
    public final void onFirstClick(View v) {
    	super.onFirstClick(v);
    	Intent intent = new Intent("show_update");
		fragment.getActivity().sendBroadcast(intent);
    }

    @Override
    public final void onSecondClick(View v) {
    	super.onSecondClick(v);
    }
    
}
