package app.workorder4;

import android.view.View;
import android.widget.TextView;

import com.renvenix.x431pro.widget.FlexBoxLayout;

import app.callback6.ActionListener;
import app.inspection.CommonCheckItem;

/**
 * What a check item dialog reports for one row of VehicleCheckFragment: the chosen result is shown
 * in the row's result text, in its importance colour, and the checked/unchecked counts and the
 * row's visibility under the current filter are brought up to date.
 */
public final class BaseFragment3 implements ActionListener {
    public final VehicleCheckFragment fragment;
    public final TextView resultView;

    public BaseFragment3(VehicleCheckFragment fragment, TextView resultView) {
        this.fragment = fragment;
        this.resultView = resultView;
    }

    @Override
    public void onMessage(String message) {
        resultView.setText(message);
    }

    @Override
    public void onComplete() {
        int checked = 0;
        for (CommonCheckItem item : fragment.allItems) {
            if (item.isCheck()) {
                checked++;
            }
        }
        fragment.checkedCount = checked;
        fragment.uncheckedCount = fragment.totalItemCount - checked;
        fragment.checkedItemsCount.setText("(" + fragment.checkedCount + ")");
        fragment.checkItemsCount.setText("(" + fragment.uncheckedCount + ")");
        // The result text sits in a row of the group's flex layout.
        View row = (View) resultView.getParent();
        if (row != null && row.getParent() instanceof FlexBoxLayout) {
            fragment.updateRowVisibility((FlexBoxLayout) row.getParent());
        }
    }

    @Override
    public void onCode(int color) {
        resultView.setTextColor(color);
    }
}
