/*
 * Concrete BaseService built from just a Context, with no members of its own.
 */
package app.request;

import android.content.Context;

import app.net2.BaseService;

public final class ContextRequest extends BaseService {

    public ContextRequest(Context context) {
        super(context);
    }
}
