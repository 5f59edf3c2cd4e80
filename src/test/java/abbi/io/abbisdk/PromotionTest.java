package abbi.io.abbisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431pro.module.ad.ADShowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import server.LocalWebServices;

/**
 * The walkthrough and promotion SDK against its campaign server stand-in: started with the server's
 * address, it loads the app data and the campaign list, fetches each campaign's content, matches the
 * campaigns to the screen in front (a campaign for another screen is not shown) and shows the one of
 * this screen over it; its button dismisses it, and the dismissal is kept, so the campaign does not
 * come back when the SDK loads the list again.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PromotionTest {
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
    public void promotionOfThisScreenIsShownOthersNotAndDismissalIsKept() throws Exception {
        String screenName = ADShowActivity.class.getCanonicalName();
        server.promotions.setContext("{\"segments\":{\"101\":\"VIEW('" + screenName + "') && 2 > 1\",\"102\":\"VIEW('com.example.OtherScreen')\"}}");
        server.promotions.addCampaign(
                "{\"_id\":101,\"cls\":\"PROMOTION_BUILDER\",\"enabled\":true,\"cap\":1,\"trigger\":1,\"priority\":2,\"revision_id\":\"1\"}",
                "{\"cls\":\"PROMOTION_BUILDER\",\"items\":[{\"type\":\"text\",\"text\":\"New: quick test of all systems\"},"
                        + "{\"type\":\"btn\",\"id\":\"7\",\"text\":\"Got it\",\"path\":\"abbi://close\"}]}");
        server.promotions.addCampaign(
                "{\"_id\":102,\"cls\":\"PROMOTION_BUILDER\",\"enabled\":true,\"cap\":1,\"trigger\":1,\"priority\":9,\"revision_id\":\"1\"}",
                "{\"cls\":\"PROMOTION_BUILDER\",\"items\":[{\"type\":\"text\",\"text\":\"Elsewhere only\"}]}");

        Application app = RuntimeEnvironment.getApplication();
        AbbiSdk.startSdkWithUrl("app-key", "app-secret", server.baseUrl(), app);
        Activity screen = Robolectric.buildActivity(ADShowActivity.class, new Intent(app, ADShowActivity.class).putExtra("url", server.baseUrl() + "/ad/page.html")).setup().get();

        View shown = waitFor(() -> findTagged(screen.getWindow().getDecorView()) != null, 30)
                ? findTagged(screen.getWindow().getDecorView()) : null;
        assertNotNull("no promotion was shown on " + screenName, shown);
        assertNotNull(findText(shown, "New: quick test of all systems"));
        assertNull("the promotion of another screen was shown", findText(screen.getWindow().getDecorView(), "Elsewhere only"));
        assertEquals(101L, PromotionManager.getInstance().getCurrentPromotion().getPromotionId());

        // its button dismisses it; the display and the dismissal are kept
        View button = findText(shown, "Got it");
        while (!button.isClickable()) {
            button = (View) button.getParent();
        }
        button.performClick();
        assertTrue("the promotion stayed on screen",
                waitFor(() -> findTagged(screen.getWindow().getDecorView()) == null, 10));
        assertEquals(1, PreferenceStore.getInstance().getDisplayCount(101L));

        // the SDK loads the list again: the campaign of the other screen is offered, the dismissed one not
        AbbiSdk.restartSdk(false);
        assertTrue("the list was not loaded again", waitFor(() -> PromoManager.getInstance().hasPromoData()
                && PromoManager.getInstance().getPromoData().getPromotion(102L) != null, 20));
        assertNull("the dismissed campaign came back", PromoManager.getInstance().getPromoData().getPromotion(101L));
        waitFor(() -> false, 2);
        assertNull("a promotion came back", findTagged(screen.getWindow().getDecorView()));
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

    private static View findTagged(View view) {
        if ("WALKME_VIEW".equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTagged(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
