/*
 * Response wrapper adding a list of BusinessTimeBean entries, under dbList, to BaseResponse2; the
 * list stays null until set.
 */
package lmp.service;

import java.util.List;

import app.net2.BaseResponse2;
import businessinfo.BusinessTimeBean;

public final class DbListResponse extends BaseResponse2 {
    private List<BusinessTimeBean> dbList;

    public List<BusinessTimeBean> getDbList() {
        return dbList;
    }

    public void setDbList(List<BusinessTimeBean> dbList) {
        this.dbList = dbList;
    }
}
