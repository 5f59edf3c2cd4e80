package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.R;

/** The feedback form: picture grid, type choice, content, contact and the word count. The views are looked up by id in the root of feedback_from_customers_commit_layout; the layout has no variables. */
public class FeedbackFromCustomersCommitLayoutBinding extends ViewDataBinding {
    public final GridView imageGrid;
    public final RadioGroup typeGroup;
    public final EditText contentEdit;
    public final EditText contactEdit;
    public final TextView wordCountText;

    public FeedbackFromCustomersCommitLayoutBinding(View root) {
        super(null, root, 0);
        imageGrid = root.findViewById(R.id.gv_feedback_image);
        typeGroup = root.findViewById(R.id.rg_feedback_type);
        contentEdit = root.findViewById(R.id.et_feedback_content);
        contactEdit = root.findViewById(R.id.et_feedback_contact);
        wordCountText = root.findViewById(R.id.tv_feedback_word_count);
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
