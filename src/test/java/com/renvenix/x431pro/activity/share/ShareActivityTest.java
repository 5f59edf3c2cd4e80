package com.renvenix.x431pro.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.renvenix.x431.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The sharing job as the report list opens it (ShareActivity with "FilePath"): sharing by mail hands
 * Android a chooser for a send intent with the report attached and its web address as text.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void mailGetsTheReportAndItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File pdf = new File(app.getFilesDir(), "Report/Golf_20261215120000.pdf");
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        Intent open = new Intent(app, ShareActivity.class).putExtra("FilePath", pdf.getPath())
                .putExtra("remoteReportURL", "https://reports.example/view?id=42");
        // created and shown, not resumed: BaseActivity.onResume's page statistics (Baidu mtj-sdk) fail to verify (start issue, P1)
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, open).create().start().postCreate(null).visible().get();

        GridView grid = screen.findViewById(R.id.gv_share);
        grid.performItemClick(null, 0, 0); // e-mail comes first

        Intent chooser = Shadows.shadowOf(screen).getNextStartedActivity();
        assertNotNull("nothing was handed to Android", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("https://reports.example/view?id=42", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("mailto", send.getSelector().getData().getScheme());
    }
}
