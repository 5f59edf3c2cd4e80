package com.renvenix.x431pro.activity.diagnose.onlineprogramming_cc;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renvenix.x431pro.widget.DropdownEditText;

import java.util.ArrayList;

import app.ecu.download.EcuItemClickListener;
import prefs.PreferenceHelper;

/**
 * The user-name field of the ECU-service login: its list holds the accounts that logged in here;
 * picking one fills the password field with that account's kept password.
 */
public class ECUDropdownEditText extends DropdownEditText {
    public ArrayList<String> itemList = new ArrayList<>();
    public EditText valueText;
    public ValueMapper valueMapper = new ValueMapper() {
        @Override
        public String map(String item) {
            return PreferenceHelper.getInstance(getContext()).getString(item);
        }
    };
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1 && popupWindow != null) {
            popupWindow.dismiss();
        }
        return true;
    });

    public interface ValueMapper {
        String map(String item);
    }

    public ECUDropdownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setList(ArrayList<String> list) {
        super.setList(list);
        itemList = items;
    }

    public void setPasswordText(EditText passwordText) {
        this.valueText = passwordText;
    }

    @Override
    public void showList() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, itemList));
        listView.setOnItemClickListener(new EcuItemClickListener(this));
        popupWindow = new PopupWindow(listView, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.showAsDropDown(this);
    }
}
