/*
 * Acts as two callbacks that read the same fields in different ways. As a task it casts the owner
 * to a task runner and submits the value as a task callback with the position plus one, so
 * position 2 is submitted as 3. As a selection callback it casts the owner to the ADAS system list
 * fragment.
 */
package app.diagnose.ui;

import com.renvenix.x431pro.activity.HomeFragment2;

import app.common.FunctionCodeInfo;
import app.diagnose.dialog.DataBaseSelectPopup;
import app.helper.TaskHelper;
import app.runner.TaskRunner;
import app.task.TaskCallback;

public final class ChoiceCallback implements DataBaseSelectPopup.SelectCallback, TaskHelper.TaskListener {
    public final Object value;
    public final int position;
    public final Object owner;

    public ChoiceCallback(Object owner, Object value, int position) {
        this.owner = owner;
        this.value = value;
        this.position = position;
    }

    @Override
    public final Object execute() {

        ((TaskRunner) this.owner).worker.submit((TaskCallback) this.value, this.position + 1);
        return null;
    }

    @Override
    public final void onSelect(int which) {

        ((AdasSystemListFragment) this.owner).extraHelper.dismiss();
        // After the popup is dismissed, index 0 opens info for the stored value and position and
        // index 1 opens a web page; any other index does nothing more.
        if (which == 0) {
            ((AdasSystemListFragment) this.owner).openHaynesInfo((String) this.value, this.position);
        } else if (which == 1) {
            HomeFragment2.sInstance.openAlldataWeb(((AdasSystemListFragment) this.owner).mainActivity, new FunctionCodeInfo());
        }
    }
}
