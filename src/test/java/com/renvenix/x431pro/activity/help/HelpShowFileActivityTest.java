package com.renvenix.x431pro.activity.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The help pages: a question opens its answer page (NormalAnswerFragment) from the app's local files. */
@RunWith(RobolectricTestRunner.class)
public class HelpShowFileActivityTest {

    @Test
    public void answerPageOpensLocalFile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpShowFileActivity.class);
        intent.putExtra("openHtmlFile", "HelpDocSource/QuestionAnswer/en/connect.html");
        HelpShowFileActivity activity = Robolectric.buildActivity(HelpShowFileActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/HelpDocSource/QuestionAnswer/en/connect.html",
                Shadows.shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void topicWithoutKeywordClosesWithNotice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpShowFileActivity.class);
        intent.putExtra("openHtmlFile", "");
        intent.putExtra("module", "Diagnose");
        HelpShowFileActivity activity = Robolectric.buildActivity(HelpShowFileActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("can't find help file!", ShadowToast.getTextOfLatestToast());
    }
}
