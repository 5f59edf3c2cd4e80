package abbi.io.abbisdk;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;

import com.renvenix.x431pro.activity.BaseFragment;

import app.model.MultiItemViewBean;

/**
 * Code sequences shared by many callers: menu items, file checks, page switching, broadcasts and
 * string joins.
 */
public final class s0_2 {

    public static String concat(Object a, Object b, Object c) {
        return new StringBuilder().append(a).append(b).append(c).toString();
    }

    public static String concat(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e).toString();
    }

    public static <T> ArrayList<T> arrayListOf(T item) {
        ArrayList<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    public static MultiItemViewBean multiItemOf(int itemId) {
        MultiItemViewBean item = new MultiItemViewBean();
        item.itemId = itemId;
        return item;
    }

    /** Shows the page of the given class in the owner's container. */
    public static void replaceFragment(Class<?> page, BaseFragment owner, int cmd) {
        owner.replaceFragment(page.getName(), cmd);
    }

    public static void sendBroadcast(String action, Context context) {
        context.sendBroadcast(new Intent(action));
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }
}
