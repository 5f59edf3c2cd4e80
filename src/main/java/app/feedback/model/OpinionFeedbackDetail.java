package app.feedback.model;

import java.io.Serializable;

/** One feedback entry of the user, as the feedback service lists and details it. */
public class OpinionFeedbackDetail implements Serializable {
    private int id;
    private String user_id;
    private String type;
    private String content;
    private String content_screenshot;
    private String lang;
    private String serial_number;
    private String contact_info;
    private String reply_text;
    private int replay_status;
    private String replay_time;
    private String create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_screenshot() {
        return content_screenshot;
    }

    public void setContent_screenshot(String content_screenshot) {
        this.content_screenshot = content_screenshot;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getContact_info() {
        return contact_info;
    }

    public void setContact_info(String contact_info) {
        this.contact_info = contact_info;
    }

    public String getReply_text() {
        return reply_text;
    }

    public void setReply_text(String reply_text) {
        this.reply_text = reply_text;
    }

    public int getReplay_status() {
        return replay_status;
    }

    public void setReplay_status(int replay_status) {
        this.replay_status = replay_status;
    }

    public void setReplay_time(String replay_time) {
        this.replay_time = replay_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
