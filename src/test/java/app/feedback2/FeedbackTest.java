package app.feedback2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import diagnose.StandInSession;

/**
 * The feedback history (More, Technical support, Feedback history): the signed-in user's earlier
 * feedback, as the feedback service keeps it, is listed; tapping it shows the service's detail
 * with the support's reply. Another user's feedback is not listed; with none, the page says there is
 * no data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class FeedbackTest {
    private HomeSession home;

    @After
    public void stop() {
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void earlierFeedbackAndItsReplyAreShown() throws Exception {
        home = HomeSession.start("DEMO");
        String owner = home.services.accounts.addAccount("owner9", "owner9@example.com", "5550100", "secret12");
        Files.write(home.services.dataDir().resolve("feedback.json"), ("[{\"id\":1,\"user_id\":\"" + owner
                + "\",\"type\":\"2\",\"content\":\"The ABS system list is cut off\",\"content_screenshot\":\"\","
                + "\"lang\":\"en\",\"serial_number\":\"" + StandInSession.SERIAL + "\",\"contact_info\":\"owner9@example.com\","
                + "\"reply_text\":\"Fixed in the next ABS software\",\"replay_status\":1,\"replay_time\":\"1700000500\","
                + "\"create_time\":\"1700000000\"},{\"id\":2,\"user_id\":\"someone-else\",\"type\":\"1\","
                + "\"content\":\"Not mine\",\"reply_text\":\"\",\"replay_status\":0,\"create_time\":\"1700000100\"}]")
                .getBytes(StandardCharsets.UTF_8));
        com.renvenix.x431pro.activity.login.LoginActivityTest.logIn(home, "owner9", "secret12");

        home.more("Technical support");
        home.tap("Feedback history");
        View history = home.page().findViewById(R.id.lv_feedback_history);
        home.until(() -> StandInSession.contains(StandInSession.texts(history, new ArrayList<>()), "Replied"));
        List<String> rows = StandInSession.texts(history, new ArrayList<>());
        // one row, the owner's: its type and that the support replied
        assertEquals(rows.toString(), 4, rows.size());
        assertEquals(Arrays.asList("Function error", "en"), rows.subList(0, 2));
        assertEquals("Replied", rows.get(3));
        home.shot("feedback-history.png");
        View date = history.findViewById(R.id.date);
        View state = history.findViewById(R.id.reply);
        assertTrue("the row's date is drawn under its reply state", date.getWidth() > 0 && date.getRight() <= state.getLeft());

        home.tap("Replied");
        TextView content = home.page().findViewById(R.id.tv_feedback_detail_content);
        TextView reply = home.page().findViewById(R.id.tv_feedback_detail_reply);
        home.until(reply::isShown);
        assertTrue(content.getText().toString(), content.getText().toString().contains("The ABS system list is cut off"));
        assertTrue(reply.getText().toString(), reply.getText().toString().contains("Fixed in the next ABS software"));
        home.shot("feedback-detail.png");
    }

    @Test
    public void anEmptyHistorySaysSo() throws Exception {
        home = HomeSession.start("DEMO");
        home.services.accounts.addAccount("owner9", "owner9@example.com", "5550100", "secret12");
        com.renvenix.x431pro.activity.login.LoginActivityTest.logIn(home, "owner9", "secret12");
        home.more("Technical support").tap("Feedback history");
        assertTrue("no 'no data' notice", home.until(() -> home.app.getString(R.string.noDataTips)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }
}
