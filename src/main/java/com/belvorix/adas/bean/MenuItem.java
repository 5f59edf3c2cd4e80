package com.belvorix.adas.bean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A button of the calibration screens: its text, an optional icon, whether it can be pressed, and its action. */
public class MenuItem {
    private final String title;
    private final Integer iconId;
    private final boolean enable;
    private final Function0<Unit> onclick;

    public MenuItem(String title, Integer iconId, boolean enable, Function0<Unit> onclick) {
        this.title = title;
        this.iconId = iconId;
        this.enable = enable;
        this.onclick = onclick;
    }

    public MenuItem(String title, boolean enable, Function0<Unit> onclick) {
        this(title, null, enable, onclick);
    }

    public final String getTitle() {
        return title;
    }

    public final Integer getIconId() {
        return iconId;
    }

    public final boolean getEnable() {
        return enable;
    }

    public final Function0<Unit> getOnclick() {
        return onclick;
    }

    @Override
    public String toString() {
        return "MenuItem(title=" + title + ", iconId=" + iconId + ", enable=" + enable + ")";
    }
}
