/*
 * Adds to the shared web-view screen a floating button that opens the page URL outside the app,
 * plus title-bar print and exit entries whose taps MenuClickListener handles.
 */
package app.techdata;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.WebViewFragment;
import com.getbase.floatingactionbutton.FloatingActionButton;

import app.util5.PrintHelper;

public class BrowserFragment extends WebViewFragment {
    public static final int NO_ID = 0;
    public FloatingActionButton browserButton;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The content view belongs to the superclass, so this lookup must follow
        // super.onActivityCreated.
        this.browserButton = this.mContentView.findViewById(R.id.float_browser);
        this.browserButton.setVisibility(View.VISIBLE);
        this.browserButton.setOnClickListener(new OpenUrlListener(this));
        // These two drawable ids also serve as the menu tags that MenuClickListener switches on.
        resetTitleRightMenu(R.drawable.select_right_top_btn_print, R.drawable.select_right_top_btn_exit_diag);
        // Print visibility is set only inside a BaseActivity host; in any other host it is left as
        // it is.
        if (getActivity() instanceof BaseActivity) {
            boolean enabled = PrintHelper.isSettingDefaultPrinterSupported(this.mContext);
            ((BaseActivity) getActivity()).setTitleRightItemVisibleByTag(enabled, R.drawable.select_right_top_btn_print);
        }
        setRightTitleClickInterface(new MenuClickListener(this));
    }
}
