/*
 * Thin final subclass that passes a Context straight to BaseService.
 */
package app.base;

import android.content.Context;

import app.net2.BaseService;

public final class ContextBase extends BaseService {

    public ContextBase(Context context) {
        super(context);
    }
}
