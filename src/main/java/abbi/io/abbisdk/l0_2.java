package abbi.io.abbisdk;

import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Map;

import com.renvenix.x431pro.widget.HomeItemView;

import http.RequestParams;

/**
 * Code sequences shared by many callers: home tiles, input text, string joins and request
 * parameters.
 */
public final class l0_2 {

    /** The input's text without leading and trailing blanks. */
    public static String trimmedText(EditText input) {
        return input.getText().toString().trim();
    }

    public static String concat(Object a, Object b, Object c, Object d) {
        return new StringBuilder().append(a).append(b).append(c).append(d).toString();
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    /** Parameters copied from source (null for none) plus one value. */
    public static RequestParams requestParamsOf(Map<String, String> source, String key, String value) {
        RequestParams params = new RequestParams(source);
        params.put(key, value);
        return params;
    }

    /** Centres the tile's icon with the given top padding and adds the tile to the row. */
    public static void centerIconAndAddTile(HomeItemView item, int iconPaddingTop, LinearLayout row) {
        item.centerIcon(iconPaddingTop);
        row.addView(item.getView());
    }
}
