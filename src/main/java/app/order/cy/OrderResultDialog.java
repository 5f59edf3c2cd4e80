/*
 * Message dialog that onResult opens after an offline purchase request succeeds. runStart and
 * runStop do nothing. runReset parses the stored JSON and looks up owner.callback only when it
 * runs, so the result goes to whichever callback the owner holds at that moment.
 */
package app.order.cy;

import android.content.Context;

import app.address.CyResultWrapper;

import com.google.gson.Gson;

import diag.ui.ActionPanel;

// Dialog that hands the parsed result to the order callback on confirm
public final class OrderResultDialog extends ActionPanel {
    public final CyOrderRequest owner;
    public final String json;

    @Override
    public final void runStart() {
    }

    @Override
    public final void runStop() {
    }

    @Override
    public final void runReset() {
        // Callback with json
        owner.callback.onSuccess(new Gson().fromJson(json, CyResultWrapper.class));
    }

    public OrderResultDialog(CyOrderRequest cyOrderRequest, Context context, String title, String json) {
        super(context, title);
        owner = cyOrderRequest;
        this.json = json;
    }
}
