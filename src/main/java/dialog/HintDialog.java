package dialog;

import android.content.Context;

import app.net2.BaseService;

/** Service of the reward pages (binding the payout accounts, the reward list and claims). */
public final class HintDialog extends BaseService {

    public HintDialog(Context context) {
        super(context);
    }
}
