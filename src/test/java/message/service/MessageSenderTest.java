package message.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import db.config.ConfigDbManager;

import java.util.List;
import java.util.Map;

import message.model.ChatMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalWebServices;
import store.MessageStore;

/** Chat: a message written in the chat screen is kept as sending, posted to the chat server and marked sent. */
@RunWith(RobolectricTestRunner.class)
public class MessageSenderTest {
    private LocalWebServices server;

    @Before
    public void startServer() throws Exception {
        ConfigDbManager.instance = null; // the first caller's database stays otherwise
        server = new LocalWebServices();
        server.startForApp(0);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void messageReachesReceiversInboxAndIsMarkedSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChatMessage message = new ChatMessage();
        message.messageId = "m-1";
        message.roomId = "200";
        message.senderId = "100";
        message.receiverId = "200";
        message.time = 1700000000000L;
        message.setText("The car starts again, thanks");

        new MessageSender(app).send(message);
        for (int i = 0; i < 100 && message.getState() == ChatMessage.STATE_SENDING; i++) {
            Thread.sleep(50);
        }

        assertEquals(ChatMessage.STATE_SENT, message.getState());
        List<ChatMessage> kept = MessageStore.getInstance(app).getMessages("200");
        assertEquals(1, kept.size());
        assertEquals(ChatMessage.STATE_SENT, kept.get(0).getState());
        List<Map<String, Object>> inbox = server.remote.inbox("200");
        assertEquals(1, inbox.size());
        assertEquals("100", inbox.get(0).get("sender_id"));
        assertTrue(String.valueOf(inbox.get(0).get("content")).contains("The car starts again, thanks"));
    }

    @Test
    public void messageWithoutReceiverIsRefusedAndMarkedFailed() throws Exception {
        ChatMessage message = new ChatMessage();
        message.messageId = "m-2";
        message.senderId = "100";
        message.setText("nobody");

        assertFalse(new MessageSender(RuntimeEnvironment.getApplication()).sendNow(message));
        assertEquals(ChatMessage.STATE_FAILED, message.getState());
    }
}
