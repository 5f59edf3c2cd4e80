package app.dialog;

/**
 * 值选择监听
 */
public final class ValueSelectListener implements RepairCategoryDialog.CategorySelectListener {
    public final ValueDialog owner;

    public ValueSelectListener(ValueDialog valueDialog) {
        owner = valueDialog;
    }

    @Override
    public void onCategorySelected(String name, int id) {
        // The id is stored as a String tag so it can be read back with the chosen name.
        owner.storeTypeField.setText(name);
        owner.storeTypeField.setTag(String.valueOf(id));
    }
}
