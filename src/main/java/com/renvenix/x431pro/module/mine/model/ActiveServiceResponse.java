package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseResponse2;

/**
 * 激活服务响应
 */
public class ActiveServiceResponse extends BaseResponse2 {
}
