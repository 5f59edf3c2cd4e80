/*
 * Keeps local IM data in step with server calls, using three clients that the constructor builds
 * from one Context and that everything here shares. SyncCallback runs one of two syncs chosen by
 * an integer flag. Flag 40021 downloads the friend list and replaces both the stored friends and
 * ChatManager.friends with it. Flag 40025 downloads the technician's remote orders and saves them,
 * carrying over read flags from stored copies. The flag stays locked for the whole run, and
 * onSuccess or onFailure unlocks it and reports to the listener. Three AsyncTask subclasses each
 * take an id in params[0], make a remote call in doInBackground and apply the outcome to the
 * database in onPostExecute.
 */
package app.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.account3.UserAccountApi;
import app.cloud.api.CallbackDispatcher;
import app.cloud.api.DiagnoseService;
import app.net2.BaseResponse2;
import app.util5.StringUtils;
import app.util2.LocaleUtils;

import cache.UserNameCache;
import message.model.ChatMessage;

import com.renvenix.im.db.DbManager;
import com.renvenix.im.db.FriendInfoDao;
import com.renvenix.im.db.GoloRemoteOrderInfoDao;
import com.renvenix.im.db.MessageInfoDao;
import com.renvenix.im.db.UserBaseInfoDao;
import com.renvenix.x431pro.activity.GDApplication;

import model.ChatUser;
import model.FriendListResponse;
import model.RemoteOrderInfo;
import model.RemoteOrderListResponse;

import java.util.ArrayList;
import java.util.List;

import remote.EmailInfo;
import remote.EmailInfoResponse;

import tools.FriendSorter;
import lock.LockManager;

import config.AppConstants;
import prefs.PreferenceHelper;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import request.ResultCallback;

import logging.Logger2;

import http.RequestException;
import http.RequestParams;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;


public final class ContactManager {
    /**
     * The three clients start null and are replaced in the constructor, each built from the same
     * Context; the sync and the tasks reach them through the outer instance.
     */
    public CallbackDispatcher friendClient = null;
    public DiagnoseService serviceClient = null;
    public UserAccountApi userClient = null;
    public Context context;
    /**
     * Listener told when a sync flag finishes; SyncCallback casts it to ChatManager, so any
     * non-null value set here must be a ChatManager or the cast throws.
     */
    public ContactManager.ContactListener callback = null;
    /** The country. */
    public String country = "CN";
    /**
     * A single SyncCallback per manager, shared by every flag it is run with.
     */
    public final ContactManager.SyncCallback syncCallback = new ContactManager.SyncCallback();

    public ContactManager(Context context) {
        this.context = context;
        this.friendClient = new CallbackDispatcher(context);
        this.serviceClient = new DiagnoseService(context);
        this.userClient = new UserAccountApi(context);
        // Overrides the "CN" initializer with the stored current_country, passing "US" as the
        // default, so "CN" never survives construction.
        this.country = PreferenceHelper.getInstance(context).getString("current_country", "US");
    }



    /**
     * Runs the sync for a business flag and reports its end: doInBackground locks the flag and
     * does the network and database work, and onSuccess or onFailure unlock it and notify the
     * listener.
     */
    private final class SyncCallback implements ResultCallback {
        private SyncCallback() {
        }

        @Override
        public final void onFailure(int bizFlag, int code, Object obj) {
            // Unlocking comes first, so the flag is released even when no listener is set.
            LockManager.unlock(bizFlag);
            if (ContactManager.this.callback != null) {
                ((ChatManager)ContactManager.this.callback).notifyResult(bizFlag, 0);
            }

        }

        @Override
        public final void onSuccess(int bizFlag, Object object) {
            // Reports the value 0, exactly as onFailure does.
            LockManager.unlock(bizFlag);
            if (ContactManager.this.callback != null) {
                ((ChatManager)ContactManager.this.callback).notifyResult(bizFlag, 0);
            }

        }

