/*
 * Writes the category chosen in the repair category dialog into the fragment's zipcode input and
 * keeps the chosen index as that view's tag.
 */
package app.setting;

import app.dialog.RepairCategoryDialog;

public final class TagTextCallback implements RepairCategoryDialog.CategorySelectListener {

  public final MainHomeFragment fragment;

  @Override
  public final void onCategorySelected(String text, int index) {
    fragment.zipcodeInput.setText(text);
    // The index is stored as a String tag, so code reading it back must parse it into a number.
    fragment.zipcodeInput.setTag(String.valueOf(index));
  }

  public TagTextCallback(MainHomeFragment fragment) {
    this.fragment = fragment;
  }
}
