/*
 * Pairs one ServiceReActivationBean with an int type code; the class gives type values no meaning
 * and checks nothing, so callers decide both.
 */
package lmp.service;

import app.net2.BaseEntity;

public final class ReActivationResult extends BaseEntity {
    private ServiceReActivationBean bean;
    private int type;

    public ServiceReActivationBean getBean() {
        return bean;
    }

    public int getType() {
        return type;
    }

    public void setBean(ServiceReActivationBean bean) {
        this.bean = bean;
    }

    public void setType(int type) {
        this.type = type;
    }
}
