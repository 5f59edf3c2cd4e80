/*
 * Wraps a list of EcuUpgradeItem entries as one entity; the list is stored by reference and stays
 * null until set.
 */
package app.report2;

import app.net2.BaseEntity;

import java.util.List;

public final class CheryEcuListInfo extends BaseEntity {
    private List<EcuUpgradeItem> mCheryEcuList;

    public List<EcuUpgradeItem> getCheryEcuList() {
        return this.mCheryEcuList;
    }

    public void setCheryEcuList(List<EcuUpgradeItem> cheryEcuList) {
        this.mCheryEcuList = cheryEcuList;
    }
}
