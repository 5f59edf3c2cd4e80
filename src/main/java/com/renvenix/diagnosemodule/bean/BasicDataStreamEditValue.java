package com.renvenix.diagnosemodule.bean;

/**
 * A live data item whose value the user may type in, when canEdit is set.
 */
public class BasicDataStreamEditValue extends BasicDataStreamBean {

    private boolean canEdit;

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }
}
