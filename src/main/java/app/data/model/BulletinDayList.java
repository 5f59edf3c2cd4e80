/*
 * Extends BaseResponse2 with one list of BulletinDay entries. The list is stored and returned
 * without a copy, and the getter gives null until the setter runs.
 */
package app.data.model;

import com.renvenix.x431pro.module.upgrade.model.BulletinDay;

import java.util.ArrayList;

import app.net2.BaseResponse2;

public final class BulletinDayList extends BaseResponse2 {
    private ArrayList<BulletinDay> bulletinDayList;

    public ArrayList<BulletinDay> getBulletinDayList() {
        return this.bulletinDayList;
    }

    public void setBulletinDayList(ArrayList<BulletinDay> bulletinDayList) {
        this.bulletinDayList = bulletinDayList;
    }
}
