package app.workorder4;

import app.workorder2.WorkOrderAdapter;

/**
 * The work order list's actions (start diagnosis, read report) go to the fragment showing it.
 */
public final class WorkOrderFragmentListener implements WorkOrderAdapter.WorkOrderActionListener {
    public final WorkOrderFragment fragment;

    public WorkOrderFragmentListener(WorkOrderFragment fragment) {
        this.fragment = fragment;
    }
}
