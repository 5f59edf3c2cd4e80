package app.imdata;

import java.io.Serializable;

/**
 * A user found by the friend search: from the contacts (srcType 1) or the network (srcType 2),
 * and whether the user is a friend already.
 */
public class SearchFriendInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userID;
    private String name;
    private String signature;
    /** 1 male, otherwise female; null when not given. */
    private Integer sex;
    private int srcType;
    private boolean friend;

    public String getUserID() {
        return userID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public int getSrcType() {
        return srcType;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }
}
