package com.renvenix.x431pro.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renvenix.x431pro.activity.MessageDetailActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import prefs.PreferenceHelper;

/**
 * Messages and push: a pass-through push handed to the app's push receiver is announced to the
 * open screens ("web_im_newchats"), which mark that new chats are waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class IMMessageReceiverTest {

    @Test
    public void pushMarksNewChatsOnOpenScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, MessageDetailActivity.class);
        open.putExtra("title", "Service news");
        open.putExtra("detailId", "42");
        Robolectric.buildActivity(MessageDetailActivity.class, open).setup();
        PreferenceHelper.getInstance(app).putString("NEWCHATSTAG", "0"); // as after the chats were last opened

        Intent push = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
        push.putExtra("title", "Remote diagnosis");
        push.putExtra("content", "Technician 100 sent you a message");
        push.putExtra("custom_content", "{\"key\":\"chat\"}");
        new IMMessageReceiver().onReceive(app, push);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Shadows.shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "web_im_newchats".equals(i.getAction())));
        assertEquals("1", PreferenceHelper.getInstance(app).getString("NEWCHATSTAG", ""));
    }
}
