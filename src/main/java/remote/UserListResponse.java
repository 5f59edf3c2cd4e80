package remote;

import java.util.List;

import app.net2.BaseResponse2;

/**
 * The answer of the "getSubAccount" service: the sub accounts of a main account and the server's
 * time, against which each account's end time is compared.
 */
public class UserListResponse extends BaseResponse2 {
    private List<UserInfo> userList;
    private long serverTime;

    public List<UserInfo> getUserList() {
        return userList;
    }

    public long getServerTime() {
        return serverTime;
    }
}
