/*
 * A context-bound service with no behaviour beyond what BaseService provides.
 */
package context;

import android.content.Context;

import app.net2.BaseService;

public final class ContextApiHandler extends BaseService {
    public ContextApiHandler(Context context) {
        super(context);
    }
}
