/*
 * Response model wrapping a single SysCardInfoDTO. The getter and setter pass the reference
 * through unchanged, and the no-arg constructor leaves it null until setSysCardInfo is called.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseResponse2;

public class SysCardInfoResult extends BaseResponse2 {
    private static final long serialVersionUID = 4826340581939675927L;
    private SysCardInfoDTO sysCardInfo;

    public SysCardInfoResult() {
    }

    public SysCardInfoDTO getSysCardInfo() {
        return sysCardInfo;
    }

    public void setSysCardInfo(SysCardInfoDTO sysCardInfo) {
        this.sysCardInfo = sysCardInfo;
    }

    /**
     * sysCardInfo may be null; it is then rendered as "null".
     */
    @Override
    public String toString() {
        // The nested object's own toString supplies its part of the output through string
        // concatenation.
        return "SysCardInfoResult{" +
                "sysCardInfo=" + sysCardInfo +
                '}';
    }
}
