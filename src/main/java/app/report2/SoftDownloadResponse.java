/*
 * Serializable holder for one list of SoftDownloadBean entries, stored and returned as the same
 * list object; the fixed serialVersionUID pins the serialized form, and the list is null until
 * set.
 */
package app.report2;

import java.io.Serializable;
import java.util.List;

public final class SoftDownloadResponse implements Serializable {

    private static final long serialVersionUID = 275498702612184867L;
    private List<SoftDownloadBean> mCherySoftDownloadBeanList;

    public List<SoftDownloadBean> getCherySoftDownloadBeanList() {
        return mCherySoftDownloadBeanList;
    }

    public void setCherySoftDownloadBeanList(List<SoftDownloadBean> cherySoftDownloadBeanList) {
        this.mCherySoftDownloadBeanList = cherySoftDownloadBeanList;
    }
}
