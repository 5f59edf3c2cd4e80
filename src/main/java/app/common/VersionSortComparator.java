/*
 * Orders car icons first by FileUtils.compareCarIcons. Ties are broken by the version number from
 * FileUtils.getVersionNumber, and an icon with no areaId counts as version "0".
 */
package app.common;

import app.diagnose.stats.FileUtils;

import app.cardata.CarIcon;

import java.util.Comparator;

/*
 * @description :版本排序
 */
public final class VersionSortComparator implements Comparator<CarIcon> {
    @Override
    public int compare(CarIcon car1, CarIcon car2) {
        int compareResult = FileUtils.compareCarIcons(car1, car2);
        if (compareResult == 0) {
            String version1 = "0";
            String version2 = "0";
            if (car1.areaId != null) {
                version1 = FileUtils.getVersionNumber(car1.areaId, car1.softPackageId);
            }

            if (car2.areaId != null) {
                version2 = FileUtils.getVersionNumber(car2.areaId, car2.softPackageId);
            }
            // Versions sort ascending. With car1 at "12" and car2 at "9", 9 < 12 returns 1, so
            // car1 sorts after car2. Both strings must parse as decimal ints, or parseInt throws.
            if (Integer.parseInt(version2) < Integer.parseInt(version1)) {
                return 1;
            } else if (Integer.parseInt(version2) == Integer.parseInt(version1)) {
                return 0;
            } else {
                return -1;
            }
        } else {
            return compareResult;
        }
    }
}
