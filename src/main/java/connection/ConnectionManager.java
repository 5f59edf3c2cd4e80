package connection;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cache.UserNameCache;

import com.renvenix.x431pro.activity.GDApplication;

import config.AppConfig;

import message.model.ChatMessage;
import message.model.ChatRoom;
import message.service.MessageSender;

/**
 * The link of a remote diagnosis with the other side over the chat server: the answers to a
 * remote technician's request go out as remote-diagnosis command messages (type 10, the command
 * in the extra "content"), and the open chat window is known here.
 */
public final class ConnectionManager {
    private static ConnectionManager instance;

    /** When set, the remote-diagnosis entries are not offered (search results, menus). */
    public static boolean remoteDiagnoseHidden = false;

    public final Context context;
    /** The chat window while it is open. */
    public Activity imActivity;
    /** The user the remote request came from. */
    public String peerId;

    private ConnectionManager(Context context) {
        this.context = context;
    }

    /** A remote diagnosis link with the other side is up (connect to disconnect). */
    public static boolean connected;

    public void connect() {
        connected = true;
    }

    /** Ends the remote diagnosis link: the peer and the open chat window are forgotten. */
    public void disconnect() {
        connected = false;
        peerId = null;
        imActivity = null;
    }

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager(GDApplication.appContext);
        }
        return instance;
    }

    /**
     * Keeps the connector serial a remote technician gave on the web remote page, for the account
     * cc the serial is bound to (settings key "remote_sn_" + cc).
     */
    public void saveSn(String cc, String serialNo) {
        prefs.PreferenceHelper.getInstance(context).putString("remote_sn_" + cc, serialNo);
    }

    /** The name shown for a user's chat room: the cached display name, else the id. */
    public String getRoomName(String userId) {
        String name = context == null ? null : UserNameCache.getInstance(context, false).getName(userId);
        return TextUtils.isEmpty(name) ? userId : name;
    }

    /** Accepts the remote request commandId for the connector serialNo and the vehicle carName. */
    public void sendAccept(String commandId, String serialNo, String carName) {
        ChatMessage message = command(peerId, "accept");
        message.putExtra("command_id", commandId);
        message.setSerialNo(serialNo == null ? "" : serialNo);
        message.putExtra("vehicle_brand", carName == null ? "" : carName);
        new MessageSender(context).send(message);
    }

    /** Refuses the request (or invite) id for the connector serialNo. */
    public void sendRefuse(String id, String serialNo) {
        ChatMessage message = command(peerId != null ? peerId : id, "refuse");
        message.putExtra("command_id", id);
        message.setSerialNo(serialNo == null ? "" : serialNo);
        new MessageSender(context).send(message);
    }

    /** Tells the requester that no vehicle is connected for a remote diagnosis. */
    public void sendNoDevice() {
        new MessageSender(context).send(command(peerId, "no_device"));
    }

    private ChatMessage command(String userId, String content) {
        ChatMessage message = new ChatRoom(userId, getRoomName(userId), AppConfig.ChatType.single).createMessage(10);
        message.putExtra("content", content);
        return message;
    }
}
