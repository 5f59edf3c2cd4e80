package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.R;

/**
 * An input page of the vehicle software: one text field and a keyboard button that focuses it and
 * toggles the soft keyboard; the keyboard hides when the field loses focus. The text goes to the
 * software as an "84" answer {1, the text's bytes, 0}.
 */
public class HostFragment extends DiagnoseBaseFragment {
    public EditText mEditText;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        mEditText = new EditText(inflater.getContext());
        mEditText.setOnFocusChangeListener(new FocusHideListener(this));
        layout.addView(mEditText);
        Button keyboardButton = new Button(inflater.getContext());
        keyboardButton.setText(R.string.tool_item_name_google_keyboard);
        keyboardButton.setOnClickListener(new ToggleKeyboardClickListener(this));
        layout.addView(keyboardButton);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBottomView(new String[]{getString(R.string.common_confirm)});
    }

    @Override
    public void rightBottomClickEvent(int index, View v) {
        if (index == 0 && controller != null) {
            byte[] text = mEditText.getText().toString().getBytes();
            byte[] data = new byte[text.length + 2];
            data[0] = 1;
            System.arraycopy(text, 0, data, 1, text.length);
            controller.sendData("84", data);
            return;
        }
        super.rightBottomClickEvent(index, v);
    }
}
