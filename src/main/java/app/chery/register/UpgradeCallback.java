/*
 * Callbacks for an item change at a position, an action and a state change, each given by code.
 */
package app.chery.register;

import app.net2.BaseEntity;

public interface UpgradeCallback {
    void onItemChanged(BaseEntity data, int position);

    void onAction(int type);
    void onStateChanged(int stateCode);
}
