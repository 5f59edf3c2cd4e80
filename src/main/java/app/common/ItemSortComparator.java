/*
 * Orders car icons only by FileUtils.compareCarIcons, the same primary key that
 * VersionSortComparator uses.
 */
package app.common;

import app.diagnose.stats.FileUtils;

import app.cardata.CarIcon;

import java.util.Comparator;

/*
 * @description :车身排序
 */
public final class ItemSortComparator implements Comparator<CarIcon> {
    @Override
    public int compare(CarIcon car1, CarIcon car2) {
        return FileUtils.compareCarIcons(car1, car2);
    }
}
