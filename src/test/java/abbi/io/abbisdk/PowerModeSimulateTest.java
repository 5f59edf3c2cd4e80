package abbi.io.abbisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import abbi.io.abbisdk.model.WMPromotionObject;
import abbi.io.abbisdk.powermode.ui.testcampaigns.WMPromotionsActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431pro.module.ad.ADShowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import server.LocalWebServices;

/**
 * The walkthrough SDK's power mode as an editor opens it on a screen of the app: five fingers held
 * on the screen bring the log-in, the editor logs in at the console (server stand-in), the power
 * mode card's Simulate lists the console's campaigns, one is chosen and simulated: the SDK plays
 * that campaign on the screen (not the one a user would get first) and shows that it simulates.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PowerModeSimulateTest {
    private LocalWebServices server;

    @Before
    public void startServer() throws Exception {
        server = new LocalWebServices();
        server.startForApp(0);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void editorLogsInByHoldAndSimulatesAChosenCampaign() throws Exception {
        String screenName = ADShowActivity.class.getCanonicalName();
        server.promotions.setContext("{\"segments\":{\"101\":\"VIEW('" + screenName + "')\",\"102\":\"VIEW('" + screenName + "')\"}}");
        server.promotions.addCampaign(
                "{\"_id\":101,\"name\":\"Tip of the week\",\"cls\":\"PROMOTION_BUILDER\",\"enabled\":true,\"cap\":5,\"trigger\":1,\"priority\":9,\"revision_id\":\"1\"}",
                "{\"cls\":\"PROMOTION_BUILDER\",\"items\":[{\"type\":\"text\",\"text\":\"Tip of the week\"}]}");
        server.promotions.addCampaign(
                "{\"_id\":102,\"name\":\"Quick test tip\",\"cls\":\"PROMOTION_BUILDER\",\"enabled\":true,\"cap\":5,\"trigger\":1,\"priority\":2,\"revision_id\":\"1\"}",
                "{\"cls\":\"PROMOTION_BUILDER\",\"items\":[{\"type\":\"text\",\"text\":\"New: quick test of all systems\"}]}");
        server.promotions.addEditor("editor", "secret", "{\"app_id\":\"app-1\",\"project_id\":\"proj-1\"}");

        Application app = RuntimeEnvironment.getApplication();
        AbbiSdk.startSdkWithUrl("app-key", "app-secret", server.baseUrl(), app);
        ActivityController<ADShowActivity> host = Robolectric.buildActivity(ADShowActivity.class,
                new Intent(app, ADShowActivity.class).putExtra("url", server.baseUrl() + "/ad/page.html")).setup();
        Activity screen = host.get();
        assertTrue("the SDK did not start on the screen", waitFor(() -> findText(screen.getWindow().getDecorView(), "Tip of the week") != null, 30));

        // five fingers held on the screen open the power mode's log-in
        long down = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[5];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[5];
        for (int i = 0; i < 5; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + 50 * i;
            coords[i].y = 300;
        }
        screen.getWindow().getDecorView().dispatchTouchEvent(
                MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 5, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        assertTrue("no log-in after the hold", waitFor(() -> dialogWithEditTexts() != null, 10));
        AlertDialog login = dialogWithEditTexts();
        List<EditText> fields = editTexts(login.getWindow().getDecorView(), new ArrayList<>());
        fields.get(0).setText("editor");
        fields.get(1).setText("secret");
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // logged in: the power mode card; its Simulate lists the console's campaigns
        assertTrue("the power mode card was not shown", waitFor(() -> findText(screen.getWindow().getDecorView(), "SIMULATE") != null, 20));
        assertTrue(LicenseManager.getInstance().isLoggedIn());
        clickable(findText(screen.getWindow().getDecorView(), "SIMULATE")).performClick();
        assertTrue("the campaign list was not opened",
                waitFor(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null, 20));
        Intent listIntent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(WMPromotionsActivity.class.getName(), listIntent.getComponent().getClassName());
        assertEquals(2, listIntent.getIntExtra("activity_state", 0));

        host.pause();
        ActivityController<WMPromotionsActivity> list = Robolectric.buildActivity(WMPromotionsActivity.class, listIntent).setup();
        WMPromotionsActivity listScreen = list.get();
        assertTrue("the console's campaigns are not listed",
                waitFor(() -> findText(listScreen.getWindow().getDecorView(), "Quick test tip") != null, 10));
        View row = findText(listScreen.getWindow().getDecorView(), "Quick test tip");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView listView = (ListView) row.getParent();
        int position = listView.getPositionForView(row);
        listView.performItemClick(row, position, listView.getItemIdAtPosition(position));
        Shadows.shadowOf(listScreen).clickMenuItem(R.id.abbi_walk_power_mode_simulate_toolbar_icon);

        assertTrue("the simulation did not start", waitFor(() -> LicenseManager.getInstance().isSimulateMode(), 10));
        assertTrue(listScreen.isFinishing());
        list.pause().stop().destroy();
        host.resume();

        // the chosen campaign plays on the screen, the one a user would get first does not
        assertTrue("the simulated campaign was not shown",
                waitFor(() -> findText(screen.getWindow().getDecorView(), "New: quick test of all systems") != null, 30));
        assertNull("a campaign not chosen was shown", findText(screen.getWindow().getDecorView(), "Tip of the week"));
        assertEquals(102L, PromotionManager.getInstance().getCurrentPromotion().getPromotionId());
        assertNotNull("the screen does not show the simulation", findText(screen.getWindow().getDecorView(), "SIMULATE MODE"));
    }

    @Test
    public void publishedByLinkFilterKeepsThePublishedCampaigns() throws Exception {
        ArrayList<WMPromotionObject> campaigns = new ArrayList<>();
        campaigns.add(new WMPromotionObject(new JSONObject("{\"_id\":101,\"name\":\"Tip of the week\",\"cls\":\"PROMOTION_BUILDER\",\"enabled\":true}")));
        campaigns.add(new WMPromotionObject(new JSONObject("{\"_id\":102,\"name\":\"Old tip\",\"cls\":\"PROMOTION_BUILDER\",\"enabled\":false}")));
        PromotionListAdapter adapter = new PromotionListAdapter(RuntimeEnvironment.getApplication(), campaigns, 2, new HashMap<>());
        ArrayList<String> tags = new ArrayList<>();
        tags.add("Published by link");
        adapter.applyTagFilter(tags);
        assertEquals(1, adapter.getCount());
        assertEquals(101L, ((WMPromotionObject) adapter.getItem(0)).getPromotionId());
    }

    /** Runs the main looper (and lets the SDK's threads work) until the condition holds or seconds pass. */
    private static boolean waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }

    private static AlertDialog dialogWithEditTexts() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()
                && editTexts(dialog.getWindow().getDecorView(), new ArrayList<>()).size() == 2) {
            return (AlertDialog) dialog;
        }
        return null;
    }

    private static List<EditText> editTexts(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                editTexts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static View clickable(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
