/*
 * Response carrying a single SysAppMessageDto rather than a list; toString appends that message
 * and a closing brace to a fixed label.
 */
package com.renvenix.x431pro.module.mine.model;

import abbi.io.abbisdk.b0_2;

import app.net2.BaseResponse2;

public class GetlatestMessagesResponse extends BaseResponse2 {

    private static final long serialVersionUID = -5394747854907447074L;
    private SysAppMessageDto sysAppMessage;

    @Override
    public String toString() {
        // StringBuilder.append renders a null message as the text null, so this needs no null
        // check.
        return b0_2.builderOf("GetlatestMessagesResponse{sysAppMessage=")
                .append(this.sysAppMessage).append('}').toString();
    }

    public SysAppMessageDto getSysAppMessage() {
        return sysAppMessage;
    }

    public void setSysAppMessage(SysAppMessageDto sysAppMessage) {
        this.sysAppMessage = sysAppMessage;
    }
}
