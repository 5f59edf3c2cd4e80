package abbi.io.abbisdk;

import android.content.Context;
import android.widget.ImageView;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * The app data's "resources" block names the images the campaigns use; they are fetched ahead so
 * that campaigns show at once.
 */
public final class ResourceLoader {

    private ResourceLoader() {
    }

    public static void load(Context context, JSONObject resources) {
        if (context == null || resources == null) {
            return;
        }
        Iterator<String> keys = resources.keys();
        while (keys.hasNext()) {
            String url = resources.optString(keys.next());
            if (url.startsWith("http")) {
                ImageLoader.getInstance().load(url, (ImageView) null);
            }
        }
    }
}
