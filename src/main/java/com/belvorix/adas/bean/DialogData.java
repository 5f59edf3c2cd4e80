package com.belvorix.adas.bean;

import dialogs.Dialog2;

/** A dialog to show: what it shows, its buttons in order, and who hears the clicks and the cancel. */
public final class DialogData {
    private final Dialog2.Data data;
    private final Dialog2.DialogButton[] buttons;
    private final Dialog2.DialogButtonListener onButtonListener;
    private final Dialog2.DialogCancelListener onCancelListener;

    public DialogData(Dialog2.Data data, Dialog2.DialogButton[] buttons, Dialog2.DialogButtonListener onButtonListener,
                      Dialog2.DialogCancelListener onCancelListener) {
        this.data = data;
        this.buttons = buttons;
        this.onButtonListener = onButtonListener;
        this.onCancelListener = onCancelListener;
    }

    public final Dialog2.Data getData() {
        return data;
    }

    public final Dialog2.DialogButton[] getButtons() {
        return buttons;
    }

    public final Dialog2.DialogButtonListener getOnButtonListener() {
        return onButtonListener;
    }

    public final Dialog2.DialogCancelListener getOnCancelListener() {
        return onCancelListener;
    }
}
