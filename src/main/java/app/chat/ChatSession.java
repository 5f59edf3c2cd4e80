package app.chat;

import android.content.Context;

import app.im.ChatManager;

/**
 * The chat session of the chat web page: released when the page closes, so no room counts as the
 * open one any more and new messages notify again.
 */
public final class ChatSession {

    private ChatSession() {
    }

    public static void release(Context context) {
        ChatManager.getInstance(context).setCurrentRoomId(null);
    }
}
