package message.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One chat message, as kept in the message table and sent to the chat server. The body is a JSON
 * object (text under "text", and the fields of system and remote-diagnosis messages such as
 * pub_name or diag_uid); the extras are a second JSON object (report links, remote commands, the
 * sender's language).
 *
 * Types: 0 system notice, 1 text, 2 voice, 3 picture, 6 file, 7 video, 9 friend verification,
 * 10 remote-diagnosis command, 13 a control message that is not stored.
 */
public class ChatMessage {
    public static final int STATE_SENDING = 0;
    public static final int STATE_SENT = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_READ = 3;

    /** The row id in the message table (-1: the message was already stored). */
    public Long id;
    /** The id the message travels under; repeats of one message share it. */
    public String messageId;
    /** The room it belongs to: the other user's id in a single chat, the group's id. */
    public String roomId;
    public String senderId;
    public String senderName;
    public String receiverId;
    /** "single" or "group". */
    public String chatType = "single";
    /** When it was sent, in milliseconds. */
    public Long time = 0L;
    public int type = 1;
    public int state;
    /** True for messages this user sent. */
    public boolean outgoing;
    public boolean unread;
    public JSONObject contentJson = new JSONObject();
    public JSONObject extraJson = new JSONObject();
    /** For media: where the file is on the server, and where it is kept here. */
    public String url;
    public String filePath;
    public String thumbPath;
    public String fileName;
    public String mimeType;

    public ChatMessage() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPacketId() {
        return messageId;
    }

    public void setPacketId(String packetId) {
        this.messageId = packetId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /** The message text (the body's "text"). */
    public String getText() {
        return contentJson.optString("text", "");
    }

    public void setText(String text) {
        putJsonField(contentJson, "text", text);
    }

    public void setContent(String text) {
        setText(text);
    }

    public JSONObject getContentJson() {
        return contentJson;
    }

    /** Replaces the body with the JSON text stored for it (plain text becomes the body's text). */
    public void setContentString(String json) {
        contentJson = parse(json, "text");
    }

    public JSONObject getExtra() {
        return extraJson;
    }

    public void setExtraJson(JSONObject extra) {
        this.extraJson = extra == null ? new JSONObject() : extra;
    }

    /** Attaches a JSON object (a report's url and title) to the message's extras. */
    public void setJsonContent(JSONObject json) {
        setExtraJson(json);
    }

    public void setExtraString(String json) {
        extraJson = parse(json, "content");
    }

    public void putExtra(String key, String value) {
        putJsonField(extraJson, key, value);
    }

    public void setExtra(String key, String value) {
        putExtra(key, value);
    }

    /** The vehicle connector's serial number a remote-diagnosis message is about. */
    public void setSerialNo(String serialNo) {
        putExtra("serial_no", serialNo);
    }

    public void putJsonField(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The value of key in json, "" when json is null or has no such key. */
    public String getJsonValue(JSONObject json, String key) {
        return json == null ? "" : json.optString(key, "");
    }

    /** Marks a voice message as played. */
    public void markPlayed() {
        putExtra("played", "1");
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** The file on this device (an outgoing media message's file, or a received one once fetched). */
    public String getLocalPath() {
        return filePath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    private static JSONObject parse(String json, String plainKey) {
        if (json == null || json.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            JSONObject plain = new JSONObject();
            try {
                plain.put(plainKey, json);
            } catch (JSONException ignored) {
            }
            return plain;
        }
    }
}
