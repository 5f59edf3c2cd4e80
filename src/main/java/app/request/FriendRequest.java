package app.request;

import java.io.Serializable;

/**
 * A friend request: who asked (user_id, nick_name), the text, its state (type 0 waiting,
 * 1 accepted, 2 refused, 3 sent by this user) and when (milliseconds).
 */
public class FriendRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private String user_id;
    private String nick_name;
    private String content;
    private Integer type = 0;
    private Long time = 0L;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
