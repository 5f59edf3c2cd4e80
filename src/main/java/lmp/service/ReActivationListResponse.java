/*
 * Response wrapper adding an ArrayList of ServiceReActivationBean entries to BaseResponse2; the
 * getter returns the stored list itself, null until set.
 */
package lmp.service;

import java.util.ArrayList;

import app.net2.BaseResponse2;

public final class ReActivationListResponse extends BaseResponse2 {
    private ArrayList<ServiceReActivationBean> data;

    public ArrayList<ServiceReActivationBean> getData() {
        return data;
    }

    public void setData(ArrayList<ServiceReActivationBean> data) {
        this.data = data;
    }
}
