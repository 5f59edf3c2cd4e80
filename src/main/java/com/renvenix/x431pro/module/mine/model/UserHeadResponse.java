/*
 * Response type that adds nothing to BaseResponse2 except its own serialVersionUID.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseResponse2;

public class UserHeadResponse extends BaseResponse2 {
    private static final long serialVersionUID = -5179336194292614251L;
}
