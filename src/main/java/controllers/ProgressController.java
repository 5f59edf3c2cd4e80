/*
 * Presenter contract bound to FlashUpgradeFragment; setProgress takes a boxed Float, so null can
 * be passed.
 */
package controllers;

import views.FlashUpgradeFragment;

public interface ProgressController extends Presenter<FlashUpgradeFragment> {

	void setProgress(final Float progress);

	void start();
}
