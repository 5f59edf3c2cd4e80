package model;

import java.util.List;

import app.net2.BaseResponse2;

/** The friend service's friend list (friend.list). */
public class FriendListResponse extends BaseResponse2 {
    private List<ChatUser> data;

    public List<ChatUser> getData() {
        return data;
    }

    public void setData(List<ChatUser> data) {
        this.data = data;
    }
}
