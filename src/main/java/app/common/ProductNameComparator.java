/*
 * Compares CarIcon objects by their short name, using snameZh when the country is exactly "CN" and
 * sname otherwise.
 */
package app.common;

import app.diagnose.stats.FileUtils;

import java.util.Comparator;

import app.cardata.CarIcon;

/**
 * Orders car icons by name, using the Chinese name for CN.
 */
public final class ProductNameComparator implements Comparator {
    public final String country;

    @Override
    public final int compare(Object o, Object o1) {
        CarIcon car1 = (CarIcon) o;
        CarIcon car2 = (CarIcon) o1;
        // If either icon lacks a softPackageId, the pair is reported as equal regardless of their
        // names.
        if (!FileUtils.isEmpty(car1.softPackageId) && !FileUtils.isEmpty(car2.softPackageId)) {
            return country.equals("CN") ? car1.snameZh.compareTo(car2.snameZh) : car1.sname.compareTo(car2.sname);
        } else {
            return 0;
        }
    }

    public ProductNameComparator(String country) {
        this.country = country;
    }
}
