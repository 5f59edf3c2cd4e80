/*
 * Close action that ends the Activity hosting a given DiagnoseFragment when onClose runs.
 */
package app.diagnose.ui2;

import android.content.Context;

import app.common.BaseCloseAction;

/**
 * <pre>
 *     desc   : 结束回调
 * </pre>
 */
public final class FinishCallback extends BaseCloseAction
{
    public final DiagnoseFragment fragment;

    public FinishCallback(DiagnoseFragment fragment,Context context)
    {
        super(context);
        this.fragment=fragment;
    }

    @Override
    public final void onClose()
    {
        // The fragment must still be attached here, because a detached fragment's getActivity()
        // returns null.
        fragment.getActivity().finish();
    }
}
