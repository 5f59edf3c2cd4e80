package com.renvenix.x431pro.activity.WebRemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.listener.BaseWaitingDialog;
import app.listener.WebRemoteManager;
import app.remote.RemoteChatFragment;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.WebPageOnScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Remote diagnosis from the home tile: a connector that never had a remote session is shown the
 * remote operation guide; "Help others remotely" opens the technicians' web remote page; "Request
 * remote help" looks up the relay, has the user pick the vehicle software to offer, offers it on
 * the relay and shows the waiting dialog with the vehicle, the serial and the address a
 * technician opens; a technician who takes the offer there ends the wait.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class RemoteSmartLinkActivityTest {
    private HomeSession home;

    @Before
    public void newRemoteState() throws Exception {
        // the remote singletons of an earlier test of this JVM are gone, as in a new process
        WebRemoteManager.instance = null;
        java.lang.reflect.Field manager = app.remote3.RemoteDiagnoseManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    @After
    public void stop() {
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void remoteHelpRequestIsTakenByATechnician() throws Exception {
        home = HomeSession.start("DEMO", "EOBD2");
        home.tap("Remote diagnosis");
        assertTrue("no remote guide: " + home.page(), home.until(() -> home.page() instanceof NormalWebActivity));
        Activity guide = home.page();
        guide.finish();
        assertTrue(home.page() instanceof RemoteSmartLinkActivity);
        home.shot("remote-smartlink.png");

        // a technician's side: the web remote page the services name
        home.tap("Help others remotely");
        Activity helperPage = home.page();
        RemoteChatFragment chat = home.fragment(RemoteChatFragment.class);
        assertNotNull("the web remote page did not open: " + helperPage, chat);
        String remotePage = WebPageOnScreen.address(chat.getView());
        assertEquals(home.services.baseUrl() + "/svc/getWebRemoteUrl", remotePage);
        home.shot("remote-help-others.png");
        helperPage.finish();

        home.tap("Request remote help");
        diagnose.StandInSession.tapDialog(home, "OK"); // the tip: pick the vehicle software for the technician
        home.tap("DEMO");
        home.tap("Start");
        assertTrue("no waiting dialog", home.until(() -> WebRemoteManager.instance.waitingDialog != null
                && WebRemoteManager.instance.waitingDialog.isShowing()));
        BaseWaitingDialog waiting = WebRemoteManager.instance.waitingDialog;
        assertEquals("DEMO V1.00", waiting.carNameText.getText().toString());
        assertEquals(home.connector.SERIAL, waiting.snText.getText().toString());
        com.renvenix.x431.Screenshots.capture(waiting, "remote-help-waiting.png");

        // the technician opens the address the dialog shows and takes the waiting request
        String offers = WebPageOnScreen.read(waiting.techUrlText.getText().toString());
        assertTrue(offers, offers.contains("DEMO (" + home.connector.SERIAL + ")"));
        WebPageOnScreen.read(waiting.techUrlText.getText().toString() + "?seriesId=" + home.connector.SERIAL);
        assertTrue("the wait did not end", home.until(() -> !waiting.isShowing()));
        assertTrue(app.remote3.RemoteDiagnoseManager.getInstance().remoteActive);
    }

    @Test
    public void aClosedWebRemotePageNoLongerHearsTheUnreadCount() throws Exception {
        home = HomeSession.start("DEMO", "EOBD2");
        home.tap("Remote diagnosis");
        assertTrue("no remote guide: " + home.page(), home.until(() -> home.page() instanceof NormalWebActivity));
        home.page().finish();

        home.tap("Help others remotely");
        MineModelActivity helperPage = (MineModelActivity) home.page();
        app.callbacks.IntValuesListener unread = helperPage.remoteMessageListener;
        assertTrue(app.im.ChatManager.getInstance(home.app).listeners.contains(unread));
        helperPage.finish();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(helperPage);
        assertFalse("the closed page still hears the unread count",
                app.im.ChatManager.getInstance(home.app).listeners.contains(unread));
    }

    @Test
    public void remoteHelpRequestEndsWhenTheRelayIsDown() throws Exception {
        home = HomeSession.start("DEMO", "EOBD2");
        home.tap("Remote diagnosis");
        assertTrue("no remote guide: " + home.page(), home.until(() -> home.page() instanceof NormalWebActivity));
        home.page().finish();

        home.tap("Request remote help");
        diagnose.StandInSession.tapDialog(home, "OK");
        home.services.remote.relay.close(); // the relay is down: the offer cannot be made
        home.tap("DEMO");
        home.tap("Start");
        BaseWaitingDialog waiting = WebRemoteManager.instance.waitingDialog;
        assertNotNull("no waiting dialog", waiting);
        assertEquals("DEMO V1.00", waiting.carNameText.getText().toString());

        // the offer fails at once, so the wait ends long before its 120 s countdown would
        for (int i = 0; i < 40 && waiting.isShowing(); i++) {
            home.idle(200);
            Thread.sleep(100);
        }
        assertFalse("the wait goes on though the relay is down", waiting.isShowing());
        assertFalse(app.remote3.RemoteDiagnoseManager.getInstance().waiting);
    }
}
