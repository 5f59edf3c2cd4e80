/*
 * Serves two unrelated callbacks through the same pair of untyped fields, so the constructor
 * arguments must suit the role used: as a database-selection callback, target must be a
 * FaultCodeFragment and faultCode a BasicFaultCodeBean; as a task, target must be a TaskRunner and
 * faultCode an Iterable. Otherwise the casts throw ClassCastException.
 */
package app.diagnose.ui;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431pro.activity.HomeFragment2;

import app.diagnose.dialog.DataBaseSelectPopup;
import app.common.FunctionCodeInfo;
import app.storage.TaskRunner;
import app.task.TaskExecutor;

public final class FaultCodeCallback2 implements DataBaseSelectPopup.SelectCallback, TaskExecutor.TaskListener {

	public final Object target;
	public final Object faultCode;

	public FaultCodeCallback2(Object target, Object faultCode) {
		this.target = target;
		this.faultCode = faultCode;
	}

	/**
	 * The progress dialog is dismissed for every type; 0 shows the fault code, 1 opens the web
	 * view through HomeFragment2.sInstance with an empty FunctionCodeInfo, and any other value
	 * does nothing more.
	 */
	@Override
	public final void onSelect(int type) {
		FaultCodeFragment ret = (FaultCodeFragment) target;
		BasicFaultCodeBean da = (BasicFaultCodeBean) faultCode;
    	ret.progressDialog.dismiss();
        switch (type) {
        case 0:
    		ret.showFaultCode(da);
            break;
        case 1:
        	HomeFragment2 ret2 = HomeFragment2.sInstance;
			ret2.openAlldataWeb(ret.mainActivity, new FunctionCodeInfo());
            break;
        default:
            break;
        }
	}

	@Override
	public final Object execute() {
		Object ret = target;
		Object temp = faultCode;
		TaskRunner ret2 = (TaskRunner) ret;
		ret2.taskQueue.addAll((Iterable) temp);
		return null;
	}
	
}
