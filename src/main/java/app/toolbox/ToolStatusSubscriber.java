package app.toolbox;

import app.util5.SoftwareUpdateChecker;

import j60.e_2;
import j60.f_2;

/**
 * Emits the result of the update check for packageName through e. Only onNext is called here; no
 * completion is signalled.
 */
public final class ToolStatusSubscriber implements f_2<Integer>{
	public final ToolListFragment owner;
	public final String packageName;

	public ToolStatusSubscriber(ToolListFragment owner, String packageName) {
		this.owner = owner;
		this.packageName = packageName;
	}

	@Override
	public final void b(e_2<Integer> e) throws Exception {
		e.onNext(SoftwareUpdateChecker.checkImmUpdate(owner.mContext, packageName));
	}
}
