/*
 * Writes the chosen category name into the shop dialog's store type field and keeps the numeric id
 * as a String tag on that field.
 */
package app.dialog;

/**
 * 值选择监听
 */
public final class ValueSelectListener implements RepairCategoryDialog.CategorySelectListener {
    public final ShopInfoDialog owner;

    public ValueSelectListener(ShopInfoDialog valueDialog) {
        owner = valueDialog;
    }

    @Override
    public void onCategorySelected(String name, int id) {
        owner.storeTypeField.setText(name);
        owner.storeTypeField.setTag(String.valueOf(id));
    }
}
