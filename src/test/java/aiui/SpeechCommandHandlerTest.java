package aiui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.tools.ToolsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import prefs.PreferenceHelper;
import support2.HomeClickHandler;

/**
 * Voice control: with voice control on, a command given as text goes through the app's own
 * command handling to the page on screen; on the tool box, naming a tool starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SpeechCommandHandlerTest {

    @Test
    public void spokenToolNameStartsTheTool() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.getInstance(app).putBoolean("voice_control_enabled", true);
        PackageInfo tool = new PackageInfo();
        tool.packageName = "com.renvenix.sensor";
        Shadows.shadowOf(app.getPackageManager()).installPackage(tool);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        HomePageActivityNew home = (HomePageActivityNew) main.findChildActivity(HomePageActivityNew.class);
        HomeClickHandler.dispatchFunctionClick(home, "ev_toolbox", "ev_toolbox", "Toolbox", "", home.presenter, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the tool box did not open", main.findChildActivity(ToolsActivity.class));
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // pages started on the way
        }

        SpeechCommandHandler.getInstance().onRecognizedText("multimeter");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the spoken command started nothing", started);
        assertEquals("com.renvenix.multimeter.MultimeterActivity", started.getComponent().getClassName());
    }
}
