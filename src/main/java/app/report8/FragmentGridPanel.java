/*
 * Grid adapter built on CarIconAdapter2 that adds two flags: whether the grid is showing reset
 * software and whether it holds a page's full list. Every constructor forwards to the superclass.
 * The fragment-and-layout constructors also store the fragment and layout resource, then call
 * initDisplayState.
 */
package app.report8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

@SuppressLint("DefaultLocale")
public class FragmentGridPanel extends CarIconAdapter2 {
    /** The grid shows the reset (special function) software. */
    public boolean resetMode;
    /** The grid holds the whole list of its page (not a search result). */
    public boolean dataReady;

    /**
     * Fragment and layout are assigned after super(context) and before initDisplayState, so that
     * call sees them set.
     */
    public FragmentGridPanel(Context context, Fragment fragment, int layoutResId) {
        super(context);
      this.fragment = fragment;
      this.layoutRes = layoutResId;
        initDisplayState();
    }
    public FragmentGridPanel(Context context, Fragment fragment, int layoutResId, int columnCount) {
        super(context);
      this.fragment = fragment;
      this.layoutRes = layoutResId;
        initDisplayState();
    }

    /**
     * This constructor skips initDisplayState and leaves fragment and layoutRes as the superclass
     * set them.
     */
    public FragmentGridPanel(Context context) {
        super(context);
    }



    public FragmentGridPanel(Context context, Fragment fragment, boolean canEdit, int checkManage) {
        // Same as the next constructor, with no GridView supplied.
        super(context, fragment, canEdit, checkManage, null);
    }



    public FragmentGridPanel(Context context, Fragment fragment, boolean canEdit, int checkManage, GridView gridView) {
        super(context, fragment, canEdit, checkManage, gridView);
    }

    public final void setResetMode(boolean resetMode) {
        this.resetMode = resetMode;
    }
}
