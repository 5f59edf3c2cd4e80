/*
 * Click handler that closes the activity hosting the given ExpiredOrderFragment; the fragment is
 * used only to reach that activity.
 */
package app.payment;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {

    public final ExpiredOrderFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.getActivity().finish();
    }

    public FinishClickListener(ExpiredOrderFragment fragment) {
        this.fragment = fragment;
    }
}
