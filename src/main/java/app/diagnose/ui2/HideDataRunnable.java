/*
 * Applies a hide or show state to each chosen software entry in the owner's selection map. Each
 * change is saved to the data store and written to one file per package, named by its package id,
 * in a hide directory under the serial number path. Afterwards the selection is emptied and the
 * result is reported through the owner's handler. A mode of 1 also removes each entry from several
 * main cache groups.
 */
package app.diagnose.ui2;

import app.cardata.CarIcon;
import app.diagnose.stats.FileUtils;
import java.io.File;
import java.util.Set;
import app.util5.PathUtils;

/**
 * Applies the hide state to the selected software packages and notifies the handler.
 */
public final class HideDataRunnable implements Runnable {
    public final SoftwareClearFragment owner;
    public final int mode;

    public HideDataRunnable(SoftwareClearFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

        @Override
        public final void run() {
            Set<String> softWithLangSet = (Set<String>) owner.selectedItems.keySet();
            for (String softWithLang : softWithLangSet) {
                CarIcon entity = (CarIcon) owner.selectedItems.get(softWithLang);
                // Entries that are in the map but not chosen are skipped, and they leave the map
                // when it is cleared below.
                if (entity.isChoice) {
                    // These two package ids are stored per soft package rather than as car icons.
                    if ("DEMO".equalsIgnoreCase(entity.softPackageId) || "EOBD2".equalsIgnoreCase(entity.softPackageId)) {
                        entity.isHide = mode;
                        owner.dataStore.updateSoftPackage(entity.softPackageId, mode, false);
                    } else {
                        // Update carIcon info
                        entity.isHide = mode;
                        owner.dataStore.updateCarIcon(entity);
                    }

                    String filePath = PathUtils.getSerialNoPath(owner.mContext, owner.selectedSerialNo) + "hide";
                    File file = new File(filePath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // The check is repeated because mkdir can fail, and in that case the write is
                    // skipped.
                    if (file.exists()) {
                        FileUtils.writeBytes(String.valueOf(entity.getHide()).getBytes(), filePath,
                                entity.softPackageId);
                    }
                    entity.isChoice = false;


                    if (mode == 1) {

                        SoftwareClearFragment.removeFromMainCache(owner, 2, entity, null);
                        SoftwareClearFragment.removeFromMainCache(owner, 4, entity, null);
                        SoftwareClearFragment.removeFromMainCache(owner, 5, entity, null);
                        SoftwareClearFragment.removeFromMainCache(owner, 6, entity, null);
                        SoftwareClearFragment.removeFromMainCache(owner, 7, entity, null);
                        SoftwareClearFragment.removeFromMainCache(owner, 8, entity, null);
                        SoftwareClearFragment.removeFromMainCache(owner, 13, entity, null);
                    }
                }
            }

            // The map is cleared after the loop because removing keys while iterating its key set
            // would throw ConcurrentModificationException.
            owner.selectedItems.clear();

            // Message 9 carries the mode in arg1, so the handler can tell which state was applied.
            owner.handler.obtainMessage(9, mode, 0).sendToTarget();
        }
    }
