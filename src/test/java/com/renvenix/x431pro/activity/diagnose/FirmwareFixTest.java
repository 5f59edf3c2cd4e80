package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.mine.FileSendFragment;
import app.util5.PathUtils;
import diagnose.StandInSession;
import support2.HomeClickHandler;

/**
 * Connector firmware fix from the home grid: the "firmware_system_fix" tile opens
 * FirmwareFixActivity; its fix button asks the connector stand-in for its serial number (a UDP
 * query on the Wi-Fi link), opens the link and writes the serial number's fix firmware
 * (download/SERIAL/DOWNLOAD.bin) to the connector's download program block by block.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class FirmwareFixTest {

    private final StandInSession session = new StandInSession();
    private ActivityController<MainActivity> main;
    private ActivityController<FirmwareFixActivity> fix;

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() {
        if (fix != null) {
            fix.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        session.stop();
    }

    @Test
    public void fixButtonWritesTheFirmwareToTheConnector() throws Exception {
        File firmware = new File(PathUtils.getDownloadPath() + "/" + StandInSession.SERIAL, FileSendFragment.VCI_FIRMWARE_FILE);
        firmware.getParentFile().mkdirs();
        byte[] content = new byte[2500];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 7);
        }
        Files.write(firmware.toPath(), content);

        main = Robolectric.buildActivity(MainActivity.class, new Intent(session.app, MainActivity.class)).setup();
        StandInSession.idle(2000);
        HomePageActivityNew home = (HomePageActivityNew) main.get().getLocalActivityManager()
                .getActivity(HomePageActivityNew.class.getSimpleName());
        Shadows.shadowOf(session.app).clearNextStartedActivities();
        HomeClickHandler.dispatchFunctionClick(home, "firmware_system_fix", "firmware_system_fix",
                "Firmware fix", "", home.presenter, null);
        Intent opened = Shadows.shadowOf(session.app).getNextStartedActivity();
        assertNotNull("the tile opened nothing", opened);
        assertEquals(FirmwareFixActivity.class.getName(), opened.getComponent().getClassName());

        fix = Robolectric.buildActivity(FirmwareFixActivity.class, opened).setup();
        StandInSession.idle(500);
        fix.get().findViewById(R.id.btn_firmware_fix).performClick();
        TextView status = fix.get().findViewById(R.id.tv_firmware_status);
        String done = session.app.getString(R.string.system_file_fix_succ);
        for (int i = 0; i < 150 && !done.contentEquals(status.getText()); i++) {
            StandInSession.idle(100);
            Thread.sleep(20);
        }
        assertEquals(done, status.getText().toString());
        assertArrayEquals(content, session.connector.firmware());
    }
}
