/*
 * Serializable record of one app message, holding its id, title, creator and creation time as
 * plain strings; createTime is kept as text and never parsed.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

public class SysAppMessageDto implements Serializable {

	/**
	 * With an explicit UID, Java serialization uses this value instead of one computed from the
	 * class shape.
	 */
	private static final long serialVersionUID = -5394747854907447074L;
	private String appMsgId; // 消息表主键id
	private String messageTitle; // 消息标题
	private String msgCreator; // 消息创建者
	private String createTime; // 创建时间

	public SysAppMessageDto() {
	}

	public String getAppMsgId() {
		return appMsgId;
	}

	public void setAppMsgId(String appMsgId) {
		this.appMsgId = appMsgId;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}


	public String getMsgCreator() {
		return msgCreator;
	}

	public void setMsgCreator(String msgCreator) {
		this.msgCreator = msgCreator;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Prints every field in quotes, so a null value shows as the text null inside them, e.g.
	 * appMsgId='null'.
	 */
	@Override
	public String toString() {
		return "SysAppMessageDto{" +
				"appMsgId='" + appMsgId + '\'' +
				", messageTitle='" + messageTitle + '\'' +
				", msgCreator='" + msgCreator + '\'' +
				", createTime='" + createTime + '\'' +
				'}';
	}
}
