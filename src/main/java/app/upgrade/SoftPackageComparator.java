/*
 * Orders SoftInfo packages only by whether their package ID appears in the owner's localSoftList,
 * comparing IDs without regard to case. Each call scans the whole local list for both packages.
 */
package app.upgrade;

import java.util.ArrayList;
import java.util.Comparator;

import app.cardata.CarIcon;
import app.data.model.SoftInfo;

public final class SoftPackageComparator implements Comparator {
    public final UpgradeManager owner;

    public SoftPackageComparator(UpgradeManager upgradeManager) {
        this.owner = upgradeManager;
    }

    // Packages found in the local list sort before the others.
    public final int compare(Object obj1, Object obj2) {
        SoftInfo soft1 = (SoftInfo) obj1;
        SoftInfo soft2 = (SoftInfo) obj2;
        int retval = 0;
        boolean contained1 = false;
        boolean contained2 = false;
        for (CarIcon icon : (ArrayList<CarIcon>) this.owner.localSoftList) {
            if (icon.softPackageId.equalsIgnoreCase(soft1.getSoftPackageID())) {
                contained1 = true;
            }
            if (icon.softPackageId.equalsIgnoreCase(soft2.getSoftPackageID())) {
                contained2 = true;
            }
        }
        // When both packages are in the list, or both are absent, the result is 0. Example: with
        // local ID "ABC", soft1 "abc" against soft2 "XYZ" gives -1.
        if (contained1 != contained2) {
            retval = contained1 ? -1 : 1;
        }
        return retval;
    }
}
