/*
 * On subscription, runs SoftwareUpdateChecker.checkImmUpdate for the stored package with the
 * owner's context and emits its Integer result as a single item. A thrown exception reaches
 * subscribers as an error.
 */
package app.toolbox;

import app.util5.SoftwareUpdateChecker;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ToolStatusSubscriber implements ObservableOnSubscribe<Integer>{
	public final ToolListFragment owner;
	public final String packageName;

	public ToolStatusSubscriber(ToolListFragment owner, String packageName) {
		this.owner = owner;
		this.packageName = packageName;
	}

	@Override
	public final void subscribe(ObservableEmitter<Integer> e) throws Exception {
		e.onNext(SoftwareUpdateChecker.checkImmUpdate(owner.mContext, packageName));
	}
}
