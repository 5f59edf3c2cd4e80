package com.renvenix.x431;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as Android does: the manifest's Application, then its MAIN/LAUNCHER activity, then
 * each activity that the app itself starts next (up to -Dapp.steps), with a PNG of each screen under
 * target/screenshots. The local stand-ins of the web services (stubs/server) and of the connector (stubs/diagnose) run beside it. Not picked up by a plain {@code mvn test}; run {@code mvn -q test -Dtest=LaunchApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        String services = new server.LocalWebServices().startForApp(0);
        System.out.println("[launch] web services stand-in at " + services);
        // the connector on this machine: the program reads its serial number from it at the start
        diagnose.ConnectorStandIn connector = diagnose.ConnectorStandIn.start(diagnose.StandInSession.SERIAL, 0);
        System.setProperty("connector.address", connector.address());
        System.out.println("[launch] connector stand-in at " + connector.address());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        System.out.println("[launch] application " + app.getClass().getName());
        // the permissions the launcher asks for, granted as the user would
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION);
        int steps = Integer.getInteger("app.steps", 4);
        for (int i = 0; i < steps && intent != null; i++) {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            System.out.println("[launch] activity " + cls.getName());
            report(Screenshots.capture(activity, "launch-" + i + "-" + cls.getSimpleName() + ".png"));
            intent = nextPage(activity);
        }
    }

    /** The next page the activity starts (an activity of this app), waiting up to 20 s of the main looper. */
    private static Intent nextPage(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent next;
            while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    return next;
                }
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return null;
    }

    private static void report(File png) {
        System.out.println("[launch] screenshot " + png.getAbsolutePath());
    }

    /** For a run outside surefire. Exits the JVM: Robolectric's sandbox threads are not daemons. */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
