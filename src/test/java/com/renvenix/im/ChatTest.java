package com.renvenix.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.friend2.ChatRoomFragment;

import com.renvenix.im.service.GoloMessageService;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;

import config.AppConfig;

import db.config.ConfigDbManager;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import message.model.ChatMessage;
import message.model.ChatRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import prefs.PreferenceHelper;

import server.LocalWebServices;

/**
 * Chat: in the chat window (IMActivity, opened from home as the remote/chat tile does) a message
 * typed in a chat room reaches the chat server stand-in, and a message the other user sends there
 * is fetched by the message service and shows in the open room; one the server never took is
 * shown as not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ChatTest {
    private LocalWebServices server;
    private ServiceController<GoloMessageService> messages;

    @Before
    public void startServer() throws Exception {
        ConfigDbManager.instance = null; // the first caller's database stays otherwise
        server = new LocalWebServices();
        server.startForApp(0);
    }

    @After
    public void stopServer() {
        if (messages != null) {
            messages.destroy();
        }
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void sentMessageReachesServerAndReceivedOneShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChatRoomFragment room = openRoom(app);

        room.inputText.setText("Please check the ABS sensor");
        room.clearButton.performClick();
        List<Map<String, Object>> inbox = server.remote.inbox("200");
        for (int i = 0; i < 100 && inbox.isEmpty(); i++) {
            Thread.sleep(50);
            inbox = server.remote.inbox("200");
        }
        assertEquals("the typed message did not reach the chat server", 1, inbox.size());
        assertEquals("100", inbox.get(0).get("sender_id"));
        assertTrue(String.valueOf(inbox.get(0).get("content")).contains("Please check the ABS sensor"));
        assertEquals("", room.inputText.getText().toString());

        // The other side answers; the message service started at sign-in fetches it.
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("sender_id", "200");
        answer.put("sender_name", "Workshop 200");
        answer.put("receiver_id", "100");
        answer.put("content", "{\"text\":\"Sensor replaced, all fine\"}");
        server.remote.deliver(answer);
        messages = Robolectric.buildService(GoloMessageService.class,
                new Intent(app, GoloMessageService.class).setAction(GoloMessageService.ACTION_LOGIN));
        messages.create().startCommand(0, 1);

        String shown = null;
        for (int i = 0; i < 200 && shown == null; i++) {
            idle(Duration.ofMillis(50));
            Thread.sleep(20);
            shown = receivedText(room);
        }
        assertEquals("the received message does not show in the room", "Sensor replaced, all fine", shown);
        assertTrue("the fetched message stays on the server", server.remote.inbox("100").isEmpty());
    }

    @Test
    public void messageTheServerNeverTookShowsAsFailed() throws Exception {
        ChatRoomFragment room = openRoom(RuntimeEnvironment.getApplication());
        server.stop(); // the chat server cannot be reached

        room.inputText.setText("Are you there?");
        room.clearButton.performClick();
        TextView state = null;
        for (int i = 0; i < 200 && state == null; i++) {
            idle(Duration.ofMillis(50));
            Thread.sleep(20);
            state = ownMessageState(room, "Are you there?");
        }
        assertNotNull("the unsent message is not marked in the room", state);
        assertEquals(room.getString(R.string.chat_send_failed), state.getText().toString());
    }

    /**
     * Signs user 100 in, opens the chat window from home (as the chat tile does) and a chat with
     * user 200 in it (as a notification or the chat list asks for it).
     */
    private static ChatRoomFragment openRoom(Application app) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        prefs.putString("user_id", "100");
        prefs.putString("nick_name", "Tech 100");
        prefs.putString("login_state", "1");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager()
                .getActivity(HomePageActivityNew.class.getSimpleName());
        home.startMainSubActivity(IMActivity.class, null);
        idle(Duration.ofSeconds(1));
        IMActivity chat = (IMActivity) main.getLocalActivityManager().getActivity(IMActivity.class.getSimpleName());
        assertNotNull("the chat window did not open in MainActivity", chat);

        Intent open = new Intent("ShowMessageFragment");
        open.putExtra("ChatRoom", new ChatRoom("200", "Workshop 200", AppConfig.ChatType.single));
        chat.sendBroadcast(open);
        idle(Duration.ofSeconds(1));
        ChatRoomFragment room = (ChatRoomFragment) chat.getSupportFragmentManager()
                .findFragmentByTag(ChatRoomFragment.class.getName());
        assertNotNull("the chat room did not open", room);
        return room;
    }

    /** The state line of the room's own message with this text when it is shown, or null. */
    private static TextView ownMessageState(ChatRoomFragment room, String text) {
        ChatRoomFragment.MessageAdapter adapter = room.messageAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            ChatMessage message = adapter.getItem(i);
            if (message.outgoing && text.equals(message.getText())) {
                TextView state = adapter.getView(i, null, room.contentView).findViewById(R.id.tv_chat_state);
                return state.getVisibility() == android.view.View.VISIBLE ? state : null;
            }
        }
        return null;
    }

    /** The text of the first received message the room's list shows, or null. */
    private static String receivedText(ChatRoomFragment room) {
        ChatRoomFragment.MessageAdapter adapter = room.messageAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            ChatMessage message = adapter.getItem(i);
            if (!message.outgoing) {
                TextView text = adapter.getView(i, null, room.contentView).findViewById(R.id.tv_chat_text);
                return text.getText().toString();
            }
        }
        return null;
    }

    private static void idle(Duration duration) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
