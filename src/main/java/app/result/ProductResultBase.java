package app.result;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import s6.m_2;

/**
 * Keeps the raw result. The default text drops carriage returns, so "\r\n" line ends become "\n".
 */
public abstract class ProductResultBase {

  public final m_2 info;

  public ProductResultBase(Activity activity, m_2 info) {
    this.info = info;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    String customProductSearch = prefs.getString("preferences_custom_product_search", null);
    if (customProductSearch != null) {
      customProductSearch = customProductSearch.trim();
    }
  }

  public CharSequence buildText() {
    return info.h().replace("\r", "");
  }

}