        @Override
        public final Object doInBackground(int bizFlag) throws RequestException {
            // Locked for every flag, including unknown ones that fall to default, and held until
            // onSuccess or onFailure unlocks it.
            LockManager.lock(bizFlag);
            switch(bizFlag) {
                // Fetches the friend list from the friend.list URL and replaces the stored friends
                // with it.
                case 40021:
                    CallbackDispatcher client = ContactManager.this.friendClient;
                    String friendListUrl = client.getUrlByKey("friend.list");
                    // Fresh params for each request, stored on the shared client so that buildUrl
                    // below sees the serial_no put next.
                    client.requestParams = client.createParams();
                    String serialNo = PreferenceHelper.getInstance(GDApplication.appContext).getString("serialNo");
                    String carSerialNo = PreferenceHelper.getInstance(GDApplication.appContext).getString("carSerialNo");
                    String heavydutySerialNo = PreferenceHelper.getInstance(GDApplication.appContext).getString("heavydutySerialNo");
                    // use the car serial number when both serial numbers are set and differ
                    if (!StringUtils.isEmpty(carSerialNo) && !StringUtils.isEmpty(heavydutySerialNo) && !carSerialNo.equals(heavydutySerialNo)) {
                        serialNo = carSerialNo;
                    }
                    // Example: serialNo "S1", carSerialNo "C2" and heavydutySerialNo "H3" send
                    // "C2"; with heavydutySerialNo empty or equal to carSerialNo, "S1" is kept.
                    // The same value goes into both the URL params and the form body.
                    client.requestParams.put("serial_no", serialNo);
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    String appId = AppConstants.APP_ID;
                    formBuilder.add("app_id", appId);
                    formBuilder.add("serial_no", serialNo);
                    FriendListResponse friendResponse = null;
                    try {
                        FormBody formBody = formBuilder.build();
                        String requestUrl = client.buildUrl(friendListUrl, client.requestParams);
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.url(requestUrl);
                        requestBuilder.post(formBody);
                        Request request = requestBuilder.build();
                        // execute is synchronous and blocks until the server answers.
                        Response httpResponse = client.client.newCall(request).execute();
                        if (httpResponse.isSuccessful()) {
                            String json = httpResponse.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                // A body that Logger2.hasDataField accepts is parsed in full;
                                // otherwise only code and message are copied from a BaseResponse2
                                // into a new FriendListResponse whose data is never set here.
                                if (Logger2.hasDataField(json)) {
                                    friendResponse = client.parseJson(json, FriendListResponse.class);
                                } else {
                                    BaseResponse2 baseResponse = client.parseJson(json, BaseResponse2.class);
                                    friendResponse = new FriendListResponse();
                                    friendResponse.setCode(baseResponse.getCode());
                                    friendResponse.setMessage(baseResponse.getMessage());
                                }
                            }
                        }
                        httpResponse.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A non-success status, an empty body or an exception before parsing completes
                    // leaves friendResponse null and the stored friends untouched; any parsed
                    // response, even one carrying only an error code, goes on to replace them.
                    if (friendResponse != null) {
                        List<ChatUser> users = friendResponse.getData();
                        if (users == null) {
                            // A missing list becomes empty, so a response without data clears the
                            // friend table.
                            users = new ArrayList<>();
                        }
                        // Sorted before storage, so the table and ChatManager.friends share the
                        // same order.
                        FriendSorter.sort(users);
                        DbManager friendDb = DbManager.getInstance(ContactManager.this.context);
                        // deleteAll must precede insertInTx so the table is replaced rather than
                        // appended to; the same list object then becomes ChatManager's friends.
                        friendDb.daoSession.friendInfoDao.deleteAll();
                        friendDb.daoSession.friendInfoDao.insertInTx(users);
                        ChatManager.getInstance(ContactManager.this.context).friends = users;
                        UserNameCache.getInstance(ContactManager.this.context, false).setState(8);
                    }
                    return null;
                // Fetches the remote orders for the technician id stored under user_id and saves
                // them.
                case 40025:
                    DiagnoseService service = ContactManager.this.serviceClient;
                    String techId = PreferenceHelper.getInstance(ContactManager.this.context).getString("user_id");
                    String listUrl = service.getUrlByKey("diagnose_service.get_list_by_tech");
                    Log.i("Rowan", "tech_id=" + techId);
                    RequestParams params = service.createParams();
                    params.put("tech_id", techId);
                    String result = service.httpClient.post(service.buildUrl(listUrl, params), params);
                    Log.d("Rowan", "diagnose_service.get_list_by_tech=" + result);
                    RemoteOrderListResponse orderResponse;
                    // An empty post result leaves orderResponse null, and saveRemoteOrders is
                    // never called.
                    if (!TextUtils.isEmpty(result)) {
                        orderResponse = service.parseJson(result, RemoteOrderListResponse.class);
                    } else {
                        orderResponse = null;
                    }
                    // Only code 0 leads to a save; any other code keeps the stored orders as they
                    // are.
                    if (orderResponse != null && orderResponse.getCode() == 0) {
                        // A "no data" message, in any letter case, saves an empty list and returns
                        // before data is read.
                        if (orderResponse.getMsg().equalsIgnoreCase("no data")) {
                            DbManager.getInstance(ContactManager.this.context).saveRemoteOrders(new ArrayList<>());
                            return null;
                        }
                        List<RemoteOrderInfo> orders = orderResponse.getData();
                        if (orders != null && orders.size() > 0) {
                            for (RemoteOrderInfo orderInfo : orders) {
                                // Every fetched order is tagged "tech" before it is saved.
                                orderInfo.setDiagType("tech");
                            }
                        }
                        Context orderContext = ContactManager.this.context;
                        if (orders != null) {
                            // One query per order by user_id and order_id. The loop runs only when
                            // data is non-null, while saveRemoteOrders below is called even when
                            // it is null.
                            for (RemoteOrderInfo orderInfo : orders) {
                                DbManager orderDb = DbManager.getInstance(orderContext);
                                String userId = orderInfo.getUser_id();
                                String orderId = orderInfo.getId();
                                QueryBuilder<RemoteOrderInfo> builder = orderDb.daoSession.goloRemoteOrderInfoDao.queryBuilder();
                                WhereCondition condition = GoloRemoteOrderInfoDao.Properties.User_id.eq(userId);
                                builder.where(condition, GoloRemoteOrderInfoDao.Properties.Order_id.eq(orderId));
                                List<RemoteOrderInfo> storedOrders = builder.list();
                                // keep the read flag of an order that is already stored as read
                                boolean isRead = false;
                                for (int i = 0; i < storedOrders.size(); i++) {
                                    RemoteOrderInfo storedOrder = storedOrders.get(i);
                                    if (storedOrder.getIsRead() != null && storedOrder.getIsRead()) {
                                        isRead = true;
                                        break;
                                    }
                                }
                                // Example: stored matches with isRead null, false and true give
                                // true; no stored match gives false, so new orders arrive unread.
                                orderInfo.setIsRead(isRead);
                            }
                        }
                        DbManager.getInstance(ContactManager.this.context).saveRemoteOrders(orders);
                    }
                    return null;
                default:
                    return null;
            }
        }
    }

