package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of name and value. A row with an empty value is a section title ("Public", "Private").
 */
public class UserAttributesAdapter extends BaseAdapter {

    protected final Context context;
    protected final List<Pair<String, String>> items;

    public UserAttributesAdapter(Context context, List<Pair<String, String>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Pair<String, String> item = items.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = ViewUtils2.dpToPx(15);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        TextView name = new TextView(context);
        name.setText(item.first);
        name.setTextColor(Color.parseColor(Colors.darkGrayColor));
        name.setTextSize(Colors.fontSize);
        row.addView(name);
        if (item.second == null || item.second.isEmpty()) {
            name.setTypeface(null, Typeface.BOLD);
        } else {
            TextView value = new TextView(context);
            value.setText(item.second);
            value.setTextColor(Color.parseColor(Colors.secondaryTextColor));
            row.addView(value);
        }
        return row;
    }
}
