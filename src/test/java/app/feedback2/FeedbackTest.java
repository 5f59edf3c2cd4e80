package app.feedback2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.account3.UserAccountApi;
import app.feedback.model.OpinionFeedbackList;
import com.renvenix.x431pro.activity.login.LoginDialog;
import io.reactivex.Observable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.PreferenceHelper;
import remote.LoginRequest;
import remote.UserInfo;
import server.LocalWebServices;

/**
 * The feedback job as the feedback page (app.ui2.FeedbackFragment) runs it: a signed-in user's
 * feedback is sent with SubmitFeedbackTask, and FeedbackListTask then lists it back among that
 * user's own feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private LocalWebServices server;

    @Before
    public void startServer() throws Exception {
        db.config.ConfigDbManager.instance = null; // the config table of an earlier test is gone
        server = new LocalWebServices();
        server.startForApp(0);
        server.accounts.addAccount("owner9", "owner9@example.com", "5550100", "secret12");
        Application app = RuntimeEnvironment.getApplication();
        new LoginDialog(app).handleLoginResponse(new UserAccountApi(app)
                .authorizeDevice(new LoginRequest().loginUsername("owner9").loginPassword("secret12"), false));
        // the signed-in user's profile, which the feedback form reads; the log-in itself keeps none (lead: login part)
        UserInfo user = new UserInfo();
        user.setUser_id(PreferenceHelper.getInstance(app).getString("user_id"));
        user.setUser_name("owner9");
        PreferenceHelper.getInstance(app).save(user);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void writtenFeedbackIsListedBack() {
        FeedbackRequester requester = new FeedbackRequester(RuntimeEnvironment.getApplication());
        String code = Observable.create(new SubmitFeedbackTask(requester, "owner9@example.com",
                "The ABS system list is cut off", "", "989890001234", "1")).blockingFirst();
        assertEquals("0", code);

        OpinionFeedbackList list = Observable.create(new FeedbackListTask(requester, "1", "10")).blockingFirst();
        assertEquals(1, list.getCount());
        assertEquals("The ABS system list is cut off", list.getOpinionFeedbackDetailList().get(0).getContent());
        assertEquals("989890001234", list.getOpinionFeedbackDetailList().get(0).getSerial_number());
    }
}
