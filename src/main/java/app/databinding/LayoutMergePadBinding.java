package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_merge_pad (home panel of the pad layout), made by the app's data binding mapper
 * (com.renvenix.x431.diag.DataBinderMapperImpl) for a root tagged "layout/layout_merge_pad_0". The layout has
 * no variables and no code looks up its views through this binding.
 */
public class LayoutMergePadBinding extends ViewDataBinding {

    public LayoutMergePadBinding(View root) {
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
