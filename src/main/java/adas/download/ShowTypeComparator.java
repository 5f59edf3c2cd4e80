package adas.download;

import java.util.Comparator;

import app.adas.ADASProductBean;

/**
 * Orders ADAS products by showType from largest to smallest; equal values compare as 0, so a
 * stable sort keeps their order.
 */
public final class ShowTypeComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        ADASProductBean bean1 = (ADASProductBean) o1;
        ADASProductBean bean2 = (ADASProductBean) o2;
        if(bean1.getShowType()==bean2.getShowType())return 0;
        return bean2.getShowType()-bean1.getShowType();
    }
}
