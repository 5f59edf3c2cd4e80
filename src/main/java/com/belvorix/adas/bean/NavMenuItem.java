package com.belvorix.adas.bean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** An entry of the section list: its title, whether it is the current section, and its action. */
public final class NavMenuItem {
    private final String title;
    private final boolean selected;
    private final Function0<Unit> onclick;

    public NavMenuItem(String title, boolean selected, Function0<Unit> onclick) {
        this.title = title;
        this.selected = selected;
        this.onclick = onclick;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean getSelected() {
        return selected;
    }

    public final Function0<Unit> getOnclick() {
        return onclick;
    }

    @Override
    public String toString() {
        return "NavMenuItem(title=" + title + ", selected=" + selected + ")";
    }
}
