package com.renvenix.translate;

import static org.junit.Assert.assertEquals;

import db.config.ConfigDbManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalWebServices;

/**
 * Translation of diagnosis texts (TranslationUtil's text path): the text goes to the translation
 * service at the address the code names (reached at the local stand-in), the answer is kept in the
 * app's translation cache and served from there the next time.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateManagerTest {
    private static final String SERVICE = "https://translate.example/v1/translation/baidu";
    private LocalWebServices server;

    @Before
    public void startServer() throws Exception {
        ConfigDbManager.instance = null;
        server = new LocalWebServices();
        server.startForApp(0);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void textIsTranslatedThenServedFromCache() throws Exception {
        server.remote.addTranslation("Engine speed", "de", "Motordrehzahl");
        assertEquals("ok:Motordrehzahl", translate("Engine speed", "de"));
        server.stop();
        assertEquals("ok:Motordrehzahl", translate("Engine speed", "de"));
        assertEquals("fail", translate("Coolant temperature", "de").substring(0, 4));
    }

    private static String translate(String text, String target) {
        TranslateEntity entity = new TranslateEntity();
        entity.q = text;
        entity.target = target;
        final List<String> answer = new ArrayList<>();
        TranslateManager.getInstance().translate(entity, false, new TranslateCallBack() {
            @Override
            public void success(String result) {
                answer.add("ok:" + result);
            }

            @Override
            public void success(TranslateResult result) {
                answer.add("ok:" + result);
            }

            @Override
            public void fail(int code, String message) {
                answer.add("fail:" + code);
            }
        }, true, SERVICE);
        return answer.isEmpty() ? "none" : answer.get(0);
    }
}
