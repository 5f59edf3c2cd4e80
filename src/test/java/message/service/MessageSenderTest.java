package message.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import db.config.ConfigDbManager;

import message.model.ChatMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalWebServices;

/**
 * Chat: a message without a receiver is refused and marked failed (a sent one reaching the chat
 * server is ChatTest's).
 */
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
    public void messageWithoutReceiverIsRefusedAndMarkedFailed() throws Exception {
        ChatMessage message = new ChatMessage();
        message.messageId = "m-2";
        message.senderId = "100";
        message.setText("nobody");

        assertFalse(new MessageSender(RuntimeEnvironment.getApplication()).sendNow(message));
        assertEquals(ChatMessage.STATE_FAILED, message.getState());
    }
}
