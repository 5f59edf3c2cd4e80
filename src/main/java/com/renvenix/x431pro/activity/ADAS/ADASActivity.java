/*
 * Checks whether ADAS may be opened, then opens it. checkAndStartAdas checks the device serial
 * number and the cached function-status value, refreshing that value from the server when it is
 * missing or not usable, and only then calls startAdas. When the caller sits inside a
 * MainActivity, startAdas finishes any ADAS instance that MainActivity already holds before
 * showing a new one. Once shown, the activity hosts AdasHomeFragment. The back key goes first to
 * the visible AdasFragment and then to the fragment back stack.
 */
package com.renvenix.x431pro.activity.ADAS;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import adas2.AdasFragment;
import adas2.AdasHomeFragment;

import adaslistener.FunBugDialogListener;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SuperActivity;

import app.dialog.MessageDialog;

import io.reactivex.disposables.Disposable;

import prefs.PreferenceHelper;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.remote2.DiagSoftRepository;

import io.reactivex.schedulers.Schedulers;

import app.upload2.FuncStatusLoader;

import app.common.toast.ToastUtils;

import app.util5.AdasActivationManager;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

public class ADASActivity extends BaseActivity {
   public static final int DEFAULT_FLAG = 0;

   /**
    * Checks run in this order. An empty serial shows a toast and stops. A special serial that is
    * not supported switches to the stored car serial, or stops with a toast if there is none. A
    * serial without function-status support opens ADAS directly.
    */
   public static void checkAndStartAdas(Activity main) {
      PreferenceHelper helper = PreferenceHelper.getInstance(main);
      String serialNo = AppUtils.getSerialNo(main);
      String carSerialNo = helper.getString("carSerialNo");
      String heavySerialNo = helper.getString("heavydutySerialNo");
      if (!TextUtils.isEmpty(serialNo)) {
         // After this switch, the lookups below still use the serialNo value read at the top of
         // the method.
         if (AdasActivationManager.isHdSerialUnsupported(main) && AppUtils.isSpecialSerialNo(serialNo, main)) {
            if (!TextUtils.isEmpty(carSerialNo)) {
               AppUtils.useCarSerialNo(main);
            } else {
               ToastUtils.show(main, com.renvenix.x431.R.string.serial_number_not_support);
               return;
            }
         }

         if (NetworkUtils.isFuncStatusSupported(serialNo)) {
            // The status is cached per device under a key ending in the serial number, and a
            // missing entry reads as "0".
            String allStatus = PreferenceHelper.getInstance(main).getString("pdt_all_func_status" + serialNo, "0");
            // Any cached value other than "0", "-1" or the type-two form opens ADAS at once. Those
            // three cases always go to the server first.
            if (!"0".equals(allStatus) && !"-1".equals(allStatus) && !FuncStatusLoader.isTypeTwo(allStatus)) {
               startAdas(main);
            } else {
               // Refresh the function status before deciding whether ADAS may be opened
               (new DiagSoftRepository(GDApplication.appContext)).getAllFuncStatus(serialNo, false).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                  @Override
                  public void onError(Throwable e) {
                     // A network failure only shows a toast, so nothing is cached and ADAS stays
                     // closed.
                     ToastUtils.show(main, com.renvenix.x431.R.string.common_network_error);
                  }

                  @Override
                  public void onComplete() {
                  }

                  @Override
                  public void onSubscribe(Disposable d) {
                  }

                  @Override
                  public void onNext(String response) {
                     // The fresh response is cached before the decision, so a later call can skip
                     // the network when the value is usable.
                     PreferenceHelper.getInstance(GDApplication.appContext).putString("pdt_all_func_status" + serialNo, response);
                     // A type-two response blocks ADAS behind a message dialog whose single button
                     // is handled by FunBugDialogListener. Any other response opens ADAS, even "0"
                     // or "-1".
                     if (FuncStatusLoader.isTypeTwo(response)) {
                        MessageDialog dialog = new MessageDialog(main, main.getString(com.renvenix.x431.R.string.dialog_title_default), main.getString(com.renvenix.x431.R.string.fun_bug_message), true);
                        dialog.setFirstButton(com.renvenix.x431.R.string.yes, false, new FunBugDialogListener(dialog, main));
                        dialog.show();
                     } else {
                        startAdas(main);
                     }

                  }
               });
            }
         } else {
            startAdas(main);
         }
      } else {
         ToastUtils.show(main, com.renvenix.x431.R.string.setting_serialNo_is_null);
      }

   }

   public static void startAdas(Activity activity) {
      // Inside a MainActivity tab host, an earlier instance registered under the id "ADASActivity"
      // is finished first, so only the new one remains.
      if (activity.getParent() != null && activity.getParent() instanceof MainActivity) {
         BaseActivity needDestoryInstance = (BaseActivity)((MainActivity)activity.getParent()).getLocalActivityManager().getActivity("ADASActivity");
         if (needDestoryInstance != null) {
            AppUtils.finishActivity(needDestoryInstance);
         }
      }

      Intent intent = new Intent(activity, ADASActivity.class);
      SuperActivity.putLastActivityExtra(activity, intent);
      boolean isFromDiagActivity = false;

      try {
         // The match is a substring test on the class's toString. Any class whose name contains
         // the stored diagnose class name counts, and an exception here leaves the flag false.
         isFromDiagActivity = !TextUtils.isEmpty(GDApplication.diagActivityClassName) && activity.getClass().toString().contains(GDApplication.diagActivityClassName);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // No intent is passed when called from the diagnose activity
      if (isFromDiagActivity) {
         intent = null;
      }

      AppUtils.showActivity(activity, ADASActivity.class, intent);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(com.renvenix.x431.R.layout.layout_common_fragment);
      // The home fragment is added on every create, including recreation from saved state.
      this.replaceFragment(AdasHomeFragment.class.getName(), (Bundle)null);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
   }

   /**
    * Reports this activity as the ADAS screen to callers of the base-class check.
    */
   @Override
   public final boolean isAdasActivity() {
      return true;
   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      // The visible AdasFragment gets first claim on a back press. If it does not consume it, one
      // back-stack entry is popped. Only when the stack is empty does the default handling run.
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
         Fragment fragment = this.getSupportFragmentManager().findFragmentById(com.renvenix.x431.R.id.layout_fragment_contanier);
         if (fragment != null && fragment instanceof AdasFragment && ((AdasFragment)fragment).onKeyDown(keyCode, event)) {
            return true;
         }

         if (this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            this.getSupportFragmentManager().popBackStack();
            return true;
         }
      }

      return super.onKeyDown(keyCode, event);
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
   }
}
