package aiui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.tools.ToolsActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import prefs.PreferenceHelper;

/**
 * Voice control, with the voice switch on: a command the speech engine recognised goes through the
 * app's own command handling to the page on screen. On the tool box (More, then Tool box) naming a
 * tool starts it; a phrase that names nothing gets the voice assistant's "not understood" answer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SpeechCommandHandlerTest {
    private HomeSession home;

    @After
    public void stop() {
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void spokenToolNameStartsTheToolAndOtherWordsAreAnswered() throws Exception {
        PackageInfo tool = new PackageInfo();
        tool.packageName = "com.renvenix.sensor";
        home = HomeSession.start("DEMO");
        Shadows.shadowOf(home.app.getPackageManager()).installPackage(tool);
        PreferenceHelper.getInstance(home.app).putBoolean("voice_control_enabled", true);
        home.more("Tool box");
        assertTrue("the tool box did not open: " + home.page(), home.page() instanceof ToolsActivity);
        while (Shadows.shadowOf(home.app).getNextStartedActivity() != null) {
            // pages started on the way
        }

        SpeechCommandHandler.getInstance().onRecognizedText("multimeter");
        home.idle(500);
        Intent started = Shadows.shadowOf(home.app).getNextStartedActivity();
        assertNotNull("the spoken command started nothing", started);
        assertEquals("com.renvenix.multimeter.MultimeterActivity", started.getComponent().getClassName());

        ShadowToast.reset();
        SpeechCommandHandler.getInstance().onRecognizedText("make me a coffee");
        home.idle(500);
        List<String> notUnderstood = Arrays.asList(
                home.app.getString(R.string.speech_recognize_err_msg1, "make me a coffee"),
                home.app.getString(R.string.sorry_recognition_failed), home.app.getString(R.string.speech_recognize_err_msg2),
                home.app.getString(R.string.roxie_didn_recognize), home.app.getString(R.string.sorry_cant_identify),
                home.app.getString(R.string.your_command_cannot_be_parsed));
        assertTrue(ShadowToast.getTextOfLatestToast(), notUnderstood.contains(ShadowToast.getTextOfLatestToast()));
        assertTrue(home.page() instanceof ToolsActivity);
    }
}
