/*
 * Email input field that suggests domain suffixes. performFiltering turns the typed text into a
 * filter on the part from the '@' onward, or on '@' itself when only letters, digits and
 * underscores are typed. The adapter draws each row as the typed local part followed by a suffix,
 * and replaceText joins the local part with the chosen suffix. The suffix array is handed to the
 * adapter and can be swapped through setAdapterString.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.m0_2;

import com.renvenix.x431.R;

import logging.Logger2;

public class BaseAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    /**
     * Each suffix starts with '@', so a filter string beginning with '@' can match them by prefix.
     */
    public String[] suffixes = {"@gmail.com", "@hotmail.com", "@outlook.com", "@yahoo.cn", "@sohu.com", "@foxmail.com", "@aol.com"};

    public final class SuggestionAdapter extends ArrayAdapter<String> {
        public SuggestionAdapter(Context context, String[] portTypeArray) {
            super(context, R.layout.item_auto_complete_textview, portTypeArray);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.item_auto_complete_textview, null);
            }
            TextView tv = convertView.findViewById(R.id.tv);
            // Reads the field's current text, not the item, so every row shows the same typed
            // local part; typed 'abc@g' gives prestr 'abc'.
            String text = BaseAutoCompleteTextView.this.getText().toString();
            String prestr;
            if (text.indexOf("@") != -1) {
                prestr = text.substring(0, text.indexOf("@"));
            } else {
                prestr = text;
            }
            StringBuilder textBuilder = b0_2.builderOf(prestr);
            String item = this.getItem(position);
            m0_2.appendAndSetText(textBuilder, item, tv);

            Logger2.debug("BaseAutoCompleteTextView",tv.getText().toString());
            return convertView;
        }
    }

    /**
     * custom matching condition, match follow content after "@" in the editbox.
     *
     * @param text example: "abc&#64;g", text = "g"
     */
    @Override
    public final void performFiltering(CharSequence text, int keyCode) {
        Logger2.debug("BaseAutoCompleteTextView", text.toString() + "   " + keyCode);
        String filterText = text.toString();
        int atIndex = filterText.indexOf("@");
        if (atIndex == -1) {
            // With no '@', the list opens only while the text is made of letters, digits and
            // underscores; filtering on '@' then matches every suffix, so 'abc' shows all seven.
            // Any other character closes the drop-down.
            if (filterText.matches("^[a-zA-Z0-9_]+$")) {
                super.performFiltering("@", keyCode);
            } else {
                this.dismissDropDown();
                return;
            }
        } else {
            // Filters on the text from the first '@' onward, so 'abc@g' filters on '@g' and leaves
            // only '@gmail.com'.
            filterText = filterText.substring(atIndex);
            super.performFiltering(filterText, keyCode);
        }
    }

    /**
     * custom select list item text, the text after "@"
     *
     * @param text text example: "abc &#64;gmail.com"
     */
    @Override
    public final void replaceText(CharSequence text) {
        Logger2.debug("BaseAutoCompleteTextView", text.toString());
        String editText = this.getText().toString();
        int atIndex = editText.indexOf("@");
        String editTextString;
        if (atIndex != -1) {
            editTextString = editText.substring(0, atIndex);
        } else {
            editTextString = editText;
        }
        super.replaceText(editTextString + text);
    }


    public BaseAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The adapter takes the array now. A later setAdapterString replaces the field and sets a
        // new adapter for it.
        SuggestionAdapter adapter = new SuggestionAdapter(context, suffixes);
        setAdapter(adapter);
        // Threshold 1 lets filtering start from the first typed character.
        setThreshold(1);
        this.setOnFocusChangeListener(new EmailFocusListener(this, context));
    }

    public void setAdapterString(String[] strings) {
        // Null or empty arrays are ignored, keeping the current suffixes and adapter.
        if (strings != null && strings.length > 0) {
            suffixes = strings;
            setAdapter(new SuggestionAdapter(getContext(), suffixes));
        }
    }
}
