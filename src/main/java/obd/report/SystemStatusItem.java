/*
 * Wraps system status beans into a flat list of typed rows for display. A report title row always
 * comes first. When there are beans, an error title and one row per bean of status 1 follow, then
 * a normal title and one row per bean of status 2. Selection is done by
 * ProgressHelper.filterByStatus, and getErrorSize and getNormalSize count the same two selections.
 */
package obd.report;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

import java.util.ArrayList;
import java.util.List;

import app.net2.BaseEntity;
import app.report8.ProgressHelper;

public final class SystemStatusItem extends BaseEntity {
    /**
     * Row kinds; only TYPE_ERROR_BEAN and TYPE_NORMAL_BEAN rows carry a bean, and title rows keep
     * bean null.
     */
    public static final int TYPE_REPORT_TITLE = 0;
    public static final int TYPE_ERROR_TITLE = 1;
    public static final int TYPE_ERROR_BEAN = 2;
    public static final int TYPE_NORMAL_TITLE = 3;
    public static final int TYPE_NORMAL_BEAN = 4;

    private int type;
    private BasicSystemStatusBean bean;

    public SystemStatusItem() {
    }

    public SystemStatusItem(int type) {
        this.type = type;
    }

    public SystemStatusItem(int type, BasicSystemStatusBean bean) {
        this.type = type;
        this.bean = bean;
    }

    public BasicSystemStatusBean getBean() {
        return bean;
    }

    public int getType() {
        return type;
    }

    public void setBean(BasicSystemStatusBean bean) {
        this.bean = bean;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Counts the beans chosen by filterByStatus with status 1; returns 0 for null or empty input
     * and for a null or empty result.
     */
    public static int getErrorSize(ArrayList<BasicSystemStatusBean> arrBasicSystemStatusBean) {
        if (arrBasicSystemStatusBean != null && !arrBasicSystemStatusBean.isEmpty()) {
            List<BasicSystemStatusBean> list = ProgressHelper.filterByStatus(arrBasicSystemStatusBean, 1);
            return list == null || list.isEmpty() ? 0 : list.size();
        }
        return 0;
    }

    /**
     * Same as getErrorSize but with status 2.
     */
    public static int getNormalSize(ArrayList<BasicSystemStatusBean> arrBasicSystemStatusBean) {
        if (arrBasicSystemStatusBean != null && !arrBasicSystemStatusBean.isEmpty()) {
            List<BasicSystemStatusBean> list = ProgressHelper.filterByStatus(arrBasicSystemStatusBean, 2);
            return list == null || list.isEmpty() ? 0 : list.size();
        }
        return 0;
    }

    /**
     * Example: beans with statuses 1, 2, 2 give REPORT_TITLE, ERROR_TITLE, ERROR_BEAN,
     * NORMAL_TITLE, NORMAL_BEAN, NORMAL_BEAN. Beans chosen by neither filter produce no row.
     */
    public static List<SystemStatusItem> getWrapList(ArrayList<BasicSystemStatusBean> arrBasicSystemStatusBean) {
        ArrayList<SystemStatusItem> list = new ArrayList<>();
        if (arrBasicSystemStatusBean != null && !arrBasicSystemStatusBean.isEmpty()) {
            list.add(new SystemStatusItem(TYPE_REPORT_TITLE));
            // 正常
            List<BasicSystemStatusBean> normalStatuses = ProgressHelper.filterByStatus(arrBasicSystemStatusBean, 2);
            // 异常
            List<BasicSystemStatusBean> abnormalStatuses = ProgressHelper.filterByStatus(arrBasicSystemStatusBean, 1);
            // A section with no beans is left out, title included.
            if (abnormalStatuses != null && !abnormalStatuses.isEmpty()) {
                list.add(new SystemStatusItem(TYPE_ERROR_TITLE));
                for (BasicSystemStatusBean basicSystemStatusBean : abnormalStatuses) {
                    list.add(new SystemStatusItem(TYPE_ERROR_BEAN, basicSystemStatusBean));
                }
            }
            // The normal beans were filtered first but are appended after the error section, so
            // error rows always come before normal rows.
            if (normalStatuses != null && !normalStatuses.isEmpty()) {
                list.add(new SystemStatusItem(TYPE_NORMAL_TITLE));
                for (BasicSystemStatusBean basicSystemStatusBean2 : normalStatuses) {
                    list.add(new SystemStatusItem(TYPE_NORMAL_BEAN, basicSystemStatusBean2));
                }
            }
            return list;
        }
        // With null or empty input, all three title rows appear with no bean rows, unlike the
        // non-empty case, where empty sections are dropped.
        list.add(new SystemStatusItem(TYPE_REPORT_TITLE));
        list.add(new SystemStatusItem(TYPE_ERROR_TITLE));
        list.add(new SystemStatusItem(TYPE_NORMAL_TITLE));
        return list;
    }
}
