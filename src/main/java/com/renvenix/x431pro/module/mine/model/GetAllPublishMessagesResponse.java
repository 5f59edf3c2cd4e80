/*
 * Response carrying a list of SysAppMessageDto entries; toString builds its text from a fixed
 * label prefix, then the list, then a closing brace.
 */
package com.renvenix.x431pro.module.mine.model;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.j0_2;

import java.util.List;

import app.net2.BaseResponse2;

public class GetAllPublishMessagesResponse extends BaseResponse2 {

    /**
     * Pinned so Java serialization keeps matching stored or sent forms of this class; the same
     * number also appears in GetlatestMessagesResponse.
     */
    private static final long serialVersionUID = -5394747854907447074L;
    private List<SysAppMessageDto> sysAppMessageDtoList;

    @Override
    public String toString() {
        return j0_2.appendToString(b0_2.builderOf("GetAllPublishMessagesResponse{sysAppMessageDtoList="), this.sysAppMessageDtoList,
            '}');
    }

    public List<SysAppMessageDto> getSysAppMessageDtoList() {
        return sysAppMessageDtoList;
    }

    public void setSysAppMessageDtoList(List<SysAppMessageDto> sysAppMessageDtoList) {
        this.sysAppMessageDtoList = sysAppMessageDtoList;
    }
}
