/*
 * Response type adding no fields of its own; all it carries comes from BaseResponse2, with its
 * serialization id pinned.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseResponse2;

public class ModifyTechInfoResponse extends BaseResponse2 {

    private static final long serialVersionUID = 7002485848688557233L;
}
