package adas.download;

import java.util.Comparator;

import obd.report.AdasSoftFileBean;

/**
 * Places checked software files before unchecked ones; Collections.sort is stable, so the order
 * within each group is kept.
 */
public final class SoftCheckedComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        AdasSoftFileBean bean1 = (AdasSoftFileBean) o1;
        AdasSoftFileBean bean2 = (AdasSoftFileBean) o2;
        if(bean1.isChecked()==bean2.isChecked())return 0;
        else return bean1.isChecked() ? -1:1;
    }
}
