/*
 * Runnable that, when run, tells the welcome activity to load its function configuration, passing
 * false.
 */
package app.welcome;

import com.renvenix.x431.WelcomeActivity;

public final class DismissWelcomeTask implements Runnable {
  public final WelcomeActivity activity;

  public DismissWelcomeTask(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.loadFunctionConfig(false);
  }

}
