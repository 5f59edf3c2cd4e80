package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.R;

/** The feedback form of the Euro 2024 look, with the five type radio buttons. The views are looked up by id in the root of feedback_from_customers_commit_layout_euro2024; the layout has no variables. */
public class FeedbackFromCustomersCommitLayoutEuro2024Binding extends ViewDataBinding {
    public final GridView imageGrid;
    public final RadioGroup typeGroup;
    public final EditText contentEdit;
    public final EditText contactEdit;
    public final TextView wordCountText;
    public final RadioButton firstTypeRadio;
    public final RadioButton secondTypeRadio;
    public final RadioButton thirdTypeRadio;
    public final RadioButton fourthTypeRadio;
    public final RadioButton fifthTypeRadio;

    public FeedbackFromCustomersCommitLayoutEuro2024Binding(View root) {
        super(null, root, 0);
        imageGrid = root.findViewById(R.id.gv_feedback_image);
        typeGroup = root.findViewById(R.id.rg_feedback_type);
        contentEdit = root.findViewById(R.id.et_feedback_content);
        contactEdit = root.findViewById(R.id.et_feedback_contact);
        wordCountText = root.findViewById(R.id.tv_feedback_word_count);
        firstTypeRadio = root.findViewById(R.id.radio_translate_error);
        secondTypeRadio = root.findViewById(R.id.radio_function_error);
        thirdTypeRadio = root.findViewById(R.id.radio_product_activity);
        fourthTypeRadio = root.findViewById(R.id.radio_member_services);
        fifthTypeRadio = root.findViewById(R.id.radio_other);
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
