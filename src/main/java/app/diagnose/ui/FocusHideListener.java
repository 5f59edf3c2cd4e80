/*
 * Focus listener that hides the soft keyboard for a view's window when that view loses focus,
 * getting the input method service from the host fragment's activity.
 */
package app.diagnose.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 失去焦点时，隐藏输入法
 * 
 */
public final class FocusHideListener 
implements View.OnFocusChangeListener
{
	public final HostFragment fragment;

	/**
	 * @param fragment
	 */
	public FocusHideListener(HostFragment fragment) 
	{
		this.fragment = fragment;
	}
	@Override public final void onFocusChange(View v, boolean hasFocus) 
	{
		if(!hasFocus)
		{
			InputMethodManager manager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(v.getWindowToken(), 0);	
		}
	}	
}
