/*
 * Adds no requests of its own; it only hands its Context to BaseService.
 */
package app.ait;

import android.content.Context;

import app.net2.BaseService;

public final class AitSupportManager extends BaseService {

    public AitSupportManager(Context context) {
        super(context);
    }

}
