/*
 * Base for scan result views: holds the ParsedResult and by default shows its display text.
 */
package app.result;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.zxing.client.result.ParsedResult;

public abstract class ProductResultBase {

  public final ParsedResult info;

  public ProductResultBase(Activity activity, ParsedResult info) {
    this.info = info;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    String customProductSearch = prefs.getString("preferences_custom_product_search", null);
    if (customProductSearch != null) {
      customProductSearch = customProductSearch.trim();
    }
  }

  public CharSequence buildText() {
    // Dropping \r turns CRLF line breaks into plain \n.
    return info.getDisplayResult().replace("\r", "");
  }

}
