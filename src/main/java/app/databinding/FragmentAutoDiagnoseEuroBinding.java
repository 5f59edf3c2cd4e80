package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_auto_diagnose_euro (auto diagnosis page of the Euro edition), made by the app's data binding mapper
 * (com.renvenix.x431.diag.DataBinderMapperImpl) for a root tagged "layout/fragment_auto_diagnose_euro_0". The layout has
 * no variables; AutoDiagnoseEuroFragment reaches the step views through the fields below.
 */
public class FragmentAutoDiagnoseEuroBinding extends ViewDataBinding {

    public final TextView messageView;
    public final ProgressBar progressBar1;
    public final ProgressBar progressBar2;
    public final ImageView stepOneIcon;
    public final View stepOneIndicator;
    public final TextView stepOneLabel;
    public final TextView stepOneStatus;
    public final View stepTwoIndicator;
    public final TextView stepTwoLabel;
    public final TextView stepTwoStatus;
    public final ImageView stepThreeIcon;
    public final View stepThreeIndicator;
    public final TextView stepThreeLabel;
    public final TextView stepThreeStatus;

    public FragmentAutoDiagnoseEuroBinding(View root) {
        super(null, root, 0);
        messageView = root.findViewById(com.renvenix.x431.R.id.message_view);
        progressBar1 = root.findViewById(com.renvenix.x431.R.id.progress_bar1);
        progressBar2 = root.findViewById(com.renvenix.x431.R.id.progress_bar2);
        stepOneIcon = root.findViewById(com.renvenix.x431.R.id.step_one_icon);
        stepOneIndicator = root.findViewById(com.renvenix.x431.R.id.step_one_indicator);
        stepOneLabel = root.findViewById(com.renvenix.x431.R.id.step_one_label);
        stepOneStatus = root.findViewById(com.renvenix.x431.R.id.step_one_status);
        stepTwoIndicator = root.findViewById(com.renvenix.x431.R.id.step_two_indicator);
        stepTwoLabel = root.findViewById(com.renvenix.x431.R.id.step_two_label);
        stepTwoStatus = root.findViewById(com.renvenix.x431.R.id.step_two_status);
        stepThreeIcon = root.findViewById(com.renvenix.x431.R.id.step_three_icon);
        stepThreeIndicator = root.findViewById(com.renvenix.x431.R.id.step_three_indicator);
        stepThreeLabel = root.findViewById(com.renvenix.x431.R.id.step_three_label);
        stepThreeStatus = root.findViewById(com.renvenix.x431.R.id.step_three_status);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
