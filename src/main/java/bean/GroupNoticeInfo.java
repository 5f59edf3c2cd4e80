package bean;

import java.io.Serializable;

/** A group's settings for the signed-in member (group.get_info): notices off or on, nickname. */
public class GroupNoticeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String group_id;
    /** "0" when the member receives the group's notices. */
    private String is_close_notice = "0";
    private String nick_name;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getIs_close_notice() {
        return is_close_notice;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
