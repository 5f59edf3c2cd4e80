package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_merge_pad_original_pad7 (home panel of the 7-inch pad), made by the app's data binding mapper
 * (com.renvenix.x431.diag.DataBinderMapperImpl) for a root tagged "layout/layout_merge_pad_original_pad7_0". The layout has
 * no variables and no code looks up its views through this binding.
 */
public class LayoutMergePadOriginalPad7Binding extends ViewDataBinding {

    public LayoutMergePadOriginalPad7Binding(View root) {
        super(null, root, 0);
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
