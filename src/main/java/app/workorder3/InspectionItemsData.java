/*
 * Keeps the custom and standard vehicle check items as two separate CommonCheckItem lists.
 * SectionData carries it as its data field.
 */
package app.workorder3;

import app.inspection.CommonCheckItem;
import app.net2.BaseEntity;

import java.util.List;

/**
 * 自定义和标准车检项列表
 *
 */
public final class InspectionItemsData extends BaseEntity {

    /**
     * Either list stays null unless its setter is called.
     */
    private List<CommonCheckItem> custom;
    private List<CommonCheckItem> standard;

    public List<CommonCheckItem> getCustom() {
        return custom;
    }

    public List<CommonCheckItem> getStandard() {
        return standard;
    }

    public void setCustom(List<CommonCheckItem> custom) {
        this.custom = custom;
    }

    public void setStandard(List<CommonCheckItem> standard) {
        this.standard = standard;
    }
}
