package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.mine.FileSendFragment;
import app.util5.PathUtils;
import diagnose.StandInSession;

/**
 * Connector firmware fix from the home page: More, then Firmware fix opens FirmwareFixActivity;
 * its fix button asks the connector stand-in for its serial number (a UDP query on the Wi-Fi
 * link), opens the link and writes the serial number's fix firmware (download/SERIAL/DOWNLOAD.bin)
 * to the connector's download program block by block.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class FirmwareFixTest {

    private HomeSession home;

    @After
    public void tearDown() {
        StandInSession.end(home);
    }

    @Test
    public void fixButtonWritesTheFirmwareToTheConnector() throws Exception {
        home = HomeSession.start();
        File firmware = new File(PathUtils.getDownloadPath() + "/" + StandInSession.SERIAL, FileSendFragment.VCI_FIRMWARE_FILE);
        firmware.getParentFile().mkdirs();
        byte[] content = new byte[2500];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 7);
        }
        Files.write(firmware.toPath(), content);

        home.more("Firmware fix");
        assertTrue("the entry opened no firmware fix", home.until(() -> home.page() instanceof FirmwareFixActivity));
        Activity fix = home.page();
        fix.findViewById(R.id.btn_firmware_fix).performClick();
        TextView status = fix.findViewById(R.id.tv_firmware_status);
        String done = home.app.getString(R.string.system_file_fix_succ);
        assertTrue(status.getText().toString(), home.until(() -> done.contentEquals(status.getText())));
        assertArrayEquals(content, home.connector.connector.firmware());
    }
}