    /**
     * Calls renameFriend with the id in params[0] and a null name; a RequestException is only
     * logged, and the task always returns null.
     */
    public final class DeleteRemarkTask extends AsyncTask<String, Void, Object> {
        @Override
        public final Object doInBackground(String... params) {
            try {
                ContactManager.this.userClient.renameFriend(params[0], null);
            } catch (RequestException e) {
                Log.e("XEE", "deleteFriendRemark:" + e);
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            super.onPostExecute((String)result);
        }
    }

    /**
     * Looks up the stored JSON for the user id in params[0]; when some is found it is passed to
     * cancelTechDiagnose, and the id is returned only if that call does not throw.
     */
    public final class GetUserInfoTask extends AsyncTask<String, Void, Object> {
        @Override
        public final Object doInBackground(String... params) {
            String userId = null;

            try {
                String requestedUserId = params[0];
                String tech = DbManager.getInstance(ContactManager.this.context).getUserInfoJson(requestedUserId);
                if (!TextUtils.isEmpty(tech)) {
                    ContactManager.this.serviceClient.cancelTechDiagnose(tech);
                    // Set only after cancelTechDiagnose returns, so a RequestException keeps the
                    // result null and onPostExecute deletes nothing.
                    userId = requestedUserId;
                }
            } catch (RequestException e) {
                Log.e("Rowan", "getUserInfoAsy:" + e);
                e.printStackTrace();
            }

            return userId;
        }

        @Override
        public final void onPostExecute(Object result) {
            String userId = (String)result;
            super.onPostExecute(userId);
            // Deletes every stored remote order for that user on the main thread, after the
            // background call has succeeded.
            if (userId != null) {
                Log.i("Rowan", "onPostExecute");
                DbManager db = DbManager.getInstance(ContactManager.this.context);
                QueryBuilder<RemoteOrderInfo> builder = db.daoSession.goloRemoteOrderInfoDao.queryBuilder();
                builder.where(GoloRemoteOrderInfoDao.Properties.User_id.eq(userId));
                List<RemoteOrderInfo> orders = builder.list();
                if (orders != null && orders.size() > 0) {
                    db.daoSession.goloRemoteOrderInfoDao.deleteInTx(orders);
                }
            }

        }
    }

    /**
     * Fetches base info for the user id in params[0] using the manager's country, then stores it,
     * refreshes the cached name and the sender name on that user's stored messages, and notifies
     * ChatManager.
     */
    public final class FetchUserInfoTask extends AsyncTask<String, Void, Object> {
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards; it
         * replaces the user id inside the fetched info.
         */
        public String userId = "";

