/*
 * Forwards a tapped view's Integer tag, together with the view, to the owning fragment's
 * rightBottomClickInterface. The tap is dropped when no interface is set.
 */
package app.diagnose.ui;

import android.view.View;

import com.renvenix.x431pro.activity.BaseFragment;

import app.upload2.OnItemActionListener;

/**
 * Tags clickListener
 */
public final class ButtonTagClickListener implements View.OnClickListener {
    public final AdasSystemListFragment activity;

    public ButtonTagClickListener(AdasSystemListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseFragment fragment = activity;
        // The tag must be an Integer; a missing tag fails unboxing with NullPointerException
        // before the null check below.
        int tag = (Integer) v.getTag();
        OnItemActionListener rightBottomClickInterface = fragment.rightBottomClickInterface;
        if (rightBottomClickInterface != null) {
            rightBottomClickInterface.onAction(tag, v);
        }
    }

}
