/*
 * A plain Dialog built with a given theme resource; onCreate adds nothing beyond the base class.
 */
package app.prefs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public final class ThemedDialog extends Dialog {

	public ThemedDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public final void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
	}
}
