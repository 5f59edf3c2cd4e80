/*
 * Click handler that opens the host fragment's extension modules with the stored title and item
 * list.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import java.util.List;

public final class ListItemClickListener implements View.OnClickListener {
    public final HomeFragment2 host;
    public final int code;
    public final List items;
    public final String title;

    public ListItemClickListener(HomeFragment2 host, String title, List items) {
        this.host = host;
        // code is fixed at 9 here, so the check in onClick passes for every instance.
        this.code = 9;
        this.title = title;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        if(this.code == 9) {
            host.openExtensionModules(title, items);
        }
    }
}