        @Override
        public final Object doInBackground(String... params) {
            EmailInfoResponse response = null;

            try {
                this.userId = params[0];
                response = ContactManager.this.userClient.getBaseInfoCarLogo(ContactManager.this.country, this.userId);
            } catch (RequestException e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        public final void onPostExecute(Object result) {
            EmailInfoResponse resp = (EmailInfoResponse)result;
            super.onPostExecute(resp);
            // A null response or a non-zero code skips every update below.
            if (resp != null && resp.getCode() == 0) {
                EmailInfo userInfo = resp.getData();
                userInfo.setUser_id(this.userId);
                String userName = null;
                // The nickname is preferred; for example, nickname "" and user name "li" give
                // "li".
                if (TextUtils.isEmpty(userInfo.getNick_name())) {
                    userName = userInfo.getUser_name();
                } else {
                    userName = userInfo.getNick_name();
                }

                UserNameCache nameCache = UserNameCache.getInstance(ContactManager.this.context, false);
                String cachedUserId = userInfo.getUser_id();
                // An empty name leaves the cached entry for this id unchanged.
                if (!TextUtils.isEmpty(userName)) {
                    SharedPreferences.Editor editor = nameCache.preferences.edit();
                    editor.putString(cachedUserId, userName);
                    editor.commit();
                }
                // A country of "China", in any letter case, is replaced with a localized string
                // when the language is zh or zh_tw; other languages keep it.
                if ("China".equalsIgnoreCase(userInfo.getCountry())) {
                    if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                        userInfo.setCountry("\u4e2d\u56fd");
                    } else if (LocaleUtils.getLanguage().equalsIgnoreCase("zh_tw")) {
                        userInfo.setCountry("\u4e2d\u570b");
                    }
                }

                DbManager db = DbManager.getInstance(ContactManager.this.context);
                Context appContext = ContactManager.this.context;
                QueryBuilder<EmailInfo> userBuilder = db.daoSession.userBaseInfoDao.queryBuilder();
                userBuilder.where(UserBaseInfoDao.Properties.User_id.eq(userInfo.getUser_id()));
                List<EmailInfo> storedUsers = userBuilder.list();
                // Copying the stored row's id makes update overwrite that row instead of adding a
                // second row for the same user.
                if (storedUsers != null && storedUsers.size() > 0) {
                    userInfo.setId(storedUsers.get(0).getId().longValue());
                    db.daoSession.userBaseInfoDao.update(userInfo);
                } else {
                    db.daoSession.userBaseInfoDao.insert(userInfo);
                }
                QueryBuilder<ChatMessage> messageBuilder = db.daoSession.messageInfoDao.queryBuilder();
                messageBuilder.where(MessageInfoDao.Properties.User_id.eq(userInfo.getUser_id()));
                List<ChatMessage> chatMessages = messageBuilder.list();
                if (chatMessages != null) {
                    QueryBuilder<ChatUser> friendBuilder = db.daoSession.friendInfoDao.queryBuilder();
                    friendBuilder.where(FriendInfoDao.Properties.User_id.eq(userInfo.getUser_id()));
                    List<ChatUser> xpUsers = friendBuilder.list();
                    // A non-empty rename on the first matching friend overrides the nickname for
                    // the messages and for the cache. For example, nickname "Max" and rename
                    // "Boss" end with "Boss" cached, but only when at least one message exists.
                    if (xpUsers != null && xpUsers.size() > 0 && !TextUtils.isEmpty(xpUsers.get(0).getRename())) {
                        userName = xpUsers.get(0).getRename();
                    }

                    // The cache write repeats once per message with the same id and name, so the
                    // final entry equals a single write.
                    for(int i = 0; i < chatMessages.size(); ++i) {
                        chatMessages.get(i).senderName = userName;
                        UserNameCache messageNameCache = UserNameCache.getInstance(appContext, false);
                        String messageUserId = userInfo.getUser_id();
                        if (!TextUtils.isEmpty(userName)) {
                            SharedPreferences.Editor editor = messageNameCache.preferences.edit();
                            editor.putString(messageUserId, userName);
                            editor.commit();
                        }
                    }

                    // Saves all the changed sender names in one transaction.
                    db.daoSession.messageInfoDao.updateInTx(chatMessages);
                }

                // Sent whenever the response code was 0, even if no message was updated.
                ChatManager.getInstance(appContext).notifyChange(40029, 0);
            }

        }
    }

    /**
     * Empty type of the callback field; nothing here calls a method on it.
     */
    public interface ContactListener {
    }
}
