/*
 * Hosts the ADAS tip screen in the shared single-fragment layout, adding the tip fragment only on
 * a fresh start.
 */
package com.renvenix.x431pro.activity.ADAS;

import android.os.Bundle;

import adas2.AdasTipFragment;

import com.renvenix.x431pro.activity.BaseActivity;

public class ADASActiveActivity extends BaseActivity {

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(com.renvenix.x431.R.layout.layout_common_fragment);
      // After recreation the fragment manager restores the fragment itself, so adding it again
      // would stack a copy.
      if (bundle == null) {
         this.replaceFragment(AdasTipFragment.class.getName(), (Bundle)null);
      }

   }
}
