/*
 * Supplies the title and URL for a web page listing vehicle models for ADAS tests. The URL is
 * built from a configured base address plus language and tool query parameters.
 */
package com.renvenix.x431pro.activity.ADAS;

import android.text.TextUtils;

import com.renvenix.x431pro.activity.BaseWebActivity;

import db.config.ConfigDbManager;

import http.RequestException;

import app.util2.LocaleUtils;

import app.util5.AppUtils;

public class ADASTestableModelsActivity extends BaseWebActivity {
   public static final int DEFAULT_FLAG = 0;

   @Override
   public final String getTitleText() {
      return this.getString(com.renvenix.x431.R.string.adas_test_car_model);
   }

   @Override
   public final void onPause() {
      super.onPause();
   }

   @Override
   public final void onResume() {
      super.onResume();
   }

   @Override
   public final String getUrl() {
      String urlStr = null;

      try {
         // A lookup failure is only logged. The built-in address below then applies, just as it
         // does for an empty value.
         urlStr = ConfigDbManager.getInstance(this.baseActivity).getUrlByKey("adas_test_car_model");
      } catch (RequestException e) {
         e.printStackTrace();
      }

      if (TextUtils.isEmpty(urlStr)) {
         urlStr = "https://models.example/inquiry/adas.html?";
      }

      StringBuilder builder = (new StringBuilder(urlStr.trim()));
      String lang = LocaleUtils.getLanguage();
      // Chinese in China is mapped through its country code, while every other locale passes its
      // language code.
      if (lang.equalsIgnoreCase("zh") && "CN".equalsIgnoreCase(LocaleUtils.getCountry())) {
         lang = LocaleUtils.toLanguageParam("CN");
      } else {
         lang = LocaleUtils.toLanguageParam(lang);
      }

      // Parameters are appended with no separator of their own, so the base must end in "?" or
      // "&", as the built-in address does. An example result is base + "lan=" + param, then
      // "&tool=mobile" on mobile tools.
      builder.append("lan=");
      builder.append(lang);
      if (AppUtils.isMobileTool()) {
         builder.append("&");
         builder.append("tool=mobile");
      }

      return builder.toString();
   }
}
