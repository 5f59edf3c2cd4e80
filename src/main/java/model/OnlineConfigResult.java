package model;

import java.io.Serializable;

/**
 * The data a MaxFlex online-config reply hands to its callback (app.common.MaxFlexInitCallbackOne
 * and Two); the menu loaders of app.remote2.OrderApi save the menu themselves and hand none.
 */
public class OnlineConfigResult implements Serializable {
    private static final long serialVersionUID = 1L;
}
