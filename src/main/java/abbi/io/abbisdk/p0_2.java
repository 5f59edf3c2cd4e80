package abbi.io.abbisdk;

import android.text.TextUtils;
import android.widget.EditText;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import http.RequestParams;
import tools.ToolsItem;

/**
 * Code sequences shared by many callers: interpolation, tool entries, list sizes, maps, request
 * parameters, proxy handlers and an input check.
 */
public final class p0_2 {

    /** (a - b) * factor + addend; with a = 1 and b the offset it blends two positions. */
    public static float blend(float a, float b, float factor, float addend) {
        return (a - b) * factor + addend;
    }

    public static ToolsItem newToolsItem(int imageRes, int titleRes, String packageName, String className) {
        ToolsItem item = new ToolsItem();
        item.setImageResid(imageRes);
        item.setTitleResid(titleRes);
        item.setPkgeName(packageName);
        item.setClsName(className);
        return item;
    }

    public static String appendSizeToString(List list, StringBuilder sb) {
        sb.append(list.size());
        return sb.toString();
    }

    public static HashMap<String, String> hashMapOf(String key1, String value1, String key2, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /** The invocation handler behind the proxy, as the only item of an iterator. */
    public static Iterator invocationHandlerIterator(Object proxy) {
        return Collections.singletonList(Proxy.getInvocationHandler(proxy)).iterator();
    }

    /** Parameters copied from source (null for none) plus two values. */
    public static RequestParams requestParamsOf(Map<String, String> source, String key1, String value1, String key2, String value2) {
        RequestParams params = new RequestParams(source);
        params.put(key1, value1);
        params.put(key2, value2);
        return params;
    }

    public static boolean isEmpty(EditText input) {
        return TextUtils.isEmpty(input.getText().toString());
    }
}
