/*
 * Rechecks login; checkDensoLogin posts it 200 ms after a logout.
 */
package app.diagnose4;

import app.common.LoginHelper;

public final class LoginRetryRunnable implements Runnable {
   @Override
   public final void run() {
      LoginHelper.checkLogin(DensoHealthManager.appContext, 1);
   }
}
