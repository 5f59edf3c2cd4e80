package com.renvenix.im;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.friend.FriendAdapter;
import app.friend2.ChatListFragment;
import app.friend2.ChatRoomFragment;

import com.renvenix.im.service.GoloMessageService;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.login.LoginActivityTest;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import message.model.ChatMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Chat from home (Remote diagnosis, its technician chat): the chat list shows the friends the user
 * has at the friend service; a message typed in a friend's room reaches the chat server stand-in,
 * and the answer there is fetched by the message service that sign-in starts and shows in the room.
 * A stranger's message is listed under the sender's name, which the row keeps after a reply; a
 * message the server never took is shown as not sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ChatTest {
    private HomeSession home;
    private ServiceController<GoloMessageService> messages;
    private String me;
    private String friend;

    @Before
    public void start() throws Exception {
        home = LoginActivityTest.startHome();
        me = home.services.accounts.addAccount("tech100", "", "", "secret12");
        friend = home.services.accounts.addAccount("garage200", "", "", "secret34");
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("user_id", friend);
        record.put("nick_name", "Workshop 200");
        home.services.remote.addFriend(me, record);
        LoginActivityTest.logIn(home, "tech100", "secret12");
    }

    @After
    public void stop() {
        if (messages != null) {
            messages.destroy();
        }
        home.stop();
    }

    @Test
    public void aFriendsRoomSendsAndReceives() throws Exception {
        startMessageService();
        ChatListFragment list = openChat();
        assertTrue("the friend from the service is not listed", waitFor(() -> row(list, friend) != null));
        assertEquals("Workshop 200", row(list, friend).name);

        home.tap("Workshop 200");
        ChatRoomFragment room = home.fragment(ChatRoomFragment.class);
        send(room, "Please check the ABS sensor");
        List<Map<String, Object>> inbox = home.services.remote.inbox(friend);
        for (int i = 0; i < 100 && inbox.isEmpty(); i++) {
            Thread.sleep(50);
            inbox = home.services.remote.inbox(friend);
        }
        assertEquals("the typed message did not reach the chat server", 1, inbox.size());
        assertEquals(me, inbox.get(0).get("sender_id"));
        assertTrue(String.valueOf(inbox.get(0).get("content")).contains("Please check the ABS sensor"));

        home.services.remote.deliver(message(friend, "Workshop 200", "Sensor replaced, all fine"));
        assertTrue("the answer does not show in the room", waitFor(() -> "Sensor replaced, all fine".equals(receivedText(room))));
        assertTrue("the fetched message stays on the server", home.services.remote.inbox(me).isEmpty());
    }

    @Test
    public void aStrangersRowKeepsTheSendersNameAfterAReply() throws Exception {
        startMessageService();
        String stranger = home.services.accounts.addAccount("garage300", "", "", "secret56");
        home.services.remote.deliver(message(stranger, "Garage 300", "Can you read my fault codes?"));
        ChatListFragment list = openChat();
        assertTrue("the stranger's message is not listed", waitFor(() -> row(list, stranger) != null));
        assertEquals("Garage 300", row(list, stranger).name);

        home.tap("Garage 300");
        send(home.fragment(ChatRoomFragment.class), "Yes, connect your vehicle");
        assertTrue(waitFor(() -> "Yes, connect your vehicle".equals(row(list, stranger).lastText)));
        assertEquals("Garage 300", row(list, stranger).name);
    }

    @Test
    public void aMessageTheServerNeverTookShowsAsFailed() throws Exception {
        openChat();
        home.tap("Workshop 200");
        ChatRoomFragment room = home.fragment(ChatRoomFragment.class);
        home.services.stop(); // the chat server cannot be reached

        send(room, "Are you there?");
        TextView[] state = {null};
        assertTrue("the unsent message is not marked in the room", waitFor(() -> (state[0] = ownMessageState(room, "Are you there?")) != null));
        assertEquals(room.getString(R.string.chat_send_failed), state[0].getText().toString());
    }

    /** Android starts the service the app asked for at sign-in. */
    private void startMessageService() {
        Intent intent;
        do {
            intent = Shadows.shadowOf(home.app).getNextStartedService();
            assertNotNull("sign-in started no message service", intent);
        } while (intent.getComponent() == null || !GoloMessageService.class.getName().equals(intent.getComponent().getClassName()));
        assertEquals(GoloMessageService.ACTION_LOGIN, intent.getAction());
        messages = Robolectric.buildService(GoloMessageService.class, intent);
        messages.create().startCommand(0, 1);
    }

    /**
     * Home's Remote diagnosis, its guide closed (it opens for a connector without remote sessions
     * once their count has come), then its remote diagnosis area: the chat window.
     */
    private ChatListFragment openChat() throws InterruptedException {
        home.tap("Remote diagnosis");
        if (waitFor(() -> home.page() instanceof NormalWebActivity)) {
            home.page().onBackPressed();
            home.idle(1000);
        }
        home.page().findViewById(R.id.remote_diag_area).performClick();
        assertTrue("the chat window did not open", home.until(() -> home.page() instanceof IMActivity));
        return home.fragment(ChatListFragment.class);
    }

    private void send(ChatRoomFragment room, String text) {
        room.inputText.setText(text);
        room.clearButton.performClick();
        assertEquals("", room.inputText.getText().toString());
    }

    private Map<String, Object> message(String from, String name, String text) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("sender_id", from);
        message.put("sender_name", name);
        message.put("receiver_id", me);
        message.put("content", "{\"text\":\"" + text + "\"}");
        return message;
    }

    /** The list's row of that user, or null. */
    private static FriendAdapter.Item row(ChatListFragment list, String userId) {
        for (FriendAdapter.Item item : list.adapter.items) {
            if (userId.equals(item.userId)) {
                return item;
            }
        }
        return null;
    }

    /** The state line of the room's own message with this text when it is shown, or null. */
    private static TextView ownMessageState(ChatRoomFragment room, String text) {
        ChatRoomFragment.MessageAdapter adapter = room.messageAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            ChatMessage message = adapter.getItem(i);
            if (message.outgoing && text.equals(message.getText())) {
                TextView state = adapter.getView(i, null, room.contentView).findViewById(R.id.tv_chat_state);
                return state.getVisibility() == View.VISIBLE ? state : null;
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
}
